package com.melrozo.kingscastle.races;

/**
 * Race-neutral roles. Each Race turns a role into its own unit.
 */
public enum GeneralSoldierType {
	WORKER,
	BASIC_HEALER, MEDIUM_HEALER, UPPER_HEALER, ADVANCED_HEALER,
	BASIC_MELEE_SOLDIER, MEDIUM_MELEE_SOLDIER, UPPER_MELEE_SOLDIER, ADVANCED_MELEE_SOLDIER,
	BASIC_RANGED_SOLDIER, MEDIUM_RANGED_SOLDIER, UPPER_RANGED_SOLDIER, ADVANCED_RANGED_SOLDIER,
	BASIC_MAGE_SOLDIER, MEDIUM_MAGE_SOLDIER, UPPER_MAGE_SOLDIER, ADVANCED_MAGE_SOLDIER,
	CATAPULT;

	/**
	 * Healers and mages are trained in churches, every other soldier in barracks.
	 */
	public static boolean isaHealerOrMage(GeneralSoldierType gst) {
		switch (gst) {
		case BASIC_HEALER:
		case MEDIUM_HEALER:
		case UPPER_HEALER:
		case ADVANCED_HEALER:
		case BASIC_MAGE_SOLDIER:
		case MEDIUM_MAGE_SOLDIER:
		case UPPER_MAGE_SOLDIER:
		case ADVANCED_MAGE_SOLDIER:
			return true;
		default:
			return false;
		}
	}
}
