package com.melrozo.kingscastle.map.level.age;

import com.melrozo.kingscastle.livingThings.Cost;

/**
 * The ages a team advances through, in order, each with the cost of advancing into it.
 */
public enum Age {
	STONE("Stone", new Cost(0, 0, 0, 0, 0)),
	BRONZE("Bronze", new Cost(500, 500, 300, 0, 0)),
	IRON("Iron", new Cost(1000, 1000, 600, 400, 0)),
	STEEL("Steel", new Cost(2000, 2000, 1000, 1000, 0));

	private final String displayName;
	private final Cost advancementCost;

	private Age(String displayName, Cost advancementCost) {
		this.displayName = displayName;
		this.advancementCost = advancementCost;
	}

	/**
	 * The age after this one; STEEL is the last and returns itself.
	 */
	public Age nextAge() {
		Age[] ages = values();
		return ordinal() + 1 < ages.length ? ages[ordinal() + 1] : this;
	}

	/**
	 * What advancing into this age costs.
	 */
	public Cost getAdvancementCost() {
		return advancementCost;
	}

	/**
	 * Reads a saved age (its name or its display name, in any case); STONE when none matches.
	 */
	public static Age getAgeFromString(String s) {
		for (Age a : values()) {
			if (a.name().equalsIgnoreCase(s)) {
				return a;
			}
		}
		return STONE;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
