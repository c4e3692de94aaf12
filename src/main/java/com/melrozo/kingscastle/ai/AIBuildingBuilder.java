/*
 * Places a new building for a computer-controlled team and sends workers to construct it. buildA
 * checks the inputs and the cost, puts the building at tcLoc and hands it to findGoodPlacement.
 * findGoodPlacement picks a search by building type: towers, town centers and all unlisted types
 * get a random jump followed by collision-driven nudging, while farms and storage depots get a
 * widening grid scan. Every accepted spot must be free and, when any town center or else storage
 * depot exists, reachable by a path from the nearest one, which checkIfPathFromDepotToJobExists
 * tests. Placement moves the building's own location and area in place, so buildA pays costs and
 * registers a PendingBuilding only after it succeeds.
 */
package com.melrozo.kingscastle.ai;

import android.graphics.RectF;

import com.melrozo.kingscastle.effects.animations.AquaZoneAnim;
import com.melrozo.kingscastle.effects.animations.DarkStarAnim;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.orders.BuildThis;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.movingTechnique.pathing.Path;
import com.melrozo.kingscastle.movingTechnique.pathing.PathFinder;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class AIBuildingBuilder {

	/**
	 * Checked exception declared by the placement methods; it carries an optional message.
	 */
	public static class BuildTimeOutException extends Exception {
		private static final long serialVersionUID = 1L;

		public BuildTimeOutException(String msg) {
			super(msg);
		}
		
		public BuildTimeOutException() {
			super();
		}
	}

	private static final String TAG = "AIBuildingBuilder";

	/**
	 * Returns true only when the building was affordable, a spot was found and ManagerManager
	 * accepted the PendingBuilding. Throws IllegalArgumentException when the team, building,
	 * tcLoc, workers or Random is null, or when workers is empty.
	 */
	protected static boolean buildA(AIBuildingBuildingParams buildingParams) throws BuildTimeOutException {

		boolean built = false;
		
		Team team = buildingParams.getTeam();
		Building building = buildingParams.getBuildingToBuild();
		ArrayList<Worker> workers = buildingParams.getWorkers();
		Vector tcLoc = buildingParams.getTcLoc();
		
		if (team == null || building == null || tcLoc == null ||
				workers == null || workers.size() == 0 || buildingParams.getRand() == null) {
			throw new IllegalArgumentException(
					"team == " + team + 
					"|| b == " + building + 
					" || tcLoc == " + tcLoc +
					" || workers == " + workers +
					" || workers.size() == " + (workers == null ? null : workers.size()) +
					"|| buildingParams.getRand() == " + buildingParams.getRand());
		}
		
		Player player = team.getPlayer();

		if (player.canAfford(building.getCosts())) {

			// Every placement search starts from the building's location, so tcLoc must be set
			// before findGoodPlacement runs.
			building.setLoc(tcLoc.x, tcLoc.y);
			building.setTeam(player.getTeamName());

			// try to find a good place for it
			boolean foundGoodPlacement = findGoodPlacement(buildingParams);

			if (foundGoodPlacement) {

				// Costs are taken only once a spot is found, so a failed search leaves the
				// player's resources untouched.
				player.spendCosts(building.getCosts());

				PendingBuilding pendingBuilding = PendingBuilding
						.getInstance((Building) building);
				built = ManagerManager.getInstance().add(pendingBuilding);

				// Every worker in the list is ordered to build the same pending building.
				BuildThis.makeEveryoneBuildThis(workers, pendingBuilding);
			
			}
		}
		return built;
	}

	/**
	 * Moves building.loc and building.area in place. Returns true when a spot is accepted and
	 * false when the type's search reaches its attempt limit.
	 */
	private static boolean findGoodPlacement(AIBuildingBuildingParams buildingParams) 
			throws BuildTimeOutException {

		float gridSize = Rpg.gridSize;
		// Margin kept between a padded area and each map edge in the random-jump search.
		float offSet = Rpg.thirtyTwoDp;

		float mapWidthInPx = Rpg.getMapWidthInPx();
		float mapHeightInPx = Rpg.getMapHeightInPx();

		Building building = buildingParams.getBuildingToBuild();
		Random rand = buildingParams.getRand();
		
		Vector bLoc = building.loc;
		RectF bArea = building.area;
		RectF bPercArea = building.getPerceivedArea();

		final float dp = Rpg.getDp();
		float defaultOffsetFromTC = 0;
		
		// The cases fall through, and the offset is assigned only while it is still 0, so the
		// first label reached decides it. Town centers get 1000dp, the tower types 175dp and every
		// type not listed below 100dp, and all three then share the search that follows.
		switch (building.getBuildingsName()) {
		case TownCenter:
		case DwarfTownCenter:
		case UndeadTownCenter:
			if (defaultOffsetFromTC == 0) defaultOffsetFromTC = 1000 * dp;
		default:
			if (defaultOffsetFromTC == 0) defaultOffsetFromTC = 100 * dp;
		case UndeadWatchTower:
		case WatchTower:
		case UndeadGuardTower:
		case GuardTower:
		case DwarfTower:
		case StoneTower:

			if (defaultOffsetFromTC == 0) defaultOffsetFromTC = 175 * dp;
			int randomness = 3;

			// Each factor is -1, 0 or 1, and if both are 0 one axis is forced to ±1. The building
			// therefore always jumps away from tcLoc in one of eight directions; for example,
			// xFactor=1 and yFactor=-1 move a tower 175dp along +x and 175dp along -y.
			int xFactor = rand.nextInt(randomness) - 1;
			int yFactor = rand.nextInt(randomness) - 1;

			if (xFactor == 0 && yFactor == 0) {
				int n = rand.nextBoolean() ? -1 : 1;
				if (rand.nextBoolean()) {
					yFactor = n;
				} else {
					xFactor = n;
				}
			}

			float spacing = gridSize;

			bLoc.add(defaultOffsetFromTC * xFactor, defaultOffsetFromTC * yFactor); //move initially
			building.updateArea();
			
			// The search moves these copies, which are one grid cell larger on every side, so a
			// free copy leaves at least a cell of space around the building.
			RectF bArea2 = new RectF(building.area);
			bArea2.left -= spacing;
			bArea2.top -= spacing;
			bArea2.right += spacing;
			bArea2.bottom += spacing;

			RectF bPercArea2 = new RectF(building.getPerceivedArea());

			bPercArea2.left -= spacing;
			bPercArea2.top -= spacing;
			bPercArea2.right += spacing;
			bPercArea2.bottom += spacing;

			GridUtil.setProperlyOnGrid(bArea2, gridSize);
			// The padded size is fixed here so each nudge below can move one edge and rebuild the
			// opposite edge without changing the size.
			float T0posiiton = bArea2.width(); // width of the area
			float T1posiiton = bArea2.height(); // height of the area

			GameElement collision = null;
			int timeOut = 0;
			
			while (true) {
				
				// The limit is checked before each try, so at most 51 candidates are tested.
				// Testing builds mark the last spot with a looping animation.
				if (timeOut > 50) {
					if (KingsCastle.testingVersion) {
						AquaZoneAnim f = new AquaZoneAnim(building.loc);
						f.setAliveTime(40000);
						f.setLooping(true);
						ManagerManager.getInstance().getEm().add(f);
					}
					return false;
				}

				GridUtil.setProperlyOnGrid(bArea2, gridSize);

				// Shift the area back inside the map, keeping offSet of margin on every side, then
				// re-snap, because the shift may leave it off the grid.
				if (bArea2.left < offSet) {
					bArea2.offset(-bArea2.left + offSet, 0);
				}

				if (bArea2.right > mapWidthInPx - offSet) {
					bArea2.offset(-(bArea2.right - mapWidthInPx) - offSet, 0);
				}

				if (bArea2.top < offSet) {
					bArea2.offset(0, -bArea2.top + offSet);
				}

				if (bArea2.bottom > mapHeightInPx - offSet) {
					bArea2.offset(0, -(bArea2.bottom - mapHeightInPx)- offSet);
				}

				GridUtil.setProperlyOnGrid(bArea2, gridSize);

				collision = getCollision(bArea2, false);

				if (collision == null) {
					/*
					 * Require a path from the nearest town center, or a
					 * storage depot if there is none, to the new building.
					 */
					GridUtil.getLocFromArea(bArea2, bPercArea2, building.loc);
					building.updateArea();

					ArrayList<? extends Building> pathFromOneOfThese = null;
					// Path sources are the town centers, or the storage depots when there are
					// none. A TownCenter with no town centers, or any building with no source at
					// all, is accepted without a path check. Both lists must be non-null once this
					// point is reached.
					pathFromOneOfThese = buildingParams.getTownCenters();

					if (pathFromOneOfThese.isEmpty()) {
						if (building instanceof TownCenter) {
							break;
						}
						pathFromOneOfThese = buildingParams.getStorageDepots();
					}

					if (pathFromOneOfThese.isEmpty()) {
						break;
					}

					Path path = checkIfPathFromDepotToJobExists(building.loc,
							building.area, pathFromOneOfThese);

					if (path == null) {

						// For an unreachable spot, each axis independently has a 50% chance of
						// moving one grid cell either way at fixed size. When neither axis moves,
						// the same spot is tested again and still uses up an attempt.
						if (rand.nextBoolean()) {
							if (rand.nextBoolean()) {
								bArea2.left += spacing;
								bArea2.right = bArea2.left + T0posiiton;
							} else {
								bArea2.right -= spacing;
								bArea2.left = bArea2.right - T0posiiton;
							}
						}

						if (rand.nextBoolean()) {
							if (rand.nextBoolean()) {
								bArea2.top += spacing;
								bArea2.bottom = bArea2.top + T1posiiton;
							} else {
								bArea2.bottom -= spacing;
								bArea2.top = bArea2.bottom - T1posiiton;
							}
						}
						timeOut++;
					} else {
						break;
					}
				} else {
					/*
					 * Collision has been detected.
					 */
					if (rand.nextBoolean()) {
						// On a collision, each axis has a 50% chance of jumping just past one edge
						// of the colliding element plus one grid cell. For example, a hit whose
						// right edge is 320 with 32px cells puts the new left at 352.
						if (rand.nextBoolean()) {
							bArea2.left = collision.area.right + spacing;
							bArea2.right = bArea2.left + T0posiiton;
						} else {
							bArea2.right = collision.area.left - spacing;
							bArea2.left = bArea2.right - T0posiiton;
						}
					}

					if (rand.nextBoolean()) {
						if (rand.nextBoolean()) {
							bArea2.top = collision.area.bottom + spacing;
							bArea2.bottom = bArea2.top + T1posiiton;
						} else {
							bArea2.bottom = collision.area.top - spacing;
							bArea2.top = bArea2.bottom - T1posiiton;
						}
					}
					timeOut++;
				}

			}

			// Rebuild the real area from the accepted loc, then re-derive loc from that area so
			// the two agree.
			building.updateArea();
			GridUtil.getLocFromArea(building.area, building.getPerceivedArea(),
					building.loc);
			
			return true;

		case StorageDepot:
		case UndeadStorageDepot:
			// building.loc is handed to the depot finder. The grid scan below starts from that
			// vector's value afterwards and uses copies padded by 16dp instead of the building's
			// own rects.
			StoreDepotPlacementFinder.findGoodPlacement((StorageDepot) building, 
					buildingParams.getStorageDepots(), 
					buildingParams.getTownCenters(), 
					ManagerManager.getInstance().getGem(), 
					building.loc, buildingParams.buildDepotNear(), buildingParams.getStorageDepotMaxDistance());

			building.updateArea();

			// search with padded copies of the depot's areas
			float depotSpacing = Rpg.sixTeenDp;

			bArea = new RectF(building.area);
			bArea.left -= depotSpacing;
			bArea.top -= depotSpacing;
			bArea.right += depotSpacing;
			bArea.bottom += depotSpacing;

			bPercArea = new RectF(building.getPerceivedArea());
			bPercArea.left -= depotSpacing;
			bPercArea.top -= depotSpacing;
			bPercArea.right += depotSpacing;
			bPercArea.bottom += depotSpacing;

		// Farms arrive here directly, so bArea and bPercArea are the building's own rects and are
		// moved in place; depots fall through using the padded copies.
		case Farm:
			
			// Candidates are points spaced 16dp around the start. Offsets -5..4 give a 10x10 grid
			// on the first pass, and each pass widens both ends by 4 (for example, -9..8 gives
			// 18x18), so inner points are tested again.
			int sideLength = 10;
			int smallOffset = -sideLength / 2;
			int bigOffset = sideLength / 2;
			
			float checkStartX = bLoc.x;
			float checkStartY = bLoc.y;
			
			float xInc = Rpg.sixTeenDp;
			float yInc = Rpg.sixTeenDp;
			float roadPlusSpace = Rpg.sixTeenDp;

			boolean searching = true;
			
			float halfPercAreaWidth = bPercArea.width() / 2;
			float halfPercAreaHeight = bPercArea.height() / 2;
			
			timeOut = 0;
			
			while (searching) {

				for (int yLoop = smallOffset; yLoop < bigOffset; yLoop++) {
					for (int xLoop = smallOffset; xLoop < bigOffset; xLoop++) {
						
						float x = checkStartX + roadPlusSpace * xLoop;
						float y = checkStartY + roadPlusSpace * yLoop;
						
						bLoc.set(x, y);
						
						// Put the area's top-left corner at the candidate, then pull it back by
						// half the perceived size so the candidate sits at its center before
						// snapping.
						bArea.offsetTo(bLoc.x, bLoc.y);
						
						float widthDiv2 = halfPercAreaWidth;
						float heightDiv2 = halfPercAreaHeight;
						
						bArea.offset(-widthDiv2, -heightDiv2);
						
						GridUtil.setProperlyOnGrid(bArea, gridSize);
						
						boolean isPlaceable = isPlaceable(bArea);
						
						if (isPlaceable) {

							GridUtil.getLocFromArea(bArea, bPercArea, bLoc);

							building.updateArea();
							
							GridUtil.setProperlyOnGrid(building.area, gridSize);

							ArrayList<? extends Building> pathFromOneOfThese = null;
							pathFromOneOfThese = buildingParams.getTownCenters();

							// This uses the same source rule as the random-jump search, but here a
							// placeable spot with no source is returned immediately.
							if (pathFromOneOfThese.isEmpty()) {
								if (building instanceof TownCenter) {
									return true;
								}
								pathFromOneOfThese = buildingParams.getStorageDepots();
							}

							if (pathFromOneOfThese.isEmpty()) {
								return true;
							}

							Path path = checkIfPathFromDepotToJobExists(bLoc, building.area,
									pathFromOneOfThese);

							if (path != null) {
								building.updateArea();
								GridUtil.setProperlyOnGrid(building.area, gridSize);
								
								return true;
							}
						} 
						
						// timeOut grows only once per pass, so this fires after the first
						// candidate of the 52nd pass unless that candidate succeeds. A false
						// result leaves the building at the last candidate tested.
						if (timeOut > 50) {
							if (KingsCastle.testingVersion) {
								DarkStarAnim f = new DarkStarAnim(new Vector(bLoc));
								f.setAliveTime(40000);
								f.setLooping(true);
								ManagerManager.getInstance().getEm().add(f);
							}
							return false;
						}
					}
				}// close for loop

				// widen the search area each time
				smallOffset -= 4;
				bigOffset += 4;
				timeOut++;
			}

		} // end of switch
		return false;
	}

	/**
	 * Finds the building in the list nearest to loc by squared distance, keeping the first on
	 * ties, and asks PathFinder for a path between walkable points beside the two. Returns null
	 * for an empty list, when GridUtil gives no walkable point, or when any step throws; the stack
	 * trace is printed only in testing builds.
	 */
	public static Path checkIfPathFromDepotToJobExists(Vector loc,
			RectF area, ArrayList<? extends Building> townCenters) {

		Path path = null;
		
		Vector closest = null;
		RectF closestArea = null;

		float dist = java.lang.Float.MAX_VALUE;

		for (Building b : townCenters) {
			float temp = b.loc.distanceSquared(loc);
			if (temp < dist) {
				dist = temp;
				closest = b.loc;
				closestArea = b.area;
			}
		}

		if (closest != null) {
			try {
				// Each walkable point pairs one side's location with the other side's area.
				Vector dpLoc = GridUtil.getWalkableLocNextToThis(loc,
						closestArea);
				Vector jobLoc = GridUtil.getWalkableLocNextToThis(closest, area);

				if (dpLoc != null && jobLoc != null) {
					path = PathFinder.getPathBetweenPoints(dpLoc, jobLoc);
				}
			} catch (Exception e) {
				if (KingsCastle.testingVersion) {
					e.printStackTrace();
				}
			}
		}
		return path;

	}

	private static boolean isPlaceable(RectF area) {
		return isPlaceable(area, false);
	}
	
	private static boolean isPlaceable(RectF area, boolean ignoreUnits) {
		return isPlaceable(area, ignoreUnits, true);
	}
	
	/**
	 * An area with a negative left or top, or touching or crossing the right or bottom map edge,
	 * is rejected before the collision detector is asked.
	 */
	private static boolean isPlaceable(RectF area, boolean ignoreUnits, boolean careAboutFarms) {
		if (area.left < 0 || area.top < 0
				|| area.bottom >= Rpg.getMapHeightInPx() || area.right >= Rpg.getMapWidthInPx()) {
			return false;
		}
		CollisionDetector cd = CollisionDetector.getInstance();
		boolean checkPlaceable = cd.checkPlaceable2(area, ignoreUnits, true);
		return checkPlaceable;
	}


	/**
	 * For an out-of-map area this returns a new Worker whose area equals the tested one, so
	 * callers take the collision branch and move relative to that rect.
	 */
	private static GameElement getCollision(RectF area, boolean ignoreUnits) {
		if (area.left < 0 || area.top < 0 || area.bottom >= Rpg.getMapHeightInPx() || area.right >= Rpg.getMapWidthInPx()) {
			Worker rect = new Worker();
			rect.area.set(area);
			return rect;
		}
		CollisionDetector cd = CollisionDetector.getInstance();
		GameElement collision = cd.checkPlaceable(area, ignoreUnits);
		return collision;
	}
}
