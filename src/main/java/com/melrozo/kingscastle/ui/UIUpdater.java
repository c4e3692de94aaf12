/*
 * Updates the player's interface when a unit is garrisoned in one of the player's own buildings:
 * it refreshes the building's option scroller if the building is selected, and otherwise unselects
 * the garrisoned element if it is selected.
 */
package com.melrozo.kingscastle.ui;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastlelib.KingsCastle;

public class UIUpdater
{
	
	private static final String TAG = "UIUpdater";

	/**
	 * Returns true only when the building was selected and its scroller was reset.
	 */
	public static boolean onUnitGarrisoned(Building building, Garrisonable garrisoned)
	{	
		if (building.getTeamName()==KingsCastle.player.getTeamName())
		{
			if (building.isSelected()) {
				BuildingOptions.getInstance().resetScroller();
				return true;
			}
			else if (garrisoned instanceof  GameElement  ) {
				GameElement  gameElement  = (GameElement) garrisoned;
				if ( gameElement.isSelected() )
				{
					Selecter.unselect(gameElement);
				}
			}
		}
		return false;
	}
}
