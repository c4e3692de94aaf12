package com.melrozo.kingscastle.livingThings;

import com.melrozo.kingscastle.map.level.TargetFinder;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;

/**
 * What TargetFinder looks for: things of (or against) a team, within a squared range of a
 * location, buildings included or not. postRangeCheckCondition lets the searcher add its own test.
 */
public class TargetingParams {
	private Teams teamOfInterest;
	/** true: look for things on teamOfInterest, false: for its enemies */
	private boolean onThisTeam = false;
	private boolean lookAtBuildings = true;
	private float withinRangeSquared;
	private Vector fromThisLoc;

	public static TargetingParams newInstance() {
		return new TargetingParams();
	}

	/**
	 * Called for each candidate that is within range; accepts all by default.
	 */
	public TargetFinder.CondRespon postRangeCheckCondition(final LivingThing target) {
		return TargetFinder.CondRespon.TRUE;
	}

	public Teams getTeamOfInterest() {
		return teamOfInterest;
	}

	public void setTeamOfInterest(Teams teamOfInterest) {
		this.teamOfInterest = teamOfInterest;
	}

	public boolean isOnThisTeam() {
		return onThisTeam;
	}

	public void setOnThisTeam(boolean onThisTeam) {
		this.onThisTeam = onThisTeam;
	}

	public boolean isLookAtBuildings() {
		return lookAtBuildings;
	}

	public void setLookAtBuildings(boolean lookAtBuildings) {
		this.lookAtBuildings = lookAtBuildings;
	}

	public float getWithinRangeSquared() {
		return withinRangeSquared;
	}

	public void setWithinRangeSquared(float withinRangeSquared) {
		this.withinRangeSquared = withinRangeSquared;
	}

	public Vector getFromThisLoc() {
		return fromThisLoc;
	}

	public void setFromThisLoc(Vector fromThisLoc) {
		this.fromThisLoc = fromThisLoc;
	}

}
