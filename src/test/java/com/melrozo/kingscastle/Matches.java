package com.melrozo.kingscastle;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melrozo.framework.implementation.AndroidInput;
import com.melrozo.framework.implementation.MultiTouchHandler;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastle.mainMenu.StartNewGameButton;
import com.melrozo.kingscastle.newGameCreation.LevelSettingsScreen;
import com.melrozo.kingscastle.newGameCreation.NewGameScreen;
import com.melrozo.kingscastle.newGameCreation.StartGameButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.List;

import org.robolectric.Robolectric;

/** Test helper: starts the game, and a custom match the way the player does. */
final class Matches {
	private Matches() {
	}

	/** The game activity at its main menu. */
	static KingsCastle game() throws InterruptedException {
		Screens.hostMedia();
		KingsCastle game = Robolectric.buildActivity(KingsCastle.class, Play.gameIntent()).setup().get();
		Screens.waitFor(game, MainMenuScreen.class);
		return game;
	}

	/**
	 * A custom match with the new game and level settings screens as they are left (by default: the
	 * human race against one AI), started with a tap and played for a moment.
	 */
	static KingsCastle customMatch(KingsCastle game) throws InterruptedException {
		StartNewGameButton.getInstance(null, null).doAction();
		NewGameScreen newGame = (NewGameScreen) Screens.waitFor(game, NewGameScreen.class);
		StartGameButton.getInstance(newGame, LevelSettingsScreen.getInstance()).doAction();
		for (int i = 0; i < 500 && game.getState() != KingsCastle.GameState.PreGamePlay; i++) {
			Screens.run(20);
		}
		// "Tap to start": a busy machine may still be setting the match up, so the player taps again
		for (int t = 0; t < 5 && game.getState() != KingsCastle.GameState.InGamePlay; t++) {
			tap(game, game.getGraphics().getWidthDiv2(), game.getGraphics().getHeightDiv2());
			for (int i = 0; i < 100 && game.getState() != KingsCastle.GameState.InGamePlay; i++) {
				Screens.run(20);
			}
		}
		assertTrue("the match is playing: " + game.getState(), game.getState() == KingsCastle.GameState.InGamePlay);
		return game;
	}

	/**
	 * Pauses the game activity as leaving it does: its game and UI threads and its level stop, so
	 * they do not run on into the next test's game (which shares the game's singletons).
	 */
	static void end(KingsCastle game) {
		game.onPause();
	}

	/** Ends the game last built, if it still runs (for tests that keep no hold of it). */
	static void endTheLastGame() {
		KingsCastle last = Rpg.getGame();
		if (last != null && !last.isPaused()) {
			end(last);
		}
	}

	/** A touch down and up at x, y on the game's view, then a moment for the game to take it. */
	static void tap(KingsCastle game, float x, float y) throws InterruptedException {
		touch(game, MotionEvent.ACTION_DOWN, x, y);
		touch(game, MotionEvent.ACTION_UP, x, y);
	}

	static void touch(KingsCastle game, int action, float x, float y) throws InterruptedException {
		View view = game.getRenderView();
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		Screens.run(60);
		// a busy machine may be slower: the game takes the touch in and acts on it (at most 5 s)
		for (int i = 0; i < 250 && !touchTaken(game); i++) {
			Screens.run(20);
		}
	}

	/**
	 * Whether the game's screen (or in a match its UI) has taken the touches in and finished the
	 * pass that acted on them: it took them, and has asked again since.
	 */
	private static boolean touchTaken(KingsCastle game) {
		try {
			Object handler = MatchEndTest.field(AndroidInput.class, "touchHandler").get(game.getInput());
			synchronized (handler) {
				return ((List<?>) MatchEndTest.field(MultiTouchHandler.class, "touchEventsBuffer").get(handler)).isEmpty()
						&& ((List<?>) MatchEndTest.field(MultiTouchHandler.class, "touchEvents").get(handler)).isEmpty();
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
