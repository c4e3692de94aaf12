package com.melrozo.kingscastle.Technologies;

import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.teams.Teams;

/**
 * Something a building researches through its build queue instead of training a unit. Saved
 * games name a technology by its class name.
 */
public abstract class Technology implements Queueable {

	/**
	 * The technology a saved game names, or null for an unknown name.
	 */
	public static Technology getFromString(String name) {
		if (AdvanceToNextAge.class.getSimpleName().equals(name)) {
			return new AdvanceToNextAge();
		}
		return null;
	}

	/**
	 * The team that researches it.
	 */
	public abstract Teams getTeam();

	public abstract void setTeam(Teams team);
}
