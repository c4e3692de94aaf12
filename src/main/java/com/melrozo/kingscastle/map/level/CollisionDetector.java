package com.melrozo.kingscastle.map.level;

import android.graphics.RectF;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.managment.GemManager;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.movingTechnique.pathing.Grid;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.TeamManager;
import com.melrozo.kingscastle.teams.Teams;

import java.util.ArrayList;

/**
 * What stands where: looks through the teams' units and buildings and the other game elements
 * (trees, mines ...) for things whose areas meet a point or an area. Placement checks also refuse
 * cells the path finding grid marks blocked (things just added are on the grid before they are in
 * their manager's list) and places off the map.
 */
public class CollisionDetector {

	private static CollisionDetector instance;

	/** Looks at one element; returns true to stop the search. */
	private interface Visitor {
		boolean visit(GameElement ge);
	}

	/**
	 * Stands for a blocked grid cell on which no element was found.
	 */
	private static class BlockedCell extends GameElement {
		private final RectF cell;

		BlockedCell(float size) {
			cell = new RectF(-size / 2, -size / 2, size / 2, size / 2);
		}

		@Override
		public boolean act() {
			return false;
		}

		@Override
		public RectF getPerceivedArea() {
			return cell;
		}
	}

	public static CollisionDetector getInstance() {
		if (instance == null) {
			instance = new CollisionDetector();
		}
		return instance;
	}

	/**
	 * True when the point is on the map, its cell is walkable and nothing stands on it.
	 */
	public boolean checkPlaceable(final Vector v) {
		final Grid grid = Inter.getGrid();
		if (grid != null && !grid.isWalkable(v.x, v.y)) {
			return false;
		}
		return checkPlaceableOrTarget(v) == null;
	}

	/**
	 * The first thing (units included) whose area meets the area, or null when it is free.
	 */
	public GameElement checkPlaceable(final RectF area) {
		return checkPlaceable(area, false);
	}

	/**
	 * The first thing whose area meets the area, or null when it is free. A blocked grid cell
	 * with no element found on it is returned as a stand-in element covering that cell.
	 */
	public GameElement checkPlaceable(final RectF area, final boolean ignoreUnits) {
		final GameElement[] hit = new GameElement[1];
		forEach(new Visitor() {
			@Override
			public boolean visit(GameElement ge) {
				if (RectF.intersects(ge.area, area)) {
					hit[0] = ge;
					return true;
				}
				return false;
			}
		}, null, true, !ignoreUnits, true, true);
		if (hit[0] == null) {
			hit[0] = getBlockedCell(area);
		}
		return hit[0];
	}

	public boolean checkPlaceable2(final RectF area, final boolean ignoreUnits) {
		return checkPlaceable2(area, ignoreUnits, true);
	}

	/**
	 * True when the area is on the map and free. Farms count only when careAboutFarms (they
	 * are then also checked on the grid).
	 */
	public boolean checkPlaceable2(final RectF area, final boolean ignoreUnits, final boolean careAboutFarms) {
		final Grid grid = Inter.getGrid();
		if (grid != null) {
			final float size = grid.getGridSize();
			if (area.left < 0 || area.top < 0 || area.right > grid.getWidth() * size || area.bottom > grid.getHeight() * size) {
				return false;
			}
			if (careAboutFarms && !grid.isWalkable(area)) {
				return false;
			}
		}
		final boolean[] blocked = new boolean[1];
		forEach(new Visitor() {
			@Override
			public boolean visit(GameElement ge) {
				if ((careAboutFarms || !(ge instanceof Farm)) && RectF.intersects(ge.area, area)) {
					blocked[0] = true;
					return true;
				}
				return false;
			}
		}, null, true, !ignoreUnits, true, true);
		return !blocked[0];
	}

	/**
	 * The first thing (units included) whose area holds the point, or null.
	 */
	public GameElement checkPlaceableOrTarget(final Vector v) {
		final GameElement[] hit = new GameElement[1];
		forEach(new Visitor() {
			@Override
			public boolean visit(GameElement ge) {
				if (contains(ge.area, v.x, v.y)) {
					hit[0] = ge;
					return true;
				}
				return false;
			}
		}, null, true, true, true, true);
		return hit[0];
	}

	/**
	 * Every thing whose area meets the area: the team's units and buildings, or with a null team
	 * everybody's and the other game elements too. notThisOne is left out. The hits are added to
	 * intoThisList (a new list when null), which is returned.
	 */
	public ArrayList<GameElement> checkCollision(final GameElement notThisOne, final Teams team, final RectF area,
			ArrayList<GameElement> intoThisList) {
		final ArrayList<GameElement> hits = intoThisList != null ? intoThisList : new ArrayList<GameElement>();
		forEach(new Visitor() {
			@Override
			public boolean visit(GameElement ge) {
				if (ge != notThisOne && RectF.intersects(ge.area, area)) {
					hits.add(ge);
				}
				return false;
			}
		}, team, true, true, true, team == null);
		return hits;
	}

