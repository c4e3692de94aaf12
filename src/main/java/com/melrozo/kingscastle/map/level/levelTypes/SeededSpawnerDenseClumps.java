/*
 * Populates a new map from a seed: for each team it picks a start area, places a town center far
 * enough from town centers already present, adds three workers and one ranged soldier beside it,
 * and scatters a gold mine, some trees and optionally an ore mine within 200dp of it. It then lays
 * out dense tree clumps away from town centers, a few lone trees, and finally gold and ore mines
 * across the map, with counts scaled by map area and the ResourceAmounts setting. Nearly every
 * placement snaps the element's area to the Rpg.sixTeenDp grid, rebuilds its loc from that area,
 * and retries while the CollisionDetector reports a blocker. The town center distance check reads
 * each team's building list, so it only sees town centers that have reached those lists.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import android.graphics.RectF;

import com.melrozo.kingscastle.gameElements.GameElement;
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
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public class SeededSpawnerDenseClumps {
    private static final String TAG = SeededSpawnerDenseClumps.class.getSimpleName();	

    /**
     * resourceAmounts only adjusts the defaults below; the map must exceed 400 px in each
     * dimension, because the map-wide resource area is inset 200 px from every edge and
     * setRandomlyBetween needs a positive size.
     */
    public static void loadGameElements(ManagerManager mm, int seed, int mapWidthInPx, int mapHeightInPx, ResourceAmounts resourceAmounts) {
        // All placement below draws from the provided seed
        Random rand = new Random(seed);
        CollisionDetector collisionDetector = CollisionDetector.getInstance();

    	float dp = Rpg.getDp();
    	float fourHundredDp = dp * 400f;
    	float twoHundredDp = dp * 200f;
    	float seventyDp = dp * 70f;
    	
    	// Trees are grouped while minerals are placed one by one
	    int numOfCloseTrees = 1;
	    // These defaults match the MEDIUM case except numOfCloseTrees, which MEDIUM raises to 5.
	    int goldMinesPerUnitArea = 3;
	    int metalMinesPerUnitArea = 3;
	    int treesPerUnitArea = 200;
	    int randomlyPlacedTrees = 30;
	    float treesPerClump = 25;
	    boolean haveCloseMetalMine = true;
	    
        // Example: SCARCE gives 125 trees and 1 gold and 1 ore mine per unit area, 10 lone trees
        // and no ore mine beside each town center; PARADISE gives 275 trees, 5 of each mine and 50
        // lone trees.
        switch(resourceAmounts) {
            case SCARCE:
            	numOfCloseTrees = 1;
            	haveCloseMetalMine = false;
            	goldMinesPerUnitArea = 1;
            	metalMinesPerUnitArea = 1;
            	treesPerUnitArea -= 75;
            	randomlyPlacedTrees -= 20;
            	break;
            case LOW:
            	numOfCloseTrees = 2;
            	haveCloseMetalMine = true;
            	goldMinesPerUnitArea = 2;
            	metalMinesPerUnitArea = 2;
            	treesPerUnitArea -= 50;
            	randomlyPlacedTrees -= 10;
            	break;
            case MEDIUM:
            	numOfCloseTrees = 5;
            	goldMinesPerUnitArea = 3;
            	metalMinesPerUnitArea = 3;
            	treesPerUnitArea += 0;
            	randomlyPlacedTrees += 0;
            	break;
            case HIGH:
            	numOfCloseTrees = 6;
            	goldMinesPerUnitArea = 4;
            	metalMinesPerUnitArea = 4;
            	treesPerUnitArea += 50;
            	randomlyPlacedTrees += 10;
            	break;
            case PARADISE:
            	numOfCloseTrees = 7;
            	goldMinesPerUnitArea = 5;
            	metalMinesPerUnitArea = 5;
            	treesPerUnitArea += 75;
            	randomlyPlacedTrees += 20;
            	break;
        }

        // A unit area is 1600dp x 1600dp
        float unitAreaMultiplier = ((float)(mapWidthInPx * mapHeightInPx)) / (1600f * 1600f * Rpg.getDp() * Rpg.getDp());
        
	    // Each count truncates toward zero: a 3200dp by 3200dp map has multiplier 4, so MEDIUM
	    // yields 12 gold mines, 12 ore mines and 800 trees, while a map under a third of a unit
	    // area gets no map-wide gold mines on MEDIUM.
	    int numOfGoldMines = (int) (goldMinesPerUnitArea * unitAreaMultiplier);
	    int numOfTrees = (int) (treesPerUnitArea * unitAreaMultiplier);
	    int numOfOreMines = (int) (metalMinesPerUnitArea * unitAreaMultiplier);
        
        // Reused for every team; setLoc receives its coordinates as floats, so each town center
        // keeps its own position.
        Vector tcLoc = new Vector();

        ArrayList<Team> teams = mm.getTeamManager().getTeams();
        
        // The 200 inset is in raw pixels, not dp.
        RectF wholeMapResourceArea = new RectF(200, 200, mapWidthInPx - 200, mapHeightInPx - 200);
        
        RectF[] starts = StartAreaCalculator.getStartAreas(teams, mapWidthInPx, mapHeightInPx);
        
        ///////
        /////// Stage 1: Place the team starting locations with minimum necessary
        ///////
        int count = 0;
        for(Team t: teams) {
        	// starts has one area per team for up to five teams and five areas beyond that, so a
        	// sixth team wraps back to the first area.
        	if(count > starts.length - 1)
        		count = 0;
        	RectF startArea = starts[count];
        	++count;
        	
            // Retries random spots until no town center lies within sqrt(2500000), about 1581 map
            // pixels; the threshold is in pixels squared, not dp.
            do {
                setRandomlyBetween(tcLoc, startArea, rand);
            } while (locationIsWithingDistanceOfATC(2500000, tcLoc, mm.getTeamManager().getTeams()));
        	
            Resources.PersonalResources pr = t.getPlayer().getPersonalResources();
            Building tc = t.getPlayer().getRace().getMyVersionOfA(Buildings.TownCenter);
            tc.setLoc(tcLoc.x, tcLoc.y);
            tc.updateArea();
            // Snap the footprint to the grid, then rebuild loc from the snapped area so position
            // and footprint agree; every later placement repeats this pair.
            GridUtil.setProperlyOnGrid(tc.area, Rpg.sixTeenDp);
            GridUtil.getLocFromArea(tc.area, tc.getPerceivedArea(), tc.loc);
            tc.setTeam(t.getTeamName());
            mm.add(tc);
            
            LivingThing w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
            w.setLoc(tcLoc.x + seventyDp, tcLoc.y + seventyDp);
            w.setTeam(t.getTeamName());
            // Population is charged only for units the manager accepted.
            if(mm.add(w)) {
                pr.incPopCurr(w.getCosts().getPopCost());
            }

            w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
            w.setLoc(tcLoc.x - seventyDp, tcLoc.y + seventyDp);
            w.setTeam(t.getTeamName());
            if(mm.add(w)) {
                pr.incPopCurr(w.getCosts().getPopCost());
            }

            w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
            w.setLoc(tcLoc.x, tcLoc.y + seventyDp);
            w.setTeam(t.getTeamName());
            if(mm.add(w)) {
                pr.incPopCurr(w.getCosts().getPopCost());
            }

            w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.BASIC_RANGED_SOLDIER);
            w.setLoc(tcLoc.x, tcLoc.y + dp * 35);
            w.setTeam(t.getTeamName());
            if(mm.add(w)) {
                pr.incPopCurr(w.getCosts().getPopCost());
            }
            
            ///////
            /////// Stage 2: Place some close resources
            ///////
            Mine goldMine = new GoldMine();
            do {
            	// A 400dp square centred on tcLoc, so the mine lands within 200dp of the town
            	// center on each axis; a blocked spot triggers a fresh draw in the same square.
            	setRandomlyBetween(goldMine.loc, tcLoc.x - twoHundredDp, tcLoc.y - twoHundredDp, fourHundredDp, fourHundredDp, rand);
            	goldMine.updateArea();
            	GridUtil.setProperlyOnGrid(goldMine.area, Rpg.sixTeenDp);
            	GridUtil.getLocFromArea(goldMine.area, goldMine.getPerceivedArea(), goldMine.loc);
            } while(collisionDetector.checkPlaceable(goldMine.area) != null);
            mm.add(goldMine);
            
			for(int i = 0; i < numOfCloseTrees; ++i) {
				Tree tree = Tree.getARandomTree();
				do {
	                setRandomlyBetween(tree.loc, tcLoc.x - twoHundredDp, tcLoc.y - twoHundredDp, fourHundredDp, fourHundredDp, rand);
	                tree.updateArea();
	                GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
	                GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
				} while(collisionDetector.checkPlaceable(tree.area) != null);	
				mm.add(tree);
			}
            
			if(haveCloseMetalMine) {
				OreMine oreMine = new OreMine();
				do {
	                setRandomlyBetween(oreMine.loc, tcLoc.x - twoHundredDp, tcLoc.y - twoHundredDp, fourHundredDp, fourHundredDp, rand);
					oreMine.updateArea();
					GridUtil.setProperlyOnGrid(oreMine.area, Rpg.sixTeenDp);
					GridUtil.getLocFromArea(oreMine.area, oreMine.getPerceivedArea(), oreMine.loc);
				} while(collisionDetector.checkPlaceable(oreMine.area) != null);
				mm.add(oreMine);
			}
        }
        
        
        
        ///////
        /////// Stage 3: Let's make a few small groups of trees
        ///////	-inefficiently group them by choosing a few random points far away from town centers and putting trees near them
        // Each group gets treesPerClump trees
		ArrayList<Vector> treeClumpAreas = new ArrayList<Vector>();
		// With 800 trees this gives 32 clump centres; trees short of a full clump of 25 are
		// dropped, so 810 trees still make 32 clumps.
		int numOfTreeClumpSpots = (int) ((numOfTrees / treesPerClump));
		Vector v;
		for(int i = 0; i < numOfTreeClumpSpots; ++i) {
		    v = new Vector();
			do {
	            setRandomlyBetween(v, wholeMapResourceArea, rand);
			} while (locationIsWithingDistanceOfATC(600000, v, mm.getTeamManager().getTeams()));
			treeClumpAreas.add(v);
		}
		
		// now that we have clump areas, let's place the trees randomly in a very specific area
		float randomness = 50f * dp;
		for(Iterator<Vector> it = treeClumpAreas.iterator(); it.hasNext();) {
			v = it.next();
			
			// The int counter is compared against the float treesPerClump, giving 25 trees per
			// clump.
			for(int i = 0; i < treesPerClump; ++i) {
				Tree tree = Tree.getARandomTree();
				// Every tree starts on the clump centre and is pushed outward by collisions, which
				// packs the clump densely.
				tree.setLoc(v.x, v.y);
	            tree.updateArea();
	            GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
	            GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
				
	            GameElement ge;
	    	    // ge is the element blocking the tree; the tree moves one of ge's widths and/or
	    	    // heights away from ge's location on randomly chosen axes. Example: ge at (500,
	    	    // 500) with a 32-wide area, changeX and upX true, changeY false gives newX 468
	    	    // with y unchanged. When both change flags are false the position stays put and
	    	    // the loop draws new flags.
	    	    while((ge = collisionDetector.checkPlaceable(tree.area)) != null) {
	    			// Move the tree next to whatever it collided with
	    			boolean changeX = rand.nextBoolean();
	    			boolean changeY = rand.nextBoolean();
	    			boolean upX = rand.nextBoolean();
	    			boolean upY = rand.nextBoolean();
	    			float newX = tree.loc.x;
	    			float newY = tree.loc.y;
	    			if(changeX) {
	    				newX = ge.loc.x + (upX ? -ge.area.width() : ge.area.width());
	    			}
	    			if(changeY) {
	    				newY = ge.loc.y + (upY ? -ge.area.height() : ge.area.height());
	    			}
	    			tree.setLoc(newX, newY);
	    		    tree.updateArea();
	    		    GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
	    		    GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
	    		}
	    	    mm.add(tree);
			}
		}
		
		///////
        /////// Stage 4: Let's make a few lonely trees
        ///////
		for(int i = 0; i < randomlyPlacedTrees; ++i) {
			Tree tree = Tree.getARandomTree();
			// Lone trees may start anywhere on the map, including the 200 px margin that mines and
			// clump centres avoid.
			tree.setLoc(rand.nextFloat() * mapWidthInPx, rand.nextFloat() * mapHeightInPx);
			tree.updateArea();
		    GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
		    GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
			// On a collision the current spot is shifted with Vector.randomize using the 50dp
			// randomness from stage 3, repeating until free, instead of drawing a fresh map
			// position.
			while((collisionDetector.checkPlaceable(tree.area)) != null) {
		    	tree.loc.randomize(randomness, rand, true);
			    tree.updateArea();
			    GridUtil.setProperlyOnGrid(tree.area, Rpg.sixTeenDp);
			    GridUtil.getLocFromArea(tree.area, tree.getPerceivedArea(), tree.loc);
			}
			mm.add(tree);
		}
		
		///////
        /////// Stage 5: Let's make lots of random gold mines
        ///////
        for(int i = 0; i < numOfGoldMines; ++i) {
        	Mine goldMine = new GoldMine();
            do {
                // A blocked mine is redrawn anywhere in the inset area rather than nudged.
                setRandomlyBetween(goldMine.loc, wholeMapResourceArea, rand);
                goldMine.updateArea();
                GridUtil.setProperlyOnGrid(goldMine.area, Rpg.sixTeenDp);
                GridUtil.getLocFromArea(goldMine.area, goldMine.getPerceivedArea(), goldMine.loc);
            } while(collisionDetector.checkPlaceable(goldMine.area) != null);
            mm.add(goldMine);
        }
        
        ///////
        /////// Stage 6: Let's make lots of random metal mines
        ///////
        for(int i = 0; i < numOfOreMines; ++i) {
        	OreMine oreMine = new OreMine();
            do {
                setRandomlyBetween(oreMine.loc, wholeMapResourceArea, rand);
                oreMine.updateArea();
                GridUtil.setProperlyOnGrid(oreMine.area, Rpg.sixTeenDp);
                GridUtil.getLocFromArea(oreMine.area, oreMine.getPerceivedArea(), oreMine.loc);
            } while(collisionDetector.checkPlaceable(oreMine.area) != null);
            mm.add(oreMine);
        }
    }

    /**
     * Holds each ListPkg's lock while reading list and size so the pair is read together; returns
     * true at the first TownCenter of any team strictly closer than sqrt(distanceSquared), and
     * false when none is, which lets the first team take any spot.
     */
    private static boolean locationIsWithingDistanceOfATC(int distanceSquared, Vector tcLoc, ArrayList<Team> otherTeams) {
        for(Team t: otherTeams) {
            ListPkg<Building> bPkg = t.getBm().getBuildings();
            synchronized(bPkg) {
                Building[] buildings = bPkg.list;
                int size = bPkg.size;
                for (int i = 0; i < size; i++) {
                    Building b = buildings[i];
                    if (b instanceof TownCenter && (tcLoc.distanceSquared(b.loc) < distanceSquared)) {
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
        // nextInt needs a positive bound, so width and height must truncate to at least 1; offsets
        // are whole pixels. Example: left 200, width 400.7 gives x from 200 to 599.
        v.set(rand.nextInt((int)width) + left, rand.nextInt((int)height) + top);
    }
    
}
