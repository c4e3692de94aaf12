/*
 * Decides whether an undead team may advance by asking AgeRequirements, in a fixed order, whether
 * it has enough of each of six building kinds. The first shortfall ends the chain and the result
 * stays false.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.teams.Team;

public class UndeadAdvancementRequirements {

	public static boolean amIReadyToAdvance(Team team) {
		boolean ready = false;
		boolean enoughFarms = AgeRequirements.doIHaveEnough(team, Buildings.PileOCorps);
		if (enoughFarms) {
			boolean enoughBarracks = AgeRequirements.doIHaveEnough(team, Buildings.UndeadBarracks);
			if (enoughBarracks) {
				boolean enoughTownCenter = AgeRequirements.doIHaveEnough(team, Buildings.UndeadTownCenter);
				if (enoughTownCenter) {
					boolean enoughTowers = AgeRequirements.doIHaveEnough(team, Buildings.UndeadWatchTower);
					if (enoughTowers) {
						// enoughTowers is reused here, so both the watch tower and the guard tower
						// checks must pass.
						enoughTowers = AgeRequirements.doIHaveEnough(team, Buildings.UndeadGuardTower);
						if (enoughTowers) {
							boolean enoughChurch = AgeRequirements.doIHaveEnough(team, Buildings.UndeadChurch);
							if (enoughChurch)
								ready = true;
						}
					}
				}
			}
		}
		return ready;
	}

}
