/*
 * Deals 90 Electrocuting damage to the target and plays the strike frames at castAt, 50 ms each,
 * as an animation the spell does not keep. Spell.damage skips a null or dead target but the
 * animation is played anyway. Mana cost is fixed at 40, and frames and icon are loaded once into
 * static fields.
 */
package com.melrozo.kingscastle.spells;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

/**
 * One great stroke of lightning from the sky on the target.
 */
public class LightningStrike extends Spell {

	private static final String NAME = "Lightning Strike";
	private static final int DAMAGE = 90;
	private static final int MANA_COST = 40;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	@Override
	protected void doAbility() {
		damage(target, DAMAGE, LivingThing.DamageTypes.Electrocuting);
		play(newAnimation(getFrames(), castAt, 50));
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			frames = Assets.loadAnimationImages(R.drawable.sky_strike, 5, 3);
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
			iconImage = Assets.loadImage(R.drawable.power_jolt);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new LightningStrike();
	}

}
