/*
 * Scatters resources over a whole map from a seed. A resource level sets densities, which map area
 * scales into counts of trees, gold mines and ore mines. Trees go first, in clumps kept away from
 * town centers and then in lines along the map's middle row and column; mines come last, anywhere
 * in a rectangle inset 200 px from the edges. Each object is snapped to a 16 dp grid and moved or
 * re-rolled until the shared CollisionDetector accepts its area, then handed to ManagerManager, so
 * later objects avoid earlier ones.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import android.graphics.RectF;

import com.melrozo.kingscastle.gameElements.resources.GoldMine;
import com.melrozo.kingscastle.gameElements.resources.Mine;
import com.melrozo.kingscastle.gameElements.resources.OreMine;
import com.melrozo.kingscastle.gameElements.resources.Tree;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class SectionsSpawner {

	/**
	 * Randomly places mines and trees and adds them to ManagerManager
	 */
	public static void loadGameElements(ManagerManager mm, int seed, int mapWidthInPx, int mapHeightInPx, ResourceAmounts resourceAmounts) {
		// A fixed seed repeats the same random sequence, so the layout repeats when the starting
		// collision state is the same.
		Random rand = new Random(seed);
		CollisionDetector collisionDetector = CollisionDetector.getInstance();
		float dp = Rpg.getDp();
		
		//amount of mines and trees
		int goldMinesPerUnitArea = 3;
		int metalMinesPerUnitArea = 3;
		int treesPerUnitArea = 100;
		switch(resourceAmounts) {
		case SCARCE:
			goldMinesPerUnitArea = 1;
			metalMinesPerUnitArea = 1;
			treesPerUnitArea = 60;
			break;
		case LOW:
			goldMinesPerUnitArea = 2;
			metalMinesPerUnitArea = 2;
			treesPerUnitArea = 80;
			break;
		case MEDIUM:
			goldMinesPerUnitArea = 3;
			metalMinesPerUnitArea = 3;
			treesPerUnitArea = 100;
			break;
		case HIGH:
			goldMinesPerUnitArea = 4;
			metalMinesPerUnitArea = 4;
			treesPerUnitArea = 120;
			break;
		case PARADISE:
			goldMinesPerUnitArea = 5;
			metalMinesPerUnitArea = 5;
			treesPerUnitArea = 140;
			break;
		default:
			break;
		}
			
		// Counts scale with map area in units of 1600 by 1600 dp; a 3200 by 3200 px map at dp 1
		// gives 10240000 / 2560000 = 4, so MEDIUM yields 12 gold mines, 12 ore mines and 400
		// trees.
		float unitAreaMultiplier = (mapWidthInPx * mapHeightInPx)/(1600*1600*Rpg.getDp()*Rpg.getDp());
		int numOfGoldMines = (int)(goldMinesPerUnitArea*unitAreaMultiplier);
		int numOfTrees = (int)(treesPerUnitArea*unitAreaMultiplier);
		int numOfOreMines = (int)(metalMinesPerUnitArea*unitAreaMultiplier);
		Vector loc = new Vector();

		//Resource area
		ArrayList<Team> teams = mm.getTeamManager().getTeams();
		// Random points come from this rectangle, so the map must exceed 400 px each way or
		// nextInt gets a non-positive bound and throws.
		RectF wholeMapResourceArea = new RectF(200, 200, mapWidthInPx-200, mapHeightInPx-200);
		StartAreaCalculator.getStartAreas(teams, mapWidthInPx, mapHeightInPx);
		
		//Position tree clumping locations
		ArrayList<Vector> treeClumpAreas = new ArrayList<Vector>();
	
		int numOfTreeClumpSpots = numOfTrees/10;
		for (int i = 0; i < numOfTreeClumpSpots; i++) {
			Vector v = new Vector();
			do {
				setRandomlyBetween(v,wholeMapResourceArea, rand);
			} while (locationIsWithingDistanceOfAnotherTC(600000, v, mm.getTeamManager().getTeams()));
			treeClumpAreas.add(v);
		}
		float randomness = 50*dp;
		for (Vector v : treeClumpAreas) {
			for(int i =0; i< 10; i++) {				
				Tree tree = Tree.getARandomTree();
				tree.setLoc(v.x, v.y);
				tree.updateArea();
				// Snaps the area to the 16 dp grid and rebuilds loc from it, so position and area
				// agree before the collision check.
				GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
				// A non-null result means the spot is blocked; the tree is shifted randomly using
				// the 50 dp randomness and re-snapped until it fits, which spreads a clump around
				// its center.
				while(collisionDetector.checkPlaceable(tree.area) != null) {
					tree.loc.randomize(randomness, rand, true);
					tree.updateArea();
					GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
					GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
				}
				mm.add(tree);
			}
		}
		
		//Position tree lines across the middle of the map
		float starty = mapHeightInPx / 2;
		// Two passes lay the same row; second-pass trees collide with first-pass ones and are
		// pushed off the line, thickening it.
		for (int x = 0; x < 2; x++) {

			for (int i = 0; i < mapWidthInPx;) {
				Tree cliff = Tree.getARandomTree();
				cliff.setLoc(i, starty);
				cliff.updateArea();
				GridUtil.setProperlyOnGrid(cliff.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(cliff.area, cliff.getPerceivedArea(), cliff.loc);
				while(collisionDetector.checkPlaceable(cliff.area) != null) {
					cliff.loc.randomize(randomness, rand, true);
					cliff.updateArea();
					GridUtil.setProperlyOnGrid(cliff.area, Rpg.sixTeenDp);
					GridUtil.getLocFromArea(cliff.area, cliff.getPerceivedArea(), cliff.loc);
				}
				// The position advances by the tree's width only when the add succeeds; otherwise
				// the same i is retried with a new random tree.
				if (mm.add(cliff)) {
					i += cliff.area.width();
				}

			}
		}
		float startx = mapWidthInPx / 2;
		for (int x = 0; x < 2; x++) {

			for (int i = 0; i < mapHeightInPx;) {
				Tree tree = Tree.getARandomTree();
				tree.setLoc(startx, i);
				tree.updateArea();
				GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
				while(collisionDetector.checkPlaceable(tree.area) != null) {
					tree.loc.randomize(randomness, rand, true);
					tree.updateArea();
					GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
					GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
				}
				if (mm.add(tree)) {
					i += tree.area.height();
				}

			}
		}
		
		//Position gold mines
		for (int i = 0; i < numOfGoldMines; i++) {
			Mine mine = new GoldMine();
			// Mines are re-rolled to a fresh point in the rectangle rather than nudged, until the
			// snapped area is free.
			do {
				setRandomlyBetween(mine.loc,wholeMapResourceArea,rand);
				mine.updateArea();
				GridUtil.setProperlyOnGrid(mine.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(mine.area, mine.getPerceivedArea(), mine.loc);
			} while (collisionDetector.checkPlaceable(mine.area) != null);
			mm.add(mine);
		}
		
		//Position ore mines
		for (int i = 0; i < numOfOreMines; i++) {
			OreMine mine = new OreMine();
			do {
				setRandomlyBetween(mine.loc,wholeMapResourceArea,rand);
				mine.updateArea();
				GridUtil.setProperlyOnGrid(mine.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(mine.area, mine.getPerceivedArea(), mine.loc);
			} while (collisionDetector.checkPlaceable(mine.area) != null);
			mm.add(mine);
		}
	}
	/**
	 * Returns true on the first TownCenter in any team's building list strictly closer than the
	 * squared distance, reading only the first size entries under the list's lock.
	 */
	private static boolean locationIsWithingDistanceOfAnotherTC(int distanceSquared, Vector tcLoc,
			ArrayList<Team> otherTeams) {
		for (Team t : otherTeams) {
			ListPkg<Building> bPkg = t.getBm().getBuildings();
			synchronized (bPkg) {
				Building[] buildings = bPkg.list;
				int size = bPkg.size;
				for (int i = 0; i < size; i++) {
					Building b = buildings[i];
					if (b instanceof TownCenter && tcLoc.distanceSquared(b.loc) < distanceSquared) {
						return true;
					}
				}
			}
		}
		return false;
	}
		
	private static void setRandomlyBetween(Vector v,RectF area,Random rand) {
		setRandomlyBetween(v, area.left, area.top, area.width(), area.height(), rand);
	}
	private static void setRandomlyBetween(Vector v, float left, float top, float width, float height, Random rand) {
		// Widths are truncated to int and nextInt(bound) yields 0 to bound-1, so x falls in [left,
		// left + width).
		v.set(rand.nextInt((int)width) + left, rand.nextInt((int)height) + top);
	}

}
