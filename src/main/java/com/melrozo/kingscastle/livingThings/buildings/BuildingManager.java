package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.SelectedUI2;
import com.melrozo.kingscastle.ui.Selecter;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * One team's buildings. Readers lock the package returned by getBuildings and read its first size
 * entries; the manager changes the package only while holding the same lock.
 */
public class BuildingManager {

	private static final String TAG = "BuildingManager";

	private final Teams team;
	private final ListPkg<Building> buildings = new ListPkg<Building>();
	private boolean paused = false;

	public BuildingManager(Teams team) {
		this.team = team;
		buildings.list = new Building[16];
		buildings.size = 0;
	}

	/**
	 * Takes in a building of this team (once), if its create() accepts being placed; its
	 * animation is loaded and its kind's count goes up.
	 * 
	 * @return false for null, a building already held, a dead one, or one that refused
	 */
	public boolean add(Building b) {
		if (b == null || b.isDead()) {
			return false;
		}
		synchronized (buildings) {
			for (int i = 0; i < buildings.size; i++) {
				if (buildings.list[i] == b) {
					return false;
				}
			}
		}
		if (b.getTeamName() == null) {
			b.setTeam(team);
		}
		if (!b.create()) {
			return false;
		}
		synchronized (buildings) {
			if (buildings.size == buildings.list.length) {
				Building[] bigger = new Building[buildings.list.length * 2];
				System.arraycopy(buildings.list, 0, bigger, 0, buildings.size);
				buildings.list = bigger;
			}
			buildings.list[buildings.size++] = b;
		}
		b.loadAnimation();
		b.setCount(b.getCount() + 1);
		// buildings block the path finding grid; farms are walked on
		if (!(b instanceof Farm)) {
			com.melrozo.kingscastle.movingTechnique.pathing.GridWorker.addToGridNow(b.area, false);
		}
		return true;
	}

	/**
	 * @return true if the building was held
	 */
	public boolean remove(Building b) {
		boolean removed = false;
		synchronized (buildings) {
			for (int i = 0; i < buildings.size; i++) {
				if (buildings.list[i] == b) {
					System.arraycopy(buildings.list, i + 1, buildings.list, i, buildings.size - i - 1);
					buildings.list[--buildings.size] = null;
					removed = true;
					break;
				}
			}
		}
		if (removed) {
			b.setCount(Math.max(0, b.getCount() - 1));
			if (!(b instanceof Farm)) {
				com.melrozo.kingscastle.movingTechnique.pathing.GridWorker.addToToBeGriddedQueue(b.area, true);
			}
		}
		return removed;
	}

	/**
	 * Every building acts once; those that are finished (dead, or built into another building)
	 * leave the list. The buildings act outside the lock, on a copy, so they may add buildings.
	 */
	public void act() {
		if (paused) {
			return;
		}
		Building[] copy;
		int size;
		synchronized (buildings) {
			size = buildings.size;
			copy = new Building[size];
			System.arraycopy(buildings.list, 0, copy, 0, size);
		}
		for (int i = 0; i < size; i++) {
			Building b = copy[i];
			boolean done;
			try {
				done = b.act();
			} catch (RuntimeException e) {
				e.printStackTrace();
				done = false;
			}
			if (done) {
				remove(b);
				if (b.isDead() && (b.isSelected() || SelectedUI2.getSelectedUnit() == b)) {
					Selecter.unselect(b);
				}
			}
		}
	}

	/**
	 * Runs once every building is in: each finishes its set up (loaded garrisons, queues).
	 */
	public void finalInit() {
		Building[] copy;
		int size;
		synchronized (buildings) {
			size = buildings.size;
			copy = new Building[size];
			System.arraycopy(buildings.list, 0, copy, 0, size);
		}
		for (int i = 0; i < size; i++) {
			copy[i].finalInit();
		}
	}

	public ListPkg<Building> getBuildings() {
		return buildings;
	}

	/**
	 * Stops the buildings acting and their build queues.
	 */
	public void pause() {
		paused = true;
		synchronized (buildings) {
			for (int i = 0; i < buildings.size; i++) {
				buildings.list[i].pauseBuildQueue();
			}
		}
	}

	public void resume() {
		paused = false;
		synchronized (buildings) {
			for (int i = 0; i < buildings.size; i++) {
				buildings.list[i].resumeBuildQueue();
			}
		}
	}

	/**
	 * A BuildingManager element holding every building.
	 */
	public void saveYourSelf(BufferedWriter bw) throws IOException {
		String s = "<" + TAG + ">";
		bw.write(s, 0, s.length());
		bw.newLine();
		synchronized (buildings) {
			for (int i = 0; i < buildings.size; i++) {
				buildings.list[i].saveYourself(bw);
			}
		}
		s = "</" + TAG + ">";
		bw.write(s, 0, s.length());
		bw.newLine();
	}

	public void nullify() {
		synchronized (buildings) {
			for (int i = 0; i < buildings.size; i++) {
				buildings.list[i] = null;
			}
			buildings.size = 0;
		}
	}
}
