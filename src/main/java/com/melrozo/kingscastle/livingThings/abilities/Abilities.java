package com.melrozo.kingscastle.livingThings.abilities;

/**
 * The kinds of abilities that are not spells.
 */
public enum Abilities {
	ARMOR_BUFF, STUN, HASTE, SPEED_SHOT, HEX_ARMOR, MAGIC_SHIELD, HEALING_SPELL
}
