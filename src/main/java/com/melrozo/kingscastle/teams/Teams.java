package com.melrozo.kingscastle.teams;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * The team colours a match can hold. Each one carries the colour the minimap paints its elements
 * in.
 */
public enum Teams {
	RED(Color.RED), BLUE(Color.BLUE), GREEN(Color.GREEN), ORANGE(Color.rgb(255, 140, 0)), WHITE(Color.WHITE);

	private final int color;

	private Teams(int color) {
		this.color = color;
	}

	public int getColor() {
		return color;
	}

	/**
	 * A new list with every team in declared order; callers may remove from it.
	 */
	public static ArrayList<Teams> getAllTeams() {
		ArrayList<Teams> teams = new ArrayList<Teams>();
		for (Teams t : values()) {
			teams.add(t);
		}
		return teams;
	}

	/**
	 * Name match ignoring case; null or unknown text gives null.
	 */
	public static Teams getFromString(String s) {
		if (s != null) {
			for (Teams t : values()) {
				if (t.name().equalsIgnoreCase(s.trim())) {
					return t;
				}
			}
		}
		return null;
	}
}
