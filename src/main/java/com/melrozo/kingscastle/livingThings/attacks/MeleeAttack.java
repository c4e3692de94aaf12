package com.melrozo.kingscastle.livingThings.attacks;

import android.graphics.RectF;

import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A hand weapon: each attack swings it and deals the owner's damage to the target.
 */
public class MeleeAttack extends Attack {

	private static RectF weaponStrikePercArea;
	static {
		// the spot struck by an attack with no target: 8dp square, moved onto the hit point
		weaponStrikePercArea = new RectF(-4 * Rpg.getDp(), -4 * Rpg.getDp(), 4 * Rpg.getDp(), 4 * Rpg.getDp());
	}

	private final AttackAnimator animator;

	private final Vector checkHitHere = new Vector();
	private final RectF inThisArea = new RectF();

	public MeleeAttack(LivingThing owner, MeleeAnimator.MeleeTypes type) {
		super(owner);
		switch (type) {
		case Hoe:
			animator = new HoeAnimator(owner, this);
			break;
		case Hammer:
			animator = new HammerAnimator(owner, this);
			break;
		default:
			animator = new MeleeAnimator(owner, this, type);
			break;
		}
	}

	@Override
	public boolean attack(LivingThing target) {
		if (target == null) {
			return false;
		}
		animator.attack();
		target.takeDamage(owner.getDamage(), owner);
		return true;
	}

	@Override
	public void act() {
	}

	@Override
	public void attack(Vector inDirection) {
		animator.attack();
		checkHit(inDirection);
	}

	@Override
	public void attackFromUnitVector(Vector unitVector) {
		animator.attack();
		checkHit(unitVector);
	}

	/**
	 * Damages one enemy standing at melee range from the owner in the direction of the unit
	 * vector.
	 */
	@Override
	public void checkHit(Vector inDirection) {
		if (inDirection != null) {
			checkHitHere.set(inDirection);
			checkHitHere.times(Rpg.getMeleeAttackRange()).add(owner.loc);
			inThisArea.set(weaponStrikePercArea);
			inThisArea.offset(checkHitHere.getX(), checkHitHere.getY());
			final LivingThing victim = CollisionDetector.getInstance().checkSingleHit(owner.getTeamName(), inThisArea);
			if (victim != null) {
				victim.takeDamage(owner.getDamage(), owner);
			}
		}
	}

	@Override
	public Animation getAnimator() {
		return animator;
	}

}
