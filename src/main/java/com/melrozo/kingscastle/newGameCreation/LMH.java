/*
 * Defines five graded levels, LOW through XXHIGH, that cycle with wraparound and are parsed from
 * their exact constant names. A shared list offers the levels as choices, starting at MEDIUM with
 * LOW last.
 */
package com.melrozo.kingscastle.newGameCreation;

import java.util.ArrayList;

public enum LMH {
	LOW, MEDIUM, HIGH, XHIGH, XXHIGH;
	private static final ArrayList<LMH> choices = new ArrayList<LMH>();
	static {
		choices.add(MEDIUM);
		choices.add(HIGH);
		choices.add(XHIGH);
		choices.add(XXHIGH);
		choices.add(LOW);
	}
	
	/**
	 * Steps up one level; XXHIGH wraps around to LOW.
	 */
	public LMH getNextDifficulty() {
		LMH lmh = LOW;
		switch (this) {
		case LOW:
			lmh = LMH.MEDIUM;
			break;
		case MEDIUM:
			lmh = LMH.HIGH;
			break;
		case HIGH:
			lmh = LMH.XHIGH;
			break;
		case XHIGH:
			lmh = LMH.XXHIGH;
			break;
		case XXHIGH:
			lmh = LMH.LOW;
			break;
		}
		return lmh;
	}
	
	public LMH getPrevDifficulty() {
		LMH lmh = LOW;
		switch (this) {
		case LOW:
			lmh = LMH.XXHIGH;
			break;
		case MEDIUM:
			lmh = LMH.LOW;
			break;
		case HIGH:
			lmh = LMH.MEDIUM;
			break;
		case XHIGH:
			lmh = LMH.HIGH;
			break;
		case XXHIGH:
			lmh = LMH.XHIGH;
			break;
		}
		return lmh;
	}
	
	/**
	 * Case-sensitive and never throws: null or any unmatched string falls back to LOW.
	 */
	public static LMH getFromString(String difficultyString) {
		return difficultyString == null ? LOW: 
			difficultyString.equals(LOW.name()) ? LOW :
				difficultyString.equals(MEDIUM.name()) ? MEDIUM :
					difficultyString.equals(HIGH.name()) ? HIGH :
						difficultyString.equals(XHIGH.name()) ? XHIGH :
			difficultyString.equals(XXHIGH.name()) ? XXHIGH : LOW;
	}
	
	/**
	 * Returns the shared list itself; LevelSettingsScreen passes it straight to a ToggleButton.
	 */
	public static ArrayList<LMH> getChoices() {
		return choices;
	}
}
