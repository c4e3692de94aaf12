/*
 * Lists the cheats with their cost in cheat code points, and gives each a display name through
 * toString.
 */
package com.melrozo.kingscastle.cheats;

public enum Cheats {
	FREAK_OUT(2),
	ADD_RESOURCES_BUTTON(1),
	INSTANT_BUILD(3),
	REMOVE_FOG_OF_WAR(2),
	GOD_MODE(5);
	
	private int cost;
	private static final String freakOutString = "Freak Out Mode";
	private static final String addResourcesString = "Add Resources";
	private static final String instantBuildString = "Instant Build Mode";
	private static final String removeFogOfWarString = "Remove Fog of War Mode";
	private static final String godModeString = "God Mode String ";


	Cheats(int cost){
		this.cost = cost;
	}
	
	/**
	 * Cost in cheat code points, fixed per constant; for example INSTANT_BUILD costs 3 and
	 * GOD_MODE costs 5.
	 */
	public int getCost(){
		return cost;
	}
	
	@Override
	public String toString(){
		switch (this) {
		case FREAK_OUT:			return freakOutString;
		case ADD_RESOURCES_BUTTON:		return addResourcesString;
		case INSTANT_BUILD:		return instantBuildString;
		case REMOVE_FOG_OF_WAR:	return removeFogOfWarString;
		case GOD_MODE:	return godModeString;

		// Every current constant has its own case, so this branch is not reached; it falls back to
		// the add-resources name.
		default:		return addResourcesString;

		}
		
	}
}
