/*
 * Defines a ranged unit whose stats, cost and team sprite sets are static fields, built once in
 * the static block and shared by every instance. Each constructor gives the unit its own attacker
 * qualities, built from the shared template and the bonuses of its living qualities. finalInit
 * then equips a crossbow-type Bow with an Arrow when no attack is set. getImages loads the five
 * team sprite arrays on first use and picks one by team. The setters write static fields, so any
 * change reaches every instance.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MediumRangedSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class DwarfCrossbowMan extends MediumRangedSoldier {
	private static final String TAG = "DwarfCrossbowMan";
	private static final String NAME = "Crossbow Man";
	private static Image redImages[], blueImages[], greenImages[], orangeImages[], whiteImages[], staticImages[];
	private static ImageFormatInfo imageFormatInfo;
	private static LivingQualities livingQualities;
	private static AttackerQualities attackerQualities;
	private static Cost cost = new Cost(100, 100, 25, 25, 0, 2);

	static {
		// Ranges are stored squared, so they are scaled by scale twice. Before scaling, the stay
		// distance (√17000 ≈ 130) is shorter than the attack range (√20000 ≈ 141), which is
		// shorter than the focus range (√30000 ≈ 173).
		float scale = getDp();
		imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 0, 0, 4, 2);
		imageFormatInfo.setOrangeId(R.drawable.dwarf_warrior_orange);
		imageFormatInfo.setRedId(R.drawable.dwarf_warrior_red);
		imageFormatInfo.setBlueId(R.drawable.dwarf_warrior_blue);
		imageFormatInfo.setGreenId(R.drawable.dwarf_warrior_green);
		imageFormatInfo.setWhiteId(R.drawable.dwarf_warrior_white);
		// game qualities
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared(17000.0f * scale * scale);
		attackerQualities.setFocusRangeSquared(30000.0f * scale * scale);
		attackerQualities.setAttackRangeSquared(20000.0f * scale * scale);
		attackerQualities.setDamage(20);
		attackerQualities.setROF(1000);
		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(300);
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(225);
		livingQualities.setHealth(225);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(2000);
		livingQualities.setArmor(10f);
		livingQualities.setSpeed(2.7f * scale);
	}

	public DwarfCrossbowMan() {
		super();
		// Relies on super() having set up getLQ(), since its bonuses are merged into this unit's
		// attacker qualities.
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public DwarfCrossbowMan(Vector loc, Teams team) {
		super();
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		this.setLoc(loc);
		this.setTeam(team);
	}

	@Override
	public void finalInit() {
		super.finalInit();
		if ((getAQ().getCurrentAttack() == null) && (getAQ().getCurrentAttack() == null)) {
			// Runs only when no attack exists yet, so an attack set before finalInit is kept. The
			// bow's animator joins aliveAnim alongside the unit's other alive animations.
			getAQ().setCurrentAttack(new Bow(this, new Arrow(), BowAnimator.BowTypes.CrossBow));
			this.aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
		}

	}

	@Override
	public Image[] getImages() {
		loadImages();
		// Red is the default, so it is returned for any team outside the five cases below.
		Image[] image = redImages;
		Teams team = this.getTeamName();
		// With no team assigned yet, the local player's team chooses the sprite colour.
		if (team == null) {
			team = KingsCastle.player.getTeamName();
		}
		switch (team) {
		case ORANGE:
			image = orangeImages;
			break;
		case RED:
			image = redImages;
			break;
		case BLUE:
			image = blueImages;
			break;
		case GREEN:
			image = greenImages;
			break;
		case WHITE:
			image = whiteImages;
			break;
		}
		return image;
	}

	@Override
	public void loadImages() {
		// Each colour is loaded at most once and kept for all instances. Every check is separate,
		// so an array that is still null is tried again on the next call.
		if (DwarfCrossbowMan.redImages == null) {
			DwarfCrossbowMan.redImages = Assets.loadImages(imageFormatInfo.getRedId(), 0, 0, 1, 1);
		}
		if (DwarfCrossbowMan.orangeImages == null) {
			DwarfCrossbowMan.orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(), 0, 0, 1, 1);
		}
		if (DwarfCrossbowMan.blueImages == null) {
			DwarfCrossbowMan.blueImages = Assets.loadImages(imageFormatInfo.getBlueId(), 0, 0, 1, 1);
		}
		if (DwarfCrossbowMan.greenImages == null) {
			DwarfCrossbowMan.greenImages = Assets.loadImages(imageFormatInfo.getGreenId(), 0, 0, 1, 1);
		}
		if (DwarfCrossbowMan.whiteImages == null) {
			DwarfCrossbowMan.whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(), 0, 0, 1, 1);
		}
	}

	@Override
	public Image[] getStaticImages() {
		// Stays null until setStaticImages stores an array; nothing here fills it.
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		DwarfCrossbowMan.staticImages = staticImages;
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo info) {
		imageFormatInfo = info;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPerceivedArea) {
	}

	@Override
	public com.melrozo.kingscastle.livingThings.LivingQualities getNewLivingQualities() {
		// Returns a new object built from the template, not the template itself.
		return new LivingQualities(livingQualities);
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	public static void setCost(Cost cost) {
		DwarfCrossbowMan.cost = cost;
	}

	@Override
	public String toString() {
		// Returns the tag, while getName returns the display name.
		return TAG;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
