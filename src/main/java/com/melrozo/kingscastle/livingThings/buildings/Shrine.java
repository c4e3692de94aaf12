/*
 * Holds one set of four randomized damage-effect offsets, built once by the static initializer and
 * handed unchanged to every Shrine through getDamageOffsets. The first two offsets fall in x from
 * -5dp to 0, the last two in x from 0 to 5dp, and all four in y from -5dp to 5dp.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public abstract class Shrine extends AttackingBuilding {

	/**
	 * Static, so every Shrine subclass and instance shares the same list object.
	 */
	private static ArrayList<Vector> staticDamageOffsets;

	public static void loadDamageOffsets() {
		float dp = Rpg.getDp();
		staticDamageOffsets = new ArrayList<Vector>();
		staticDamageOffsets.add(new Vector(-5*dp*Math.random(), -5* dp+10 *dp* Math.random()));
		staticDamageOffsets.add(new Vector(-5*dp*Math.random(), -5* dp+10 *dp* Math.random()));
		staticDamageOffsets.add(new Vector(5*dp*Math.random(), -5* dp+10 *dp* Math.random()));
		staticDamageOffsets.add(new Vector(5*dp*Math.random(), -5* dp+10 *dp* Math.random()));
	}
	
	static {
		loadDamageOffsets();
	}
	
	public Shrine(Buildings name) {
		super(name);
	}

	@Override
	public ArrayList<Vector> getDamageOffsets() {
		return staticDamageOffsets;
	}

}
