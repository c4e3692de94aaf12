/*
 * Keeps the minimap's fog of war up to date on a background thread and hands finished frames to
 * the drawing thread. startWorkingFog starts run, which about every 300 ms calls workFog. workFog
 * turns the army's positions and the fog grid into a list of fog tiles in one of two buffers, then
 * publishes that buffer as ready. paint takes the ready buffer through getDrawableFogTileGrid,
 * which makes it the buffer being drawn, and the worker then fills the other one. pause stops the
 * loop and waits for the thread to end.
 */
package com.melrozo.kingscastle.map.level;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.BuildingManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * The purpose of this is to simplify the implementation of the Fog Grid.<br>
 * <br>
 * The fog is worked on its own thread, so one doesn't have to worry about the
 * game loop.
 */
public class FogGridMiniMapWrapper implements Runnable {
    @SuppressWarnings("unused")
	private static final String TAG = FogGridMiniMapWrapper.class.getSimpleName();
    /**
     * Unit positions that bound the area to work on; workFog refills them from the army only every
     * two seconds, and only the worker thread reads them.
     */
    private final ArrayList<Vector> locs = new ArrayList<Vector>(120);

    @SuppressWarnings("unused")
	private final boolean unitWasCreatedOrDestroyedOrUpgraded = true;

    /**
     * Bounds of the explored area in fog cell indices; findBoundries sets them from the nonzero
     * cells of the fog grid, and workFog only moves them outward.
     */
    private int currentLowest_i = Integer.MAX_VALUE;
    private int currentLowest_j = Integer.MAX_VALUE;
    private int currentHighest_i = Integer.MIN_VALUE;
    private int currentHighest_j = Integer.MIN_VALUE;

    /**
     * Half-planes reaching a million pixels from a tile's location, used as the shape of a black
     * tile that covers everything on one side of the explored bounds: left covers all x below the
     * location, top all y above it, and so on.
     */
    private static final RectF leftOpRect = new RectF(-1e6f, -1e6f, 0f, 1e6f);
    private static final RectF topOpRect = new RectF(-1e6f, -1e6f, 1e6f, 0f);
    private static final RectF rightOpRect = new RectF(0f, -1e6f, 1e6f, 1e6f);
    private static final RectF bottomOpRect = new RectF(-1e6f, 0f, 1e6f, 1e6f);
    
    private final float gridSize;
    private final float reducedGridSize;
    private final FogGridWorker fogWorker;
    private final FogGridMiniMapPainter fogPainter;
    /**
     * The worker publishes a finished grid in readyToBeDrawnFogTiles, and getDrawableFogTileGrid
     * moves it into beingDrawnFogTiles; both are read and changed only under this object's lock.
     */
    private FogTileGrid readyToBeDrawnFogTiles;
    private FogTileGrid beingDrawnFogTiles;
    private final FogTileGrid fogTilesFogTilesBuffer1;
    private final FogTileGrid fogTilesFogTilesBuffer2;
    /**
     * Preallocated tile pools paired with the buffers (pool 1 with buffer 1, pool 2 with buffer
     * 2), so each pass reuses tile objects instead of allocating them.
     */
    private final FogTile [] fogTilesToUse1;
    private final FogTile [] fogTilesToUse2;
    private final int numFogTilesInBuffer;
    private final Rect miniMapArea; //allowed area for fog

    
    private final FogGrid fogGrid;
    private ArrayList<LivingThing> army;
    private BuildingManager bm;
    private int numFogTilesUsed;
    
    private long resetListAt; //reset locs list every 2 seconds
    private boolean firstIteration;
    /**
     * Volatile so the worker loop sees pause clearing it.
     */
    private volatile boolean running;
    
    private Thread thread;
    
