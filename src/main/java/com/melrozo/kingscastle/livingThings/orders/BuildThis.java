/*
 * Holds the worker selection for a build order in one shared instance. Setting units keeps only
 * the workers. A tap is turned into a map point and the object there is looked up; if it is a
 * pending building, it becomes the job of every live worker. Nothing is saved.
 */
package com.melrozo.kingscastle.livingThings.orders;

import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Orders workers to build a pending building: the one tapped on, or the one given.
 */
public final class BuildThis extends Order {

	private static BuildThis buildThis;
	private static Image iconImage;

	/**
	 * The same list lives for the whole instance and getUnitsToBeOrdered returns it, so callers
	 * see later changes.
	 */
	private final ArrayList<Worker> workersToBeOrdered = new ArrayList<Worker>();
	/**
	 * Reused for every tap, so no vector is made per touch.
	 */
	private final Vector mapRel = new Vector();

	public static BuildThis getInstance() {
		if (buildThis == null) {
			buildThis = new BuildThis();
		}
		return buildThis;
	}

	private BuildThis() {
	}

	/**
	 * Gives every worker the pending building as its job.
	 */
	public static void makeEveryoneBuildThis(ArrayList<Worker> workers, PendingBuilding pendingBuilding) {
		// Null arguments do nothing, and null or dead workers in the list are skipped.
		if (workers == null || pendingBuilding == null) {
			return;
		}
		for (Worker w : workers) {
			if (w != null && !w.isDead()) {
				w.setJob(pendingBuilding);
			}
		}
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.build_button);
		}
		return iconImage;
	}

	@Override
	public ArrayList<? extends LivingThing> getUnitsToBeOrdered() {
		return workersToBeOrdered;
	}

	/**
	 * Only the workers of the list are kept; null clears them.
	 */
	@Override
	public void setUnitsToBeOrdered(ArrayList<? extends LivingThing> list) {
		workersToBeOrdered.clear();
		if (list != null) {
			getWorkersFrom(list, workersToBeOrdered);
		}
	}

	@Override
	public void setUnitToBeOrdered(LivingThing lt) {
		workersToBeOrdered.clear();
		// instanceof is false for null, so null or a non-worker leaves the list empty.
		if (lt instanceof Worker) {
			workersToBeOrdered.add((Worker) lt);
		}
	}

	/**
	 * A tap on a pending building sets the workers to build it.
	 */
	@Override
	public boolean analyseTouchEvent(Input.TouchEvent event) {
		// With no workers the tap is not consumed and no coordinates are converted.
		if (workersToBeOrdered.isEmpty()) {
			return false;
		}
		Rpg.getCoordinatesScreenToMap(event.x, event.y, mapRel);
		final GameElement ge = CollisionDetector.getInstance().checkPlaceableOrTarget(mapRel);
		// Any other hit, or nothing at all, leaves the jobs unchanged and returns false.
		if (ge instanceof PendingBuilding) {
			makeEveryoneBuildThis(workersToBeOrdered, (PendingBuilding) ge);
			return true;
		}
		return false;
	}

	@Override
	public void saveYourSelf(BufferedWriter writer) throws IOException {
	}

	private static final String name = "Build This";

	@Override
	public String toString() {
		return name;
	}

	@Override
	public OrderTypes getOrderType() {
		return OrderTypes.BUILD_THIS;
	}

}
