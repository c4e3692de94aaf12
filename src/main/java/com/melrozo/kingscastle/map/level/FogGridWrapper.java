/*
 * Computes fog of war on a background thread and hands finished tile lists to the painting side
 * through two alternating buffers. Each pass of run calls workFog: it refreshes the unit and
 * building sight list when needed, has FogGridWorker update the whole-map short grid inside padded
 * bounds around them, then fills the free buffer with FogTiles for the area around the screen. A
 * filled buffer is published as readyToBeDrawnFogTiles under this object's lock, and paint takes
 * it over as beingDrawnFogTiles. While a published buffer waits to be taken, no new buffer is
 * filled. The currentLowest/currentHighest indices track the explored extent, so the area outside
 * it is covered by one large black rectangle instead of many tiles.
 */
package com.melrozo.kingscastle.map.level;

import android.graphics.Color;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.BuildingManager;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.ArrayList;

public class FogGridWrapper implements Runnable {
	@SuppressWarnings("unused")
	private static final String TAG = "FogGridWrapper";

	/**
	 * These rects are positioned relative to a tile's loc and reach a million px to one side, so
	 * one black draw covers everything beyond an edge of the explored extent; leftOpRect, placed
	 * at currentLowest_i * gridSize, covers all x to the left of that column.
	 */
	private static final RectF leftOpRect = new RectF(-1000000, -1000000, 1, 1000000);
	private static final RectF topOpRect = new RectF(-1000000, -1000000, 1000000, 0);
	private static final RectF rightOpRect = new RectF(0, -1000000, 1000000, 1000000);
	private static final RectF bottomOpRect = new RectF(-1000000, 0, 1000000, 1000000);
	private final FogGridPainter fogPainter;
	/**
	 * One tile pool per buffer, so the painter's tiles are never rewritten while the worker fills
	 * the other pool.
	 */
	private final FogTile[] fogTilesToUse1, fogTilesToUse2;
	private final FogTileGrid fogTilesFogTilesBuffer1, fogTilesFogTilesBuffer2;
	private int numTilesUsed;
	/**
	 * A non-null readyToBeDrawnFogTiles means a filled buffer is waiting for paint;
	 * beingDrawnFogTiles is the one last handed to the painter.
	 */
	private FogTileGrid readyToBeDrawnFogTiles, beingDrawnFogTiles;
	private final int numFogTilesInBuffer;
	private final FogGrid fogGrid;
	private final FogGridWorker fogWorker;
	/**
	 * locs and rangesSquared are parallel: entry k holds one unit's or building's position and its
	 * squared sight range, with locsSize entries in use; both are replaced whole by
	 * updateLocsAndRanges.
	 */
	private Vector locs[] = new Vector[300];
	private float[] rangesSquared = new float[300];
	private int locsSize = 0;
	private BuildingManager bm;
	private ArrayList<LivingThing> army;
	private RectF screenArea;
	private Thread thread;
	private volatile boolean running;
	/**
	 * Starts true so the first workFog pass builds the sight list straight away.
	 */
	private boolean unitWasCreatedOrDestroyedOrUpgraded = true;
	/**
	 * Explored extent in fog-grid indices; starting at the opposite extremes lets the first bounds
	 * from workFog or findBoundries replace them.
	 */
	private int currentLowest_i = Integer.MAX_VALUE , currentLowest_j = Integer.MAX_VALUE, currentHighest_i = Integer.MIN_VALUE, currentHighest_j = Integer.MIN_VALUE;
	private long resetListAt;

