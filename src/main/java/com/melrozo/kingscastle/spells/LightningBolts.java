/*
 * Strikes the target, then strikes the enemies nearest to castAt among those within 60 dp of it,
 * up to EXTRA_BOLTS of them. Each strike deals the same Electrocuting damage and plays its own
 * animation at the struck enemy. Candidates are collected once, so each chosen one is removed
 * before the next search and none is struck twice.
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
 * Bolts of lightning: one strikes the target and one each the two enemies nearest to it, within
 * 60 dp.
 */
public class LightningBolts extends Spell {

	private static final String NAME = "Lightning Bolts";
	private static final int DAMAGE = 30;
	private static final int MANA_COST = 25;
	private static final int EXTRA_BOLTS = 2;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	@Override
	protected void doAbility() {
		strike(target);

		final ArrayList<LivingThing> around = getEnemiesAround(castAt, 60 * Rpg.getDp());
		// Removed so the extra bolts never fall on the target again.
		around.remove(target);
		// With enemies at squared distances 100, 900 and 2500 from castAt, the first pass strikes
		// the one at 100 and the second the one at 900; with fewer candidates the loop stops
		// early.
		for (int i = 0; i < EXTRA_BOLTS && !around.isEmpty(); i++) {
			LivingThing closest = null;
			float closestDist = Float.MAX_VALUE;
			for (LivingThing lt : around) {
				final float dist = lt.loc.distanceSquared(castAt);
				if (dist < closestDist) {
					closest = lt;
					closestDist = dist;
				}
			}
			around.remove(closest);
			strike(closest);
		}
	}

	private void strike(LivingThing lt) {
		damage(lt, DAMAGE, LivingThing.DamageTypes.Electrocuting);
		play(newAnimation(getFrames(), lt.loc, 50));
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			frames = Assets.loadAnimationImages(R.drawable.lightning_bolt, 5, 2);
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
			iconImage = Assets.loadImage(R.drawable.electrify);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new LightningBolts();
	}

}
