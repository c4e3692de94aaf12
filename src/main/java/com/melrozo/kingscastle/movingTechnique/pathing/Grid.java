package com.melrozo.kingscastle.movingTechnique.pathing;

import android.graphics.RectF;

/**
 * The path finding grid: the map cut into square cells of gridSize px. Each cell counts the
 * obstacles (buildings, trees, mines ...) that cover it; a cell is walkable while its count is 0.
 */
public class Grid {

	private final int width;
	private final int height;
	private final int gridSize;
	/** [x][y] number of obstacles on the cell */
	private final short[][] blocked;

	/**
	 * @param width number of cells across
	 * @param height number of cells down
	 * @param gridSize side of one cell in px
	 */
	public Grid(int width, int height, int gridSize) {
		this.width = width;
		this.height = height;
		this.gridSize = gridSize < 1 ? 1 : gridSize;
		blocked = new short[width][height];
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getGridSize() {
		return gridSize;
	}

	/**
	 * The column of map x (may lie off the grid).
	 */
	public int getCellX(float x) {
		return (int) Math.floor(x / gridSize);
	}

	public int getCellY(float y) {
		return (int) Math.floor(y / gridSize);
	}

	/**
	 * Map x of the centre of column i.
	 */
	public float getCenterX(int i) {
		return i * gridSize + gridSize / 2f;
	}

	public float getCenterY(int j) {
		return j * gridSize + gridSize / 2f;
	}

	public boolean isOnGrid(int i, int j) {
		return i >= 0 && j >= 0 && i < width && j < height;
	}

	/**
	 * False off the grid.
	 */
	public boolean isWalkable(int i, int j) {
		return isOnGrid(i, j) && blocked[i][j] == 0;
	}

	/**
	 * Whether the cell under the map point is walkable.
	 */
	public boolean isWalkable(float x, float y) {
		return isWalkable(getCellX(x), getCellY(y));
	}

	/**
	 * True when every cell the area covers is on the grid and walkable.
	 */
	public boolean isWalkable(RectF area) {
		int left = getFirstCellX(area), right = getLastCellX(area);
		int top = getFirstCellY(area), bottom = getLastCellY(area);
		for (int i = left; i <= right; i++) {
			for (int j = top; j <= bottom; j++) {
				if (!isWalkable(i, j)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Adds (walkable false) or takes away (walkable true) one obstacle on every cell the area
	 * covers. Edges that only touch a cell don't count as covering it.
	 */
	public synchronized void setWalkable(RectF area, boolean walkable) {
		int left = Math.max(0, getFirstCellX(area)), right = Math.min(width - 1, getLastCellX(area));
		int top = Math.max(0, getFirstCellY(area)), bottom = Math.min(height - 1, getLastCellY(area));
		for (int i = left; i <= right; i++) {
			for (int j = top; j <= bottom; j++) {
				if (walkable) {
					if (blocked[i][j] > 0) {
						blocked[i][j]--;
					}
				} else if (blocked[i][j] < Short.MAX_VALUE) {
					blocked[i][j]++;
				}
			}
		}
	}

	public int getFirstCellX(RectF area) {
		return getCellX(area.left + 0.5f);
	}

	public int getLastCellX(RectF area) {
		return area.right - area.left < 1 ? getFirstCellX(area) : getCellX(area.right - 0.5f);
	}

	public int getFirstCellY(RectF area) {
		return getCellY(area.top + 0.5f);
	}

	public int getLastCellY(RectF area) {
		return area.bottom - area.top < 1 ? getFirstCellY(area) : getCellY(area.bottom - 0.5f);
	}
}
