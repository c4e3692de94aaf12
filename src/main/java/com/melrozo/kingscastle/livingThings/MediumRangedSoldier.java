/*
 * Abstract RangedSoldier subtype whose only member is an empty constructor.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class MediumRangedSoldier extends RangedSoldier {

	/** INSTANCE CONSTRUCTION **/

	public MediumRangedSoldier() {
	}

}
