package com.melrozo.kingscastle.spells;

import com.melrozo.kingscastle.teams.Teams;

import java.util.ArrayList;

/**
 * Keeps a team's spells that are under way and makes them act on the team's thread until they
 * are over. Spells added while they act wait until the round is done.
 */
public class SpellManager {

	private ArrayList<Spell> spells = new ArrayList<Spell>();
	private final ArrayList<Spell> needsToBeAdded = new ArrayList<Spell>();
	private boolean acting;

	public SpellManager(Teams team) {
	}

	/**
	 * Casts the spell and keeps it while it lasts.
	 * 
	 * @return false when it is null or could not be cast
	 */
	public synchronized boolean add(Spell spell) {
		if (spell == null || spells == null || !spell.cast()) {
			return false;
		}
		if (acting) {
			needsToBeAdded.add(spell);
		} else {
			spells.add(spell);
		}
		return true;
	}

	/**
	 * Each spell acts once; those that are over are dropped.
	 */
	public synchronized void act() {
		if (spells == null) {
			return;
		}
		acting = true;
		try {
			for (int i = spells.size() - 1; i >= 0; i--) {
				final Spell spell = spells.get(i);
				if (spell == null || spell.act()) {
					spells.remove(i);
				}
			}
		} finally {
			acting = false;
		}
		spells.addAll(needsToBeAdded);
		needsToBeAdded.clear();
	}

	/**
	 * Ends the spells under way.
	 */
	public synchronized void nullify() {
		if (spells != null) {
			for (Spell spell : spells) {
				spell.die();
			}
		}
		spells = null;
		needsToBeAdded.clear();
	}

}
