/*
 * Adds a fixed 50 to the target's armor bonus while the buff lasts and subtracts the same 50 when
 * it ends, so overlapping casts each add and later remove their own share. The bubble animation
 * reuses the icon image.
 */
package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.Bonuses;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Assets;

/**
 * Wraps the target in a hexagon shield: 50 more armor for 15 seconds.
 */
public class HexArmor extends Buff {

	private static Image bubbleImage;

	/**
	 * This is a constant, unlike Haste's share of speed, so doUnBuff needs no saved value.
	 */
	private final float armorBonus = 50;

	public HexArmor() {
		setAliveTime(15 * 1000);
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
		// A level 4 caster pays 4 * 3 + 30 = 42 mana; with no caster the cost is 30.
		return aWizard == null ? 30 : aWizard.getLQ().getLevel() * 3 + 30;
	}

	/**
	 * The bubble stays on the target until the buff ends.
	 */
	@Override
	public void loadAnimation() {
		if (getAnim() == null) {
			final Animation bubble = new Animation();
			bubble.setImage(getIconImage());
			bubble.setLoc(getTarget().loc);
			setAnim(bubble);
		}
	}

	@Override
	public Abilities getAbility() {
		return Abilities.HEX_ARMOR;
	}

	@Override
	public String getName() {
		return "Hex Armor";
	}

	@Override
	public Image getIconImage() {
		// One static image serves as both the icon and the bubble, and it is loaded on first use.
		if (bubbleImage == null) {
			bubbleImage = Assets.loadImage(R.drawable.hex_bubble);
		}
		return bubbleImage;
	}

	@Override
	public Ability newInstance() {
		return new HexArmor();
	}

}
