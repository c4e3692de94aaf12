/*
 * On each shot, puts the owner, the target and the template spell into AbilityParams, has
 * AbilityCreator build a new ability from them and adds that ability to the manager from
 * Rpg.getMM().
 */
package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.AbilityCreator;
import com.melrozo.kingscastle.livingThings.abilities.AbilityParams;
import com.melrozo.kingscastle.livingThings.abilities.HealingSpell;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A healer's attack: each shot casts a copy of its healing spell on the target, an ally.
 */
public class HealingAttack extends Attack {

	private HealingSpell healingSpell;

	public HealingAttack(LivingThing owner, HealingSpell healingSpell) {
		super(owner);
		this.healingSpell = healingSpell;
	}

	@Override
	public boolean attack(LivingThing target) {
		// A target at full health makes this return false, so Arms does not start its rate of fire
		// wait and no heal is spent.
		if (target == null || target.lq.getHealth() >= target.lq.getFullHealth()) {
			return false;
		}
		final AbilityParams params = new AbilityParams();
		params.setShooter(owner);
		params.setTarget(target);
		params.setAbilityToBeCopied(healingSpell);
		return Rpg.getMM().add(AbilityCreator.getAbility(params));
	}

	/**
	 * Nothing happens per frame; all the work is done in attack.
	 */
	@Override
	public void act() {
	}

	public HealingSpell getHealingSpell() {
		return healingSpell;
	}

	public void setHealingSpell(HealingSpell healingSpell) {
		this.healingSpell = healingSpell;
	}

}
