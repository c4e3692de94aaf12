/*
 * Raises the target's speed bonus by half its current speed when the buff starts, and takes the
 * same amount off when it ends. The amount is kept in speedAdded, so the removal matches what was
 * added even if the base speed changed in between.
 */
package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.WindEffectAnim;
import com.melrozo.kingscastle.livingThings.Bonuses;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Assets;

/**
 * The target moves half again as fast for 10 seconds.
 */
public class Haste extends Buff {

	/**
	 * Loaded on first use and shared by every Haste.
	 */
	private static Image iconImage;

	/** what doBuff added, taken back by doUnBuff */
	private float speedAdded;

	public Haste() {
		setAliveTime(10 * 1000);
	}

	@Override
	public void doBuff() {
		// At speed 4 this adds 2, so the bonus goes from 0 to 2 and later back to 0.
		speedAdded = getTarget().getLQ().getSpeed() / 2;
		final Bonuses b = getTarget().getBonuses();
		b.setSpeedBonus(b.getSpeedBonus() + speedAdded);
	}

	@Override
	public void doUnBuff() {
		final Bonuses b = getTarget().getBonuses();
		b.setSpeedBonus(b.getSpeedBonus() - speedAdded);
	}

	@Override
	public int calculateManaCost(LivingThing aWizard) {
		// A level 5 caster pays 5 * 2 + 20 = 30 mana; with no caster the cost is 20.
		return aWizard == null ? 20 : aWizard.getLQ().getLevel() * 2 + 20;
	}

	@Override
	public void loadAnimation() {
		if (getAnim() == null) {
			setAnim(new WindEffectAnim(getTarget().loc));
		}
	}

	@Override
	public Abilities getAbility() {
		return Abilities.HASTE;
	}

	@Override
	public String getName() {
		return "Haste";
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.haste_spell);
		}
		return iconImage;
	}

	@Override
	public Ability newInstance() {
		return new Haste();
	}

}
