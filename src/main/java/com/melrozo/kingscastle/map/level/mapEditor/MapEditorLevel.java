/*
 * Runs a level as a map editor. It turns off target finding and fog of war, turns on map-editing
 * mode, gives the player a very large stock of resources, spawns resources on a fresh map, and
 * shows a left scroller with resource, build and team-switch buttons. Both constructors fill the
 * scroller and name the save "Custom Level". onResume reapplies the flags and the scroller, and
 * convertToPlayableGame drops empty teams and saves the map as a playable custom game.
 */
package com.melrozo.kingscastle.map.level.mapEditor;

import android.graphics.RectF;
import android.util.Log;

import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.fileIO.GameFileIO2;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.buildings.AllowedBuildings;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawnerParams;
import com.melrozo.kingscastle.map.level.levelTypes.TreeSpawningParams;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.TeamManager;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.BuildBuildingsButton;
import com.melrozo.kingscastle.ui.buttons.ResourcesButton;
import com.melrozo.kingscastle.ui.buttons.SwitchTeamButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.io.IOException;
import java.util.ArrayList;

public class MapEditorLevel extends Level {
	private static final String TAG = "MapEditorLevel";
	/**
	 * Built once per instance over the left scroller area from Layout. createScroller fills it and
	 * onResume installs it in the UI.
	 */
	private final Scroller mapEditorScroller = new Scroller(Layout.getLeftScrollerArea(), false);

	/**
	 * Returns the shared static list itself, so every caller sees changes made through it. The
	 * static block below fills it when the class loads, before any call can reach this method.
	 */
	public static AllowedBuildings getAllBuildingsAbs() {
		return abs;
	}

	private static AllowedBuildings abs = new AllowedBuildings();
	static {
		abs.addBuilding(Buildings.Barracks);
		abs.addBuilding(Buildings.Farm);
		abs.addBuilding(Buildings.WatchTower);
		abs.addBuilding(Buildings.Church);
		abs.addBuilding(Buildings.BasicHealingShrine);
		abs.addBuilding(Buildings.GuardTower);
		abs.addBuilding(Buildings.StorageDepot);
		abs.addBuilding(Buildings.Walls);
		abs.addBuilding(Buildings.StoneTower);
		abs.addBuilding(Buildings.HealingShrine);
		abs.addBuilding(Buildings.TownCenter);

		// cats
		abs.addBuilding(Buildings.LaserCatShrine);

		// undead
		abs.addBuilding(Buildings.UndeadBarracks);
		abs.addBuilding(Buildings.PileOCorps);
		abs.addBuilding(Buildings.UndeadWatchTower);
		abs.addBuilding(Buildings.UndeadChurch);
		abs.addBuilding(Buildings.UndeadGuardTower);
		abs.addBuilding(Buildings.UndeadStorageDepot);
		abs.addBuilding(Buildings.UndeadStoneTower);
		abs.addBuilding(Buildings.EvilHealingShrine);
		abs.addBuilding(Buildings.UndeadTownCenter);

		// dwarfs
		abs.addBuilding(Buildings.DwarfBarracks);
		abs.addBuilding(Buildings.DwarfMushroomFarm);
		abs.addBuilding(Buildings.DwarfTower);
		abs.addBuilding(Buildings.DwarfTownCenter);

	}

	public MapEditorLevel() {
		createScroller();
		super.setSaveGameName("Custom Level");
	}

	public MapEditorLevel(LevelParams levelParams) {
		super(levelParams);
		createScroller();
		super.setSaveGameName("Custom Level");
	}

	public void createScroller() {
		mapEditorScroller.setVisible(true);
		mapEditorScroller.setDoubleClick(false);
		mapEditorScroller.drawTextToTheRight();

		mapEditorScroller.add(ResourcesButton.getInstance());
		mapEditorScroller.add(BuildBuildingsButton.getInstance());
		mapEditorScroller.add(SwitchTeamButton.getInstance());
		
	}