	/**
	 * Example: a 64-tile map with tileGridSize 32 is 2048 px wide, giving 2048 / 16 = 128 fog
	 * columns for fogGridSize 16; an 800 px screen gives 50 columns, and the buffer grid adds 16
	 * padding tiles on each side for 82.
	 */
	public FogGridWrapper(int mapWidth, int mapHeight, int screenWidth, int screenHeight, float tileGridSize, float fogGridSize) {
		final float mapWidthInPx = mapWidth * tileGridSize, mapHeightInPx = mapHeight * tileGridSize;

		final int numHorzFogTiles = (int) (mapWidthInPx / fogGridSize), numVertFogTiles = (int) (mapHeightInPx / fogGridSize);
		fogGrid = new FogGrid(numHorzFogTiles, numVertFogTiles, fogGridSize, 0, 0);

		final int gridSize2 = (int) fogGridSize;
		int screenWidthDivGridSize = screenWidth / gridSize2, screenHeightDivGridSize = screenHeight / gridSize2;
		fogTilesFogTilesBuffer1 = new FogTileGrid(screenWidthDivGridSize, screenHeightDivGridSize, fogGridSize, 16, 16);
		fogTilesFogTilesBuffer2 = new FogTileGrid(screenWidthDivGridSize, screenHeightDivGridSize, fogGridSize, 16, 16);
		// Buffer grid area plus 1000 spare slots; with 82 by 62 tiles that is 5084 + 1000 = 6084
		// tiles per pool.
		numFogTilesInBuffer = fogTilesFogTilesBuffer1.NumHorzTiles * fogTilesFogTilesBuffer1.NumVertTiles + (500 * 2);
		fogTilesToUse1 = new FogTile[numFogTilesInBuffer];
		fogTilesToUse2 = new FogTile[numFogTilesInBuffer];
		final RectF fogTileSize = new RectF(0, 0, fogGridSize, fogGridSize);
		for (int count = 0; count < numFogTilesInBuffer; count++) {
			fogTilesToUse1[count] = new FogTile(fogTileSize);
			fogTilesToUse2[count] = new FogTile(fogTileSize);
		}
		fogTilesFogTilesBuffer1.setFogTiles(fogTilesToUse1);
		fogTilesFogTilesBuffer2.setFogTiles(fogTilesToUse2);

		fogWorker = new FogGridWorker(fogTileSize, fogGridSize);
		fogPainter = new FogGridPainter(fogGridSize);
	}

