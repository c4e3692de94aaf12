/*
 * Carries the input for WallBuilder.getWalls: the start and end points, the team, the wall size,
 * an optional output list and a flag about units.
 */
package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;

import java.util.ArrayList;

/**
 * Parameters for WallBuilder.getWalls().
 */
public class WallBuilderParams {

	private Vector fromHere;

	private Vector toHere;

	private Teams team;

	/**
	 * Defaults to SMALL, and setWallType ignores null, so the switch in WallBuilder always sees a
	 * value.
	 */
	private WallType wallType = WallType.SMALL;

	/**
	 * When set, getWalls appends to this list and returns it instead of a new one.
	 */
	private ArrayList<Building> wallsToBuild;

	private boolean ignoreUnits = false;

	public Teams getTeam() {
		return team;
	}
	public void setTeam(Teams team) {
		this.team = team;
	}
	public Vector getFromHere() {
		return fromHere;
	}
	public void setFromHere(Vector fromHere) {
		this.fromHere = fromHere;
	}
	public Vector getToHere() {
		return toHere;
	}
	public void setToHere(Vector toHere) {
		this.toHere = toHere;
	}
	public WallType getWallType() {
		return wallType;
	}
	public void setWallType(WallType wallType) {
		if(wallType != null) {
			this.wallType = wallType;
		}
	}
	public ArrayList<Building> getWallsToBuild() {
		return wallsToBuild;
	}
	public void setWallsToBuild(ArrayList<Building> wallsToBuild) {
		this.wallsToBuild = wallsToBuild;
	}

	/**
	 * Keeps wallType and ignoreUnits, so a reused instance carries them into the next build.
	 */
	public void clear() {
		team = null;
		fromHere = null;
		toHere = null;
		wallsToBuild = null;
	}

	public boolean isIgnoreUnits() {
		return ignoreUnits;
	}
	public void setIgnoreUnits(boolean ignoreUnits) {
		this.ignoreUnits = ignoreUnits;
	}

	/**
	 * LARGE builds StoneWall pieces; SMALL uses the horizontal or vertical piece patterns.
	 */
	public enum WallType {

		SMALL,

		LARGE;

	}

}
