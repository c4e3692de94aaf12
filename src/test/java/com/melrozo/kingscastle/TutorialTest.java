package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastle.map.levels.TutorialLevel;
import com.melrozo.kingscastle.map.levels.TutorialScreen;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.ObjectivesDisplay;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.GoToMainMenuButton;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastle.ui.buttons.PurchaseUnitsButton;
import com.melrozo.kingscastle.ui.buttons.UnitPurchaseButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastle.GameState;
import com.melrozo.kingscastlelib.Rpg;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The tutorial, from the main menu's tutorial button, shown step by step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TutorialTest {

	/** The game of each test is stopped after it, so its threads do not share the next one's screens. */
	@After
	public void endTheGame() {
		Matches.endTheLastGame();
	}

	@Test
	public void tutorialTeachesStepByStepAndStaysBehindOnceLeft() throws Exception {
		KingsCastle game = Matches.game();
		openTutorial(game);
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

	@Test
	public void buyingTheWorkerShowsTheDeployFlagLessonUntilTheNextTap() throws Exception {
		KingsCastle game = Matches.game();
		openTutorial(game);
		Matches.tap(game, 400, 240);
		TutorialScreen tutorial = (TutorialScreen) UI.getInstance().getMs();
		for (int i = 0; i < 3; i++) {
			Matches.tap(game, 400, 240);
		}
		assertEquals(GameState.InGamePlay, game.getState());
		// The lessons up to the farm (gold, the garrison, the invaders) are taken as done: a worker
		// seen at work, and the tutorial waits for the town center to be selected.
		MatchEndTest.field(TutorialScreen.class, "aWorker").set(tutorial, Town.workers(KingsCastle.player).get(0));
		MatchEndTest.field(TutorialScreen.class, "state").setInt(tutorial, 28);
		Town.tapMap(game, Town.townCentre(KingsCastle.player).loc);
		Town.waitUntil("the town center's options under lesson 7", 5000, () -> game.getState() == GameState.TransparentScreenOverGame
				&& UI.getInstance().getRightScroller() == BuildingOptions.getInstance().getBuildingOptionsScroller());

		// Lesson 7: the units button, the worker's cost, on through the texts, then the worker bought
		tapIn(game, BuildingOptions.getInstance().getBuildingOptionsScroller(), PurchaseUnitsButton.getInstance());
		Scroller units = BuildingOptions.getInstance().getUnitPurchasingScroller();
		assertSame(units, UI.getInstance().getRightScroller());
		UnitPurchaseButton worker = null;
		for (AndroidButton b : units.getButtons()) {
			worker = b instanceof UnitPurchaseButton && ((UnitPurchaseButton) b).getUnit() instanceof Worker
					? (UnitPurchaseButton) b : worker;
		}
		tapIn(game, units, worker);
		Matches.tap(game, 400, 240);
		Matches.tap(game, 400, 240);
		int queued = OpponentsAndFogTest.count(OpponentsAndFogTest.queue(KingsCastle.player.getTeam()), Worker.class);
		tapIn(game, units, worker);
		assertEquals("the worker bought", queued + 1,
				OpponentsAndFogTest.count(OpponentsAndFogTest.queue(KingsCastle.player.getTeam()), Worker.class));
		assertEquals(GameState.TransparentScreenOverGame, game.getState());
		assertEquals("Lesson 8: Deploy To Location Flag", Town.textsDrawnBy(tutorial::paint).get(0));

		// the next tap moves on to the flag's objective
		Matches.tap(game, 400, 240);
		Screens.run(300);
		assertEquals(Arrays.asList("-Select your town center", " and place a deploy flag."),
				ObjectivesDisplay.getInstance().getObjectives());
	}

	/** A tap on a scroller's button where the scroller shows it. */
	private static void tapIn(KingsCastle game, Scroller s, AndroidButton b) throws InterruptedException {
		Rect at = s.getScreenArea();
		Vector c = s.getCenteredOn();
		Matches.tap(game, b.getArea().exactCenterX() + (c == null ? 0 : at.left + at.width() / 2f - c.x),
				b.getArea().exactCenterY() + (c == null ? 0 : at.top + at.height() / 2f - c.y));
	}

	/** Taps the main menu's tutorial button: left of the middle, its bottom 10 dp above a centred icon at 3/4 height. */
	private static void openTutorial(KingsCastle game) throws InterruptedException {
		Image icon = Assets.loadImage(R.drawable.tutorial_button);
		Matches.tap(game, Rpg.getWidthDiv2() - Rpg.tenDp - icon.getWidth() / 2f,
				3 * Rpg.getHeight() / 4 - icon.getHeightDiv2() - Rpg.tenDp - icon.getHeight() / 2f);
		waitForState(game, GameState.PreGamePlay);
	}

	static void waitForState(KingsCastle game, GameState state) throws InterruptedException {
		for (int i = 0; i < 1000 && game.getState() != state; i++) {
			Screens.run(20);
		}
		assertEquals(state, game.getState());
	}
}
