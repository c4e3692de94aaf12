package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.movingTechnique.pathing.Grid;
import com.melrozo.kingscastle.physics.Vector;

/**
 * Where a unit sent to a point should go: the point itself when it is walkable and nothing stands
 * there (farms may be walked on), else the centre of the nearest such cell around it.
 */
public class WalkToLocationFinder {

	private static final int MAX_RINGS = 8;

	/**
	 * A new vector, or null when there is no grid or no free walkable cell near the point.
	 */
	public static Vector walkTo(Vector here) {
		final Grid grid = Inter.getGrid();
		if (grid == null) {
			return null;
		}
		if (grid.isWalkable(here.x, here.y) && isFree(here)) {
			return new Vector(here);
		}
		final int ci = grid.getCellX(here.x), cj = grid.getCellY(here.y);
		final Vector candidate = new Vector();
		for (int r = 1; r <= MAX_RINGS; r++) {
			Vector closest = null;
			float closestDist = Float.MAX_VALUE;
			for (int i = ci - r; i <= ci + r; i++) {
				for (int j = cj - r; j <= cj + r; j++) {
					if (Math.abs(i - ci) != r && Math.abs(j - cj) != r) {
						continue;
					}
					if (!grid.isWalkable(i, j)) {
						continue;
					}
					candidate.set(grid.getCenterX(i), grid.getCenterY(j));
					final float dist = here.distanceSquared(candidate);
					if (dist < closestDist && isFree(candidate)) {
						closestDist = dist;
						closest = new Vector(candidate);
					}
				}
			}
			if (closest != null) {
				return closest;
			}
		}
		return null;
	}

	private static boolean isFree(Vector v) {
		final GameElement ge = CollisionDetector.getInstance().checkPlaceableOrTarget(v);
		return ge == null || ge instanceof Farm;
	}
}
