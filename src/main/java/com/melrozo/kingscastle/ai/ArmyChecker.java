/*
 * Builds an AI team's fighting force and finds who is threatening its buildings. getMyArmy appends
 * every non-Worker from a unit list into a list the caller supplies and sets each Unit to a free
 * stance. checkIfAnyThingIsBeingAttacked walks the team's buildings under the list's lock,
 * collecting live targets and last hurters while clearing dead ones. Both fill lists the caller
 * owns and must clear beforehand.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.BuildingManager;
import com.melrozo.kingscastle.livingThings.orders.Stance;
import com.melrozo.kingscastle.managment.ListPkg;

import java.util.ArrayList;

public class ArmyChecker {

	
	/**
	 * Appends without clearing army, so the returned flag also counts entries that were already in
	 * it before the call.
	 */
	public static boolean getMyArmy(ArrayList<LivingThing> allUnits, ArrayList<LivingThing> army) {
		for (LivingThing lt: allUnits) {
			if (lt instanceof Worker)
				continue;
			army.add(lt);
			if (lt instanceof Unit) {
				Unit u = (Unit) lt;
				u.setStance(Stance.FREE); 
			}	
		}
		return army.size() > 0;
	}

	public static void checkIfAnyThingIsBeingAttacked(BuildingManager bm, ArrayList<LivingThing> attackers) {
		Building[] buildings; int size;
		ListPkg<Building> bPkg = bm.getBuildings();

		synchronized (bPkg) {
			buildings = bPkg.list;
			size = bPkg.size;
		
			for (int i = 0; i < size; i++)  {
				Building lt = buildings[i];

				LivingThing enemy = lt.getTarget();

				if (enemy != null) {
					if (enemy.isDead()) {
						lt.setTarget(null);
					} else {
						if (!attackers.contains(enemy)) {
							attackers.add(enemy);
						}
					}	
				}

				enemy = lt.getLastHurter();

				if (enemy != null) {
					if (enemy.isDead()) {
						lt.setLastHurter(null);
					} else {
						if (!attackers.contains(enemy)) {
							attackers.add(enemy);
						}
					}
				}
			}
		}
	}

}
