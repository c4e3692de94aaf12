/*
 * Spawns trees onto the map in up to three passes, each handed the part of the overall tree total
 * that earlier passes left unused. First, trees are placed around given locations. Next, whole
 * preset clumps are placed at given or randomly chosen clump centres. Last, single trees are
 * sprinkled at random placeable spots. Every tree goes to ManagerManager.add, and only trees it
 * accepts are counted. The clump pass counts its trees in a static field that it resets first and
 * that the three layout methods increment.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import android.graphics.RectF;

import com.melrozo.kingscastle.ai.AIBuildingBuilder;
import com.melrozo.kingscastle.gameElements.resources.LargeTree;
import com.melrozo.kingscastle.gameElements.resources.SmallTree;
import com.melrozo.kingscastle.gameElements.resources.SpruceTree;
import com.melrozo.kingscastle.gameElements.resources.Tree;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

/**
 * Every member is static. The clump count lives in a class field, so the layout methods only
 * report their results through that field during a spawnTreeClumps call.
 */
public class TreeSpawner{
	private static final String TAG = "TreeSpawner";
	// Trees accepted by mm.add in the current spawnTreeClumps call.
	private static int clumpTreesAdded;
	
	/**
	 * Returns true on every path. A total of 0 stops before any pass runs.
	 */
	public static boolean spawnTrees(TreeSpawningParams params){
		int maxNumTrees = params.getTotalNumberOfTrees();
		if(maxNumTrees == 0) return true;
		int treesSpawned = 0;
		ArrayList<Vector> locs = params.getSpawnFewHereLocs();
		// Try to spawn a few at the spawnFewHereLocs if any.
		if(locs != null && !locs.isEmpty()){
			// The budget passed on is the total minus what has been spawned so far. This pass only
			// checks it for zero, so the number placed here follows numTreesNearSpawnHereLocs per
			// location.
			treesSpawned += spawnTreesNearTheseLocs(locs, params.getNumTreesNearSpawnHereLocs(), maxNumTrees - treesSpawned, ManagerManager.getInstance());
		}
		if(treesSpawned >= maxNumTrees) return true;
		//Try to spawn some clumps of trees if any.
		locs = params.getTreeClumpAreas();
		// With no clump centres given, numTreeClumps centres are generated. The list is passed in
		// non-null, so getTreeClumpLocs fills it in place and its return value is not needed. A
		// negative numTreeClumps or a null map area makes that call throw.
		if(locs == null){
			locs = new ArrayList<Vector>();
			getTreeClumpLocs(locs, params.getNumTreeClumps(), params.getMapArea(), params.getNoSpawnZones());
		}
		// Each centre in locs is snapped to the grid in place by the layout method chosen for it.
		// Clumps are placed whole, so the count returned can go past the remaining budget.
		treesSpawned += spawnTreeClumps(locs, params.getTreesPerClump(), maxNumTrees - treesSpawned, ManagerManager.getInstance());
		if(treesSpawned >= maxNumTrees) return true;
		//finally, Try to spawn a few random trees sprinkled around the map.
		treesSpawned += spawnRandomTrees(params.getNumOfTreesToRandomlyPlace(), maxNumTrees - treesSpawned, params.getMapArea(), params.getNoSpawnZones(), ManagerManager.getInstance());
		if(treesSpawned >= maxNumTrees) return true;
		return true;
	}
	
	/**
	 * Places min(numOfTreesToRandomlyPlace, maxNumTrees) trees. For example, 10 requested with 4
	 * left in the budget gives at most 4. Only width and height of mapArea2 are used, so positions
	 * fall in [0, width) by [0, height) regardless of the rectangle's left and top.
	 */
	private static int spawnRandomTrees(int numOfTreesToRandomlyPlace, int maxNumTrees, RectF mapArea2, ArrayList<RectF> theseAreasAreNotPlaceable, ManagerManager mm) {
		if(maxNumTrees == 0) return 0;
		int treesSpawned = 0;
		Random rand = new Random();
		int width = (int) mapArea2.width();
		int height = (int) mapArea2.height();
		// Only a tree that was actually added counts towards the total.
		for(int i = 0; i < numOfTreesToRandomlyPlace && i < maxNumTrees;){
			// Each pass of the outer loop draws a new random tree. A tree that mm.add rejects is
			// dropped, and another one is tried without advancing i.
			Tree tree = Tree.getARandomTree();
			do{
				tree.loc.set(rand.nextInt(width), rand.nextInt(height));
				tree.updateArea();
				// The area is snapped to the 16dp grid first, and the location is then recomputed
				// from the snapped area, so loc and area agree before the placeable test.
				GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
			}while(!GridUtil.isPlaceable(tree.area));
			if(mm.add(tree)){
				treesSpawned++;
				i++;
			}
		}
		return treesSpawned;
	}

