/*
 * Places a storage depot on a resource element of a wanted type. It scans game elements within a
 * squared radius of the town center location and rejects any candidate within 200 of a depot or
 * town center, or within 400 of any team's building. It keeps a candidate only if enough resources
 * lie within 120, and moves the depot to the first such spot. If a pass finds nothing, the radius
 * grows and the search repeats. The counting helpers fill a caller's array with gold, food, wood
 * and metal counts near a point.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.BuildingManager;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.managment.GemManager;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class StoreDepotPlacementFinder {

    /**
     * All thresholds are squared so they compare directly with distanceSquared without a square
     * root, and each is scaled by Rpg.getDpSquared(). That value is read once, when the class is
     * initialized.
     */
    final private static float FOUR_HUND_SQUARE = (400f * 400f) * Rpg.getDpSquared();
    final private static float TWO_HUND_SQUARE = (200f * 200f) * Rpg.getDpSquared();
    final private static float HUND_TWENTY_SQUARE = (120f * 120f) * Rpg.getDpSquared();

    /**
     * Searches for a resource location within range of the town center, widening the range until the map is covered.
     * @return true if a location was found and set on the depot
     */
    public static boolean findGoodPlacement(StorageDepot sd,//depot placeholder
                                            ArrayList<Building> allStorageDepots,
                                            ArrayList<Building> townCenters,
                                            GemManager gem,
                                            Vector tcLoc,
                                            Workable.ResourceType wt,
                                            float maxDistanceSquared){
        // This ends the search once the squared radius passes half-width² + half-height². Example
        // with a dp factor of 1 on a 1600×1600 map: the limit is 800² + 800² = 1,280,000. Starting
        // at 0 and adding 160,000 per pass gives nine passes before 1,440,000 returns false.
        if(maxDistanceSquared > Rpg.getMapWidthInPxDiv2() * Rpg.getMapWidthInPxDiv2() + Rpg.getMapHeightInPxDiv2() * Rpg.getMapHeightInPxDiv2()){
            return false;
        }

        ArrayList<Team> teams = ManagerManager.getInstance().getTeamManager().getTeams();

        GemManager.GemPackage gemPkg = gem.getGameElements();
        // The package is locked while its array and size are read. thereAreEnoughResourcesNearBy
        // scans that same array under this lock. Only the first size slots are visited.
        synchronized(gemPkg) {
            GameElement[] ges = gemPkg.gems;
            int gesSize = gemPkg.size;
            for (int i = 0; i < gesSize; i++) {
                GameElement ge = ges[i];
                if(ge instanceof Workable){
                    Vector loc = ge.loc;
                    Workable w = (Workable) ge;
                    if(w.getResourceType() == wt){
                        //test to see if within range of tc
                        if(loc.distanceSquared(tcLoc) < maxDistanceSquared) {
                            if(!isTooCloseToAnotherDepot(loc, allStorageDepots, townCenters)){
                                boolean continueOn = false;
                                // The loop checks every team, including the caller's own, and a
                                // single building within 400 rejects the candidate.
                                for (Team t : teams) {
                                    if(isTooCloseToOneOfThese(loc, t.getBm())){
                                        continueOn = true;
                                        break;
                                    }
                                }
                                if(!continueOn){
                                    if (thereAreEnoughResourcesNearBy(loc, wt, ges, gesSize)) {
                                        // The first candidate to pass wins, so array order decides
                                        // between equally good spots.
                                        sd.setLoc(loc.x, loc.y); // move the depot to this favorable location.
                                        return true;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Recursion happens after the synchronized block ends, so the lock is not held across
        // passes. Because the step is added to the squared radius, the real radius grows by less
        // each pass.
        return findGoodPlacement(sd, allStorageDepots, townCenters, gem, tcLoc, wt, maxDistanceSquared + FOUR_HUND_SQUARE);
    }

    /**
     * Two counts are kept: same-type elements, and points from other types, with food or wood
     * worth 1 and metal or gold worth 10. The element at loc is in ges and counts toward its own
     * type. For METAL and GOLD the first threshold is 1, which that element meets once the scan
     * reaches it. GOLD falls through into default, so it keeps enoughPyrite at 1. Any other type
     * keeps the defaults of 3 and 1.
     */
    private static boolean thereAreEnoughResourcesNearBy(Vector loc, Workable.ResourceType wt, GameElement[] ges, int gesSize){
        int enoughFoodOrWood = 3;
        int enoughPyrite = 1;
        switch(wt){
            case FOOD:
                enoughFoodOrWood = 4;
                enoughPyrite = 2;
                break;
            case WOOD:
                enoughFoodOrWood = 7;
                enoughPyrite = 4;
                break;
            case METAL:
                enoughFoodOrWood = 1;
                break;
            case GOLD:
                enoughFoodOrWood = 1;
            default:
                break;
        }
        // bonus points from nearby resources of other types
        int pyriteCount = 0;
        int foodOrWoodCount = 0;
        for(int i = 0; i < gesSize; i++){
            GameElement ge = ges[i];
            if(ge instanceof Workable) {
                Workable w = (Workable) ge;
                if(ge.loc.distanceSquared(loc) < HUND_TWENTY_SQUARE){
                    if (w.getResourceType() == wt) {
                        foodOrWoodCount++;
                    } else {
                        switch(w.getResourceType()){
                            case FOOD:
                                pyriteCount++;
                                break;
                            case WOOD:
                                pyriteCount++;
                                break;
                            case METAL:
                                pyriteCount+=10;
                                break;
                            case GOLD:
                                pyriteCount+=10;
                        }
                    }

                    // This is checked after each nearby element, so the scan exits early. Example
                    // for WOOD: 4 trees plus one ore give counts of 4 and 10, which passes.
                    // Without the ore, 7 trees are needed.
                    if(foodOrWoodCount >= enoughFoodOrWood || (foodOrWoodCount >= enoughPyrite && pyriteCount > 9)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A candidate is rejected if it is within 200 of any existing depot or of any town center.
     */
    private static boolean isTooCloseToAnotherDepot(Vector loc, ArrayList<Building> allStorageDepots,ArrayList<Building> townCenters){
        for(Building b : allStorageDepots){
            if(loc.distanceSquared(b.loc) < TWO_HUND_SQUARE){
                return true;
            }
        }
        for(Building tc : townCenters){
            if(loc.distanceSquared(tc.loc) < TWO_HUND_SQUARE){
                return true;
            }
        }
        return false;
    }

    /**
     * Any exception, such as from a missing building manager, returns true, so the spot is treated
     * as too close and skipped. The stack trace is printed only in the testing version.
     */
    private static boolean isTooCloseToOneOfThese(Vector loc, BuildingManager bm){
        try {
            ListPkg<Building> bPkg = bm.getBuildings();
            synchronized (bPkg) {
                Building[] buildingsArray = bPkg.list;
                int buildingsSize = bPkg.size;
                for (int i = 0; i < buildingsSize; i++) {
                    Building b = buildingsArray[i];
                    if (loc.distanceSquared(b.loc) < FOUR_HUND_SQUARE) {
                        return true;
                    }
                }
                return false;
            }
        }catch(Exception e){
            if(KingsCastle.testingVersion) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * This counts resources within the 120 range used for depot placement, centered on the
     * building.
     */
    public static int[] whatIsThisDepotNear(Building b, GemManager gem, int[] result){
        return whatResourcesIsThisNearNear(b.loc, HUND_TWENTY_SQUARE,gem,result);
    }

    /**
     * The caller must pass an array of at least four ints. It is filled and returned, and each
     * call overwrites it.
     */
    public static int[] whatResourcesIsThisNearNear(Vector mapLoc, float withinThisSquaredDist, GemManager gem, int[] result){
        int foodCount = 0;
        int treeCount = 0;
        int oreCount = 0;
        int goldCount = 0;

        GemManager.GemPackage gemPkg = gem.getGameElements();
        synchronized(gemPkg){
            GameElement[] ges = gemPkg.gems;
            int gesSize = gemPkg.size;
            for(int i = 0; i < gesSize; i++){
                GameElement ge = ges[i];
                if(ge instanceof Workable){
                    Workable w = (Workable) ge;
                    if(ge.loc.distanceSquared(mapLoc) < withinThisSquaredDist){
                        switch(w.getResourceType()){
                            case FOOD:
                                foodCount++;
                                break;
                            case WOOD:
                                treeCount++;
                                break;
                            case METAL:
                                oreCount++;
                                break;
                            case GOLD:
                                goldCount++;
                        }
                    }
                }
            }
        }
        // The output order is gold, food, wood, metal, which differs from the order the counters
        // are declared in.
        result[0] = goldCount;
        result[1] = foodCount;
        result[2] = treeCount;
        result[3] = oreCount;

        return result;
    }
}
