package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.TargetingParams;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.TeamManager;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Settings;

import java.util.ArrayList;

/**
 * Finds the nearest living thing that fits a searcher's TargetingParams: on (or against) the team
 * of interest, within range of the location, buildings only when asked for, and accepted by the
 * params' own condition.
 */
public class TargetFinder {

	/**
	 * A searcher's verdict on a candidate.
	 */
	public enum CondRespon {
		TRUE, FALSE
	}

	/**
	 * The nearest fitting unit or building, or null. Dead and garrisoned things are never chosen,
	 * and nothing is while target finding is disabled (the map editor).
	 */
	public static LivingThing findTarget(TargetingParams params) {
		final Vector from = params.getFromThisLoc();
		final TeamManager tm = ManagerManager.getInstance().getTeamManager();
		if (from == null || tm == null || Settings.targetFindingDisabled) {
			return null;
		}
		final Teams team = params.getTeamOfInterest();
		final boolean onThisTeam = params.isOnThisTeam();
		final float range = params.getWithinRangeSquared();

		LivingThing best = null;
		float bestDist = Float.MAX_VALUE;
		for (Team t : tm.getTeams()) {
			if (team != null && (t.getTeamName() == team) != onThisTeam) {
				continue;
			}
			if (t.getAm() != null) {
				final ArrayList<LivingThing> army = t.getAm().getArmy();
				for (int i = army.size() - 1; i >= 0; i--) {
					final LivingThing lt = i < army.size() ? army.get(i) : null;
					if (lt == null || lt.isDead() || lt.isGarrisoned()) {
						continue;
					}
					final float dist = from.distanceSquared(lt.loc);
					if (dist <= range && dist < bestDist && params.postRangeCheckCondition(lt) == CondRespon.TRUE) {
						best = lt;
						bestDist = dist;
					}
				}
			}
			if (params.isLookAtBuildings() && t.getBm() != null) {
				final ListPkg<Building> pkg = t.getBm().getBuildings();
				synchronized (pkg) {
					final Building[] list = pkg.list;
					final int size = pkg.size;
					for (int i = 0; i < size; i++) {
						final Building b = list[i];
						if (b == null || b.isDead()) {
							continue;
						}
						final float dist = from.distanceSquared(b.loc);
						if (dist <= range && dist < bestDist && params.postRangeCheckCondition(b) == CondRespon.TRUE) {
							best = b;
							bestDist = dist;
						}
					}
				}
			}
		}
		return best;
	}
}
