/*
 * The four map sizes, which Level maps to squares of 100, 150, 200 and 250 for TINY through LARGE.
 * getAllChoices lists MEDIUM first, and getFromString needs an exact, case-sensitive name, falling
 * back to MEDIUM for anything else, null included.
 */
package com.melrozo.kingscastle.map.level;

import java.util.ArrayList;

public enum LevelSizes {
	TINY, SMALL, MEDIUM, LARGE;
	
	private static ArrayList<LevelSizes> allLevelSizes = new ArrayList<LevelSizes>();
	static{
		allLevelSizes.add(MEDIUM);
		allLevelSizes.add(LARGE);
		allLevelSizes.add(TINY);
		allLevelSizes.add(SMALL);
	}
		
	public static ArrayList<LevelSizes> getAllChoices(){
		return allLevelSizes;
	}
	
	public static LevelSizes getFromString(String temp){
		LevelSizes ret = MEDIUM;
		if(SMALL.name().equals(temp)){
			ret = SMALL;
		}else if(LARGE.name().equals(temp)){
			ret = LARGE;
		}else if(TINY.name().equals(temp)){
			ret = TINY;
		}
		return ret;
	}
}