	private static int spawnTreeClumps(ArrayList<Vector> treeClumpAreas, int treesPerClump, int maxNumTrees, ManagerManager mm) {
		if(maxNumTrees == 0) return 0;
		Random rand = new Random();
		// The count is reset per call, so the value returned covers only the clumps of this call.
		clumpTreesAdded = 0;
		for(Vector loc : treeClumpAreas){
			// Each centre gets one of three layouts with equal odds. nextInt(3) yields only 0, 1
			// or 2, so the default branch is never taken.
			switch(rand.nextInt(3)){
				case 0 : spawnTreeClump0(loc, mm);
						 break;
				case 1 : spawnTreeClump1(loc, mm);
						 break;
				case 2 : spawnTreeClump2(loc, mm);
						 break;
				default: spawnTreeClump0(loc, mm);
						 break;
			}
		}
		
		return clumpTreesAdded;
	}

	private static void spawnTreeClump0(Vector loc, ManagerManager mm) {
		float locX = loc.x;
		float locY = loc.y;
		// Java's % keeps the sign of the dividend, so this rounds toward zero rather than down.
		// With a grid size of 32, x = 100 gives 100 - 4 = 96, and x = -10 gives -10 - (-10) = 0.
		locX = locX - locX % Rpg.gridSize;
		locY = locY - locY % Rpg.gridSize;
		// The snapped centre is written back into the caller's Vector, so the clump-location list
		// itself is changed.
		loc.set(locX, locY);
		ArrayList<Tree> trees = new ArrayList<Tree>(); 
		locX = loc.x;
		locY = loc.y;
		// Offsets below are in dp units and scale with the device density. For example, -91*dp
		// places the first spruce 91dp left of the snapped centre.
		float dp = Rpg.getDp();
		
		Tree t;
		
		// Within a type the offsets step in multiples of 16dp from a fixed remainder. Spruce x
		// values are 5 mod 16 (-91 = -96 + 5) and y values are 13 mod 16. Large trees are 10.5 and
		// 9, small trees 2.5 and 5. New entries that keep these remainders stay in step with the
		// rest.
		t = new SpruceTree();
		t.loc.set(locX + -91*dp, locY + -3*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -75*dp, locY + -35*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -43*dp, locY + -51*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -11*dp, locY + -67*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + -3*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -5.5f*dp, locY + -39*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -45.5f*dp, locY + -27*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -21.5f*dp, locY + -7*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -69.5f*dp, locY + 25*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 42.5f*dp, locY + -39*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 58.5f*dp, locY + -71*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 58.5f*dp, locY + -7*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 106.5f*dp, locY + 25*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 21*dp, locY + -67*dp);
		trees.add(t);		
		
		t = new SpruceTree();
		t.loc.set(locX + 37*dp, locY + -99*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -91*dp, locY + 61*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 21*dp, locY + -3*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -21.5f*dp, locY + 25*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 58.5f*dp, locY + 25*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 21*dp, locY + 29*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 85*dp, locY + -35*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 101*dp, locY + -3*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + 61*dp);
		trees.add(t);

		t = new SmallTree();
		t.loc.set(locX + -77.5f*dp, locY + 85*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 82.5f*dp, locY + 53*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 42.5f*dp, locY + 57*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -27*dp, locY + 61*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 2.5f*dp, locY + 53*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 5*dp, locY + 77*dp);
		trees.add(t);

		
		Tree tree;
		// updateArea must run after loc is set so the area matches it. These trees get no
		// GridUtil.isPlaceable check, so whether an overlapping tree is kept is decided by mm.add
		// alone; each accepted tree is counted in clumpTreesAdded.
		for(int i = 0; i < trees.size(); i++){
			tree = trees.get(i);
			tree.updateArea();
			if(mm.add(tree)) clumpTreesAdded++;
		}
	}
	
