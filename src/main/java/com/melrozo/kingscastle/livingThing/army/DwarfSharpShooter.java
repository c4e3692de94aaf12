/*
 * Defines a ranged soldier unit whose stats, cost, image ids and team-colored image arrays are
 * static and shared by every instance. The static block fills template AttackerQualities and
 * LivingQualities once, scaling distances and speed by getDp(). Each constructor builds the unit's
 * attacker qualities from that template plus the unit's bonuses, and getNewLivingQualities builds
 * a fresh LivingQualities from the other template. finalInit then attaches a crossbow Bow firing
 * Arrow and registers its animator. getImages lazily loads all five team color arrays before
 * picking one.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.UpperRangedSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * A ranged attacking soldier
 */
public class DwarfSharpShooter extends UpperRangedSoldier {
	private static final String TAG = "DwarfSharpShooter";

	private static final String NAME = "Sharp Shooter";

	/**
	 * Shared by all instances; setCost replaces it for every DwarfSharpShooter.
	 */
	private static Cost cost = new Cost(200, 100, 150, 50, 0, 3);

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
		// The drawable ids are set here, before loadImages reads them through the getters.
		imageFormatInfo.setOrangeId(R.drawable.dwarf_crossbowman_iron_orange);
		imageFormatInfo.setRedId(R.drawable.dwarf_crossbowman_iron_red);
		imageFormatInfo.setBlueId(R.drawable.dwarf_crossbowman_iron_blue);
		imageFormatInfo.setGreenId(R.drawable.dwarf_crossbowman_iron_green);
		imageFormatInfo.setWhiteId(R.drawable.dwarf_crossbowman_iron_white);

		// attacker qualities
		float dp = (float) getDp();
		attackerQualities = new AttackerQualities();
		// Ranges are squared distances, so dp enters squared: with dp = 2, 100 * 100 * 4 = 40000,
		// a distance of 200.
		attackerQualities.setStaysAtDistanceSquared(100f * 100 * dp * dp);
		// 30000 is not a perfect square, so the focus radius is about 173.2 * dp. That is wider
		// than the 150 * dp attack radius below, since 22500 is 150 squared.
		attackerQualities.setFocusRangeSquared((float) 30000 * dp * dp);
		attackerQualities.setAttackRangeSquared((float) 22500 * dp * dp);
		attackerQualities.setDamage(25);
		attackerQualities.setROF(1000);

		// living qualities
		livingQualities = new LivingQualities();
		livingQualities.setLevel(15);
		livingQualities.setFullHealth(300);
		livingQualities.setHealth(300);
		livingQualities.setFullMana(125);
		livingQualities.setMana(125);
		livingQualities.setHpRegenAmount(2);
		livingQualities.setRegenRate(3000);
		livingQualities.setArmor(15);

		// Speed is linear in dp, so dp = 2 gives 5.4.
		livingQualities.setSpeed(2.7f * dp);

	}

	@Override
	public void finalInit() {
		
		super.finalInit();

		// Both checks keep a repeat call from adding a second Bow and a second animator. aliveAnim
		// must be non-null once super.finalInit() returns.
		if (!hasFinalInited && getAQ().getCurrentAttack() == null) {
			getAQ().setCurrentAttack(
					new Bow(this, new Arrow(),
							BowAnimator.BowTypes.CrossBow));

			aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
			hasFinalInited = true;
		}
	}

	public DwarfSharpShooter() {
		super();

		// getLQ() is read after super(), so the superclass constructor must have set the living
		// qualities for getBonuses() to work.
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public DwarfSharpShooter(Vector loc, Teams team) {
		super();

		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		setLoc(loc);
		setTeam(team);
	}

	public Image[] getImages() {
		loadImages();

		// A unit with no team yet is drawn in the player's team colors; without this, switching on
		// null would throw NullPointerException.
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
		// RED and any other team not listed use the red images.
		default:
			return redImages;
		}
	}

	public void loadImages() {
		// Each color array is loaded on first need and then reused by every instance, since the
		// fields are static.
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
		// No static image array is kept; the five team arrays above hold this type's images.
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
		DwarfSharpShooter.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Builds a new LivingQualities from the static template on every call.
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
		DwarfSharpShooter.cost = cost;
	}

	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
