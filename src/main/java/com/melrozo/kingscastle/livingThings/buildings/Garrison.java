/*
 * Declares what a troop-holding building must offer: its location, area and deploy point, whether
 * it is dead or full, and ways to add to, read or replace its garrisoned troops.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

public interface Garrison
{
	Vector getLoc();

	boolean isFull();

	boolean isDead();

	RectF getArea();

	Vector getDeployLoc();

	void setGarrisonedTroops(ArrayList< Garrisonable > troops);

	ArrayList< Garrisonable > getGarrisonedTroops();

	boolean addTroopToGarrison(Garrisonable troop);
}
