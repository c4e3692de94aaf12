package com.melrozo.kingscastle.movingTechnique.pathing;

import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A* search over the cells of a Grid, to the 8 neighbours of each cell. A diagonal step is only
 * taken when both cells beside it are walkable too, so paths never cut a blocked corner. The
 * working arrays are shared, so one search runs at a time.
 */
public class AStarPathFinder {

	private static final int STRAIGHT_COST = 10;
	private static final int DIAGONAL_COST = 14;

	private static final int[] DX = { 0, 1, 1, 1, 0, -1, -1, -1 };
	private static final int[] DY = { -1, -1, 0, 1, 1, 1, 0, -1 };

	private static int gridWidth;
	private static int gridHeight;
	/** cost from the start, valid where stamp equals searchId */
	private static int[] gScore;
	private static int[] parent;
	/** searchId when a cell was reached in the current search; +closed marks it done */
	private static int[] stamp;
	private static boolean[] closed;
	private static int searchId;

	/** open list: a binary heap of (f << 32 | cell) */
	private static long[] heap = new long[1024];
	private static int heapSize;

	/**
	 * Sizes the working arrays for a grid of width by height cells.
	 */
	public static synchronized void initializeGrids(int width, int height) {
		gridWidth = width;
		gridHeight = height;
		int n = width * height;
		gScore = new int[n];
		parent = new int[n];
		stamp = new int[n];
		closed = new boolean[n];
		searchId = 0;
	}

	/**
	 * The path from one map point to another over the grid, or null if the goal's cell is
	 * blocked, off the grid or out of reach. The start cell itself need not be walkable.
	 */
	public static synchronized Path findPath(Grid grid, Vector from, Vector to) {
		if (gScore == null || gridWidth != grid.getWidth() || gridHeight != grid.getHeight()) {
			initializeGrids(grid.getWidth(), grid.getHeight());
		}
		int sx = clamp(grid.getCellX(from.x), gridWidth), sy = clamp(grid.getCellY(from.y), gridHeight);
		int tx = grid.getCellX(to.x), ty = grid.getCellY(to.y);
		if (!grid.isWalkable(tx, ty)) {
			return null;
		}
		int start = sy * gridWidth + sx, target = ty * gridWidth + tx;

		if (++searchId == Integer.MAX_VALUE) {
			Arrays.fill(stamp, 0);
			searchId = 1;
		}
		heapSize = 0;
		stamp[start] = searchId;
		closed[start] = false;
		gScore[start] = 0;
		parent[start] = -1;
		push(heuristic(sx, sy, tx, ty), start);

		boolean found = false;
		while (heapSize > 0) {
			long top = pop();
			int cell = (int) top;
			if (closed[cell]) {
				continue;
			}
			closed[cell] = true;
			if (cell == target) {
				found = true;
				break;
			}
			int cx = cell % gridWidth, cy = cell / gridWidth;
			int g = gScore[cell];
			for (int d = 0; d < 8; d++) {
				int nx = cx + DX[d], ny = cy + DY[d];
				if (!grid.isWalkable(nx, ny)) {
					continue;
				}
				boolean diagonal = DX[d] != 0 && DY[d] != 0;
				if (diagonal && (!grid.isWalkable(cx + DX[d], cy) || !grid.isWalkable(cx, cy + DY[d]))) {
					continue;
				}
				int next = ny * gridWidth + nx;
				int ng = g + (diagonal ? DIAGONAL_COST : STRAIGHT_COST);
				if (stamp[next] != searchId) {
					stamp[next] = searchId;
					closed[next] = false;
				} else if (closed[next] || ng >= gScore[next]) {
					continue;
				}
				gScore[next] = ng;
				parent[next] = cell;
				push(ng + heuristic(nx, ny, tx, ty), next);
			}
		}
		if (!found) {
			return null;
		}
		return buildPath(grid, start, target, to);
	}

	/**
	 * Walks the parents back from the target. Only the cells where the direction changes are
	 * kept, and the last point is the exact goal.
	 */
	private static Path buildPath(Grid grid, int start, int target, Vector to) {
		ArrayList<Integer> cells = new ArrayList<Integer>();
		for (int c = target; c != start && c != -1; c = parent[c]) {
			cells.add(c);
		}
		ArrayList<Vector> points = new ArrayList<Vector>();
		int prev = start;
		int prevDx = 0, prevDy = 0;
		for (int k = cells.size() - 1; k >= 0; k--) {
			int c = cells.get(k);
			int dx = c % gridWidth - prev % gridWidth, dy = c / gridWidth - prev / gridWidth;
			if (!points.isEmpty() && dx == prevDx && dy == prevDy) {
				// same direction: the previous corner moves on to this cell
				points.remove(points.size() - 1);
			}
			points.add(new Vector(grid.getCenterX(c % gridWidth), grid.getCenterY(c / gridWidth)));
			prevDx = dx;
			prevDy = dy;
			prev = c;
		}
		if (points.isEmpty()) {
			points.add(new Vector(to));
		} else {
			points.get(points.size() - 1).set(to);
		}
		return new Path(points);
	}

	private static int heuristic(int x, int y, int tx, int ty) {
		int dx = Math.abs(x - tx), dy = Math.abs(y - ty);
		return STRAIGHT_COST * Math.max(dx, dy) + (DIAGONAL_COST - STRAIGHT_COST) * Math.min(dx, dy);
	}

	private static int clamp(int v, int size) {
		return v < 0 ? 0 : (v >= size ? size - 1 : v);
	}

	private static void push(int f, int cell) {
		if (heapSize == heap.length) {
			heap = Arrays.copyOf(heap, heapSize * 2);
		}
		long item = ((long) f << 32) | (cell & 0xffffffffL);
		int i = heapSize++;
		while (i > 0) {
			int p = (i - 1) >> 1;
			if (heap[p] <= item) {
				break;
			}
			heap[i] = heap[p];
			i = p;
		}
		heap[i] = item;
	}

	private static long pop() {
		long top = heap[0];
		long last = heap[--heapSize];
		int i = 0;
		int half = heapSize >> 1;
		while (i < half) {
			int child = 2 * i + 1;
			if (child + 1 < heapSize && heap[child + 1] < heap[child]) {
				child++;
			}
			if (last <= heap[child]) {
				break;
			}
			heap[i] = heap[child];
			i = child;
		}
		if (heapSize > 0) {
			heap[i] = last;
		}
		return top;
	}
}
