/*
 * Sets up a full-screen Android game activity. onCreate reads the display, builds graphics, audio,
 * file IO and input around one render view, installs the subclass's initial screen, and works out
 * text sizes that it shares through Rpg. The lifecycle callbacks pause and resume the wake lock,
 * render view, game thread, UI thread and current screen together. Subclasses supply the level,
 * player, state, coordinate conversions and UI through the abstract methods.
 */
package com.melrozo.framework.implementation;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.melrozo.framework.Audio;
import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.framework.Screen;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.HumanPlayer;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.GameScreen;
import com.melrozo.kingscastlelib.GameThread;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.UIThread;

import java.io.File;

public abstract class Game extends Activity {
	public static final String savedGameName = "NoYaW4krEgSfAe/dzjcA9SA7ZhmGHsKKAoM01SDEZv42eWF29jeTWJU/n2Fj0Fm7vN0+IKloM8istWb16EUIA/4Ka0iy95+HoUogbhzAuh1h0qb7tC4pFQ3lkIc0krR1IClt7c";
	protected AndroidFastRenderView renderView;
	Graphics graphics;
	Audio audio;
	Input input;
	private Screen screen;
	PowerManager.WakeLock wakeLock;
	private AndroidFileIO fileIO;
	/**
	 * Raw display pixel counts, assigned at the end of onCreate, not the possibly swapped frame
	 * buffer size.
	 */
	public int screenWidth, screenHeight;
	private int largeTitleTextSize;
	private float smallestTextSize;
	float smallTextSize;
	/**
	 * Bucket chosen by determineScreenSize from the display's dpi values.
	 */
	private ScreenSize size;
	protected GameThread gt;
	protected UIThread uit;
	public float dp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The threads are only constructed here; they start running when onResume or startThread
		// calls resume on them.
		gt = new GameThread(this);
		uit = new UIThread(this);
		// Android requires window features to be requested before setContentView, which is why
		// this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int frameBufferWidth;
		int frameBufferHeight;
		int preWidth = dm.widthPixels;
		int preHeight = dm.heightPixels;
		// determineScreenSize receives these dpi readings, not the pixel counts.
		float height = dm.ydpi;
		float width = dm.xdpi;
		setSize(determineScreenSize(width, height));
		// In portrait the display's width and height trade places for the frame buffer, so for
		// example a 1080x1920 portrait display gets a 1920x1080 buffer.
		if (isPortrait) {
			frameBufferWidth = preHeight;
		} else {
			frameBufferWidth = preWidth;
		}
		if (isPortrait) {
			frameBufferHeight = preWidth;
		} else {
			frameBufferHeight = preHeight;
		}
		System.out.println("Screen size is = " + getSize());
		System.out.println("Screen density is " + dm.densityDpi);
		// Input uses these ratios to map touches into buffer space; with the swapped 1080x1920
		// case, scaleX = 1920/1080 ≈ 1.78 and scaleY = 1080/1920 = 0.5625, and in landscape both
		// are 1.
		float scaleX = (float) frameBufferWidth / preWidth;
		float scaleY = (float) frameBufferHeight / preHeight;

		renderView = new AndroidFastRenderView(this);
		graphics = new AndroidGraphics(getAssets(), getResources(),
				frameBufferWidth, frameBufferHeight);
		audio = new AndroidAudio(this);
		fileIO = new AndroidFileIO(this);
		input = new AndroidInput(this, renderView, scaleX, scaleY);
		// setScreen resumes and updates the initial screen right away, before the render view is
		// attached as content.
		setScreen(getInitScreen());

