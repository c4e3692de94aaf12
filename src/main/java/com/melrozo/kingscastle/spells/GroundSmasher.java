/*
 * Plays a one-shot smash animation at castAt, then deals 40 Normal damage to each enemy within the
 * scaled radius of that spot. The target gets no separate hit: it is struck only if it counts as
 * an enemy within the radius, as it does while it stands where castAt was taken. Frames and icon
 * are static, loaded on first use.
 */
package com.melrozo.kingscastle.spells;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * A blow that smashes the ground at the target: it and the enemies within 60 dp of it are
 * wounded.
 */
public class GroundSmasher extends Spell {

	private static final String NAME = "Ground Smasher";
	private static final int DAMAGE = 40;
	private static final int MANA_COST = 30;
	private static final float RADIUS_DP = 60;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	@Override
	protected void doAbility() {
		play(newAnimation(getFrames(), castAt, 50));
		damageEnemiesAround(RADIUS_DP * Rpg.getDp(), DAMAGE, LivingThing.DamageTypes.Normal);
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			frames = Assets.loadAnimationImages(R.drawable.ground_smasher, 5, 3);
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
			iconImage = Assets.loadImage(R.drawable.small_rock);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new GroundSmasher();
	}

}
