/*
 * Defines a melee soldier that fights with a long sword, with stats, cost and sprite settings held
 * in static fields shared by every instance. A static initializer fills the templates, and the
 * constructors derive each unit's attacker qualities from them. finalInit, which must follow
 * construction, equips a long-sword MeleeAttack and adds its animator to aliveAnim. It keeps no
 * team-coloured image arrays of its own, only the sprite-sheet format info and an optional static
 * image set.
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

/**
 * A melee soldier that fights with a long sword.
 * 
 */
public class PinkWizard extends MeleeSoldier {

	private static final String TAG = "Pink Wizard";
	private static Image[] staticImages;
	/**
	 * Shared by all instances, and getCosts returns this same object.
	 */
	private static Cost cost = new Cost(60, 60, 0, 50, 0, 1);
	private static ImageFormatInfo imageFormatInfo;
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	static {
		float dp = getDp();

		imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 2, 0, 4, 2);
		attackerQualities = new AttackerQualities();
		// A stand-off distance of zero lets it close right in, and it strikes at the common melee
		// range; it notices targets within 150 units at dp = 1 (22500).
		attackerQualities.setStaysAtDistanceSquared(0);
		attackerQualities.setFocusRangeSquared(100 * 225 * dp * dp);
		attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		attackerQualities.setDamage(6);
		attackerQualities.setROF(800);
		livingQualities = new LivingQualities();
		livingQualities.setLevel(1);
		livingQualities.setFullHealth(100);
		livingQualities.setHealth(100);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(3 * dp);
	}

	public PinkWizard() {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public PinkWizard(Vector loc, Teams team) {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		setLoc(loc);
		// Records the spawn point in stayHere as well as the location; the no-argument constructor
		// leaves stayHere unset.
		stayHere = loc;
		this.team = team;
	}

	@Override
	public void finalInit() {
		// super.finalInit() runs first so that aliveAnim exists when the sword animator is added
		// to it.
		super.finalInit();
		getAQ().setCurrentAttack(new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
		aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		PinkWizard.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
		// No effect because this unit always uses the normal perceived area
	}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		// Written to a static field, so images set through one unit are seen by all of them.
		PinkWizard.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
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
