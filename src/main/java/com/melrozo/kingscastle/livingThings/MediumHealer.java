/*
 * Abstract Healer subtype whose only member is an empty constructor.
 */
package com.melrozo.kingscastle.livingThings;

public abstract class MediumHealer extends Healer {

	/** INSTANCE CONSTRUCTION **/

	public MediumHealer() {

	}

}
