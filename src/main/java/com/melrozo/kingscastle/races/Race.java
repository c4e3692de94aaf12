package com.melrozo.kingscastle.races;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.SoldierType;
import com.melrozo.kingscastle.livingThings.buildings.BuildableUnits;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.map.level.age.Age;

/**
 * A race's rules: which unit fills each race-neutral role, which building stands for each building
 * kind, and which units each building offers per age.
 */
public abstract class Race {

	/**
	 * The shared rules object of a race; null gives the human rules.
	 */
	public static Race getInstance(Races race) {
		if (race == null) {
			return HumanRace.getInstance();
		}
		switch (race) {
		case HOLY:
			return HolyRace.getInstance();
		case DWARF:
			return DwarfRace.getInstance();
		case ORC:
			return OrcRace.getInstance();
		case UNDEAD:
			return UndeadRace.getInstance();
		default:
			return HumanRace.getInstance();
		}
	}

	/**
	 * This race's SoldierType for a role. Races without SoldierType constants of their own only
	 * map the shared catapult; every other role gives null.
	 */
	public SoldierType getMy(GeneralSoldierType soldierType) {
		return soldierType == GeneralSoldierType.CATAPULT ? SoldierType.CATAPULT : null;
	}

	/**
	 * A new unit of this race for the role, or null when the race has none.
	 */
	public abstract LivingThing getMyVersionOfA(GeneralSoldierType soldierType);

	/**
	 * The building kind this race builds in place of the given kind.
	 */
	public abstract Buildings getMyRacesBuildingType(Buildings type);

	/**
	 * A new building of this race standing for the given kind.
	 */
	public abstract Building getMyVersionOfA(Buildings type);

	/**
	 * The units the given building kind offers in the age, or null when it trains none.
	 */
	public abstract BuildableUnits getUnitsFor(Buildings type, Age age);

	public abstract Races getRace();
}
