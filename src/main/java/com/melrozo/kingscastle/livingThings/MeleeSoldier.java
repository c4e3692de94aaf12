/*
 * Abstract Unit subtype whose only member is an empty constructor.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class MeleeSoldier extends Unit {

	/** INSTANCE CONSTRUCTION **/

	public MeleeSoldier() {

	}

}
