package com.melrozo.kingscastle.gameElements;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Anything that stands on the map: units, buildings, trees and mines. It has a location, an area
 * on the map (its perceived area moved to its location), images, a team (none for resources) and
 * the selected and dead flags. Its animations paint it; the managers call act each frame.
 */
public abstract class GameElement {

	protected static KingsCastle kc;
	private static int mapWidthInPx;
	private static int mapHeightInPx;

	/**
	 * Centre of the element in map pixels.
	 */
	public final Vector loc = new Vector();

	/**
	 * Where the element stands on the map: getPerceivedArea() offset by loc (see updateArea).
	 */
	public final RectF area = new RectF();

	/**
	 * Offset of the images from loc.
	 */
	protected Vector offset = new Vector();

	protected boolean selected;

	/**
	 * True once it has died; read directly from other packages too.
	 */
	public boolean dead;

	/**
	 * Pixels per dp, read from Rpg when this class loads and again in setGame.
	 */
	protected static float dp = Rpg.getDp();

	public GameElement() {
	}

	public GameElement(final Game g) {
	}

	/**
	 * Runs once a frame from the element's manager.
	 * 
	 * @return true when the element is finished and should be removed from its manager
	 */
	public abstract boolean act();

	public void initialize() {
	}

	/**
	 * Called when the element is added to a manager; false refuses the element.
	 */
	public boolean create() {
		updateArea();
		loadAnimation();
		return true;
	}

	public void loadAnimation() {
	}

	public void die() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public void setDead(final boolean dead) {
		this.dead = dead;
	}

	/**
	 * Resources belong to no team.
	 */
	public Teams getTeamName() {
		return null;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public boolean isSelected() {
		return selected;
	}

	public void saveYourself(final BufferedWriter bf) throws IOException {
	}

	/**
	 * The footprint relative to loc.
	 */
	public abstract RectF getPerceivedArea();

	public RectF getStaticPerceivedArea() {
		return getPerceivedArea();
	}

	public void setStaticPerceivedArea(final RectF staticPercArea) {
	}

	/**
	 * Moves area onto loc: area = perceived area offset by loc. Without a perceived area the area
	 * shrinks to the point loc.
	 */
	public void updateArea() {
		final RectF perceivedArea = getPerceivedArea();
		if (perceivedArea != null) {
			area.set(perceivedArea);
		} else {
			area.set(0, 0, 0, 0);
		}
		area.offset(loc.x, loc.y);
	}

	public RectF getArea() {
		return area;
	}

	public Vector getLoc() {
		return loc;
	}

	/**
	 * Copies v into loc; null leaves loc as it is.
	 */
	public void setLoc(final Vector v) {
		if (v != null) {
			loc.set(v);
		}
	}

	public void setLoc(final float x, final float y) {
		loc.set(x, y);
	}

	public String getName() {
		return getClass().getSimpleName();
	}

	/**
	 * The frames shared by the element's class (getStaticImages); the first call cuts them from
	 * the sheet that getImageFormatInfo names, if it names one.
	 */
	public Image[] getImages() {
		Image[] images = getStaticImages();
		final ImageFormatInfo ifi = getImageFormatInfo();
		if (images == null && ifi != null && ifi.getAliveId() != 0) {
			images = Assets.loadImages(ifi.getAliveId(), ifi.getxOffs(), ifi.getyOffs(), ifi.getNumHorzImages(),
					ifi.getNumVertImages());
			setStaticImages(images);
		}
		return images;
	}

	/**
	 * The first of getImages().
	 */
	public Image getImage() {
		final Image[] images = getImages();
		return images != null && images.length > 0 ? images[0] : null;
	}

	public Image getIconImage() {
		return null;
	}

	public void loadImages() {
	}

	public ImageFormatInfo getImageFormatInfo() {
		return null;
	}

	public Image[] getStaticImages() {
		return null;
	}

	public void setStaticImages(final Image[] images) {
	}

	public void nullify() {
	}

	public static float getDp() {
		return Rpg.getDp();
	}

	public static void setGame(final KingsCastle game) {
		kc = game;
		dp = Rpg.getDp();
	}

	public static void setMapWidthInPx(final int mapWidthInPx) {
		GameElement.mapWidthInPx = mapWidthInPx;
	}

	public static void setMapHeightInPx(final int mapHeightInPx) {
		GameElement.mapHeightInPx = mapHeightInPx;
	}
}
