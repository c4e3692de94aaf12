package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.AbilityCreator;
import com.melrozo.kingscastle.livingThings.abilities.AbilityParams;
import com.melrozo.kingscastle.spells.Spell;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Attacks by casting a copy of a spell on the target. As an attack the spell costs no mana.
 */
public class SpellAttack extends Attack {

	private Spell spell;

	public SpellAttack(LivingThing owner, Spell spell) {
		super(owner);
		this.spell = spell;
	}

	@Override
	public boolean attack(LivingThing target) {
		final AbilityParams params = new AbilityParams();
		params.setShooter(owner);
		params.setTarget(target);
		params.setAbilityToBeCopied(spell);
		return Rpg.getMM().add(AbilityCreator.getAbility(params));
	}

	@Override
	public void act() {
	}

	public Spell getSpell() {
		return spell;
	}

	public void setSpell(Spell spell) {
		this.spell = spell;
	}

}
