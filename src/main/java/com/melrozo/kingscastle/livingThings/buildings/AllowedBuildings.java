package com.melrozo.kingscastle.livingThings.buildings;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The kinds of building a player may build, in the order they were allowed. The building menu
 * rebuilds its buttons whenever the list changes.
 */
public class AllowedBuildings {

	private final ArrayList<Buildings> buildings = new ArrayList<Buildings>();
	private boolean needsToRebuildScroller = true;

	/**
	 * Adds a kind once; null and kinds already allowed are ignored.
	 */
	public synchronized void addBuilding(Buildings kind) {
		if (kind != null && !buildings.contains(kind)) {
			buildings.add(kind);
			needsToRebuildScroller = true;
		}
	}

	public void addBuilding(Building b) {
		if (b != null) {
			addBuilding(b.getBuildingsName());
		}
	}

	public synchronized void removeBuilding(Buildings kind) {
		if (buildings.remove(kind)) {
			needsToRebuildScroller = true;
		}
	}

	/**
	 * A copy of the allowed kinds.
	 */
	public synchronized ArrayList<Buildings> getBuildings() {
		return new ArrayList<Buildings>(buildings);
	}

	public boolean isNeedsToRebuildScroller() {
		return needsToRebuildScroller;
	}

	public void setNeedsToRebuildScroller(boolean needsToRebuildScroller) {
		this.needsToRebuildScroller = needsToRebuildScroller;
	}

	/**
	 * One Building child per kind, named as the saved game reader looks them up.
	 */
	public synchronized void saveYourSelf(BufferedWriter bw) throws IOException {
		String s = "<AllowedBuildings>";
		bw.write(s, 0, s.length());
		bw.newLine();
		for (Buildings kind : buildings) {
			s = "<Building name=\"" + kind.toClassLookUpString() + "\"/>";
			bw.write(s, 0, s.length());
			bw.newLine();
		}
		s = "</AllowedBuildings>";
		bw.write(s, 0, s.length());
		bw.newLine();
	}
}
