/*
 * Halves the target's delay between attacks while the buff lasts by writing its attacker qualities
 * directly, then adds the removed milliseconds back. A target with no attacker qualities is left
 * unchanged.
 */
package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.SpeedShotAnim;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastlelib.Assets;

/**
 * The target attacks twice as often for 10 seconds.
 */
public class SpeedShot extends Buff {

	private static Image iconImage;

	/** the ms doBuff took off the rate of fire, given back by doUnBuff */
	private int rofTaken;

	public SpeedShot() {
		setAliveTime(10 * 1000);
	}

	@Override
	public void doBuff() {
		final AttackerQualities aq = getTarget().getAQ();
		if (aq != null) {
			// Integer halving: at 1000 ms, 500 is taken and shots come every 500 ms; at 1001 ms,
			// 500 is taken and 501 is left.
			rofTaken = aq.getROF() / 2;
			aq.setROF(aq.getROF() - rofTaken);
		}
	}

	@Override
	public void doUnBuff() {
		final AttackerQualities aq = getTarget().getAQ();
		if (aq != null) {
			aq.setROF(aq.getROF() + rofTaken);
		}
		// Reset so that a repeated unbuff gives nothing back a second time.
		rofTaken = 0;
	}

	@Override
	public int calculateManaCost(LivingThing aWizard) {
		// A level 3 caster pays 3 * 3 + 30 = 39 mana; with no caster the cost is 30.
		return aWizard == null ? 30 : aWizard.getLQ().getLevel() * 3 + 30;
	}

	@Override
	public void loadAnimation() {
		if (getAnim() == null) {
			setAnim(new SpeedShotAnim(getTarget().loc));
		}
	}

	@Override
	public Abilities getAbility() {
		return Abilities.SPEED_SHOT;
	}

	@Override
	public String getName() {
		return "Speed Shot";
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			// Uses the haste drawable, but caches it separately from the image Haste holds.
			iconImage = Assets.loadImage(R.drawable.haste_spell);
		}
		return iconImage;
	}

	@Override
	public Ability newInstance() {
		return new SpeedShot();
	}

}
