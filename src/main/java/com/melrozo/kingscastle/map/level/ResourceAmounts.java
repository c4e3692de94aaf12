/*
 * Six resource levels from NONE to PARADISE. getAllChoices lists them as MEDIUM, HIGH, PARADISE,
 * NONE, SCARCE, LOW. getFromString needs an exact, case-sensitive constant name and returns MEDIUM
 * for anything else, null included.
 */
package com.melrozo.kingscastle.map.level;

import java.util.ArrayList;

public enum ResourceAmounts {
	NONE, SCARCE, LOW, MEDIUM, HIGH, PARADISE;
	
	private static ArrayList<ResourceAmounts> allResourceAmounts = new ArrayList<ResourceAmounts>();
	static{
		allResourceAmounts.add(MEDIUM);
		allResourceAmounts.add(HIGH);
		allResourceAmounts.add(PARADISE);
		allResourceAmounts.add(NONE);
		allResourceAmounts.add(SCARCE);
		allResourceAmounts.add(LOW);
	}
		
	public static ArrayList<ResourceAmounts> getAllChoices(){
		return allResourceAmounts;
	}
	
	public static ResourceAmounts getFromString(String temp){
		ResourceAmounts ret = MEDIUM;
		if(LOW.name().equals(temp)){
			ret = LOW;
		}else if(HIGH.name().equals(temp)){
			ret = HIGH;
		}else if(PARADISE.name().equals(temp)){
			ret = PARADISE;
		}else if(SCARCE.name().equals(temp)){
			ret = SCARCE;
		}else if(NONE.name().equals(temp)){
			ret = NONE;
		}
		return ret;
	}
}
