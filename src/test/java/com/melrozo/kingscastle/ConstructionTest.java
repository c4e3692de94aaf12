/*
 * Builds on a match whose opponents stand still, driving the same UI singletons a player touches:
 * selection, option scrollers, the build menu and the build button. The first test selects the
 * workers and picks a farm from the build menu. Placement is refused on the town centre and again
 * when one wood short. A paid placement then creates a site, which the workers finish into a farm.
 * The farm delivers food, and it is destroyed only after its confirmation screen is accepted. The
 * second test finds two free rows beside the town centre and drags walls along them. It checks how
 * many walls are paid for at each gold level, where they land, which end pieces they use, and that
 * the workers build them all. Each step relies on the selection and the chosen building left
 * behind by the step before it.
 */
package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.melrozo.framework.Input;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.buildings.WallEndA;
import com.melrozo.kingscastle.livingThings.buildings.WallEndB;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzA;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.Resources.PersonalResources;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.DestroyBuildingScreen;
import com.melrozo.kingscastle.ui.SelectedUI2;
import com.melrozo.kingscastle.ui.Selecter;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.UnitOptions;
import com.melrozo.kingscastle.ui.buttons.BuildBuildingsButton;
import com.melrozo.kingscastle.ui.buttons.BuildButton;
import com.melrozo.kingscastle.ui.buttons.BuildWallsButton;
import com.melrozo.kingscastle.ui.buttons.BuildingButton;
import com.melrozo.kingscastle.ui.buttons.DestroyBuildingButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Buildings chosen from the build menu, placed, paid for and built by the workers, and
 * destroyed; walls built from one point to another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConstructionTest {
	/**
	 * A field so `end()` can stop this match even when a test fails partway.
	 */
	private KingsCastle game;

	@After
	public void end() {
		if (game != null) {
			// Pausing stops the match, so its threads do not act on shared game objects during the
			// next test.
			game.onPause();
		}
	}

	private static int gold(Player p) {
		return p.getPersonalResources().getGoldAvailable();
	}

	private static int wood(Player p) {
		return p.getPersonalResources().getWoodAvailable();
	}

	@Test
	public void aFarmFromTheBuildMenuIsRefusedOnTheTownCentreAndUnpaidElsePaidBuiltFarmedAndDestroyedOnlyOnAccept()
			throws Exception {
		game = Town.matchWithOpponentsStill();
		Player p = KingsCastle.player;
		PersonalResources pr = p.getPersonalResources();
		TownCenter tc = Town.townCentre(p);
		ArrayList<Worker> ws = Town.workers(p);

		Selecter.setSelected(ws);
		// The workers must be selected first, because their options scroller is what offers the
		// build menu button.
		assertTrue("the workers' options open the build menu",
				UnitOptions.getInstance().getUnitOptionsScroller().getButtons().contains(BuildBuildingsButton.getInstance()));
		BuildBuildingsButton.getInstance().doAction();
		// Opening the build menu swaps it into the right scroller in place of the unit options.
		assertSame(BuildingBuilder.getInstance().getScroller(), UI.getInstance().getRightScroller());
		BuildingButton farmButton = Town.menuButton(Farm.class);
		assertNotNull("the menu offers a farm", farmButton);
		Cost cost = farmButton.getBuilding().getCosts();
		// Touching down alone shows the cost; `doAction` afterwards makes the farm the building
		// being placed, which the taps below rely on.
		farmButton.doInitialTouchDownAction(new Input.TouchEvent());
		assertSame("touching it shows its cost", cost, CostDisplay.getInstance().getCostToDisplay());
		farmButton.doAction();

		// Snapshots are taken after choosing but before any placement, so the payment checks below
		// measure only the farm.
		int gold = gold(p), wood = wood(p);
		// Placing on the town centre yields no build button, and pressing the button anyway adds
		// nothing, leaving the list at the town centre alone.
		Town.tapMap(game, tc.loc);
		assertNull("no build button on the town centre", UI.getInstance().getBottomRightButton());
		BuildButton.getInstance().doAction();
		assertEquals("nothing built there", 1, Town.buildings(p).size());

		// Moves the placement to a free spot near the town centre; nothing later can run without
		// one.
		assertTrue("a free place", Town.placeNear(game, tc.loc, 96, 240));
		// One wood short, e.g. a cost of 50 leaves 49; the build is refused, no gold is taken and
		// no worker gets a job.
		pr.setWoodAvailable(cost.getWoodCost() - 1);
		Town.tapButton(game, BuildButton.getInstance());
		assertEquals("nothing built unpaid", 1, Town.buildings(p).size());
		assertEquals(gold, gold(p));
		assertNull(ws.get(0).getJob());

		// Wood is restored to its snapshot, so the payment asserts compare against the original
		// amounts.
		pr.setWoodAvailable(wood);
		Town.tapButton(game, BuildButton.getInstance());
		ArrayList<Building> bs = Town.buildings(p);
		assertEquals(2, bs.size());
		// The new entry follows the town centre and is a site holding the farm, not the farm
		// itself.
		PendingBuilding site = (PendingBuilding) bs.get(1);
		assertTrue(site.getBuildingToBuild() instanceof Farm);
		assertEquals("paid in gold", gold - cost.getGoldCost(), gold(p));
		assertEquals("and wood", wood - cost.getWoodCost(), wood(p));
		for (Worker w : ws) {
			assertSame("every selected worker builds it", site, w.getJob());
		}
		Town.waitUntil("the farm is built", 30000, site::isDone);
		Farm farm = (Farm) site.getBuildingToBuild();
		// On completion the farm takes the site's place in the building list, at the site's x.
		Town.waitUntil("the farm stands in the site's place", 5000,
				() -> Town.buildings(p).contains(farm) && !Town.buildings(p).contains(site));
		assertEquals(site.loc.x, farm.loc.x, 0.01f);

		int food = pr.getFoodAvailable();
		Selecter.setSelected(ws.get(1));
		Vector onFarm = new Vector(farm.loc);
		// If a unit stands on the farm's centre, the loop steps through the surrounding 3×3 cells.
		// The offsets are i%3−1 and i/3−1: i=0 gives one cell left and up, i=4 the centre, i=7 one
		// cell down. It stops at the first point checked free, so the tap hits the farm and not a
		// unit.
		for (int i = 0; i < 8 && Town.unitOn(p, onFarm); i++) {
			onFarm.set(farm.loc.x + (i % 3 - 1) * Rpg.gridSize, farm.loc.y + (i / 3 - 1) * Rpg.gridSize);
		}
		Town.tapMap(game, onFarm);
		// With one worker selected, tapping the farm makes the farm that worker's job.
		assertSame(farm, ws.get(1).getJob());
		Town.waitUntil("the farm's food reaches the town centre", 30000, () -> pr.getFoodAvailable() > food);

		Selecter.setSelected(farm);
		assertTrue(BuildingOptions.getInstance().getBuildingOptionsScroller().getButtons()
				.contains(DestroyBuildingButton.getInstance(farm)));
		DestroyBuildingButton.getInstance(farm).doAction();
		// Destroying first opens a confirmation screen as the UI's modal screen and pauses play.
		DestroyBuildingScreen ask = (DestroyBuildingScreen) UI.getInstance().getMs();
		assertNotNull("it asks first", ask);
		assertEquals(KingsCastle.GameState.PausedInGame, game.getState());
		// Taps 10 dp inside the screen's top-right corner; the test expects this to dismiss it
		// with the farm standing and play resumed.
		Matches.tap(game, ask.getArea().right - 10 * Rpg.getDp(), ask.getArea().top + 10 * Rpg.getDp());
		assertNull("closed", UI.getInstance().getMs());
		assertFalse("the farm stands", farm.isDead());
		assertEquals(KingsCastle.GameState.InGamePlay, game.getState());

		DestroyBuildingButton.getInstance(farm).doAction();
		// Taps 75 dp below the screen's centre, which the test expects to accept the destruction.
		Matches.tap(game, Rpg.getWidthDiv2(), Rpg.getHeightDiv2() + 75 * Rpg.getDp());
		assertNull(UI.getInstance().getMs());
		assertTrue("accepted: the farm is destroyed", farm.isDead());
		Town.waitUntil("and gone", 5000, () -> !Town.buildings(p).contains(farm));
		// Losing the farm also clears the selected-unit panel and takes its options out of the
		// right scroller.
		Town.waitUntil("its panel and options closed", 2000, () -> SelectedUI2.getSelectedUnit() == null
				&& UI.getInstance().getRightScroller() != BuildingOptions.getInstance().getBuildingOptionsScroller());
	}

	/** A tap-dragged line of walls from start, cells long, along the row. */
	private void dragWalls(Vector start, int cells) throws InterruptedException {
		// Enters wall mode, then sends down, move and up touches from the start's screen point to
		// the point `cells` grid cells to its right, with the move at the midpoint.
		BuildWallsButton.getInstance().doAction();
		// The view is placed first so the map-to-screen conversions below match the view that the
		// touches act on.
		Town.showMiddle(start);
		Vector a = Rpg.getCoordinatesMapToScreen(start.x, start.y, new Vector());
		Vector b = Rpg.getCoordinatesMapToScreen(start.x + cells * Rpg.gridSize, start.y, new Vector());
		Matches.touch(game, MotionEvent.ACTION_DOWN, a.x, a.y);
		Matches.touch(game, MotionEvent.ACTION_MOVE, (a.x + b.x) / 2, a.y);
		Matches.touch(game, MotionEvent.ACTION_UP, b.x, b.y);
	}

	/**
	 * Collects sites within one grid cell of row y, sorted left to right so index 0 is the start
	 * of the line.
	 */
	private static ArrayList<PendingBuilding> sites(Player p, float y) {
		ArrayList<PendingBuilding> sites = new ArrayList<PendingBuilding>();
		for (Building b : Town.buildings(p)) {
			if (b instanceof PendingBuilding && Math.abs(b.loc.y - y) < Rpg.gridSize) {
				sites.add((PendingBuilding) b);
			}
		}
		sites.sort((w1, w2) -> Float.compare(w1.loc.x, w2.loc.x));
		return sites;
	}

	@Test
	public void wallsDraggedFromOnePointToAnotherArePaidEachUntilUnaffordableAndBuiltOneAfterAnother() throws Exception {
		game = Town.matchWithOpponentsStill();
		Player p = KingsCastle.player;
		TownCenter tc = Town.townCentre(p);
		ArrayList<Worker> ws = Town.workers(p);
		float g = Rpg.gridSize;
		int cells = 3;
		// two free rows of cells above and below the town centre, clear of the units
		ArrayList<Vector> rows = new ArrayList<Vector>();
		// Tries up to 140 candidates. x steps 6 to 0 cells left of the town centre's cell (k%7−6).
		// y alternates below and above (k/7%2) at 5 + k/14 cells, so k=0 gives x−6g, y+5g; k=7
		// gives x−6g, y−5g; k=14 gives x−6g, y+6g. A row needs its box from one cell before to one
		// cell after the line to be placeable, and must lie more than 3 cells from the first row.
		for (int k = 0; k < 140 && rows.size() < 2; k++) {
			float x = (float) Math.floor(tc.loc.x / g) * g + (k % 7 - 6) * g;
			float y = (float) Math.floor(tc.loc.y / g) * g + (k / 7 % 2 == 0 ? 1 : -1) * (5 + k / 14) * g;
			if ((rows.isEmpty() || Math.abs(rows.get(0).y - y) > 3 * g) && CollisionDetector.getInstance()
					.checkPlaceable(new RectF(x - g, y - g, x + (cells + 1) * g, y + 2 * g)) == null) {
				// The +1 nudges the point just inside the cell; the x check further down subtracts
				// it again.
				rows.add(new Vector(x + 1, y + 1));
			}
		}
		assertEquals("two free rows near the town centre", 2, rows.size());

		// gold for one wall only: the line stops there
		int wallCost = new WallHorzA().getCosts().getGoldCost();
		// Gold for exactly one wall: the first wall takes it all, so the rest of the dragged line
		// is refused.
		p.getPersonalResources().setGoldAvailable(wallCost);
		Selecter.setSelected(ws);
		assertTrue(UnitOptions.getInstance().getUnitOptionsScroller().getButtons().contains(BuildWallsButton.getInstance()));
		dragWalls(rows.get(1), cells);
		assertSame("the walls can be built", BuildButton.getInstance(), UI.getInstance().getBottomRightButton());
		Town.tapButton(game, BuildButton.getInstance());
		// Sites are looked up at the row's cell centre, half a cell below the row point.
		assertEquals("one wall", 1, sites(p, rows.get(1).y + g / 2).size());
		assertEquals("paid for", 0, gold(p));

		p.getPersonalResources().setGoldAvailable(1000);
		Selecter.setSelected(ws);
		dragWalls(rows.get(0), cells);
		Town.tapButton(game, BuildButton.getInstance());
		ArrayList<PendingBuilding> walls = sites(p, rows.get(0).y + g / 2);
		assertEquals("a wall on each cell from the start to the end", cells, walls.size());
		for (int i = 0; i < cells; i++) {
			// Wall i is centred in its cell: the cell edge plus (i + 0.5) cells; e.g. wall 0 lies
			// half a cell right of the edge.
			assertEquals(rows.get(0).x - 1 + (i + 0.5f) * g, walls.get(i).loc.x, 0.01f);
		}
		// With 1000 gold and three cells, 1000 − 3 × wallCost remains.
		assertEquals("each wall paid", 1000 - cells * wallCost, gold(p));
		assertTrue(walls.get(0).getBuildingToBuild() instanceof WallEndA);
		assertTrue(walls.get(cells - 1).getBuildingToBuild() instanceof WallEndB);
		for (Worker w : ws) {
			assertSame("the workers start on the first wall", walls.get(0), w.getJob());
		}
		for (PendingBuilding w : walls) {
			// A wall's own animation is over while it is a site, and it shows again once built.
			assertTrue("a wall shows as a site until it is built", w.getBuildingToBuild().getBuildingAnim().isOver());
		}
		// The single wall from the first drag joins the wait, so the workers must finish both
		// lines.
		walls.addAll(sites(p, rows.get(1).y + g / 2));
		Town.waitUntil("the workers build every wall, one after another", 90000, () -> {
			for (PendingBuilding w : walls) {
				if (!w.isDone()) {
					return false;
				}
			}
			return true;
		});
		for (PendingBuilding w : walls) {
			assertTrue("the wall at " + w.loc + " stands (site killed: " + (w.getPercentRemaining() > 0) + ")",
					Town.buildings(p).contains(w.getBuildingToBuild()));
			assertFalse("and shows", w.getBuildingToBuild().getBuildingAnim().isOver());
		}
	}
}