	@Override
	public void loadLevel() {
		Log.d(TAG, "start of loadLevel()");

		try {
			// The exception is rethrown below, so without level params loadLevel fails without
			// setting the flags or centering the view.
			if(!hasSetLevelParams){
				throw new IllegalStateException("Level Params have not been set yet!");
			}
			
			int mapWidthInPx = background.getGidBackground().getWidthInPx();
			int mapHeightInPx = background.getGidBackground().getHeightInPx();

			Settings.targetFindingDisabled = true;
			Settings.mapEditingMode = true;
			Settings.showFogOfWar = false;

			// fresh map: give the player plenty of resources and spawn resources
			if (!fromSavedState) {
				Log.d(TAG, "not from saved state");

				// Credits the player with ten million of each of the first four cost values and
				// none of the fifth.
				Cost cost = new Cost(10000000, 10000000, 10000000, 10000000, 0);
				Log.d(TAG, "pre setUpHumanPlayer");
				KingsCastle.player.refundCosts(cost);
				Log.d(TAG, "post setUpHumanPlayer");

				ResourceSpawnerParams params = new ResourceSpawnerParams();

				params.setMm(ManagerManager.getInstance());
				params.setResourceAmounts(resourceAmounts);
				params.setMapWidthInPx(mapWidthInPx);
				params.setMapHeightInPx(mapHeightInPx);
				TreeSpawningParams treeParams = new TreeSpawningParams();
				ArrayList<RectF> noSpawnZones = new ArrayList<RectF>();
				// Keeps trees out of a rectangle that reaches Rpg.fourHundDp either side of the
				// horizontal centre and runs from mid-height to the bottom edge. On a 2000 by 1600
				// map it spans x from 1000 minus to 1000 plus Rpg.fourHundDp, and y from 800 to
				// 1600.
				noSpawnZones.add(new RectF(mapWidthInPx / 2 - Rpg.fourHundDp, mapHeightInPx / 2, mapWidthInPx / 2 + Rpg.fourHundDp, mapHeightInPx));
				treeParams.setNoSpawnZones(noSpawnZones);
				params.setTreeParams(treeParams);

				Log.d(TAG, "pre ResourceSpawner.loadResources()");
				ResourceSpawner.loadResources(params);
				Log.d(TAG, "post ResourceSpawner.loadResources()");
			}

			// Runs for both fresh and saved maps, centering the view on the middle of the map.
			background.setCenteredOn(new Vector(mapWidthInPx / 2, mapHeightInPx / 2));
			Log.d(TAG, "end of loadLevel()");
		} catch (Exception e) {
			// Every exception, including the missing-params one above, leaves as an unchecked
			// RuntimeException that wraps it.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Removes teams that own neither buildings nor units, then saves the game under the current
	 * save name. An IOException is only printed, so the caller gets no sign that saving failed.
	 */
	public void convertToPlayableGame() {
		ManagerManager mm = ManagerManager.getInstance();
		TeamManager tm = mm.getTeamManager();

		// delete all useless teams with no buildings & no units
		ArrayList<Team> uselessTeams = new ArrayList<Team>();
		for (Team t : tm.getTeams()) {
			ListPkg<Building> bPkg = t.getBm().getBuildings();
			int bSize;
			// The building count is read while holding the building package's lock.
			synchronized (bPkg) {
				bSize = bPkg.size;
			}
			if (bSize == 0)
				if (t.getAm().getArmy().size() == 0)
					uselessTeams.add(t);
		}

		// Removal waits until the loop has finished, so the team collection is not changed while
		// it is being walked.
		tm.remove(uselessTeams);

		KingsCastle game = Rpg.getGame();
		try {
			GameFileIO2.saveAsPlayableCustomGame(game.getFilesDir(), game.getFileIO(), mm, this, getSavedGameName());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		// Reapplies the editor scroller and the same three flags as loadLevel before the base
		// resume logic runs.
		UI.getInstance().setLeftScroller(mapEditorScroller);
		Settings.targetFindingDisabled = true;
		Settings.showFogOfWar = false;
		Settings.mapEditingMode = true;
		super.onResume();
	}
}
