/*
 * Places gold mines, ore mines and trees on a new map, with counts scaled by map area against a
 * 1600dp square and set by the chosen ResourceAmounts level. loadResources first puts a gold mine
 * next to each spawn location in tcLocs, plus an ore mine there when the level allows. It does
 * this through setNear, a grid search that spreads outward from that point until a placeable spot
 * is found or a time limit passes. It then fills in the tree settings and runs the tree spawner,
 * and finally drops the remaining mines at random grid-aligned spots, handing every placed mine to
 * the ManagerManager.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import android.graphics.RectF;

import com.melrozo.kingscastle.ai.AIBuildingBuilder;
import com.melrozo.kingscastle.gameElements.resources.GoldMine;
import com.melrozo.kingscastle.gameElements.resources.Mine;
import com.melrozo.kingscastle.gameElements.resources.OreMine;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class ResourceSpawner {

    private static final String TAG = "ResourceSpawner";

    /**
     * Everything is read from p. When any random mine is placed, the map must be wider and taller
     * than 400px, because those mines are drawn from a rectangle inset 200px on each side and
     * Random.nextInt rejects a non-positive bound.
     */
    public static void loadResources(ResourceSpawnerParams p) {
        Random rand = new Random();
        CollisionDetector cd = CollisionDetector.getInstance();

        ResourceAmounts resourceAmount = p.getResourceAmounts();
        float mapWidth = p.getMapWidthInPx();
        float mapHeight = p.getMapHeightInPx();
        ManagerManager mm = p.getMm();

        float dp = Rpg.getDp();
        float threeHundredDp = dp * 300;


        // Area factor against a 1600dp by 1600dp map: a 3200dp by 1600dp map gives 2.0, so
        // MEDIUM's 3 gold mines per unit area become 6.
        float areaRelToNormal = mapWidth * mapHeight / ((1600 * dp) * (1600 * dp));

        int numGoldMinesNearSpawnHere = 1;
        boolean haveCloseMetalMine = true;
        int numOfGoldMinesPerUnitArea = 3;
        int numOfMetalMinesPerUnitArea = 3;

        int numOfTreesPerUnitArea = 200;
        int numOfTreesToRandomlyPlace = 30;
        int numOfTreeClumpSpotsPerUnitArea = 10;
        int numOfTrees = (int) (numOfTreesPerUnitArea * areaRelToNormal);
        float treesPerClump = 20;

        // Adjusts the defaults per level. MEDIUM, HIGH and PARADISE leave haveCloseMetalMine at
        // its default true, and only HIGH and PARADISE raise treesPerClump. For SCARCE the tree
        // figures become 140 per unit area, 10 randomly placed trees and 6 clump spots.
        switch (resourceAmount) {
            case NONE:
                numGoldMinesNearSpawnHere = 0;
                haveCloseMetalMine = false;
                numOfGoldMinesPerUnitArea = 0;
                numOfMetalMinesPerUnitArea = 0;
                numOfTreesToRandomlyPlace = 0;
                numOfTreeClumpSpotsPerUnitArea = 0;
                break;
            case SCARCE:
                numGoldMinesNearSpawnHere = 1;
                haveCloseMetalMine = false;
                numOfGoldMinesPerUnitArea = 1;
                numOfMetalMinesPerUnitArea = 1;

                numOfTreesPerUnitArea = numOfTreesPerUnitArea - 60;
                numOfTreesToRandomlyPlace = numOfTreesToRandomlyPlace - 20;
                numOfTreeClumpSpotsPerUnitArea = numOfTreeClumpSpotsPerUnitArea - 4;
                break;

            case LOW:
                numGoldMinesNearSpawnHere = 2;
                haveCloseMetalMine = true;
                numOfGoldMinesPerUnitArea = 2;
                numOfMetalMinesPerUnitArea = 2;

                numOfTreesPerUnitArea = numOfTreesPerUnitArea - 40;
                numOfTreesToRandomlyPlace = numOfTreesToRandomlyPlace - 10;
                numOfTreeClumpSpotsPerUnitArea = numOfTreeClumpSpotsPerUnitArea - 2;
                break;
            case MEDIUM:
                numGoldMinesNearSpawnHere = 5;
                numOfGoldMinesPerUnitArea = 3;
                numOfMetalMinesPerUnitArea = 3;

                numOfTreesPerUnitArea = numOfTreesPerUnitArea + 0;
                numOfTreesToRandomlyPlace = numOfTreesToRandomlyPlace + 0;
                numOfTreeClumpSpotsPerUnitArea = numOfTreeClumpSpotsPerUnitArea + 0;
                break;
            case HIGH:
                numGoldMinesNearSpawnHere = 6;
                numOfGoldMinesPerUnitArea = 4;
                numOfMetalMinesPerUnitArea = 4;

                numOfTreesPerUnitArea = numOfTreesPerUnitArea + 70;
                treesPerClump = treesPerClump + 10;
                numOfTreesToRandomlyPlace = numOfTreesToRandomlyPlace + 10;
                numOfTreeClumpSpotsPerUnitArea = numOfTreeClumpSpotsPerUnitArea + 2;
                break;

            case PARADISE:
                numGoldMinesNearSpawnHere = 7;
                numOfGoldMinesPerUnitArea = 5;
                numOfMetalMinesPerUnitArea = 5;

                numOfTreesPerUnitArea = numOfTreesPerUnitArea + 150;
                treesPerClump = treesPerClump + 20;
                numOfTreesToRandomlyPlace = numOfTreesToRandomlyPlace + 50;
                numOfTreeClumpSpotsPerUnitArea = numOfTreeClumpSpotsPerUnitArea + 4;
                break;
        }

        // The int casts truncate, so small maps can get none: SCARCE's 1 gold mine per unit on a
        // map with factor 0.9 yields 0.
        int goldMineAmount = (int) (numOfGoldMinesPerUnitArea * areaRelToNormal);
        int oreMineAmount = (int) (numOfMetalMinesPerUnitArea * areaRelToNormal);
        int treeClumpSpots = (int) (numOfTreeClumpSpotsPerUnitArea * areaRelToNormal);
        numOfTrees = (int) (numOfTreesPerUnitArea * areaRelToNormal);

        TreeSpawningParams treeParams = p.getTreeParams();
        if (treeParams == null) treeParams = new TreeSpawningParams();
        treeParams.setMapArea(new RectF(0, 0, mapWidth, mapHeight));
        treeParams.setNumOfTreesToRandomlyPlace(numOfTreesToRandomlyPlace);
        // The near-spawn gold-mine count is also passed on as the number of trees near each spawn
        // location.
        treeParams.setNumTreesNearSpawnHereLocs(numGoldMinesNearSpawnHere);
        treeParams.setNumTreeClumps(treeClumpSpots);
        treeParams.setTotalNumberOfTrees(numOfTrees);
        treeParams.setTreesPerClump((int) treesPerClump);

        ArrayList<Vector> tcLocs = p.getTcLocs();
        // A null list means no mines are placed near spawns and the tree spawner receives an empty
        // list.
        if (tcLocs == null) tcLocs = new ArrayList<Vector>();
        treeParams.setSpawnFewHereLocs(tcLocs);

        ArrayList<RectF> noSpawnZones = treeParams.getNoSpawnZones();
        // When absent, the zones list is created and stored on the params, so the zones added in
        // the loop below reach TreeSpawner.
        if (noSpawnZones == null) {
            noSpawnZones = new ArrayList<RectF>();
            treeParams.setNoSpawnZones(noSpawnZones);
        }

        // Scratch rectangles reused by every setNear call in the loop below.
        RectF tempArea = new RectF();
        RectF tempPercArea = new RectF();
        // Random mines stay 200px, not dp, inside each map edge.
        RectF wholeMapResourceArea = new RectF(200, 200, mapWidth - 200, mapHeight - 200);


        for (Vector tcLoc : tcLocs) {
            // A 600dp square centred on the spawn point is recorded as a no-spawn zone for trees.
            RectF noSpawnZone = new RectF(-threeHundredDp, -threeHundredDp, threeHundredDp, threeHundredDp);
            noSpawnZone.offset(tcLoc.x, tcLoc.y);
            noSpawnZones.add(noSpawnZone);


            Mine goldMine;
            GoldMine go = new GoldMine();
            goldMine = go;
            // The search starts from the spawn point itself.
            goldMine.loc.set(tcLoc);

            // setNear tests a rectangle one 16dp cell larger on every side than the mine's
            // perceived area.
            getAreaSlightlyLarger(tempPercArea, goldMine.getPerceivedArea(), Rpg.sixTeenDp);
            try {
                // Gets up to 2000 ms. On timeout the catch below skips this mine without adding
                // it, and the ore mine and later spawn points are still handled.
                setNear(goldMine.loc, tempArea, tempPercArea, rand, 2000);
                goldMine.updateArea();
                GridUtil.setProperlyOnGrid(goldMine.area, Rpg.sixTeenDp);
                // After the area is snapped to the 16dp grid, loc is recomputed from it so that
                // loc and area agree before the mine is added.
                GridUtil.getLocFromArea(goldMine.area, goldMine.getPerceivedArea(), goldMine.loc);
                mm.add(goldMine);
            } catch (AIBuildingBuilder.BuildTimeOutException e) {
                if (KingsCastle.testingVersion)
                    e.printStackTrace();

            }

            // Same search as the gold mine, starting again from the spawn point, so the two mines
            // end up in different nearby cells only if the first spot is no longer placeable.
            if (haveCloseMetalMine) {
                Mine oreMine = new OreMine();
                oreMine.loc.set(tcLoc);

                getAreaSlightlyLarger(tempPercArea, oreMine.getPerceivedArea(), Rpg.sixTeenDp);
                try {
                    setNear(oreMine.loc, tempArea, tempPercArea, rand, 2000);
                    oreMine.updateArea();
                    GridUtil.setProperlyOnGrid(oreMine.area, Rpg.sixTeenDp);
                    GridUtil.getLocFromArea(oreMine.area, oreMine.getPerceivedArea(), oreMine.loc);
                    mm.add(oreMine);
                } catch (AIBuildingBuilder.BuildTimeOutException e) {
                    if (KingsCastle.testingVersion)
                        e.printStackTrace();
                }
            }
        }

        // Trees are spawned after the near-spawn mines are added and before the random mines are
        // placed.
        TreeSpawner.spawnTrees(treeParams);

        //Spawn other mines randomly placed.
        for (int i = 0; i < goldMineAmount; i++) {
            Mine goldMine;
            GoldMine go = new GoldMine();
            goldMine = go;
            // Retries random spots, with no attempt limit, until checkPlaceable2 accepts the
            // snapped area.
            do {
                setRandomlyBetween(goldMine.loc, wholeMapResourceArea, rand);
                goldMine.updateArea();
                GridUtil.setProperlyOnGrid(goldMine.area, Rpg.sixTeenDp);
                GridUtil.getLocFromArea(goldMine.area, goldMine.getPerceivedArea(), goldMine.loc);
            } while (!cd.checkPlaceable2(goldMine.area, false));

            mm.add(goldMine);
        }

        for (int i = 0; i < oreMineAmount; i++) {
            Mine oreMine = new OreMine();
            do {
                setRandomlyBetween(oreMine.loc, wholeMapResourceArea, rand);
                oreMine.updateArea();
                GridUtil.setProperlyOnGrid(oreMine.area, Rpg.sixTeenDp);
                GridUtil.getLocFromArea(oreMine.area, oreMine.getPerceivedArea(), oreMine.loc);
            } while (!cd.checkPlaceable2(oreMine.area, false));

            mm.add(oreMine);
        }
    }

    /**
     * Writes into tempPercArea and leaves perceivedArea unchanged. The negative inset grows each
     * side by gridSize, so a 32 by 32 area with gridSize 16 becomes 64 by 64 around the same
     * centre.
     */
    static void getAreaSlightlyLarger(RectF tempPercArea, RectF perceivedArea, float gridSize) {
        tempPercArea.set(perceivedArea);
        tempPercArea.inset(-gridSize, -gridSize);
    }

    private static boolean locationIsWithingDistanceOfATC(int distanceSquared, Vector tcLoc,
                                                          ArrayList<Team> otherTeams) {
        for (Team t : otherTeams) {
            ListPkg<Building> bPkg = t.getBm().getBuildings();
            synchronized (bPkg) {
                Building[] bList = bPkg.list;
                int bListSize = bPkg.size;
                for (int i = 0; i < bListSize; i++) {
                    Building b = bList[i];
                    if (b instanceof TownCenter && tcLoc.distanceSquared(b.loc) < distanceSquared)
                        return true;
                }
            }
        }

        return false;
    }

    private static void setRandomlyBetween(Vector v, RectF area, Random rand) {
        setRandomlyBetween(v, area.left, area.top, area.width(), area.height(), rand);
    }

    /**
     * nextInt excludes its bound and the casts truncate, so x falls in whole steps from left up to
     * left + width - 1.
     */
    private static void setRandomlyBetween(Vector v, float left, float top, float width, float height, Random rand) {
        v.set(rand.nextInt((int) width) + left, rand.nextInt((int) height) + top);
    }

    /**
     * Sets the location near the loc.
     *
     * @param tempArea        variable used locally so need to pass it in
     * @param percArea        the unaltered perceived area which won't be changed
     * @param allowedTimeInMS allowed time in ms for this to take before it times out.
     */
    static boolean setNear(Vector loc, RectF tempArea, RectF percArea, Random rand, int allowedTimeInMS) throws AIBuildingBuilder.BuildTimeOutException {
        // Absolute deadline, checked after every candidate and after every row.
        long timeOutIn = System.currentTimeMillis() + allowedTimeInMS;

        int iInc = 1;
        int jInc = 1;

        int startI = -5;
        int startJ = -5;
        int endI = 5;
        int endJ = 5;

        float locX = loc.x;
        float locY = loc.y;

        // Each step between candidate positions is one 16dp grid cell.
        float dpSquare = Rpg.sixTeenDp;
        boolean moreThanOneLenOutFromCenterNotRes = true;
        int repeatCheckOffsetI = 4;
        int repeatCheckOffsetJ = 4;

        // A random scan direction on each axis keeps repeated searches from always favouring the
        // same corner.
        boolean startLookingLeft = rand.nextBoolean();
        boolean startLookingUp = rand.nextBoolean();

        // Scanning leftward flips start, end, step and growth offset, so i runs 5, 4, ... down to
        // -4, and the next window runs from 9 down to -8.
        if (startLookingLeft) {
            startI = startI * -1;
            repeatCheckOffsetI = repeatCheckOffsetI * -1;

            iInc = iInc * -1;
            endI = endI * -1;
        }
        if (startLookingUp) {
            startJ = startJ * -1;
            repeatCheckOffsetJ = repeatCheckOffsetJ * -1;

            jInc = jInc * -1;
            endJ = endJ * -1;
        }

        // The flag is never changed, so this loop ends only by returning true or by throwing the
        // timeout exception.
        do {
            for (int j = startJ; ((startLookingUp) ? j > endJ : j < endJ); j += jInc) {
                for (int i = startI; ((startLookingLeft) ? i > endI : i < endI); i += iInc) {
                    //the area to place
                    loc.set(locX + (i * dpSquare), locY + (j * dpSquare));
                    // Each candidate is percArea shifted by the candidate loc and snapped to the
                    // grid, so percArea is expected relative to the origin.
                    tempArea.set(percArea);
                    tempArea.offset(loc.x, loc.y);
                    GridUtil.setProperlyOnGrid(tempArea, Rpg.sixTeenDp);

                    if (GridUtil.isPlaceable(tempArea)) { //means if we are placing it well available
                        GridUtil.getLocFromArea(tempArea, percArea, loc); //change the loc so the center is the center of the perc area.
                        return true;
                    }

                    //just sends us back to the main game if it has spent too much time looking for a loc.
                    if ((timeOutIn < System.currentTimeMillis())) {
                        throw new AIBuildingBuilder.BuildTimeOutException();
                    }

                }

                if ((timeOutIn < System.currentTimeMillis())) {
                    throw new AIBuildingBuilder.BuildTimeOutException();
                }
            }
            // The window grows by 4 cells per pass on each side: rightward i first covers -5 to 4,
            // then -9 to 8, rechecking the inner cells each time.
            startI -= repeatCheckOffsetI;
            startJ -= repeatCheckOffsetJ;
            endI += repeatCheckOffsetI;
            endJ += repeatCheckOffsetJ;

        } while (moreThanOneLenOutFromCenterNotRes);

        return false;
    }
}