	@SuppressWarnings("boxing")
	public boolean workFog(final ArrayList<LivingThing> army, BuildingManager bm, final RectF screen) {
		// With fog turned off nothing is computed and false is returned.
		if (Settings.showFogOfWar) {
			int gridSize = (int) fogGrid.getGridSize();
			final short[][] wholeFogGrid = fogGrid.getFogTiles();
			{
				// Bounding box of the sight list from the previous refresh; with locsSize 0 the
				// loop does nothing and the starting values stay.
				float lowestX = Float.MAX_VALUE, lowestY = Float.MAX_VALUE,
				highestX = Float.MIN_VALUE, highestY = Float.MIN_VALUE;
				for (int i = 0; i < locsSize; i++) {
					final Vector v = locs[i];
					if (v.x < lowestX) {
						lowestX = v.x;
					}
					if (v.x > highestX) {
						highestX = v.x;
					}
					if (v.y < lowestY) {
						lowestY = v.y;
					}
					if (v.y > highestY) {
						highestY = v.y;
					}
				}
				// Example: a rightmost position of 1000 px with fourHundDp at 400 gives 1400,
				// which becomes index 87 for a 16 px grid.
				int lowestXValue = (int) (lowestX - Rpg.fourHundDp);
				int lowestYValue = (int) (lowestY - Rpg.fourHundDp);
				int highestXValue = (int) (highestX + Rpg.fourHundDp);
				int highestYValue = (int) (highestY + Rpg.fourHundDp);

				int intGridSize = gridSize;
				//@formatter:off
				// the bounds around all units and buildings, padded by four
				// hundred dp and clamped to the fog grid
				final int start_i = (int) (lowestXValue > 0 ? lowestXValue / intGridSize : 0);
				final int start_j = (int) (lowestYValue > 0 ? lowestYValue / intGridSize : 0);
				// Upper bounds are clamped to the grid's length, not length - 1, and are passed on
				// to the worker as ends of the range.
				int last_i = (int) (highestXValue / intGridSize);
				if (last_i > wholeFogGrid.length) {
					last_i = wholeFogGrid.length;
				}
				//@formatter:on
				int last_j = (int) (highestYValue / intGridSize);
				if (last_j > wholeFogGrid[0].length) {
					last_j = wholeFogGrid[0].length;
				}

				// units have moved, so we have to update the overgrid
				// [buffered] fog
				if (start_i < currentLowest_i) {
					currentLowest_i = start_i;
				}
				if (start_j < currentLowest_j) {
					currentLowest_j = start_j;
				}
				if (last_i > currentHighest_i) {
					currentHighest_i = last_i;
				}
				if (last_j > currentHighest_j) {
					currentHighest_j = last_j;
				}

				// The list is rebuilt every 2 s or when the flag is set; if rebuilding throws,
				// resetListAt and the flag stay as they were, so the old list is kept and the next
				// pass tries again.
				if (resetListAt < System.currentTimeMillis() || unitWasCreatedOrDestroyedOrUpgraded) {
					try {
						updateLocsAndRanges(army, bm);
						resetListAt = System.currentTimeMillis() + 2000;
						unitWasCreatedOrDestroyedOrUpgraded = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// When the worker reports false, the pass stops without publishing anything.
				if (!fogWorker.updateFog(wholeFogGrid, locs, rangesSquared, locsSize, start_i, start_j, last_i, last_j)) {
					return false;
				}
				{
					// Both are null while a published buffer has not yet been taken by paint; then
					// filling is skipped and the method returns false.
					final FogTileGrid fogBuffer = getWorkableFogTiles();
					final FogTile[] fogTilesToUse = getFogTilesToUse();
					if (fogBuffer != null && fogTilesToUse != null) {

						// my buffered tile grid

						//make sure we dont use the tile buffer form the last one that was painted
						final FogTile[] fogTileList = fogBuffer.getFogTiles();
						fogBuffer.setFogTiles(fogTileList);
						// The screen area in fog indices, widened by the buffer padding and
						// clamped to the grid; screen.left 320 with a 16 px grid gives 20 - 16 =
						// 4.
						int start_i_temp = (int) (screen.left / gridSize) - fogBuffer.Xpadding;
						int start_j_temp = (int) (screen.top / gridSize) - fogBuffer.Ypadding;
						if (start_i_temp < 0) {
							start_i_temp = 0;
						}
						if (start_j_temp < 0) {
							start_j_temp = 0;
						}
						// The range spans the buffer's full width and height in tiles and is then
						// clipped to the grid's size.
						int end_i_temp = start_i_temp + fogBuffer.NumHorzTiles;
						int end_j_temp = start_j_temp + fogBuffer.NumVertTiles;
						if (end_i_temp > wholeFogGrid.length) {
							end_i_temp = wholeFogGrid.length;
						}
						if (end_j_temp > wholeFogGrid[0].length) {
							end_j_temp = wholeFogGrid[0].length;
						}
						int count = 0;
						FogTile ft;
						// make sure to fill the buffer with the view area
						// that was already created in the static fogGrid
						// object
						if (start_i_temp < currentLowest_i) {
							ft = fogTilesToUse[count++];
							ft.loc.set(currentLowest_i * gridSize, start_j * gridSize);
							ft.rect = leftOpRect;
							ft.color = Color.BLACK;
							ft.image = null;
							fogTileList[count - 1] = ft;
							start_i_temp = currentLowest_i;
						}
						if (end_i_temp > currentHighest_i) {
							ft = fogTilesToUse[count++];
							ft.loc.set(currentHighest_i * gridSize, start_j * gridSize);
							ft.rect = rightOpRect;
							ft.color = Color.BLACK;
							ft.image = null;
							fogTileList[count - 1] = ft;
							end_i_temp = currentHighest_i;
						}
						// first fill the a container with all the tiles
						// off the screen that are on the map but are not
						// present in the static fog grid
						if (start_j_temp < currentLowest_j) {
							ft = fogTilesToUse[count++];
							ft.loc.set(start_i_temp * gridSize, currentLowest_j * gridSize);
							ft.rect = topOpRect;
							ft.color = Color.BLACK;
							ft.image = null;
							fogTileList[count - 1] = ft;
							start_j_temp = currentLowest_j;
						}
						if (end_j_temp > currentHighest_j) {
							ft = fogTilesToUse[count++];
							ft.loc.set(start_i_temp * gridSize, currentHighest_j * gridSize);
							ft.rect = bottomOpRect;
							ft.color = Color.BLACK;
							ft.image = null;
							fogTileList[count - 1] = ft;
							end_j_temp = currentHighest_j;
						}
						// The worker appends tiles after the edge tiles and returns the new total,
						// which becomes the count painted.
						count = fogWorker.fillFogGridBuffer(fogGrid.getFogTiles(), fogBuffer.getFogTiles(), fogTilesToUse, count, start_i_temp, start_j_temp, end_i_temp, end_j_temp);
						// Smooth fog adds boundary tiles after the plain ones, again continuing
						// from count.
						if (Settings.showSmoothFogOfWar) {
							count = fogWorker.fillBoundries(fogGrid.getFogTiles(), fogBuffer.getFogTiles(), fogTilesToUse, count, start_i_temp, start_j_temp, end_i_temp, end_j_temp);
						}
						// Buffer and count are published together under the lock that paint also
						// holds, so the painter never pairs a buffer with another buffer's count.
						synchronized (this) {
							readyToBeDrawnFogTiles = fogBuffer;
							numTilesUsed = count;
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Builds fresh arrays and swaps them in rather than editing the shared ones; the stored
	 * Vectors are the units' and buildings' own loc objects, so later movement shows up without
	 * another rebuild. Over 300 entries in total throws, which workFog catches, keeping the old
	 * list.
	 */
	private void updateLocsAndRanges(ArrayList<LivingThing> army, BuildingManager bm) {
		Vector[] locs = new Vector[300];
		float[] rangesSquared = new float[300];
		int locsSize = 0, rangesSize = 0;
		// copy units
		for (int i = army.size() - 1; i > -1; i--) {
			LivingThing lt = army.get(i);
			locs[locsSize++] = lt.loc;
			rangesSquared[rangesSize++] = lt.lq.getRangeOfSightSquared();
		}
		// copy buildings
		final ListPkg<Building> bPkg = bm.getBuildings();
		// Building reads are done under the package's own lock, so the list and its size are read
		// together.
		synchronized (bPkg) {
			final Building[] buildings = bPkg.list;
			for (int i = 0, size2 = bPkg.size; i < size2; i++) {
				Building b = buildings[i];
				locs[locsSize++] = b.loc;
				rangesSquared[rangesSize++] = b.lq.getRangeOfSightSquared();
			}
		}
		// make sure locs and ranges are updated at the same time
		synchronized (this.locs) {
			this.locs = locs;
			this.locsSize = locsSize;
		}
		synchronized (this.rangesSquared) {
			this.rangesSquared = rangesSquared;
		}
	}

	/**
	 * Hands out whichever buffer the painter is not holding, or null while a finished one still
	 * waits.
	 */
	public FogTileGrid getWorkableFogTiles() {
		return readyToBeDrawnFogTiles != null ? null : (beingDrawnFogTiles == fogTilesFogTilesBuffer1 ? fogTilesFogTilesBuffer2 : fogTilesFogTilesBuffer1);
	}

	/**
	 * Chooses the tile pool that matches the buffer from getWorkableFogTiles, by the same rule.
	 */
	public FogTile[] getFogTilesToUse() {
		return readyToBeDrawnFogTiles != null ? null : (beingDrawnFogTiles == fogTilesFogTilesBuffer1 ? fogTilesToUse2 : fogTilesToUse1);
	}

	/**
	 * Runs under the same lock as publishing in workFog, so taking over the new buffer and reading
	 * numTilesUsed happen together.
	 */
	public void paint(Graphics g) {
		synchronized (this) {
			FogTileGrid drawableFogGrid = getDrawableFogTileGrid();
			if (drawableFogGrid != null) {
				fogPainter.paint(g, drawableFogGrid.getFogTiles(), numTilesUsed);
			}
		}
	}

	/**
	 * Moves a waiting buffer into beingDrawnFogTiles and clears the ready slot, which lets the
	 * worker fill the other buffer; with nothing new, it returns the last drawn grid, or null
	 * before the first publish.
	 */
	public FogTileGrid getDrawableFogTileGrid() {
		if (readyToBeDrawnFogTiles == null) {
			return beingDrawnFogTiles;
		} else {
			beingDrawnFogTiles = readyToBeDrawnFogTiles;
			readyToBeDrawnFogTiles = null;
			return beingDrawnFogTiles;
		}
	}

	/**
	 * Visible means any code other than EXPLORED or UNEXPLORED, so VISIBLE and all border and
	 * filler codes count; positions off the grid are not visible. Example: (40, 10) on a 16 px
	 * grid checks tile [2][0].
	 */
	public boolean isThisOnAVisibleTile(final Vector loc) {
		boolean result = false;
		final float gridSize = fogGrid.getGridSize();
		final short[][] fogTiles = fogGrid.getFogTiles();
		final int i = (int) (loc.x / gridSize), j = (int) (loc.y / gridSize);
		if (i >= 0 && j >= 0 && i < fogTiles.length && j < fogTiles[0].length) {
			final short tile = fogTiles[i][j];
			result = tile == FogTileGrid.EXPLORED || tile == FogTileGrid.UNEXPLORED ? false : true;
		}
		return result;
	}

	/**
	 * True for explored as well as visible tiles; false off the grid or on unexplored tiles.
	 */
	public boolean isThisOnAVisibleOrFogTile(final Vector loc) {
		final float gridSize = fogGrid.getGridSize();
		final short[][] fogTiles = fogGrid.getFogTiles();
		final int i = (int) (loc.x / gridSize), j = (int) (loc.y / gridSize);
		if (!(i >= 0 && j >= 0 && i < fogTiles.length && j < fogTiles[0].length) || fogTiles[i][j] == FogTileGrid.UNEXPLORED) {
			return false;
		}
		return true;
	}

	public short[][] getFogTiles() {
		return fogGrid.getFogTiles();
	}

	public FogGrid getFogGrid() {
		return fogGrid;
	}

	/**
	 * Stores the lists and screen rect that every pass of run reads, and does nothing if a thread
	 * is already running.
	 */
	public void startWorkingFog(final ArrayList<LivingThing> army, final BuildingManager bm, final RectF screenArea) {
		if (!running) {
			this.army = army;
			this.bm = bm;
			this.screenArea = screenArea;
			running = true;
			thread = new Thread(this, "FogWrapper");
			thread.start();
		}
	}

	/**
	 * Clears the flag and waits for the thread to end its current pass; an interrupt just restarts
	 * the wait, so this returns only once the thread has stopped.
	 */
	public void pause() {
		if (running) {
			running = false;
			while (true) {
				try {
					if (thread != null) {
						thread.join();
					}
					break;
				} catch (InterruptedException e) {
					// retry
				}
			}
		}
	}

	@Override
	public void run() {
		while (running) {
			long startTime = System.currentTimeMillis();
			workFog(army, bm, screenArea);
			long endTime = System.currentTimeMillis();
			long temp = endTime - startTime;
			if (temp < 500) {
				try {
					Thread.sleep(500 - temp);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sets the explored extent from the grid itself by finding the first column and row from each
	 * side that hold any tile other than UNEXPLORED; on a fully unexplored grid the fields keep
	 * their old values.
	 */
	public void findBoundries() {
		final short[][] fogGridTiles = fogGrid.getFogTiles();
		int xMax = fogGridTiles.length;
		int yMax = fogGridTiles[0].length;
		boolean finish = false;
		for (int i = 0; i < xMax; i++) {
			for (int j = 0; j < yMax; j++) {
				if (fogGridTiles[i][j] != FogTileGrid.UNEXPLORED) {
					currentLowest_i = i;
					finish = true;
					break;
				}
			}
			if (finish) {
				break;
			}
		}
		finish = false;
		for (int i = xMax - 1; i > -1; i--) {
			for (int j = 0; j < yMax; j++) {
				if (fogGridTiles[i][j] != FogTileGrid.UNEXPLORED) {
					currentHighest_i = i;
					finish = true;
					break;
				}
			}
			if (finish) {
				break;
			}
		}
		finish = false;
		for (int j = 0; j < yMax; j++) {
			for (int i = 0; i < xMax; i++) {
				if (fogGridTiles[i][j] != FogTileGrid.UNEXPLORED) {
					currentLowest_j = j;
					finish = true;
					break;
				}
			}
			if (finish) {
				break;
			}
		}
		finish = false;
		for (int j = yMax - 1; j > -1; j--) {
			for (int i = 0; i < xMax; i++) {
				if (fogGridTiles[i][j] != FogTileGrid.UNEXPLORED) {
					currentHighest_j = j;
					finish = true;
					break;
				}
			}
			if (finish) {
				break;
			}
		}
	}

	public boolean isUnitWasCreatedOrDestroyedOrUpgraded() {
		return unitWasCreatedOrDestroyedOrUpgraded;
	}

	/**
	 * Setting this to true makes the next workFog pass rebuild the sight list whatever the timer
	 * says.
	 */
	public void setUnitWasCreatedOrDestroyedOrUpgraded(boolean unitWasCreatedOrDestroyedOrUpgraded) {
		this.unitWasCreatedOrDestroyedOrUpgraded = unitWasCreatedOrDestroyedOrUpgraded;
	}
}
