/*
 * Damages enemies around the spot it was cast on, once when it takes effect and again on each
 * refresh, with the same radius, amount and damage type both times. The spot is castAt, copied
 * from the target's location in Spell.cast, so the storm stays put while enemies move through it.
 * Frames and icon are static, loaded on first use and shared by every instance.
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
 * A storm of ice and snow where it is cast: every second for five seconds it wounds the enemies
 * within 80 dp.
 */
public class Blizzard extends Spell {

	private static final String NAME = "Blizzard";
	private static final int DAMAGE = 15;
	private static final int MANA_COST = 50;
	/**
	 * Multiplied by Rpg.getDp() on each hit; if that gives 2, the radius is 160 and an enemy
	 * counts when its squared distance from castAt is at most 25600.
	 */
	private static final float RADIUS_DP = 80;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	public Blizzard() {
		setAliveTime(5000);
		setRefreshEvery(1000);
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
			frames = Assets.loadAnimationImages(R.drawable.frostwave, 5, 4);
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
		return new Blizzard();
	}

}
