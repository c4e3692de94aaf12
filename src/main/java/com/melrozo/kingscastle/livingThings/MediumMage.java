/*
 * Abstract MageSoldier subtype whose only member is an empty constructor.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class MediumMage extends MageSoldier {

	/** INSTANCE CONSTRUCTION **/
	public MediumMage() {
	}

}
