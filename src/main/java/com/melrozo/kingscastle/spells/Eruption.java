/*
 * Burns enemies near castAt when it takes effect and again on each refresh, passing the same
 * radius, amount and Burning type both times. castAt holds the target's location from the moment
 * Spell.cast ran, so the fire does not follow anyone. The animation loops at 60 ms a frame; frames
 * and icon are static and loaded on first use.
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
 * The ground bursts into flame where it is cast: every second for four seconds it burns the
 * enemies within 70 dp.
 */
public class Eruption extends Spell {

	private static final String NAME = "Eruption";
	private static final int DAMAGE = 20;
	private static final int MANA_COST = 50;
	/**
	 * Turned into a radius by Rpg.getDp(); at 2 it is 140, and enemies within 19600 squared units
	 * of castAt are burnt.
	 */
	private static final float RADIUS_DP = 70;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	public Eruption() {
		setAliveTime(4000);
		setRefreshEvery(1000);
	}

	@Override
	protected void doAbility() {
		damageEnemiesAround(RADIUS_DP * Rpg.getDp(), DAMAGE, LivingThing.DamageTypes.Burning);
	}

	@Override
	protected void refresh() {
		damageEnemiesAround(RADIUS_DP * Rpg.getDp(), DAMAGE, LivingThing.DamageTypes.Burning);
	}

	/**
	 * Plays where it was cast for as long as the spell lasts.
	 */
	@Override
	public void loadAnimation() {
		if (getAnim() == null) {
			setAnim(newAnimation(getFrames(), castAt, 60));
			getAnim().setLooping(true);
		}
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			frames = Assets.loadAnimationImages(R.drawable.eruption, 5, 4);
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
			iconImage = Assets.loadImage(R.drawable.spell_eruption);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new Eruption();
	}

}
