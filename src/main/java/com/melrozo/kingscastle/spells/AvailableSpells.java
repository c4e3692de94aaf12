package com.melrozo.kingscastle.spells;

import java.util.ArrayList;

/**
 * The spells a player may cast from the player options; none until some are given.
 */
public class AvailableSpells {

	private final ArrayList<Spell> availableSpells = new ArrayList<Spell>();

	public ArrayList<Spell> getAvailableSpells() {
		return availableSpells;
	}

}
