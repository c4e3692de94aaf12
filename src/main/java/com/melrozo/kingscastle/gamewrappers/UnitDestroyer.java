package com.melrozo.kingscastle.gamewrappers;

import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.SelectedUnitsUtil;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;

import java.util.ArrayList;

public class UnitDestroyer
{
	
	/**
	 *  Removes the unit from play, and refunds <br>
	 *  part of its cost (reduced by 0.7) to the <br>
	 *  owning Player. <br>
	 *  
	 *  Ensure Cost for the unit is correct! <br>
	 *  Throws Illegal Argument Exception <br>
	 *  if the team of the unit does not <br> 
	 *  match the team of the player.
	 * @param unit
	 */
	public static void sellThisUnit (LivingThing unit) {
		
		if (unit == null) {
			throw new IllegalArgumentException(" u == null ");
		}
		
		final Player owner = ManagerManager.getInstance().    
								getPlayerForTeam(unit.getTeamName());
		
		if (unit.getTeamName() != owner.getTeamName()) {
			throw new IllegalArgumentException(" building.getTeamName() != owner.getTeamName() ");
		}
		
		// The reduction is applied to a new Cost built from the unit's costs, not to the object
		// getCosts() returns.
		final Cost cost = new Cost (unit.getCosts());
		cost.reduceByPerc(0.7);
		
		owner.refundCosts(cost);
		
		// now destroy the unit:
		destroyThisUnit(unit);
	}
	
	/**
	 * @param units the units to sell, refunds part of <br>
	 *   their cost to the controlling player. <br>
	 * Assumes they are all from the same team <br>
	 *   as the first unit.<br>
	 * @return If the selling was successful.
	 */
	public static boolean sellTheseUnits (final ArrayList<LivingThing> units) {
		
		final boolean result = false;
		
		if (units == null) {
			throw new IllegalArgumentException(" u == null ");
		}
		// An empty list refunds nothing, destroys nothing and returns false; a null list throws.
		if (!units.isEmpty()) {
			
			final LivingThing u = units.get(0);
			
			// Only the first unit's team is checked, and the whole refund goes to that team's
			// player even if later units belong to another team.
			final Player owner = ManagerManager.getInstance().    
									getPlayerForTeam(u.getTeamName());
			
			if (u.getTeamName() != owner.getTeamName()) {
				throw new IllegalArgumentException(" unit.getTeamName() != unit.getTeamName() ");
			}
			
			// A unit listed twice is counted twice in the refund and has die() called twice.
			final Cost cost = getTotalCostFor(units);
			cost.reduceByPerc(0.7);
			
			owner.refundCosts(cost);
			
			// now destroy the units (from a copy: unselecting one takes it out of the selected list):
			for (LivingThing lt : new ArrayList<LivingThing>(units)) {
				destroyThisUnit(lt);
			}
			
			return true;
		}
		
		return result;
	}
	
	/**
	 * Destroys the unit <br>
	 * @param u the unit to destroy
	 */
	private static void destroyThisUnit(LivingThing u) {
		
		if (u == null) {
			throw new IllegalArgumentException(" u == null ");
		}
		
		if (u.isSelected()) {
			// ensure it is de-selected, just to be sure
			SelectedUnitsUtil.setUnSelected(u);
			
			// clear the button:
			UnselectButton.getInstance().clearSelection();
		}

		u.die();
	}
	
	public static Cost getTotalCostFor (final ArrayList<LivingThing> units) {
		// Starts from a zero Cost. A null list yields zero, and a null element throws
		// NullPointerException at getCosts().
		final Cost c = new Cost (0, 0, 0, 0, 0);
		if (units != null) {
			for (LivingThing lt : units) {
				c.add(lt.getCosts());
			}
		}
		return c;
	}
	
}
