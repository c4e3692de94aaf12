/*
 * Defines a melee soldier with a long-sword attack whose stats, cost and images are static and
 * shared by every instance. The static block fills the template qualities once. Constructors build
 * each unit's attacker qualities from the template plus its bonuses, and finalInit attaches a
 * MeleeAttack and registers its animator.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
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

/**
 * A melee attacking soldier
 */
public class FullMetalJacket extends MeleeSoldier {
	private static final String TAG = "Full Metal Jacket";

	private static Cost cost = new Cost(250, 150, 80, 150, 0, 3);

	/**
	 * Not set in this class, so getImageFormatInfo returns null until setImageFormatInfo is
	 * called.
	 */
	private static ImageFormatInfo imageFormatInfo;

	/** The static images for this type */
	private static Image[] staticImages;
	/** The living qualities */
	private static LivingQualities livingQualities;

	/** The attacker qualities */
	private static AttackerQualities attackerQualities;


	static {
		// attacker qualities
		float dp = (float) getDp();
		attackerQualities = new AttackerQualities();
		// A squared stand-off of 0, where the ranged units here use (100 * dp) squared.
		attackerQualities.setStaysAtDistanceSquared(0f);
		// Squared focus radius of 150 * dp; with dp = 2 it is 90000.
		attackerQualities.setFocusRangeSquared(150f * 150 * dp * dp);
		// Attack reach comes from Rpg's shared melee value, so it is not scaled by dp here.
		attackerQualities.setAttackRangeSquared((float) Rpg
				.getMeleeAttackRangeSquared());
		attackerQualities.setDamage(50);
		attackerQualities.setROF(800);

		// living qualities
		livingQualities = new LivingQualities();

		
		livingQualities.setLevel(20);
		livingQualities.setFullHealth(600);
		livingQualities.setHealth(600);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(10);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(3.f * dp );
	
	}

	public FullMetalJacket() {
		super();

		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public FullMetalJacket(Vector loc, Teams team) {
		super();

		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		setLoc(loc);
		// The spawn point is also kept in stayHere.
		stayHere = loc;
		this.team = team;
	}

	@Override
	public void finalInit() {
		super.finalInit();

		// There is no guard: each call sets a new MeleeAttack and adds another animator. It must
		// run once per unit, after super.finalInit() has made aliveAnim.
		getAQ().setCurrentAttack(
				new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
		aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
		
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	/**
	 * Each living thing has a static imageInfo
	 */
	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		// This is an instance method, but it writes the static field, so it changes the info for
		// every FullMetalJacket.
		FullMetalJacket.imageFormatInfo = imageFormatInfo;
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
		FullMetalJacket.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}

	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return TAG;
	}
}
