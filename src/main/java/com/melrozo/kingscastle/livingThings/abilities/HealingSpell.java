package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Assets;

/**
 * Heals its target once when cast. Without a heal amount of its own it heals by the caster's heal
 * amount, or by a default one. Healing is the healers' attack, so it costs no mana.
 */
public class HealingSpell extends Ability {

	private static Image iconImage;

	private static final int DEFAULT_HEAL_AMOUNT = 10;

	private int healAmount;

	@Override
	protected void doAbility() {
		target.takeHealing(getHealAmount());
	}

	/**
	 * The own heal amount, else the caster's, else DEFAULT_HEAL_AMOUNT (healers and shrines that
	 * set neither).
	 */
	public int getHealAmount() {
		if (healAmount == 0 && caster != null && caster.getAQ() != null && caster.getAQ().getHealAmount() > 0) {
			return caster.getAQ().getHealAmount();
		}
		return healAmount == 0 ? DEFAULT_HEAL_AMOUNT : healAmount;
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
