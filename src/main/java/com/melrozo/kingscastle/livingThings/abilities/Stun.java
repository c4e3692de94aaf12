/*
 * Stun buff with an alive time of 3000 that subtracts the target's base speed from its speed bonus
 * in doBuff and adds that speed back in doUnBuff. An aura animation plays at the target's
 * location, and the mana cost grows with the caster's level.
 */
package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.animations.AuraAnim;
import com.melrozo.kingscastle.livingThings.Bonuses;
import com.melrozo.kingscastle.livingThings.LivingThing;

public class Stun extends Buff {

	public Stun() {
		setAliveTime(3000);
	}

	@Override
	public Abilities getAbility() {
		return Abilities.STUN;
	}

	private static Image iconImage;

	@Override
	public void doUnBuff() {
		// Reads the base speed again at removal time and adds it back, undoing the subtraction
		// made in doBuff.
		float bonus = getTarget().getLQ().getSpeed();
		Bonuses b = getTarget().getBonuses();
		b.setSpeedBonus(b.getSpeedBonus()+bonus);
	}

	@Override
	public void doBuff() {
		// cancel out the base speed while stunned; doUnBuff gives it back
		float bonus = getTarget().getLQ().getSpeed();
		Bonuses b = getTarget().getBonuses();
		b.setSpeedBonus(b.getSpeedBonus()-bonus);
	}

	@Override
	public int calculateManaCost(LivingThing aWizard) {
		// A null caster costs 25; otherwise it is 7 per caster level plus 25, e.g. level 3 gives 3
		// * 7 + 25 = 46.
		return aWizard == null ? 25 : aWizard.getLQ().getLevel() * 7 + 25;
	}

	@Override
	public void loadAnimation() {
		// Builds the aura once at the target's location, and later calls reuse it.
		if (getAnim() == null) {
			setAnim(new AuraAnim(getTarget().loc));
		}
	}

	public String getName() {
		return "Stun";
	}

	@Override
	public Ability newInstance() {
		return new Stun();
	}

	@Override
	public Image getIconImage() {
		return iconImage;
	}

}
