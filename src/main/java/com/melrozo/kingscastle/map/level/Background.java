package com.melrozo.kingscastle.map.level;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.Arrays;

/**
 * The ground under the map: a grass tile layer as large as the level, one tile per grid cell, and
 * the view onto it. The view is the map point shown at the centre of the screen; it scrolls,
 * drifts at a set velocity and converts between screen and map coordinates.
 */
public class Background {

	/** gid of the grass tile */
	private static final int GRASS = 1;

	private TileLayer gidBackground;
	private ScrollingBackground scrollingBackground;
	private Image grassImage;

	/**
	 * @param widthInTiles level width in grid cells
	 * @param heightInTiles level height in grid cells
	 */
	public Background(int widthInTiles, int heightInTiles) {
		final int tileSize = Math.max(1, (int) Rpg.sixTeenDp);
		final int[][] gids = new int[heightInTiles][widthInTiles];
		for (int[] row : gids) {
			Arrays.fill(row, GRASS);
		}
		gidBackground = new TileLayer();
		gidBackground.setGids(gids);
		gidBackground.setTileSize(tileSize, tileSize);
		scrollingBackground = new ScrollingBackground(gidBackground.getWidthInPx(), gidBackground.getHeightInPx());
	}

	public TileLayer getGidBackground() {
		return gidBackground;
	}

	public ScrollingBackground getScrollingBackground() {
		return scrollingBackground;
	}

	public int getWidthInPx() {
		return gidBackground.getWidthInPx();
	}

	public int getHeightInPx() {
		return gidBackground.getHeightInPx();
	}

	/**
	 * The map point shown at the centre of the screen.
	 */
	public Vector getCenteredOn() {
		return scrollingBackground.getCenteredOn();
	}

	/**
	 * Moves the view by dx, dy map px.
	 */
	public void scrollBy(int dx, int dy) {
		scrollingBackground.scrollBy(dx, dy);
	}

	public void setCenteredOn(Vector v) {
		scrollingBackground.setCenteredOn(v.x, v.y);
	}

	/**
	 * The view drifts this many px each frame; (0, 0) stops it.
	 */
	public void setCenteredOnVelocity(int vx, int vy) {
		scrollingBackground.setVelocity(vx, vy);
	}

	/**
	 * Moves the view on by its velocity and draws the grass that is on screen.
	 */
	public void paint(Graphics g) {
		scrollingBackground.drift();
		if (grassImage == null) {
			grassImage = Assets.loadImage(R.drawable.large_grass_tile);
		}
		final int imageWidth = grassImage.getWidth(), imageHeight = grassImage.getHeight();
		if (imageWidth <= 0 || imageHeight <= 0) {
			return;
		}
		final int widthInPx = getWidthInPx(), heightInPx = getHeightInPx();
		final Vector topLeft = scrollingBackground.getCoordinatesScreenToMap(0, 0);
		final float left = Math.max(0, topLeft.x), top = Math.max(0, topLeft.y);
		final float right = Math.min(widthInPx, topLeft.x + Rpg.getWidth());
		final float bottom = Math.min(heightInPx, topLeft.y + Rpg.getHeight());
		for (int y = (int) (top / imageHeight) * imageHeight; y < bottom; y += imageHeight) {
			final int h = Math.min(imageHeight, heightInPx - y);
			for (int x = (int) (left / imageWidth) * imageWidth; x < right; x += imageWidth) {
				final int w = Math.min(imageWidth, widthInPx - x);
				g.drawImage(grassImage, Math.round(x - topLeft.x), Math.round(y - topLeft.y), 0, 0, w, h);
			}
		}
	}

	public void nullify() {
		grassImage = null;
	}

	/**
	 * The view onto the map: which map point is at the centre of the screen. It stays on the map.
	 */
	public static class ScrollingBackground {

		private final Vector centeredOn = new Vector();
		private final Vector velocity = new Vector();
		private final int widthInPx;
		private final int heightInPx;

		public ScrollingBackground(int widthInPx, int heightInPx) {
			this.widthInPx = widthInPx;
			this.heightInPx = heightInPx;
			centeredOn.set(widthInPx / 2f, heightInPx / 2f);
		}

		public Vector getCenteredOn() {
			return centeredOn;
		}

		public synchronized void setCenteredOn(float x, float y) {
			centeredOn.set(x, y);
			keepOnMap();
		}

		public synchronized void scrollBy(float dx, float dy) {
			centeredOn.add(dx, dy);
			keepOnMap();
		}

		public void setVelocity(float vx, float vy) {
			velocity.set(vx, vy);
		}

		/**
		 * Moves the view on by its velocity.
		 */
		public void drift() {
			if (velocity.x != 0 || velocity.y != 0) {
				scrollBy(velocity.x, velocity.y);
			}
		}

		private void keepOnMap() {
			centeredOn.x = Math.max(0, Math.min(widthInPx, centeredOn.x));
			centeredOn.y = Math.max(0, Math.min(heightInPx, centeredOn.y));
		}

		/**
		 * Where the map point is on the screen.
		 */
		public Vector getCoordinatesMapToScreen(float x, float y) {
			return new Vector(x - centeredOn.x + Rpg.getWidth() / 2f, y - centeredOn.y + Rpg.getHeight() / 2f);
		}

		/**
		 * Which map point is under the screen point.
		 */
		public Vector getCoordinatesScreenToMap(float x, float y) {
			return new Vector(x + centeredOn.x - Rpg.getWidth() / 2f, y + centeredOn.y - Rpg.getHeight() / 2f);
		}
	}
}
