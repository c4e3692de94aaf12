package com.melrozo.kingscastle.livingThings;

/**
 * A unit that fights with spells.
 */
public abstract class MageSoldier extends Unit {

	public MageSoldier() {
		super();
	}

	/**
	 * What the unit's spell does, for its info; empty if not said.
	 */
	public String getAbilityMessage() {
		return buffMessage == null ? "" : buffMessage;
	}

}
