package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;

/**
 * One way of attacking (a sword, a bow, a spell ...) of its owner. Arms decides when to attack:
 * attack(target) is called once per shot, at the owner's rate of fire.
 */
public abstract class Attack {

	protected LivingThing owner;

	public Attack(LivingThing owner) {
		this.owner = owner;
	}

	/**
	 * Attacks the target once.
	 * 
	 * @return true if an attack was made
	 */
	public abstract boolean attack(LivingThing target);

	/** Called every frame while the owner has a target. */
	public abstract void act();

	/**
	 * Attacks towards a point given relative to the owner, with no target (the player steering a
	 * unit).
	 */
	public void attack(Vector inDirection) {
	}

	/**
	 * Attacks in the direction of a unit vector, with no target.
	 */
	public void attackFromUnitVector(Vector unitVector) {
	}

	/**
	 * Damages whatever stands in the direction of the unit vector, within reach.
	 */
	public void checkHit(Vector inDirection) {
	}

	/**
	 * The animation of the weapon, added to the owner's animator; null if none.
	 */
	public Animation getAnimator() {
		return null;
	}

	/** Ends the weapon's animation. */
	public void removeAnim() {
		final Animation anim = getAnimator();
		if (anim != null) {
			anim.setOver(true);
		}
	}

	public LivingThing getOwner() {
		return owner;
	}

}
