package com.melrozo.kingscastle.gameElements;

/**
 * Where a unit's or building's frames lie on its sprite sheets. The alive sheet may hold several
 * characters: this one's block starts at image column xOffs, row yOffs and is numHorzImages
 * frames wide and numVertImages frames high (4 by 2 for the walking units: four directions, two
 * steps). The five team colours each have their own sheet id, and the dying frames may come from
 * a sheet of their own.
 */
public class ImageFormatInfo {

	private int aliveId;
	private int dyingId;
	private int numDyingImages;
	private int xOffs;
	private int yOffs;
	private int numHorzImages = 1;
	private int numVertImages = 1;

	private int redId;
	private int blueId;
	private int greenId;
	private int orangeId;
	private int whiteId;

	public ImageFormatInfo() {
	}

	/**
	 * @param aliveId
	 *            sheet of the living frames
	 * @param dyingId
	 *            sheet of the dying frames, 0 for none
	 * @param xOffs
	 *            first column of this character's frames on the alive sheet
	 * @param yOffs
	 *            first row of this character's frames on the alive sheet
	 * @param numHorzImages
	 *            frames across
	 * @param numVertImages
	 *            frames down
	 */
	public ImageFormatInfo(int aliveId, int dyingId, int xOffs, int yOffs, int numHorzImages, int numVertImages) {
		this.aliveId = aliveId;
		this.dyingId = dyingId;
		this.xOffs = xOffs;
		this.yOffs = yOffs;
		this.numHorzImages = numHorzImages;
		this.numVertImages = numVertImages;
	}

	public void setDyingInfo(int dyingId, int numDyingImages) {
		this.dyingId = dyingId;
		this.numDyingImages = numDyingImages;
	}

	public int getAliveId() {
		return aliveId;
	}

	public int getDyingId() {
		return dyingId;
	}

	public int getNumDyingImages() {
		return numDyingImages;
	}

	public int getxOffs() {
		return xOffs;
	}

	public int getyOffs() {
		return yOffs;
	}

	public int getNumHorzImages() {
		return numHorzImages;
	}

	public void setNumHorzImages(int numHorzImages) {
		this.numHorzImages = numHorzImages;
	}

	public int getNumVertImages() {
		return numVertImages;
	}

	public void setNumVertImages(int numVertImages) {
		this.numVertImages = numVertImages;
	}

	public int getRedId() {
		return redId;
	}

	public void setRedId(int redId) {
		this.redId = redId;
	}

	public int getBlueId() {
		return blueId;
	}

	public void setBlueId(int blueId) {
		this.blueId = blueId;
	}

	public int getGreenId() {
		return greenId;
	}

	public void setGreenId(int greenId) {
		this.greenId = greenId;
	}

	public int getOrangeId() {
		return orangeId;
	}

	public void setOrangeId(int orangeId) {
		this.orangeId = orangeId;
	}

	public int getWhiteId() {
		return whiteId;
	}

	public void setWhiteId(int whiteId) {
		this.whiteId = whiteId;
	}
}
