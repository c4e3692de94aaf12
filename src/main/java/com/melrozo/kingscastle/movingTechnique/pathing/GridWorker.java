package com.melrozo.kingscastle.movingTechnique.pathing;

import android.graphics.RectF;

import com.melrozo.kingscastle.movingTechnique.Inter;

import java.util.ArrayList;

/**
 * Marks the areas of things that are added to or removed from the map on the path finding grid,
 * either at once or queued until the level's next act.
 */
public class GridWorker {

	private static class GridJob {
		final RectF area;
		final boolean walkable;

		GridJob(RectF area, boolean walkable) {
			this.area = area;
			this.walkable = walkable;
		}
	}

	private static final ArrayList<GridJob> queue = new ArrayList<GridJob>();

	/**
	 * Queues the area (copied now) to be made walkable, or blocked, on the next workTheQueue.
	 */
	public static void addToToBeGriddedQueue(RectF area, boolean walkable) {
		synchronized (queue) {
			queue.add(new GridJob(new RectF(area), walkable));
		}
	}

	/**
	 * Makes the area walkable, or blocks it, on the current grid straight away.
	 */
	public static void addToGridNow(RectF area, boolean walkable) {
		Grid grid = Inter.getGrid();
		if (grid != null) {
			grid.setWalkable(area, walkable);
		}
	}

	/**
	 * Applies every queued area to the grid, in the order they were queued.
	 */
	public static void workTheQueue(Grid grid) {
		ArrayList<GridJob> jobs;
		synchronized (queue) {
			if (queue.isEmpty()) {
				return;
			}
			jobs = new ArrayList<GridJob>(queue);
			queue.clear();
		}
		if (grid != null) {
			for (GridJob job : jobs) {
				grid.setWalkable(job.area, job.walkable);
			}
		}
	}
}
