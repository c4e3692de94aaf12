package com.melrozo.kingscastle.races;

import java.util.ArrayList;

/**
 * The playable races. Race.getInstance turns one into its rules.
 */
public enum Races {
	HUMAN, HOLY, ORC, DWARF, UNDEAD;

	/**
	 * A new list with every race in declared order.
	 */
	public static ArrayList<Races> getRaces() {
		ArrayList<Races> races = new ArrayList<Races>();
		for (Races r : values()) {
			races.add(r);
		}
		return races;
	}

	/**
	 * Name match ignoring case; null or unknown text gives HUMAN.
	 */
	public static Races getFromString(String s) {
		if (s != null) {
			for (Races r : values()) {
				if (r.name().equalsIgnoreCase(s.trim())) {
					return r;
				}
			}
		}
		return HUMAN;
	}
}
