/*
 * Adds 100 to the target's armor bonus, through the bonuses of its qualities, for the buff's alive
 * time and subtracts the same 100 afterwards. Because the amount is constant, each cast undoes
 * exactly its own share.
 */
package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.SpiritShieldAnim;
import com.melrozo.kingscastle.livingThings.Bonuses;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Assets;

/**
 * A shield of magic around the target: 100 more armor for 10 seconds, which halves the normal
 * damage it takes.
 */
public class MagicShield extends Buff {

	/**
	 * Loaded on first use and shared by every MagicShield.
	 */
	private static Image iconImage;

	private final float armorBonus = 100;

	public MagicShield() {
		setAliveTime(10 * 1000);
	}

	@Override
	public void doBuff() {
		final Bonuses b = getTarget().getLQ().getBonuses();
		b.setArmorBonus(b.getArmorBonus() + armorBonus);
	}

	@Override
	public void doUnBuff() {
		final Bonuses b = getTarget().getLQ().getBonuses();
		b.setArmorBonus(b.getArmorBonus() - armorBonus);
	}

	@Override
	public int calculateManaCost(LivingThing aWizard) {
		// A level 3 caster pays 3 * 4 + 40 = 52 mana, the highest rate among these buffs; with no
		// caster the cost is 40.
		return aWizard == null ? 40 : aWizard.getLQ().getLevel() * 4 + 40;
	}

	@Override
	public void loadAnimation() {
		// The animation is made only once, so a repeated call during the buff keeps the same
		// shield animation.
		if (getAnim() == null) {
			setAnim(new SpiritShieldAnim(getTarget().loc));
		}
	}

	@Override
	public Abilities getAbility() {
		return Abilities.MAGIC_SHIELD;
	}

	@Override
	public String getName() {
		return "Magic Shield";
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.magic_shield);
		}
		return iconImage;
	}

	@Override
	public Ability newInstance() {
		return new MagicShield();
	}

}