	/**
	 * This is the same procedure as the first layout with a wider preset spread: offsets run from
	 * -171dp to 165dp in x and from -131dp to 157dp in y. The per-type 16dp remainders are the
	 * same.
	 */
	private static void spawnTreeClump1(Vector loc, ManagerManager mm) {
		float locX = loc.x;
		float locY = loc.y;
		locX = locX - locX % Rpg.gridSize;
		locY = locY - locY % Rpg.gridSize;
		loc.set(locX, locY);
		ArrayList<Tree> trees = new ArrayList<Tree>(); 
		locX = loc.x;
		locY = loc.y;
		float dp = Rpg.getDp();
		
		Tree t;
		
		t = new SpruceTree();
		t.loc.set(locX + -11*dp, locY + 157*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 26.5f*dp, locY + 137*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 58.5f*dp, locY + 105*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 106.5f*dp, locY + 89*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 122.5f*dp, locY + 57*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -53.5f*dp, locY + 137*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -53.5f*dp, locY + 105*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -13.5f*dp, locY + 133*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -11*dp, locY + 109*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 21*dp, locY + 109*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + 77*dp);
		trees.add(t);

	
		t = new SpruceTree();
		t.loc.set(locX + 133*dp, locY + 29*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 165*dp, locY + 13*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 165*dp, locY + -19*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 149*dp, locY + -51*dp);
		trees.add(t);

		t = new SmallTree();
		t.loc.set(locX + 114.5f*dp, locY + -75*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 117*dp, locY + -51*dp);
		trees.add(t);
		t = new LargeTree();
		
		t.loc.set(locX + 122.5f*dp, locY + -23*dp);
		trees.add(t);

		t = new SmallTree();
		t.loc.set(locX + 130.5f*dp, locY + 5*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 85*dp, locY + -67*dp);
		trees.add(t);

		t = new LargeTree();
		t.loc.set(locX + 90.5f*dp, locY + -103*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 53*dp, locY + -115*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 10.5f*dp, locY + -103*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 53*dp, locY + -83*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 85*dp, locY + -35*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 101*dp, locY + 29*dp);
		trees.add(t);		

		t = new SmallTree();
		t.loc.set(locX + 98.5f*dp, locY + 5*dp);
		trees.add(t);

		t = new SmallTree();
		t.loc.set(locX + 82.5f*dp, locY + -11*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 85*dp, locY + 61*dp);
		trees.add(t);

		t = new SmallTree();
		t.loc.set(locX + 66.5f*dp, locY + 85*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 34.5f*dp, locY + 85*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 21*dp, locY + -131*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 58.5f*dp, locY + 25*dp);
		trees.add(t);

		t = new LargeTree();
		t.loc.set(locX + 42.5f*dp, locY + 57*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 42.5f*dp, locY + -23*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 66.5f*dp, locY + 5*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 34.5f*dp, locY + 5*dp);
		trees.add(t);
				
		t = new SpruceTree();
		t.loc.set(locX + 21*dp, locY + 29*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -21.5f*dp, locY + 25*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 5*dp, locY + 77*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -27*dp, locY + 61*dp);
		trees.add(t);

		t = new SmallTree();
		t.loc.set(locX + 2.5f*dp, locY + 53*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -29.5f*dp, locY + 85*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 42.5f*dp, locY + -55*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 5*dp, locY + -3*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 5*dp, locY + -35*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 18.5f*dp, locY + -75*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 2.5f*dp, locY + -59*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -13.5f*dp, locY + -75*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -27*dp, locY + -99*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -13.5f*dp, locY + -123*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + -99*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -45.5f*dp, locY + -75*dp);
		trees.add(t);

		t = new SmallTree();
		t.loc.set(locX + -77.5f*dp, locY + -75*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -27*dp, locY + -51*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -27*dp, locY + -3*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -29.5f*dp, locY + -27*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -69.5f*dp, locY + 41*dp);
		trees.add(t);
				
		t = new LargeTree();
		t.loc.set(locX + -69.5f*dp, locY + -55*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + -19*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + 13*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -101.5f*dp, locY + -23*dp);
		trees.add(t);

		t = new LargeTree();
		t.loc.set(locX + -101.5f*dp, locY + 9*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -107*dp, locY + 45*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -139*dp, locY + 13*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -91*dp, locY + 77*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -91*dp, locY + 109*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -123*dp, locY + 77*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -139*dp, locY +45*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -171*dp, locY + 29*dp);
		trees.add(t);
		
		// Areas are rebuilt from the final locations before adding. Trees that mm.add rejects are
		// skipped without any replacement.
		Tree tree;
		for(int i = 0; i < trees.size(); i++){
			tree = trees.get(i);
			tree.updateArea();
			if(mm.add(tree)) clumpTreesAdded++;
		}
	}
	
