package com.melrozo.kingscastle.ui;

import android.graphics.RectF;

import com.melrozo.framework.Input;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.orders.GoHere;
import com.melrozo.kingscastle.livingThings.orders.Order;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Direct commands by tapping while units are selected: a tap on an enemy sends the soldiers to
 * attack it, and a tap on a resource, a building under construction or a damaged building of the
 * player's sends the workers to work it, and a tap on open ground sends the units there (a group in
 * formation). Other taps are left to selection.
 */
public class UnitCommands {

	private static UnitCommands unitCommands;

	private final Vector downAt = new Vector(-1, -1);
	private final Vector mapLoc = new Vector();
	private final RectF tapArea = new RectF();
	private final RectF tapAreaMold;

	private UnitCommands() {
		final float half = 14 * Rpg.getDp();
		tapAreaMold = new RectF(-half, -half, half, half);
	}

	public static UnitCommands getInstance() {
		if (unitCommands == null) {
			unitCommands = new UnitCommands();
		}
		return unitCommands;
	}

	/**
	 * @return true if the tap commanded the selected units
	 */
	public boolean act(Input.TouchEvent event) {
		if (event.type == 0) {
			downAt.set(event.x, event.y);
			return false;
		}
		if (event.type != 1 || downAt.distanceSquared(event.x, event.y) >= Rpg.fifteenDpSquared) {
			return false;
		}
		final Level level = KingsCastle.level;
		if (level == null || KingsCastle.player == null) {
			return false;
		}
		final ArrayList<LivingThing> selected = new ArrayList<LivingThing>();
		if (level.getSelectedUnit() != null) {
			selected.add(level.getSelectedUnit());
		} else if (level.getSelectedUnits() != null) {
			selected.addAll(level.getSelectedUnits());
		}
		if (selected.isEmpty() || selected.get(0).getTeamName() != KingsCastle.player.getTeamName()) {
			return false;
		}

		final GameElement hit = getTappedThing(event);
		if (hit == null) {
			return GoHere.analyseCoordinate(new Vector(mapLoc), selected);
		}
		final Teams playersTeam = KingsCastle.player.getTeamName();

		if (hit instanceof LivingThing && hit.getTeamName() != null && hit.getTeamName() != playersTeam) {
			return attack((LivingThing) hit, selected);
		}

		final ArrayList<Worker> workers = Order.getWorkersFrom(selected, new ArrayList<Worker>());
		if (!workers.isEmpty() && hit instanceof Workable && isWorkForWorkers(hit, playersTeam)) {
			for (Worker w : workers) {
				w.setJob((Workable) hit);
			}
			InfoMessage.getInstance().setMessage(workers.size() == 1 ? "Worker sent." : "Workers sent.", 1500);
			return true;
		}
		return false;
	}

	/**
	 * Resources, and the player's buildings that are under construction or damaged.
	 */
	private static boolean isWorkForWorkers(GameElement ge, Teams playersTeam) {
		if (!(ge instanceof Building)) {
			return ge.getTeamName() == null;
		}
		final Building b = (Building) ge;
		if (b.getTeamName() != playersTeam || b.isDead()) {
			return false;
		}
		return b instanceof PendingBuilding || !((Workable) b).isDone();
	}

	/**
	 * The soldiers, not the workers, go for the enemy.
	 */
	private static boolean attack(LivingThing enemy, ArrayList<LivingThing> selected) {
		boolean ordered = false;
		for (LivingThing lt : selected) {
			if (!(lt instanceof Worker)) {
				lt.setHighThreadTarget(enemy);
				ordered = true;
			}
		}
		return ordered;
	}

	/**
	 * The thing under the tap nearest to it.
	 */
	private GameElement getTappedThing(Input.TouchEvent event) {
		Rpg.getCoordinatesScreenToMap(event.x, event.y, mapLoc);
		tapArea.set(tapAreaMold);
		tapArea.offset(mapLoc.x, mapLoc.y);
		final ArrayList<GameElement> hits = CollisionDetector.getInstance().checkCollision(null, null, tapArea, null);
		GameElement closest = null;
		float closestDist = Float.MAX_VALUE;
		for (GameElement ge : hits) {
			final float d = ge.loc.distanceSquared(mapLoc.x, mapLoc.y);
			if (d < closestDist) {
				closestDist = d;
				closest = ge;
			}
		}
		return closest;
	}
}
