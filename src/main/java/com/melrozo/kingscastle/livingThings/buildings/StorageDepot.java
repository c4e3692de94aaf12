/*
 * Defines a drop-off building whose two kinds differ only in art. isUndead compares
 * getBuildingsName with UndeadStorageDepot to choose between the plain and undead images, and all
 * four images load at once into static fields. Health, level and regeneration start from one
 * static template and are raised by upgradeToAge, while cost, footprint and count are shared by
 * both kinds.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Where workers drop off wood, gold and ore besides the town center, so a depot near a forest or
 * a mine shortens their walks. The undead build their own version, UndeadStorageDepot, which is
 * the same building with undead art.
 */
public class StorageDepot extends Building {

	private static final String TAG = "StorageDepot";
	private static final String NAME = "Storage Depot";

	private static Image image, iconImage, undeadImage, undeadIconImage;
	private static int aliveId = R.drawable.lumber_mill;
	private static int iconId = R.drawable.icon_lumber_mill;
	private static int undeadAliveId = R.drawable.undead_storage_depot;
	private static int undeadIconId = R.drawable.undead_storage_depot_icon;

	/**
	 * One count for both versions.
	 */
	private static int count = 0;

	private static Cost cost = new Cost(100, 0, 150, 0, 0);

	private static LivingQualities staticLivingQualities = new LivingQualities();
	private static RectF staticPerceivedArea;

	static {
		staticLivingQualities.setRangeOfSight(200);
		staticLivingQualities.setLevel(1);
		staticLivingQualities.setFullHealth(400);
		staticLivingQualities.setHealth(400);
		staticLivingQualities.setHpRegenAmount(1);
		staticLivingQualities.setRegenRate(2000);

		// Also set lazily by loadPerceivedArea, which puts this default back if the field was set
		// to null.
		staticPerceivedArea = Rpg.threeByTwoArea;
	}

	public StorageDepot() {
		this(Buildings.StorageDepot);
	}

	/**
	 * @param kind StorageDepot, or UndeadStorageDepot for the undead art
	 */
	public StorageDepot(Buildings kind) {
		super(kind);
		loadImages();
		loadPerceivedArea();
	}

	/**
	 * Always builds the plain kind, since this() passes Buildings.StorageDepot; an undead depot
	 * needs the Buildings constructor.
	 */
	public StorageDepot(Vector loc, Teams team) {
		this();
		setTeam(team);
		setLoc(loc);
	}

	private boolean isUndead() {
		return getBuildingsName() == Buildings.UndeadStorageDepot;
	}

	@Override
	public void loadImages() {
		// All four images load together, so either kind finds its art whichever kind is built
		// first.
		if (image == null) {
			image = Assets.loadImage(aliveId);
			iconImage = Assets.loadImage(iconId);
			undeadImage = Assets.loadImage(undeadAliveId);
			undeadIconImage = Assets.loadImage(undeadIconId);
		}
	}

	@Override
	public void loadPerceivedArea() {
		if (staticPerceivedArea == null) {
			staticPerceivedArea = Rpg.threeByTwoArea;
		}
	}

	@Override
	public Image getImage() {
		loadImages();
		return isUndead() ? undeadImage : image;
	}

	@Override
	public Image getIconImage() {
		loadImages();
		return isUndead() ? undeadIconImage : iconImage;
	}

	/**
	 * Both kinds share the generic destroyed-building image, so nothing is loaded here.
	 */
	@Override
	public Image getDeadImage() {
		return Assets.genericDestroyedBuilding;
	}

	@Override
	public RectF getPerceivedArea() {
		loadPerceivedArea();
		return staticPerceivedArea;
	}

	/**
	 * Unlike getPerceivedArea it does not call loadPerceivedArea, so it returns null if null was
	 * set.
	 */
	@Override
	public RectF getStaticPerceivedArea() {
		return staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
		staticPerceivedArea = staticPercArea;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int count) {
		StorageDepot.count = count;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(staticLivingQualities);
	}

	/**
	 * Each age makes the depot sturdier; health is refilled to the new full health.
	 */
	@Override
	public void upgradeToAge(Age age) {
		// super runs first, so the level and health below are applied after anything it changes.
		// For example, IRON leaves level 15, health 800 of 800 and regen 2.
		super.upgradeToAge(age);
		LivingQualities lq = getLQ();
		switch (age) {
		case BRONZE:
			lq.setLevel(10);
			lq.setFullHealth(600);
			lq.setHealth(600);
			lq.setHpRegenAmount(2);
			break;
		case IRON:
			lq.setLevel(15);
			lq.setFullHealth(800);
			lq.setHealth(800);
			lq.setHpRegenAmount(2);
			break;
		case STEEL:
			lq.setLevel(20);
			lq.setFullHealth(1000);
			lq.setHealth(1000);
			lq.setHpRegenAmount(3);
			break;
		// Any other age keeps the qualities as they were after super.upgradeToAge.
		default:
			break;
		}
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