	/**
	 * This is the third preset layout, built the same way. Offsets run from -155dp to 165dp in x
	 * and from -123dp to 121dp in y.
	 */
	private static void spawnTreeClump2(Vector loc, ManagerManager mm) {
		float locX = loc.x;
		float locY = loc.y;
		locX = locX - locX % Rpg.gridSize;
		locY = locY - locY % Rpg.gridSize;
		loc.set(locX, locY);
		ArrayList<Tree> trees = new ArrayList<Tree>(); 
		locX = loc.x;
		locY = loc.y;
		float dp = Rpg.getDp();

		Tree t;
		t = new LargeTree();
		t.loc.set(locX + -21.5f*dp, locY + -87*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 26.5f*dp, locY + -87*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 26.5f*dp, locY + -55*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 58.5f*dp, locY + -23*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 90.5f*dp, locY + 9*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -69.5f*dp, locY + -71*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -107*dp, locY + -51*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -139*dp, locY + -35*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -155*dp, locY + -3*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -155*dp, locY + 29*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -123*dp, locY + 45*dp);
		trees.add(t);

		t = new LargeTree();
		t.loc.set(locX + 10.5f*dp, locY + -23*dp);
		trees.add(t);

		t = new LargeTree();
		t.loc.set(locX + -21.5f*dp, locY + -55*dp);
		trees.add(t);

		t = new LargeTree();
		t.loc.set(locX + -69.5f*dp, locY + -39*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -123*dp, locY + 13*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -125.5f*dp, locY + -11*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -109.5f*dp, locY + -27*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -27*dp, locY + -19*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + 10.5f*dp, locY + 9*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -91*dp, locY + -3*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 53*dp, locY + 13*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + -3*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -27*dp, locY + 13*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -91*dp, locY + 29*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + 29*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 53*dp, locY + 45*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 21*dp, locY + 45*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -21.5f*dp, locY + 41*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + -91*dp, locY + 61*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -59*dp, locY + 61*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + -27*dp, locY + 77*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 5*dp, locY + 77*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 37*dp, locY + 77*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 18.5f*dp, locY + 101*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -13.5f*dp, locY + 101*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -61.5f*dp, locY + 85*dp);
		trees.add(t);
		
		t = new LargeTree();
		t.loc.set(locX + -5.5f*dp, locY + 121*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 69*dp, locY + -51*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 101*dp, locY + -19*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 101*dp, locY + -51*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 69*dp, locY + -83*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 98.5f*dp, locY + -75*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 18.5f*dp, locY + -107*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 133*dp, locY + -35*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 133*dp, locY + -3*dp);
		trees.add(t);

		t = new SpruceTree();
		t.loc.set(locX + 85*dp, locY + 45*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 69*dp, locY + 77*dp);
		trees.add(t);				
				
		t = new SpruceTree();
		t.loc.set(locX + -43*dp, locY + 109*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 101*dp, locY + 77*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 117*dp, locY + 45*dp);
		trees.add(t);
	
		t = new SmallTree();
		t.loc.set(locX + 130.5f*dp, locY + 21*dp);
		trees.add(t);
		
		t = new SpruceTree();
		t.loc.set(locX + 165*dp, locY + -3*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 50.5f*dp, locY + 101*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 34.5f*dp, locY + 117*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -61.5f*dp, locY + -91*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + -13.5f*dp, locY + -107*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 2.5f*dp, locY + -123*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 162.5f*dp, locY + -27*dp);
		trees.add(t);
		
		t = new SmallTree();
		t.loc.set(locX + 162.5f*dp, locY + 21*dp);
		trees.add(t);

		// As in the other layouts, each accepted tree increments the shared clumpTreesAdded count
		// that spawnTreeClumps returns.
		Tree tree;
		for(int i = 0; i < trees.size(); i++){
			tree = trees.get(i);
			tree.updateArea();
			if(mm.add(tree)) clumpTreesAdded++;
		}
	}

