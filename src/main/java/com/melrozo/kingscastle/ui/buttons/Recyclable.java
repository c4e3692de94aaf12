/*
 * Contract for UI objects that can be reset through deconstruct.
 */
package com.melrozo.kingscastle.ui.buttons;

public interface Recyclable
{
	public void deconstruct();
}
