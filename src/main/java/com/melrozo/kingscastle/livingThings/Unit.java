package com.melrozo.kingscastle.livingThings;

import com.melrozo.kingscastle.livingThings.attacks.Arms;
import com.melrozo.kingscastle.livingThings.orders.Stance;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

import java.lang.reflect.Constructor;

/**
 * A unit that can be trained and ordered around: soldiers, healers, mages, workers and heroes.
 * Each frame its legs walk it (to its destination, after its target or back to where it stays)
 * and its arms attack. A FREE unit goes wherever its target leads; a unit guarding a location
 * drops targets that lead it too far from there.
 */
public abstract class Unit extends Humanoid {

	private static final String ARMY_PACKAGE = "com.melrozo.kingscastle.livingThing.army.";
	private static final String HEROS_PACKAGE = "com.melrozo.kingscastle.livingThing.heros.";

	protected Stance stance = Stance.FREE;

	/** what the unit's info shows about its healing or spell */
	protected String buffMessage;

	public Unit() {
		super();
	}

	/**
	 * Walks one step and notes the distance to the target for the arms. A unit with a casual
	 * destination heads there whenever it has nothing else to do, and forgets it once there.
	 */
	@Override
	protected void legsAct() {
		if (casualDestination != null) {
			if (loc.distanceSquared(casualDestination) < Rpg.hundDpSquared) {
				if (destination == casualDestination) {
					destination = null;
				}
				casualDestination = null;
			} else if (target == null && destination == null) {
				destination = casualDestination;
			} else if (target != null && destination == casualDestination) {
				destination = null;
			}
		}

		if (stance == Stance.GUARD_LOCATION && stayHere != null && target != null && getAQ() != null
				&& target.loc.distanceSquared(stayHere) > getAQ().getFocusRangeSquared()) {
			setTarget(null);
		}

		if (legs != null) {
			legs.act();
		}

		targetDistanceSquared = target == null ? 0 : Arms.distanceSquared(this, target);
	}

	public Stance getStance() {
		return stance;
	}

	/**
	 * FREE forgets the place the unit stayed at; GUARD_LOCATION guards where it stays, or where it
	 * stands if it has no such place.
	 */
	public void setStance(Stance stance) {
		this.stance = stance;
		if (stance == Stance.FREE) {
			stayHere = null;
		} else if (stance == Stance.GUARD_LOCATION && stayHere == null) {
			stayHere = new Vector(loc);
		}
	}

	/**
	 * A new unit from its class's simple name (as saved games write it), of the given team at the
	 * given location; null if there is no such unit.
	 */
	public static Unit getFromString(String name, Teams team, Vector loc) {
		if (name == null) {
			return null;
		}

		Class<?> c = findClass(ARMY_PACKAGE + name);
		if (c == null) {
			c = findClass(HEROS_PACKAGE + name);
		}
		if (c == null || !Unit.class.isAssignableFrom(c) || java.lang.reflect.Modifier.isAbstract(c.getModifiers())) {
			return null;
		}

		try {
			final Constructor<?> constructor = c.getConstructor();
			final Unit unit = (Unit) constructor.newInstance();
			unit.setLoc(loc);
			unit.setTeam(team);
			unit.updateArea();
			return unit;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Class<?> findClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

}
