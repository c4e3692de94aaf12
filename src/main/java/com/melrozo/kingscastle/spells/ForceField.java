/*
 * Adds a fixed armour bonus to the target's bonuses when it takes effect and takes the same amount
 * back when it is undone, with a looping field animation at the target. The two steps must stay
 * paired, since the bonus is changed by adding and subtracting rather than set.
 */
package com.melrozo.kingscastle.spells;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.StasisZoneAnim;
import com.melrozo.kingscastle.livingThings.Bonuses;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastlelib.Assets;

/**
 * A field of force around the target: 60 more armour for eight seconds.
 */
public class ForceField extends Spell {

	private static final String NAME = "Force Field";
	private static final float ARMOR_BONUS = 60;
	private static final int MANA_COST = 35;

	private static Image iconImage;

	public ForceField() {
		setAliveTime(8000);
	}

	@Override
	protected void doAbility() {
		final Bonuses b = target.getLQ().getBonuses();
		b.setArmorBonus(b.getArmorBonus() + ARMOR_BONUS);
	}

	@Override
	protected void undoAbility() {
		if (target != null) {
			final Bonuses b = target.getLQ().getBonuses();
			// Subtracts instead of resetting: with a bonus of 10, doAbility makes it 70 and this
			// returns it to 10; if another effect added 5 in between, 75 becomes 15 and that 5 is
			// kept.
			b.setArmorBonus(b.getArmorBonus() - ARMOR_BONUS);
		}
	}

	/**
	 * The field shows around the target for as long as it lasts.
	 */
	@Override
	public void loadAnimation() {
		if (getAnim() == null) {
			setAnim(new StasisZoneAnim(target.loc));
			getAnim().setLooping(true);
		}
	}

	@Override
	public int getManaCost() {
		return MANA_COST;
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.hex_shield_white);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new ForceField();
	}

}
