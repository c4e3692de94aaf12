/*
 * Deals 40 Burning damage to the target and plays a one-shot animation at castAt at 50 ms a frame.
 * Spell.damage skips a target that is null or already dead, yet the animation still plays. The
 * frame list is static, built by the first call to getFrames under the class lock and reused
 * after.
 */
package com.melrozo.kingscastle.spells;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

/**
 * A ball of fire that bursts on its target and burns it.
 */
public class FireBall extends Spell {

	private static final String NAME = "Fire Ball";
	private static final int DAMAGE = 40;
	/**
	 * Charged through Spell.calculateManaCost, which returns it whatever wizard is passed.
	 */
	private static final int MANA_COST = 15;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	@Override
	protected void doAbility() {
		damage(target, DAMAGE, LivingThing.DamageTypes.Burning);
		play(newAnimation(getFrames(), castAt, 50));
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			frames = Assets.loadAnimationImages(R.drawable.fireball_effect, 5, 4);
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
			iconImage = Assets.loadImage(R.drawable.fireballs);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new FireBall();
	}

}
