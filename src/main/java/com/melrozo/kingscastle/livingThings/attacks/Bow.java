package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Projectile;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A bow: each attack draws it and shoots a copy of its projectile.
 */
public class Bow extends ProjectileAttack {

	private final BowAnimator animator;

	public Bow(LivingThing owner, Projectile projectile) {
		this(owner, projectile, BowAnimator.BowTypes.Bow);
	}

	public Bow(LivingThing owner, Projectile projectile, BowAnimator.BowTypes type) {
		super(owner, projectile);
		animator = new BowAnimator(owner, type);
	}

	@Override
	public boolean attack(LivingThing target) {
		animator.attack();
		return super.attack(target);
	}

	@Override
	public void attack(Vector inDirection) {
		attackFromUnitVector(inDirection);
	}

	/**
	 * Shoots at the point attack range away in the direction of the unit vector, at no target.
	 */
	@Override
	public void attackFromUnitVector(Vector unitVector) {
		if (unitVector == null) {
			return;
		}
		animator.attack();
		final Vector aimAt = new Vector(unitVector);
		aimAt.times(owner.getAQ().getAttackRange()).add(owner.loc);
		Rpg.getMM().add(proj.newInstance(owner, aimAt, null));
	}

	@Override
	public Animation getAnimator() {
		return animator;
	}

}
