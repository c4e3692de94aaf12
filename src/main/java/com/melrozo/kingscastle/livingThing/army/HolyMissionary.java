/*
 * Defines the Missionary unit, a basic ranged soldier whose cost, sprites and stat templates sit
 * in static fields shared by all missionaries. Construction builds each unit's attacker qualities
 * from the template plus its bonuses. loadAnimation builds a four-frame animator from
 * team-coloured sprites, registers it with the manager and attaches a health bar. finalInit gives
 * the unit a plain bow. getImages loads the sprite arrays lazily and falls back to the player's
 * team when the unit has none.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicRangedSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.FourFrameAnimator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class HolyMissionary extends BasicRangedSoldier {
	private static final String TAG = "HolyMissionary";
	/**
	 * Shared by all missionaries and returned as is by getCosts, so setCost reprices every
	 * instance.
	 */
	private static Cost cost = new Cost(65, 65, 35, 0, 0, 1);
	private static Image[] staticImages;
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] orangeImages;
	private static Image[] blueImages;
	private static Image[] greenImages;
	private static Image[] redImages;
	private static Image[] whiteImages;
	private static AttackerQualities attackerQualities;
	private static final String NAME = "Missionary";
	private static LivingQualities livingQualities;
	static {
		float dp = getDp();
		// The base id names a general people sheet, but loadImages reads only the per-team ids set
		// below.
		imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 0, 0, 4, 2);
		imageFormatInfo.setOrangeId(R.drawable.holy_bowman_orange);
		imageFormatInfo.setRedId(R.drawable.holy_bowman_red);
		imageFormatInfo.setBlueId(R.drawable.holy_bowman_blue);
		imageFormatInfo.setGreenId(R.drawable.holy_bowman_green);
		imageFormatInfo.setWhiteId(R.drawable.holy_bowman_white);
		attackerQualities = new AttackerQualities();
		// The distances are squared and scaled by dp squared: 20000 keeps the unit about 141 dp
		// away, 22500 is an attack range of exactly 150 dp and 30000 a focus range near 173 dp.
		attackerQualities.setStaysAtDistanceSquared(20000 * dp * dp);
		attackerQualities.setFocusRangeSquared(30000 * dp * dp);
		attackerQualities.setAttackRangeSquared(22500 * dp * dp);
		attackerQualities.setDamage(10);
		attackerQualities.setROF(1200);
		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(250);
		livingQualities.setLevel(3);
		livingQualities.setFullHealth(125);
		livingQualities.setHealth(125);
		// Zero mana means the unit has no mana pool; health starts equal to full health, so it
		// spawns unhurt.
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(800);
		livingQualities.setArmor(10);
		livingQualities.setSpeed(2.5f * dp);
	}

	public HolyMissionary() {
		// getLQ() must already be available here; its bonuses shape this unit's own copy of the
		// attacker template.
		this.setAQ(new AttackerQualities(attackerQualities, getLQ()
			.getBonuses()));
	}

	/**
	 * Duplicates the default constructor's setup rather than chaining to it, then places the unit
	 * and sets its team.
	 */
	public HolyMissionary(Vector loc, Teams team) {
		this.setAQ(new AttackerQualities(attackerQualities, getLQ()
			.getBonuses()));
		this.setLoc(loc);
		this.setTeam(team);
	}

	@Override
	public void finalInit() {
		super.finalInit();
		// Unlike the hero, this replaces any attack already set and is guarded only by
		// hasFinalInited. aliveAnim must be non-null by now, for example after loadAnimation has
		// run.
		if (!hasFinalInited) {
			getAQ().setCurrentAttack(
				new Bow(this, new Arrow(), BowAnimator.BowTypes.Bow));
			aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
			hasFinalInited = true;
		}

	}

	@Override
	public void loadImages() {
		if (redImages == null) {
			// Each array is loaded once per class and shared by every missionary, using a
			// different loadImages overload from the hero.
			redImages = Assets.loadImages(imageFormatInfo.getRedId(), 4, 4, 0, 0, 1, 1);
		}
		if (orangeImages == null) {
			orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(), 4, 4, 0, 0, 1, 1);
		}
		if (blueImages == null) {
			blueImages = Assets.loadImages(imageFormatInfo.getBlueId(), 4, 4, 0, 0, 1, 1);
		}
		if (greenImages == null) {
			greenImages = Assets.loadImages(imageFormatInfo.getGreenId(), 4, 4, 0, 0, 1, 1);
		}
		if (whiteImages == null) {
			whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(), 4, 4, 0, 0, 1, 1);
		}
	}

	@Override
	public Image[] getImages() {
		loadImages();
		Teams team = getTeamName();
		// A teamless unit takes the local player's colour.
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
		// RED and any unlisted team share the red sprites.
		case RED:
		default:
			return redImages;
		}
	}

	@Override
	public void loadAnimation() {
		// The null check keeps repeated calls from rebuilding the animator or registering it with
		// the manager a second time.
		if (aliveAnim == null) {
			// getImages() may trigger the lazy sprite load, so the unit's team should be set
			// before this runs, or the player's colour is used.
			aliveAnim = new FourFrameAnimator(this, getImages());
			ManagerManager.getInstance().getEm().add(aliveAnim, true);
			// addHealthBarToAnim runs before healthBar is added as a child of the animator.
			addHealthBarToAnim();
			aliveAnim.add(healthBar, true);
		}
	}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		// Writes the static field, so every missionary sees the new array.
		HolyMissionary.staticImages = staticImages;
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	/**
	 * Although this is an instance method, it writes the static field, so all missionaries change;
	 * sprite arrays already loaded keep their old images.
	 */
	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		HolyMissionary.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		// The area comes from Rpg's shared normal area rather than from a field on this class.
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {

	}

	/** Returns a copy of this unit type's living qualities */
	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}

	@Override
	public String getName() {
		return NAME;
	}

	public static void setCost(Cost c) {
		cost = c;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

}
