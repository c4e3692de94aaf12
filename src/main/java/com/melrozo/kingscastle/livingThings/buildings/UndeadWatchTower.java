/*
 * Rebrands a WatchTower. After super() the constructor sets the undead kind, loads the undead art
 * into static fields shared by every undead watch tower, and calls the inherited
 * loadPerceivedArea.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;

/**
 * The undead watch tower: a WatchTower with the evil art and a count of its own.
 */
public class UndeadWatchTower extends WatchTower {

	private static final String TAG = "UndeadWatchTower";
	private static final String NAME = "Watch Tower";

	protected static Buildings name = Buildings.UndeadWatchTower;

	private static Image image, deadImage, iconImage;
	private static int aliveId = R.drawable.evil_watch_tower;
	private static int iconId = R.drawable.evil_watch_tower_icon;

	private static int count = 0;

	public UndeadWatchTower() {
		super();
		setBuildingsName(name);
		loadImages();
		loadPerceivedArea();
	}

	public UndeadWatchTower(Vector loc, Teams team) {
		// this() finishes the art and area setup before the team and location are set.
		this();
		setTeam(team);
		setLoc(loc);
	}

	@Override
	public void loadImages() {
		// All three images are set together under one null check; the dead image is the shared
		// small destroyed-building asset and needs no loading.
		if (image == null) {
			image = Assets.loadImage(aliveId);
			deadImage = Assets.smallDestroyedBuilding;
			iconImage = Assets.loadImage(iconId);
		}
	}

	@Override
	public Image getImage() {
		loadImages();
		return image;
	}

	/**
	 * The damaged state reuses the living image.
	 */
	@Override
	public Image getDamagedImage() {
		loadImages();
		return image;
	}

	@Override
	public Image getDeadImage() {
		loadImages();
		return deadImage;
	}

	@Override
	public Image getIconImage() {
		loadImages();
		return iconImage;
	}

	@Override
	public int getCount() {
		return count;
	}

	/**
	 * One static count for every undead watch tower, read back by getCount.
	 */
	@Override
	public void setCount(int count) {
		UndeadWatchTower.count = count;
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
