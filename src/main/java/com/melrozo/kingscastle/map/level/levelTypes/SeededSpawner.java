/*
 * Builds a starting map from a seed. For each team it picks a town center spot kept away from
 * earlier town centers, places the town center, three workers and a scout around it, and one gold
 * mine, one tree and one ore mine within about 200 dp. It then spreads extra mines and trees over
 * the whole map in counts derived from map size. Every resource position is re-rolled until the
 * shared CollisionDetector accepts its area, and everything is added to ManagerManager.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import com.melrozo.kingscastle.gameElements.resources.GoldMine;
import com.melrozo.kingscastle.gameElements.resources.Mine;
import com.melrozo.kingscastle.gameElements.resources.OreMine;
import com.melrozo.kingscastle.gameElements.resources.Tree;
import com.melrozo.kingscastle.livingThing.army.HumanScout;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class SeededSpawner {
	private static final String TAG = "SeededSpawner";

	/**
	 * Places each team's town center, starting units and nearby resources, then randomly
	 * places further mines and trees, adding everything to ManagerManager
	 */
	public static void loadGameElements(ManagerManager mm, int seed, int mapWidthInPx, int mapHeightInPx) {
		Random rand = new Random(seed);
		float dp = Rpg.getDp();
		int min;
		int maxX;
		int maxY;

		Vector tcLoc = new Vector();
		for (Team t : mm.getTeamManager().getTeams()) {
			// The int overload takes a minimum and a range, so x lies in [600, width - 600); a
			// 3200 px wide map gives 600 to 2599. Each side must exceed 1200 px or nextInt throws.
			min = 600;
			maxX = mapWidthInPx - 1200;
			maxY = mapHeightInPx - 1200;

			do {
				setRandomlyBetween(tcLoc, min, maxX, min, maxY, rand);
			} while (locationIsWithingDistanceOfAnotherTC(2000000, tcLoc, mm.getTeamManager().getTeams()));
			TownCenter tc = new TownCenter();
			tc.setLoc(tcLoc.getX(), tcLoc.getY());
			tc.setTeam(t.getTeamName());
			mm.add(tc);

			Worker w = new Worker();

			// Workers stand 70 dp away at larger y, one on each diagonal and one straight in line;
			// the scout sits 35 dp out on the same line.
			int distFromTC = 70;
			w.setLoc(tcLoc.getX() + distFromTC * dp, tcLoc.getY() + distFromTC * dp);
			w.setTeam(t.getTeamName());
			mm.add(w);
			w = new Worker();
			w.setLoc(tcLoc.getX() - distFromTC * dp, tcLoc.getY() + distFromTC * dp);
			w.setTeam(t.getTeamName());
			mm.add(w);
			w = new Worker();
			w.setLoc(tcLoc.getX(), tcLoc.getY() + distFromTC * dp);
			w.setTeam(t.getTeamName());
			mm.add(w);

			HumanScout s = new HumanScout();
			s.setLoc(tcLoc.getX(), tcLoc.getY() + 35 * dp);
			s.setTeam(t.getTeamName());
			mm.add(s);

			Mine goldMine = new GoldMine();
			do {
				// Picks a point in a 400 dp square centered on the town center; the area is
				// checked without grid snapping.
				setRandomlyBetween(goldMine.loc, tcLoc.x - 200 * dp, 400 * dp, tcLoc.y - 200 * dp, 400 * dp, rand);
				goldMine.updateArea();
			} while (CollisionDetector.getInstance().checkPlaceable(goldMine.area) != null);
			mm.add(goldMine);
			Tree tree = Tree.getARandomTree();
			do {
				setRandomlyBetween(tree.loc, tcLoc.x - 200 * dp, 400 * dp, tcLoc.y - 200 * dp, 400 * dp, rand);
				tree.updateArea();
			} while (CollisionDetector.getInstance().checkPlaceable(tree.area) != null);
			mm.add(tree);
			OreMine oreMine = new OreMine();
			do {
				setRandomlyBetween(oreMine.loc, tcLoc.x - 200 * dp, 400 * dp, tcLoc.y - 200 * dp, 400 * dp, rand);
				oreMine.updateArea();
			} while (CollisionDetector.getInstance().checkPlaceable(oreMine.area) != null);
			mm.add(oreMine);
		}

		int size = mm.getTeamManager().getTeams().size();

		// Uses the sum of the sides, not the product: 3200 by 3200 px gives 6400 / 6400 = 1, so 4
		// gold mines, 150 trees and 4 ore mines, while sides adding to under 6400 px give none of
		// these extras.
		int unitAreaMultiplier = (mapWidthInPx + mapHeightInPx) / 6400;

		int numOfGoldMines = unitAreaMultiplier * 4;
		int numOfTrees = unitAreaMultiplier * 150;
		int numOfOreMines = unitAreaMultiplier * 4;

		// With 50 as the minimum and width - 50 as the range, points fall in [50, width) and [50,
		// height).
		min = 50;
		maxX = mapWidthInPx - 50;
		maxY = mapHeightInPx - 50;
		for (int i = 0; i < numOfGoldMines; i++) {
			Mine goldMine = new GoldMine();
			do {
				setRandomlyBetween(goldMine.loc, min, maxX, min, maxY, rand);
				goldMine.updateArea();
			} while (CollisionDetector.getInstance().checkPlaceable(goldMine.area) != null);
			mm.add(goldMine);
		}
		for (int i = 0; i < numOfOreMines; i++) {
			OreMine oreMine = new OreMine();
			do {
				setRandomlyBetween(oreMine.loc, min, maxX, min, maxY, rand);
				oreMine.updateArea();
			} while (CollisionDetector.getInstance().checkPlaceable(oreMine.area) != null);
			mm.add(oreMine);
		}
		for (int i = 0; i < numOfTrees; i++) {
			Tree tree = Tree.getARandomTree();
			do {
				setRandomlyBetween(tree.loc, min, maxX, min, maxY, rand);
				tree.updateArea();
			} while (CollisionDetector.getInstance().checkPlaceable(tree.area) != null);
			mm.add(tree);
		}
	}

	// Arguments are (xMin, xRange, yMin, yRange), like the int overload
	private static void setRandomlyBetween(Vector loc, float xMin, float xRange, float yMin, float yRange, Random rand) {
		// Ranges are truncated before nextInt, so 400 dp at dp 1.5 gives offsets 0 to 599.
		loc.set(rand.nextInt((int) xRange) + xMin, rand.nextInt((int) yRange) + yMin);
	}

	/**
	 * Returns true on the first TownCenter strictly within the squared distance, scanning each
	 * team's building list under its lock.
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

	private static void setRandomlyBetween(Vector v, int xMin, int xMaxMinusMin, int yMin, int yMaxMinusMin,
			Random rand) {
		v.set(rand.nextInt(xMaxMinusMin) + xMin, rand.nextInt(yMaxMinusMin) + yMin);
	}
}
