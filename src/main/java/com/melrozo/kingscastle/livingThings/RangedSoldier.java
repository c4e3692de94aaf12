/*
 * Abstract Unit subtype whose only member is an empty constructor.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class RangedSoldier extends Unit {

	/** INSTANCE CONSTRUCTION **/

	public RangedSoldier() {
	}

}
