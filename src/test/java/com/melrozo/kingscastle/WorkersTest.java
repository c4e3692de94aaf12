/*
 * Each test starts a match through Town, orders the player's workers by selecting them with
 * Selecter and then tapping a resource or pressing a button, and then lets the game run
 * (Screens.run or Town.waitUntil) until resources, buildings or the garrison change as expected.
 * The match is kept in the game field so that the @After method can pause it, and the tests read
 * shared static state such as KingsCastle.player and the BuildingOptions singleton. Every check
 * compares against values read before the workers act, so resources held at the start do not
 * matter.
 */
package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.gameElements.resources.GoldMine;
import com.melrozo.kingscastle.gameElements.resources.OreMine;
import com.melrozo.kingscastle.gameElements.resources.SmallTree;
import com.melrozo.kingscastle.gameElements.resources.Tree;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.Resources.PersonalResources;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.ResourceDisplay;
import com.melrozo.kingscastle.ui.Selecter;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.BuildBuildingsButton;
import com.melrozo.kingscastle.ui.buttons.BuildButton;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;
import com.melrozo.kingscastle.ui.buttons.TownBellButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Workers gather and carry resources to a town centre or storage depot, the top bar
 * follows; the town bell garrisons the workers and the garrison lets them out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkersTest {
	/**
	 * Set by each test as its first step; JUnit makes a new instance per test, so it stays null
	 * only if starting the match failed.
	 */
	private KingsCastle game;

	@After
	public void end() {
		if (game != null) {
			// Pauses the finished match so that it stops driving the shared game state before the
			// next test runs.
			game.onPause();
		}
	}

	@Test
	public void workersSentToAMineATreeAndAnOreMineBringGoldWoodAndOreHomeAndTheTopBarShowsThem() throws Exception {
		game = Town.matchWithOpponentsStill();
		Player p = KingsCastle.player;
		PersonalResources pr = p.getPersonalResources();
		TownCenter tc = Town.townCentre(p);
		ArrayList<Worker> ws = Town.workers(p);
		// These are baselines: later assertions check only increases over these amounts.
		int gold = pr.getGoldAvailable(), wood = pr.getWoodAvailable(), ore = pr.getMetalAvailable();

		GoldMine mine = Town.nearest(GoldMine.class, tc.loc);
		// One job per worker, by index: the gold mine, a tree no unit stands on (so the tap hits
		// the tree, not a unit), and the ore mine; this needs at least three workers.
		Workable[] jobs = { mine, Town.nearestFree(p, Tree.class, tc.loc), Town.nearest(OreMine.class, tc.loc) };
		for (int i = 0; i < jobs.length; i++) {
			// Selecting the worker first makes the following map tap an order to work the tapped
			// resource.
			Selecter.setSelected(ws.get(i));
			Town.tapMap(game, jobs[i].getLoc());
			assertSame("the tapped resource is the worker's job", jobs[i], ws.get(i).getJob());
		}

		Town.waitUntil("gold, wood and ore reach the town centre", 45000, () -> pr.getGoldAvailable() > gold
				&& pr.getWoodAvailable() > wood && pr.getMetalAvailable() > ore);
		int load = ws.get(0).getMaxHeldResources();
		// Gold arrives only in full loads, so the gain divides evenly; with a load of 10, a gain
		// of 30 leaves 0, while a partial load of 25 would leave 5.
		assertEquals("gold comes in whole loads", 0, (pr.getGoldAvailable() - gold) % load);
		assertTrue("the mine gave it", mine.getRemainingResources() <= mine.getMaxResources() - (pr.getGoldAvailable() - gold));

		// The gold may rise again while the bar is painted, so both the amount before painting and
		// the amount after are accepted; "%,d" adds grouping separators, as in 1,250.
		int goldShown = pr.getGoldAvailable();
		List<String> bar = Town.textsDrawnBy(g -> ResourceDisplay.getInstance().paint(g));
		assertTrue("the top bar shows the gold: " + bar, bar.contains(String.format("%,d", goldShown))
				|| bar.contains(String.format("%,d", pr.getGoldAvailable())));
		assertTrue("and the wood: " + bar, bar.contains(String.format("%,d", pr.getWoodAvailable())));
	}

	@Test
	public void aStorageDepotBuiltBesideTheTreesTakesTheWoodOfTheTreeAWorkerFells() throws Exception {
		game = Town.matchWithOpponentsStill();
		Player p = KingsCastle.player;
		PersonalResources pr = p.getPersonalResources();
		TownCenter tc = Town.townCentre(p);
		ArrayList<Worker> ws = Town.workers(p);
		p.advanceToAge(Age.BRONZE);

		// a tree well away from the town centre, in the middle of the screen, with room beside it
		Selecter.setSelected(ws);
		BuildBuildingsButton.getInstance().doAction();
		Town.menuButton(StorageDepot.class).doAction();
		boolean placed = false;
		// Tries trees ever farther out, starting 300 away; after a failed placement the next
		// search begins 64 past the tree just tried (a tree at 420 gives 484), and it stops at
		// 1500 or when no tree is left.
		for (float d = 300; !placed && d < 1500;) {
			Tree tree = Town.nearest(Tree.class, tc.loc, d);
			if (tree == null) {
				break;
			}
			placed = Town.placeNear(game, tree.loc, 48, 128);
			d = (float) Math.sqrt(tree.loc.distanceSquared(tc.loc)) + 64;
		}
		assertTrue("a place for the depot beside a tree", placed);
		Town.tapButton(game, BuildButton.getInstance());
		// Pressing Build makes the pending site the job of the first worker; the cast fails if
		// that job is anything else.
		PendingBuilding site = (PendingBuilding) ws.get(0).getJob();
		assertNotNull("the workers build the depot", site);
		Town.waitUntil("the depot is built", 60000, site::isDone);
		StorageDepot depot = (StorageDepot) site.getBuildingToBuild();
		assertTrue(Town.buildings(p).contains(depot));

		// a tree by the depot (that no unit stands on, so that a tap on it is a tap on the tree)
		final Tree felled = Town.nearestFree(p, Tree.class, depot.loc);
		// With exactly 8 wood left, one felling adds exactly 8, which the check after the wait
		// expects.
		felled.setRemainingResources(8);
		int wood = pr.getWoodAvailable();
		Worker w = ws.get(1);
		Selecter.setSelected(w);
		Town.tapMap(game, felled.loc);
		assertSame("the tapped tree is the worker's job (" + game.getState() + ", " + UI.getInstance().getMs() + ")", felled,
				w.getJob());
		float nearestToTc = Float.MAX_VALUE;
		// Checks every 200 ms for up to 60 s until wood arrives, keeping the worker's closest
		// squared distance to the town centre along the way.
		for (int t = 0; t < 300 && pr.getWoodAvailable() == wood; t++) {
			Screens.run(200);
			nearestToTc = Math.min(nearestToTc, w.loc.distanceSquared(tc.loc));
		}
		assertEquals("the felled tree's wood arrived", wood + 8, pr.getWoodAvailable());
		// 150 * 150 is a squared distance, so the worker never came within 150 of the town
		// centre's point.
		assertTrue("at the depot, not the town centre", nearestToTc > 150 * 150);
		assertTrue(felled.isDone());
	}

	@Test
	public void aWorkerWorksATreeFromTheOnlyFreeCellLeftNearIt() throws Exception {
		game = Town.matchWithOpponentsStill();
		Player p = KingsCastle.player;
		TownCenter tc = Town.townCentre(p);
		float g = Rpg.gridSize;
		// open ground, five cells square, on a cell, near the town centre
		Vector centre = null;
		// Tries an 8 by 8 lattice of spots, three cells apart and offset from -4 to 3 steps around
		// the town centre, each snapped to a cell centre; with g = 32 and x = 500 at step -4,
		// floor(116 / 32) * 32 + 16 = 112.
		for (int k = 0; k < 64 && centre == null; k++) {
			float x = (float) Math.floor((tc.loc.x + (k % 8 - 4) * 3 * g) / g) * g + g / 2;
			float y = (float) Math.floor((tc.loc.y + (k / 8 - 4) * 3 * g) / g) * g + g / 2;
			// The checked block is seven cells wide, one cell wider on each side than the five by
			// five trees, and the spot must lie more than 96 from the town centre.
			RectF block = new RectF(x - 3.5f * g, y - 3.5f * g, x + 3.5f * g, y + 3.5f * g);
			if (new Vector(x, y).distanceSquared(tc.loc) > 96 * 96
					&& CollisionDetector.getInstance().checkPlaceable(block) == null) {
				centre = new Vector(x, y);
			}
		}
		assertNotNull("open ground near the town centre", centre);
		// a tree with trees on every cell around it, two cells out, but one corner
		Tree tree = null;
		// Plants 24 small trees on the five by five square, skipping only the corner at (+2, +2);
		// the middle tree at (0, 0) is the one the worker is sent to.
		for (int i = -2; i <= 2; i++) {
			for (int j = -2; j <= 2; j++) {
				if (i == 2 && j == 2) {
					continue;
				}
				SmallTree t = new SmallTree();
				t.setLoc(centre.x + i * g, centre.y + j * g);
				t.updateArea();
				// The add must succeed, or the wall has a gap and the test would prove nothing.
				assertTrue(ManagerManager.getInstance().add(t));
				if (i == 0 && j == 0) {
					tree = t;
				}
			}
		}
		// Centres the view on the trees and gives the game half a second before the tap on the
		// middle tree.
		Town.showMiddle(centre);
		Screens.run(500);

		Worker w = Town.workers(p).get(0);
		Selecter.setSelected(w);
		Town.tapMap(game, tree.loc);
		assertSame(tree, w.getJob());
		final Tree walledIn = tree;
		Town.waitUntil("the worker takes wood from the tree", 30000,
				() -> walledIn.getRemainingResources() < walledIn.getMaxResources());
		// Within one cell of the free corner's centre, the only open cell in the square.
		assertTrue("from the free corner", w.loc.distanceSquared(centre.x + 2 * g, centre.y + 2 * g) < g * g);
	}

	@Test
	public void theTownBellGarrisonsTheWorkersInTheTownCentreAndDeployingLetsThemOutToWorkAgain() throws Exception {
		game = Town.matchWithOpponentsStill();
		Player p = KingsCastle.player;
		TownCenter tc = Town.townCentre(p);
		ArrayList<Worker> ws = Town.workers(p);
		GoldMine mine = Town.nearest(GoldMine.class, tc.loc);
		Selecter.setSelected(ws.get(0));
		Town.tapMap(game, mine.loc);
		assertSame(mine, ws.get(0).getJob());

		// Selecting the town centre fills the building options scroller; before any garrison it
		// has the bell but no deploy button.
		Selecter.setSelected(tc);
		ArrayList<AndroidButton> options = BuildingOptions.getInstance().getBuildingOptionsScroller().getButtons();
		AndroidButton bell = TownBellButton.getInstance(p.getTeamName());
		assertTrue("the town centre's options ring the bell", options.contains(bell));
		assertFalse("nothing to deploy yet", options.contains(DeployGarrisonButton.getInstance(tc)));
		bell.doAction();

		// Done when the garrison holds as many troops as the player has workers.
		Town.waitUntil("every worker is in the town centre", 30000, () -> tc.getGarrisonedTroops().size() == ws.size());
		for (Worker w : ws) {
			assertTrue(w.isGarrisoned());
			assertFalse("hidden inside", w.getAnim().isVisible());
		}
		assertTrue("the options now deploy the garrison", BuildingOptions.getInstance().getBuildingOptionsScroller()
				.getButtons().contains(DeployGarrisonButton.getInstance(tc)));
		int gold = p.getPersonalResources().getGoldAvailable();
		// Three seconds of play with the workers inside must leave the gold unchanged.
		Screens.run(3000);
		assertEquals("no work while inside", gold, p.getPersonalResources().getGoldAvailable());

		// Deploying works at once: the checks that follow read the state right after the action,
		// without waiting.
		DeployGarrisonButton.getInstance(tc).doAction();
		assertTrue(tc.getGarrisonedTroops().isEmpty());
		for (Worker w : ws) {
			assertFalse(w.isGarrisoned());
			assertTrue("shown again", w.getAnim().isVisible());
			assertFalse("outside the town centre", RectF.intersects(w.area, tc.area));
		}
		assertFalse(BuildingOptions.getInstance().getBuildingOptionsScroller().getButtons()
				.contains(DeployGarrisonButton.getInstance(tc)));
		// The first worker goes back to its earlier mine job, while the second, which had no job,
		// still has none.
		assertSame("back to the mine", mine, ws.get(0).getJob());
		assertNull(ws.get(1).getJob());
		Town.waitUntil("gold comes in again", 30000, () -> p.getPersonalResources().getGoldAvailable() > gold);
	}
}
