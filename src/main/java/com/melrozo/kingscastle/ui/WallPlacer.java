package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.WallBuilder;
import com.melrozo.kingscastle.map.level.WallBuilderParams;
import com.melrozo.kingscastle.map.level.WallBuilderParams.WallType;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.ui.buttons.BuildButton;
import com.melrozo.kingscastle.ui.buttons.CancelButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Used to build walls 
 * 
 */
public class WallPlacer {

	private static final String	START		= "Start";
	private static final String	END			= "End";

	@SuppressWarnings("unused")
	private static final String	TAG			= "WallPlacer";

	private final Paint			yellowCenter = new Paint();
	/**
	 * -1,-1 marks "no point set"; paint skips the label and line while either coordinate is -1.
	 */
	private final Vector		startPoint	= new Vector( -1, -1);
	private final Vector		endPoint	= new Vector( -1, -1);
	private final Vector		mapRelStartPoint=new Vector(-1,-1); 
	private final Vector		mapRelEndPoint=new Vector(-1,-1); 
	private final Vector		temp	= new Vector();
	private final WallBuilderParams  params=new WallBuilderParams();
	private static WallPlacer	wallBuilder;
	/**
	 * -1 means no pointer owns the drag, so any pointer may start one; after touch down only that
	 * pointer is followed.
	 */
	private int					pointerID	= -1;
	private boolean				wallBuildingStarted;
	private WallType							wallType;
	private ArrayList<Worker>	workers;
	private final ArrayList<Building>	wallsToDisplay=new ArrayList<Building>();
	private boolean						displayWallOutLine=false;

	/**
	 * @return The singular instance.
	 */
	public static WallPlacer getInstance() {
		// Created lazily; the paint's text size and font are read from Rpg only on this first
		// call.
		if (wallBuilder == null) {
			wallBuilder = new WallPlacer();
			wallBuilder.yellowCenter.setColor(Color.YELLOW);
			wallBuilder.yellowCenter.setTextAlign(Align.CENTER);
			wallBuilder.yellowCenter.setTextSize(Rpg.getTextSize());
			Rpg.applyDTFont(wallBuilder.yellowCenter);
		}
		return wallBuilder;
	}

	/**
	 * Analyze touched to place walls with.
	 */
	public boolean analyzeTouchEvent(Input.TouchEvent e) {
		boolean acted = false;
		// Touches are only taken once startWallBuilding has run and a wall type is set; true tells
		// the caller the event was used.
		if ((this.pointerID == -1 || this.pointerID == e.pointer)
				&& this.wallBuildingStarted && wallType!=null) {
			// 0: touch down, 2: dragged, 1: touch up
			if (e.type == 0) {
				// Both points start on the same spot, so the line has zero length until the finger
				// drags.
				this.pointerID = e.pointer;
				startWallHere(e.x, e.y);
				endWallHere(e.x, e.y);
			} else if (e.type == 2) {
				endWallHere(e.x, e.y);
			} else if (e.type == 1) {
				// On touch up the walls are worked out and the Build and Cancel buttons appear.
				endWallHere(e.x, e.y);
				showBuildButton();
				showCancelButton();
				displayWallOutline();
			}
			acted = true;
		}
		return acted;
	}

	/**
	 * Paints the Walls and labels them.
	 */
	public void paint(Graphics g) {
		if (this.startPoint.x != -1 && this.startPoint.y != -1) {
			g.drawString(START, startPoint.getIntX(), startPoint.getIntY(), this.yellowCenter);
		}
		if (this.endPoint.x != -1 && this.endPoint.y != -1) {
			g.drawString(END, endPoint.getIntX(), endPoint.getIntY(), this.yellowCenter);
			//TODO: make a vector to clean this up.
			g.drawLine(startPoint.getIntX(), startPoint.getIntY(), endPoint.getIntX(), endPoint.getIntY(), this.yellowCenter.getColor(),2);
		}
		if(displayWallOutLine){
			for(Building b: wallsToDisplay){
				// temp is reused each frame; the image is centred on the wall's screen position.
				Rpg.getCoordinatesMapToScreen(b.getBuildingAnim().loc, temp);
				Image tempImage=b.getImage();
				if(tempImage!=null){
					g.drawImage(tempImage, temp.x -tempImage.getWidthDiv2(), temp.y -tempImage.getHeightDiv2(),yellowCenter);
				}
			}
		}
	}

