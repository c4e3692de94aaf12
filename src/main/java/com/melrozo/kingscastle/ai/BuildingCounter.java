/*
 * Counts a team's buildings of one type by scanning the building manager's list under its lock. By
 * default a PendingBuilding whose target type matches is counted too, so planned buildings count
 * as present. Passing alreadyBuilt as true counts only buildings whose own type matches.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.BuildingManager;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.managment.ListPkg;

public class BuildingCounter {

	/**
	 * A null type or manager yields Integer.MAX_VALUE instead of a count; the three-argument
	 * overload has no such guard.
	 */
	public static int count(BuildingManager bm, Buildings buildingName) {
		if (buildingName == null || bm == null) {
			return Integer.MAX_VALUE;
		}

		return count(bm, buildingName,  false);

	}

	public static int count(BuildingManager bm, Buildings buildingName, boolean alreadyBuilt) {
		Building[] buildings; int size;
		ListPkg<Building> bPkg = bm.getBuildings();

		synchronized (bPkg) {
			buildings = bPkg.list;
			size = bPkg.size;

			int count = 0;
			
			for (int i = 0 ; i < size; i++) {
				Building b = buildings[i];
				if (b.getBuildingsName() == buildingName) {
					count++;
				} else {
					if (alreadyBuilt) {
						continue;
					}

					if (b instanceof PendingBuilding) {
						PendingBuilding pb = (PendingBuilding) b;
						if (pb.getBuildingToBuild().getBuildingsName() == buildingName) {
							count++;
						}
					}
				}
			}

			return count;
		}
	}
}
