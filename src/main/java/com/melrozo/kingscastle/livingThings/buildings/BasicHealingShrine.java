/*
 * Defines a shrine building whose look, cost, area and starting qualities are static, so every
 * instance shares them, while each instance gets its own attack settings in the constructor. The
 * images load once, on the first image getter call. Each image getter calls loadImages first, so
 * callers need no set-up order. Each shrine starts from a copy of the static qualities, so damage
 * to one shrine leaves the others at full health.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * The first healing shrine: a smaller, cheaper HealingShrine that heals its team's damaged units
 * nearby, more slowly and over a shorter range.
 */
public class BasicHealingShrine extends HealingShrine {

	private static final String TAG = "Basic Healing Shrine";

	protected static Buildings name = Buildings.BasicHealingShrine;

	private static Image image, deadImage, iconImage;
	/**
	 * Every shrine shares this area, so setStaticPerceivedArea changes the area of all of them at
	 * once.
	 */
	private static RectF staticPerceivedArea = Rpg.oneByOneArea;

	private static Cost costs = new Cost(150, 0, 150, 100, 0);

	/**
	 * The template that getNewLivingQualities copies for each new shrine; the static block below
	 * fills it once.
	 */
	private static LivingQualities staticLivingQualities;

	static {
		staticLivingQualities = new LivingQualities();
		staticLivingQualities.setRangeOfSight(200);
		staticLivingQualities.setLevel(1);
		staticLivingQualities.setFullHealth(300);
		staticLivingQualities.setHealth(300);
		staticLivingQualities.setFullMana(50);
		staticLivingQualities.setMana(50);
		staticLivingQualities.setHpRegenAmount(1);
		staticLivingQualities.setRegenRate(1000);
		staticLivingQualities.setSpeed(0);
	}

	/**
	 * The HealingShrine's healing attack, at two thirds of its range and a slower rate.
	 */
	public BasicHealingShrine() {
		super();
		setBuildingsName(name);
		// Both ranges are squared and scaled by dp squared, so 20000 gives a radius of about 141
		// dp, since 141 squared is about 20000.
		final float dpSquared = Rpg.getDpSquared();
		getAQ().setFocusRangeSquared(20000 * dpSquared);
		getAQ().setAttackRangeSquared(20000 * dpSquared);
		getAQ().setROF(1500);
	}

	public BasicHealingShrine(final Vector v, final Teams t) {
		this();
		setTeam(t);
		setLoc(v);
	}

	@Override
	public void loadImages() {
		// image acts as the loaded flag: all three images load together, so a non-null image means
		// the other two are set as well.
		if (image == null) {
			image = Assets.loadImage(R.drawable.golden_cross_statue);
			deadImage = Assets.loadImage(R.drawable.small_rubble);
			iconImage = Assets.loadImage(R.drawable.golden_cross_statue_icon);
		}
	}

	@Override
	public Image getImage() {
		loadImages();
		return image;
	}

	@Override
	public Image getDamagedImage() {
		// The damaged look is the normal image, so Building.updateDamagedLook shows no different
		// image below half health.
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
	public RectF getPerceivedArea() {
		return staticPerceivedArea;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(final RectF staticPercArea) {
		staticPerceivedArea = staticPercArea;
	}

	@Override
	public Cost getCosts() {
		return costs;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(staticLivingQualities);
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return TAG;
	}
}
