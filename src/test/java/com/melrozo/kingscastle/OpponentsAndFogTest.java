package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidGraphics;
import com.melrozo.kingscastle.Technologies.AdvanceToNextAge;
import com.melrozo.kingscastle.ai.AgeRequirements;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.ai.AI;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.mainMenu.StartNewGameButton;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.FogGridWrapper;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.newGameCreation.LevelSettingsScreen;
import com.melrozo.kingscastle.newGameCreation.NewGameScreen;
import com.melrozo.kingscastle.newGameCreation.StartGameButton;
import com.melrozo.kingscastle.newGameCreation.ToggleButton;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.teams.AIPlayer;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.MiniMap;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntPredicate;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The AI opponents gather, build, train and attack, by difficulty. The fog of war
 * and the minimap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpponentsAndFogTest {
	private KingsCastle game;

	/** Stops the match's threads, which would act on the shared game objects in the next test. */
	@After
	public void pauseTheGame() {
		if (game != null) {
			game.onPause();
		}
	}

	/** The new game screen with the first opponent (RED) and the second (GREEN) at these difficulties. */
	static NewGameScreen newGame(KingsCastle game, Difficulty red, Difficulty green) throws Exception {
		StartNewGameButton.getInstance(null, null).doAction();
		NewGameScreen newGame = (NewGameScreen) Screens.waitFor(game, NewGameScreen.class);
		Difficulty[] wanted = { red, green };
		for (int i = 0; i < 2; i++) {
			ToggleButton<Difficulty> t = CustomMatchTest.toggle(newGame.getAiDifficultyButtons().get(i));
			while (t.getSelectedOption() != wanted[i]) {
				t.doAction(true);
			}
		}
		return newGame;
	}

	static Team team(Teams name) {
		return ManagerManager.getInstance().getTeamManager().getTeam(name);
	}

	static ArrayList<Building> buildings(Team t) {
		ArrayList<Building> list = new ArrayList<>();
		synchronized (t.getBm().getBuildings()) {
			for (int i = 0; i < t.getBm().getBuildings().size; i++) {
				list.add(t.getBm().getBuildings().list[i]);
			}
		}
		return list;
	}

	static int count(Iterable<?> things, Class<?> type) {
		int n = 0;
		for (Object o : things) {
			n += type.isInstance(o) ? 1 : 0;
		}
		return n;
	}

	/** The team's last unit that is not a worker (at the start, its scout). */
	static LivingThing lastSoldier(Team t) {
		LivingThing soldier = null;
		for (LivingThing lt : new ArrayList<>(t.getAm().getArmy())) {
			soldier = lt instanceof Worker ? soldier : lt;
		}
		return soldier;
	}

	static int[] stock(Team t) {
		Resources.PersonalResources r = t.getPlayer().getPersonalResources();
		return new int[] { r.getGoldAvailable(), r.getFoodAvailable(), r.getWoodAvailable(), r.getMetalAvailable() };
	}

	@Test
	public void anOpponentGathersBuildsTrainsAndAttacks() throws Exception {
		game = Matches.game();
		newGame(game, Difficulty.HARD, Difficulty.EASY);
		Matches.customMatch(game);
		Team red = team(Teams.RED);
		assertEquals(Difficulty.HARD, ((AIPlayer) red.getPlayer()).getDifficulty());

		// the attack: the army goes next to the nearest enemy building
		LivingThing scout = lastSoldier(red);
		AI ai = new AI(red.getPlayer());
		ai.getGameStateWatcher().checkBuildingsStatus();
		ai.getGameStateWatcher().gatherArmy();
		assertTrue(ai.getGameStateWatcher().makeArmyAttackClosestEnemy());
		Vector goal = scout.getStayHere();
		assertNotNull(goal);
		Building target = null;
		for (Team t : ManagerManager.getInstance().getTeamManager().getTeams()) {
			for (Building b : t == red ? new ArrayList<Building>() : buildings(t)) {
				target = target != null && goal.distanceSquared(target.loc) < goal.distanceSquared(b.loc) ? target : b;
			}
		}
		float reach = target.area.width() + 64;
		assertTrue("sent next to " + target + " at " + target.loc + ", not " + goal, goal.distanceSquared(target.loc) < reach * reach);
		float startDistance = (float) Math.sqrt(scout.loc.distanceSquared(target.loc)), closest = startDistance;

		boolean placed = false, built = false, trained = false, gathered = false;
		int[] before = stock(red);
		// (a poll: it ends once all is seen; the opponent's first loads come in after half a minute or so)
		for (int i = 0; i < 1200 && !(placed && built && trained && gathered && closest < startDistance - 100); i++) {
			Screens.run(100);
			ArrayList<Building> bs = buildings(red);
			placed |= count(bs, PendingBuilding.class) > 0;
			built |= bs.size() - count(bs, PendingBuilding.class) - count(bs, TownCenter.class) > 0;
			trained |= count(new ArrayList<>(red.getAm().getArmy()), Worker.class) > 3;
			int[] now = stock(red);
			for (int r = 0; r < 4; r++) {
				gathered |= now[r] > before[r];
			}
			before = now;
			closest = Math.min(closest, (float) Math.sqrt(scout.loc.distanceSquared(target.loc)));
		}
		assertTrue("walked towards the enemy", closest < startDistance - 100);
		assertTrue("a building placed", placed);
		assertTrue("a building built", built);
		assertTrue("a worker trained", trained);
		assertTrue("resources brought in", gathered);
	}

	/** What a town centre has queued and is building. */
	static ArrayList<Queueable> queue(Team t) {
		TownCenter tc = (TownCenter) buildings(t).get(0);
		ArrayList<Queueable> queue = new ArrayList<>(tc.getBuildQueue().getQueued());
		queue.add(tc.getBuildQueue().getCurrentlyBuilding());
		return queue;
	}

	@Test
	public void aHardOpponentBuysMoreInAPassAndAdvancesOnceItHasTheBuildingsItsAgeAsks() throws Exception {
		game = Matches.game();
		NewGameScreen newGame = newGame(game, Difficulty.HARD, Difficulty.EASY);
		// the match is made but not yet played, so only these passes act
		StartGameButton.getInstance(newGame, LevelSettingsScreen.getInstance()).doAction();
		assertEquals(KingsCastle.GameState.PreGamePlay, game.getState());
		Team red = team(Teams.RED), green = team(Teams.GREEN);
		new AI(red.getPlayer()).act();
		new AI(green.getPlayer()).act();
		assertEquals("hard: two rounds of two workers", 4, count(queue(red), Worker.class));
		assertEquals("hard: a farm each round", 2, count(buildings(red), PendingBuilding.class));
		assertTrue("easy: one worker at most", count(queue(green), Worker.class) <= 1);
		assertTrue("easy: one farm at most", count(buildings(green), PendingBuilding.class) <= 1);
		assertEquals("no advance without the buildings", 0, count(queue(green), AdvanceToNextAge.class));

		// with what the stone age asks for standing (and the means), the next pass advances
		Race race = red.getPlayer().getRace();
		Vector at = new Vector(buildings(red).get(0).loc);
		at.add(0, 300);
		for (Buildings kind : new Buildings[] { Buildings.Farm, Buildings.Farm, Buildings.Barracks, Buildings.Church,
				Buildings.WatchTower }) {
			Building b = race.getMyVersionOfA(kind);
			b.setTeam(Teams.RED);
			b.setLoc(at.x, at.y);
			at.add(150, 0);
			ManagerManager.getInstance().add(b);
		}
		assertTrue(AgeRequirements.amIReadyToAdvanceToTheNextAge(red));
		red.getPlayer().refundCosts(new Cost(1000, 1000, 1000, 1000, 0));
		int gold = red.getPlayer().getPersonalResources().getGoldAvailable();
		new AI(red.getPlayer()).act();
		assertEquals(1, count(queue(red), AdvanceToNextAge.class));
		assertTrue("paid for", red.getPlayer().getPersonalResources().getGoldAvailable() <= gold - Age.BRONZE.getAdvancementCost().getGoldCost());
	}

	/** Whether a pixel near x, y (within 3 px) has about this colour. */
	static boolean colourNear(Bitmap b, float x, float y, int colour) {
		for (int i = (int) x - 3; i <= x + 3; i++) {
			for (int j = (int) y - 3; j <= y + 3; j++) {
				int p = b.getPixel(i, j);
				if (Math.abs(Color.red(p) - Color.red(colour)) < 24 && Math.abs(Color.green(p) - Color.green(colour)) < 24
						&& Math.abs(Color.blue(p) - Color.blue(colour)) < 24) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The colour at the centre of the view, painted again (for up to 15 s) until it passes the
	 * test: the fog worker makes its tiles for a new view once its last ones have been painted.
	 */
	static int centre(KingsCastle game, IntPredicate until) throws InterruptedException {
		Bitmap frame = ((AndroidGraphics) game.getGraphics()).getFrameBuffer();
		int colour = 0;
		for (int i = 0; i < 50; i++) {
			Screens.run(300);
			game.getCurrentScreen().paint();
			colour = frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
			if (until.test(colour)) {
				break;
			}
		}
		return colour;
	}

	/** Whether the main view's painting of the map's things draws the unit's image where it stands. */
	static boolean drawn(LivingThing lt) {
		Vector at = Rpg.getCoordinatesMapToScreen(lt.loc.x, lt.loc.y, new Vector());
		List<Image> images = Arrays.asList(lt.getAnim().getSprites());
		for (Object[] call : Town.callsBy(g -> ManagerManager.getInstance().paint(g))) {
			if (call[0].equals("drawImage") && images.contains(call[1]) && call[2] instanceof Float
					&& Math.abs((float) call[2] - at.x) < 48 && Math.abs((float) call[3] - at.y) < 48) {
				return true;
			}
		}
		return false;
	}

	static boolean onMiniMap(KingsCastle game, MiniMap map, Building b, int colour) {
		game.getCurrentScreen().paint();
		Bitmap frame = ((AndroidGraphics) game.getGraphics()).getFrameBuffer();
		Rect a = map.getArea();
		return colourNear(frame, a.left + b.area.left / map.getHorzScale() + 2, a.top + b.area.top / map.getVertScale() + 2, colour);
	}

	@Test
	public void theFogHidesWhatIsNotSeenAndTheMiniMapShowsTheMapAndMovesTheView() throws Exception {
		game = Matches.customMatch(Matches.game());
		Screens.run(1200);
		FogGridWrapper fog = KingsCastle.level.getFogGrid();
		Team me = KingsCastle.player.getTeam();
		Building myTc = buildings(me).get(0), redTc = buildings(team(Teams.RED)).get(0);
		Town.waitUntil("my town centre seen", 10000, () -> fog.isThisOnAVisibleTile(myTc.loc));
		for (Team t : ManagerManager.getInstance().getTeamManager().getTeams()) {
			assertTrue(t.getTeamName() + " unexplored", t == me || !fog.isThisOnAVisibleOrFogTile(buildings(t).get(0).loc));
		}
		Bitmap frame = ((AndroidGraphics) game.getGraphics()).getFrameBuffer();
		int cx = frame.getWidth() / 2, cy = frame.getHeight() / 2;
		KingsCastle.level.getBackground().setCenteredOn(redTc.loc);
		assertEquals("fog over the red town centre", Color.BLACK, centre(game, c -> c == Color.BLACK));
		KingsCastle.level.getBackground().setCenteredOn(myTc.loc);
		assertFalse("no fog over mine", centre(game, c -> c != Color.BLACK) == Color.BLACK);

		// the minimap, in the in-game menu: my town centre shows, the unexplored red one not
		Rect r = PauseGameButton.getInstance().getArea();
		Matches.tap(game, r.centerX(), r.centerY());
		assertEquals(KingsCastle.GameState.InGameMenuOpened, game.getState());
		MiniMap map = (MiniMap) CustomMatchTest.field(PauseScreen.class, "miniMap", null);
		Screens.run(1500);
		Town.waitUntil("my town centre on the minimap", 10000, () -> onMiniMap(game, map, myTc, Teams.BLUE.getColor()));
		assertFalse("the red one hidden", onMiniMap(game, map, redTc, Teams.RED.getColor()));

		// a unit clears the fog where it stands; where it has left stays explored
		LivingThing scout = lastSoldier(me);
		float away = myTc.loc.x < KingsCastle.level.getLevelWidthInPx() / 2 ? 1 : -1;
		Vector far = new Vector(myTc.loc.x + away * 700, myTc.loc.y);
		assertFalse(fog.isThisOnAVisibleOrFogTile(far));
		scout.setLoc(far.x, far.y);
		for (int i = 0; i < 60 && !fog.isThisOnAVisibleTile(far); i++) {
			Screens.run(100);
		}
		assertTrue("seen", fog.isThisOnAVisibleTile(far));
		// a step a bit longer than its sight (each fog pass covers some way around every unit)
		scout.setLoc(far.x + away * (scout.getLQ().getRangeOfSight() + 30), far.y);
		for (int i = 0; i < 60 && fog.isThisOnAVisibleTile(far); i++) {
			Screens.run(100);
		}
		assertFalse("no longer seen", fog.isThisOnAVisibleTile(far));
		assertTrue("explored", fog.isThisOnAVisibleOrFogTile(far));

		// the main view draws another team's unit only where the player sees now
		Team red = team(Teams.RED);
		red.pauseThread();
		LivingThing foe = lastSoldier(red);
		foe.setLoc(far.x, far.y);
		Town.showMiddle(far);
		assertFalse("a foe on explored ground unseen", drawn(foe));
		scout.setLoc(far.x + away * 40, far.y);
		for (int i = 0; i < 60 && !fog.isThisOnAVisibleTile(far); i++) {
			Screens.run(100);
		}
		assertTrue("a foe in sight", drawn(foe));

		scout.setLoc(redTc.loc.x, redTc.loc.y + redTc.area.height());
		boolean shown = false;
		for (int i = 0; i < 40 && !shown; i++) {
			Screens.run(200);
			shown = onMiniMap(game, map, redTc, Teams.RED.getColor());
		}
		assertTrue("the red town centre once seen", shown);

		// a tap on the minimap centres the view there, and the minimap frames the view
		Rect a = map.getArea();
		Matches.tap(game, a.centerX(), a.centerY());
		Vector centre = KingsCastle.level.getBackground().getCenteredOn();
		assertEquals((a.centerX() - a.left) * map.getHorzScale(), centre.x, 1);
		assertEquals((a.centerY() - a.top) * map.getVertScale(), centre.y, 1);
		game.getCurrentScreen().paint();
		float boxLeft = a.left + (centre.x - cx) / map.getHorzScale(), boxTop = a.top + (centre.y - cy) / map.getVertScale();
		assertTrue("the view's frame", colourNear(frame, boxLeft + 4, boxTop, Color.YELLOW));
	}
}
