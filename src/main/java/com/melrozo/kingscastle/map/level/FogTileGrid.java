/*
 * Defines the short codes stored in the fog grid and describes one buffer of FogTiles covering the
 * screen plus padding. The tile array is supplied from outside with setFogTiles, and NumHorzTiles
 * and NumVertTiles give the padded size used to size tile pools and ranges.
 */
package com.melrozo.kingscastle.map.level;

public class FogTileGrid {
	/**
	 * UNEXPLORED is 0 and EXPLORED is 1; every other code is treated as visible by FogGridWrapper,
	 * with the variants naming borders and fillers on given sides.
	 */
	public static final short UNEXPLORED = 0, EXPLORED = 1, VISIBLE = 2, VISIBLE_E_BORDER = 10, VISIBLE_N_BORDER = 3, VISIBLE_S_BORDER = 14, VISIBLE_W_BORDER = 16, VISIBLE_NS_BORDER = 5, VISIBLE_EW_BORDER = 12,
			VISIBLE_NE_BORDER = 4, VISIBLE_NW_BORDER = 6, VISIBLE_ES_BORDER = 11, VISIBLE_SW_BORDER = 15, VISIBLE_NES_BORDER = 7, VISIBLE_NEW_BORDER = 8, VISIBLE_NSW_BORDER = 9,
			VISIBLE_ESW_BORDER = 13, VISIBLE_N2_BORDER = 17, VISIBLE_E2_BORDER = 24, VISIBLE_S2_BORDER = 28, VISIBLE_W2_BORDER = 30, VISIBLE_NE2_BORDER = 18, VISIBLE_NW2_BORDER = 20,
			VISIBLE_SW2_BORDER = 29, VISIBLE_NS2_BORDER = 19, VISIBLE_EW2_BORDER = 26, VISIBLE_NES2_BORDER = 21, VISIBLE_NE_FILLER = 31, VISIBLE_NW_FILLER = 34,
			VISIBLE_SE_FILLER = 32, VISIBLE_SW_FILLER = 33, VISIBLE_NE_DRK_FILLER = 35, VISIBLE_NW_DRK_FILLER = 38, VISIBLE_SE_DRK_FILLER = 36, VISIBLE_SW_DRK_FILLER = 37,
			VISIBLE_NSW2_BORDER = 23, VISIBLE_ESW2_BORDER = 27, VISIBLE_NEW2_BORDER = 22, VISIBLE_ES2_BORDER = 25;

	/**
	 * Tiles added on each side beyond the screen tiles; the wrapper also moves its start index
	 * back by these amounts.
	 */
	public final int Xpadding, Ypadding;
	private final float gridTileSize;
	/**
	 * Set from outside; this grid does not create or size the array itself.
	 */
	private FogTile[] fogTiles;
	private float mapRelX, mapRelY;
	public final int NumHorzTiles;
	public final int NumVertTiles;

	public FogTileGrid(int numHorzTiles, int numVertTiles, float gridTileSize, int Xpadding, int Ypadding) {
		this.gridTileSize = gridTileSize;
		this.Xpadding = Xpadding;
		this.Ypadding = Ypadding;
		// Example: 50 screen columns with Xpadding 16 gives 16 * 2 + 50 = 82 tiles.
		NumHorzTiles = Xpadding * 2 + numHorzTiles;
		NumVertTiles = Ypadding * 2 + numVertTiles;
	}

	public void setFogTiles(FogTile[] fogTiles) {
		this.fogTiles = fogTiles;
	}

	public FogTile[] getFogTiles() {
		return fogTiles;
	}

	public float getGridSize() {
		return gridTileSize;
	}

	public float getMapRelX() {
		return mapRelX;
	}

	public void setMapRelX(float mapRelX) {
		this.mapRelX = mapRelX;
	}

	public float getMapRelY() {
		return mapRelY;
	}

	public void setMapRelY(float mapRelY) {
		this.mapRelY = mapRelY;
	}

}
