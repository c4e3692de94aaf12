/*
 * Builds custom matches through the new game and level settings screens, and visits the purchase
 * screen to see that nothing is unlocked. Some screen controls are private static fields, which
 * `field` reads by reflection and `toggle` casts to typed toggles. Because those controls are
 * static, their selections outlast a test, so a changed setting is put back in a `finally` block.
 * After a match starts, the tests read the team, army and building managers and the game element
 * list. Those lists are locked or copied before counting, since the game's threads change them.
 * `treesAndMines` also waits for the element list to fill. The purchase test taps each shop item
 * by computing its point inside the scroller.
 */
package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.GoldMine;
import com.melrozo.kingscastle.gameElements.resources.OreMine;
import com.melrozo.kingscastle.gameElements.resources.Tree;
import com.melrozo.kingscastle.inAppPurchases.InAppPurchaseScreen;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.mainMenu.StartNewGameButton;
import com.melrozo.kingscastle.managment.GemManager;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.map.levels.SeededLevel;
import com.melrozo.kingscastle.newGameCreation.AIPlayingButton;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.newGameCreation.LMH;
import com.melrozo.kingscastle.newGameCreation.LevelSettingsScreen;
import com.melrozo.kingscastle.newGameCreation.NewGameScreen;
import com.melrozo.kingscastle.newGameCreation.ToggleButton;
import com.melrozo.kingscastle.newGameCreation.UpgradesButton;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.AIPlayer;
import com.melrozo.kingscastle.teams.HumanPlayer;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A custom match made on the new game and level settings screens. The purchase
 * screen, whose billing answers unpaid, so the other races stay locked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomMatchTest {
	private KingsCastle game;

	/** Stops the match's threads, which would act on the shared game objects in the next test. */
	@After
	public void pauseTheGame() {
		if (game != null) {
			game.onPause();
		}
	}

	/** A private static field of a class (the screens keep their controls there). */
	static Object field(Class<?> c, String name, Object owner) throws Exception {
		// `getDeclaredField` sees only fields declared by `c` itself; owner is null for the static
		// controls and the shop instance for `purchaseButtons`.
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@SuppressWarnings("unchecked")
	static <T> ToggleButton<T> toggle(Object button) {
		// An unchecked cast: the caller's target type picks `T`, and a wrong `T` shows up only
		// when an option is used.
		return (ToggleButton<T>) button;
	}

	@Test
	public void theMatchHasTheChosenTeamsOnAGeneratedMapAndTheLevelSettings() throws Exception {
		game = Matches.game();
		StartNewGameButton.getInstance(null, null).doAction();
		NewGameScreen newGame = (NewGameScreen) Screens.waitFor(game, NewGameScreen.class);
		AIPlayingButton first = (AIPlayingButton) newGame.getAiPlayingButtons().get(0);
		AIPlayingButton third = (AIPlayingButton) newGame.getAiPlayingButtons().get(2);
		ToggleButton<Races> thirdRace = toggle(newGame.getAiRaceSelectors().get(2));
		ToggleButton<Difficulty> thirdDifficulty = toggle(newGame.getAiDifficultyButtons().get(2));
		ToggleButton<LMH> population = toggle(field(LevelSettingsScreen.class, "popSelector", null));
		Rect r = first.getArea();
		// The first opponent's switch is tapped and stays on, which the next assert checks.
		Matches.tap(game, r.centerX(), r.centerY());
		assertTrue("the first opponent can't be switched off", first.isPlaying());
		r = third.getArea();
		Matches.tap(game, r.centerX(), r.centerY());
		assertTrue(third.isPlaying());
		assertTrue("its race and difficulty show", thirdRace.isVisible() && thirdDifficulty.isVisible());
		// Each toggle is stepped once with false; the expected table below holds the outcome for
		// the fourth team, UNDEAD and HARD.
		thirdRace.doAction(false);
		thirdDifficulty.doAction(false);

		float fiveDp = 5 * Rpg.getDp();
		// Taps 5 pixels inside a point 5 dp from the bottom-right corner; the test expects this to
		// lead to the level settings screen.
		Matches.tap(game, Rpg.getWidth() - fiveDp - 5, Rpg.getHeight() - fiveDp - 5);
		Screens.waitFor(game, LevelSettingsScreen.class);
		// MEDIUM by default; one step with true gives HIGH, which shows up below as a population
		// maximum of 150.
		assertEquals(LMH.MEDIUM, population.getSelectedOption());
		population.doAction(true);
		assertEquals(LMH.HIGH, population.getSelectedOption());
		Matches.customMatch(game);

		assertTrue(KingsCastle.level instanceof SeededLevel);
		ArrayList<Team> teams = ManagerManager.getInstance().getTeamManager().getTeams();
		assertEquals(4, teams.size());
		// Rows hold team, race and difficulty in team order; the player's row has no difficulty
		// because only AI players are cast and asked.
		Object[][] expected = { { Teams.BLUE, Races.HUMAN, null }, { Teams.RED, Races.HUMAN, Difficulty.EASY },
				{ Teams.GREEN, Races.HUMAN, Difficulty.EASY }, { Teams.ORANGE, Races.UNDEAD, Difficulty.HARD } };
		for (int i = 0; i < 4; i++) {
			Team t = teams.get(i);
			String name = Arrays.toString(expected[i]);
			assertEquals(name, expected[i][0], t.getTeamName());
			assertEquals(name, expected[i][1], t.getPlayer().getRace().getRace());
			if (i == 0) {
				assertSame(KingsCastle.player, t.getPlayer());
			} else {
				assertEquals(name, expected[i][2], ((AIPlayer) t.getPlayer()).getDifficulty());
			}
			int townCentres = 0;
			// Locked because game threads change this list; `size` and `list` are read under the
			// same lock so they agree.
			synchronized (t.getBm().getBuildings()) {
				for (int b = 0; b < t.getBm().getBuildings().size; b++) {
					Building building = t.getBm().getBuildings().list[b];
					// Compared against the team race's own town centre type, so an undead town
					// centre is counted for the undead team.
					if (building.getBuildingsName() == t.getPlayer().getRace().getMyRacesBuildingType(Buildings.TownCenter)) {
						townCentres++;
					}
				}
			}
			assertEquals(name + " town centre", 1, townCentres);
			int workers = 0;
			// Copied first because game threads can change the army while it is being counted.
			for (LivingThing lt : new ArrayList<>(t.getAm().getArmy())) {
				if (lt instanceof Worker) {
					workers++;
				}
			}
			// The human starts with exactly three workers; AI teams need only at least three, as
			// they may train more before the count.
			assertTrue(name + " workers: " + workers, t.getPlayer() instanceof HumanPlayer ? workers == 3 : workers >= 3);
			assertEquals(name + " population HIGH", 150, t.getPlayer().getPersonalResources().getPopMax());
		}

		int[] resources = treesAndMines();
		assertTrue("trees, gold mines, ore mines: " + Arrays.toString(resources),
				resources[0] > 100 && resources[1] >= 4 && resources[2] >= 4);
	}

	/** How many trees, gold mines and ore mines the map has (they join its list as the game acts). */
	static int[] treesAndMines() throws InterruptedException {
		// Waits up to 50 × 100 ms for the element list to fill, then counts whatever is there.
		for (int i = 0; i < 50 && ManagerManager.getInstance().getGem().getGameElements().size == 0; i++) {
			Screens.run(100);
		}
		int[] n = new int[3];
		GemManager.GemPackage gems = ManagerManager.getInstance().getGem().getGameElements();
		synchronized (gems) {
			for (int i = 0; i < gems.size; i++) {
				GameElement ge = gems.gems[i];
				n[0] += ge instanceof Tree ? 1 : 0;
				n[1] += ge instanceof GoldMine ? 1 : 0;
				n[2] += ge instanceof OreMine ? 1 : 0;
			}
		}
		return n;
	}

	@Test
	public void aMapWithoutResourcesStartsWithoutTreesOrMines() throws Exception {
		game = Matches.game();
		StartNewGameButton.getInstance(null, null).doAction();
		Screens.waitFor(game, NewGameScreen.class);
		ToggleButton<ResourceAmounts> mapResources = toggle(field(LevelSettingsScreen.class, "resSelector", null));
		// The selector is static and would carry NONE into later tests, so `finally` steps it back
		// to MEDIUM even when the match fails to start.
		try {
			while (mapResources.getSelectedOption() != ResourceAmounts.NONE) {
				mapResources.doAction(true);
			}
			Matches.customMatch(game);
		} finally {
			while (mapResources.getSelectedOption() != ResourceAmounts.MEDIUM) {
				mapResources.doAction(true);
			}
		}
		ArrayList<Team> teams = ManagerManager.getInstance().getTeamManager().getTeams();
		// With four teams, the string expected is "[0, 4, 0]".
		assertEquals("only a gold mine beside each town centre", "[0, " + teams.size() + ", 0]",
				Arrays.toString(treesAndMines()));
	}

	@Test
	public void buyingIsAnsweredUnpaidAndTheOtherRacesStayLocked() throws Exception {
		game = Matches.game();
		Screens.run(300); // billing's setup answers through the main looper
		StartNewGameButton.getInstance(null, null).doAction();
		NewGameScreen newGame = (NewGameScreen) Screens.waitFor(game, NewGameScreen.class);
		ToggleButton<Races> playersRace = toggle(field(NewGameScreen.class, "humanRaceSelector", null));
		// Before any purchase, the player's race selector offers only HUMAN; the same check after
		// the shop shows nothing was unlocked.
		assertEquals(Arrays.asList(Races.HUMAN), playersRace.getChoices());

		Rect r = UpgradesButton.getInstance(newGame).getArea();
		Matches.tap(game, r.centerX(), r.centerY());
		InAppPurchaseScreen shop = (InAppPurchaseScreen) Screens.waitFor(game, InAppPurchaseScreen.class);
		Scroller items = (Scroller) field(InAppPurchaseScreen.class, "purchaseButtons", shop);
		assertEquals("the full version and ten cheat points", 2, items.getButtons().size());
		for (AndroidButton item : new ArrayList<>(items.getButtons())) {
			// Item areas are relative to the scroller, so its left edge is added;
			// `getButtonPushed` confirms the point hits that item before it is tapped.
			int x = items.getArea().left + item.getArea().centerX(), y = items.getArea().centerY();
			assertSame(item, items.getButtonPushed(x, y, true));
			Matches.tap(game, x, y);
		}
		Screens.run(300);
		assertFalse(KingsCastle.fullVersion);
		assertEquals(0, game.getCheatCodePoints());
		// No purchase changed the status, so there is nothing for the game to reload.
		assertFalse(game.purchaseStatusChanged());
		assertFalse("the dwarf race asked for is not had", game.onBuyRaceButtonClicked(Races.DWARF));
		Screens.run(300);
		for (Races race : new Races[] { Races.DWARF, Races.UNDEAD, Races.HOLY, Races.ORC }) {
			assertFalse(race + " stays locked", KingsCastle.ownsRace(race));
		}

		// Taps 10 dp in from the bottom-left corner, which the test expects to leave the shop for
		// the new game screen.
		Matches.tap(game, 10 * Rpg.getDp(), Rpg.getHeight() - 10 * Rpg.getDp());
		Screens.waitFor(game, NewGameScreen.class);
		assertEquals(KingsCastle.GameState.AtMainMenu, game.getState());
		assertEquals(Arrays.asList(Races.HUMAN), playersRace.getChoices());
	}
}
