/*
 * Keeps a list of force fields that can be filled with addForceField and emptied by nullify or
 * reset. add takes a Spell, casts it and returns the cast result, without storing anything in the
 * list.
 */
package com.melrozo.kingscastle.managment;

import android.graphics.RectF;

import com.melrozo.kingscastle.spells.ForceField;
import com.melrozo.kingscastle.spells.Spell;

import java.util.ArrayList;

public class ForceFieldManager  {
	private static final String TAG = "ForceFieldManager";
	
	private final ArrayList<ForceField> forceFields = new ArrayList<ForceField>();
	private final ArrayList<ForceField> needsToBeAdded = new ArrayList<ForceField>(100);
	private final boolean editingForceFields;

	public ForceFieldManager() {
		editingForceFields = false;
	}

	public boolean add(Spell spell) {
		// A null spell returns false without casting.
		if (!(spell != null)) return false;
		return spell.cast();
	}

	public void act() {
	}
	
	public static ForceField checkForceFieldCollision(RectF area) {
		return null;
	}

	public void nullify() {
		forceFields.clear();
	}

	public void addForceField(ForceField ff) {
		forceFields.add(ff);
	}

	public void reset() {
		forceFields.clear();
	}
}
