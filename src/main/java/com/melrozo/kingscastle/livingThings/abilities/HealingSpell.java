package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Assets;

/**
 * Heals its target once when cast. Without a heal amount of its own it heals by the caster's heal
 * amount. Healing is the healers' attack, so it costs no mana.
 */
public class HealingSpell extends Ability {

	private static Image iconImage;

	private int healAmount;

	@Override
	protected void doAbility() {
		target.takeHealing(getHealAmount());
	}

	/**
	 * The own heal amount, else the caster's.
	 */
	public int getHealAmount() {
		if (healAmount == 0 && caster != null && caster.getAQ() != null) {
			return caster.getAQ().getHealAmount();
		}
		return healAmount;
	}

	public void setHealAmount(int healAmount) {
		this.healAmount = healAmount;
	}

	/**
	 * Stacks, so that several healers may heal one unit at once.
	 */
	@Override
	public boolean isStackable() {
		return true;
	}

	@Override
	public Abilities getAbility() {
		return Abilities.HEALING_SPELL;
	}

	@Override
	public String getName() {
		return "Heal";
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.red_cross);
		}
		return iconImage;
	}

	@Override
	public Ability newInstance() {
		final HealingSpell hs = new HealingSpell();
		hs.setHealAmount(healAmount);
		return hs;
	}

}
