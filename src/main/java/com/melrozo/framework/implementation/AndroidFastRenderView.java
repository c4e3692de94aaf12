package com.melrozo.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.melrozo.framework.Screen;

/**
 * The view the game shows. Each redraw (the UI thread posts one every 50 ms) paints the current
 * screen into the frame buffer through the game's Graphics while resumed, then shows the frame
 * buffer stretched over the whole view.
 */
public class AndroidFastRenderView extends View {
	private Game game;
	private Bitmap frameBuffer;
	private final Rect dstRect = new Rect();
	private volatile boolean running = false;

	public AndroidFastRenderView(Game game) {
		super(game);
		this.game = game;
		setFocusable(true);
	}

	/**
	 * Starts painting the game's screens; the game's Graphics must exist by now.
	 */
	public void onResume(Game game) {
		this.game = game;
		frameBuffer = ((AndroidGraphics) game.getGraphics()).getFrameBuffer();
		running = true;
		postInvalidate();
	}

	/**
	 * Stops painting the screens; the last frame stays shown.
	 */
	public void onPause() {
		running = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (frameBuffer == null) {
			return;
		}
		if (running) {
			Screen screen = game.getCurrentScreen();
			if (screen != null) {
				screen.paint();
			}
		}
		dstRect.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(frameBuffer, null, dstRect, null);
	}
}
