package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.SelectedUI2;
import com.melrozo.kingscastle.ui.Selecter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Holds a team's units (everything of the team that is not a building) and makes them act on the
 * team's thread. A unit that has died is dropped and frees its population. The list is the live
 * one: other threads read it by index, so it only changes under its own lock.
 */
public class ArmyManager {

	private static final String TAG = "ArmyManager";

	private final Teams team;
	private final ArrayList<LivingThing> army = new ArrayList<LivingThing>();

	public ArmyManager(Teams team) {
		this.team = team;
	}

	/**
	 * Creates the unit (its animation and area) and adds it to the army.
	 * 
	 * @return false when it is null, already in the army or refuses to be created
	 */
	public boolean add(LivingThing lt) {
		if (lt == null) {
			return false;
		}
		synchronized (army) {
			if (army.contains(lt)) {
				return false;
			}
		}
		if (!lt.create()) {
			return false;
		}
		synchronized (army) {
			army.add(lt);
		}
		return true;
	}

	/**
	 * Each unit acts once; the dead ones are taken out, and unselected if they were selected.
	 */
	public void act() {
		for (int i = army.size() - 1; i > -1; i--) {
			final LivingThing lt;
			synchronized (army) {
				if (i >= army.size()) {
					continue;
				}
				lt = army.get(i);
			}
			if (lt.act()) {
				synchronized (army) {
					army.remove(lt);
				}
				freePopulationOf(lt);
				if (lt.isSelected() || SelectedUI2.getSelectedUnit() == lt) {
					Selecter.unselect(lt);
				}
			}
		}
	}

	/**
	 * A dead unit no longer counts towards its player's population.
	 */
	private void freePopulationOf(LivingThing lt) {
		final Cost cost = lt.getCosts();
		if (cost == null || cost.getPopCost() == 0) {
			return;
		}
		final Player p = ManagerManager.getInstance().getPlayerForTeam(team);
		if (p != null) {
			final Resources.PersonalResources pr = p.getPersonalResources();
			if (pr != null) {
				pr.incPopCurr(-cost.getPopCost());
			}
		}
	}

	/**
	 * Once the level is loaded: the units take their places, and workers that know their resource
	 * ask for a job (asks made while loading are not answered).
	 */
	public void finalInit() {
		for (int i = army.size() - 1; i > -1; i--) {
			final LivingThing lt = army.get(i);
			lt.updateArea();
			if (lt instanceof Worker) {
				final Worker w = (Worker) lt;
				if (w.getJob() == null && w.getResourceType() != null) {
					w.findNewJob();
				}
			}
		}
	}

	/**
	 * The live list of the units.
	 */
	public ArrayList<LivingThing> getArmy() {
		return army;
	}

	/**
	 * Writes the units that are not garrisoned (the garrisons save theirs) inside an ArmyManager
	 * tag.
	 */
	public void saveYourSelf(BufferedWriter bw) throws IOException {
		String s = "<" + TAG + ">";
		bw.write(s, 0, s.length());
		bw.newLine();
		final ArrayList<LivingThing> copy;
		synchronized (army) {
			copy = new ArrayList<LivingThing>(army);
		}
		for (LivingThing lt : copy) {
			if (!lt.isDead()) {
				lt.saveYourself(bw);
			}
		}
		s = "</" + TAG + ">";
		bw.write(s, 0, s.length());
		bw.newLine();
	}

	public void nullify() {
		synchronized (army) {
			army.clear();
		}
	}
}
