/*
 * Defines the cheapest, level-1 melee army unit, with a single long-sword attack. Unlike the other
 * mechas, its static initializer also sets the image format from the people drawable. Each
 * constructor gives the unit its own AttackerQualities built from the shared attack template and
 * its bonuses. finalInit must run afterward to attach the attack and register its animator.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class AncientMechaWinged extends MeleeSoldier {
	private static final String TAG = "Ancient Mecha Winged";

	/**
	 * Static because they are for all meche's stuff like health, levels, rng /
	 * melee
	 */
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;
	/**
	 * Fixed at class load and shared by every instance; the class has no setter for it.
	 */
	private static Cost cost = new Cost(50, 50, 0, 40, 0, 1);

	static {
		// The truncated dp count drives the focus range and speed below.
		int numContainedDps = (int) getDp();
		// The image format is set here, so getImageFormatInfo is non-null from class load unless
		// setImageFormatInfo replaces it.
		imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 2, 0, 4,
				2);
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared(0f);
		// Example: with 1 dp the focus range squared is 150 * 150 = 22500.
		attackerQualities.setFocusRangeSquared((numContainedDps * 150)
				* (numContainedDps * 150));
		attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		// The lowest damage of the three mechas, at the same rate of fire.
		attackerQualities.setDamage(6);
		attackerQualities.setROF(800);

		livingQualities = new LivingQualities();
		livingQualities.setLevel(1);
		// Full and starting health are both 100, so the unit spawns at full health.
		livingQualities.setFullHealth(100);
		livingQualities.setHealth(100);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		// Speed 3 per whole dp, e.g. 6 with 2 dps.
		livingQualities.setSpeed(3f * numContainedDps);
	}

	public AncientMechaWinged() {
		this.setAQ(new AttackerQualities(attackerQualities, this.getLQ()
				.getBonuses()));
	}

	public AncientMechaWinged(Vector loc, Teams myTeams) {
		// A new AttackerQualities per unit, built from the shared template and this unit's
		// bonuses.
		this.setAQ(new AttackerQualities(attackerQualities, this.getLQ()
				.getBonuses()));
		this.setLoc(loc);
		// stayHere and loc are the same Vector reference.
		stayHere = loc;
		team = myTeams;
	}

	@Override
	public void finalInit() {
		// The superclass initialization must come before the attack is attached.
		super.finalInit();
		this.getAQ().setCurrentAttack(
				new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
		// Only one attack is set, so no second attack exists for this unit.
		aliveAnim.add(this.getAQ().getCurrentAttack().getAnimator(), true);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return AncientMechaWinged.imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		// Static, so it overrides the initializer's format for every instance.
		AncientMechaWinged.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
	}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		AncientMechaWinged.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Returns a new object on each call, built from the shared template.
		return new LivingQualities(livingQualities);
	}

	@Override
	public String toString() {
		return "Ancient Mecha Winged";
	}

	@Override
	public String getName() {
		return "Ancient Mecha Winged";
	}
}
