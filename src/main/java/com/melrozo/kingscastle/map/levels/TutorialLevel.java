/*
 * Builds a small, normal-type tutorial level with scarce resources and, on a fresh load, spawns
 * one town center at the map middle, spreads resources around it while keeping a strip below it
 * clear, and grants the player extra resources. Both init and loadLevel throw unless
 * hasSetLevelParams is true, and loadLevel reads the background that init creates, so init must
 * run first. The lifecycle callbacks forward to a TutorialScreen, which is also the initial
 * message screen. closeLevel discards that screen and restores the pause screen's normal buttons.
 */
package com.melrozo.kingscastle.map.levels;

import android.graphics.RectF;
import android.util.Log;

import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Background;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.LevelSizes;
import com.melrozo.kingscastle.map.level.LevelTypes;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawnerParams;
import com.melrozo.kingscastle.map.level.levelTypes.TeamSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.TeamSpawningParams;
import com.melrozo.kingscastle.map.level.levelTypes.TreeSpawningParams;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.MessageScreen;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.ArrayList;
import java.util.Random;

public class TutorialLevel extends Level {
	private static final String TAG = "TutorialLevel";

	private final Random rand = new Random();

	private TutorialScreen tutScreen = new TutorialScreen();

	/**
	 * Shared by every instance; both constructors that take params pass this to the superclass
	 * instead, so every tutorial uses these size, type and resource settings.
	 */
	private static final LevelParams staticParams = new LevelParams();

	static {
		staticParams.setLevelSize(LevelSizes.SMALL);
		staticParams.setLevelType(LevelTypes.NORMAL);
		staticParams.setResourceAmount(ResourceAmounts.SCARCE);
	}

	public TutorialLevel() {
		
	}
	
	public TutorialLevel(LevelParams params) {
		super(staticParams);

		init();
	}

	public TutorialLevel(boolean b, LevelParams params) {
		super(staticParams);
		// When true, loadLevel skips all spawning and only recenters the view on the town center.
		setFromSavedState(b);

		init();
	}

	@Override
	public void init() {
		if (!hasSetLevelParams) {
			throw new IllegalStateException("Level Params have not been set yet!"); //$NON-NLS-1$
		}

		// loadLevel takes the map's pixel size from this background, so it fails if init has not
		// run.
		background = new Background(getWidth(), getHeight());
	}

	@Override
	public boolean save() {
		return false;
	}

	@Override
	public void loadLevel() {
		if (!hasSetLevelParams) {
			throw new IllegalStateException("Level Params have not been set yet!"); //$NON-NLS-1$
		}

		if (!fromSavedState) {
			final int widthInPx = background.getGidBackground().getWidthInPx();
			final int heightInPx = background.getGidBackground()
					.getHeightInPx();
			switch (levelType) {
			case NORMAL:
				
				break;
			case MAP_EDITOR:
				break;
			}
			
			TeamSpawningParams tsParams = new TeamSpawningParams();

			tsParams.setMm(ManagerManager.getInstance());
			tsParams.setMapWidthInPx(widthInPx);
			tsParams.setMapHeightInPx(heightInPx);
			
			// The only town center location, at the map's middle; a 2000x1600 px map gives (1000,
			// 800).
			tsParams.getTcLocs().add(new Vector(widthInPx/2,heightInPx/2));
				
				
			tsParams.setNumScouts(0);

			Log.d(TAG, "pre TeamSpawner.loadTeamStartLocations()"); // $NON-NLS$

			TeamSpawner.loadTeamStartLocations(tsParams);

			Log.d(TAG, "post TeamSpawner.loadTeamStartLocations()"); // $NON-NLS$

			// Create and load resources
			ResourceSpawnerParams rsParams = new ResourceSpawnerParams();

			rsParams.setMm(ManagerManager.getInstance());
			rsParams.setResourceAmounts(resourceAmounts);
			rsParams.setMapWidthInPx(widthInPx);
			rsParams.setMapHeightInPx(heightInPx);

			TreeSpawningParams tp = new TreeSpawningParams();
			ArrayList<RectF> noSpawnZones = new ArrayList<>();
			// Trees may not spawn in a strip fourHundDp either side of the center, running from
			// the center down to the bottom edge; with fourHundDp = d on a 2000x1600 map that is x
			// from 1000−d to 1000+d and y from 800 to 1600.
			noSpawnZones.add(new RectF(widthInPx/2-Rpg.fourHundDp,heightInPx/2,widthInPx/2+Rpg.fourHundDp,heightInPx));
			tp.setNoSpawnZones(noSpawnZones);
			rsParams.setTreeParams(tp);

			// Hands the resource spawner the same town center list that the team spawner used.
			rsParams.setTcLocs(tsParams.getTcLocs());

			Log.d(TAG, "pre ResourceSpawner.loadResources()"); // $NON-NLS$

			ResourceSpawner.loadResources(rsParams);

			Log.d(TAG, "post ResourceSpawner.loadResources()"); // $NON-NLS$

			
			//increase resources
			KingsCastle.player.refundCosts(new Cost(100, 200, 200, 200, 0));
		}
		
		//center screen on town center
		ListPkg<Building> bPkg = ManagerManager.getInstance().getTeamManager().getTeam(KingsCastle.player.getTeamName()).getBm().getBuildings();
		// Holds the package's lock so that list and size are read together; entries at index size
		// or beyond are never read.
		synchronized (bPkg) {
			Building[] bList = bPkg.list;
			final int size = bPkg.size;
			for (int i = 0;i<size;i++) {
				Building b = bList[i];
				if (b instanceof TownCenter) {
					// Centers on the first TownCenter found; with none, the view stays where it
					// was.
					background.setCenteredOn(b.loc);
					break;
				}
			}
		}
	}

	@Override
	public MessageScreen getInitialMessageScreen() {
		// Null between closeLevel and the next onResume.
		return tutScreen;
	}

	@Override
	public void onStart() {
		super.onStart();

		// autoAdjustSettings is switched off on every start.
		if (!Settings.muteMusic)
			startMusic();
		
		// change user settings to be like tuturial
			Settings.autoAdjustSettings = false;
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.d(TAG, "onResume()"); // $NON-NLS$

		// Rebuilds the screen when closeLevel has discarded it.
		if(tutScreen==null)
			tutScreen = new TutorialScreen();
		
		tutScreen.onResume();
		setReady(true);
		ManagerManager.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		if(tutScreen!=null)
		tutScreen.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();

		if(tutScreen!=null)
		tutScreen.onStop();
	}

	@Override
	public void closeLevel() {
		if(tutScreen!=null)
		tutScreen.onPause();
		// Later onPause and onStop calls then skip the screen, and onResume builds a new one.
		tutScreen = null;
		
		// reset user buttons
		PauseScreen.getInstance().resetNormalButtons();
		
		PauseScreen.getInstance().resetToNormal();
	}
}
