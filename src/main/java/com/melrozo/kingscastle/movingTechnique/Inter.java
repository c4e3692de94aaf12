package com.melrozo.kingscastle.movingTechnique;

import com.melrozo.kingscastle.movingTechnique.pathing.Grid;

/**
 * Holds the current level's path finding grid for everything that moves or places things.
 */
public class Inter {

	private static volatile Grid grid;

	public static void setGrid(Grid g) {
		grid = g;
	}

	/**
	 * Null before a level has set its parameters.
	 */
	public static Grid getGrid() {
		return grid;
	}
}
