package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.levels.Objective;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastle.ui.ObjectivesDisplay;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.GoToMainMenuButton;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastle.GameState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A custom match is lost with the last town center and won when every enemy lost theirs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatchEndTest {

	/** The match's game stops, so its threads do not run on into the next test's game. */
	@After
	public void end() {
		Matches.endTheLastGame();
	}

	@Test
	public void losingTheLastTownCenterEndsTheMatchAndThePauseMenuLeadsToTheMainMenu() throws Exception {
		KingsCastle game = Matches.customMatch(Matches.game());

		destroyTownCenters(KingsCastle.player.getTeam());
		Screens.run(300);
		CombatTest.until(() -> game.getState() == GameState.GAME_OVER, 5000);
		assertEquals(GameState.GAME_OVER, game.getState());
		assertTrue(shownMessages().contains("You lose"));

		tapOn(game, PauseGameButton.getInstance().getArea());
		assertTrue(UI.getInstance().getMs() instanceof PauseScreen);
		assertEquals("the match stays over behind the menu", GameState.GAME_OVER, game.getState());
		for (AndroidButton b : PauseScreen.getInstance().getNormalButtons()) {
			if (b instanceof GoToMainMenuButton) {
				tapOn(game, b.getArea());
			}
		}
		Screens.waitFor(game, MainMenuScreen.class);
		assertEquals(GameState.AtMainMenu, game.getState());
	}

	@Test
	public void theMatchIsWonOnceEveryEnemyLostItsTownCentersAndPlayGoesOn() throws Exception {
		KingsCastle game = Matches.customMatch(Matches.game());
		List<Team> enemies = new ArrayList<Team>(ManagerManager.getInstance().getTeamManager().getTeams());
		enemies.remove(KingsCastle.player.getTeam());
		Team last = enemies.remove(enemies.size() - 1);

		for (Team t : enemies) {
			destroyTownCenters(t);
		}
		Screens.run(300);
		assertFalse("one enemy still has its town center", shownMessages().contains("You Won!"));

		destroyTownCenters(last);
		Screens.run(300);
		for (int i = 0; i < 250 && !shownMessages().contains("You Won!"); i++) {
			Screens.run(20);
		}
		assertTrue(shownMessages().contains("You Won!"));
		assertEquals(GameState.InGamePlay, game.getState());
		assertFalse(ManagerManager.getInstance().getTeamManager().isGameOver());
	}

	/** Destroys the team's town centers. */
	static void destroyTownCenters(Team t) {
		ListPkg<Building> buildings = t.getBm().getBuildings();
		List<Building> tcs = new ArrayList<Building>();
		synchronized (buildings) {
			for (int i = 0; i < buildings.size; i++) {
				if (buildings.list[i] instanceof TownCenter) {
					tcs.add(buildings.list[i]);
				}
			}
		}
		assertFalse(t.getTeamName() + " has a town center", tcs.isEmpty());
		for (Building tc : tcs) {
			tc.die();
		}
	}

	static void tapOn(KingsCastle game, Rect area) throws InterruptedException {
		Matches.tap(game, area.exactCenterX(), area.exactCenterY());
		Screens.run(200);
	}

	/** The texts of the info messages shown now and waiting. */
	static List<String> shownMessages() throws Exception {
		List<String> texts = new ArrayList<String>();
		synchronized (InfoMessage.getInstance()) {
			for (Object m : (List<?>) field(InfoMessage.class, "messages").get(InfoMessage.getInstance())) {
				texts.add((String) field(InfoMessage.Message.class, "text").get(m));
			}
		}
		return texts;
	}

	/** The objectives the objectives display shows. */
	static List<String> shownObjectives() throws Exception {
		List<String> shown = new ArrayList<String>();
		for (Object o : (List<?>) field(ObjectivesDisplay.class, "objectives2").get(ObjectivesDisplay.getInstance())) {
			shown.add(((Objective) o).getMessage());
		}
		return shown;
	}

	static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}
}
