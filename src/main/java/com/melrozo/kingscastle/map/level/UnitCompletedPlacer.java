package com.melrozo.kingscastle.map.level;

import android.graphics.RectF;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Places a non-building unit.
 */
public class UnitCompletedPlacer {

	/**
	 * Place the unitRepresentation right outside the given Area, and optionally add the unitRepresentation to ManagerManager
	 * @param outsideOfHere The area that the unitRepresentation will be placed next to (but outside of).
	 * @param toBePlacedUnit unitRepresentation that will be placed.
	 * @param addToManager Whether to add the unit to ManagerManager.
	 * @return false if adding to ManagerManager failed, otherwise true.
	 */
	public static boolean placeUnitOutside(RectF outsideOfHere, LivingThing toBePlacedUnit, boolean addToManager) {
		// The starting point is the area's left edge, 5 dp below its bottom.
		toBePlacedUnit.setLoc(outsideOfHere.left, outsideOfHere.bottom + 5 * Rpg.getDp());
		toBePlacedUnit.updateArea();
		// The unit's own width and height are the step sizes for candidate columns and rows.
		float originalLeft = toBePlacedUnit.area.width();
		float originalBottom = toBePlacedUnit.area.height();
		float originalX = toBePlacedUnit.loc.x;
		float originalY = toBePlacedUnit.loc.y;
		GameElement hitThing = null;
		// Tries up to 9 rows of 7 spots. If none is free, the unit stays at the start of a tenth
		// row and is still added when addToManager is set.
		PLACE_HUGE:
			for(int j = 1; j < 10; j++) {
				for(int i = 0; i < 7; i++) {
					// The first spot tried is already one unit width right of the start.
					toBePlacedUnit.loc.add(originalLeft,0);
					toBePlacedUnit.updateArea();
					hitThing = CollisionDetector.getInstance().checkPlaceable(toBePlacedUnit.area);
					// A spot is accepted if nothing is hit, or the only hit is the area being
					// placed outside of, or the unit itself.
					if(hitThing == null || hitThing.area == outsideOfHere || hitThing == toBePlacedUnit) {
						break PLACE_HUGE;
					}
				}
				// didn't find a spot in the row, go to next row;
				toBePlacedUnit.setLoc(originalX, originalY + j * originalBottom);
			}

		if(addToManager) {
			return ManagerManager.getInstance().add(toBePlacedUnit);
		} else {
			return true;
		}
	}

	/**
	 * Place the unitRepresentation right outside the given building, and then add the unitRepresentation to ManagerManager
	 * @param b The building that the unitRepresentation will be placed next to (but outside of).
	 * @param toBePlacedUnit unitRepresentation that will be placed.
	 * @return false if adding to ManagerManager failed, otherwise true.
	 */
	public static boolean placeUnitOutside(Building b, LivingThing toBePlacedUnit) {
		return placeUnitOutside(b.area, toBePlacedUnit, true);
	}

}
