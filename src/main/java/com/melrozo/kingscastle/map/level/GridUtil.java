package com.melrozo.kingscastle.map.level;

import android.graphics.RectF;

import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.movingTechnique.pathing.Grid;
import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

/**
 * Snapping things to the map grid and finding walkable cells near things, on the current level's
 * path finding grid.
 */
public class GridUtil {

	/** How many rings of cells around a thing are searched for a walkable one. */
	private static final int MAX_RINGS = 12;

	/**
	 * Moves the area, keeping its size, so its top left corner lies on the nearest grid corner.
	 */
	public static void setProperlyOnGrid(RectF area, float gridSize) {
		final float left = Math.round(area.left / gridSize) * gridSize;
		final float top = Math.round(area.top / gridSize) * gridSize;
		area.offsetTo(left, top);
	}

	/**
	 * Sets loc to the location whose perceived area, moved to it, is the area.
	 */
	public static void getLocFromArea(RectF area, RectF percArea, Vector loc) {
		loc.set(area.left - percArea.left, area.top - percArea.top);
	}

	/**
	 * True when the area lies on the map and nothing stands on it.
	 */
	public static boolean isPlaceable(RectF area) {
		return CollisionDetector.getInstance().checkPlaceable2(area, false);
	}

	/**
	 * The centre of the walkable cell just outside the area that is closest to from, or null. Cells
	 * further out are tried when every bordering one is blocked.
	 */
	public static Vector getWalkableLocNextToThis(Vector from, RectF area) {
		final Grid grid = Inter.getGrid();
		if (grid == null) {
			return null;
		}
		final int left = grid.getFirstCellX(area), right = grid.getLastCellX(area);
		final int top = grid.getFirstCellY(area), bottom = grid.getLastCellY(area);
		for (int r = 1; r <= MAX_RINGS; r++) {
			Vector closest = null;
			float closestDist = Float.MAX_VALUE;
			for (int i = left - r; i <= right + r; i++) {
				for (int j = top - r; j <= bottom + r; j++) {
					if (i != left - r && i != right + r && j != top - r && j != bottom + r) {
						continue;
					}
					if (grid.isWalkable(i, j)) {
						final float x = grid.getCenterX(i), y = grid.getCenterY(j);
						final float dist = from.distanceSquared(x, y);
						if (dist < closestDist) {
							closestDist = dist;
							if (closest == null) {
								closest = new Vector(x, y);
							} else {
								closest.set(x, y);
							}
						}
					}
				}
			}
			if (closest != null) {
				return closest;
			}
		}
		return null;
	}

	/**
	 * The centres of all walkable cells bordering the area (empty when there are none).
	 */
	public static ArrayList<Vector> getAllWalkableLocNextToThis(RectF area) {
		final ArrayList<Vector> locs = new ArrayList<Vector>();
		final Grid grid = Inter.getGrid();
		if (grid == null) {
			return locs;
		}
		final int left = grid.getFirstCellX(area) - 1, right = grid.getLastCellX(area) + 1;
		final int top = grid.getFirstCellY(area) - 1, bottom = grid.getLastCellY(area) + 1;
		for (int i = left; i <= right; i++) {
			for (int j = top; j <= bottom; j++) {
				if ((i == left || i == right || j == top || j == bottom) && grid.isWalkable(i, j)) {
					locs.add(new Vector(grid.getCenterX(i), grid.getCenterY(j)));
				}
			}
		}
		return locs;
	}

	/**
	 * The centre of the walkable cell nearest loc: its own cell when that is walkable. Null when
	 * none is found nearby.
	 */
	public static Vector getClosestAdjWalkableTile(Vector loc) {
		final Grid grid = Inter.getGrid();
		if (grid == null) {
			return new Vector(loc);
		}
		final int ci = grid.getCellX(loc.x), cj = grid.getCellY(loc.y);
		for (int r = 0; r <= MAX_RINGS; r++) {
			Vector closest = null;
			float closestDist = Float.MAX_VALUE;
			for (int i = ci - r; i <= ci + r; i++) {
				for (int j = cj - r; j <= cj + r; j++) {
					if (Math.abs(i - ci) != r && Math.abs(j - cj) != r) {
						continue;
					}
					if (grid.isWalkable(i, j)) {
						final float x = grid.getCenterX(i), y = grid.getCenterY(j);
						final float dist = loc.distanceSquared(x, y);
						if (dist < closestDist) {
							closestDist = dist;
							if (closest == null) {
								closest = new Vector(x, y);
							} else {
								closest.set(x, y);
							}
						}
					}
				}
			}
			if (closest != null) {
				return closest;
			}
		}
		return null;
	}
}
