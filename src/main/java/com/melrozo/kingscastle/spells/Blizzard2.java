/*
 * A shorter-range, faster-ticking counterpart of Blizzard: it damages enemies near castAt when it
 * takes effect and again on each refresh, with identical arguments for both hits. castAt is the
 * target's location as Spell.cast recorded it, so the damage stays at that spot. Frames and icon
 * live in static fields, loaded on first use and shared by all instances.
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
 * A smaller, quicker blizzard: twice a second for four seconds it wounds the enemies within 60 dp
 * of where it is cast.
 */
public class Blizzard2 extends Spell {

	private static final String NAME = "Ice Storm";
	private static final int DAMAGE = 8;
	private static final int MANA_COST = 35;
	/**
	 * Scaled by Rpg.getDp(): at 1.5 the radius is 90, compared as 8100 against squared distances
	 * from castAt.
	 */
	private static final float RADIUS_DP = 60;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	public Blizzard2() {
		setAliveTime(4000);
		// A refresh period above zero makes Spell.endsWithTarget return false, so the spell runs
		// on after its target dies.
		setRefreshEvery(500);
	}

	@Override
	protected void doAbility() {
		damageEnemiesAround(RADIUS_DP * Rpg.getDp(), DAMAGE, LivingThing.DamageTypes.Normal);
	}

	@Override
	protected void refresh() {
		damageEnemiesAround(RADIUS_DP * Rpg.getDp(), DAMAGE, LivingThing.DamageTypes.Normal);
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
			frames = Assets.loadAnimationImages(R.drawable.glacier, 5, 3);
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
			iconImage = Assets.loadImage(R.drawable.blizzard_icon);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new Blizzard2();
	}

}