	/**
	 * Called by build button, build walls.
	 */
	public boolean buildWalls() {
		// Walls are paid for in list order. Placement stops at the first one the player cannot
		// afford, so later walls are skipped. Walls that fail the collision check are passed over
		// and the loop goes on. Returns true whenever there were walls to try, even if none was
		// placed.
		if(wallsToDisplay!=null && !wallsToDisplay.isEmpty()){
			Player player=KingsCastle.player;
			boolean first=true;
			for(Building b: wallsToDisplay){
				if(player.canAfford(b.getCosts())){
					if(CollisionDetector.getInstance().checkPlaceable(b.loc)){
						PendingBuilding pb=PendingBuilding.getInstance(b);
						player.spendCosts(b.getCosts());
						ManagerManager.getInstance().add(pb);
						// The workers are given only the first wall that was placed.
						if(first && workers!=null){
							for(Worker w: this.workers){
								w.setJob(pb);
							}
							first=false;
						}
					}
				}else{
					break;
				}
			}
			CancelButton.getInstance().doAction();
			return true;
		}
		return false;
	}

	/**
	 * Works out the walls between the start and end points and shows their outlines.
	 */
	private void displayWallOutline() {
		// Old params and outlines are cleared first. wallsToDisplay is handed to params as the
		// list to build, and the loop below iterates it after getWalls runs.
		this.params.clear();
		// The old outlines leave the map (a wall built from one shows again once it stands).
		for(Building b: wallsToDisplay){
			b.getBuildingAnim().setOver(true);
		}
		this.wallsToDisplay.clear();
		Rpg.getCoordinatesScreenToMap(this.startPoint, this.mapRelStartPoint);
		Rpg.getCoordinatesScreenToMap(this.endPoint, this.mapRelEndPoint);
		this.params.setFromHere(this.mapRelStartPoint);
		this.params.setToHere(this.mapRelEndPoint);
		this.params.setWallsToBuild(wallsToDisplay);
		this.params.setTeam(KingsCastle.player.getTeamName());
		WallBuilder.getWalls(this.params);
		// Screen points and pointer are reset after conversion, so the Start/End labels and line
		// vanish once the outline shows.
		startPoint.set( -1, -1);
		endPoint.set( -1, -1);
		this.pointerID = -1;
		// The outline is only turned on when at least one wall came back.
		if(wallsToDisplay.size()!=0){
			for(Building b: wallsToDisplay){
				b.loadAnimation();
				b.getBuildingAnim().setVisible(true);
			}
			displayWallOutLine=true;
		}
	}

	private void showCancelButton() {
		UI.getInstance().setBottomLeftButton(CancelButton.getInstance());
	}

	/**
	 * Shows the build button.
	 */
	private void showBuildButton() {
		UI.getInstance().setBottomRightButton(BuildButton.getInstance());
	}

	/**
	 * Sets the type of wall to place.
	 */
	public boolean setWall(WallType wType){
		wallType=wType;
		return true;
	}
	
	/**
	 * Start wall building , place and drag to place wall.
	 * 
	 * @return false if wall building had already started.
	 */
	public boolean startWallBuilding(ArrayList<Worker> team_Workers_List, WallType wType) {
		boolean acted = false;
		// Only takes effect once until cancel() clears wallBuildingStarted.
		if (!this.wallBuildingStarted) {
			this.workers = team_Workers_List;
			this.wallBuildingStarted = true;
			this.wallType=wType;
			UI.getInstance().setBottomRightButton(null);
			acted = true;
		}
		return acted;
	}

	/**
	 * Start wallbuilding here
	 */
	public boolean startWallHere(int x, int y) {
		startPoint.set(x, y);
		return true;
	}

	/**
	 * Sets the spot to end bulding wall at, end point relative to screen
	 */
	public boolean endWallHere(int x, int y) {
		endPoint.set(x, y);
		return true;
	}

	/**
	 * Called when a pointer is no longer touching the screen. if anywhere.
	 * @param pointerID
	 */
	public void pointerLeftScreen(int pointerID) {
		// Only the pointer that owns the drag releases it.
		if(pointerID==this.pointerID){
			this.pointerID=-1;
		}
	}

	/**
	 * Cancel the building, check here to see if deselected.
	 */
	public void cancel() {
		// After this analyzeTouchEvent ignores touches until startWallBuilding is called again.
		this.pointerID=-1;
		this.endPoint.set( -1,-1);
		this.startPoint.set( -1,-1);
		this.wallBuildingStarted=false;
		this.displayWallOutLine=false;
		wallType=null;
		for(Building b: wallsToDisplay){
			b.getBuildingAnim().setOver(true);
		}
		wallsToDisplay.clear();
	}
}
