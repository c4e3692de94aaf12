package com.melrozo.kingscastle.map.level;

/**
 * A TMX tileset: the image file's name and the size of one tile in it.
 */
public class TilesetParams {

	private String fileName;
	private int tileWidth;
	private int tileHeight;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getTileWidth() {
		return tileWidth;
	}

	public void setTileWidth(int tileWidth) {
		this.tileWidth = tileWidth;
	}

	public int getTileHeight() {
		return tileHeight;
	}

	public void setTileHeight(int tileHeight) {
		this.tileHeight = tileHeight;
	}
}
