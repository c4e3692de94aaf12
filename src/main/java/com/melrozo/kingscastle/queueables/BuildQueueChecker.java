package com.melrozo.kingscastle.queueables;

import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.map.level.UnitCompletedPlacer;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * The work the training buildings share on their build queues.
 */
public class BuildQueueChecker {

	/**
	 * Called every frame by the building: starts the next queueable when nothing is built, and
	 * when the one built is done hands it on. A finished unit comes out next to the building, of
	 * its team, and walks to the building's deploy location to stay there (a worker goes to work
	 * the resource a town center's flag is on); anything else is completed.
	 */
	public static void checkBuildQueue(BuildQueue queue, Building building) {
		if (queue.getCurrentlyBuilding() == null) {
			queue.startNext();
			if (queue.getCurrentlyBuilding() == null) {
				return;
			}
			showProgress(queue, building);
		}

		if (queue.isDone()) {
			final Queueable q = queue.removeCurrentlyBuilding();

			if (q instanceof LivingThing) {
				deploy((LivingThing) q, building);
			}
			q.queueableComplete();

			queue.startNext();
		}
	}

	/**
	 * Puts the queueable, already paid for, at the end of the building's queue; a dead building
	 * takes nothing.
	 */
	public static boolean addToBuildQueue(BuildQueue queue, Queueable toBeBuilt, Building building) {
		if (toBeBuilt == null || building == null || building.isDead()) {
			return false;
		}
		queue.add(toBeBuilt);
		return true;
	}

	private static void deploy(LivingThing lt, Building building) {
		lt.setTeam(building.getTeamName());

		if (UnitCompletedPlacer.placeUnitOutside(building, lt)) {
			final Vector deployLoc = building.getDeployLoc();
			final Workable resource = building instanceof TownCenter ? ((TownCenter) building).getDeloyToResource() : null;
			if (resource != null && lt instanceof Worker) {
				// a town center's flag on a resource sends its workers to work it
				((Worker) lt).setJob(resource);
			} else if (deployLoc != null) {
				lt.walkToAndStayHere(new Vector(deployLoc));
			}
			// the stance the building's stance button chose for its units
			if (lt instanceof com.melrozo.kingscastle.livingThings.Unit) {
				((com.melrozo.kingscastle.livingThings.Unit) lt).setStance(building.getBuiltUnitsStance());
			}
		}
	}

	/**
	 * The player's buildings show the progress bar (the animator takes it only once).
	 */
	private static void showProgress(BuildQueue queue, Building building) {
		if (KingsCastle.player != null && building.getTeamName() == KingsCastle.player.getTeamName()
				&& building.getBuildingAnim() != null) {
			building.getBuildingAnim().add(queue.getProgressBar(), true);
			queue.getProgressBar().setShowCurrentAndMax(true);
		}
	}

}
