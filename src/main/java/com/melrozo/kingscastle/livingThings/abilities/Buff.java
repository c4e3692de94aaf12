package com.melrozo.kingscastle.livingThings.abilities;

/**
 * An ability that changes the target's qualities for its alive time and then changes them back.
 */
public abstract class Buff extends Ability {

	public abstract void doBuff();

	public abstract void doUnBuff();

	@Override
	protected void doAbility() {
		doBuff();
	}

	@Override
	protected void undoAbility() {
		doUnBuff();
	}

}