    public FogGridMiniMapWrapper(FogGrid fogGrid, Rect miniMapArea, final float horzScale, final float vertScale) {
        this.miniMapArea = miniMapArea; 
        this.fogGrid = fogGrid;
        final short[][] fogTiles = this.fogGrid.getFogTiles();
        this.gridSize = this.fogGrid.getGridSize();
        // One minimap fog tile covers two by two fog cells, so its side is the cell size scaled by
        // horzScale and doubled, e.g. 32 / 16 * 2 = 4 pixels.
        this.reducedGridSize = this.gridSize / horzScale * 2f;
        this.fogTilesFogTilesBuffer1 = new FogTileGrid(fogTiles.length, fogTiles[0].length, this.reducedGridSize, 0, 0);
        this.fogTilesFogTilesBuffer2 = new FogTileGrid(fogTiles.length, fogTiles[0].length, this.reducedGridSize, 0, 0);
        // Each pool holds half as many tiles as a buffer grid has cells.
        this.numFogTilesInBuffer = this.fogTilesFogTilesBuffer1.NumHorzTiles * this.fogTilesFogTilesBuffer1.NumVertTiles / 2;
        this.fogTilesToUse1 = new FogTile[this.numFogTilesInBuffer];
        this.fogTilesToUse2 = new FogTile[this.numFogTilesInBuffer];

        //fill fog tiles to use arrays
        final RectF fogTileSize = new RectF(0f, 0f, this.reducedGridSize, this.reducedGridSize);
        for (int count = 0; count < this.numFogTilesInBuffer; count++) {
            this.fogTilesToUse1[count] = new FogTile(fogTileSize);
            this.fogTilesToUse2[count] = new FogTile(fogTileSize);
        }
        
        this.fogWorker = new FogGridWorker(fogTileSize, this.gridSize);
        this.fogPainter = new FogGridMiniMapPainter(this.miniMapArea, horzScale, vertScale);
       
        // Seeds the explored bounds before the first pass so workFog can widen them.
        findBoundries();
    }
    
