/*
 * Abstract MeleeSoldier subtype whose only member is an empty constructor.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class MediumMeleeSoldier extends MeleeSoldier {

	/** INSTANCE CONSTRUCTION **/

	public MediumMeleeSoldier() {
	}

}
