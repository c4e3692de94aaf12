package com.melrozo.kingscastle.livingThings;

/**
 * Abstract tier with no members of its own; groups upper ranged.
 */
public abstract class UpperRangedSoldier extends RangedSoldier {
}
