package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.LookDirectionFinder;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.physics.Vector;

/**
 * Makes its owner attack with its current attack: its target when that is within attack range,
 * at most once every rate of fire ms.
 */
public class Arms {

	private final LivingThing owner;

	/** no attack is made before this time */
	private long nextAttackAt;

	public Arms(LivingThing owner) {
		this.owner = owner;
	}

	/**
	 * Attacks the owner's target if it can.
	 * 
	 * @return true if an attack was made
	 */
	public boolean act() {
		final LivingThing target = owner.getTarget();
		if (target == null) {
			return false;
		}
		return act(distanceSquared(owner, target));
	}

	/**
	 * The squared distance from the attacker to its target: to the nearest edge of a building,
	 * to the location of anything else.
	 */
	public static float distanceSquared(LivingThing attacker, LivingThing target) {
		return target instanceof Building ? attacker.loc.distanceSquared(target.area) : attacker.loc.distanceSquared(target.loc);
	}

	/**
	 * Same as act() with the distance to the target already known.
	 */
	public boolean act(float targetDistanceSquared) {
		final LivingThing target = owner.getTarget();
		final AttackerQualities aq = owner.getAQ();

		if (target == null || aq == null) {
			return false;
		}

		final Attack attack = aq.getCurrentAttack();
		if (attack == null) {
			return false;
		}

		attack.act();

		if (targetDistanceSquared > aq.getAttackRangeSquared() || target.isDead()) {
			return false;
		}

		final long now = System.currentTimeMillis();
		if (now < nextAttackAt) {
			return false;
		}

		if (target != owner) {
			owner.setLookDirection(LookDirectionFinder.getDir(owner.loc, target.loc));
		}

		final boolean attacked = attack.attack(target);
		if (attacked) {
			nextAttackAt = now + aq.getROF();
		}
		return attacked;
	}

	/**
	 * Attacks in a direction (a unit vector), with no target, if the rate of fire allows.
	 */
	public boolean act(Vector inDirection) {
		final Attack attack = readyAttack();
		if (attack == null || inDirection == null) {
			return false;
		}
		owner.setLookDirectionFromUnit(inDirection);
		attack.attack(inDirection);
		return true;
	}

	/**
	 * Like act(Vector), through the attack's attackFromUnitVector.
	 */
	public boolean actFromUnitVector(Vector unitVector) {
		final Attack attack = readyAttack();
		if (attack == null || unitVector == null) {
			return false;
		}
		owner.setLookDirectionFromUnit(unitVector);
		attack.attackFromUnitVector(unitVector);
		return true;
	}

	/**
	 * The current attack if the rate of fire allows one now; the next one is then timed from now.
	 */
	private Attack readyAttack() {
		final AttackerQualities aq = owner.getAQ();
		if (aq == null || aq.getCurrentAttack() == null) {
			return null;
		}

		final long now = System.currentTimeMillis();
		if (now < nextAttackAt) {
			return null;
		}
		nextAttackAt = now + aq.getROF();
		return aq.getCurrentAttack();
	}

}
