/*
 * Holds one level's chosen size, type and resource amount, which Level.setLevelParams reads, plus
 * the full choice lists from each enum. The lists are fetched once at class load and shared by
 * every instance, so the getters return the same objects as the enums' getAllChoices. A choice
 * that is never set stays null, and a null size makes the size switch in Level.setLevelParams
 * throw.
 */
package com.melrozo.kingscastle.map.level;

import java.util.ArrayList;

public class LevelParams {

	private static ArrayList<ResourceAmounts> resourceAmounts = ResourceAmounts.getAllChoices();
	private static ArrayList<LevelSizes> levelSizes = LevelSizes.getAllChoices();
	private static ArrayList<LevelTypes> levelTypes = LevelTypes.getAllChoices();
	
	private LevelSizes LevelSize;
	private LevelTypes LevelType;
	private ResourceAmounts resourceAmount;

	public ArrayList<ResourceAmounts> getResourceAmounts() {
		return resourceAmounts;
	}


	public ArrayList<LevelSizes> getLevelSizes() {
		return levelSizes;
	}


	public ArrayList<LevelTypes> getLevelTypes() {
		return levelTypes;
	}


	public LevelSizes getLevelSize() {
		return LevelSize;
	}


	public void setLevelSize(LevelSizes lizz){
		LevelSize = lizz;
	}
	

	public LevelTypes getLevelType() {
		return LevelType;
	}


	public void setLevelType(LevelTypes lt){
		LevelType = lt;
	}
	
	
	public void setResourceAmount(ResourceAmounts type){
		resourceAmount = type;
	}


	/**
	 * Returns the choice
	 * @return
	 */
	public ResourceAmounts getResourceAmount() {
		return resourceAmount;
	}
	
}
