package com.melrozo.kingscastle.newGameCreation;

import com.melrozo.kingscastle.livingThings.Cost;

/**
 * The stock a player starts a game with; the level settings may add a bonus on top.
 */
public enum StartingResources {
	NORMAL(new Cost(300, 300, 300, 100, 0));

	private final Cost resources;

	private StartingResources(Cost resources) {
		this.resources = resources;
	}

	/**
	 * Gold, food, wood, metal and magic to start with; callers must not change it.
	 */
	public Cost getResources() {
		return resources;
	}
}
