/*
 * Returns the first building of a given type in a team's list that is not dead, or null when there
 * is none, reading the list and its size under the list's lock.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.teams.Team;

public class BuildingTypeGetter {
	/**
	 * Private, so the class is used only through its static method.
	 */
	private BuildingTypeGetter() {

	}

	public static Building getA(Buildings building, Team t) {
		Building[] buildings; int size;
		ListPkg<Building> bPkg = t.getBm().getBuildings();

		synchronized (bPkg) {
			buildings = bPkg.list;
			size = bPkg.size;

			Building b;

			for (int i = 0 ; i < size; i++) {
				b = buildings[i];
				if (b.getBuildingsName() == building  && !b.isDead()) {
					return b;
				}
			}

			b = null;
			return b;
		}
	}
}
