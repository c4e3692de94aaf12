/*
 * Drains the target's mana and turns what it drained into extra damage on the same target, all in
 * one instant effect with a one-shot animation at castAt.
 */
package com.melrozo.kingscastle.spells;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

/**
 * Burns up to 50 of the target's mana, and wounds it by what was burnt plus 20.
 */
public class PowerBurn extends Spell {

	private static final String NAME = "Power Burn";
	private static final int MAX_BURNT = 50;
	private static final int DAMAGE = 20;
	private static final int MANA_COST = 30;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	@Override
	protected void doAbility() {
		final LivingQualities lq = target.getLQ();
		// Clamps mana to 0..MAX_BURNT: mana 30 burns 30 and deals 50; mana 80 burns 50, leaves 30
		// and deals 70; negative mana burns nothing and deals 20.
		final int burnt = Math.max(0, Math.min(MAX_BURNT, lq.getMana()));
		lq.setMana(lq.getMana() - burnt);
		// The mana is taken first, so it is gone even when Spell.damage skips a dead target.
		damage(target, DAMAGE + burnt, LivingThing.DamageTypes.Burning);
		play(newAnimation(getFrames(), castAt, 50));
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			frames = Assets.loadAnimationImages(R.drawable.spell_power_burn, 5, 4);
		}
		return frames;
	}

	@Override
	public int getManaCost() {
		return MANA_COST;
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.power_flood);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new PowerBurn();
	}

}
