/*
 * Decides whether a computer-controlled team meets per-age counts of buildings and troops, and
 * whether it may advance to the next age. Building checks compare a BuildingCounter tally with
 * Buildings.getNumRequiredFor for the team's current age. Each troop check picks a threshold by
 * switching on the team's age, then hands it to an overload that compares TroopCounter.count for
 * one GeneralSoldierType using >=. Advancement is delegated to separate classes for dwarves and
 * undead, while every other race is judged only on seven building checks run in a fixed order. No
 * state is kept between calls, so each answer reflects the team's buildings and troops at that
 * moment.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.Team;

public class AgeRequirements {
	private static final String TAG = "AgeRequirements";
	
	/**
	 * Reads the building's own requirement for the given age. Any age other than BRONZE, IRON or
	 * STEEL, STONE included, falls through to the stone-age requirement. A null age throws
	 * NullPointerException, because Java switches on an enum through its ordinal.
	 */
	public static int getHowManyINeed(
			Buildings building,
			Age age) {
		int howManyNeeded = 0;
		
		switch (age) {
			case BRONZE: howManyNeeded = building.getBronzeAgeReq(); break;
			case IRON: howManyNeeded = building.getIronAgeReq(); break;
			case STEEL: howManyNeeded = building.getSteelAgeReq(); break;
			default: howManyNeeded = building.getStoneAgeReq(); break;
		}
		
		return howManyNeeded;
	}
	
	/**
	 * A null building counts as satisfied and returns true without touching the team. Otherwise
	 * the team's count of that building must reach the number required for its current age. For
	 * example, a requirement of 2 against a count of 1 gives false, and a count of 2 gives true.
	 */
	public static boolean doIHaveEnough(Team team, Buildings buildingsName) {
		boolean result = true;
		
		if (buildingsName != null) {
			int count = BuildingCounter.count(team.getBm(), buildingsName);
			
			if (count < buildingsName.getNumRequiredFor(team.getAge())) {
				result = false;
			}
		}
		
		return result;
	}
	
	/**
	 * The base need is 9 in STONE (and any other unlisted age), 10 in BRONZE, 11 in IRON and 12 in
	 * STEEL. Difficulty then shifts it: EASY subtracts 2, HARD adds 2, and MEDIUM or any other
	 * value leaves it unchanged. Traced: IRON on HARD needs 11 + 2 = 13 workers, while STONE on
	 * EASY needs 9 − 2 = 7.
	 */
	public static boolean doIHaveEnoughWorkers(Team team, Difficulty diff) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case BRONZE: needThisMany = 10; break;
			case IRON: needThisMany = 11; break;
			case STEEL: needThisMany = 12; break;
			default: needThisMany = 9; break;
		}
		
		switch (diff) {
			case EASY: needThisMany-=2; break;
			case HARD: needThisMany+=2; break;
		}
		
		return doIHaveEnoughWorkers(team, needThisMany);
	}
	
	/**
	 * Routes a troop type to its matching check. WORKER always passes Difficulty.MEDIUM, so it
	 * uses the unadjusted age base from above. A type with no case here leaves result at false,
	 * and a null type throws NullPointerException at the switch.
	 */
	public static boolean doIHaveEnough(Team team, GeneralSoldierType gst) {
		boolean result = false;
		
		switch (gst) {
			case WORKER: result = doIHaveEnoughWorkers(team, Difficulty.MEDIUM); break;
			case BASIC_HEALER: result = doIHaveEnoughBasicHealers(team); break;
			case MEDIUM_HEALER: result = doIHaveEnoughMediumHealers(team); break;
			case UPPER_HEALER: result = doIHaveEnoughUpperHealers(team); break;
			case ADVANCED_HEALER: result = doIHaveEnoughAdvancedHealers(team); break;
			case BASIC_MELEE_SOLDIER: result = doIHaveEnoughBasicMeleeSoldiers(team); break;
			case MEDIUM_MELEE_SOLDIER: result = doIHaveEnoughMediumMeleeSoldiers(team); break;
			case UPPER_MELEE_SOLDIER: result = doIHaveEnoughUpperMeleeSoldiers(team); break;
			case ADVANCED_MELEE_SOLDIER: result = doIHaveEnoughAdvancedMeleeSoldiers(team); break;
			case BASIC_RANGED_SOLDIER: result = doIHaveEnoughBasicRangedSoldiers(team); break;
			case MEDIUM_RANGED_SOLDIER: result = doIHaveEnoughMediumRangedSoldiers(team); break;
			case UPPER_RANGED_SOLDIER: result = doIHaveEnoughUpperRangedSoldiers(team); break;
			case ADVANCED_RANGED_SOLDIER: result = doIHaveEnoughAdvancedRangedSoldiers(team); break;
			case BASIC_MAGE_SOLDIER: result = doIHaveEnoughBasicMages(team); break;
			case MEDIUM_MAGE_SOLDIER: result = doIHaveEnoughMediumMages(team); break;
			case UPPER_MAGE_SOLDIER: result = doIHaveEnoughUpperMages(team); break;
			case ADVANCED_MAGE_SOLDIER: result = doIHaveEnoughAdvancedMages(team); break;
			case CATAPULT: result = doIHaveEnoughCatapults(team); break;
		}
		
		return result;
	}
	
	/**
	 * Basic healers are needed 2 in STONE, 5 in BRONZE, 2 in IRON and none in STEEL. An age
	 * outside these four cases keeps the starting 0, so the check passes whenever the count is
	 * zero or more.
	 */
	public static boolean doIHaveEnoughBasicHealers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 2; break;
			case BRONZE: needThisMany = 5; break;
			case IRON: needThisMany = 2; break;
			case STEEL: needThisMany = 0; break;
		}
		
		int count = TroopCounter.count(team, GeneralSoldierType.BASIC_HEALER);
		
		return count >= needThisMany;
	}
	
	/**
	 * Medium healers are first needed in BRONZE (5) and drop to 2 in IRON and 0 in STEEL.
	 */
	public static boolean doIHaveEnoughMediumHealers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 5; break;
			case IRON: needThisMany = 2; break;
			case STEEL: needThisMany = 0; break;
		}
		
		int count = TroopCounter.count(team, GeneralSoldierType.MEDIUM_HEALER);
		
		return count >= needThisMany;
	}
	
	/**
	 * Upper healers are needed only from IRON: 8 there and 3 in STEEL.
	 */
	public static boolean doIHaveEnoughUpperHealers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 8; break;
			case STEEL: needThisMany = 3; break;
		}
		
		int count = TroopCounter.count(team, GeneralSoldierType.UPPER_HEALER);
		
		return count >= needThisMany;
	}
	
	/**
	 * Advanced healers are needed only in STEEL, where 14 are required.
	 */
	public static boolean doIHaveEnoughAdvancedHealers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 0; break;
			case STEEL: needThisMany = 14; break;
		}
		
		int count = TroopCounter.count(team, GeneralSoldierType.ADVANCED_HEALER);
		
		return count >= needThisMany;
	}

	/**
	 * Race is read through team.getRace().getRace(), and only DWARF and UNDEAD are sent to their
	 * own requirement classes. Every other race takes the nested chain, which short-circuits in
	 * the order Farm, Barracks, TownCenter, WatchTower, GuardTower, StoneTower, Church. The first
	 * shortfall stops the chain, so later buildings are never counted once one fails. For these
	 * races, troop counts play no part in the result.
	 */
	public static boolean amIReadyToAdvanceToTheNextAge(Team team) {
		boolean result = false;
		
		if (team.getRace().getRace() == Races.DWARF) {
			result = DwarfAdvancementRequirements.amIReadyToAdvance(team);
		} else if (team.getRace().getRace() == Races.UNDEAD) {
			result = UndeadAdvancementRequirements.amIReadyToAdvance(team);
		} else {
			boolean b0 = AgeRequirements.doIHaveEnough(team, Buildings.Farm);
			if (b0) {
				boolean b1 = AgeRequirements.doIHaveEnough(team, Buildings.Barracks);
				if (b1) {
					boolean b2 = AgeRequirements.doIHaveEnough(team, Buildings.TownCenter);
					if (b2) {
						boolean b3a = AgeRequirements.doIHaveEnough(team, Buildings.WatchTower);
						if (b3a) {
							boolean b3b = AgeRequirements.doIHaveEnough(team, Buildings.GuardTower);
							if (b3b) {
								boolean b3c = AgeRequirements.doIHaveEnough(team, Buildings.StoneTower);
								if (b3c) {
									boolean b4 = AgeRequirements.doIHaveEnough(team, Buildings.Church);
									if (b4) {
										result = true;
									}
								}
							}
						}
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Basic melee soldiers are needed 5 in both STONE and BRONZE and none afterward. The threshold
	 * goes to the two-argument overload that does the counting.
	 */
	public static boolean doIHaveEnoughBasicMeleeSoldiers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 5; break;
			case BRONZE: needThisMany = 5; break;
			case IRON: needThisMany = 0; break;
			case STEEL: needThisMany = 0; break;
		}
		
		return doIHaveEnoughBasicMeleeSoldiers(team, needThisMany);
	}
	
	/**
	 * Medium melee soldiers peak at 10 in BRONZE, then drop to 5 in IRON and 2 in STEEL.
	 */
	public static boolean doIHaveEnoughMediumMeleeSoldiers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 10; break;
			case IRON: needThisMany = 5; break;
			case STEEL: needThisMany = 2; break;
		}
		
		return doIHaveEnoughMediumMeleeSoldiers(team, needThisMany);
	}

	/**
	 * Upper melee soldiers are needed from IRON, 10 there and 5 in STEEL.
	 */
	public static boolean doIHaveEnoughUpperMeleeSoldiers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 10; break;
			case STEEL: needThisMany = 5; break;
		}
		
		return doIHaveEnoughUpperMeleeSoldiers(team, needThisMany);
	}

	/**
	 * Advanced melee soldiers are needed only in STEEL, where 15 are required.
	 */
	public static boolean doIHaveEnoughAdvancedMeleeSoldiers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 0; break;
			case STEEL: needThisMany = 15; break;
		}
		
		return doIHaveEnoughAdvancedMeleeSoldiers(team, needThisMany);
	}

	/**
	 * Basic ranged soldiers are needed 5 in STONE and 3 in BRONZE, then none.
	 */
	public static boolean doIHaveEnoughBasicRangedSoldiers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 5; break;
			case BRONZE: needThisMany = 3; break;
			case IRON: needThisMany = 0; break;
			case STEEL: needThisMany = 0; break;
		}
		
		return doIHaveEnoughBasicRangedSoldiers(team, needThisMany);
	}

	/**
	 * Medium ranged soldiers follow the medium melee table: 10 in BRONZE, 5 in IRON, 2 in STEEL.
	 */
	public static boolean doIHaveEnoughMediumRangedSoldiers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 10; break;
			case IRON: needThisMany = 5; break;
			case STEEL: needThisMany = 2; break;
		}
		
		return doIHaveEnoughMediumRangedSoldiers(team, needThisMany);
	}

	/**
	 * Upper ranged soldiers need 10 in IRON and 5 in STEEL.
	 */
	public static boolean doIHaveEnoughUpperRangedSoldiers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 10; break;
			case STEEL: needThisMany = 5; break;
		}
		
		return doIHaveEnoughUpperRangedSoldiers(team, needThisMany);
	}

	/**
	 * Advanced ranged soldiers need 15, in STEEL only.
	 */
	public static boolean doIHaveEnoughAdvancedRangedSoldiers(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 0; break;
			case STEEL: needThisMany = 15; break;
		}
		
		return doIHaveEnoughAdvancedRangedSoldiers(team, needThisMany);
	}

	/**
	 * Unlike the other tables, STONE is reached through default here. Any age not named, not only
	 * STONE, therefore requires 5 basic mages rather than 0.
	 */
	public static boolean doIHaveEnoughBasicMages(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 0; break;
			case STEEL: needThisMany = 0; break;
			default: needThisMany = 5; break;
		}
		
		return doIHaveEnoughBasicMages(team, needThisMany);
	}

	/**
	 * Medium mages need 5 in BRONZE and 1 in both IRON and STEEL.
	 */
	public static boolean doIHaveEnoughMediumMages(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 5; break;
			case IRON: needThisMany = 1; break;
			case STEEL: needThisMany = 1; break;
		}
		
		return doIHaveEnoughMediumMages(team, needThisMany);
	}

	/**
	 * Upper mages need 10 in IRON and 5 in STEEL.
	 */
	public static boolean doIHaveEnoughUpperMages(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 10; break;
			case STEEL: needThisMany = 5; break;
		}
		
		return doIHaveEnoughUpperMages(team, needThisMany);
	}

	/**
	 * Advanced mages need 15, in STEEL only.
	 */
	public static boolean doIHaveEnoughAdvancedMages(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 0; break;
			case STEEL: needThisMany = 15; break;
		}
		
		return doIHaveEnoughAdvancedMages(team, needThisMany);
	}
	
	/**
	 * Catapults need 4 in IRON and 8 in STEEL. This is the only public way to reach the private
	 * counting overload below.
	 */
	public static boolean doIHaveEnoughCatapults(Team team) {
		int needThisMany = 0;
		
		switch (team.getAge()) {
			case STONE: needThisMany = 0; break;
			case BRONZE: needThisMany = 0; break;
			case IRON: needThisMany = 4; break;
			case STEEL: needThisMany = 8; break;
		}
		
		return doIHaveEnoughCatapults(team, needThisMany);
	}
	
	/**
	 * Shared by both worker paths: the difficulty-adjusted one and any caller passing its own
	 * number. Reaching the number exactly counts as enough, so 11 workers against a need of 11
	 * gives true, and a need of zero or less passes whenever the count is zero or more.
	 */
	public static boolean doIHaveEnoughWorkers(Team team, int needthisMany) {
		boolean result = false;
		int workerCount = TroopCounter.count(team, GeneralSoldierType.WORKER);
		
		if (workerCount >= needthisMany) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * This overload and each one below follow the same pattern. Each counts a single troop type
	 * for the team and returns true once that count is at least the given number, so callers can
	 * supply a threshold other than the age table's.
	 */
	public static boolean doIHaveEnoughBasicMeleeSoldiers(Team team, int needthisMany) {
		boolean result = false;
		int meleeCount = TroopCounter.count(team, GeneralSoldierType.BASIC_MELEE_SOLDIER);
		
		if (meleeCount >= needthisMany) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean doIHaveEnoughMediumMeleeSoldiers(Team team, int needthisMany) {
		boolean result = false;
		int meleeCount = TroopCounter.count(team, GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
		
		if (meleeCount >= needthisMany) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean doIHaveEnoughUpperMeleeSoldiers(Team team, int needthisMany) {
		boolean result = false;
		int meleeCount = TroopCounter.count(team, GeneralSoldierType.UPPER_MELEE_SOLDIER);
		
		if (meleeCount >= needthisMany) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean doIHaveEnoughAdvancedMeleeSoldiers(Team team, int needthisMany) {
		boolean result = false;
		int meleeCount = TroopCounter.count(team, GeneralSoldierType.ADVANCED_MELEE_SOLDIER);
		
		if (meleeCount >= needthisMany) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean doIHaveEnoughBasicRangedSoldiers(Team team, int needthisMany) {
		boolean result = false;
		int rangedCount = TroopCounter.count(team, GeneralSoldierType.BASIC_RANGED_SOLDIER);
		
		if (rangedCount >= needthisMany) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean doIHaveEnoughMediumRangedSoldiers(Team team, int needthisMany) {
		boolean result = false;
		int rangedCount = TroopCounter.count(team, GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
		
		if (rangedCount >= needthisMany) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean doIHaveEnoughUpperRangedSoldiers(Team team, int needthisMany) {
		boolean result = false;
		int rangedCount = TroopCounter.count(team, GeneralSoldierType.UPPER_RANGED_SOLDIER);
		
		if (rangedCount >= needthisMany) {
			result = true;
		}
		
		return result;
	}
	
	public static boolean doIHaveEnoughAdvancedRangedSoldiers(Team team, int needthisMany) {
		boolean result = false;
		int rangedCount = TroopCounter.count(team, GeneralSoldierType.ADVANCED_RANGED_SOLDIER);
		
		if (rangedCount >= needthisMany) {
			result = true;
		}
		
		return result;	
	}
	
	
	/**
	 * The local is named rangedCount, but it holds the count of BASIC_MAGE_SOLDIER, the type
	 * passed to TroopCounter.
	 */
	public static boolean doIHaveEnoughBasicMages(Team team, int needThisMany) {
		boolean result = false;
		int rangedCount = TroopCounter.count(team, GeneralSoldierType.BASIC_MAGE_SOLDIER);
		
		if (rangedCount >= needThisMany) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Counts MEDIUM_MAGE_SOLDIER and compares it with the given number using >=.
	 */
	public static boolean doIHaveEnoughMediumMages(Team team, int needThisMany) {
		boolean result = false;
		int rangedCount = TroopCounter.count(team, GeneralSoldierType.MEDIUM_MAGE_SOLDIER);
		
		if (rangedCount >= needThisMany) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Counts UPPER_MAGE_SOLDIER and compares it with the given number using >=.
	 */
	public static boolean doIHaveEnoughUpperMages(Team team, int needThisMany) {
		boolean result = false;
		int rangedCount = TroopCounter.count(team, GeneralSoldierType.UPPER_MAGE_SOLDIER);
		
		if (rangedCount >= needThisMany) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Counts ADVANCED_MAGE_SOLDIER and compares it with the given number using >=.
	 */
	public static boolean doIHaveEnoughAdvancedMages(Team team, int needThisMany) {
		boolean result = false;
		int rangedCount = TroopCounter.count(team, GeneralSoldierType.ADVANCED_MAGE_SOLDIER);
		
		if (rangedCount >= needThisMany) {
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Private, unlike the other counting overloads, so outside callers can only check catapults
	 * against the age table.
	 */
	private static boolean doIHaveEnoughCatapults(Team team, int needThisMany) {
		boolean result = false;
		int catapultCount = TroopCounter.count(team, GeneralSoldierType.CATAPULT);
		
		if (catapultCount >= needThisMany) {
			result = true;
		}
		
		return result;
	}
}
