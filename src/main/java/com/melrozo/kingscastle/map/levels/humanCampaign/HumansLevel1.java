/*
 * Builds the first human campaign map: a small normal-type map with medium resources, the human
 * player's walled base at the map center, and undead bases in start areas around it. Each
 * constructor creates the level screen, then objectives bound to that screen, then calls init().
 * On a fresh game, loadLevel works in this order: it creates and registers the human player,
 * places its base through setUpHumanPlayer (which gets its walls and towers from
 * setUpHumanWallsAndTowers), creates an undead team and places its base with
 * loadTeamStartLocations, spawns resources around all base centers, and sends workers to jobs.
 * Fresh and restored loads both end by centering the view on the player's town center.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.graphics.RectF;
import android.util.Log;

import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Barracks;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Church;
import com.melrozo.kingscastle.livingThings.buildings.GuardTower;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.buildings.UndeadBarracks;
import com.melrozo.kingscastle.livingThings.buildings.UndeadChurch;
import com.melrozo.kingscastle.livingThings.buildings.UndeadGuardTower;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.LevelSizes;
import com.melrozo.kingscastle.map.level.LevelTypes;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.WallBuilder;
import com.melrozo.kingscastle.map.level.WallBuilderParams;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawnerParams;
import com.melrozo.kingscastle.map.level.levelTypes.TeamSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.TreeSpawningParams;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.HumanPlayer;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.TeamManager;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class HumansLevel1 extends HumanCampaignLevel {
	/**
	 * Every constructor passes these fixed params to the superclass, whichever constructor runs.
	 */
	private static final LevelParams staticParams;
	static {
		staticParams = new LevelParams();
		staticParams.setLevelSize(LevelSizes.SMALL);
		staticParams.setLevelType(LevelTypes.NORMAL);
		staticParams.setResourceAmount(ResourceAmounts.MEDIUM);
	}
	private static final String TAG = "HumansLevel1";
	public HumansLevel1() {
		super(staticParams);
		this.levelNumber = 1;
	
		// The screen is built before the objectives because the objectives constructor receives
		// it, cast to HumanLevel1Screen; init() runs only after both exist.
		screen = new HumanLevel1Screen();
		objectives = new HumanLevel1Objectives(ManagerManager.getInstance(), (HumanLevel1Screen)screen);
		init();
	}
	@SuppressWarnings("unused")
	public HumansLevel1(LevelParams levelParams) {
		super(staticParams);
		this.levelNumber = 1;
	
		screen = new HumanLevel1Screen();
		objectives = new HumanLevel1Objectives(ManagerManager.getInstance(), (HumanLevel1Screen)screen);
		init();
	}
	public HumansLevel1(boolean fromSavedState, LevelParams levelParams) {
		super(staticParams);
		this.levelNumber = 1;
		screen = new HumanLevel1Screen();
		objectives = new HumanLevel1Objectives(ManagerManager.getInstance(), (HumanLevel1Screen)screen);
		// The saved-state flag is set before init() so it is in place when init runs; loadLevel
		// later reads it to decide whether to build a fresh map.
		setFromSavedState(fromSavedState);
		init();
	}
	/**
	 * Requires hasSetLevelParams; without it the IllegalStateException below is caught and
	 * rethrown by the handler at the end of the method.
	 */
	@Override
	public void loadLevel() {
		Log.d(TAG, "start of loadLevel()");
		try {
			if (!hasSetLevelParams){
				throw new IllegalStateException("Level Params have not been set yet!");
			}
			// Only a fresh game builds teams, units and resources; a restored game goes straight
			// to centering the view.
			if (!fromSavedState){
				Log.d(TAG, "not from saved state");
				// Map size in pixels comes from the background grid, and every placement below is
				// measured from its center.
				int widthInPx = this.background.getGidBackground().getWidthInPx();
				int heightInPx = this.background.getGidBackground().getHeightInPx();
				KingsCastle game = Rpg.getGame();
				ManagerManager mm = ManagerManager.getInstance();
				TeamManager tm = mm.getTeamManager();
				// Collects every base center, the human's first and then the undead ones, so the
				// resource spawner can take them into account.
				ArrayList<Vector> tcLocs = new ArrayList<Vector>();
				/*PLAYER SETUP*/
				Log.d(TAG, "pre setUpHumanPlayer");
				HumanPlayer player = new HumanPlayer(Races.HUMAN);
				
				// Set before the enemy setup, because the loop in loadTeamStartLocations and the
				// camera step below read KingsCastle.player to tell the human team apart.
				game.setPlayer(player);//this is my player for the level
				tcLocs.add(setUpHumanPlayer(player, widthInPx, heightInPx));
				
				
				// Adds these amounts to the player's stock through refundCosts, after the starting
				// units have already been charged to population.
				player.refundCosts(new Cost(1500,1500,1000,1000,0));
				Log.d(TAG, "post setUpHumanPlayer");
				/*SET UP ZOMBIE RAIDERS*/
				Team evilTeam = Team.getNewInstance(Races.UNDEAD, Difficulty.MEDIUM);
				// Registering the undead team lets loadTeamStartLocations, which walks the team
				// manager's teams, give it a base.
				tm.add(evilTeam);
				tm.add(evilTeam);
				
				Log.d(TAG, "pre loadTeamStartLocations()");
				// Start areas are picked inside that method with Math.random and an unseeded
				// Random, not from the seed argument.
				tcLocs.addAll(loadTeamStartLocations(ManagerManager.getInstance(), 0, widthInPx, heightInPx));
				Log.d(TAG, "post loadTeamStartLocations()");
				/* Load Resources */
				ResourceSpawnerParams params = new ResourceSpawnerParams();
				params.setMm(ManagerManager.getInstance());
				params.setResourceAmounts(this.resourceAmounts);
				params.setMapWidthInPx(widthInPx);
				params.setMapHeightInPx(heightInPx);
				params.setTcLocs(tcLocs);
				
				TreeSpawningParams treeParams = new TreeSpawningParams();
				ArrayList<RectF> noSpawnZones = new ArrayList<RectF>();
				// Keeps trees out of a band Rpg.fourHundDp to each side of the horizontal center,
				// running from the vertical center down to the bottom edge. Example: a 2000 x 2000
				// px map with fourHundDp at 400 px gives left 600, top 1000, right 1400, bottom
				// 2000.
				noSpawnZones.add(new RectF(widthInPx/2 - Rpg.fourHundDp, heightInPx/2 , widthInPx/2 + Rpg.fourHundDp, heightInPx));
				
				treeParams.setNoSpawnZones(noSpawnZones);
				params.setTreeParams(treeParams);
				Log.d(TAG, "pre ResourceSpawner.loadResources()");
				ResourceSpawner.loadResources(params);
				Log.d(TAG, "post ResourceSpawner.loadResources()");
				// Runs after loadResources, so workers look for work once resource nodes exist;
				// only Worker entries of the player's army are touched.
				for (LivingThing lt : player.getTeam().getAm().getArmy()){
					if (lt instanceof Worker){
						((Worker)lt).findNewJob();
					}
				}
				
				// The undead team's entry is taken out of the list returned by getTeams once its
				// base is placed; ArrayList.remove drops only the first matching entry.
				ArrayList<Team> teams = tm.getTeams();
				teams.remove(evilTeam);
			}
			
			// Runs for fresh and restored games alike and looks up the current player's team by
			// name.
			ListPkg<Building> bPkg = ManagerManager.getInstance().getTeamManager().
				getTeam(KingsCastle.player.getTeamName()).getBm().getBuildings();
			// The array and size are read under the package's lock so both come from the same
			// state; only the first size slots of list are valid.
			synchronized(bPkg){
				Building[] buildings = bPkg.list;
				int size2 = bPkg.size;
				for (int i = 0; i < size2; i++){
					Building tc = buildings[i];
					// Centers the view on the first town center found; if there is none, the view
					// stays where it was.
					if (tc instanceof TownCenter){
						this.background.setCenteredOn(((TownCenter) tc).loc);
						break;
					}
				}
			}
			
			Log.d(TAG, "end of loadLevel()");
		}catch(Exception e){
			e.printStackTrace();
			// Runtime exceptions are rethrown unchanged so their type survives; checked ones are
			// wrapped because loadLevel declares no checked exceptions.
			if (e instanceof RuntimeException){
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
	}
	/**
	 * 
	 * @param player Grab the newly created player from the main method and add it here.
	 * @return The location where the town-center was placed.
	 */
	private Vector setUpHumanPlayer(HumanPlayer player, int widthInPx, int heightInPx) {
		/* TEAM */
		Team team = Team.getNewInstance(player);
		// The team is created before the age change and is registered with the team manager before
		// any building or unit is added for it.
		player.advanceToAge(Age.BRONZE);
		ManagerManager mm = ManagerManager.getInstance();
		Resources.PersonalResources pr = player.getPersonalResources();
		mm.getTeamManager().add(team);
		/*BUILDINGS*/
		Vector tcLoc = new Vector(widthInPx/2, heightInPx/2);
		float sixtyFourDp = 64 * Rpg.getDp();
		
		Vector temp = new Vector(tcLoc);
		// The barracks starts two 64 dp steps up and to the left of the center; the church below
		// goes two steps down and to the left.
		temp.add(-2*sixtyFourDp, -2*sixtyFourDp);
		/*Barracks*/
		Barracks b = new Barracks(temp, team.getTeamName());
		b.updateArea();
		// The area is snapped to the sixTeenDp grid first, then loc is recomputed from the snapped
		// area so position and footprint agree.
		GridUtil.setProperlyOnGrid(b.area, Rpg.sixTeenDp);
		GridUtil.getLocFromArea(b.area, b.getPerceivedArea(), b.loc);
		mm.add(b);
		
		temp = new Vector(tcLoc);
		temp.add(-2*sixtyFourDp, 2*sixtyFourDp);
		/*Church*/
		Church c = new Church(temp, team.getTeamName());
		c.updateArea();
		GridUtil.setProperlyOnGrid(c.area, Rpg.sixTeenDp);
		GridUtil.getLocFromArea(c.area, c.getPerceivedArea(), c.loc);
		mm.add(c);
		
		/*WORKERS*/
		float fiftyDp = 50 * Rpg.getDp();
		float sixTeenDp = Rpg.sixTeenDp;
		// Fourteen workers are made in total: five on food and three each on gold, metal and wood,
		// all spawned on the same point left of and below the center.
		for (int count = 0; count < 5; count++){
			Worker worker = (Worker)player.getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
			worker.setLoc(tcLoc.x - fiftyDp, tcLoc.y + fiftyDp);
			worker.setTeam(team.getTeamName());
			worker.setResourceType(Workable.ResourceType.FOOD);
			boolean added = mm.add(worker);
			// Population is counted only for units the manager actually accepted, so a refused add
			// costs nothing.
			if (added){
				pr.incPopCurr(worker.getCosts().getPopCost());
			}
		}
		for (int count = 0; count < 3; count++){
			Worker worker = (Worker)player.getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
			worker.setLoc(tcLoc.x - fiftyDp, tcLoc.y + fiftyDp);
			worker.setTeam(team.getTeamName());
			worker.setResourceType(Workable.ResourceType.GOLD);
			boolean added = mm.add(worker);
			if (added){
				pr.incPopCurr(worker.getCosts().getPopCost());
			}
		}
		for (int count = 0; count < 3; count++){
			Worker worker = (Worker)player.getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
			worker.setLoc(tcLoc.x - fiftyDp, tcLoc.y + fiftyDp);
			worker.setTeam(team.getTeamName());
			worker.setResourceType(Workable.ResourceType.METAL);
			boolean added = mm.add(worker);
			if (added){
				pr.incPopCurr(worker.getCosts().getPopCost());
			}
		}
		for (int count = 0; count < 3; count++){
			Worker worker = (Worker)player.getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
			worker.setLoc(tcLoc.x - fiftyDp, tcLoc.y + fiftyDp);
			worker.setTeam(team.getTeamName());
			worker.setResourceType(Workable.ResourceType.WOOD);
			boolean added = mm.add(worker);
			if (added){
				pr.incPopCurr(worker.getCosts().getPopCost());
			}
		}
		/*SOLDIERS*/
		LivingThing w = player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
		w.setLoc(tcLoc.x - fiftyDp, tcLoc.y + fiftyDp);
		w.setTeam(team.getTeamName());
		boolean added = mm.add(w);
		if (added){
			pr.incPopCurr(w.getCosts().getPopCost());
		}
		
		w = player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
		w.setLoc(tcLoc.x + fiftyDp, tcLoc.y + fiftyDp);
		w.setTeam(team.getTeamName());
		added = mm.add(w);
		if (added){
			pr.incPopCurr(w.getCosts().getPopCost());
		}
		w = player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
		w.setLoc(tcLoc.x - fiftyDp, tcLoc.y - fiftyDp);
		w.setTeam(team.getTeamName());
		added = mm.add(w);
		if (added){
			pr.incPopCurr(w.getCosts().getPopCost());
		}
		w = player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
		w.setLoc(tcLoc.x + fiftyDp, tcLoc.y - fiftyDp);
		w.setTeam(team.getTeamName());
		added = mm.add(w);
		if (added){
			pr.incPopCurr(w.getCosts().getPopCost());
		}
		
		w = player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
		w.setLoc(tcLoc.x - fiftyDp + sixTeenDp, tcLoc.y + fiftyDp);
		w.setTeam(team.getTeamName());
		added = mm.add(w);
		if (added){
			pr.incPopCurr(w.getCosts().getPopCost());
		}
		
		w = player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
		w.setLoc(tcLoc.x + fiftyDp + sixTeenDp, tcLoc.y + fiftyDp);
		w.setTeam(team.getTeamName());
		added = mm.add(w);
		if (added){
			pr.incPopCurr(w.getCosts().getPopCost());
		}
		w = player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
		w.setLoc(tcLoc.x - fiftyDp + sixTeenDp, tcLoc.y - fiftyDp);
		w.setTeam(team.getTeamName());
		added = mm.add(w);
		if (added){
			pr.incPopCurr(w.getCosts().getPopCost());
		}
		w = player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
		w.setLoc(tcLoc.x + fiftyDp + sixTeenDp, tcLoc.y - fiftyDp);
		w.setTeam(team.getTeamName());
		added = mm.add(w);
		if (added){
			pr.incPopCurr(w.getCosts().getPopCost());
		}
		Log.d(TAG, "pre setUpThisPlayerHere()");
		// Receives the human team at level 1 and the base center, the same call
		// loadTeamStartLocations makes for each undead team.
		TeamSpawner.setUpThisPlayerHere(mm, team, 1, tcLoc);
		Log.d(TAG, "post setUpThisPlayerHere()");
		/*TOWERS/WALLS*/
		Log.d(TAG, "pre setUpHumanWallsAndTowers()");
		ArrayList<Building> walls = setUpHumanWallsAndTowers(team.getTeamName(), tcLoc);
		Log.d(TAG, "post setUpHumanWallsAndTowers()");
		
		// setUpHumanWallsAndTowers only builds the wall and tower objects; they enter the game
		// here.
		for (Building buil : walls){
			mm.add(buil);
		}
		return tcLoc;
	}
	/**
	 * Returns the wall pieces plus eight guard towers without adding them to the manager; the
	 * caller does that.
	 */
	private ArrayList<Building> setUpHumanWallsAndTowers(Teams team, Vector tcLoc) {
		// One params object is reused for every segment: team, wall type and ignoreUnits stay
		// fixed, while each segment overwrites fromHere and toHere.
		WallBuilderParams params = new WallBuilderParams();
		params.setTeam(team);
		params.setWallType(WallBuilderParams.WallType.SMALL);
		params.setIgnoreUnits(true);
		//WALLS FORM A SQUARE
		float twoHund = Rpg.twoHundDp;
		// Each side of the square is 2 * twoHundDp long. A segment of length bounce grows from
		// each corner toward the middle of the side, so a gap of 2 * twoHundDp - 2 * bounce stays
		// open in every side. Example: twoHundDp 200, hundDp 100 and sixTeenDp 16 give a bounce of
		// 180 and a gap 40 wide.
		float bounce = Rpg.hundDp + 5 * Rpg.sixTeenDp;
		Vector topLeft = new Vector(tcLoc);
		topLeft.add(-twoHund, -twoHund);
		Vector topMiddleLeft = new Vector(topLeft);
		topMiddleLeft.add(bounce, 0);
		
		
		Vector topRight = new Vector(tcLoc);
		topRight.add(twoHund, -twoHund);
		Vector topMiddleRight = new Vector(topRight);
		topMiddleRight.add(-bounce, 0);
		
		Vector bottomLeft = new Vector(tcLoc);
		bottomLeft.add(-twoHund, twoHund);
		Vector bottomMiddleLeft = new Vector(bottomLeft);
		bottomMiddleLeft.add(bounce, 0);
		
		Vector bottomRight = new Vector(tcLoc);
		bottomRight.add(twoHund, twoHund);
		Vector bottomMiddleRight = new Vector(bottomRight);
		bottomMiddleRight.add(-bounce, 0);
		
		Vector middleLeftTop = new Vector(topLeft);
		middleLeftTop.add(0, bounce);
		Vector middleLeftBottom = new Vector(bottomLeft);
		middleLeftBottom.add(0, -bounce);
		
		Vector middleRightTop = new Vector(topRight);
		middleRightTop.add(0, bounce);
		Vector middleRightBottom = new Vector(bottomRight);
		middleRightBottom.add(0, -bounce);
		
		
		ArrayList<Building> wallsAndTowers = new ArrayList<Building>();
		
		ArrayList<Building> temp;
		Log.d(TAG, "starting to get walls");
		//TOP
		params.setFromHere(topLeft);
		params.setToHere(topMiddleLeft);
		temp = WallBuilder.getWalls(params);
		wallsAndTowers.addAll(temp);
		
		params.setFromHere(topRight);
		params.setToHere(topMiddleRight);
		temp = WallBuilder.getWalls(params);
		wallsAndTowers.addAll(temp);
		
		//LEFT
		params.setFromHere(topLeft);
		params.setToHere(middleLeftTop);
		temp = WallBuilder.getWalls(params);
		wallsAndTowers.addAll(temp);
		
		params.setFromHere(bottomLeft);
		params.setToHere(middleLeftBottom);
		temp = WallBuilder.getWalls(params);
		wallsAndTowers.addAll(temp);
		Log.d(TAG,"half way done getting walls there are " + wallsAndTowers.size() + " walls.");
		//RIGHT
		params.setFromHere(topRight);
		params.setToHere(middleRightTop);
		temp = WallBuilder.getWalls(params);
		Log.d(TAG, "topRight to middleRightTop gave back " + temp.size());
		wallsAndTowers.addAll(temp);
		
		params.setFromHere(bottomRight);
		params.setToHere(middleRightBottom);
		temp = WallBuilder.getWalls(params);
		Log.d(TAG, "bottomRight to middleRightBottom gave back " + temp.size());
		wallsAndTowers.addAll(temp);
		
		//BOTTOM
		params.setFromHere(bottomLeft);
		params.setToHere(bottomMiddleLeft);
		temp = WallBuilder.getWalls(params);
		Log.d(TAG, "bottomLeft to bottomMiddleLeft gave back " + temp.size());
		wallsAndTowers.addAll(temp);
		
		
		params.setFromHere(bottomRight);
		params.setToHere(bottomMiddleRight);
		temp = WallBuilder.getWalls(params);
		Log.d(TAG, "bottomRight to bottomMiddleRight gave back " + temp.size());
		wallsAndTowers.addAll(temp);
		
		Log.d(TAG,"finished getting walls there are " + wallsAndTowers.size() + " walls.");
		
		
		/*TOWERS*/
		Log.d(TAG, "starting to create towers");
		// Each tower is offset from a segment's inner end to sit beside the wall, then snapped
		// like the buildings above. The offsets differ per tower, so each one has to be changed on
		// its own.
		float sixTeenDp = Rpg.sixTeenDp;
		float thirdyTwoDp = Rpg.sixTeenDp * 2;
		
		//towers at the ends of the top and bottom walls
		Vector temp1 = new Vector(bottomMiddleLeft);
		temp1.add(-sixTeenDp, -2 * thirdyTwoDp);
		GuardTower gt = new GuardTower(temp1, team);
		gt.updateArea();
		GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
		GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
		wallsAndTowers.add(gt);
		
		temp1 = new Vector(bottomMiddleRight);
		temp1.add(thirdyTwoDp, -2 * thirdyTwoDp);
		GuardTower gt1 = new GuardTower(temp1, team);
		gt1.updateArea();
		GridUtil.setProperlyOnGrid(gt1.area, sixTeenDp);
		GridUtil.getLocFromArea(gt1.area, gt1.getPerceivedArea(), gt1.loc);
		wallsAndTowers.add(gt1);
		
		temp1 = new Vector(topMiddleLeft);
		temp1.add(-sixTeenDp, thirdyTwoDp);
		GuardTower gt2 = new GuardTower(temp1, team);
		gt2.updateArea();
		GridUtil.setProperlyOnGrid(gt2.area, sixTeenDp);
		GridUtil.getLocFromArea(gt2.area, gt2.getPerceivedArea(), gt2.loc);
		wallsAndTowers.add(gt2);
		
		temp1 = new Vector(topMiddleRight);
		temp1.add(thirdyTwoDp, thirdyTwoDp);
		GuardTower gt3 = new GuardTower(temp1, team);
		gt3.updateArea();
		GridUtil.setProperlyOnGrid(gt3.area, sixTeenDp);
		GridUtil.getLocFromArea(gt3.area, gt3.getPerceivedArea(), gt3.loc);
		wallsAndTowers.add(gt3);
		
		//towers at the ends of the left and right walls
		temp1 = new Vector(middleLeftTop);
		temp1.add(3 * sixTeenDp, -3 * sixTeenDp);
		GuardTower gt4 = new GuardTower(temp1, team);
		gt4.updateArea();
		GridUtil.setProperlyOnGrid(gt4.area, sixTeenDp);
		GridUtil.getLocFromArea(gt4.area, gt4.getPerceivedArea(), gt4.loc);
		wallsAndTowers.add(gt4);
		
		temp1 = new Vector(middleLeftBottom);
		temp1.add(3 * sixTeenDp, sixTeenDp);
		GuardTower gt5 = new GuardTower(temp1, team);
		gt5.updateArea();
		GridUtil.setProperlyOnGrid(gt5.area, sixTeenDp);
		GridUtil.getLocFromArea(gt5.area, gt5.getPerceivedArea(), gt5.loc);
		wallsAndTowers.add(gt5);
		
		temp1 = new Vector(middleRightTop);
		temp1.add(-thirdyTwoDp, -thirdyTwoDp);
		GuardTower gt6 = new GuardTower(temp1, team);
		gt6.updateArea();
		GridUtil.setProperlyOnGrid(gt6.area, sixTeenDp);
		GridUtil.getLocFromArea(gt6.area, gt6.getPerceivedArea(), gt6.loc);
		wallsAndTowers.add(gt6);
		
		temp1 = new Vector(middleRightBottom);
		temp1.add(-thirdyTwoDp, sixTeenDp);
		GuardTower gt7 = new GuardTower(temp1, team);
		gt7.updateArea();
		GridUtil.setProperlyOnGrid(gt7.area, sixTeenDp);
		GridUtil.getLocFromArea(gt7.area, gt7.getPerceivedArea(), gt7.loc);
		wallsAndTowers.add(gt7);
		
		
		Log.d(TAG, "done creating towers");
		
		return wallsAndTowers;
	}
	/**
	 * Gives every team except the current player's an undead-building base and a starting army at
	 * a random spot, and returns those base centers in team order. The human center is added by
	 * the caller.
	 */
	public static ArrayList<Vector> loadTeamStartLocations(ManagerManager mm, int seed, int mapWidthInPx, int mapHeightInPx){
		Random rand = new Random();
		ArrayList<Vector> tcLocs = new ArrayList<Vector>();
		
		/*TEAM & PLAYER SET UP*/
		Vector tcLoc = new Vector();
		// Read from the manager, so the list includes the human team, which the loop skips.
		ArrayList<Team> teams = mm.getTeamManager().getTeams();
		float mapWidthInPxDiv2 = mapWidthInPx/2;
		float mapHeightInPxDiv2 = mapHeightInPx/2;
		float sixHundDp = 600 * Rpg.getDp();
		float twoHundDp = Rpg.twoHundDp;
		// Four start areas, each Rpg.twoHundDp deep and 2 * Rpg.twoFiddyDp across, beginning
		// sixHundDp from the center to its left, top, right and bottom, in that index order.
		RectF[] startAreas = {
			new RectF( mapWidthInPxDiv2 - sixHundDp - twoHundDp, mapHeightInPxDiv2 - Rpg.twoFiddyDp,
						mapWidthInPxDiv2 - sixHundDp,  mapHeightInPxDiv2 + Rpg.twoFiddyDp),
			new RectF( mapWidthInPxDiv2 - Rpg.twoFiddyDp, mapHeightInPxDiv2 - sixHundDp - twoHundDp,
						mapWidthInPxDiv2 + Rpg.twoFiddyDp, mapHeightInPxDiv2 - sixHundDp),
			new RectF( mapWidthInPxDiv2 + sixHundDp, mapHeightInPxDiv2 - Rpg.twoFiddyDp,
						mapWidthInPxDiv2 + sixHundDp + twoHundDp, mapHeightInPxDiv2 + Rpg.twoFiddyDp),
			new RectF( mapWidthInPxDiv2 - Rpg.twoFiddyDp, mapHeightInPxDiv2 + sixHundDp,
						mapWidthInPxDiv2 + Rpg.twoFiddyDp, mapHeightInPxDiv2 + sixHundDp + twoHundDp)
		};
		
		// The starting index is random in 0..3. After each placed team it moves on by one or two,
		// and the check at the top of the loop resets 4 or 5 to 0. Example: a start of 3 (bottom
		// area) plus a step of 2 gives 5, so the next team uses area 0 (left).
		int count = (int)(Math.random()*4);
		for (Team t : teams){
			Log.d(TAG, "starting setting up team:" + t.getTeamName());
			if (count > startAreas.length - 1){
				count = 0;
			}
			if (t.getTeamName()!=KingsCastle.player.getTeamName()){//so don't try to set up the human player yet again
				RectF startArea = startAreas[count];
				count++;
				count += (Math.random() < .5) ? 1:0;
				Log.d(TAG, "pre setRandomlyBetween() for " + t.getTeamName());
				// Rerolls the point inside the chosen area until the distance check passes. There
				// is no retry limit, so the area must have room for a point that passes: the
				// distance (1581 px at 2 px per dp) scales with dp like the areas do.
				do{
					TeamSpawner.setRandomlyBetween(tcLoc, startArea, rand);
				}while(TeamSpawner.locationIsWithingDistanceOfATC((int) (2500 * 1000 * Rpg.getDpSquared() / 4), tcLoc, mm.getTeamManager().getTeams()));
				Log.d(TAG, "post setRandomlyBetween() for " + t.getTeamName());
				// tcLoc is one Vector overwritten for each team, so a copy is stored here.
				tcLocs.add(new Vector(tcLoc));
				Log.d(TAG, "pre setUpThisPlayerHere() for " + t.getTeamName());
				TeamSpawner.setUpThisPlayerHere(mm, t, 1, tcLoc);
				Log.d(TAG, "post setUpThisPlayerHere() for " + t.getTeamName());
				float thirdyFiveDp = 35 * Rpg.getDp();
				float fiftyDp = 50 * Rpg.getDp();
				float sixTeenDp = Rpg.sixTeenDp;
				
				/*Buildings*/
				Vector temp = new Vector(tcLoc);
				temp.add(-fiftyDp, fiftyDp);
				// The two towers go on the down-left and up-right diagonals and are snapped to the
				// grid; the barracks and church on the other two diagonals are added at their raw
				// positions, without updateArea or snapping.
				UndeadGuardTower gt = new UndeadGuardTower(temp, t.getTeamName());
				gt.updateArea();
				GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
				GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
				mm.add(gt);
				
				temp = new Vector(tcLoc);
				temp.add(fiftyDp, -fiftyDp);
				UndeadGuardTower gt1 = new UndeadGuardTower(temp, t.getTeamName());
				gt1.updateArea();
				GridUtil.setProperlyOnGrid(gt1.area, sixTeenDp);
				GridUtil.getLocFromArea(gt1.area, gt1.getPerceivedArea(), gt1.loc);
				mm.add(gt1);
				
				temp = new Vector(tcLoc);
				temp.add(fiftyDp, fiftyDp);
				UndeadBarracks b = new UndeadBarracks(temp, t.getTeamName());
				mm.add(b);
				
				temp = new Vector(tcLoc);
				temp.add(-fiftyDp, -fiftyDp);
				UndeadChurch c = new UndeadChurch(temp, t.getTeamName());
				mm.add(c);
				
				/*Units*/
				Player player = t.getPlayer();
				Resources.PersonalResources pr = player.getPersonalResources();
				LivingThing w = player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_RANGED_SOLDIER);
				w.setLoc(tcLoc.x - thirdyFiveDp, tcLoc.y + thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)){
					pr.incPopCurr(w.getCosts().getPopCost());
				}
				
				w = player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_RANGED_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp, tcLoc.y + thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)){
					pr.incPopCurr(w.getCosts().getPopCost());
				}
				w = player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_RANGED_SOLDIER);
				w.setLoc(tcLoc.x - thirdyFiveDp, tcLoc.y - thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)){
					pr.incPopCurr(w.getCosts().getPopCost());
				}
				w = player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_RANGED_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp, tcLoc.y - thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)){
					pr.incPopCurr(w.getCosts().getPopCost());
				}
				
				w = player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_MELEE_SOLDIER);
				w.setLoc(tcLoc.x - thirdyFiveDp + sixTeenDp, tcLoc.y + thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)){
					pr.incPopCurr(w.getCosts().getPopCost());
				}
				w = player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_MELEE_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp + sixTeenDp, tcLoc.y + thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)){
					pr.incPopCurr(w.getCosts().getPopCost());
				}
				w = player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_MELEE_SOLDIER);
				w.setLoc(tcLoc.x - thirdyFiveDp + sixTeenDp, tcLoc.y - thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)){
					pr.incPopCurr(w.getCosts().getPopCost());
				}
				w = player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_MELEE_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp + sixTeenDp, tcLoc.y - thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)){
					pr.incPopCurr(w.getCosts().getPopCost());
				}
				Log.d(TAG, "done setting up team:" + t.getTeamName());
			}
		}

		// Holds one center per placed team and is empty when the human team is the only team.
		return tcLocs;
	}
}
