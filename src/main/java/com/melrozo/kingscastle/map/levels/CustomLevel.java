/*
 * Loads a level that spawns nothing itself and only moves the view onto the human player's town
 * center. init refuses to run before level params are set and builds the background from the
 * level's width and height, which loadLevel then relies on.
 */
package com.melrozo.kingscastle.map.levels;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Background;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.Random;

public class CustomLevel extends Level {
	private static final String TAG = "CustomLevel";

	private final Random rand = new Random();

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
		
		// find players town center and center it on them
		ListPkg<Building> bPkg = ManagerManager.getInstance().getTeamManager()
				.getTeam(KingsCastle.player.getTeamName()).getBm().getBuildings();
		// Under the package lock, scans only the first size entries of the backing array and stops
		// at the first TownCenter. If there is none, the view stays where it was.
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
