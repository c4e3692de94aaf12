/*
 * Rebrands a GuardTower. The constructor sets the undead kind after super(), then loads the undead
 * art into static fields shared by every undead guard tower.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;

/**
 * The undead guard tower: a GuardTower with the evil art and a count of its own.
 */
public class UndeadGuardTower extends GuardTower {

	private static final String TAG = "UndeadGuardTower";
	private static final String NAME = "Guard Tower";

	protected static Buildings name = Buildings.UndeadGuardTower;

	private static Image image, deadImage, iconImage;
	private static int aliveId = R.drawable.evil_round_tower;
	private static int iconId = R.drawable.evil_round_tower_icon;

	private static int count = 0;

	public UndeadGuardTower() {
		super();
		// loadPerceivedArea is the inherited method, since this class does not override it.
		setBuildingsName(name);
		loadImages();
		loadPerceivedArea();
	}

	public UndeadGuardTower(Vector loc, Teams team) {
		this();
		setTeam(team);
		setLoc(loc);
	}

	@Override
	public void loadImages() {
		// The dead image is a shared asset used as it is, and all three images are set together
		// under one null check.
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
	 * There is no damaged art; the living image is returned.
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
	 * Writes the static field, so there is one count for all undead guard towers.
	 */
	@Override
	public void setCount(int count) {
		UndeadGuardTower.count = count;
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