    /**
     * Builds one fog frame on the worker thread; returns false without working when no buffer is
     * free because paint has not yet taken the last published frame.
     */
    private boolean workFog(ArrayList<LivingThing> army, BuildingManager bm) {
    	final FogTileGrid fogBuffer = this.getWorkableFogTiles();
    	final FogTile[] fogTilesToUse = this.getFogTilesToUse();
    	
    	if (fogBuffer == null || fogTilesToUse == null) {
			return false;
		}
    	
    	//reset list at regular intervals
    	if (this.resetListAt < System.currentTimeMillis()) {
			FogGridMiniMapWrapper.updateLocs(army, bm, this.locs);
			this.resetListAt = System.currentTimeMillis() + 2000L;
		}
    	
    	final short [][] wholeFogGrid = this.fogGrid.getFogTiles();
    	final int intGridSize = (int) this.gridSize;
    	// On the first pass after startWorkingFog the bounds are recomputed so they match the grid
    	// when the thread starts.
    	if (this.firstIteration) findBoundries();
    		
    		//Finds lowest x and y, and highest x and y
    		float lowestX = Float.MAX_VALUE;
            float lowestY = Float.MAX_VALUE;
            float highestX = Float.MIN_VALUE;
            float highestY = Float.MIN_VALUE;
            for (Vector v : this.locs) {
				if (v.x < lowestX) lowestX = v.x;
				if (v.x > highestX) highestX = v.x;
				if (v.y < lowestY) lowestY = v.y;
				if (v.y > highestY) highestY = v.y;
			}
            int lowestXValue = (int) (lowestX - Rpg.fourHundDp);
            int lowestYValue = (int) (lowestY - Rpg.fourHundDp);
            int highestXValue = (int) (Rpg.fourHundDp + highestX);
            int highestYValue = (int) (Rpg.fourHundDp + highestY);
   		
   		int start_i = lowestXValue > 0 ? lowestXValue / intGridSize : 0;
		int start_j = lowestYValue > 0 ? lowestYValue / intGridSize : 0;
		int last_i = highestXValue / intGridSize;
		// Upper indices are clamped to the grid length, used as an exclusive bound.
		if (last_i > wholeFogGrid.length) last_i = wholeFogGrid.length;
		int last_j = highestYValue / intGridSize;
		if (last_j > wholeFogGrid[0].length) last_j = wholeFogGrid[0].length;
		
		// The explored bounds only grow, so areas once seen stay inside them.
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
		
		// A new array is attached to the buffer each pass; the tile objects placed in it come from
		// the pool.
		FogTile [] fogTileList = new FogTile[this.numFogTilesInBuffer];
		fogBuffer.setFogTiles(fogTileList);
		
		// Up to four black tiles cover everything outside the explored bounds, one for each side
		// that does not already reach the grid's edge; count is the next free slot in both the
		// list and the pool.
		int count = 0;
		start_i = currentLowest_i;
		if (currentLowest_i != 0) {
			FogTile ft = fogTilesToUse[count];
			ft.loc.set(currentLowest_i * this.gridSize, start_j * this.gridSize);
			ft.rect = FogGridMiniMapWrapper.leftOpRect; 
			ft.color = Color.BLACK;
			fogTileList[count++] = ft;
		}
		last_i = currentHighest_i;
		if (currentHighest_i != wholeFogGrid.length) {
			FogTile ft = fogTilesToUse[count];
			ft.loc.set(currentHighest_i * this.gridSize, start_j * this.gridSize);
			ft.rect = FogGridMiniMapWrapper.rightOpRect; 
			ft.color = Color.BLACK;
			fogTileList[count++] = ft;
		}
		start_j = currentLowest_j;
		if (currentLowest_j != 0) {
			FogTile ft = fogTilesToUse[count];
			ft.loc.set(start_i * this.gridSize, currentLowest_j * this.gridSize);
			ft.rect = FogGridMiniMapWrapper.topOpRect; 
			ft.color = Color.BLACK;
			fogTileList[count++] = ft;
		}
		last_j = currentHighest_j;
		if (currentHighest_j != wholeFogGrid[0].length) {
			FogTile ft = fogTilesToUse[count];
			ft.loc.set(start_i * this.gridSize, currentHighest_j * this.gridSize);
			ft.rect = FogGridMiniMapWrapper.bottomOpRect; 
			ft.color = Color.BLACK;
			fogTileList[count++] = ft;
		}
		
		//set to even numbered tiles only
		start_i -= start_i % 2 == 0 ? 0 : 1;
		start_j -= start_j % 2 == 0 ? 0 : 1;
		last_i += last_i % 2 == 0 ? 0 : 1;
		last_j += last_j % 2 == 0 ? 0 : 1;
        
        // The worker appends grid tiles after the black ones, starting at count, and returns the
        // count that paint will use.
        count = this.fogWorker.fillFogGridBuffer(this.fogGrid.getFogTiles(), fogBuffer.getFogTiles(), fogTilesToUse, count, 
				start_i, start_j, last_i, last_j, 2);
        
		// Buffer and count are published together under the lock so paint reads a matching pair.
		synchronized (this) {
			this.readyToBeDrawnFogTiles = fogBuffer;
			this.numFogTilesUsed = count;
		}
		
		return true;
    }    
    
    /**
	 * @param locs output param
	 */
	private static void updateLocs(ArrayList<LivingThing> army, BuildingManager bm, ArrayList<Vector> locs) {
		locs.clear();
		for (int i = army.size() - 1; i > -1; i--) {
			FogGridMiniMapWrapper.tryToAddLoc(locs, army.get(i));
		}
	}

	
	/**
	 * Returns null while a published buffer waits to be drawn, otherwise the buffer not being
	 * drawn; when neither is set yet, buffer 1 is chosen.
	 */
	public synchronized FogTileGrid getWorkableFogTiles() {
    	return this.readyToBeDrawnFogTiles != null ? null : (this.beingDrawnFogTiles == this.fogTilesFogTilesBuffer1 ? this.fogTilesFogTilesBuffer2 : this.fogTilesFogTilesBuffer1);
    }
    
    /**
     * Mirrors getWorkableFogTiles so the pool returned belongs to the same buffer.
     */
    public synchronized FogTile[] getFogTilesToUse() {
    	return this.readyToBeDrawnFogTiles != null ? null : (this.beingDrawnFogTiles == this.fogTilesFogTilesBuffer1 ? this.fogTilesToUse2 : this.fogTilesToUse1);
    }
    
