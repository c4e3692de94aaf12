package com.melrozo.kingscastle;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.Game;

import java.time.Duration;

import org.robolectric.shadows.ShadowMediaPlayer;

/** Test helpers: let the game's threads run, and read the frame buffer. */
final class Screens {
	private Screens() {
	}

	/**
	 * The host's media player knows the music file: an hour of sound, so that looping music
	 * never ends within a test or a run of the start (the host's player doubles its pending
	 * completion events at each loop, which soon holds up the main looper for seconds).
	 */
	static void hostMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
	}

	/** Lets the game's threads and the main looper run for ms milliseconds. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 20) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Runs the game until its current screen is of the given type (at most 10 s). */
	static Screen waitFor(Game game, Class<? extends Screen> type) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			if (type.isInstance(game.getCurrentScreen())) {
				return game.getCurrentScreen();
			}
			run(20);
		}
		fail("no " + type.getSimpleName() + ", still " + game.getCurrentScreen());
		return null;
	}

	/** Whether a pixel has about this colour (the frame buffer is RGB 565). */
	static boolean hasColour(Bitmap b, int colour) {
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				int p = b.getPixel(x, y);
				if (Math.abs(Color.red(p) - Color.red(colour)) < 8 && Math.abs(Color.green(p) - Color.green(colour)) < 8
						&& Math.abs(Color.blue(p) - Color.blue(colour)) < 8) {
					return true;
				}
			}
		}
		return false;
	}
}
