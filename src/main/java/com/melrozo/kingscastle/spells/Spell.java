package com.melrozo.kingscastle.spells;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * A magic ability: heroes cast it from their buttons for its mana, and mages cast copies of it as
 * their attack (for nothing). It takes effect where its target stood when it was cast and on the
 * target or the enemies around that spot. A spell that lasts keeps its animation until it ends;
 * an instant one leaves its animation to play out on its own.
 */
public abstract class Spell extends Ability {

	/** where the spell takes effect: the target's location when it was cast */
	protected final Vector castAt = new Vector();

	private final RectF hitArea = new RectF();

	/**
	 * Notes where it is cast before it takes effect.
	 */
	@Override
	public boolean cast() {
		if (target != null) {
			castAt.set(target.loc);
		}
		return super.cast();
	}

	/**
	 * A spell that strikes again and again where it was cast (a storm) lasts its whole time, even
	 * once the target it was cast on has died.
	 */
	@Override
	protected boolean endsWithTarget() {
		return getRefreshEvery() <= 0;
	}

	/**
	 * What casting it costs in mana.
	 */
	public abstract int getManaCost();

	@Override
	public int calculateManaCost(LivingThing aWizard) {
		return getManaCost();
	}

	/**
	 * Damages the thing if it still lives, as done by the caster.
	 */
	protected void damage(LivingThing lt, int amount, LivingThing.DamageTypes damageType) {
		if (lt != null && !lt.isDead()) {
			lt.takeDamage(amount, caster, damageType);
		}
	}

	/**
	 * The living units and buildings of the caster's enemies (the target's side when there is no
	 * caster) within radius of the point.
	 */
	protected ArrayList<LivingThing> getEnemiesAround(Vector at, float radius) {
		hitArea.set(at.x - radius, at.y - radius, at.x + radius, at.y + radius);
		final ArrayList<LivingThing> inSquare;
		if (caster != null) {
			inSquare = CollisionDetector.getInstance().checkMultiHit(caster.getTeamName(), hitArea, false, null);
		} else if (target != null) {
			inSquare = CollisionDetector.getInstance().checkMultiHit(target.getTeamName(), hitArea, true, null);
		} else {
			inSquare = new ArrayList<LivingThing>();
		}

		final ArrayList<LivingThing> enemies = new ArrayList<LivingThing>(inSquare.size());
		final float radiusSquared = radius * radius;
		for (LivingThing lt : inSquare) {
			if (!lt.isDead() && lt.loc.distanceSquared(at) <= radiusSquared) {
				enemies.add(lt);
			}
		}
		return enemies;
	}

	/**
	 * Damages every enemy within radius of where it was cast.
	 */
	protected void damageEnemiesAround(float radius, int amount, LivingThing.DamageTypes damageType) {
		for (LivingThing lt : getEnemiesAround(castAt, radius)) {
			damage(lt, amount, damageType);
		}
	}

	/**
	 * An animation of the frames at the location, tbf ms a frame.
	 */
	protected static Animation newAnimation(ArrayList<Image> frames, Vector at, int tbf) {
		final Animation anim = new Animation();
		anim.setImages(frames);
		anim.setLoc(at);
		anim.setTbf(tbf);
		return anim;
	}

	/**
	 * Plays an animation that is not tied to how long the spell lasts.
	 */
	protected static void play(Animation anim) {
		Rpg.getMM().getEm().add(anim);
	}

}
