/*
 * Defines a ranged archer unit whose stats, cost, image ids and team-colored image arrays are
 * static and shared by every instance, using the soldier drawables. The static block fills the
 * template qualities once, with dp-scaled ranges and speed. Constructors build each unit's
 * attacker qualities from the template plus its bonuses, and finalInit attaches a Bow firing Arrow
 * and registers its animator. getImages lazily loads all five color arrays, then returns the one
 * for the unit's team, or for the player's team when the unit has none.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.AdvancedRangedSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * A ranged attacking soldier
 */
public class HighOrcArcher extends AdvancedRangedSoldier {
	private static final String TAG = "HighOrcArcher";

	/**
	 * Shared by all instances; setCost replaces it for every HighOrcArcher.
	 */
	private static Cost cost = new Cost(150, 150, 100, 0, 0, 3);

	private static ImageFormatInfo imageFormatInfo = new ImageFormatInfo(0, 0,
			1, 1, 4, 2);

	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;

	private static Image[] redImages;
	private static Image[] orangeImages;
	private static Image[] blueImages;
	private static Image[] greenImages;
	private static Image[] whiteImages;

	static {
		imageFormatInfo.setOrangeId(R.drawable.soldier_orange);
		imageFormatInfo.setRedId(R.drawable.soldier_red);
		imageFormatInfo.setBlueId(R.drawable.soldier_blue);
		imageFormatInfo.setGreenId(R.drawable.soldier_green);
		imageFormatInfo.setWhiteId(R.drawable.soldier_white);

		// attacker qualities
		float dp = (float) getDp();
		attackerQualities = new AttackerQualities();
		// Stand-off of 100 * dp, squared; with dp = 2 that is 40000.
		attackerQualities.setStaysAtDistanceSquared(100f * 100 * dp * dp);
		// Focus and attack radius are both 150 * dp, since 22500 is 150 squared, so with dp = 2
		// each squared value is 90000.
		attackerQualities.setFocusRangeSquared(150f * 150 * dp * dp);
		attackerQualities.setAttackRangeSquared((float) 22500 * dp * dp);
		attackerQualities.setDamage(10);
		attackerQualities.setROF(800);

		// living qualities
		livingQualities = new LivingQualities();
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(200);
		livingQualities.setHealth(200);
		livingQualities.setFullMana(125);
		livingQualities.setMana(125);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);

		livingQualities.setSpeed(3f * dp );


	}

	@Override
	public void finalInit() {
		super.finalInit();

		// A second call throws Error, so finalInit must run exactly once per unit. The check
		// follows super.finalInit(), which therefore runs again before the throw.
		if (getAQ().getCurrentAttack() != null) {
			throw new Error("final init called twice idiot. ");
		}

		if (getAQ().getCurrentAttack() == null) {
			// Uses Bow's constructor without a bow type.
			getAQ().setCurrentAttack(new Bow(this, new Arrow()));

			aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
		}


	}

	public HighOrcArcher() {
		super();

		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public HighOrcArcher(Vector loc, Teams team) {
		super();

		// getLQ() must be set by super() for getBonuses() to be read here.
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		setLoc(loc);
		setTeam(team);
	}

	public Image[] getImages() {
		loadImages();

		// A null team falls back to the player's team, since switching on null would throw
		// NullPointerException.
		Teams t = this.getTeamName();
		if (t == null) {
			t = KingsCastle.player.getTeamName();
		}

		switch (t) {
		case BLUE:
			return blueImages;
		case GREEN:
			return greenImages;
		case WHITE:
			return whiteImages;
		case ORANGE:
			return orangeImages;
		// RED and any other team not listed get the red images.
		default:
			return redImages;
		}
	}

	public void loadImages() {
		// Each color loads once on first need; the static arrays are then reused by every archer.
		if (redImages == null) {
			redImages = Assets.loadImages(imageFormatInfo.getRedId(), 0, 0, 1,
					1);
		}

		if (orangeImages == null) {
			orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(), 0,
					0, 1, 1);
		}

		if (blueImages == null) {
			blueImages = Assets.loadImages(imageFormatInfo.getBlueId(), 0, 0, 1,
					1);
		}
		if (greenImages == null) {
			greenImages = Assets.loadImages(imageFormatInfo.getGreenId(), 0, 0,
					1, 1);
		}
		if (whiteImages == null) {
			whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(), 0, 0,
					1, 1);
		}
	}

	@Override
	public Image[] getStaticImages() {
		// No static image array is kept; the five team arrays hold this type's images.
		return null;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {

		return imageFormatInfo;
	}

	/**
	 * Each living thing has a static imageInfo
	 */
	public static void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		HighOrcArcher.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
	
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	public static void setCost(Cost cost) {
		HighOrcArcher.cost = cost;
	}

	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return TAG;
	}
}
