package com.melrozo.kingscastle.movingTechnique;

import android.graphics.RectF;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.movingTechnique.pathing.Grid;
import com.melrozo.kingscastle.movingTechnique.pathing.Path;
import com.melrozo.kingscastle.movingTechnique.pathing.PathFinder;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Moves a unit over the map, one step a tick at the unit's speed. In order of precedence it
 * follows a path it was given (workers' jobs), walks to its destination, chases its target until
 * the target is within attack range, or goes back to its stayHere spot. Destinations, targets
 * and stayHere spots are reached over A* paths around blocked cells; a destination that can't be
 * reached is dropped.
 */
public class Legs {

	/** A moving goal's path is renewed at most this often (ms). */
	private static final long REPATH_WAIT = 500;
	/** A goal that could not be reached is tried again after this (ms). */
	private static final long RETRY_WAIT = 2000;

	private static final int MOVED = 0, ARRIVED = 1, UNREACHABLE = 2, WAITING = 3;

	/** A path being walked and how far along it the unit is. */
	private static class Walk {
		Path path;
		int index;

		void set(Path p) {
			path = p;
			index = 0;
		}
	}

	private LivingThing owner;
	private final MovingTechnique movingTechnique = new MovingTechnique();
	private final Vector velocity = new Vector();
	private final Vector unitVector = new Vector();

	/** the path given from outside */
	private Path pathToFollow;
	private final Walk given = new Walk();
	/** a free spot around the end of a finished given path, walked to afterwards */
	private Vector formationSpot;

	/** the goal the own path leads to, and where it stood when that path was found */
	private Vector goal;
	private final Vector goalAt = new Vector();
	private final Walk own = new Walk();
	private boolean goalUnreachable;
	private long repathAt;

	private Vector lastDestination;
	private boolean moving;

	public Legs(LivingThing owner) {
		this.owner = owner;
		movingTechnique.setTeam(owner.getTeamName());
	}

	/**
	 * One tick of walking.
	 */
	public void act() {
		final LivingThing lt = owner;
		if (lt == null || lt.isDead()) {
			stop();
			return;
		}
		boolean moved = false;

		Vector dest = lt.getDestination();
		if (dest != null && dest != lastDestination) {
			// a new order replaces the path being followed
			pathToFollow = null;
			formationSpot = null;
		}
		lastDestination = dest;

		if (pathToFollow != null) {
			moved = followGivenPath(lt);
		} else if (formationSpot != null) {
			int result = walkTowards(lt, formationSpot, null);
			moved = result == MOVED;
			if (result == ARRIVED || result == UNREACHABLE) {
				formationSpot = null;
			}
		} else if (dest != null) {
			int result = walkTowards(lt, dest, null);
			moved = result == MOVED;
			if (result == ARRIVED || result == UNREACHABLE) {
				lt.setDestination(null);
				lastDestination = null;
				if (lt.isMovingIntoFormation()) {
					lt.setMovingIntoFormation(false);
				}
			}
		} else {
			final LivingThing target = lt.getTarget();
			if (target != null && !target.isDead() && !target.isGarrisoned()) {
				if (!isInRange(lt, target)) {
					moved = walkTowards(lt, target.loc, target.area) == MOVED;
				}
			} else {
				final Vector stay = lt.getStayHere();
				if (stay != null && lt.loc.distanceSquared(stay) > 1) {
					moved = walkTowards(lt, stay, null) == MOVED;
				}
			}
		}

		if (!moved) {
			velocity.set(0, 0);
		}
		moving = moved;
	}

	/**
	 * Takes one step in the given direction (it need not be a unit vector), turning the unit to
	 * look that way when lookThatWay.
	 */
	public void act(Vector inDirection, boolean lookThatWay) {
		final LivingThing lt = owner;
		if (lt == null || inDirection == null) {
			return;
		}
		final float speed = getSpeed(lt);
		if (speed <= 0) {
			return;
		}
		unitVector.set(inDirection).turnIntoUnitVector();
		movingTechnique.getStep(unitVector, speed, velocity);
		step(lt, velocity.x, velocity.y);
		if (lookThatWay) {
			lt.setLookDirectionFromUnit(unitVector);
		}
	}

	private void stop() {
		velocity.set(0, 0);
		moving = false;
	}

	private boolean followGivenPath(final LivingThing lt) {
		final float speed = getSpeed(lt);
		if (speed <= 0) {
			return false;
		}
		if (given.path != pathToFollow) {
			given.set(pathToFollow);
		}
		if (followPath(lt, given, speed)) {
			return true;
		}
		// the end is reached: spread out onto the nearest free spot around it
		final ArrayList<Vector> spots = pathToFollow.getFormationPositions();
		pathToFollow = null;
		given.set(null);
		formationSpot = spots == null ? null : getClosestFreeSpot(lt, spots);
		return false;
	}

	/**
	 * The spot nearest the unit on which no other thing stands, or null.
	 */
	private static Vector getClosestFreeSpot(final LivingThing lt, final ArrayList<Vector> spots) {
		final CollisionDetector cd = CollisionDetector.getInstance();
		Vector closest = null;
		float closestDist = Float.MAX_VALUE;
		for (Vector spot : spots) {
			final float dist = lt.loc.distanceSquared(spot);
			if (dist < closestDist) {
				final GameElement ge = cd.checkPlaceableOrTarget(spot);
				if (ge == null || ge == lt) {
					closest = spot;
					closestDist = dist;
				}
			}
		}
		return closest;
	}

	/**
	 * Walks towards the goal over a path found for it (renewed when the goal moves by more than a
	 * cell). A goal on a blocked cell is swapped for the nearest walkable cell: beside goalArea
	 * when given.
	 */
	private int walkTowards(final LivingThing lt, final Vector g, final RectF goalArea) {
		final float speed = getSpeed(lt);
		if (speed <= 0) {
			return WAITING;
		}
		final long now = System.currentTimeMillis();
		if (g != goal) {
			goal = g;
			own.set(null);
			goalUnreachable = false;
			repathAt = 0;
		}
		final float cellSize = getCellSize();
		final boolean goalMoved = own.path != null && goalAt.distanceSquared(g) > cellSize * cellSize;
		if ((own.path == null || goalMoved) && now >= repathAt) {
			goalAt.set(g);
			own.set(findPath(lt.loc, g, goalArea));
			goalUnreachable = own.path == null;
			repathAt = now + (goalUnreachable ? RETRY_WAIT : REPATH_WAIT);
		}
		if (goalUnreachable) {
			return UNREACHABLE;
		}
		if (own.path == null) {
			return WAITING;
		}
		if (followPath(lt, own, speed)) {
			return MOVED;
		}
		// At the path's end. A goal that moved on gets a new path once repathAt has passed.
		if (goalMoved) {
			return WAITING;
		}
		return ARRIVED;
	}

	private static Path findPath(final Vector from, final Vector g, final RectF goalArea) {
		final Grid grid = Inter.getGrid();
		if (grid == null) {
			final ArrayList<Vector> straight = new ArrayList<Vector>();
			straight.add(new Vector(g));
			return new Path(straight);
		}
		Vector to = g;
		if (!grid.isWalkable(g.x, g.y)) {
			to = goalArea != null ? GridUtil.getWalkableLocNextToThis(from, goalArea) : GridUtil.getClosestAdjWalkableTile(g);
			if (to == null) {
				return null;
			}
		}
		return PathFinder.getPathBetweenPoints(from, to);
	}

	/**
	 * Moves the unit up to speed along the walk. Returns false when the walk's last point had
	 * already been reached.
	 */
	private boolean followPath(final LivingThing lt, final Walk walk, final float speed) {
		while (walk.index < walk.path.size()) {
			final Vector p = walk.path.get(walk.index);
			final float dx = p.x - lt.loc.x, dy = p.y - lt.loc.y;
			final float distSquared = dx * dx + dy * dy;
			if (distSquared < 0.01f) {
				walk.index++;
				continue;
			}
			unitVector.set(dx, dy).turnIntoUnitVector();
			movingTechnique.getStep(unitVector, speed, velocity);
			if (velocity.x * velocity.x + velocity.y * velocity.y >= distSquared) {
				// this step reaches the point
				velocity.set(dx, dy);
				walk.index++;
			}
			step(lt, velocity.x, velocity.y);
			lt.setLookDirectionFromUnit(unitVector);
			return true;
		}
		return false;
	}

	/**
	 * Moves the unit by (dx, dy). A step into a blocked cell slides along whichever axis is free;
	 * when neither is, the step is taken anyway so nothing gets stuck for good.
	 */
	private static void step(final LivingThing lt, final float dx, final float dy) {
		final Grid grid = Inter.getGrid();
		float nx = lt.loc.x + dx, ny = lt.loc.y + dy;
		if (grid != null && grid.isWalkable(lt.loc.x, lt.loc.y) && !grid.isWalkable(nx, ny)) {
			if (grid.isWalkable(nx, lt.loc.y)) {
				ny = lt.loc.y;
			} else if (grid.isWalkable(lt.loc.x, ny)) {
				nx = lt.loc.x;
			}
		}
		lt.setLoc(nx, ny);
		lt.updateArea();
	}

	private static boolean isInRange(final LivingThing lt, final LivingThing target) {
		final AttackerQualities aq = lt.getAQ();
		final float rangeSquared = aq != null ? aq.getAttackRangeSquared() : Rpg.getMeleeAttackRangeSquared();
		if (target instanceof Building) {
			return lt.loc.distanceSquared(target.area) <= rangeSquared;
		}
		return lt.loc.distanceSquared(target.loc) <= rangeSquared;
	}

	private static float getSpeed(final LivingThing lt) {
		return lt.getLQ().getSpeed() + lt.getBonuses().getSpeedBonus();
	}

	private static float getCellSize() {
		final Grid grid = Inter.getGrid();
		return grid != null ? grid.getGridSize() : Rpg.gridSize;
	}

	/**
	 * True while the unit has somewhere to go or moved in its last tick.
	 */
	public boolean areYouStillWalking() {
		return moving || pathToFollow != null || formationSpot != null
				|| (owner != null && owner.getDestination() != null);
	}

	/**
	 * The step taken in the last tick; (0, 0) when standing.
	 */
	public Vector getVelocity() {
		return velocity;
	}

	public MovingTechnique getMovingTechnique() {
		return movingTechnique;
	}

	/**
	 * Null once the given path has been walked.
	 */
	public Path getPathToFollow() {
		return pathToFollow;
	}

	public void setPathToFollow(Path pathToFollow) {
		this.pathToFollow = pathToFollow;
		given.set(pathToFollow);
		formationSpot = null;
	}

	public void nullify() {
		owner = null;
		pathToFollow = null;
		given.set(null);
		own.set(null);
		goal = null;
		formationSpot = null;
		lastDestination = null;
	}
}
