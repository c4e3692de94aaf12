package com.melrozo.kingscastle.effects.animations;

import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

/**
 * Frames shown at a location on the map, one after the other, tbf milliseconds apart. A
 * non-looping animation of several frames is over after its last frame; a looping one starts
 * again until its alive time (if any) has passed. A single image stays until setOver(true). The
 * EffectsManager calls act and paint each frame and drops the animation once act returns true.
 */
public class Animation {

	private static final Paint defaultPaint = new Paint();

	/**
	 * Where it is shown, in map pixels. Often the loc of the element it belongs to, so it follows
	 * it.
	 */
	public Vector loc = new Vector();

	/**
	 * Added to the screen position before painting.
	 */
	protected final Vector offs = new Vector();

	protected ArrayList<Image> images;
	protected Image image;
	protected Image temp;
	protected Paint paint = defaultPaint;

	protected boolean over;
	protected boolean visible = true;
	protected boolean onlyShowIfOnScreen;
	protected boolean looping;

	/**
	 * Milliseconds between frames.
	 */
	protected int tbf = 100;

	/**
	 * Milliseconds from the first act after which it is over, 0 for no limit.
	 */
	protected long aliveTime;

	private int frame;
	private long startedAt;
	private long nextFrameAt;

	public Animation() {
	}

	/**
	 * A new run of template's frames at loc, with its timing, paint and offset.
	 */
	public Animation(final Vector loc, final Animation template) {
		setLoc(loc);
		if (template != null) {
			images = template.images;
			image = template.image;
			paint = template.paint;
			tbf = template.tbf;
			looping = template.looping;
			aliveTime = template.aliveTime;
			onlyShowIfOnScreen = template.onlyShowIfOnScreen;
			offs.set(template.offs);
		}
	}

	/**
	 * Moves on to the frame that is due.
	 * 
	 * @return true once it is over
	 */
	public boolean act() {
		final long now = System.currentTimeMillis();
		if (startedAt == 0) {
			startedAt = now;
			nextFrameAt = now + tbf;
		}

		if (aliveTime > 0 && now - startedAt >= aliveTime) {
			over = true;
		} else if (images != null && images.size() > 1 && now >= nextFrameAt) {
			nextFrameAt = now + tbf;
			if (frame + 1 < images.size()) {
				frame++;
			} else if (looping) {
				frame = 0;
			} else {
				over = true;
			}
		}
		return isOver();
	}

	/**
	 * Draws the current frame centred on position (screen pixels, offset already added).
	 */
	public void paint(final Graphics g, final Vector position) {
		temp = getImage();
		if (temp != null) {
			g.drawImage(temp, position.x - temp.getWidthDiv2(), position.y - temp.getHeightDiv2(), paint);
		}
	}

	/**
	 * Starts the frames and the alive time again.
	 */
	public void reset() {
		frame = 0;
		startedAt = 0;
		over = false;
	}

	/**
	 * The current frame, or the single image when there are no frames.
	 */
	public Image getImage() {
		final ArrayList<Image> imgs = images;
		if (imgs != null && !imgs.isEmpty()) {
			return imgs.get(Math.min(frame, imgs.size() - 1));
		}
		return image;
	}

	/**
	 * Shows this one image from now on.
	 */
	public void setImage(final Image image) {
		this.image = image;
		images = null;
		frame = 0;
	}

	public void setImages(final ArrayList<Image> images) {
		this.images = images;
		frame = 0;
	}

	public void setLoc(final Vector loc) {
		this.loc = loc;
	}

	public Vector getOffs() {
		return offs;
	}

	public void setOffs(final Vector offs) {
		this.offs.set(offs);
	}

	public void setOffs(final float x, final float y) {
		offs.set(x, y);
	}

	public void setTbf(final int tbf) {
		this.tbf = tbf;
	}

	public void setLooping(final boolean looping) {
		this.looping = looping;
	}

	public void setAliveTime(final long aliveTime) {
		this.aliveTime = aliveTime;
	}

	public boolean isOver() {
		return over;
	}

	public void setOver(final boolean over) {
		this.over = over;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(final boolean visible) {
		this.visible = visible;
	}

	public boolean isOnlyShowIfOnScreen() {
		return onlyShowIfOnScreen;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(final Paint paint) {
		this.paint = paint;
	}

	public static Paint getDefaultpaint() {
		return defaultPaint;
	}
}
