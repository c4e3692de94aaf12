package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.kingscastle.livingThings.LivingThing;

import java.util.ArrayList;

/**
 * The units a building offers in one age. The entries are template instances: the purchase
 * buttons show them and build new units of their kind.
 */
public class BuildableUnits {

	private final ArrayList<LivingThing> buildableUnits = new ArrayList<LivingThing>();

	public BuildableUnits(LivingThing... units) {
		for (LivingThing lt : units) {
			if (lt != null) {
				buildableUnits.add(lt);
			}
		}
	}

	public ArrayList<LivingThing> getBuildableUnits() {
		return buildableUnits;
	}
}
