/*
 * Assigns gathering and construction jobs to one team's workers. The worker overload of
 * heyINeedAJob queues the search on a single shared pool thread, which calls the location overload
 * and then paths the worker to the result. The search reuses a cached job or looks for a new
 * resource, farm or pending building. A resource job carries both paths between the resource and
 * the chosen town center or storage depot. The depot and town-center lists are rebuilt from the
 * building manager after 45 seconds or when both are empty. Each rebuild also resets the list of
 * resources that failed a lookup.
 */
package com.melrozo.kingscastle.teams;

import android.graphics.RectF;
import android.util.Log;

import com.melrozo.kingscastle.ai.AIBuildingBuilder;
import com.melrozo.kingscastle.effects.animations.AntiMagicAnim;
import com.melrozo.kingscastle.effects.animations.AntiMeleeAnim;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.Job;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.gamewrappers.BuildingDestroyer;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.BuildingManager;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.livingThings.buildings.PileOCorps;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.GemManager;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.movingTechnique.pathing.Path;
import com.melrozo.kingscastle.movingTechnique.pathing.PathFinder;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Forman {
    /**
     * One static thread is shared by every instance, so job searches and cleanups for all teams
     * run one at a time in submission order.
     */
    private static final ExecutorService pool = Executors.newFixedThreadPool(1);

    private static final String TAG = "Forman";
    public static boolean stopThreads = false;
    private final Team team;

    public Forman(final Team team) {
        this.team = team;
    }

    public void heyINeedAJob(final Worker worker, final Workable.ResourceType type) {
        synchronized (pool) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    boolean findNewJob = false;
                    try {
                        // Outside InGamePlay the task does nothing, and the worker keeps its
                        // current state.
                        if (Rpg.getGame().getState() == KingsCastle.GameState.InGamePlay) {
                            findNewJob = true;
                        }
                        if (findNewJob) {
                            Job job = heyINeedAJob(worker.loc, type);
                            if (job != null && job.getResource() != null) {
                                // The route starts at the walkable tile nearest the worker and
                                // ends at a walkable tile next to the resource's area. If no path
                                // is found, the worker is left unchanged.
                                Vector wLoc = GridUtil.getClosestAdjWalkableTile(worker.loc);
								Vector jLoc = GridUtil.getWalkableLocNextToThis(wLoc,
										job.getResource().getArea());
								final Path pathToJob = PathFinder.getPathBetweenPoints(wLoc, jLoc);
								if (pathToJob != null) {
									worker.setFJobAndPathThere(job, pathToJob);
								}
                            } else {
                                // A missing job clears the worker's resource type, and so does any
                                // exception in the catch below.
                                worker.setResourceType(null);
                            }
                        }
                    } catch (Exception e) {
                        Log.d(TAG, team.getTeamName() + ": Job looking for " + type + " not found.");
                        e.printStackTrace();
                        worker.setResourceType(null);
                    }
                }
            });
        }
    }

    /**
     * Time in ms after which the next depot or town-center lookup rebuilds both lists.
     */
    private long timeToRefreshList;
    public static void allowThreads() {
        stopThreads = false;
    }

    public static void stopThreads() {
        stopThreads = true;
    }

    private ArrayList<TownCenter> tcs = new ArrayList<>();
    private ArrayList<StorageDepot> depots = new ArrayList<>();
    private ArrayList<Job> jobs = new ArrayList<>();
    /**
     * Holds resources that failed a depot, tile or path lookup. getAResourceNearToStorageDepotOrTc
     * skips them until the next list rebuild replaces this list.
     */
    private ArrayList<Workable> ignoreThese = new ArrayList<>();

    /**
     * Returns the first cached job whose resource matches the type, is unfinished and lies within
     * Rpg.sixteenHundDpSquared of loc. If none qualifies, it searches by type. Returns null when
     * nothing reachable is found.
     */
    public Job heyINeedAJob(Vector loc, Workable.ResourceType type) {
        boolean cleanJobs = false;
        boolean lookingForWood = false;
        if (type == Workable.ResourceType.WOOD) {
            lookingForWood = true;
        }
        ArrayList<Job> jobs;
        // Only the reference is taken under the lock. cleanJobs swaps in a new list instead of
        // changing this one.
        synchronized (this.jobs) {
            jobs = this.jobs;
        }
        for (Job job : jobs) {
            Workable w = job.getResource();
            if (w == null) {
                // Null or finished resources only set a flag. The cleanup is queued only when the
                // method reaches its final return, not on the early returns.
                cleanJobs = true;
            } else if (w.isDone()) {
                cleanJobs = true;
            } else if (w.getResourceType() == type) {
                // A job beyond the distance limit is skipped.
                if (loc.distanceSquared(w.getLoc()) > Rpg.sixteenHundDpSquared) {
                } else if (lookingForWood && Math.random() < 0.40) {
                } else {
                    return job;
                }
            }
        }
        Workable w;
        // GOLD, METAL and WOOD search raw resources. FOOD searches farms and corpse piles. Every
        // other type looks for a pending construction.
        switch (type) {
        case GOLD:
        case METAL:
        case WOOD:
            w = getAResourceNearToStorageDepotOrTc(loc, type);
            break;
        case FOOD:
            w = findAFarmNearStorageDepotOrTc(loc, team.getBm());
            break;
        default:
            w = findAPendingBuilding(loc, team.getBm());
            if (w != null) {
                if (w.isDone()) {
                    return null;
                }
                // Reachability is checked from the cached town centers. A null path still yields a
                // job for the human player's team.
                Path p = AIBuildingBuilder.checkIfPathFromDepotToJobExists(w.getLoc(), new RectF(w.getArea()), tcs);
                // Unreachable buildings of other teams than the player's are sold
                if (p == null && w instanceof Building && !w.isDone()
                        && team.getTeamName() != KingsCastle.player.getTeamName()) {
                    BuildingDestroyer.sellThisBuilding((Building) w);
                    return null;
                }
                if (w.isDone()) {
                    return null;
                }
                // A construction job has no return path and no depot.
                Job job = new Job(w, p, null, null);
                return job;
            }
            break;
        }
        Job job = null;
        if (w != null) {
            // The depot is chosen by nearness to the resource, not to the worker.
            Building depot = getClosestDepot(w.getLoc());
            if (depot == null) {
                // With no depot, the resource is ignored until the next list rebuild.
                synchronized (ignoreThese) {
                    ignoreThese.add(w);
                }
                // The markers and error log appear only in the testing version.
                if (KingsCastle.testingVersion) {
	                showErrorAnimations(loc, w.getLoc());
	                Log.e(TAG, team.getTeamName() + ":Cannot find a depot for " + type);
                }
                return null;
            }
            Vector depotLoc = null, resLoc = null;
            try {
                // Picks a tile by the depot nearest the resource, then a tile by the resource
                // nearest the depot, so the two ends of the route face each other.
                depotLoc = GridUtil.getWalkableLocNextToThis(w.getLoc(), depot.area);
                if (depotLoc != null) {
                    resLoc = GridUtil.getWalkableLocNextToThis(depot.loc, w.getArea());
                }
            } catch (Exception e) {
            	if (KingsCastle.testingVersion) {
	                e.printStackTrace();
	                showErrorAnimations(depot.loc, w.getLoc());
            	}
            }
            // A lookup that throws leaves a null here as well, so both kinds of failure put the
            // resource on the ignore list.
            if (depotLoc == null || resLoc == null) {
                synchronized (ignoreThese) {
                    ignoreThese.add(w);
                }
                if (KingsCastle.testingVersion) {
                	showErrorAnimations(depot.loc, w.getLoc());
                	Log.e(TAG, team.getTeamName() + ": Cannot find walkable location near either a depot(" + depot.loc + ") or job(" + w.getLoc() + ") for " + type);
                }
                return null;
            }
            Path pathToResource = null;
			try {
				pathToResource = PathFinder.getPathBetweenPoints(depotLoc, resLoc);
			} catch (Exception e) {
				if (KingsCastle.testingVersion) {e.printStackTrace();}
			}
            if (pathToResource == null) {
            	synchronized (ignoreThese) {
            		ignoreThese.add(w);
            	}
                if (KingsCastle.testingVersion) {
                	showErrorAnimations(depotLoc, resLoc);
                	Log.e(TAG, team.getTeamName() + ": Cannot path from depot(" + depotLoc + ") to job(" + resLoc + ") for " + type);
                }
                return null;
            }
            // Every walkable tile around the resource becomes a formation position, so several
            // workers can stand around it.
            pathToResource.setFormationPositions(GridUtil.getAllWalkableLocNextToThis(w.getArea()));

            Path pathToDepot = null;
            try {
            	pathToDepot = PathFinder.getPathBetweenPoints(resLoc, depotLoc);
            } catch (Exception e) {
            	if (KingsCastle.testingVersion) {e.printStackTrace();}
            }
            if (pathToDepot == null) {
            	synchronized (ignoreThese) {
            		ignoreThese.add(w);
            	}
                if (KingsCastle.testingVersion) {
                	showErrorAnimations(resLoc, depotLoc);
                	Log.e(TAG, team.getTeamName() + ":Cannot path from job(" + resLoc + ") to depot(" + depotLoc + ") for " + type);
                }
                return null;
            }
            // The return path spreads workers over every walkable tile around the depot's area.
            pathToDepot.setFormationPositions(GridUtil.getAllWalkableLocNextToThis(depot.area));
            job = new Job(w, pathToResource, pathToDepot, depot); 
            // Only farm jobs stay out of the cache, so each food request searches farms again and
            // checks isAvailable. Corpse-pile jobs are cached like other resources.
            if (!(w instanceof Farm)) {
                jobs.add(job);
            }
        }
        if (cleanJobs) {
            cleanJobs();
        }
        return job;
    }
    
    /**
     * Adds looping markers that last 40000 ms: an anti-melee animation at the first location and
     * an anti-magic animation at the second, marking both ends of a failed lookup.
     */
    private void showErrorAnimations(Vector loc1, Vector loc2) {
    	final AntiMeleeAnim antiMeleeAnim = new AntiMeleeAnim(loc1);
		antiMeleeAnim.setAliveTime(40000);
		antiMeleeAnim.setLooping(true);
		ManagerManager.getInstance().getEm().add(antiMeleeAnim);
		final AntiMagicAnim antiMagicAnim = new AntiMagicAnim(loc2);
		antiMagicAnim.setAliveTime(40000);
		antiMagicAnim.setLooping(true);
		ManagerManager.getInstance().getEm().add(antiMagicAnim);
    }

    /**
     * Builds a filtered copy on the pool thread and then swaps the field. A search already
     * iterating the old list keeps its own reference.
     */
    private void cleanJobs() {
        synchronized (pool) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ArrayList<Job> newJobs = new ArrayList<>();
                        for (Job job : jobs) {
                            Workable w = job.getResource();
                            if (w != null && !w.isDone()) {
                                newJobs.add(job);
                            }
                        }
                        synchronized (jobs) {
                            jobs = newJobs;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    
	public void clearJobs() {
	}

    /**
     * Town centers are checked first, then depots. A candidate replaces the best so far only if it
     * is closer by at least Rpg.hundDpSquared, so the first candidate always wins against
     * Float.MAX_VALUE. For example, a depot at squared distance 450 replaces a town center at 500
     * only if hundDpSquared is at most 50. Returns null when both lists are empty.
     */
    public Building getClosestDepot(Vector tohere) {
        synchronized (tcs) {
            synchronized (depots) {
                // The lists are rebuilt when the 45-second deadline has passed, or early when both
                // are empty.
                if (timeToRefreshList < System.currentTimeMillis()) {
                    getAllStorageDepotsAndTownCenters(team.getBm());
                    timeToRefreshList = System.currentTimeMillis() + 45000;
                } else if (tcs.isEmpty() && depots.isEmpty()) {
                    getAllStorageDepotsAndTownCenters(team.getBm());
                    timeToRefreshList = System.currentTimeMillis() + 45000;
                }
            }
        }
        ArrayList<TownCenter> tcs;
        synchronized (this.tcs) {
            tcs = this.tcs;
        }
        ArrayList<StorageDepot> depots;
        synchronized (this.depots) {
            depots = this.depots;
        }
        Building closest = null;
        float closestDist = Float.MAX_VALUE;
        for (TownCenter tc : tcs) {
            float tempDist = tc.loc.distanceSquared(tohere);
            if (tempDist < closestDist) {
                if (closestDist - tempDist < Rpg.hundDpSquared) {
                    continue;
                }
                closest = tc;
                closestDist = tempDist;
            }
        }
        for (StorageDepot depot : depots) {
            float tempDist = depot.loc.distanceSquared(tohere);
            if (tempDist < closestDist) {
                if (closestDist - tempDist < Rpg.hundDpSquared) {
                    continue;
                }
                closest = depot;
                closestDist = tempDist;
            }
        }
        return closest;
    }

    /**
     * Returns the nearest building of resource type BUILDING that is neither done nor dead, or
     * null. The building package is read under its lock.
     */
    private static Workable findAPendingBuilding(Vector myLocation, BuildingManager bm) {
        Workable nextJob = null;
        float nextJobDist = Float.MAX_VALUE;

        ListPkg<Building> bPkg = bm.getBuildings();
        synchronized (bPkg) {
            Building[] buildings = bPkg.list;
            int size = bPkg.size;
            for (int i = 0; i < size; i++) {
                Building b = buildings[i];
                if (b.getResourceType() == Workable.ResourceType.BUILDING) {
                    if (!b.isDone()) {
                        if (!b.dead) {
                            float tempDist = myLocation.distanceSquared(b.loc);
                            if (tempDist < nextJobDist) {
                                nextJob = b;
                                nextJobDist = tempDist;
                            }
                        }
                    }
                }
            }
            return nextJob;
        }
    }
    
    /**
     * Returns the nearest available Farm or any PileOCorps. Unlike raw resources, this search uses
     * no distance limit and no ignore list.
     */
    private Workable findAFarmNearStorageDepotOrTc(Vector myLocation, BuildingManager bm) {
    	Workable nextJob = null;
        float nextJobDist = Float.MAX_VALUE;

        ListPkg<Building> bPkg = bm.getBuildings();
        synchronized (bPkg) {
            Building[] buildings = bPkg.list;
            int size = bPkg.size;
            for (int i = 0; i < size; i++) {
                Building b = buildings[i];
                if (b instanceof Farm || b instanceof PileOCorps) {
                	if (b instanceof Farm) {
	                	Farm f = (Farm) b;
	                	if (!f.isAvailable()){
	                		continue;
	                	}
                	}
                    float tempDist = myLocation.distanceSquared(b.loc);
                    if (tempDist < nextJobDist) {
                        nextJob = b;
                        nextJobDist = tempDist;
                    }
                }
            }
            return nextJob;
        }
    }

    /**
     * Only resources of the given type within Rpg.sixteenHundDpSquared of loc count. Among them,
     * it picks the one nearest to any town center or depot, not the one nearest the worker. With
     * both lists empty, the result is always null.
     */
    private Workable getAResourceNearToStorageDepotOrTc(Vector loc, Workable.ResourceType type) {
        synchronized (tcs) {
            synchronized (depots) {
                if (timeToRefreshList < System.currentTimeMillis()) {
                    getAllStorageDepotsAndTownCenters(team.getBm());
                    timeToRefreshList = System.currentTimeMillis() + 45000;
                } else if (tcs.isEmpty() && depots.isEmpty()) {
                    getAllStorageDepotsAndTownCenters(team.getBm());
                    timeToRefreshList = System.currentTimeMillis() + 45000;
                }
            }
        }
        ArrayList<TownCenter> tcs;
        synchronized (this.tcs) {
            tcs = this.tcs;
        }
        ArrayList<StorageDepot> depots;
        synchronized (this.depots) {
            depots = this.depots;
        }
        ArrayList<Workable> ignoreThese;
        synchronized (this.ignoreThese) {
            ignoreThese = this.ignoreThese;
        }
        Workable nextJob = null;
        float nextJobDist = Float.MAX_VALUE;
        // Scans every game element under the package lock, considering only Workable elements.
        GemManager.GemPackage gemPkg = Rpg.getMM().getGem().getGameElements();
        synchronized (gemPkg) {
            GameElement[] gems = gemPkg.gems;
            int gesSize = gemPkg.size;
            for (int i = 0; i < gesSize; i++) {
                GameElement ge = gems[i];
                if (ge instanceof Workable) {
                    Workable temp = (Workable) ge;
                    if (temp.getResourceType() == type && !ignoreThese.contains(temp)) {
                        if (loc.distanceSquared(ge.loc) > Rpg.sixteenHundDpSquared) {
                            continue;
                        }
                        Workable wClosestToThis = temp;
                        for (TownCenter tc : tcs) {
                            float tempDist = tc.loc.distanceSquared(ge.loc);
                            if (tempDist < nextJobDist) {
                                nextJob = wClosestToThis;
                                nextJobDist = tempDist;
                            }
                        }
                        for (StorageDepot depot : depots) {
                            float tempDist = depot.loc.distanceSquared(ge.loc);
                            if (tempDist < nextJobDist) {
                                nextJob = wClosestToThis;
                                nextJobDist = tempDist;
                            }
                        }
                    }
                }
            }
            return nextJob;
        }
    }

    /**
     * Fresh lists are built and then swapped in. Resetting the ignore list gives failed resources
     * another try after each rebuild.
     */
    private void getAllStorageDepotsAndTownCenters(BuildingManager bm) {
        ArrayList<StorageDepot> depots = new ArrayList<>();
        ArrayList<TownCenter> tcs = new ArrayList<>();
        ListPkg<Building> bPkg = bm.getBuildings();
        synchronized (bPkg) {
            Building[] buildings = bPkg.list;
            int size = bPkg.size;
            for (int i = 0; i < size; i++) {
                Building b = buildings[i];
                if (b instanceof TownCenter) {
                    tcs.add((TownCenter) b);
                } else if (b instanceof StorageDepot) {
                    depots.add((StorageDepot) b);
                }
            }
            synchronized (this.depots) {
                this.depots = depots;
            }
            synchronized (this.tcs) {
                this.tcs = tcs;
            }
            synchronized (ignoreThese) {
                ignoreThese = new ArrayList<Workable>();
            }
        }
    }

    /**
     * The emptied job may stay in the cache, but its null resource marks it for removal on a later
     * cleanup. The resource is skipped until the next list rebuild.
     */
    public void cannotMakeItToJob(Job fJob) {
        if (fJob != null) {
        	try {
	            ignoreThese.add(fJob.getResource());
        	} catch (Exception e){
        		e.printStackTrace();
        	}
            fJob.setResource(null);
            fJob.setPathToDepot(null);
            fJob.setPathToResource(null);
        }
    }
}
