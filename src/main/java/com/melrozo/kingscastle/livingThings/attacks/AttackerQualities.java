package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.kingscastle.livingThings.Bonuses;

/**
 * Damage, rate of fire and ranges of anything that attacks, and the attacks it has. Ranges are
 * kept squared. Each class keeps one static template; every instance gets its own copy tied to
 * its own bonuses.
 */
public class AttackerQualities {
	private int damage;
	private int healAmount;
	/** milliseconds between two attacks */
	private int rof = 1000;
	private float attackRangeSquared;
	private float focusRangeSquared;
	private float staysAtDistanceSquared;

	private Attack currentAttack;
	private Attack attack2;
	private Attack attack3;

	private Bonuses bonuses;

	public AttackerQualities() {
	}

	/**
	 * Copies the values of the template; the attacks are not copied since they belong to their
	 * owner.
	 */
	public AttackerQualities(AttackerQualities aq, Bonuses bonuses) {
		damage = aq.damage;
		healAmount = aq.healAmount;
		rof = aq.rof;
		attackRangeSquared = aq.attackRangeSquared;
		focusRangeSquared = aq.focusRangeSquared;
		staysAtDistanceSquared = aq.staysAtDistanceSquared;
		this.bonuses = bonuses;
	}

	/**
	 * Base damage times the damage bonus, truncated.
	 */
	public int getDamage() {
		return bonuses == null ? damage : (int) (damage * bonuses.getDamageBonus());
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public int getHealAmount() {
		return healAmount;
	}

	public void setHealAmount(int healAmount) {
		this.healAmount = healAmount;
	}

	public int getROF() {
		return rof;
	}

	public void setROF(int rof) {
		this.rof = rof;
	}

	public float getAttackRangeSquared() {
		return attackRangeSquared;
	}

	public float getAttackRange() {
		return (float) Math.sqrt(attackRangeSquared);
	}

	public void setAttackRangeSquared(float attackRangeSquared) {
		this.attackRangeSquared = attackRangeSquared;
	}

	public float getFocusRangeSquared() {
		return focusRangeSquared;
	}

	public void setFocusRangeSquared(float focusRangeSquared) {
		this.focusRangeSquared = focusRangeSquared;
	}

	public float getStaysAtDistanceSquared() {
		return staysAtDistanceSquared;
	}

	public void setStaysAtDistanceSquared(float staysAtDistanceSquared) {
		this.staysAtDistanceSquared = staysAtDistanceSquared;
	}

	public Attack getCurrentAttack() {
		return currentAttack;
	}

	public void setCurrentAttack(Attack currentAttack) {
		this.currentAttack = currentAttack;
	}

	public Attack getAttack2() {
		return attack2;
	}

	public void setAttack2(Attack attack2) {
		this.attack2 = attack2;
	}

	public Attack getAttack3() {
		return attack3;
	}

	public void setAttack3(Attack attack3) {
		this.attack3 = attack3;
	}

	public Bonuses getBonuses() {
		return bonuses;
	}

}
