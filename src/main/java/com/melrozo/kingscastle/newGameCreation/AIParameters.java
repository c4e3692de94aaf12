/*
 * Holds one computer opponent's setup, a race and a difficulty; difficulty starts at MEDIUM and
 * race stays null until setRace is called.
 */
package com.melrozo.kingscastle.newGameCreation;

import com.melrozo.kingscastle.races.Race;

public class AIParameters {
	private Race race;
	private Difficulty difficulty = Difficulty.MEDIUM;

	public AIParameters() {
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public Race getRace() {
		return race;
	}

	public void setRace(Race race) {
		this.race = race;
	}

}
