/*
 * Populates a new map from one seeded Random. Each team gets a town center in its start area,
 * three workers, a ranged unit, and a gold mine, some trees and optionally an ore mine close by.
 * After that come tree clumps and mines spread over the whole map. Resource counts scale with map
 * area and the chosen ResourceAmounts. Every placement loop retries until
 * CollisionDetector.checkPlaceable returns null, and all randomness comes from the same Random, so
 * the same seed and inputs repeat the same layout only if the order of draws is kept.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import android.graphics.RectF;

import com.melrozo.kingscastle.gameElements.resources.GoldMine;
import com.melrozo.kingscastle.gameElements.resources.Mine;
import com.melrozo.kingscastle.gameElements.resources.OreMine;
import com.melrozo.kingscastle.gameElements.resources.Tree;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

/**
 * Adds trees onto tree clumps, mines far away from each other, and adds a few trees/mines near each
 * TC.
 */
public class SeededSpawnerClumps {

	public static void loadGameElements(ManagerManager mm, int seed, int mapWidthInPx, int mapHeightInPx, ResourceAmounts resourceAmounts) {
		
		// Every position below draws from this generator in a fixed order, so adding, removing or
		// reordering a draw changes the whole layout for a given seed.
		Random rand = new Random(seed);
		
		CollisionDetector collisionDetector = CollisionDetector.getInstance();
		
		final float dp = Rpg.getDp();
		
		// The box used near a town center starts 200dp left of and above it and is 400dp wide and
		// tall, so it spans plus or minus 200dp on each axis.
		final float fourHundredDp = 400*dp;
		final float twoHundredDp = 200*dp;
		final float seventyDp = 70*dp;
		
		int numOfCloseTrees = 1;
		int goldMinesPerUnitArea = 3;
		int metalMinesPerUnitArea = 3;
		int treesPerUnitArea = 100;
		boolean haveCloseMetalMine = true;

		switch(resourceAmounts) {
		case SCARCE:
			numOfCloseTrees = 1;
			haveCloseMetalMine = false;
			
			goldMinesPerUnitArea = 1;
			metalMinesPerUnitArea = 1;
			treesPerUnitArea = 60;
			break;
		case LOW:
			numOfCloseTrees = 2;
			haveCloseMetalMine = false;
			
			goldMinesPerUnitArea = 2;
			metalMinesPerUnitArea = 2;
			treesPerUnitArea = 80;
			
			break;
		case MEDIUM:
			numOfCloseTrees = 5;
			
			goldMinesPerUnitArea = 3;
			metalMinesPerUnitArea = 3;
			treesPerUnitArea = 100;
			break;
		case HIGH:
			numOfCloseTrees = 6;
			
			goldMinesPerUnitArea = 4;
			metalMinesPerUnitArea = 4;
			treesPerUnitArea = 120;
			break;
		case PARADISE:
			numOfCloseTrees = 7;
			
			goldMinesPerUnitArea = 5;
			metalMinesPerUnitArea = 5;
			treesPerUnitArea = 140;
			break;
		default:
			break;
		}
		
		// The unit area is 2.56E06 dp squared, or 1600dp by 1600dp in pixels. Example with dp = 2
		// on a 6400 by 6400 px map: unitSizeInPx is 1.024E07 and the multiplier is 4, so MEDIUM
		// yields 12 gold mines, 400 trees and 12 ore mines.
		final float unitSizeInPx = 2.56E06f*Rpg.getDp()*Rpg.getDp();
		final float unitAreaMultiplier = mapWidthInPx*mapHeightInPx/unitSizeInPx;
		
		// The casts truncate. A multiplier of 0.5 with SCARCE gives (int)0.5 = 0 map-wide gold
		// mines.
		int numOfGoldMines = (int)(goldMinesPerUnitArea*unitAreaMultiplier);
		int numOfTrees = (int)(treesPerUnitArea*unitAreaMultiplier);
		int numOfOreMines = (int)(metalMinesPerUnitArea*unitAreaMultiplier);
				
		Vector tcLoc = new Vector();
		
		ArrayList<Team> teams = mm.getTeamManager().getTeams();
		
		// The inset is 200 raw pixels and is not scaled by dp. setRandomlyBetween needs a positive
		// width and height, so each map side must exceed 400 px.
		final RectF wholeMapResourceArea = new RectF(200, 200, mapWidthInPx - 200, mapHeightInPx - 200);
		
		final RectF[] startAreas = StartAreaCalculator.getStartAreas(teams, mapWidthInPx, mapHeightInPx);

		int count = 0;
		
		for(Team t : teams) {
			
			// If there are more teams than start areas, the index wraps to 0 and later teams share
			// areas with earlier ones.
			if(count > startAreas.length - 1) { //reset the counter
				count = 0;
			}
			RectF startArea = startAreas[count];
			count++;
			
			//keep screwing around with the location until TCs are far enough from each other.
			do{
				// 2500000 is a squared distance in raw pixels, so town centers end up at least
				// about 1581 px apart from those already in a team's building list.
				setRandomlyBetween(tcLoc, startArea, rand);
			} while(locationIsWithingDistanceOfAnotherTC(2500000, tcLoc, mm.getTeamManager().getTeams()));
			

			Building tc = t.getPlayer().getRace().getMyVersionOfA(Buildings.TownCenter);
			tc.setLoc(tcLoc.x, tcLoc.y);
			// The area is snapped to the 16dp grid and loc is then rebuilt from the snapped area,
			// so loc and area agree. The units below still use tcLoc, the unsnapped random point.
			tc.updateArea();
			GridUtil.setProperlyOnGrid(tc.area, Rpg.sixTeenDp);
			GridUtil.getLocFromArea(tc.area, tc.getPerceivedArea(), tc.loc);
			tc.setTeam(t.getTeamName());

			mm.add(tc);

			//add the 3 starting workers:
			LivingThing w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
			// The workers sit at offsets (+70dp, +70dp), (-70dp, +70dp) and (0, +70dp) from tcLoc.
			// The ranged unit sits at (0, +35dp).
			w.setLoc(tcLoc.x + seventyDp, tcLoc.y + seventyDp);
			w.setTeam(t.getTeamName());
			mm.add(w);			

			w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
			w.setLoc(tcLoc.x - seventyDp, tcLoc.y + seventyDp);
			w.setTeam(t.getTeamName());
			mm.add(w);

			w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
			w.setLoc(tcLoc.x, tcLoc.y + seventyDp);
			w.setTeam(t.getTeamName());
			mm.add(w);
			
			// add the starting ranged unit
			w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.BASIC_RANGED_SOLDIER);
			w.setLoc(tcLoc.x, tcLoc.y + 35*dp);
			w.setTeam(t.getTeamName());
			mm.add(w);
			
			
			//place a few mines & trees near town center
			Mine goldMine = new GoldMine();
			// The loop redraws inside the 400dp box around tcLoc until the snapped area is
			// placeable.
			do{
				setRandomlyBetween(goldMine.loc, tcLoc.x - twoHundredDp, tcLoc.y - twoHundredDp, fourHundredDp, fourHundredDp, rand);
				goldMine.updateArea();
				GridUtil.setProperlyOnGrid(goldMine.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(goldMine.area, goldMine.getPerceivedArea(), goldMine.loc);
			}while(collisionDetector.checkPlaceable(goldMine.area) != null);
			mm.add(goldMine);

			for(int i = 0; i < numOfCloseTrees; i++) {
				Tree tree = Tree.getARandomTree();
				
				do{
					setRandomlyBetween(tree.loc, tcLoc.x - twoHundredDp, tcLoc.y - twoHundredDp, fourHundredDp, fourHundredDp, rand);
					tree.updateArea();
					GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
					GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
				}while(collisionDetector.checkPlaceable(tree.area) != null);
				mm.add(tree);
			}
			
			// Only MEDIUM and above, plus the default case, keep this extra ore mine. SCARCE and
			// LOW switch it off.
			if(haveCloseMetalMine) {
				OreMine oreMine = new OreMine();
				do{
					setRandomlyBetween(oreMine.loc, tcLoc.x - twoHundredDp, tcLoc.y - twoHundredDp, fourHundredDp, fourHundredDp, rand);
					oreMine.updateArea();
					GridUtil.setProperlyOnGrid(oreMine.area, Rpg.sixTeenDp);
					GridUtil.getLocFromArea(oreMine.area, oreMine.getPerceivedArea(), oreMine.loc);
				}while(collisionDetector.checkPlaceable(oreMine.area) != null);
				mm.add(oreMine);
			}
		}

		//choose generic tree centers in which the tree will go around
		ArrayList<Vector> treeClumpAreas = new ArrayList<Vector>();
		// There is one clump per seven trees and each clump gets ten trees, so about 10/7 of
		// numOfTrees are placed. For example, 400 trees gives 57 clumps and 570 trees.
		int numOfTreeClumpSpots = numOfTrees/7;
		for(int i = 0; i < numOfTreeClumpSpots; i++) {
			Vector v = new Vector();

			//keep screwing around with the location until the clump center is far enough from every TC.
			do{
				// 600000 squared pixels keeps each clump center roughly 775 px or more from any
				// town center.
				setRandomlyBetween(v, wholeMapResourceArea, rand);
			} while(locationIsWithingDistanceOfAnotherTC(600000, v, mm.getTeamManager().getTeams()));
				
			treeClumpAreas.add(v);
		}
		

		float randomness = 50*dp;

		for(Vector v : treeClumpAreas) {
			for(int i = 0; i < 10; i++) {
				Tree tree = Tree.getARandomTree();
				tree.setLoc(v.x, v.y);
				tree.updateArea();
				GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);

				// All ten trees start on the clump center. Each collision calls randomize on
				// tree.loc with 50dp, starting from the snapped position of the previous try,
				// until a free spot is found.
				while(collisionDetector.checkPlaceable(tree.area) != null) {
					tree.loc.randomize(randomness, rand, true);
					tree.updateArea();
					GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
					GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
				}
				mm.add(tree);
			}
		}
		
		
		// Map-wide mines are drawn anywhere inside the inset rectangle. They have no distance rule
		// from town centers beyond the collision check.
		for(int i = 0; i < numOfGoldMines; i++) {
			Mine goldMine = new GoldMine();
			do{
				setRandomlyBetween(goldMine.loc, wholeMapResourceArea, rand);
				goldMine.updateArea();
				GridUtil.setProperlyOnGrid(goldMine.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(goldMine.area, goldMine.getPerceivedArea(), goldMine.loc);
			}while(collisionDetector.checkPlaceable(goldMine.area) != null);
			mm.add(goldMine);
		}
		
		
		for(int i = 0; i < numOfOreMines; i++) {
			OreMine oreMine = new OreMine();
			do{
				setRandomlyBetween(oreMine.loc, wholeMapResourceArea, rand);
				oreMine.updateArea();
				GridUtil.setProperlyOnGrid(oreMine.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(oreMine.area, oreMine.getPerceivedArea(), oreMine.loc);
			}while(collisionDetector.checkPlaceable(oreMine.area) != null);
			mm.add(oreMine);
		}
	}

	
	/**
	 * Will loop through the given teams, and check the location of every TC to determine if it is too
	 * close.
	 * @param distanceSquared This value will be compared with the squared distance between
	 * <b>tcLoc</b> and each TC.
	 * @param tcLoc Vector being compared to the TC locations.
	 * @param otherTeams the list of teams who can have a TC thats too close to our <b>tcLoc</b>.
	 * @return true if any TC is closer than the given squared distance.
	 */
	private static boolean locationIsWithingDistanceOfAnotherTC(int distanceSquared, Vector tcLoc, ArrayList<Team> otherTeams) {
		for(Team t : otherTeams) {
			ListPkg<Building> bPkg = t.getBm().getBuildings();
			// Each team's building package is locked while its list and size are read, so the
			// array and count are read together.
			synchronized(bPkg) {
				Building[] buildings = bPkg.list;
				int size = bPkg.size;
				for(int i = 0; i < size; i++) {
					Building b = buildings[i];
					// The comparison is strict, so a location exactly at the threshold distance is
					// accepted.
					if(b instanceof TownCenter && tcLoc.distanceSquared(b.loc) < distanceSquared) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static void setRandomlyBetween(Vector v, RectF area, Random rand) {
		setRandomlyBetween(v, area.left, area.top, area.width(), area.height(), rand);
	}
	
	private static void setRandomlyBetween(Vector v, float left, float top, float width, float height, Random rand) {
		// nextInt(bound) returns 0 to bound - 1, so the point lies in [left, left + truncated
		// width) and [top, top + truncated height). A width or height that truncates to 0 or below
		// makes nextInt throw IllegalArgumentException.
		v.set(rand.nextInt((int)width) + left,
				rand.nextInt((int)height) + top);
	}
}
