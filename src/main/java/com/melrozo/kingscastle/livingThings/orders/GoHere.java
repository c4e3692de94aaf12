/*
 * Holds the units for a move order in one shared instance. A tap becomes a map point that goes to
 * the static analyseCoordinate pair: one unit walks there alone through walkToAndStayHere, and two
 * or more go through SquareFormation. Nothing is saved.
 */
package com.melrozo.kingscastle.livingThings.orders;

import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.squads.SquareFormation;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Orders units to walk to a place and stay there. A group walks in formation.
 */
public final class GoHere extends Order {

	private static GoHere goHere;
	private static Image iconImage;

	/**
	 * Kept for the instance's lifetime; getUnitsToBeOrdered hands out this live list.
	 */
	private final ArrayList<LivingThing> unitsToBeOrdered = new ArrayList<LivingThing>();
	private final Vector mapRel = new Vector();

	public static GoHere getInstance() {
		if (goHere == null) {
			goHere = new GoHere();
		}
		return goHere;
	}

	private GoHere() {
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.move_to_circles);
		}
		return iconImage;
	}

	@Override
	public ArrayList<? extends LivingThing> getUnitsToBeOrdered() {
		return unitsToBeOrdered;
	}

	/**
	 * null clears the units.
	 */
	@Override
	public void setUnitsToBeOrdered(ArrayList<? extends LivingThing> list) {
		unitsToBeOrdered.clear();
		if (list != null) {
			// Every unit is kept, with no filtering by kind.
			unitsToBeOrdered.addAll(list);
		}
	}

	/**
	 * null clears the units.
	 */
	@Override
	public void setUnitToBeOrdered(LivingThing lt) {
		unitsToBeOrdered.clear();
		if (lt != null) {
			unitsToBeOrdered.add(lt);
		}
	}

	@Override
	public boolean analyseTouchEvent(Input.TouchEvent event) {
		// An empty selection leaves the tap unconsumed.
		if (unitsToBeOrdered.isEmpty()) {
			return false;
		}
		Rpg.getCoordinatesScreenToMap(event.x, event.y, mapRel);
		// A new Vector is passed so the destination is not the mapRel object that the next touch
		// overwrites.
		return analyseCoordinate(new Vector(mapRel), unitsToBeOrdered);
	}

	/**
	 * Sends one unit to the map location, to stay there.
	 */
	public static boolean analyseCoordinate(Vector mapRelCoord, LivingThing thingToCommand) {
		// A null location or unit returns false; otherwise the result is whatever
		// walkToAndStayHere reports.
		if (mapRelCoord == null || thingToCommand == null) {
			return false;
		}
		return thingToCommand.walkToAndStayHere(mapRelCoord);
	}

	/**
	 * Sends the units to the map location in formation, one unit alone.
	 */
	public static boolean analyseCoordinate(Vector mapRelCoord, ArrayList<LivingThing> thingsToCommand) {
		if (mapRelCoord == null || thingsToCommand == null || thingsToCommand.isEmpty()) {
			return false;
		}
		// For example, a list of one goes to the single-unit overload (Java picks it because
		// get(0) is a LivingThing), while three units go to staticMoveTroops.
		if (thingsToCommand.size() == 1) {
			return analyseCoordinate(mapRelCoord, thingsToCommand.get(0));
		}
		return SquareFormation.staticMoveTroops(thingsToCommand, mapRelCoord);
	}

	@Override
	public void saveYourSelf(BufferedWriter writer) throws IOException {
	}

	private static final String name = "Go Here";

	@Override
	public String toString() {
		return name;
	}

	@Override
	public OrderTypes getOrderType() {
		return OrderTypes.GO_HERE;
	}

}
