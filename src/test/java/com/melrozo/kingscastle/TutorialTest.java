package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastle.map.levels.TutorialLevel;
import com.melrozo.kingscastle.map.levels.TutorialScreen;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.ObjectivesDisplay;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.GoToMainMenuButton;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastle.GameState;
import com.melrozo.kingscastlelib.Rpg;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 21: the tutorial, from the main menu's tutorial button, shown step by step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

	@Test
	public void tutorialTeachesStepByStepAndStaysBehindOnceLeft() throws Exception {
		KingsCastle game = Matches.game();
		// The tutorial button: left of the middle, its bottom 10 dp above a centred icon at 3/4 height.
		Image icon = Assets.loadImage(R.drawable.tutorial_button);
		Matches.tap(game, Rpg.getWidthDiv2() - Rpg.tenDp - icon.getWidth() / 2f,
				3 * Rpg.getHeight() / 4 - icon.getHeightDiv2() - Rpg.tenDp - icon.getHeight() / 2f);
		waitForState(game, GameState.PreGamePlay);
		assertTrue(KingsCastle.level instanceof TutorialLevel);

		// The tap that starts play shows the welcome; taps go through the first lessons.
		Matches.tap(game, 400, 240);
		assertTrue(UI.getInstance().getMs() instanceof TutorialScreen);
		TutorialScreen tutorial = (TutorialScreen) UI.getInstance().getMs();
		assertEquals(GameState.TransparentScreenOverGame, game.getState());
		assertFalse("a tutorial is not saved", PauseScreen.getInstance().getSaveButton().isVisible());
		for (int i = 0; i < 3; i++) {
			Matches.tap(game, 400, 240);
		}
		assertEquals("the tutorial waits behind its objective", GameState.InGamePlay, game.getState());
		assertEquals(Arrays.asList("-Select a worker"), ObjectivesDisplay.getInstance().getObjectives());

		Worker worker = null;
		for (LivingThing lt : KingsCastle.player.getTeam().getAm().getArmy()) {
			if (lt instanceof Worker) {
				worker = (Worker) lt;
			}
		}
		Vector onScreen = Rpg.getCoordinatesMapToScreen(worker.loc, new Vector());
		Matches.tap(game, onScreen.x, onScreen.y);
		waitForState(game, GameState.TransparentScreenOverGame);
		assertTrue("the next lesson", UI.getInstance().getMs() instanceof TutorialScreen);

		for (int i = 0; i < 5; i++) {
			Matches.tap(game, 400, 240);
		}
		assertEquals(GameState.InGamePlay, game.getState());
		assertEquals(Arrays.asList("-Make all your workers", " collect gold."), ObjectivesDisplay.getInstance().getObjectives());

		// Left through the pause menu, the tutorial stops watching the game.
		MatchEndTest.tapOn(game, PauseGameButton.getInstance().getArea());
		for (AndroidButton b : PauseScreen.getInstance().getNormalButtons()) {
			if (b instanceof GoToMainMenuButton) {
				MatchEndTest.tapOn(game, b.getArea());
			}
		}
		Screens.waitFor(game, MainMenuScreen.class);
		tutorial.thread.join(2000);
		assertFalse(tutorial.thread.isAlive());
	}

	static void waitForState(KingsCastle game, GameState state) throws InterruptedException {
		for (int i = 0; i < 1000 && game.getState() != state; i++) {
			Screens.run(20);
		}
		assertEquals(state, game.getState());
	}
}
