/*
 * Read-only view of a current value, its maximum and a percent.
 */
package com.melrozo.kingscastle.livingThings;

public interface Barrable {
	public int getValue();

	public int getMaxValue();
	
	public float getPercent();
}
