package com.melrozo.kingscastle.livingThing.army.squads;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;

/**
 * How a squad's soldiers stand around the place the squad groups at: each soldier gets a slot,
 * an offset from that place, and is walked to it.
 */
public abstract class Formation {

	/**
	 * The kinds of formation a squad may keep.
	 */
	public enum Formations {
		/** the soldiers stay around the leader, ranged soldiers inside */
		ProtectionFormation,
		/** the soldiers keep near the leader wherever it goes */
		GuardLeader,
		/** the soldiers stand in a square */
		Square
	}

	/**
	 * Gives the soldier a free slot.
	 */
	public abstract void addToFormation(LivingThing lt);

	/**
	 * Hands out all the slots again, the leader's first, and walks the soldiers to them.
	 */
	public abstract void organizeTroops(LivingThing leader);

	/**
	 * Walks the soldiers that have wandered off back to their slots.
	 */
	public abstract void reorganizeTroops();

	/**
	 * Empties every slot.
	 */
	public abstract void clearPositions();

	protected abstract ProtectionFormation.TroopPositioner getTroopPositioner();

	/**
	 * Walks every soldier to its slot around the given place at once.
	 */
	public abstract void forceSquadToMoveTo(Vector groupHere);

	public abstract Squad getSquad();

	/**
	 * True when the soldier stands on its slot.
	 */
	public abstract boolean checkInFormation(LivingThing lt);

}
