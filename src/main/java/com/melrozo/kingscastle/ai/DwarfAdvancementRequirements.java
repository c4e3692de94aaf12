/*
 * Decides whether a dwarf team meets every building requirement to move to the next age. It asks
 * AgeRequirements.doIHaveEnough about seven building types in a fixed order and stops at the first
 * one that fails.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.teams.Team;

public class DwarfAdvancementRequirements {
	
	/**
	 * The nesting means later types are queried only once earlier ones pass; for example, with too
	 * few farms only the Farm check runs and the result is false.
	 */
	public static boolean amIReadyToAdvance(Team team) {
		boolean ready = false;
		
		boolean enoughFarms = AgeRequirements.doIHaveEnough(team, Buildings.Farm);
		if (enoughFarms) {
			
			boolean enoughBarracks = AgeRequirements.doIHaveEnough(team, Buildings.DwarfBarracks);
			if (enoughBarracks) {
				
				boolean enoughTownCenter = AgeRequirements.doIHaveEnough(team, Buildings.DwarfTownCenter);
				if (enoughTownCenter) {
					
					boolean enoughTowers = AgeRequirements.doIHaveEnough(team, Buildings.WatchTower);
					if (enoughTowers) {
						enoughTowers = AgeRequirements.doIHaveEnough(team, Buildings.GuardTower);
						if (enoughTowers) {
							enoughTowers = AgeRequirements.doIHaveEnough(team, Buildings.DwarfTower);
							if (enoughTowers) {
								
								
								boolean enoughChurch = AgeRequirements.doIHaveEnough(team, Buildings.DwarfMushroomFarm);
								if (enoughChurch) {
									ready = true;
								}
							}
						}
					}
					
				}
				
			}
		}
		
		return ready;
	}


}
