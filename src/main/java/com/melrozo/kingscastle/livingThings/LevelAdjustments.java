/*
 * Holds seven per-level gains as final fields that the constructor fills once and nothing changes
 * afterwards; speedGain alone is a double.
 */
package com.melrozo.kingscastle.livingThings;

/**
 * What a hero gains with each level.
 */
public class LevelAdjustments {
	private final int healthGain;
	private final int manaGain;
	private final double speedGain;
	private final int armorGain;
	private final int regenRateChange;
	private final int rangeOfSightGain;
	private final int damageGain;

	/**
	 * Arguments are positional in field order, and six of them are ints, so passing two ints in
	 * swapped order still compiles.
	 */
	public LevelAdjustments(int healthGain, int manaGain, double speedGain, int armorGain, int regenRateChange,
			int rangeOfSightGain, int damageGain) {
		this.healthGain = healthGain;
		this.manaGain = manaGain;
		this.speedGain = speedGain;
		this.armorGain = armorGain;
		this.regenRateChange = regenRateChange;
		this.rangeOfSightGain = rangeOfSightGain;
		this.damageGain = damageGain;
	}

}
