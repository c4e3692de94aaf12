/*
 * Defines the Hero unit, a ranged soldier whose cost, stat templates and team-coloured sprites
 * live in static fields shared by every hero. The static block fills the attacker and living
 * quality templates once, when the class loads. Each constructor builds the unit's own attacker
 * qualities from that template plus its bonuses. Sprites load lazily on the first getImages call
 * and are picked by team, and finalInit gives the unit a recurve bow whose animator joins the
 * alive animation.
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
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class HolyHero extends AdvancedRangedSoldier {
	private static final String TAG = "HolyHero";
	private static final int IMAGE_ROWS = 1;
	private static final int IMAGE_COLS = 1;
	/**
	 * Shared by all heroes and returned as is by getCosts, so setCost changes the price for every
	 * instance at once.
	 */
	private static Cost cost = new Cost(300, 125, 100, 100, 0, 3);
	/**
	 * Describes a one-row, one-column sheet; it is declared before the static block so that it is
	 * non-null when the block sets the per-team drawable ids.
	 */
	private static ImageFormatInfo imageFormatInfo = new ImageFormatInfo(0, 0,
		IMAGE_ROWS, IMAGE_COLS, 4, 2);
	private static AttackerQualities attackerQualities;
	private static Image[] orangeImages;
	private static Image[] blueImages;
	private static Image[] greenImages;
	private static Image[] redImages;
	private static Image[] whiteImages;
	private static final String NAME = "Hero";
	private static LivingQualities livingQualities;

	static {
		imageFormatInfo.setOrangeId(R.drawable.hero_orange);
		imageFormatInfo.setRedId(R.drawable.hero_red);
		imageFormatInfo.setBlueId(R.drawable.hero_blue);
		imageFormatInfo.setGreenId(R.drawable.hero_green);
		imageFormatInfo.setWhiteId(R.drawable.hero_white);
		// The distances are squared and scaled by dp squared: 10000 gives a standoff of 100 dp,
		// 26000 an attack range of about 161 dp and 30000 a focus range of about 173 dp.
		float dp = getDp();
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared(10000 * dp * dp);
		attackerQualities.setFocusRangeSquared(30000 * dp * dp);
		attackerQualities.setAttackRangeSquared(26000 * dp * dp);
		attackerQualities.setDamage(30);
		attackerQualities.setROF(800);
		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(320);
		livingQualities.setLevel(20);
		// Health and mana start equal to their maxima, so a new hero spawns at full strength.
		livingQualities.setFullHealth(400);
		livingQualities.setHealth(400);
		livingQualities.setFullMana(125);
		livingQualities.setMana(125);
		livingQualities.setHpRegenAmount(2);
		livingQualities.setRegenRate(1000);
		livingQualities.setArmor(20);
		// Only speed is scaled by dp; range of sight stays a raw 320.
		livingQualities.setSpeed(3.1f * dp);
	}

	/**
	 * getLQ() must already return the unit's living qualities here, since its bonuses feed a new
	 * AttackerQualities built from the static template.
	 */
	public HolyHero() {
		this.setAQ(new AttackerQualities(attackerQualities, getLQ()
			.getBonuses()));
	}

	/**
	 * Repeats the default constructor's setup instead of chaining to it, so a change to one must
	 * be mirrored in the other.
	 */
	public HolyHero(Vector loc, Teams team) {
		this.setAQ(new AttackerQualities(attackerQualities, getLQ()
			.getBonuses()));
		this.setLoc(loc);
		this.setTeam(team);
	}

	@Override
	public void loadImages() {
		// Each array is loaded once and kept for all heroes; replacing imageFormatInfo after this
		// does not reload arrays that are already set.
		if (redImages == null) {
			redImages = Assets.loadImages(imageFormatInfo.getRedId(),
				0, 0, IMAGE_ROWS, IMAGE_COLS);
		}
		if (orangeImages == null) {
			orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(),
				0, 0, IMAGE_ROWS, IMAGE_COLS);
		}
		if (blueImages == null) {
			blueImages = Assets.loadImages(imageFormatInfo.getBlueId(),
				0, 0, IMAGE_ROWS, IMAGE_COLS);
		}
		if (greenImages == null) {
			greenImages = Assets.loadImages(imageFormatInfo.getGreenId(),
				0, 0, IMAGE_ROWS, IMAGE_COLS);
		}
		if (whiteImages == null) {
			whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(),
				0, 0, IMAGE_ROWS, IMAGE_COLS);
		}
	}

	@Override
	public Image[] getImages() {
		loadImages();
		Teams team = getTeamName();
		// A unit without a team is drawn in the local player's colour.
		if (team == null)
			team = KingsCastle.player.getTeamName();
		switch (team) {
		case ORANGE:
			return orangeImages;
		case BLUE:
			return blueImages;
		case GREEN:
			return greenImages;
		case WHITE:
			return whiteImages;
		// RED and any team without its own case use the red sprites.
		case RED:default :
			return redImages;
		}
	}

	@Override
	public void setStaticImages(Image[] staticImages) {

	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	public static void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		HolyHero.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/** Returns a copy of this unit type's living qualities */
	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {

	}

	@Override
	public void finalInit() {
		super.finalInit();
		// The bow is attached only if no attack is set yet; otherwise this block leaves
		// hasFinalInited unchanged. aliveAnim must be non-null here, or the add call fails.
		if (!hasFinalInited && getAQ().getCurrentAttack() == null) {
			getAQ().setCurrentAttack(
				new Bow(this, new Arrow(), BowAnimator.BowTypes.RecurveBow));
			aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
			hasFinalInited = true;
		}
	}

	@Override
	public Image[] getStaticImages() {
		return null;
	}

	public static void setCost(Cost cost) {
		HolyHero.cost = cost;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}
}
