/*
 * Abstract base for a playable map. It sizes the map, builds the path-finding and fog grids and
 * the background, runs each game tick with a periodic auto-save, and tracks what the player has
 * selected. With the LevelParams constructor, setLevelParams fixes width and height and builds the
 * grids before init() builds the background. The no-arg constructor leaves both steps to the
 * caller, and init() throws until setLevelParams has run. act() drives the managers, the grid work
 * queue and auto-save, and save() pauses the level and managers around the write and resumes them
 * afterwards. Most selection setters clear every earlier selection first, so normally only one
 * kind of selection is held at once.
 */
package com.melrozo.kingscastle.map.level;

import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;

import com.melrozo.framework.Music;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.GameElementUtil;
import com.melrozo.kingscastle.livingThing.army.squads.Squad;
import com.melrozo.kingscastle.livingThing.army.squads.SquareFormation;
import com.melrozo.kingscastle.livingThings.Humanoid;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.movingTechnique.pathing.AStarPathFinder;
import com.melrozo.kingscastle.movingTechnique.pathing.Grid;
import com.melrozo.kingscastle.movingTechnique.pathing.GridWorker;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastle.ui.MessageScreen;
import com.melrozo.kingscastle.ui.SelectedBuildingUI;
import com.melrozo.kingscastle.ui.SelectedUnitUI;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastle.GameState;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.io.BufferedWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public abstract class Level {

	/** This tag is added on to the save game name for the auto save */
	public static String autoSaveTag = "-autosave";
	/** This is width of the level */
	public int width = 200;
	/** This is the height of the level */
	public int height = 200;
	protected float dp = Rpg.getDp();
	protected ResourceAmounts resourceAmounts;
	protected LevelSizes levelSize;
	protected LevelTypes levelType;
	
	/** The background */
	protected Background background;
	
	private boolean firstTimeCreate = true;
	
	/**
	 * Volatile so a value set through setReady on one thread is seen by isReady on another.
	 */
	protected volatile boolean ready;
	
	protected boolean fromSavedState = false;

	protected LivingThing selectedBuilding;
	
	protected boolean hasFinallyInited = false;

	/**
	 * Set only at the end of setLevelParams; init() refuses to run while it is false.
	 */
	protected boolean hasSetLevelParams = false;

	protected LivingThing selectedUnit;

	private boolean gameOver = false;
	
	/** This is the path finding Grid */
	private Grid grid;
	/**
	 * Built in setLevelParams; onStart and onResume start its work and onPause pauses it.
	 */
	private FogGridWrapper fogGrid;

	/**
	 * The unit and building setters also point this at the same object, so clearing either
	 * selection deselects it.
	 */
	private GameElement selectedThing;

	/** Auto saves every 4 minutes */
	protected long nextAutoSave;
	/** True while the level is being saved */
	private boolean saving;
	/** True while an auto save is running */
	private boolean autoSaving;
	/**
	 * Time in milliseconds of the last successful save; left unchanged when a save fails.
	 */
	private long lastSavedAt;
	/** The name of the saved game */
	private String saveGameName;

	/**
	 * Null means no group; getSelectedUnits turns an empty list into null.
	 */
	protected ArrayList<LivingThing> selectedUnits;

	protected Squad selectedSquad;
	
	/**
	 * Sets no params and calls no init(), so grid, fogGrid and background stay null until
	 * setLevelParams and then init() are called.
	 */
	public Level(){
		inGameMusic = loadMusic();
	}

	/**
	 * Constructor
	 */
	public Level(LevelParams lp) {

		// Must come before init(), which checks hasSetLevelParams and sizes the Background from
		// the width and height chosen here.
		setLevelParams(lp);

		inGameMusic = loadMusic();
		
		init();
	}
	
	/**
	 * Sets the level params
	 * @param lp
	 */
	public void setLevelParams(LevelParams lp){
		resourceAmounts = lp.getResourceAmount();
		levelSize = lp.getLevelSize();
		levelType = lp.getLevelType();
		
		// Maps the size to a square map: LARGE gives 250 by 250 and TINY gives 100 by 100, while
		// MEDIUM and any other value give 200 by 200. A null size throws NullPointerException
		// here.
		switch(levelSize){
		case LARGE:
			setWidth(250);
			setHeight(250);
			break;
		case SMALL:
			setWidth(150);
			setHeight(150);
			break;
		case TINY:
			setWidth(100);
			setHeight(100);
			break;	
		case MEDIUM:
		default:
			setWidth(200);
			setHeight(200);
			break;
		}
		
		// Rpg.sixTeenDp truncated to an int is passed to both Grid and FogGridWrapper; the fog
		// grid also receives twice the unrounded value.
		int sixDpInt = (int) Rpg.sixTeenDp;
		grid = new Grid(getWidth(), getHeight(), sixDpInt);
		// Inter and AStarPathFinder receive the new grid and its dimensions here, so these calls
		// must run after the size switch.
		Inter.setGrid(grid);
		AStarPathFinder.initializeGrids(getWidth(), getHeight());
		
		float sixteenDpX2 = Rpg.sixTeenDp * 2;
		fogGrid = new FogGridWrapper(getWidth(), getHeight(),
				Rpg.getWidth(), Rpg.getHeight(),
				sixDpInt, sixteenDpX2);
		
		hasSetLevelParams = true;
	}
	
	/**
	 * Loads a looping track. Any exception while loading is printed and yields null, which
	 * startMusic and stopMusic skip, so the level runs silently.
	 */
	private Music loadMusic(){
		Music ret;
		try {
			ret = Rpg.getGame().getAudio()
					.createMusic("castlecall.mp3");
			ret.setLooping(true);
		} catch (Exception e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	protected boolean timeToCheck() {
		return false;
	}
	
	public abstract void loadLevel();
	
	/**
	 * The subclass's loadLevel runs before the managers' finalInit.
	 */
	public void finalInit() {
		loadLevel();
		ManagerManager.getInstance().finalInit();
	}
	
	/**
	 * Auto save check runs every tick. Outside InGamePlay it retries 10000 ms (10 s) later; a save
	 * of 240000 ms (4 min) follows success. A failed or skipped save is tried again 10000 ms
	 * later.
	 */
	public void act() {
		// On every tick the managers act and queued grid work runs before the auto-save check.
		ManagerManager.getInstance().act();
		GridWorker.workTheQueue(grid);
		
		// nextAutoSave starts at 0 until onStart sets it, so an act() before onStart triggers the
		// check on the first tick.
		if(nextAutoSave < System.currentTimeMillis()){
			// save() reads this flag to pick the auto-save name. The finally resets it even when
			// save throws, so a later manual save uses the plain name.
			autoSaving = true;
			try{
				if(Rpg.getGame().getState() != GameState.InGamePlay){
					nextAutoSave = System.currentTimeMillis() + 10000;
				}else{
					nextAutoSave = System.currentTimeMillis() + 10000;
					// When the game is over, save() sets nextAutoSave to Long.MAX_VALUE and
					// returns false. The 240000 ms line is then skipped and auto-save never fires
					// again.
					if(save()){
						nextAutoSave = System.currentTimeMillis() + 240000;
					}
				}
			}finally{
				autoSaving = false;
			}
		}
	}
	
	/**
	 * Saves and returns to the current game state
	 * @return
	 */
	public boolean save() {
		return save(Rpg.getGame().getState());
	}
	
	/**
	 * Returns the bool if the save was successful.
	 * @return
	 */
	public boolean save(GameState stateToReturnTo) {
		boolean ret = false;
		// While a save is already in progress this returns false at once, without touching
		// nextAutoSave or the game state.
		if(!saving){
			KingsCastle kc = Rpg.getGame();
			
			if(ManagerManager.getInstance().getTeamManager().isGameOver()){
				// can't save now because the game is over
				nextAutoSave = Long.MAX_VALUE;
			}else{
				saving = true;
				try {
					InfoMessage.getInstance().setMessage("Saving Game...", 10000);
					// The level is paused before writing; onPause also pauses the managers, fog,
					// UI and music.
					kc.setState(GameState.PausedInGame);
					onPause();
					UI.getInstance().onPause();
					// Auto saves go to the game name plus autoSaveTag, so they never share a name
					// with a manual save.
					if(autoSaving){
						kc.saveThisLevel(this, getSavedGameName()
								+ autoSaveTag);
					}
					else{
						kc.saveThisLevel(this, getSavedGameName());
					}
					lastSavedAt = System.currentTimeMillis();
					InfoMessage.getInstance().setMessage("Save Success", 2000);
					ret = true;
				} catch (Exception e) {
					ret = false;
					e.printStackTrace();
				} finally {
					// Runs on both success and failure: it restores the requested state, clears
					// saving, and resumes the managers, UI and level. ManagerManager.onResume is
					// called here because the level's onResume does not resume the managers.
					kc.setState(stateToReturnTo);
					saving = false;
					ManagerManager.getInstance().onResume();
					UI.getInstance().onResume();
					onResume();
				}
			}
		}
		return ret;
	}

	public void onStart() {
		// The first auto-save check comes 24000 ms (24 s) after start; act() sets the later
		// intervals.
		nextAutoSave = System.currentTimeMillis() + 24000;
		Team playersTeam = KingsCastle.player.getTeam();
		RectF onScreen = Rpg.getGame().getGameScreen().getOnScreen();
		// Fog work starts from the player team's army, the getBm() result and the current
		// on-screen rectangle.
		fogGrid.startWorkingFog(playersTeam.getAm().getArmy(), playersTeam.getBm(), onScreen);
	}
	
	public void onResume() {
		// init fogofwar 
		Team playersTeam = KingsCastle.player.getTeam();
		RectF onScreen = Rpg.getGame().getGameScreen().getOnScreen();
		fogGrid.startWorkingFog(playersTeam.getAm().getArmy(), playersTeam.getBm(), onScreen);

		// Music restarts only when Settings.muteMusic is false; the fog restarts either way.
		if(!Settings.muteMusic){
			startMusic();
		}		
	}
	
	/**
	 * Counterpart of onResume, except that it also pauses the managers, which onResume leaves to
	 * its caller.
	 */
	public void onPause() {
		ManagerManager.getInstance().onPause();
		fogGrid.pause();
		UI.getInstance().onPause();
		stopMusic();
	}
	
	public void onStop(){
		UI.getInstance().onStop();
	}
	
	public void closeLevel(){
	}
	
	/**
	 * Assigned by both constructors; null when loading failed.
	 */
	private final Music inGameMusic;	
	
	public void startMusic(){
		if(inGameMusic != null){
			inGameMusic.play();
		}
	}

	public void stopMusic(){
		if(inGameMusic != null){
			inGameMusic.pause();
		}
	}
	
	public Squad getSelectedSquad(){
		return selectedSquad;
	}
	
	public ResourceAmounts getResourceAmounts() {
		return resourceAmounts;
	}

	public void setResourceAmounts(ResourceAmounts resourceAmounts) {
		this.resourceAmounts = resourceAmounts;
	}

	public LevelSizes getLevelSize() {
		return levelSize;
	}

	public void setLevelSizes(LevelSizes levelSizes) {
		this.levelSize = levelSizes;
	}

	public LevelTypes getLevelType() {
		return levelType;
	}

	public void setLevelType(LevelTypes levelType) {
		this.levelType = levelType;
	}
	
	public GameElement getSelectedThing(){
		return selectedThing;
	}

	public LivingThing getSelectedBuilding() {
		// Re-marks the building as selected on every call, so this getter has a side effect, and
		// somethingIsSelected triggers it too.
		if(selectedBuilding != null){
			selectedBuilding.setSelected(true);
		}
		
		return selectedBuilding;
	}
	

	
	
	/**
	 * Returns the selected soldier or null if none are selected
	 * @return
	 */
	public ArrayList<LivingThing> getSelectedUnits(){
		// An empty list is turned into null here so callers only need a null check.
		if(selectedUnits != null && selectedUnits.size() == 0){
			selectedUnits = null;
		}
		return selectedUnits;
	}
	
	public boolean singleMoveableThingIsSelected() {
		boolean ret = getSelectedUnit() != null;
		return ret;
	}
	
	public boolean somethingIsSelected(){
		// Goes through the getters, which also re-assert the selected flag on the single unit and
		// the building.
		return (getSelectedThing() != null 
				|| getSelectedUnits() != null
				|| getSelectedUnit() != null || getSelectedBuilding() != null
				|| getSelectedSquad() != null);
	}
	
	/**
	 * Returns true if there are multiple things selected. This doesn't include
	 * buildings, which should only have one selected.
	 * @return
	 */
	public boolean multipleThingsAreSelected(){
		boolean ret = getSelectedUnits() != null 
		|| getSelectedSquad() != null;
		return ret;
	}
	
	/**
	 * Prefixes for the description strings that setSelected returns.
	 */
	private static final String selUnit = "Set selected unit to ",
	selBuild = "Set selected building to ",
	selThing = "Set selected thing to ";
	
	/**
	 * Sets a single LivingThing as selected. This will also unselect other selected things.
	 * @param lt
	 */
	public String setSelected(LivingThing lt) {
		String ret;
		// A Building takes the building path and any other non-null LivingThing takes the unit
		// path. Only null reaches the last branch, which clears selectedThing and returns "Set
		// selected thing to null".
		if(lt instanceof Building){
			setSelectedBuilding(lt);
			ret = selBuild + lt;
		}else if(lt instanceof LivingThing){
			setSelectedUnit(lt);
			ret = selUnit + lt;
		}else{
			setSelectedThing(lt);
			ret = selThing + lt;
		}
		return ret;
	}

	/**
	 * Unlike the other setters it does not call clearSelected, so any unit, building, group or
	 * squad selection stays in place; only the previous selectedThing is deselected.
	 */
	public void setSelectedThing(GameElement ge){
		if(selectedThing != null){
			selectedThing.setSelected(false);
		}
		selectedThing = ge;
		if(selectedThing != null){
			selectedThing.setSelected(true);
		}
	}
	
	/**
	 * Sets whether or not a group is selected.
	 * @param lts
	 */
	public void setSelected(ArrayList<LivingThing> lts) {
		setSelectedUnits(lts);
		
	}

	
	public void setSelectedUnit(LivingThing u) {
		// Clears every other selection first, so passing null just deselects everything.
		clearSelected();
		selectedUnit = u;
		selectedThing = u;
		if (selectedUnit != null) {
			SelectedUnitUI.setSelectedUnit(selectedUnit);
			// When the unit belongs to a squad, its troops are highlighted as well.
			if(selectedUnit.getSquad() != null){
				selectedUnit.getSquad().highlightTroops(true);
			}
			selectedUnit.setSelected(true);
			selectedUnit.setSelectedColor(Color.YELLOW);
		}
	}
	
	public void setSelectedUnits(ArrayList<LivingThing> soldiers) {
		// The caller's list is stored as is, so later removals in setUnSelected change that same
		// list. An empty list is stored but reads back as null.
		clearSelected();
		if (soldiers != null) {
			for (LivingThing lt : soldiers) {
				lt.setSelected(true);
				lt.setSelectedColor(Color.YELLOW);
			}
			selectedUnits = soldiers;
		}
	}
	
	public void setSelectedBuilding(LivingThing b) {
		clearSelected();
		selectedBuilding = b;
		selectedThing = b;
		if (selectedBuilding != null) {
			// The cast needs a Building and any other LivingThing throws ClassCastException;
			// setSelected only routes Buildings here.
			SelectedBuildingUI.setSelectedBuilding((Building) b);
			selectedBuilding.setSelected(true);
			selectedBuilding.setSelectedColor(Color.YELLOW);
		}
	}
	
	public void setSelectedSquad(Squad s){
		clearSelected();
		selectedSquad = s;
		if(selectedSquad != null){
			selectedSquad.setSelected(true);
		}
	}
	
	/**
	 * Clears all selected units from all type, including Squads
	 */
	public void clearSelected() {
		// selectedThing may be the same object as selectedUnit or selectedBuilding, so that object
		// can get setSelected(false) twice before both references are nulled.
		if(selectedThing != null){
			selectedThing.setSelected(false);
			selectedThing = null;
		}
		if (selectedBuilding != null) {
			selectedBuilding.setSelected(false);
			selectedBuilding = null;
		}
		if (selectedUnit != null) {
			selectedUnit.setSelected(false);
			// Deselecting a unit also deselects its squad.
			if (selectedUnit.getSquad() != null) {
				selectedUnit.getSquad().setSelected(false);
			}
			selectedUnit = null;
		}
		if (selectedUnits != null) {
			for (LivingThing lt : selectedUnits) {
				lt.setSelected(false);
			}
			selectedUnits = null;
		}
		if (selectedSquad != null) {
			selectedSquad.setSelected(false);
			selectedSquad = null;
		}
	}
	
	public void clearSelectedBuilding() {
		// Unlike clearSelected, this and clearSelectedUnit leave selectedThing untouched, so
		// getSelectedThing can still return the object.
		if (selectedBuilding != null) {
			selectedBuilding.setSelected(false);
			selectedBuilding = null;
		}
	}

	public void clearSelectedUnit() {
		if (selectedUnit != null) {
			selectedUnit.setSelected(false);
			selectedUnit = null;
		}
	}
	
	public void clearSelectedUnits() {
		if (selectedUnits != null) {
			for (LivingThing u : selectedUnits) {
				u.setSelected(false);
			}
			selectedUnits = null;
		}
	}
	
	/**
	 * Removes the item
	 * @param ge
	 */
	public synchronized void setUnSelected(GameElement ge) {
		// Removes the element from whichever slot holds it. If it is the single selected unit, the
		// group list is not checked. Otherwise it is also removed from selectedUnits, and a group
		// of one that loses it becomes null.
		if(ge != null){
			if (selectedUnit == ge) {
				selectedUnit = null;
				if (selectedThing == ge) selectedThing = null;
				ge.setSelected(false);
			} else {
				if (selectedBuilding == ge) {
					selectedBuilding = null;
					if (selectedThing == ge) selectedThing = null;
					ge.setSelected(false);
				} else if(selectedThing == ge){
					selectedThing = null;
					ge.setSelected(false);
				}
				if (selectedUnits != null) {
					boolean removed = selectedUnits.remove(ge);
					if (removed) {
						ge.setSelected(false);
					}
					if (selectedUnits.isEmpty()) {
						selectedUnits = null;
					}
				}
			}
		}
	}
	
	public LivingThing getSelectedUnit() {
		// Like getSelectedBuilding, this re-marks the unit as selected on each call.
		if (selectedUnit != null) {
			selectedUnit.setSelected(true);
		}
		return selectedUnit;
	}
	
	public void moveSelected(Vector inDirection) {
		if (getSelectedUnit() != null) {
			getSelectedUnit().walkToAndStayHereAlreadyCheckedPlaceable(null);
			// this is after walk it will override
			getSelectedUnit().getLegs().act(inDirection,true);
		}
	}
	
	/**
	 * Moves all selected units around in a formation
	 * 
	 * @param dest
	 */
	public boolean moveSelectedUnits(Vector dest) {
		// A unit group takes precedence over a squad; with neither selected it returns false.
		boolean ret = false;
		if(getSelectedUnits() != null){
			ret = SquareFormation.staticMoveTroops(getSelectedUnits(), dest);
		}else if(getSelectedSquad() != null){
			ret = getSelectedSquad().setGroupHere(dest);
		}

		return ret;
	}
	
	/**
	 * Moves the given units towards dest, each offset by its distance to their average location
	 * 
	 * @param dest
	 */
	public void moveThese(ArrayList<LivingThing> these, Vector dest) {
		if(these != null && dest != null)
		{
			// Each target is dest plus (average minus own location). With add and minus as
			// componentwise sum and difference, an average of (10,10), a unit at (12,10) and dest
			// (50,50) give (48,50).
			Vector avgVector = GameElementUtil.getAverageLoc(these);
			for (LivingThing lt : these) {
				lt.walkToAndStayHere(new Vector(dest).add(new Vector(
						avgVector).minus(lt.loc)));
			}
		}
	}
	
	public void makeSelectedAttackInDirectionUnitVector(Vector inDirectionUnitVector){
		// The selected unit must be a Humanoid, or the cast throws ClassCastException.
		if (getSelectedUnit() != null){
			((Humanoid)getSelectedUnit()).getArms().actFromUnitVector(inDirectionUnitVector);
		}
	}
	public void makeSelectedAttackInDirection(Vector inDirectionTowards){
		// The direction is the target minus the unit's location, reduced to a unit vector before
		// the arms act; the same Humanoid cast applies.
		if (getSelectedUnit() != null){
			((Humanoid)getSelectedUnit()).getArms().act
			(inDirectionTowards.minus(getSelectedUnit().loc).getUnitVector());					
		}
	}
	

	public boolean isFirstTimeCreated() {
		return firstTimeCreate;
	}
	
	public void setFirstTimeCreated(boolean b){
		firstTimeCreate = b;
	}
	
	public boolean isReady(){
		return ready;
	}
	
	public void setReady(boolean b){
		ready = b;
	}
	
	/**
	 * From <code>Background</code>
	 * @param x
	 * @param y
	 * @return
	 */
	public Vector getCoordinatesMapToScreen(float x, float y){
		// Requires background, which is null after nullify() until init() builds a new one; the
		// pixel-size getters have the same need.
		return getBackground().getScrollingBackground().getCoordinatesMapToScreen(x, y);
	}
	
	/**
	 * From <code>Background</code>
	 * @param x
	 * @param y
	 * @return
	 */
	public Vector getCoordinatesScreenToMap(float x, float y){
		return getBackground().getScrollingBackground().getCoordinatesScreenToMap(x, y);
	}

	public void readyForChangeOver() {
		nullify();
	}
	
	public void nullify() {
		// Drops the selection references without calling setSelected(false) on them, and leaves
		// selectedThing set.
		selectedBuilding = null;
		selectedUnit = null;
		selectedUnits = null;
		selectedSquad = null;

		// The background is released and dropped, so init() must run again before any call that
		// uses the background.
		if(background != null){
			background.nullify();
			background = null;
		}
	}
	
	public boolean isFromSavedState(){
		return fromSavedState;
	}
	
	public void setFromSavedState(boolean b){
		fromSavedState = b;
	}
	
	public void saveYourSelf(BufferedWriter writer) throws IOException{
		// Writes <Level>, then the lines from saveExtraInformation, then </Level>, each followed
		// by a newline.
		String openingTag = "<Level>";
		writer.write(openingTag, 0, openingTag.length());
		writer.newLine();
		
		saveExtraInformation(writer);
		
		String closingTag = "</Level>";
		writer.write(closingTag, 0, closingTag.length());
		writer.newLine();
	}
	
	protected void saveExtraInformation(BufferedWriter writer) throws IOException{
		// Default body, so the Level element is never empty; subclasses may override it to write
		// their own data.
		String extra = "<Filler/>";
		writer.write(extra);
		writer.newLine();
	}
	
	protected HashMap<String, String> extras;
	
	public void loadExtras(Bundle extras){
		
	}
	
	public Background getBackground(){
		return background;
	}
	
	public void setBackground(Background b){
		background = b;
	}
	
	
	public int getLevelWidthInPx() {
		return getBackground().getWidthInPx();
	}
	
	public int getLevelHeightInPx() {
		return getBackground().getHeightInPx();
	}

	public int getWidth(){
		return width;
	}
	public int getHeight(){
		return height;
	}
	
	public void setWidth(int width){
		this.width = width;
	}
	
	public void setHeight(int height){
		this.height = height;
	}
	
	public MessageScreen getInitialMessageScreen(){
		return null;
	}
	
	public void init()
	{
		// Calling init() again builds a fresh Background that replaces the current one.
		if(!hasSetLevelParams){
			throw new IllegalStateException("Level Params have not been set yet!");
		}
		// must init after width and height have been set
		background = new Background(getWidth(), getHeight());
	}
	
	/**
	 * Returns true if the game is over.
	 * @return
	 */
	public boolean isGameOver() {
		return gameOver;
	}
	
	public void setGameOver(boolean b) {
		gameOver = b;
	}

	public Grid getGrid() {
		return grid;
	}

	public FogGridWrapper getFogGrid() {
		return fogGrid;
	}
	
	public void setSaveGameName(String saveFileName){
		saveGameName = saveFileName;
	}
	
	public String getSavedGameName(){
		// Built once and cached: the team's race name, a space, and today's date in the device's
		// short date format, with / and \ replaced by - so the name holds no path separators.
		// Later calls reuse the cached name even after the date changes.
		if(saveGameName == null){
			Team team = KingsCastle.player.getTeam();
			saveGameName = team.getRace().getRace().toString() + " ";

			DateFormat format = android.text.format.DateFormat.getDateFormat(Rpg.getGame());
			Date date = new Date(System.currentTimeMillis());
			String dateStr = format.format(date);
			
			// make it so no file seperator chars are in string
			dateStr = dateStr.replace("\\", "-");
			dateStr = dateStr.replace("/", "-");
			
			saveGameName += dateStr;
		}
		return saveGameName;
	}

	public long getLastSavedAt() {
		return lastSavedAt;
	}

	public void setLastSavedAt(long lastSavedAt) {
		this.lastSavedAt = lastSavedAt;
	}
}
