package com.melrozo.kingscastle.map.level;

/**
 * A layer of tiles: the tileset id (gid) of every tile, by [row][column], and the size of a tile
 * on the map.
 */
public class TileLayer {

	private int[][] gids;
	private int tileWidth;
	private int tileHeight;

	public int[][] getGids() {
		return gids;
	}

	public void setGids(int[][] gids) {
		this.gids = gids;
	}

	public void setTileSize(int tileWidth, int tileHeight) {
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
	}

	public int getWidthInTiles() {
		return gids == null || gids.length == 0 ? 0 : gids[0].length;
	}

	public int getHeightInTiles() {
		return gids == null ? 0 : gids.length;
	}

	public int getWidthInPx() {
		return getWidthInTiles() * tileWidth;
	}

	public int getHeightInPx() {
		return getHeightInTiles() * tileHeight;
	}
}
