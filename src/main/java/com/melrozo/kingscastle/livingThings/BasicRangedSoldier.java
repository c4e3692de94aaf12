/*
 * Abstract RangedSoldier subtype with no members of its own yet.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class BasicRangedSoldier extends RangedSoldier {
}
