package com.melrozo.kingscastle.spells;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.Bonuses;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

/**
 * A shard of ice: it wounds the target and halves its speed for three seconds.
 */
public class Icicle extends Spell {

	private static final String NAME = "Icicle";
	private static final int DAMAGE = 25;
	private static final int MANA_COST = 15;

	private static ArrayList<Image> frames;
	private static Image iconImage;

	/** what was taken off the target's speed, given back when the spell ends */
	private float speedTaken;

	public Icicle() {
		setAliveTime(3000);
	}

	@Override
	protected void doAbility() {
		damage(target, DAMAGE, LivingThing.DamageTypes.Normal);
		speedTaken = target.getLQ().getSpeed() / 2;
		final Bonuses b = target.getBonuses();
		b.setSpeedBonus(b.getSpeedBonus() - speedTaken);
	}

	@Override
	protected void undoAbility() {
		if (target != null) {
			final Bonuses b = target.getBonuses();
			b.setSpeedBonus(b.getSpeedBonus() + speedTaken);
		}
		speedTaken = 0;
	}

	/**
	 * The ice stays on the target while it is slowed.
	 */
	@Override
	public void loadAnimation() {
		if (getAnim() == null) {
			setAnim(newAnimation(getFrames(), target.loc, 60));
			getAnim().setLooping(true);
		}
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			frames = Assets.loadAnimationImages(R.drawable.icicles, 5, 3);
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
			iconImage = Assets.loadImage(R.drawable.ice_sphere);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new Icicle();
	}

}
