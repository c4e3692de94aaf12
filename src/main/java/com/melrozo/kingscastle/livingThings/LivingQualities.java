package com.melrozo.kingscastle.livingThings;

/**
 * Health, mana, armor, speed, sight and regeneration of a unit or building. Each class keeps one
 * static template and every instance gets its own copy through the copy constructor.
 */
public class LivingQualities {
	private int health;
	private int fullHealth;
	private int mana;
	private int fullMana;
	private int level;
	private int hpRegenAmount;
	private int mpRegenAmount;
	/** milliseconds between two regeneration steps */
	private int regenRate = 1000;
	private float armor;
	private float speed;
	private float rangeOfSight;
	private float rangeOfSightSquared;

	private final Bonuses bonuses = new Bonuses();

	/** Health seen as a bar: current over full health. */
	private final Barrable healthObj = new Barrable() {
		@Override
		public int getValue() {
			return health;
		}

		@Override
		public int getMaxValue() {
			return fullHealth;
		}

		@Override
		public float getPercent() {
			return getHealthPercent();
		}
	};

	public LivingQualities() {
	}

	/**
	 * Copies every value of the template; the bonuses start fresh.
	 */
	public LivingQualities(LivingQualities lq) {
		health = lq.health;
		fullHealth = lq.fullHealth;
		mana = lq.mana;
		fullMana = lq.fullMana;
		level = lq.level;
		hpRegenAmount = lq.hpRegenAmount;
		mpRegenAmount = lq.mpRegenAmount;
		regenRate = lq.regenRate;
		armor = lq.armor;
		speed = lq.speed;
		rangeOfSight = lq.rangeOfSight;
		rangeOfSightSquared = lq.rangeOfSightSquared;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	/**
	 * Never raises health above full health.
	 */
	public void addHealth(int amount) {
		health += amount;
		if (health > fullHealth) {
			health = fullHealth;
		}
	}

	public int getFullHealth() {
		return fullHealth;
	}

	public void setFullHealth(int fullHealth) {
		this.fullHealth = fullHealth;
	}

	/**
	 * Health as a fraction of full health, 1 when full.
	 */
	public float getHealthPercent() {
		return fullHealth == 0 ? 0 : (float) health / fullHealth;
	}

	/**
	 * Sets health to this fraction of full health; more than 1 gives full health.
	 */
	public void setHealthPercent(float percent) {
		health = (int) (fullHealth * percent);
		if (health > fullHealth) {
			health = fullHealth;
		}
	}

	public Barrable getHealthObj() {
		return healthObj;
	}

	public int getMana() {
		return mana;
	}

	public void setMana(int mana) {
		this.mana = mana;
	}

	/**
	 * Not clamped: the caller keeps mana within full mana.
	 */
	public void addMana(int amount) {
		mana += amount;
	}

	public int getFullMana() {
		return fullMana;
	}

	public void setFullMana(int fullMana) {
		this.fullMana = fullMana;
	}

	public float getManaPercent() {
		return fullMana == 0 ? 0 : (float) mana / fullMana;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getHpRegenAmount() {
		return hpRegenAmount;
	}

	public void setHpRegenAmount(int hpRegenAmount) {
		this.hpRegenAmount = hpRegenAmount;
	}

	public int getMpRegenAmount() {
		return mpRegenAmount;
	}

	public void setMpRegenAmount(int mpRegenAmount) {
		this.mpRegenAmount = mpRegenAmount;
	}

	public int getRegenRate() {
		return regenRate;
	}

	public void setRegenRate(int regenRate) {
		this.regenRate = regenRate;
	}

	/**
	 * Base armor plus the armor bonus.
	 */
	public float getArmor() {
		return armor + bonuses.getArmorBonus();
	}

	public void setArmor(float armor) {
		this.armor = armor;
	}

	/**
	 * Base speed, without bonuses.
	 */
	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getRangeOfSight() {
		return rangeOfSight;
	}

	public void setRangeOfSight(float rangeOfSight) {
		this.rangeOfSight = rangeOfSight;
		rangeOfSightSquared = rangeOfSight * rangeOfSight;
	}

	public float getRangeOfSightSquared() {
		return rangeOfSightSquared;
	}

	public Bonuses getBonuses() {
		return bonuses;
	}

}
