/*
 * Builds a new level in two spawning passes, then centers the view on the human player's town
 * center. Team start locations are placed first. The town center locations they produce go to the
 * resource spawner, along with the map size, resource amounts and a zone where trees may not
 * spawn. When restoring from a saved state, both passes are skipped and only the centering runs.
 * The constructors that take level params call init, which builds the background that loadLevel
 * reads.
 */
package com.melrozo.kingscastle.map.levels;

import android.graphics.RectF;
import android.util.Log;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Background;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawnerParams;
import com.melrozo.kingscastle.map.level.levelTypes.TeamSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.TeamSpawningParams;
import com.melrozo.kingscastle.map.level.levelTypes.TreeSpawningParams;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class SeededLevel extends Level {
	private static final String TAG = "SeededLevel";

	private final Random rand = new Random();

	public SeededLevel() {
	}
	
	public SeededLevel(int width, int height, boolean loadFromSaveGame, LevelParams levelParams) {
		super(levelParams);
		// Sets the saved-state flag before init, so loadLevel later skips spawning.
		setFromSavedState(loadFromSaveGame);
		init();
	}
	
	public SeededLevel(LevelParams levelParams) {
		super(levelParams);
		init();
	}

	@Override
	public void init() {
		if(!hasSetLevelParams){
			throw new IllegalStateException("Level Params have not been set yet!");
		}
		
		background = new Background(getWidth(), getHeight());
	}

	@Override
	public void loadLevel() {
		if(!hasSetLevelParams){
			throw new IllegalStateException("Level Params have not been set yet!");
		}
		
		if (!fromSavedState) {
			int mapWidthInPx = background.getGidBackground().getWidthInPx();
			int mapHeightInPx = background.getGidBackground().getHeightInPx();

			Log.d(TAG, "pre loadTeamStartLocations()");
			TeamSpawningParams params = new TeamSpawningParams();
			
			params.setMm(ManagerManager.getInstance());
			params.setMapWidthInPx(mapWidthInPx);
			params.setMapHeightInPx(mapHeightInPx);
			
			// Must run before the resource pass, because getTcLocs is read from these same params
			// below, after this call.
			TeamSpawner.loadTeamStartLocations(params);
			
			Log.d(TAG, "post loadTeamStartLocations()");
			
			ResourceSpawnerParams params2 = new ResourceSpawnerParams();
			params2.setMm(ManagerManager.getInstance());
			params2.setResourceAmounts(resourceAmounts);
			params2.setMapWidthInPx(mapWidthInPx);
			params2.setMapHeightInPx(mapHeightInPx);
			
			TreeSpawningParams treeParams = new TreeSpawningParams();
			ArrayList<RectF> noSpawnZones = new ArrayList<RectF>();
			// The same zone as in the map editor: Rpg.fourHundDp either side of the horizontal
			// centre, from mid-height to the bottom edge. On a 3000 by 2000 map it spans x from
			// 1500 minus to 1500 plus Rpg.fourHundDp, and y from 1000 to 2000.
			noSpawnZones.add(new RectF(mapWidthInPx/2-Rpg.fourHundDp, mapHeightInPx/2, mapWidthInPx/2+Rpg.fourHundDp, mapHeightInPx));
			treeParams.setNoSpawnZones(noSpawnZones);
			params2.setTreeParams(treeParams);
			params2.setTcLocs(params.getTcLocs());
			
			Log.d(TAG, "pre ResourceSpawner.loadResources()");
			ResourceSpawner.loadResources(params2);
			Log.d(TAG, "post ResourceSpawner.loadResources()");

		}
		// loop through all things in the initial team and find a town center to
		// center the view on
		ListPkg<Building> bPkg = ManagerManager.getInstance().getTeamManager()
				.getTeam(KingsCastle.player.getTeamName()).getBm().getBuildings();
		// Stops at the first TownCenter among the first size entries. If the player has none, the
		// view is not moved.
		synchronized (bPkg) {
			Building[] buildings = bPkg.list;
			int size = bPkg.size;
			for (int i = 0; i < size; i++) {
				Building tc = buildings[i];
				if (tc instanceof TownCenter) {
					background.setCenteredOn(tc.loc);
					break;
				}
			}
		}
	}
}
