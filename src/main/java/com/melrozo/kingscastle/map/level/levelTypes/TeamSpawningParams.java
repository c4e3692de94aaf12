/*
 * Holds the inputs TeamSpawner reads: the manager, map size in pixels, scouts per team and a list
 * of town center positions that TeamSpawner both replays and appends to.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

public class TeamSpawningParams {
	private ManagerManager mm;
	private int mapWidthInPx;
	private int mapHeightInPx;
	/**
	 * Final and returned by reference, so positions TeamSpawner appends persist in this object.
	 */
	private final ArrayList<Vector> tcLocs = new ArrayList<Vector>();
	/**
	 * One scout per team unless changed.
	 */
	private int numScouts = 1;
	
	public ManagerManager getMm() {
		return mm;
	}
	public void setMm(ManagerManager mm) {
		this.mm = mm;
	}
	public int getMapWidthInPx() {
		return mapWidthInPx;
	}
	public void setMapWidthInPx(int mapWidthInPx) {
		this.mapWidthInPx = mapWidthInPx;
	}
	public int getMapHeightInPx() {
		return mapHeightInPx;
	}
	public void setMapHeightInPx(int mapHeightInPx) {
		this.mapHeightInPx = mapHeightInPx;
	}
	public ArrayList<Vector> getTcLocs() {
		return tcLocs;
	}
	public int getNumScouts() {
		return numScouts;
	}
	public void setNumScouts(int numScouts) {
		this.numScouts = numScouts;
	}
}
