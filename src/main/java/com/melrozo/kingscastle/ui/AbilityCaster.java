package com.melrozo.kingscastle.ui;

import android.graphics.RectF;

import com.melrozo.framework.Input;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * An ability chosen from its button waits here for the player to tap its target; the selected
 * unit that has the ability casts it, paying its mana.
 */
public class AbilityCaster {

	private static AbilityCaster abilityCaster;

	private Ability pendingAbility;
	private LivingThing caster;

	private final Vector downAt = new Vector(-1, -1);
	private final Vector mapLoc = new Vector();
	private final RectF tapArea = new RectF();
	private final RectF tapAreaMold;

	private AbilityCaster() {
		final float half = 14 * Rpg.getDp();
		tapAreaMold = new RectF(-half, -half, half, half);
	}

	public static AbilityCaster getInstance() {
		if (abilityCaster == null) {
			abilityCaster = new AbilityCaster();
		}
		return abilityCaster;
	}

	/**
	 * The ability waits for its target. Its caster is the one it names, else the selected unit
	 * that has it.
	 */
	public void setPendingAbility(Ability a) {
		pendingAbility = a;
		caster = null;
		if (a != null) {
			caster = a.getCaster();
			if (caster == null && KingsCastle.level != null) {
				final LivingThing lt = KingsCastle.level.getSelectedUnit();
				if (lt != null && lt.getAbilities().contains(a)) {
					caster = lt;
				}
			}
			InfoMessage.getInstance().setMessage("Tap the target of " + a.getName(), 2000);
		}
	}

	/**
	 * While an ability waits every touch is used; a short tap casts it on the unit or building
	 * under the finger, or, on nothing, just ends the wait.
	 */
	public boolean giveOrders(Input.TouchEvent event) {
		final Ability ability = pendingAbility;
		if (ability == null) {
			return false;
		}
		if (event.type == 0) {
			downAt.set(event.x, event.y);
			return true;
		}
		if (event.type != 1 || downAt.distanceSquared(event.x, event.y) >= Rpg.fifteenDpSquared) {
			return true;
		}

		// whatever the tap hits, the ability no longer waits
		final LivingThing from = caster;
		cancel();

		final LivingThing target = getTappedLivingThing(event);
		if (target == null) {
			InfoMessage.getInstance().setMessage("There is nothing there to cast on.", 2000);
			return true;
		}
		final Team team = ManagerManager.getInstance().getTeamManager().getTeam((from != null ? from : target).getTeamName());
		if (team == null || !team.getAbm().canCastOn(target, ability)) {
			InfoMessage.getInstance().setMessage("You cannot cast that on it.", 2000);
			return true;
		}
		final Ability cast = ability.newInstance();
		cast.setCaster(from);
		cast.setTarget(target);
		if (from != null && !cast.useManaOf(from)) {
			InfoMessage.getInstance().setMessage("Not enough mana.", 2000);
			return true;
		}
		ManagerManager.getInstance().add(cast);
		return true;
	}

	private LivingThing getTappedLivingThing(Input.TouchEvent event) {
		Rpg.getCoordinatesScreenToMap(event.x, event.y, mapLoc);
		tapArea.set(tapAreaMold);
		tapArea.offset(mapLoc.x, mapLoc.y);
		final ArrayList<GameElement> hits = CollisionDetector.getInstance().checkCollision(null, null, tapArea, null);
		LivingThing closest = null;
		float closestDist = Float.MAX_VALUE;
		for (GameElement ge : hits) {
			if (ge instanceof LivingThing && !((LivingThing) ge).isDead()) {
				final float d = ge.loc.distanceSquared(mapLoc.x, mapLoc.y);
				if (d < closestDist) {
					closestDist = d;
					closest = (LivingThing) ge;
				}
			}
		}
		return closest;
	}

	public void cancel() {
		pendingAbility = null;
		caster = null;
	}
}