		setContentView(renderView);
		renderView.onResume(this);
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// The lock is only created here; onResume acquires it and onPause releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK,
				"KingsCastle");
		// Pixel size of one dp, read from the onedp dimension; getDp reloads it if it is still
		// zero.
		dp = getResources().getDimension(R.dimen.onedp);
		loadSmallestTextSizes(dm);
		// Rpg is given the same sizes so other code can read them without a Game reference.
		Rpg.setTextSize(smallTextSize);
		Rpg.setSmallestTextSize(smallestTextSize);
		screenWidth = preWidth;
		screenHeight = preHeight;
	}

	/**
	 * Smallest text starts at half the game_info size, then grows by density, so 20px becomes 10
	 * and then 15 on a high-density screen; any density other than high, medium or low keeps the
	 * half value.
	 */
	private void loadSmallestTextSizes(DisplayMetrics dm) {
		smallTextSize = getResources().getDimension(R.dimen.game_info);
		smallestTextSize = smallTextSize / 2;
		if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			smallestTextSize *= 1.5;
		} else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			smallestTextSize *= 2;
		} else if (dm.densityDpi == DisplayMetrics.DENSITY_LOW) {
			smallestTextSize *= 2.5;
		}
	}

	/**
	 * Picks the first bucket where either dpi reaches the threshold, so xdpi 400 and ydpi 400 fail
	 * 960/720 and 640/480 and 470 on x, but 400 ≥ 320 on y gives Normal.
	 */
	private ScreenSize determineScreenSize(float width, float height) {
		if (width >= 960 || height >= 720) {
			return ScreenSize.XLarge;
		} else if (width >= 640 || height >= 480) {
			return ScreenSize.Large;
		} else if (width >= 470 || height >= 320) {
			return ScreenSize.Normal;
		} else {
			return ScreenSize.Small;
		}
	}

	public enum ScreenSize {
		Small, Normal, Large, XLarge
	};

	public float getDp() {
		if (dp == 0) {
			dp = getResources().getDimension(R.dimen.onedp);
		}
		return dp;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Pairs with the held-check release in onPause; getScreen must already be set, which
		// onCreate guarantees.
		wakeLock.acquire();
		getScreen().resume();
		renderView.onResume(this);
		gt.resume(this);
		uit.resume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Only releases a lock that is held, so a pause without a prior acquire makes no release
		// call.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		renderView.onPause();
		gt.pause();
		uit.pause();
		getScreen().pause();

		// The screen is disposed only when the activity is really ending, not on an ordinary
		// pause.
		if (isFinishing()) {
			getScreen().dispose();
		}
	}

	public void backButton() {
		onPause();
	}

	public Input getInput() {
		return input;
	}

	public Graphics getGraphics() {
		return graphics;
	}

	public Audio getAudio() {
		return audio;
	}

	/**
	 * Rejects null, then pauses and disposes the outgoing screen before the new one is resumed,
	 * updated once and stored as current.
	 */
	public void setScreen(Screen screen) {
		if (screen == null)
			throw new IllegalArgumentException("Screen must not be null");
		if (this.screen != null) {
			this.screen.pause();
			this.screen.dispose();
		}
		screen.resume();
		screen.update();
		this.screen = screen;
	}

	public Screen getCurrentScreen() {
		return getScreen();
	}

	public abstract Screen getInitScreen();

	public abstract void buildUI();

	public abstract void setLevel(Level l);

	public abstract void setPlayer(HumanPlayer hp);

	public int getScreenWidth() {
		return screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public AndroidFastRenderView getRenderView() {
		return renderView;
	}

	public GameThread getGameThread() {
		return gt;
	}

	/**
	 * Resumes both threads the same way onResume does, but leaves the wake lock, render view and
	 * screen as they are.
	 */
	public void startThread() {
		gt.resume(this);
		uit.resume(this);
	}

	public abstract Level getLevel();

	public abstract HumanPlayer getPlayer();

	public abstract KingsCastle.GameState getState();

	public abstract void setState(KingsCastle.GameState state);

	public abstract boolean hasLevelLoaded();

	public float getTextSize() {
		return smallTextSize;
	}

	public int getLargeTitleTextSize() {
		// Zero marks "not loaded yet"; the dimension is read once, truncated to int and cached.
		if (largeTitleTextSize == 0) {
			largeTitleTextSize = (int) getResources().getDimension(
					R.dimen.splash_text_size);
		}
		return largeTitleTextSize;
	}

	public abstract Vector getCoordinatesScreenToMap(int x, int y);

	public abstract Vector getCoordinatesScreenToMap(Vector point);

	public abstract Vector getCoordinatesMapToScreen(int x, int y);

	public abstract Vector getCoordinatesMapToScreen(Vector point);

	public abstract GameScreen getGameScreen();

	public abstract UI getUI();

	public abstract boolean isPaused();

	public abstract void startNewGame();

	public abstract void resumeGame();

	public AndroidFileIO getFileIO() {
		return fileIO;
	}

	public void setFileIO(AndroidFileIO fileIO) {
		this.fileIO = fileIO;
	}

	public abstract File getFileFromString(String fileName);

	public void nullify() {

	}

	public abstract void switchToMainMenu();

	public ScreenSize getSize() {
		return size;
	}

	public void setSize(ScreenSize size) {
		this.size = size;
	}

	public float getSmallestTextSize() {
		return smallestTextSize;
	}

	public void setSmallestTextSize(float smallestTextSize) {
		this.smallestTextSize = smallestTextSize;
	}

	public Screen getScreen() {
		return screen;
	}

}
