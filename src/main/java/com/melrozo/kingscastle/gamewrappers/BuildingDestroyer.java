package com.melrozo.kingscastle.gamewrappers;

import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.SelectedUnitsUtil;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;

public class BuildingDestroyer
{
	/**
	 *  Removes the building from play, and refunds <br>
	 *  part of its cost (reduced by 0.7) to the <br>
	 *  owning Player. <br>
	 *  
	 *  Ensure Cost for the Building is correct! <br>
	 *  Throws Illegal Argument Exception <br>
	 *  if the team of the building does not <br> 
	 *  match the team of the player.
	 * @param building
	 */
	public static void sellThisBuilding (final Building building) {
		
		if (building == null) {
			throw new IllegalArgumentException(" building == null ");
		}
		
		// The refund goes to the player registered for the building's team; a team mismatch throws
		// before anything is refunded.
		final Player owner = ManagerManager.getInstance().    
								getPlayerForTeam(building.getTeamName());
		
		if (building.getTeamName() != owner.getTeamName()) {
			throw new IllegalArgumentException(" building.getTeamName() != owner.getTeamName() ");
		}
		
		// The reduction is applied to a new Cost built from getCosts(), not to the object
		// getCosts() returns.
		final Cost cost = new Cost (building.getCosts());
		cost.reduceByPerc(0.7);
		
		// The refund is paid before the building is destroyed, so a failure in destroyThisBuilding
		// does not take it back.
		owner.refundCosts(cost);
		
		// now destroy the building:
		destroyThisBuilding(building);
	}
	
	/**
	 * Destroy thisBuilding <br>
	 * @param buildingSelected the building to destroy
	 */
	public static void destroyThisBuilding(final Building buildingSelected) {
		
		if (buildingSelected == null) {
			throw new IllegalArgumentException(" buildingSelected == null ");
		}
		
		// Unselected buildings go straight to die().
		if (buildingSelected.isSelected()) {
			// ensure it is de-selected, just to be sure
			SelectedUnitsUtil.setUnSelected(buildingSelected);
			
			// clear the button:
			UnselectButton.getInstance().clearSelection();
		}

		buildingSelected.die();
	}
}