	/**
	 * Appends numTreeClumps random points to targetLocs and returns the list. A null targetLocs is
	 * replaced by a new list, so callers must use the return value. Points already in targetLocs
	 * also count for spacing. Throws IllegalArgumentException when mapArea is null or
	 * numTreeClumps is below 0 (a map without resources has no clumps).
	 */
	public static ArrayList<Vector> getTreeClumpLocs(ArrayList<Vector> targetLocs, int numTreeClumps, RectF mapArea, ArrayList<RectF> noSpawnZones) {
		// A numTreeClumps of 0 passes this check and returns the list with nothing added.
		if(mapArea == null || numTreeClumps < 0){
			throw new IllegalArgumentException("getTreeClumpLocs() -> mapArea = " + mapArea + " numTreeClumps = " + numTreeClumps);
		}
		if(targetLocs == null){
			targetLocs = new ArrayList<Vector>();
		}
		if(noSpawnZones == null){
			noSpawnZones = new ArrayList<RectF>();
		}
		Random rand = new Random();
		int width = (int) mapArea.width();
		int height = (int) mapArea.height();
		// Distances are compared squared, which avoids a square root. A candidate closer than
		// twoFiddyDp to any existing point is rejected.
		float distBetweenTreeClumps = (float) Math.pow(Rpg.twoFiddyDp, 2);
		// for each tree clump.
		Vector loc;
		boolean valid;
		// i advances only once a valid spot is found, so every one of the numTreeClumps points is
		// added. The search has no attempt limit.
		for(int i = 0; i < numTreeClumps;){
			loc = new Vector();
			// Find a location that does not touch any of the noSpawn areas or any previously found locations.
			do{
				valid = true;
				// Candidates are whole-number positions in [0, width) by [0, height). They are
				// measured from the origin, not from mapArea's left and top.
				loc.set(rand.nextInt(width), rand.nextInt(height));
				for(RectF areaProtected : noSpawnZones){
					// Only the centre point is tested against the zones. Trees of a clump drawn
					// around that centre can still land inside a zone.
					if(areaProtected.contains(loc.x, loc.y)){
						valid = false;
						break;
					}
				}
				if(valid){ // check that the tree clump is not too near other tree clumps.
					// This includes points that were in targetLocs before the call as well as
					// those added earlier in this loop.
					for(Vector v : targetLocs){
						if(v.distanceSquared(loc) < distBetweenTreeClumps){
							valid = false;
							break;
						}
					}
				}
			}while(!valid);
			// we found a spot.
			targetLocs.add(loc);
			i++;
		}
		
		return targetLocs;
	}

