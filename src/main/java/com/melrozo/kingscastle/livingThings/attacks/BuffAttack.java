/*
 * An attack that casts a buff instead of dealing damage itself. attack() fills an AbilityParams
 * with the owner as shooter, the given target and the held Buff as the ability to copy, then adds
 * the ability built by AbilityCreator to Rpg.getMM().
 */
package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.AbilityCreator;
import com.melrozo.kingscastle.livingThings.abilities.AbilityParams;
import com.melrozo.kingscastle.livingThings.abilities.Buff;
import com.melrozo.kingscastlelib.Rpg;

public class BuffAttack extends Attack {
	private Buff buffSpell;

	public BuffAttack(LivingThing owner, Buff buff) {
		super(owner);
		setSpell(buff);
	}

	@Override
	public boolean attack(LivingThing target) {
		AbilityParams params = new AbilityParams();
		params.setShooter(getOwner());
		params.setTarget(target);
		params.setAbilityToBeCopied(buffSpell);
		Rpg.getMM().add(AbilityCreator.getAbility(params));
		// Reports success unconditionally, because no condition is checked before the ability is
		// queued.
		return true;
	}

	@Override
	public void act() {
	}

	public Buff getSpell() {
		return buffSpell;
	}

	public void setSpell(Buff buff) {
		this.buffSpell = buff;
	}

}
