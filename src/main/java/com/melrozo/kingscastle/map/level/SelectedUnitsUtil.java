/*
 * Static shortcuts that answer selection questions and clear selections by delegating to the level
 * held in KingsCastle.level. A single unit, a building and a group are told apart by which of the
 * level's getters returns non-null. Unselecting a unit also clears the UnselectButton once nothing
 * is left selected.
 */
package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;
import com.melrozo.kingscastlelib.KingsCastle;

public class SelectedUnitsUtil {

    public static boolean somethingIsSelected(){
        return KingsCastle.level.somethingIsSelected();
    }

    public static boolean isThereASingleThingSelected() {
        return KingsCastle.level.getSelectedUnit() != null;
    }

    public static boolean isThereABuildingSelected() { return KingsCastle.level.getSelectedBuilding() != null; }

    public static boolean isThereAGroupSelected() { return KingsCastle.level.getSelectedUnits() != null; }

    /**
     * Compares by reference, so only that same object counts; a null argument is never treated as
     * selected.
     */
    public static boolean isThisUnitTheOnlyThingSelected(GameElement closest) { return closest != null && KingsCastle.level.getSelectedUnit() == closest; }

    public static void clearSelected(){
        KingsCastle.level.clearSelected();
    }

    public static void setUnSelected(LivingThing unit) {
        KingsCastle.level.setUnSelected(unit);
        if(!somethingIsSelected()){
            UnselectButton.getInstance().clearSelection();
        }
    }
}
