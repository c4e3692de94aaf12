/*
 * The two level kinds, each carrying a display label that toString returns. The choice list is
 * built once with NORMAL first, and getFromString compares against name(), not that label, falling
 * back to NORMAL.
 */
package com.melrozo.kingscastle.map.level;

import java.util.ArrayList;

public enum LevelTypes {
	NORMAL("Normal"),
	MAP_EDITOR("Map Editor");
	
	private static ArrayList<LevelTypes> allLevelTypes = new ArrayList<LevelTypes>();
	static{
		allLevelTypes.add(NORMAL);
		allLevelTypes.add(MAP_EDITOR);
	}
	
	private String name;
	
	private LevelTypes(String name){
		this.name = name;
	}
		
	public static ArrayList<LevelTypes> getAllChoices(){
		return allLevelTypes;
	}
	
	public static LevelTypes getFromString(String temp){
		LevelTypes ret = NORMAL;
		if(NORMAL.name().equals(temp)){
			ret = NORMAL;
		}
		return ret;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
