package com.melrozo.kingscastle.livingThings;

/**
 * Abstract tier with no members of its own; groups upper melee.
 */
public abstract class UpperMeleeSoldier extends MeleeSoldier {
}
