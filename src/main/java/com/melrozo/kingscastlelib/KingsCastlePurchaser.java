/*
 * Callbacks for buying cheat points by index, or a race, each returning a boolean.
 */
package com.melrozo.kingscastlelib;

import com.melrozo.kingscastle.races.Races;

public interface KingsCastlePurchaser {

	public boolean onBuyCheatPointsClicked(int index);
	
	public boolean onBuyRaceButtonClicked(Races buyRace);
	
}