	/**
	 * Every unit and building whose area meets the area, of the team when onThisTeam, else of the
	 * other teams. The hits are added to intoThisList (a new list when null), which is returned.
	 */
	public ArrayList<LivingThing> checkMultiHit(final Teams team, final RectF area, final boolean onThisTeam,
			ArrayList<LivingThing> intoThisList) {
		final ArrayList<LivingThing> hits = intoThisList != null ? intoThisList : new ArrayList<LivingThing>();
		forEach(new Visitor() {
			@Override
			public boolean visit(GameElement ge) {
				if (RectF.intersects(ge.area, area)) {
					hits.add((LivingThing) ge);
				}
				return false;
			}
		}, team, onThisTeam, true, true, false);
		return hits;
	}

	/**
	 * The first unit, else building, of another team than the given one whose area meets the
	 * area; null when there is none.
	 */
	public LivingThing checkSingleHit(final Teams team, final RectF area) {
		final GameElement[] hit = new GameElement[1];
		final Visitor v = new Visitor() {
			@Override
			public boolean visit(GameElement ge) {
				if (RectF.intersects(ge.area, area)) {
					hit[0] = ge;
					return true;
				}
				return false;
			}
		};
		forEach(v, team, false, true, false, false);
		if (hit[0] == null) {
			forEach(v, team, false, false, true, false);
		}
		return (LivingThing) hit[0];
	}

	private static boolean contains(RectF r, float x, float y) {
		return x >= r.left && x < r.right && y >= r.top && y < r.bottom;
	}

	/**
	 * A stand-in for the first blocked grid cell under the area, or null when all are walkable.
	 */
	private static GameElement getBlockedCell(final RectF area) {
		final Grid grid = Inter.getGrid();
		if (grid == null) {
			return null;
		}
		final int left = grid.getFirstCellX(area), right = grid.getLastCellX(area);
		final int top = grid.getFirstCellY(area), bottom = grid.getLastCellY(area);
		for (int i = left; i <= right; i++) {
			for (int j = top; j <= bottom; j++) {
				if (grid.isOnGrid(i, j) && !grid.isWalkable(i, j)) {
					final BlockedCell cell = new BlockedCell(grid.getGridSize());
					cell.setLoc(grid.getCenterX(i), grid.getCenterY(j));
					cell.updateArea();
					return cell;
				}
			}
		}
		return null;
	}

	/**
	 * Visits the living units (not garrisoned) and buildings of the teams, and the other game
	 * elements, that are not dead. With a team given only that team's (onThisTeam) or only the
	 * other teams' units and buildings are visited.
	 */
	private static void forEach(final Visitor visitor, final Teams team, final boolean onThisTeam, final boolean units,
			final boolean buildings, final boolean gems) {
		final ManagerManager mm = ManagerManager.getInstance();
		final TeamManager tm = mm.getTeamManager();
		if (tm != null && (units || buildings)) {
			for (Team t : tm.getTeams()) {
				if (team != null && (t.getTeamName() == team) != onThisTeam) {
					continue;
				}
				if (units && t.getAm() != null) {
					final ArrayList<LivingThing> army = t.getAm().getArmy();
					for (int i = army.size() - 1; i >= 0; i--) {
						final LivingThing lt = i < army.size() ? army.get(i) : null;
						if (lt != null && !lt.isDead() && !lt.isGarrisoned() && visitor.visit(lt)) {
							return;
						}
					}
				}
				if (buildings && t.getBm() != null) {
					final ListPkg<Building> pkg = t.getBm().getBuildings();
					synchronized (pkg) {
						final Building[] list = pkg.list;
						final int size = pkg.size;
						for (int i = 0; i < size; i++) {
							final Building b = list[i];
							if (b != null && !b.isDead() && visitor.visit(b)) {
								return;
							}
						}
					}
				}
			}
		}
		if (gems && mm.getGem() != null) {
			final GemManager.GemPackage pkg = mm.getGem().getGameElements();
			synchronized (pkg) {
				final GameElement[] list = pkg.gems;
				final int size = pkg.size;
				for (int i = 0; i < size; i++) {
					final GameElement ge = list[i];
					if (ge != null && !ge.isDead() && visitor.visit(ge)) {
						return;
					}
				}
			}
		}
	}
}
