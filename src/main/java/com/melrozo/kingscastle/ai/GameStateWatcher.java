/*
 * Keeps an AI player's view of its own base and army and turns it into orders.
 * checkBuildingsStatus sorts the team's buildings, counting pending ones as the type they will
 * become, into town center, depot and tower lists, then rates each depot by nearby resources and
 * sells the ones near nothing useful. gatherArmy and amIBeingAttacked fill the army and attacker
 * lists that makeArmyDealWithAttackers later splits between threats. makeArmyAttackClosestEnemy
 * sends the whole army at the enemy building nearest one of its own.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.cheats.InstantBuildButton;
import com.melrozo.kingscastle.gamewrappers.BuildingDestroyer;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.AttackingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.orders.GoHere;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.physics.VectorPool;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.teams.AIPlayer;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class GameStateWatcher {
	private static final String TAG = GameStateWatcher.class.getSimpleName();

	/**
	 * These are squared distances scaled by density squared and fixed once at class load, so they
	 * compare directly against distanceSquared; with dp 1 the stone-age limit of 250000 is a
	 * radius of 500.
	 */
	public static final float stoneAgeMaxDist = Rpg.getDp() * Rpg.getDp() * 500*500;
	public static final float bronzeAgeMaxDist = Rpg.getDp() * Rpg.getDp() * 600*600;
	public static final float ironAgeMaxDist = Rpg.getDp() * Rpg.getDp() * 800*800;
	public static final float steelAgeMaxDist = Rpg.getDp() * Rpg.getDp() * 2000*2000;
	
	public static final float stoneAgeMaxWanderDist = Rpg.getDp() * Rpg.getDp() * 400*400;
	public static final float bronzeAgeMaxWanderDist = Rpg.getDp() * Rpg.getDp() * 600*600;
	public static final float ironAgeMaxWanderDist = Rpg.getDp() * Rpg.getDp() * 800*800;
	public static final float steelAgeMaxWanderDist = Rpg.getDp() * Rpg.getDp() * 1000*1000;
	
	private boolean beingAttacked;

	private final AIPlayer player;
	private final Team team;
	private final Resources.PersonalResources pr;
	private final Random rand;
	private final AIFlags aiFlags;
	

	/**
	 * Scratch lists owned by this watcher; each check clears and refills its own lists, and the
	 * getters return these same objects.
	 */
	private final ArrayList<Worker> allWorkers = new ArrayList<Worker>();
	private final ArrayList<Worker> freeWorkers = new ArrayList<Worker>();
	private final ArrayList<LivingThing> army = new ArrayList<LivingThing>();
	private final ArrayList<LivingThing> attackers = new ArrayList<LivingThing>();
	private final ArrayList<Building> towers = new ArrayList<Building>();
	private final ArrayList<Building> townCenters = new ArrayList<Building>();
	private final ArrayList<Building> depots = new ArrayList<Building>();

	/**
	 * The last town center seen by checkBuildingsStatus; checkForStrays and
	 * makeArmyDealWithAttackers run that scan first while it is still null.
	 */
	private Building townCenter;
	private Building barracks;
	private Building church;
	private boolean hasDepotNearWood = false,
			hasDepotNearGold = false,
			hasDepotNearMetal = false,
			hasDepotNearFood = false;
	
	/**
	 * Output slots for StoreDepotPlacementFinder, read as gold, food, wood and metal at indexes 0
	 * to 3.
	 */
	private final int[] results = new int[4];

	public GameStateWatcher(Team team, Player player, AI ai, Resources.PersonalResources pr, Random rand, AIFlags aiFlags) {
		this.player = (AIPlayer) player;
		this.team = team;
		this.pr = pr;
		this.rand = rand;
		this.aiFlags = aiFlags;
	}

	public void checkBuildingsStatus() {

		Building[] buildings; int size;
		Building b;
		// The three lists are rebuilt from scratch, but church, barracks and townCenter are only
		// assigned, so they keep earlier values when no match is found.
		townCenters.clear();
		depots.clear();
		towers.clear();
		final Race racesEnum = player.getRace();
		final Buildings myBarracks = racesEnum.getMyRacesBuildingType( Buildings.Barracks);
		final Buildings myChurch = racesEnum.getMyRacesBuildingType( Buildings.Church);
		// Holds a PendingBuilding's target type so the site is classified as what it will become;
		// it is reset after each building.
		Buildings pendingsBuilding = null;
		ListPkg<Building> bPkg = team.getBm().getBuildings();

		synchronized (bPkg) {
			buildings = bPkg.list;
			size = bPkg.size;

			for (int i = 0 ; i < size; i++) {
				b = buildings[i];

				if (b.getBuildingsName() == myChurch) {
					church = b;

				} else if (b.getBuildingsName() == myBarracks) {
					barracks = b;
				} 

				if (b instanceof PendingBuilding) {
					final PendingBuilding pb = (PendingBuilding) b;
					pendingsBuilding = pb.getBuildingToBuild().getBuildingsName();
				}

				// The branches are exclusive in the order depot, town center, tower, so a building
				// matching several ends up only in the first list.
				if (b instanceof StorageDepot || Buildings.isInstanceOf(pendingsBuilding, Buildings.StorageDepot)) {
					if (!depots.contains(b)) {
						depots.add(b);
					}
				} else if (b instanceof TownCenter  || Buildings.isInstanceOf(pendingsBuilding, Buildings.TownCenter)) {
					townCenter = b;
					if (!townCenters.contains(b)) {
						townCenters.add(b);
					}

				} else if (b instanceof AttackingBuilding || Buildings.isInstanceOf(pendingsBuilding, Buildings.Tower)) {
					if (!towers.contains(b)) {
						towers.add(b);	
					}
				}
				pendingsBuilding = null;
			}

			checkStorageDepotStatus();
		}
	}

	private void checkStorageDepotStatus() {
		hasDepotNearGold = false;
		hasDepotNearWood = false;
		hasDepotNearMetal = false;
		hasDepotNearFood = false;

		boolean sell;
		int numGoldNear, numMetalNear, numWoodNear, numFoodNear;
		
		for (Building b : depots) {
			sell = true;
			StoreDepotPlacementFinder.whatIsThisDepotNear(b, ManagerManager.getInstance().getGem(b.loc.x, b.loc.y), results);
			
			numGoldNear = results[0];
			numFoodNear = results[1];
			numWoodNear = results[2];
			numMetalNear = results[3];
			
			if (numGoldNear > 0) {
				hasDepotNearGold = true;
				sell = false;
			} 
			// Wood needs at least four nearby hits, while gold and metal need one; for example,
			// results 0,5,3,0 set no flag and the depot is sold, since food never clears sell.
			if (numWoodNear > 3) {
				hasDepotNearWood = true;
				sell = false;
			} 
			if (numMetalNear > 0) {
				hasDepotNearMetal = true;
				sell = false;
			} 

			// a depot near no useful resource is sold off
			if (sell) {
				BuildingDestroyer.sellThisBuilding(b);
			}
		}
	}

	public void checkWorkers() {
		// Both lists are rebuilt from the team's current army on each call, and WorkerChecker
		// decides which workers count as free.
		allWorkers.clear();
		freeWorkers.clear();

		WorkerChecker.getAllWorkers(team.getAm().getArmy(), allWorkers);
		WorkerChecker.checkWorkers(team.getAge(), allWorkers, freeWorkers, team.getBm(), pr, rand, aiFlags);
	}

	public ArrayList<Worker> getFreeWorkers() {
		// just in case we haven't checked our workers yet to see who is free
		if (freeWorkers.size() == 0) {
			allWorkers.clear();
			WorkerChecker.getAllWorkers(team.getAm().getArmy(), allWorkers);
			WorkerChecker.getMeSomeWorkers(allWorkers, freeWorkers, team.getAm().getArmy(), rand, aiFlags);
		}
		
		// On HARD with the instant-build cheat on, this returns a new list holding one random free
		// worker. Every other path returns the internal freeWorkers list itself, so a caller that
		// changes it changes this watcher's state.
		ArrayList<Worker> list;
		if (player.getDifficulty() == Difficulty.HARD) {
			if (InstantBuildButton.isCheatEnabled()) {
				if (freeWorkers.size() > 0) {
					// Math.random() is below 1, so index falls in 0..size-1 and subList(index,
					// index+1) holds exactly one element.
					final int index = (int) (Math.random() * freeWorkers.size());
					list = new ArrayList<Worker>();
					list.addAll(freeWorkers.subList(index, index+1));
				} else {
					list = freeWorkers;
				}
			} else {
				list = freeWorkers;
			}
		} else {
			list = freeWorkers;
		}

		return list;
	}

	public void checkForStrays() {
		if (townCenter == null) { 
			checkBuildingsStatus();
		}

		if (army == null || army.isEmpty()) { 
			ArmyChecker.getMyArmy(team.getAm().getArmy(), army);
		}

		StrayChecker.checkStrays(townCenters, army, getMaxDistFromCity(team.getAge()));
	}

	public boolean amIBeingAttacked() {
		beingAttacked = false;
		// Clearing first means makeArmyDealWithAttackers acts on the attackers found by the most
		// recent call.
		attackers.clear();

		ArmyChecker.checkIfAnyThingIsBeingAttacked(team.getBm(), attackers);

		beingAttacked = attackers.size() > 0 ? true : false;
		return beingAttacked;
	}

	/**
	 * Needs gatherArmy and amIBeingAttacked to run first, as it only reads army and attackers; it
	 * returns without giving orders when there is no town center, army or attacker.
	 */
	public void makeArmyDealWithAttackers() {
		if (townCenter == null) {
			checkBuildingsStatus();
		}

		if (townCenter == null) {
			return;
		}
		
		int armySize = army.size();
		if (armySize == 0) {
			return;
		}
		
		int numAttackers = attackers.size();
		if (numAttackers == 0) {
			return;
		}
			
		// Walks backward so removals do not shift attackers still to be checked; attackers farther
		// than the age's squared limit from townCenter are dropped.
		for (int i = numAttackers-1; i > -1; i--) {
			LivingThing attacker = attackers.get(i);
			if (townCenter.loc.distanceSquared(attacker.loc) > getMaxDistFromCity(team.getAge())) {
				attackers.remove(attacker);
			}
		}

		numAttackers = attackers.size();
		if (numAttackers == 0) {
			return;
		}

		// spread the idle army over the remaining attackers
		int spread = (numAttackers / armySize) + 1;
		// Each attacker receives spread idle soldiers before attackerCount moves on, capped at the
		// last attacker. Busy units and Workers use no slot. For example, 3 attackers and 6
		// soldiers give spread 1, so idle soldiers go to attackers 0, 1 and 2 and the rest to
		// attacker 2.
		int count = 1;
		int attackerCount = 0;
		for (LivingThing lt : army) {
			if (lt.getTarget() == null && !(lt instanceof Worker)) {
				lt.setIgnoreRange(true);
				GoHere.analyseCoordinate(GridUtil.getClosestAdjWalkableTile(attackers.get(attackerCount).loc), lt);
				count++;
			}

			if (count > spread) {
				attackerCount++;
				count = 1;

				if (attackerCount > (attackers.size() - 1)) {
					attackerCount = attackers.size() - 1;
				} 
			}
		}
	}

	/**
	 * Returns true only when an enemy building was found and the whole army was ordered toward a
	 * walkable tile next to it.
	 */
	public boolean makeArmyAttackClosestEnemy() {
		boolean ret = false;
		if (army.size() == 0) {
			return ret;
		}

		Vector v = VectorPool.getVector();
		Building target = getClosestTownCenter(v);
		Vector dest;
		if (target != null) {
			dest = GridUtil.getWalkableLocNextToThis(v, target.area);
			// v is recycled only after getWalkableLocNextToThis has used it, and the no-target
			// path recycles it too.
			VectorPool.recycle(v);
			GoHere.analyseCoordinate(dest, army);
			ret = true;
		} else {
			VectorPool.recycle(v);
		}

		return ret;
	}

	/**
	 * Picks a random building of its own as the reference, preferring town centers, then depots,
	 * then towers, and copies its location into v. It then scans every other team's buildings,
	 * each under its list's lock, for the smallest squared distance. Returns null when all three
	 * of its own lists are empty or no other team has buildings.
	 */
	private Building getClosestTownCenter(Vector v) {
		ArrayList<Building> closestTo = townCenters;
		if (closestTo.isEmpty()) {
			closestTo = depots;
		}

		if (closestTo.isEmpty()) {
			closestTo = towers;
		}


		Building ret = null;

		if (closestTo.isEmpty() == false) {
			float dist, closestDist = Float.MAX_VALUE;

			Building myTc = closestTo.get(rand.nextInt(closestTo.size()));
			if (v != null) {
				v.set(myTc.loc);
			}

			int size;
			Building[] list;
			for (Team t : ManagerManager.getInstance().getTeamManager().getTeams()) {
				// Teams are compared by getTeamName with ==, which skips this watcher's own team.
				if (t.getTeamName() == team.getTeamName()) {
					continue;
				}

				{
					ListPkg<Building> bdPkg = t.getBm().getBuildings();

					synchronized (bdPkg) {
						size = bdPkg.size;
						list = bdPkg.list;

						for (int i = 0; i < size; i++) {
							Building b = list[i];
							dist = myTc.loc.distanceSquared(b.loc);
							if (dist < closestDist) {
								closestDist = dist;
								ret = b;
							}
						}
					}
				}
			}

		}
		return ret;
	}

	public boolean getBeingAttackedStatus() {
		return beingAttacked;
	}

	public Building getATownCenter() {
		return townCenter;
	}

	public Building getABarracks() {
		return barracks;
	}

	public Building getAChurch() {
		return church;
	}

	public ArrayList<Building> getDepots() {
		return depots;
	}

	public ArrayList<Building> getTowers() {
		return towers;
	}

	public ArrayList<Building> getTownCenters() {
		return townCenters;
	}

	/**
	 * Ages not listed fall back to the stone-age limit.
	 */
	public static float getMaxDistFromCity(Age age) {
		final float maxDist;

		switch (age) {
		case STONE:

			maxDist = GameStateWatcher.stoneAgeMaxDist;
			break;
		case BRONZE:

			maxDist = bronzeAgeMaxDist;
			break;
		case IRON:

			maxDist = ironAgeMaxDist;
			break;
		case STEEL:

			maxDist = steelAgeMaxDist;
			break;
		default:

			maxDist = GameStateWatcher.stoneAgeMaxDist;
			break;
		}

		return maxDist;

	}

	public boolean hasDepotNearWood() {
		return hasDepotNearWood;
	}
	public void setHasDepotNearWood(boolean hasDepotNearWood) {
		this.hasDepotNearWood = hasDepotNearWood;
	}
	public boolean hasDepotNearGold() {
		return hasDepotNearGold;
	}
	public void setHasDepotNearGold(boolean hasDepotNearGold) {
		this.hasDepotNearGold = hasDepotNearGold;
	}
	public boolean hasDepotNearMetal() {
		return hasDepotNearMetal;
	}
	public void setHasDepotNearMetal(boolean hasDepotNearMetal) {
		this.hasDepotNearMetal = hasDepotNearMetal;
	}
	public boolean isHasDepotNearFood() {
		return hasDepotNearFood;
	}
	public void setHasDepotNearFood(boolean hasDepotNearFood) {
		this.hasDepotNearFood = hasDepotNearFood;
	}

	/**
	 * Food is not part of this test; the metal, gold and wood flags from the last depot check must
	 * all be set.
	 */
	public boolean doIHaveEnoughStorageDepots() {

		return hasDepotNearMetal && hasDepotNearGold && hasDepotNearWood;
	}

	/**
	 * Rebuilds the army from scratch, which also resets every non-worker Unit to a free stance
	 * through ArmyChecker.getMyArmy.
	 */
	public void gatherArmy() {
		army.clear();
		ArmyChecker.getMyArmy(team.getAm().getArmy(), army);
	}

}
