package com.melrozo.kingscastle.livingThing.army.squads;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

/**
 * Puts a group of units in a square around a point: one slot for each unit on a grid a unit wide
 * (plus a little room), filled from the middle outwards ring by ring. Slots on which something
 * already stands are skipped.
 */
public class SquareFormation {

	/** how long the search for slots may take, in ms */
	private static final long TIME_LIMIT = 1000;
	/** rings searched at most around the middle */
	private static final int MAX_RINGS = 30;

	/**
	 * A free slot for each unit around the point, the nearest first; fewer when there is not room
	 * enough, none when nothing is free.
	 * 
	 * @throws TimeoutException
	 *             when the search takes too long
	 */
	public static ArrayList<Vector> getFormationPositions(ArrayList<LivingThing> units, Vector here)
			throws TimeoutException {
		final ArrayList<Vector> positions = new ArrayList<Vector>();
		if (units == null || here == null || units.isEmpty()) {
			return positions;
		}

		final long giveUpAt = System.currentTimeMillis() + TIME_LIMIT;
		final float spacing = Rpg.getNormalPerceivedArea().width() + 3 * Rpg.getDp();
		final int needed = units.size();
		final CollisionDetector cd = CollisionDetector.getInstance();

		for (int ring = 0; ring <= MAX_RINGS && positions.size() < needed; ring++) {
			for (int i = -ring; i <= ring && positions.size() < needed; i++) {
				for (int j = -ring; j <= ring && positions.size() < needed; j++) {
					// only the edge of the ring; the inside was done before
					if (Math.abs(i) != ring && Math.abs(j) != ring) {
						continue;
					}
					if (System.currentTimeMillis() > giveUpAt) {
						throw new TimeoutException("No room found for " + needed + " units around " + here);
					}
					final Vector slot = new Vector(here.x + i * spacing, here.y + j * spacing);
					if (isOnMap(slot) && cd.checkPlaceable(slot)) {
						positions.add(slot);
					}
				}
			}
		}
		return positions;
	}

	/**
	 * Sends the units into a square around the point, each to the free slot nearest it. When no
	 * slots are found they all head for the point itself.
	 * 
	 * @return true if any unit was sent
	 */
	public static boolean staticMoveTroops(ArrayList<LivingThing> units, Vector dest) {
		if (units == null || dest == null) {
			return false;
		}
		final ArrayList<LivingThing> movers = new ArrayList<LivingThing>();
		for (LivingThing lt : units) {
			if (lt != null && !lt.isDead()) {
				movers.add(lt);
			}
		}
		if (movers.isEmpty()) {
			return false;
		}

		ArrayList<Vector> slots;
		try {
			slots = getFormationPositions(movers, dest);
		} catch (TimeoutException e) {
			slots = new ArrayList<Vector>();
		}

		boolean moved = false;
		for (LivingThing lt : movers) {
			if (slots.isEmpty()) {
				moved |= lt.walkToAndStayHere(new Vector(dest));
				continue;
			}
			int nearest = 0;
			float nearestDist = Float.MAX_VALUE;
			for (int i = 0; i < slots.size(); i++) {
				final float dist = lt.loc.distanceSquared(slots.get(i));
				if (dist < nearestDist) {
					nearest = i;
					nearestDist = dist;
				}
			}
			moved |= lt.walkToAndStayHere(slots.remove(nearest));
		}
		return moved;
	}

	private static boolean isOnMap(Vector v) {
		return v.x >= 0 && v.y >= 0 && v.x < Rpg.getMapWidthInPx() && v.y < Rpg.getMapHeightInPx();
	}

}