    public synchronized FogTileGrid getDrawableFogTileGrid() {
    	// Returns the buffer being drawn; when a newer one is waiting it first becomes the buffer
    	// being drawn and the ready slot is cleared, which lets the worker fill the other buffer.
    	// Both branches of the inner comparison return beingDrawnFogTiles, so its result does not
    	// matter.
    	return this.readyToBeDrawnFogTiles == null ? this.beingDrawnFogTiles : (this.beingDrawnFogTiles = this.readyToBeDrawnFogTiles) == (this.readyToBeDrawnFogTiles = null) ? this.beingDrawnFogTiles : this.beingDrawnFogTiles;
    }
    
    /**
     * Adds the unit's location and returns true; a null unit raises NullPointerException, which is
     * printed and turned into false.
     */
    private static boolean tryToAddLoc(ArrayList<Vector> locs, LivingThing lt) {
		try {
			locs.add(lt.loc);
			return true;
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		return false; 
	}
	
	public void paint(Graphics g) {
		final FogTileGrid drawableFogGrid;
		final int numUsed;
		// Grid and count are read in one locked block; the lock is reentrant, so the synchronized
		// getter inside does not block.
		synchronized (this) {
			drawableFogGrid = this.getDrawableFogTileGrid();
			numUsed = this.numFogTilesUsed;
		}
		if (drawableFogGrid != null) {
			this.fogPainter.paint(g, drawableFogGrid.getFogTiles(), numUsed);
			
		} else {
			// Before the worker's first frame there is nothing to paint, so the whole minimap area
			// is drawn black.
			g.drawRect(this.miniMapArea, Color.BLACK);
		}
	}

	public short[][] getFogTiles() {
		return this.fogGrid.getFogTiles();
	}
	
	public FogGrid getFogGrid() {
		return this.fogGrid;
	}

	/**
	 * Does nothing if already running; firstIteration makes the first pass rescan the grid bounds.
	 */
	public void startWorkingFog(ArrayList<LivingThing> army, BuildingManager bm) {
		if (!this.running) {
			this.army = army;
			this.bm = bm;
			this.firstIteration = true;
			this.running = true;
			this.thread = new Thread(this);
			this.thread.start();
		}
	}
	
	/**
	 * Blocks until the worker finishes its current pass, retrying join whenever interrupted.
	 */
	public void pause() {
		if (this.running) {
			this.running = false;
			while (true) {
				try {
					if (this.thread != null) {
						this.thread.join();
					}
					break;
				} catch (InterruptedException e) {
					// retry until no exception happens
				}
			}
		}
		
	}


	@Override
	public void run() {
		// Each pass takes at least 300 ms; a pass that finishes sooner sleeps for the rest, e.g.
		// 120 ms of work then 180 ms of sleep.
		while (this.running) {
			final long startTime = System.currentTimeMillis();
			workFog(this.army, this.bm);
			final long endTime = System.currentTimeMillis();
			this.firstIteration = false;
			final long temp = endTime - startTime;
			if (temp < 300) {			
				try {
					Thread.sleep(300 - temp);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * Scans the fog grid for nonzero cells: the first and last columns holding one set the i
	 * bounds, the first and last rows the j bounds, as inclusive indices. A grid with no nonzero
	 * cell leaves the bounds as they were.
	 */
	public void findBoundries() {
		short[][] fogGridTiles = this.fogGrid.getFogTiles();
		// After the increments xMax and yMax equal the grid's two lengths.
		int xMax = fogGridTiles.length-1;
		xMax++;
		int yMax = fogGridTiles[0].length-1;
		yMax++;

		boolean finish = false;
		for (int i = 0; i < xMax; i++) {
			for (int j = 0; j < yMax; j++) {
				if (fogGridTiles[i][j] != 0) {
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
				if (fogGridTiles[i][j] != 0) {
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
				if (fogGridTiles[i][j] != 0) {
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
				if (fogGridTiles[i][j] != 0) {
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
}
