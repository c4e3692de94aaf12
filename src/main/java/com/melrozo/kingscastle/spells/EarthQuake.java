/*
 * Plays its animation once at castAt, then damages each enemy within the scaled radius and stuns
 * those that survive the blow. Each stun is a separate Stun ability, given this spell's caster and
 * the enemy as target, and handed to Rpg.getMM(). With no constructor it keeps Ability's default
 * timing; frames and icon are static and loaded on first use.
 */
package com.melrozo.kingscastle.spells;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastle.livingThings.abilities.Stun;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * The ground shakes where it is cast: the enemies within 90 dp are wounded and stunned.
 */
public class EarthQuake extends Spell {

	private static final String NAME = "Earth Quake";
	private static final int DAMAGE = 25;
	private static final int MANA_COST = 45;
	private static final float RADIUS_DP = 90;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	@Override
	protected void doAbility() {
		play(newAnimation(getFrames(), castAt, 60));
		for (LivingThing lt : getEnemiesAround(castAt, RADIUS_DP * Rpg.getDp())) {
			damage(lt, DAMAGE, LivingThing.DamageTypes.Normal);
			// Checked after the damage, so an enemy this blow kills gets no stun.
			if (!lt.isDead()) {
				final Stun stun = new Stun();
				stun.setCaster(caster);
				stun.setTarget(lt);
				Rpg.getMM().add(stun);
			}
		}
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			frames = Assets.loadAnimationImages(R.drawable.quake, 5, 3);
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
			iconImage = Assets.loadImage(R.drawable.small_rubble);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new EarthQuake();
	}

}
