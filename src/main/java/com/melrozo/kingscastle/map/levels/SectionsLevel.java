/*
 * Generates a level through SectionsSpawner, using a fresh random seed each time a new map is
 * loaded; restoring a saved game spawns nothing here. The constructors that take level params call
 * init right away to build the background, and loadLevel then reads the map size from it.
 */
package com.melrozo.kingscastle.map.levels;

import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Background;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.levelTypes.SectionsSpawner;

import java.util.Random;

public class SectionsLevel extends Level {

	private final Random rand = new Random();

	public SectionsLevel() {
	}
	
	public SectionsLevel(int width, int height, boolean loadFromSaveGame, LevelParams levelParams) {
		super(levelParams);
		// The saved-state flag is set before init, so it is already in place when loadLevel checks
		// it.
		setFromSavedState(loadFromSaveGame);
		init();
	}
	
	public SectionsLevel(LevelParams levelParams) {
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

			switch (levelType) {

			}

			// nextInt(1999999999) gives a seed from 0 to 1999999998.
			SectionsSpawner.loadGameElements(ManagerManager.getInstance(), rand.nextInt(1999999999), mapWidthInPx, mapHeightInPx, resourceAmounts);
		}
	}
}
