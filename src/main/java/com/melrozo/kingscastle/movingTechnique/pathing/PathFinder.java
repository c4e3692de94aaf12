package com.melrozo.kingscastle.movingTechnique.pathing;

import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.physics.Vector;

/**
 * Finds walkable routes on the current level's grid.
 */
public class PathFinder {

	/**
	 * The A* route from one map point to another, or null when there is no grid, the goal's cell
	 * is blocked or off the map, or the goal can't be reached.
	 */
	public static Path getPathBetweenPoints(Vector from, Vector to) {
		Grid grid = Inter.getGrid();
		if (grid == null || from == null || to == null) {
			return null;
		}
		return AStarPathFinder.findPath(grid, from, to);
	}
}
