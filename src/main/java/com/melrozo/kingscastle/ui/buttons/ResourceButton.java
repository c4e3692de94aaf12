/*
 * A button for one kind of resource that starts placing a fresh copy of it on the map. It fires on
 * touch down and does not use double click. A press sets a new resource of the same class as the
 * placer's pending resource. It also turns on area borders, swaps the UI to Build and Cancel
 * buttons, and shows a placement hint.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.ResourcePlacer;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.Settings;

public class ResourceButton extends AndroidButton implements Recyclable
{
	private static final String PRESS_WHERE_TO_BUILD = "Place resource on map.";
	private static final String TAG = "ResourceButton";
	private Workable resource;

	public ResourceButton(Workable resource)
	{
		this.resource = resource;
		setMessage(resource.toString());
		setImage(resource.getIconImage());
		setPaint(Palette.getPaint(Paint.Align.RIGHT, Color.WHITE));
		setPressOn(MotionEvent.ACTION_DOWN);
		setDoubleClick(false);
	}

	public boolean doAction()
	{
		Log.v(TAG, "Starting to place a " + this.resource);
		ResourcePlacer rp = ResourcePlacer.getInstance();
		try
		{
			// A new instance of the resource's runtime class is made by reflection, so that class
			// needs an accessible no-argument constructor. If creation fails, this returns false
			// before any UI state changes.
			rp.setPendingResource((Workable) this.resource.getClass().newInstance());
		}
		catch (InstantiationException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			return false;
		}
		// Area borders are switched on for every area while the player is choosing where to put
		// the resource.
		Settings.showAllAreaBorders = true;
		UI ui = UI.getInstance();
		// Build sits at the bottom right and Cancel at the bottom left, while the top-right slot
		// is cleared.
		ui.setBottomRightButton(BuildButton.getInstance());
		ui.setBottomLeftButton(CancelButton.getInstance());
		ui.setTopRightButton(null);
		// The hint is shown with a duration value of 2000.
		InfoMessage.getInstance().setMessage(PRESS_WHERE_TO_BUILD, 2000);

		return true;
	}

	public String toString()
	{
		if (this.resource == null)
		{
			// Throws when no resource is set, instead of building a string around null.
			throw new IllegalStateException(" assocBuilding == null ");
		}
		return this.resource.toString() + " Button";
	}

	/**
	 * @return the resource
	 */
	public Workable getResource()
	{
		return this.resource;
	}

	/**
	 * @param assocBuilding the resource to set
	 */
	public void setBuilding(Workable assocBuilding)
	{
		this.resource = assocBuilding;
	}

	@Override
	public void deconstruct()
	{}
}
