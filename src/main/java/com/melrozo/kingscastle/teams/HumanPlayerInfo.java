/*
 * Returns the cost of advancing the human player to the next age, taken from that next age. It
 * returns null when the player, their team or their age is missing.
 */
package com.melrozo.kingscastle.teams;

import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastlelib.KingsCastle;

public class HumanPlayerInfo {
	public static Cost getCostToAdvanceToNextAge() {
		Cost cost = null;
		final Player player = KingsCastle.player;
		if (player != null) {
			Team playersTeam = player.getTeam();
			if (playersTeam != null) {
				Age age = playersTeam.getAge();
				if (age != null) {
					cost = age.nextAge().getAdvancementCost();
				}
			}
		}
		return cost;
	}
}
