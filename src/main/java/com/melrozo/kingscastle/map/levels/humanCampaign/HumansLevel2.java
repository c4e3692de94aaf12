/*
 * Builds the second human-campaign level: a medium, normal-type map with low resources, where a
 * human player starts at the map centre with buildings, workers, troop squads and a ring of walls
 * and towers, facing one undead team. loadLevel drives the new-game path. It creates the player
 * through setUpHumanPlayer, adds the undead team, spawns resources with a clear square around the
 * centre, and sets workers looking for jobs. For saved states it skips all of that, and in both
 * cases it centres the background on the player's TownCenter. setUpHumanPlayer gets its wall and
 * tower buildings from setUpHumanWallsAndTowers and adds them itself. The static
 * loadTeamStartLocations places every team other than the player's in one of four corner areas
 * with undead buildings, resources and soldiers, and every method registers entities through the
 * ManagerManager singleton.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.graphics.RectF;
import android.util.Log;

import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThing.army.squads.SquareFormation;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Barracks;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Church;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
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
import java.util.concurrent.TimeoutException;

public class HumansLevel2 extends HumanCampaignLevel {

	private static final String TAG = "HumansLevel2";
	/**
	 * Filled by the static block below before any constructor runs; all three constructors pass
	 * this shared object to super rather than building their own.
	 */
	private static final LevelParams staticParams = new LevelParams();
	static {
		staticParams.setLevelSize(LevelSizes.MEDIUM);
		staticParams.setLevelType(LevelTypes.NORMAL);
		staticParams.setResourceAmount(ResourceAmounts.LOW);
	}

	/**
	 * The screen must be created before the objectives, because the objectives constructor
	 * receives it cast to HumanLevel2Screen; init() runs last, once both exist.
	 */
	public HumansLevel2() {
		super(staticParams);
		levelNumber = 2;
		screen = new HumanLevel2Screen();
		objectives = new HumanLevel2Objectives(ManagerManager.getInstance(),
				(HumanLevel2Screen) screen);
		init();
	}

	public HumansLevel2(LevelParams levelParams) {
		super(staticParams);
		levelNumber = 2;
		screen = new HumanLevel2Screen();
		objectives = new HumanLevel2Objectives(ManagerManager.getInstance(),
				(HumanLevel2Screen) screen);
		init();
	}

	/**
	 * The saved-state flag is set before init(); loadLevel later reads fromSavedState to skip
	 * building a fresh base, and only re-centres the view.
	 */
	public HumansLevel2(boolean fromSavedState, LevelParams levelParams) {
		super(staticParams);
		levelNumber = 2;
		screen = new HumanLevel2Screen();
		objectives = new HumanLevel2Objectives(ManagerManager.getInstance(),
				(HumanLevel2Screen) screen);
		Log.v(TAG, "Loading SeededLevel from a saved state:" + fromSavedState);
		setFromSavedState(fromSavedState);
		init();
	}

	@Override
	public void loadLevel() {
		Log.d(TAG, "start of loadLevel()");

		try {
			// Any exception thrown here reaches the catch below, which rethrows it unchanged
			// because IllegalStateException is a RuntimeException.
			if (!hasSetLevelParams) {
				throw new IllegalStateException(
						"Level Params have not been set yet!");
			}
			if (!fromSavedState) {

				Log.d(TAG, "not from saved state");

				// read the background size
				int widthInPx = background.getGidBackground().getWidthInPx();
				int heightInPx = background.getGidBackground().getHeightInPx();

				KingsCastle game = Rpg.getGame();
				ManagerManager mm = ManagerManager.getInstance();
				TeamManager tm = mm.getTeamManager();

				// set up players classes
				Log.d(TAG, "pre setUpHumanPlayer");

				// The player is registered with the game before its team, buildings and units are
				// created in setUpHumanPlayer.
				HumanPlayer player = new HumanPlayer(Races.HUMAN);

				game.setPlayer(player);
				setUpHumanPlayer(player, widthInPx, heightInPx);

				// The cap is applied after setup; the units added during setup have already been
				// counted into current population through incPopCurr.
				player.getPersonalResources().setPopMax(130);
				Log.d(TAG, "post setUpHumanPlayer");

				// setup teams classes
				Team evilTeam = Team.getNewInstance(Races.UNDEAD,
						Difficulty.MEDIUM);

				tm.add(evilTeam);
				Log.d(TAG, "tm.getTeams().size() = " + tm.getTeams().size());

				// set up the resources.
				ResourceSpawnerParams params = new ResourceSpawnerParams();
				params.setMm(ManagerManager.getInstance());
				params.setResourceAmounts(resourceAmounts);
				params.setMapWidthInPx(widthInPx);
				params.setMapHeightInPx(heightInPx);
				TreeSpawningParams treeParams = new TreeSpawningParams();
				ArrayList<RectF> noSpawnZones = new ArrayList<RectF>();
				// The no-spawn square is centred on the map centre, where the base is built, with
				// half-width Rpg.fourHundDp; for a 4000x4000 px map and a half-width of 400 px it
				// is RectF(1600, 1600, 2400, 2400).
				noSpawnZones.add(new RectF(widthInPx / 2 - Rpg.fourHundDp,
						heightInPx / 2 - Rpg.fourHundDp, widthInPx / 2 + Rpg.fourHundDp,
						heightInPx / 2 + Rpg.fourHundDp));
				treeParams.setNoSpawnZones(noSpawnZones);
				params.setTreeParams(treeParams);
				Log.d(TAG, "pre ResourceSpawner.loadResources()");
				ResourceSpawner.loadResources(params);
				Log.d(TAG, "post ResourceSpawner.loadResources()");

				// Make Workers begin working on something.
				for (LivingThing lt : player.getTeam().getAm().getArmy()) {
					if (lt instanceof Worker) {
						((Worker) lt).findNewJob();
					}
				}
			}

			// Runs for both new and restored games and finds the player's team through
			// KingsCastle.player's team name.
			ListPkg<Building> bPkg = ManagerManager
					.getInstance()
					.getTeamManager()
					.getTeam(KingsCastle.player.getTeamName()).getBm()
					.getBuildings();
			// The package is locked while its array and size are read; the first TownCenter found
			// centres the background, and if there is none the view is left where it was.
			synchronized (bPkg) {
				Building[] buildings = bPkg.list;
				int size2 = bPkg.size;

				for (int i = 0; i < size2; i++) {
					Building tc = buildings[i];

					if (tc instanceof TownCenter) {
						background.setCenteredOn(tc.loc);
						break;
					}
				}
			}
			Log.d(TAG, "end of loadLevel()");

		} catch (Exception e) {
			e.printStackTrace();
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
	}

	/**
	 * Creates a team for the player, advances the player to the BRONZE age, and places everything
	 * around the map centre. The order is buildings, then workers, then squads, then TeamSpawner's
	 * setup, then walls and towers. It returns the same player object it was given.
	 */
	private HumanPlayer setUpHumanPlayer(HumanPlayer player, int widthInPx,
			int heightInPx) {
		Team warCraftTeam = Team.getNewInstance(player);
		player.advanceToAge(Age.BRONZE);

		ManagerManager mm = ManagerManager.getInstance();
		Resources.PersonalResources pr = player.getPersonalResources();

		mm.getTeamManager().add(warCraftTeam);

		// Integer division puts the base at the map centre; a width of 3001 px gives an x of 1500.
		Vector tcLoc = new Vector(widthInPx / 2, heightInPx / 2);

		// Buildings
		float sixtyFourDp = 64 * Rpg.getDp();
		float sixTeenDp = Rpg.sixTeenDp;
		// twoHund is 2, so offs is 128dp: barracks go 128dp east and west of the centre, and
		// churches 128dp north and south.
		float twoHund = new Float(2);
		float offs = sixtyFourDp * twoHund;
		ArrayList<Vector> barracksLocs = new ArrayList<Vector>();
		barracksLocs.add(new Vector(tcLoc).add(offs, 0));
		barracksLocs.add(new Vector(tcLoc).add(-offs, 0));

		for (Vector v : barracksLocs) {
			// Each building repeats the same steps: compute its area from loc, snap that area to
			// the 16dp grid, then write loc back from the snapped area. Swapping these steps would
			// leave loc and area out of step.
			Barracks b = new Barracks(v, warCraftTeam.getTeamName());
			b.updateArea();
			GridUtil.setProperlyOnGrid(b.area, Rpg.sixTeenDp);
			GridUtil.getLocFromArea(b.area, b.getPerceivedArea(), b.loc);
			mm.add(b);
		}

		offs = sixtyFourDp * twoHund;
		ArrayList<Vector> churchLocs = new ArrayList<Vector>();
		churchLocs.add(new Vector(tcLoc).add(0, -offs));
		churchLocs.add(new Vector(tcLoc).add(0, offs));

		for (Vector v : churchLocs) {
			Church church = new Church(v, warCraftTeam.getTeamName());
			church.updateArea();
			GridUtil.setProperlyOnGrid(church.area, Rpg.sixTeenDp);
			GridUtil.getLocFromArea(church.area, church.getPerceivedArea(),
					church.loc);
			mm.add(church);
		}

		// farm ring;
		for (int i = -1; i < 2; i++) {
			for (int j = -1; j < 2; j++) {
				if (i == 0 && j == 0) {
					continue;
				}
				Vector temp = new Vector(tcLoc).add(i * sixtyFourDp, j
						* sixtyFourDp);
				Farm farm = new Farm(temp, warCraftTeam.getTeamName());
				farm.updateArea();
				GridUtil.setProperlyOnGrid(farm.area, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(farm.area, farm.getPerceivedArea(),
						farm.loc);
				mm.add(farm);
			}
		}

		// Workers
		float fiftyDp = 50 * Rpg.getDp();
		// There are four rows of 4 workers, one row per resource type, at y of plus or minus 50dp
		// and starting at x of plus or minus 50dp. Workers are spaced 16dp apart, so the food row
		// sits at x offsets of -50, -34, -18 and -2 dp.
		for (int i = 0; i < 4; i++) {
			Worker worker = (Worker) player.getRace().getMyVersionOfA(
					GeneralSoldierType.WORKER);
			worker.setLoc(tcLoc.x - fiftyDp + i * sixTeenDp, tcLoc.y + fiftyDp);
			worker.setTeam(warCraftTeam.getTeamName());
			worker.setResourceType(Workable.ResourceType.FOOD);
			// Population is counted only when the manager accepts the unit; a rejected worker
			// costs nothing.
			if (mm.add(worker)) {
				pr.incPopCurr(worker.getCosts().getPopCost());
			}
		}

		for (int i = 0; i < 4; i++) {
			Worker worker = (Worker) player.getRace().getMyVersionOfA(
					GeneralSoldierType.WORKER);
			worker.setLoc(tcLoc.x + fiftyDp + i * sixTeenDp, tcLoc.y + fiftyDp);
			worker.setTeam(warCraftTeam.getTeamName());

			worker.setResourceType(Workable.ResourceType.GOLD);
			if (mm.add(worker)) {
				pr.incPopCurr(worker.getCosts().getPopCost());
			}
		}

		for (int i = 0; i < 4; i++) {
			Worker worker = (Worker) player.getRace().getMyVersionOfA(
					GeneralSoldierType.WORKER);
			worker.setLoc(tcLoc.x - fiftyDp + i * sixTeenDp, tcLoc.y - fiftyDp);
			worker.setTeam(warCraftTeam.getTeamName());

			worker.setResourceType(Workable.ResourceType.METAL);
			if (mm.add(worker)) {
				pr.incPopCurr(worker.getCosts().getPopCost());
			}
		}

		for (int i = 0; i < 4; i++) {
			Worker worker = (Worker) player.getRace().getMyVersionOfA(
					GeneralSoldierType.WORKER);
			worker.setLoc(tcLoc.x + fiftyDp + i * sixTeenDp, tcLoc.y - fiftyDp);
			worker.setTeam(warCraftTeam.getTeamName());

			worker.setResourceType(Workable.ResourceType.WOOD);
			if (mm.add(worker)) {
				pr.incPopCurr(worker.getCosts().getPopCost());
			}
		}
		// ~Workers

		// Ranged Men
		ArrayList<Vector> troopDeployLoc = new ArrayList<Vector>();
		// Four ranged squads are placed at offsets (2,-4), (-4,-2), (4,2) and (-2,4), measured in
		// 64dp steps from the centre.
		troopDeployLoc.add(new Vector(tcLoc).add(2 * sixtyFourDp, -4
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(-4 * sixtyFourDp, -2
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(4 * sixtyFourDp, 2
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(-2 * sixtyFourDp, 4
				* sixtyFourDp));

		for (Vector v : troopDeployLoc) {
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for (int i = 0; i < 3; i++) {
				LivingThing w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
				// Each unit starts at the centre and its team is set before SquareFormation
				// computes the squad's positions around v.
				w.loc.set(tcLoc);
				w.setTeam(warCraftTeam.getTeamName());
				units.add(w);
			}

			ArrayList<Vector> locs;
			try {
				locs = SquareFormation.getFormationPositions(units, v);
			} catch (TimeoutException e) {
				continue;
			}
			if (locs.isEmpty()) {
				Log.e(TAG,
						"locs.isEmpty() when trying to get formation positions-ranged!");
				continue;
			}

			for (int i = 0; i < units.size(); i++) {
				LivingThing w = units.get(i);
				Vector temp;
				// If the formation returns fewer positions than there are units, the extra units
				// all share the first position.
				if (i >= locs.size()) {
					temp = locs.get(0);
				} else {
					temp = locs.get(i);
				}
				w.getLoc().set(temp);
				w.updateArea();
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}
			}
		}

		// ~Ranged Men

		// melee Men

		troopDeployLoc = new ArrayList<Vector>();
		// The melee squads use the ranged offsets with their axes swapped or mirrored: (4,-2),
		// (-2,-4), (-4,2) and (2,4), in 64dp steps.
		troopDeployLoc.add(new Vector(tcLoc).add(4 * sixtyFourDp, -2
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(-2 * sixtyFourDp, -4
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(-4 * sixtyFourDp, 2
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(2 * sixtyFourDp, 4
				* sixtyFourDp));
		for (Vector v : troopDeployLoc) {
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for (int i = 0; i < 3; i++) {
				LivingThing w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
				w.setTeam(warCraftTeam.getTeamName());
				w.loc.set(tcLoc);
				units.add(w);
			}

			ArrayList<Vector> locs;
			try {
				locs = SquareFormation.getFormationPositions(units, v);
			} catch (TimeoutException e) {
				continue;
			}
			if (locs.isEmpty()) {
				Log.e(TAG,
						"locs.isEmpty() when trying to get formation positions!-melee");
				continue;
			}
			for (int i = 0; i < units.size(); i++) {
				LivingThing w = units.get(i);
				Vector temp;
				if (i >= locs.size()) {
					temp = locs.get(0);
				} else {
					temp = locs.get(i);
				}
				w.getLoc().set(temp);
				w.updateArea();
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}
			}
		}
		// ~melee men

		// Healers

		troopDeployLoc = new ArrayList<Vector>();
		// A single healer goes to each of the four diagonal corners at plus or minus 4 times 64dp,
		// still routed through the formation code so it lands on a valid position.
		troopDeployLoc.add(new Vector(tcLoc).add(4 * sixtyFourDp, -4
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(-4 * sixtyFourDp, -4
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(4 * sixtyFourDp, 4
				* sixtyFourDp));
		troopDeployLoc.add(new Vector(tcLoc).add(-4 * sixtyFourDp, 4
				* sixtyFourDp));
		for (Vector v : troopDeployLoc) {
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for (int i = 0; i < 1; i++) {
				LivingThing w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.BASIC_HEALER);
				w.setTeam(warCraftTeam.getTeamName());
				w.loc.set(tcLoc);
				units.add(w);
			}

			ArrayList<Vector> locs;
			try {
				locs = SquareFormation.getFormationPositions(units, v);
			} catch (TimeoutException e) {
				continue;
			}
			if (locs.isEmpty()) {
				Log.e(TAG,
						"locs.isEmpty() when trying to get formation positions!-heals");
				continue;
			}

			for (int i = 0; i < units.size(); i++) {
				LivingThing w = units.get(i);
				Vector temp;
				if (i >= locs.size()) {
					temp = locs.get(0);
				} else {
					temp = locs.get(i);
				}
				w.getLoc().set(temp);
				w.updateArea();
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}
			}
		}

		// ~Heals
		Log.d(TAG, "pre setUpThisPlayerHere()");
		// This runs with the argument 1 at the map centre, after all the hand-placed buildings and
		// units are registered.
		TeamSpawner.setUpThisPlayerHere(mm, warCraftTeam, 1, tcLoc);
		Log.d(TAG, "post setUpThisPlayerHere()");
		Log.d(TAG, "pre setUpHumanWallsAndTowers()");
		ArrayList<Building> walls = setUpHumanWallsAndTowers(
				warCraftTeam.getTeamName(), tcLoc);
		Log.d(TAG, "post setUpHumanWallsAndTowers()");

		// setUpHumanWallsAndTowers only builds the list, and this loop is what adds its buildings
		// to the manager.
		for (Building buil : walls) {
			mm.add(buil);
		}
		return player;
	}

	/**
	 * The loop body runs exactly once, with i = 1. twoHund is 200dp and oneFiddy is 150dp. One
	 * params object is reused, and its from and to points are overwritten before each of the four
	 * WallBuilder.getWalls calls. Eight guard towers are then appended, each snapped to the grid.
	 */
	private ArrayList<Building> setUpHumanWallsAndTowers(Teams team,
			Vector tcLoc) {

		WallBuilderParams params = new WallBuilderParams();
		params.setTeam(team);
		params.setWallType(WallBuilderParams.WallType.SMALL);

		ArrayList<Building> wallsAndTowers = new ArrayList<Building>();

		for (int i = 1; i < 2; i++) {
			float twoHund = i * Rpg.getDp() * 200;
			float oneFiddy = i * Rpg.getDp() * 150;

			// With dp=1 and the centre at (1000,1000), the top wall runs from (850,800) to
			// (1150,800) and the right wall from (1200,850) to (1200,1150). This leaves a diagonal
			// opening at each corner, between (1150,800) and (1200,850).
			Vector topLeft = new Vector(tcLoc);
			topLeft.add(-oneFiddy, -twoHund);

			Vector topRight = new Vector(tcLoc);
			topRight.add(oneFiddy, -twoHund);

			Vector rightTop = new Vector(tcLoc);
			rightTop.add(twoHund, -oneFiddy);

			Vector rightBottom = new Vector(tcLoc);
			rightBottom.add(twoHund, oneFiddy);

			Vector bottomLeft = new Vector(tcLoc);
			bottomLeft.add(-oneFiddy, twoHund);

			Vector bottomRight = new Vector(tcLoc);
			bottomRight.add(oneFiddy, twoHund);

			Vector leftTop = new Vector(tcLoc);
			leftTop.add(-twoHund, -oneFiddy);

			Vector leftBottom = new Vector(tcLoc);
			leftBottom.add(-twoHund, oneFiddy);

			Log.d(TAG, "starting to get walls");

			params.setFromHere(topLeft);
			params.setToHere(topRight);
			wallsAndTowers.addAll(WallBuilder.getWalls(params));

			params.setFromHere(rightTop);
			params.setToHere(rightBottom);
			wallsAndTowers.addAll(WallBuilder.getWalls(params));

			params.setFromHere(bottomLeft);
			params.setToHere(bottomRight);
			wallsAndTowers.addAll(WallBuilder.getWalls(params));

			params.setFromHere(leftTop);
			params.setToHere(leftBottom);

			wallsAndTowers.addAll(WallBuilder.getWalls(params));

			Log.d(TAG,
					"half way done getting walls there are "
							+ wallsAndTowers.size() + " walls.");


			Log.d(TAG,
					"finished getting walls there are " + wallsAndTowers.size()
							+ " walls.");

			Log.d(TAG, "starting to create towers");
			float sixTeenDp = Rpg.sixTeenDp;
			// The towers sit at (±184, ±134) and (±134, ±184) dp from the centre, 16dp inside the
			// wall lines, with two flanking each corner opening; with dp=1 and the centre at
			// (1000,1000), the first tower is at (816,866).
			float twoHundMinus32 = twoHund - sixTeenDp;
			float oneFiddyMinus32 = oneFiddy - sixTeenDp;

			Vector temp = new Vector(tcLoc).add(-twoHundMinus32,
					-oneFiddyMinus32);
			GuardTower gt = new GuardTower(temp, team);
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			wallsAndTowers.add(gt);

			temp = new Vector(tcLoc).add(-oneFiddyMinus32, -twoHundMinus32);
			gt = new GuardTower(temp, team);
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);

			wallsAndTowers.add(gt);

			temp = new Vector(tcLoc).add(oneFiddyMinus32, -twoHundMinus32);
			gt = new GuardTower(temp, team);
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			wallsAndTowers.add(gt);

			temp = new Vector(tcLoc).add(twoHundMinus32, -oneFiddyMinus32);
			gt = new GuardTower(temp, team);
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			wallsAndTowers.add(gt);

			temp = new Vector(tcLoc).add(-oneFiddyMinus32, twoHundMinus32);
			gt = new GuardTower(temp, team);
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			wallsAndTowers.add(gt);

			temp = new Vector(tcLoc).add(-twoHundMinus32, oneFiddyMinus32);
			gt = new GuardTower(temp, team);
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			wallsAndTowers.add(gt);

			temp = new Vector(tcLoc).add(oneFiddyMinus32, twoHundMinus32);
			gt = new GuardTower(temp, team);
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			wallsAndTowers.add(gt);

			temp = new Vector(tcLoc).add(twoHundMinus32, oneFiddyMinus32);
			gt = new GuardTower(temp, team);
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			wallsAndTowers.add(gt);

		}

		Log.d(TAG, "done creating towers");
		// The buildings are returned without being added to the manager; the caller adds them.
		return wallsAndTowers;
	}

	/**
	 * Static: gives each non-player team a start point, a TownCenter setup through TeamSpawner,
	 * two undead towers, a barracks and a church, 2000 of each of the first four cost resources,
	 * and soldiers, all registered through mm.
	 */
	public static void loadTeamStartLocations(ManagerManager mm, int seed,
			int mapWidthInPx, int mapHeightInPx) {
		Log.d(TAG, "loadTeamStartLocations()");
		Random rand = new Random();
		Vector tcLoc = new Vector();
		ArrayList<Team> teams = mm.getTeamManager().getTeams();



		float twoHundDp = Rpg.twoHundDp;
		RectF[] startAreas = new RectF[4];
		// The four start rectangles are each 200dp square, one near each map corner, in the order
		// bottom-left, top-left, top-right, bottom-right; with dp=1 and a height of 4000, area 0
		// is (200, 3600, 400, 3800).
		startAreas[0] = new RectF(twoHundDp, mapHeightInPx - 2
				* twoHundDp, 2 * twoHundDp, mapHeightInPx - 1 * twoHundDp);

		startAreas[1] = new RectF(twoHundDp, twoHundDp, 2 * twoHundDp,
				2 * twoHundDp);

		startAreas[2] = new RectF(mapWidthInPx - 2 * twoHundDp, twoHundDp,
				mapWidthInPx - 1 * twoHundDp, 2 * twoHundDp);

		startAreas[3] = new RectF(mapWidthInPx - 2 * twoHundDp, mapHeightInPx - 2
				* twoHundDp, mapWidthInPx - 1 * twoHundDp, mapHeightInPx - 1
				* twoHundDp);

		// Teams take corners in sequence from a random starting index between 0 and 3, wrapping
		// back to 0 after index 3.
		int count = (int) (Math.random() * 4);

		for (Team t : teams) {
			Log.d(TAG, "setting up team: " + t.getTeamName());
			if (count > startAreas.length - 1) {
				count = 0;
			}
			// The wrap check runs before this skip, but count only advances for teams that are
			// actually placed, so the player's team never uses up a corner.
			if (t.getTeamName() == KingsCastle.player.getTeamName()) { // we
																		// already
																		// set
																		// up
																		// our
																		// player,
																		// don't
																		// do
																		// again
				continue;
			}

			RectF startArea = startAreas[count];
			count++;
			// set the player up a decent ways away from everyone
			do {

				// A point is drawn at random inside the corner rectangle, and drawing repeats
				// while locationIsWithingDistanceOfATC returns true for the threshold 2,500,000.
				TeamSpawner.setRandomlyBetween(tcLoc, startArea, rand);

			} while (TeamSpawner
					.locationIsWithingDistanceOfATC(50 * 50 * 1000, tcLoc, mm
							.getTeamManager().getTeams()));
			TeamSpawner.setUpThisPlayerHere(mm, t, 1, tcLoc);

			// now set up 4 buildings near the tc.

			float thirdyFiveDp = 35 * Rpg.getDp();
			float fiftyDp = 50 * Rpg.getDp();
			float sixTeenDp = Rpg.sixTeenDp;

			// The two guard towers on one diagonal are snapped to the 16dp grid; the barracks and
			// church on the other diagonal are added at the raw offset without snapping.
			Vector temp = new Vector(tcLoc).add(-fiftyDp, fiftyDp);
			UndeadGuardTower gt = new UndeadGuardTower(temp, t.getTeamName());
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			mm.add(gt);

			temp = new Vector(tcLoc).add(fiftyDp, -fiftyDp);
			gt = new UndeadGuardTower(temp, t.getTeamName());
			gt.updateArea();
			GridUtil.setProperlyOnGrid(gt.area, sixTeenDp);
			GridUtil.getLocFromArea(gt.area, gt.getPerceivedArea(), gt.loc);
			mm.add(gt);

			temp = new Vector(tcLoc).add(fiftyDp, fiftyDp);
			UndeadBarracks b = new UndeadBarracks(temp, t.getTeamName());
			mm.add(b);

			temp = new Vector(tcLoc).add(-fiftyDp, -fiftyDp);
			UndeadChurch c = new UndeadChurch(temp, t.getTeamName());
			mm.add(c);

			Player player = t.getPlayer();
			Resources.PersonalResources pr = player.getPersonalResources();
			// refund credits this Cost to the team's personal resources.
			pr.refund(new Cost(2000, 2000, 2000, 2000, 0));
			// Each of the two passes adds 4 ranged soldiers at (±35dp, ±35dp) and 5 melee soldiers
			// 16dp to the right of those points. The last two melee calls use the same point, so a
			// team can gain up to 8 ranged and 10 melee units stacked on repeated spots.
			for (int i = 0; i < 2; i++) {
				LivingThing w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
				w.setLoc(tcLoc.x - thirdyFiveDp, tcLoc.y + thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}

				w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp, tcLoc.y + thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}

				w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
				w.setLoc(tcLoc.x - thirdyFiveDp, tcLoc.y - thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}

				w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp, tcLoc.y - thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}

				// melee
				w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
				w.setLoc(tcLoc.x - thirdyFiveDp + sixTeenDp, tcLoc.y
						+ thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}

				w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp + sixTeenDp, tcLoc.y
						+ thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}

				w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
				w.setLoc(tcLoc.x - thirdyFiveDp + sixTeenDp, tcLoc.y
						- thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}

				w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp + sixTeenDp, tcLoc.y
						- thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}

				w = player.getRace().getMyVersionOfA(
						GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
				w.setLoc(tcLoc.x + thirdyFiveDp + sixTeenDp, tcLoc.y
						- thirdyFiveDp);
				w.setTeam(t.getTeamName());
				if (mm.add(w)) {
					pr.incPopCurr(w.getCosts().getPopCost());
				}
			}
			Log.d(TAG, "done setting up team: " + t.getTeamName());

		}
	}
}
