package com.melrozo.kingscastle.livingThings;

/**
 * Changes that buffs put on a unit's qualities. Armor and speed bonuses are added to the base
 * values; the damage bonus multiplies the damage (1 leaves it as it is).
 */
public class Bonuses {
	private float armorBonus = 0;
	private float speedBonus = 0;
	private float damageBonus = 1;

	public float getArmorBonus() {
		return armorBonus;
	}

	public void setArmorBonus(float armorBonus) {
		this.armorBonus = armorBonus;
	}

	public float getSpeedBonus() {
		return speedBonus;
	}

	public void setSpeedBonus(float speedBonus) {
		this.speedBonus = speedBonus;
	}

	public float getDamageBonus() {
		return damageBonus;
	}

	public void setDamageBonus(float damageBonus) {
		this.damageBonus = damageBonus;
	}

}
