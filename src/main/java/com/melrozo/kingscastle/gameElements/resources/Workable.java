package com.melrozo.kingscastle.gameElements.resources;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.physics.Vector;

/**
 * Something workers take a resource from, bit by bit, until it is done: trees (wood), mines (gold,
 * ore), farms (food) and buildings under construction.
 */
public interface Workable {

	public enum ResourceType {
		WOOD, GOLD, METAL, FOOD, BUILDING, BUILDING_REPAIR;

		/**
		 * Name match ignoring case; null or unknown text gives null.
		 */
		public static ResourceType getFromString(String s) {
			if (s != null) {
				for (ResourceType rt : values()) {
					if (rt.name().equalsIgnoreCase(s.trim())) {
						return rt;
					}
				}
			}
			return null;
		}
	}

	public Vector getLoc();

	public RectF getArea();

	public RectF getStaticPerceivedArea();

	public Image getImage();

	public Image getIconImage();

	public ResourceType getResourceType();

	public int getRemainingResources();

	/**
	 * What it held when full; by default what it holds now.
	 */
	public default int getMaxResources() {
		return getRemainingResources();
	}

	/**
	 * Takes up to amount.
	 * 
	 * @return the amount actually taken
	 */
	public int removeResources(int amount);

	/**
	 * True once nothing more can be taken.
	 */
	public boolean isDone();

	public boolean isABuilding();
}
