/*
 * Buys a unit for a player. It builds a fresh instance of the given unit's class through its
 * no-argument constructor, charges the player that instance's costs if they can be afforded, sets
 * its team and size, and hands it to the spawn building's build queue.
 */
package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;

public class UnitPurchaser {

	private static UnitPurchaser unitPurchaser;
	
	private UnitPurchaser() {
		
	}
	
	public static UnitPurchaser getInstance() {
		
		if(unitPurchaser == null) {
			unitPurchaser = new UnitPurchaser();
		}
		
		return unitPurchaser;
	}
	
	public boolean purchaseUnit(Player purchaser, LivingThing lt, Building spawnBuilding, Vector spawnLocation) {
				
		// The purchaser and the unit are required, plus at least one spawn target, or an
		// IllegalArgumentException is thrown.
		if(purchaser == null || lt == null || (spawnBuilding == null && spawnLocation == null)) {
			throw new IllegalArgumentException("Trying to purchase a unit with purchaser:" + purchaser + " lt:" + lt + " spawnBuilding: " + spawnBuilding + " spawnLocation:" + spawnLocation);
		}

		Class c = lt.getClass();
		LivingThing boughtUnit = null;

		try {
			// The template unit is only used for its class. If instantiation fails, the trace is
			// printed and false is returned.
			boughtUnit = (LivingThing) c.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		if(boughtUnit == null) {
			return false;
		}

		// if the player can afford it then pay for it and queue it at the spawn building
		if(purchaser.canAfford(boughtUnit.getCosts())) {
			// Costs are spent before the queue is tried.
			purchaser.spendCosts(boughtUnit.getCosts());
			boughtUnit.setTeam(purchaser.getTeamName());
			boughtUnit.updateArea();    

			if(spawnBuilding.addToBuildQueue(boughtUnit)) {
				return true;
			}
		}
		
		// Reached when the player cannot afford the unit or the building refuses to queue it.
		return false;
	}

}
