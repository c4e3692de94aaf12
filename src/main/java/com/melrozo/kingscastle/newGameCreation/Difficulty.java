/*
 * Defines three AI difficulty levels that cycle forward and backward with wraparound, and parses a
 * level from its exact constant name. A shared list holds the levels in EASY, MEDIUM, HARD order.
 */
package com.melrozo.kingscastle.newGameCreation;

import java.util.ArrayList;

public enum Difficulty {
	EASY, MEDIUM, HARD;
	private static final ArrayList<Difficulty> difficulties = new ArrayList<Difficulty>();
	static {
		difficulties.add(Difficulty.EASY);
		difficulties.add(Difficulty.MEDIUM);
		difficulties.add(Difficulty.HARD);
	}
	
	/**
	 * Steps up one level; HARD wraps around to EASY.
	 */
	public Difficulty getNextDifficulty() {
		Difficulty difficulty = Difficulty.EASY;
		switch (this) {
		case EASY:
			difficulty = Difficulty.MEDIUM;
			break;
		case MEDIUM:
			difficulty = Difficulty.HARD;
			break;
		case HARD:
			difficulty = Difficulty.EASY;
			break;
		}
		return difficulty;
	}
	
	public Difficulty getPrevDifficulty() {
		Difficulty difficulty = Difficulty.EASY;
		switch (this) {
		case EASY:
			difficulty = Difficulty.HARD;
			break;
		case MEDIUM:
			difficulty = Difficulty.EASY;
			break;
		case HARD:
			difficulty = Difficulty.MEDIUM;
			break;
		}
		return difficulty;
	}

	/**
	 * Matching is case-sensitive and never throws: null or an unknown string such as "easy" gives
	 * EASY.
	 */
	public static Difficulty getFromString(String difficultyString) {
		return difficultyString == null ? Difficulty.EASY: 
			difficultyString.equals(Difficulty.EASY.name()) ? Difficulty.EASY :
			difficultyString.equals(Difficulty.MEDIUM.name()) ? Difficulty.MEDIUM :
			difficultyString.equals(Difficulty.HARD.name()) ? Difficulty.HARD : Difficulty.EASY;
	}

	/**
	 * Returns the shared static list itself, so changes made by one caller are seen by every
	 * other.
	 */
	public static ArrayList<Difficulty> getDifficulties() {
		return difficulties;
	}
}
