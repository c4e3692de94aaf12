package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

public class StrayChecker {
	//Soldiers that are not within maxDist (compared to the squared distance) of any town center
	//are sent back near the closest one, trying a few random offsets to find a placeable spot,
	//and forget about their targets for a while.
	public static void checkStrays(ArrayList<Building> townCenters, ArrayList<LivingThing> army, float maxDist) {
		// Null or empty lists leave every unit untouched.
		if(townCenters == null || townCenters.size() == 0 || army == null || army.size() == 0)
			return;
		float closestDist = Float.MAX_VALUE;
		Vector closestTcLoc = null;
		boolean cont = false;
		for(LivingThing lt : army) {
			if(lt instanceof Worker)
				continue;
			// Reset for each unit so one unit's nearest town center never carries over to the
			// next.
			closestDist = Float.MAX_VALUE;
			closestTcLoc = null;
			//cont is set in the inner for when this unit is close enough to a town center
			for(Building b : townCenters) {
				float temp = lt.loc.distanceSquared(b.loc);
				// maxDist is compared with the squared distance, so pass the radius squared, e.g.
				// 40000 for a radius of 200.
				if(temp < maxDist) {
					lt.setCasualDestination(null);
					cont = true;
					break;
				}
				if(temp < closestDist) {
					closestDist = temp;
					closestTcLoc = b.loc;
				}
			}
			if(cont) {
				cont = false;
				continue;
			}
			
			//forget the targets and assign the new destination
			if(closestTcLoc != null) {
				Vector nearTcAndWalkable = new Vector(closestTcLoc);
				boolean placeable = false;
				// At most four spots are tried. Offsets add up, so the last spot can be up to 400
				// from the town center on each axis, and it is kept even if not placeable.
				for(int j=1;j<3;j++) {
					for(int i=1;i<3;i++) {
						if (CollisionDetector.getInstance().checkPlaceable(nearTcAndWalkable)) {
							placeable = true;
							break;
						}
						//random offset of 0 to 100 on each axis
						nearTcAndWalkable.add(Math.random() * 100.0f, Math.random() * 100.0f);
					}
					if(placeable)
						break;
				}
				lt.setCasualDestination(nearTcAndWalkable);
				lt.setTarget(null);
				lt.setLastHurter(null);
				// 5000 ms: the unit ignores targets for five seconds.
				lt.forgetAboutTargetingUntil(System.currentTimeMillis() + 5000);
			}
		}
	}
}
