/*
 * Static helpers classify game elements as farms or corpse piles, counting a pending building by
 * the building it will become, and strip farm-like elements from a list in place.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.kingscastle.gameElements.GameElement;

import java.util.ArrayList;

public class BuildingsUtil {
    /**
     * A null argument yields false, since instanceof fails on null.
     */
    public static boolean isaFarmOrPileOCorps(GameElement b) {
        return (b instanceof Farm || b instanceof PileOCorps || (b instanceof PendingBuilding && (((PendingBuilding)b).getBuildingToBuild() instanceof Farm || ((PendingBuilding)b).getBuildingToBuild() instanceof PileOCorps)));
    }

    /**
     * Unlike the other checks, a null job throws here.
     */
    public static boolean isaPendingFarmOrPileOCorps(PendingBuilding job) {
        return (job.getBuildingToBuild() instanceof Farm || job.getBuildingToBuild() instanceof PileOCorps);
    }

    public static boolean isaFarm(GameElement b) {
        return (b instanceof Farm || (b instanceof PendingBuilding && ((PendingBuilding)b).getBuildingToBuild() instanceof Farm));
    }

    public static void removeAllFarms(ArrayList<? extends GameElement> hitThings) {
        if (hitThings != null) {
            ArrayList<GameElement> farms = new ArrayList<>();
            for (GameElement ge : hitThings) {
                if (isaFarm(ge)) farms.add(ge);
            }
            // Matches are gathered first and removed afterward, because removing inside the
            // for-each loop would throw ConcurrentModificationException.
            hitThings.removeAll(farms);
        }
    }
}
