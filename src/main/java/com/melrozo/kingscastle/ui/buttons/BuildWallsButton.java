/*
 * Singleton button that starts wall placement. getInstance builds it once around a WallHorzB as
 * its associated building, and on every call it recaptures the level's currently selected workers.
 * The action hands those workers to WallPlacer with the small wall type and hides the right
 * scroller and the cost display.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint.Align;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzB;
import com.melrozo.kingscastle.livingThings.orders.Order;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.WallBuilderParams.WallType;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.WallPlacer;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

public class BuildWallsButton extends BuildingButton{
	
	@SuppressWarnings("unused")
	private static final String TAG="BuildWallsButton";
	
	private static BuildWallsButton buildWallsButton;
	
	private ArrayList<Worker> workers;
	private static final Image wallsIcon=Assets.loadImage(R.drawable.walls_icon);
	/**
	 * Static fields are set up when the class loads, so the icon is loaded and the wall object
	 * made before the first getInstance.
	 */
	private static Building smallWall=new WallHorzB();
	
	/**
	 * Creates the button if needed and collects the selected workers
	 * that will build the walls.
	 * @return the singular instance.
	 */
	public static BuildWallsButton getInstance(){
		if(buildWallsButton==null){
			buildWallsButton=new BuildWallsButton();
			Buildings assocBuilding=smallWall.getBuildingsName();
			buildWallsButton.setPaint(Palette.getPaint(Align.RIGHT,Color.WHITE));
			buildWallsButton.setBuilding(smallWall);
			buildWallsButton.setAssocBuilding(assocBuilding);
			buildWallsButton.setMessage("Build Walls");
			buildWallsButton.setImage(wallsIcon);
			buildWallsButton.setVisible(true);
		}
		Level level = KingsCastle.level;
		// A fresh list is built on each call, so the workers are the ones selected when the button
		// was last fetched, not when it is pressed.
		buildWallsButton.workers = Order.getWorkersFrom(level.getSelectedUnits(), new ArrayList<Worker>());
		LivingThing lt = level.getSelectedUnit();
		// The single selected unit is added too when it is a Worker.
		if (lt != null && lt instanceof Worker) {
			buildWallsButton.workers.add((Worker) lt);
		}
		return buildWallsButton;
	}

	@Override
	public boolean doAction() {
		// If wall placement has already started, WallPlacer ignores this call and keeps its
		// earlier workers, yet the scroller and cost display are still cleared and true is
		// returned.
		WallPlacer.getInstance().startWallBuilding(this.workers,WallType.SMALL);
		UI ui=UI.getInstance();
		ui.setRightScroller(null);
		CostDisplay.getInstance().setCostToDisplay(null);
		return true;
	}

}