	/**
	 * For each location, numOfCloseTrees accepted trees are placed near it. maxNumTrees only stops
	 * the call when it is zero, so the total can reach locs.size() times numOfCloseTrees.
	 * Locations in locs are read but not changed.
	 */
	public static int spawnTreesNearTheseLocs(ArrayList<Vector> locs, int numOfCloseTrees, int maxNumTrees, ManagerManager mm) {
		if(maxNumTrees == 0) return 0;
		int treesSpawned = 0;
		Random rand = new Random();
		RectF percArea = new RectF();
		RectF tempArea = new RectF();
		for(Vector loc : locs){
			// Only a tree that was actually added counts towards numOfCloseTrees.
			for(int i = 0; i < numOfCloseTrees;){
				Tree tree = Tree.getARandomTree();
				tree.loc.set(loc);
				// The start point is 64dp above the location and then either another 64dp up or
				// back down. For a location at y = 500, the start is y = 372 or y = 500 in those
				// units.
				tree.loc.y -= Rpg.sixtyFourDp;
				if(rand.nextBoolean()){
					tree.loc.y -= Rpg.sixtyFourDp;					
				}
				else{
					tree.loc.y += Rpg.sixtyFourDp;
				}
				// percArea is derived from the tree's perceived area with a 16dp margin and is
				// used as the shape that setNear offsets to each candidate position.
				ResourceSpawner.getAreaSlightlyLarger(percArea, tree.getPerceivedArea(), Rpg.sixTeenDp);
				try {
					// ResourceSpawner.setNear is given up to 2000 ms and tempArea as scratch. It
					// moves tree.loc to the spot it finds, and the area is then rebuilt and
					// snapped from that spot.
					ResourceSpawner.setNear(tree.loc, tempArea, percArea, rand, 2000) ;
					tree.updateArea();
					GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
					GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
					if(mm.add(tree)){
						treesSpawned++;
						i++;
					}
				} catch (AIBuildingBuilder.BuildTimeOutException e) {
					e.printStackTrace();
				}
			}
		}
		
		
		return treesSpawned;
	}
	
	/**
	 * Scans grid cells around loc, outward in growing square windows, for the first position where
	 * percArea, offset to that cell and snapped to the 16dp grid, is placeable. loc is overwritten
	 * with each candidate and finally with the position taken from the snapped area. area is used
	 * as scratch. A BuildTimeOutException is thrown once allowedTimeToFindPos milliseconds have
	 * passed.
	 */
	static boolean setNear(Vector loc, RectF area, RectF percArea, Random rand, int allowedTimeToFindPos) throws AIBuildingBuilder.BuildTimeOutException{
		long timeOutAt = System.currentTimeMillis() + allowedTimeToFindPos;
		float locX = loc.x;
		float locY = loc.y;
		float gridSize = Rpg.gridSize;
		
		// The first window spans 5 cells before locX to 6 after, and 6 before locY to 5 after. The
		// upper bounds are exclusive, giving 11 columns by 11 rows.
		float bottomLeftX = locX - gridSize*5;
		float bottomLeftY = locY - gridSize*6;
		float topRightX = locX + gridSize*6;
		float topRightY = locY + gridSize*5;
		
		boolean loop = true;
		float incVal = gridSize*4;
		do{
			for(float y = bottomLeftY; y < topRightY; y += gridSize){
				for(float x = bottomLeftX; x < topRightX; x += gridSize){
					// Inside the loops x stays below topRightX and y below topRightY. Of the four
					// corner tests, only the bottom-left one can match and skip a cell.
					if((x == bottomLeftX || x == topRightX) && (y == bottomLeftY || y == topRightY)){
						continue;
					}
					loc.set(x, y);
					// percArea is treated as relative to the origin, so offsetting a copy by loc
					// places it at the candidate cell.
					area.set(percArea);
					area.offset(loc.x, loc.y);
					GridUtil.setProperlyOnGrid(area, Rpg.sixTeenDp);
					// Rows are scanned from bottomLeftY upward and left to right within each row.
					// The first placeable cell wins.
					if(GridUtil.isPlaceable(area)){
						GridUtil.getLocFromArea(area, percArea, loc);
						return true;
					}
					// The clock is checked after every failed cell, after every row and after
					// every widening. A scan that cannot finish within the allowed time therefore
					// ends in an exception rather than a result.
					if(timeOutAt < System.currentTimeMillis()){
						throw new AIBuildingBuilder.BuildTimeOutException();
					}
				}
				if(timeOutAt < System.currentTimeMillis()){
					throw new AIBuildingBuilder.BuildTimeOutException();
				}
			}
			// Each pass widens the window by 4 cells on every side and rescans the cells already
			// tried. The second window is 19 columns by 19 rows.
			bottomLeftX = bottomLeftX - incVal;
			bottomLeftY = bottomLeftY - incVal;
			topRightX = topRightX + incVal;
			topRightY = topRightY + incVal;
			if(timeOutAt < System.currentTimeMillis()){
				throw new AIBuildingBuilder.BuildTimeOutException();
			}
		}while(loop);
		// loop is never set to false, so the method only ends by returning true from the scan or
		// by throwing. This line is never reached.
		return false;
	}
}
