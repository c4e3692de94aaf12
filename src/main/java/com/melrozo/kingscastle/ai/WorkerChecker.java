/*
 * Balances an AI player's workers across food, wood, gold and metal, and pulls workers off their
 * jobs when more are wanted. checkWorkers drops dead workers and sets a quota per resource from
 * the worker count and the Age. It then frees workers above each quota, fills open quotas in food,
 * wood, gold, metal order, and sends any still-idle workers to one randomly drawn kind of work.
 * getAllWorkers builds the worker list from the army list. getMeSomeWorkers frees up to five
 * workers, and needsToRepair picks a damaged building while holding the building list's lock. All
 * lists are the caller's and are changed in place.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.BuildingManager;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.age.Age;

import java.util.ArrayList;
import java.util.Random;

public class WorkerChecker {

	@SuppressWarnings("unused")
	private static final String TAG = "WorkerChecker";

	/**
	 * Gets a list of all the workers, looks at the Age, finds the needed
	 * workers for all resources, then checks to see if there are enough to go
	 * round, frees excess workers and assigns new jobs to the available ones.
	 * 
	 * @param age
	 * @param allWorkers
	 * @param availableWorkers
	 * @param bm
	 * @param playerResources
	 * @param rand
	 * @param aiFlags
	 */
	public static void checkWorkers(Age age, ArrayList<Worker> allWorkers,
			ArrayList<Worker> availableWorkers, BuildingManager bm,
			Resources.PersonalResources playerResources, Random rand,
			AIFlags aiFlags) {

		// The count is taken before dead workers are removed below, so the quotas are based on
		// dead workers as well as living ones.
		int numWorkers = allWorkers.size();
		if (numWorkers > 0) {

			/*
			 * count of workers currently on each resource
			 */
			int foodWorkers = 0;
			int goldWorkers = 0;
			int metalWorkers = 0;
			int woodWorkers = 0;

			boolean lowWorkers = false;
			// Below five workers the farmer share gets 0.1 added and the ore miner share gets 0.1
			// taken away.
			if (numWorkers < 5) {
				lowWorkers = true;
			}

			// The int casts truncate the gold, logger and farmer quotas, so 7 Stone Age workers
			// give 0.24*7 = 1.68, which becomes 1 gold miner. The ore quota is not cast and can
			// stay fractional: 7*0.23 = 1.61 still admits a second metal worker, because 1 < 1.61.
			float neededGoldMiners = (int) getNeededGoldMiners(numWorkers,
					lowWorkers, age);
			float neededOreMiners = getNeededOreMiners(numWorkers, lowWorkers,
					age);
			float neededLoggers = (int) getNeededLoggers(numWorkers,
					lowWorkers, age);
			float neededFarmers = (int) getNeededFarmers(numWorkers,
					lowWorkers, age);

			// always want at least one worker on each resource
			if (neededFarmers == 0) {
				neededFarmers = 1;
			}
			// Quotas are raised only when they are exactly zero. With 4 Stone Age workers, ore is
			// (0.23-0.1)*4 = 0.52 and stays as it is, yet one worker still fits because 0 < 0.52.
			if (neededOreMiners == 0) {
				neededOreMiners = 1;
			}
			if (neededLoggers == 0) {
				neededLoggers = 1;
			}
			if (neededGoldMiners == 0) {
				neededGoldMiners = 1;
			}

			Worker sam = null;
			// Computed once, so every worker handed a repair job in the assignment round gets this
			// same building.
			Building buildingNeedsRepaired = needsToRepair(bm);

			// Walks backwards so that removing the dead worker at index i leaves the indices still
			// to be visited unchanged.
			for (int i = numWorkers - 1; i > -1; i--) {

				sam = allWorkers.get(i);

				if (sam.isDead()) {
					allWorkers.remove(sam);
					continue;
				}

				if (sam.getJob() != null) {

					// A worker with a job but no resource type is tagged BUILDING_REPAIR and kept.
					// It is not counted against any quota, and neither are workers whose job is a
					// PendingBuilding.
					if (sam.getResourceType() == null) {

						sam.setResourceType(Workable.ResourceType.BUILDING_REPAIR);

					} else if (!(sam.getJob() instanceof PendingBuilding)) {

						// checking to see if he needs have his job swapped out
						switch (sam.getResourceType()) {

						// Workers met first, from the end of the list, keep their job up to the
						// quota, and later ones are freed. With a quota of 2 and three farmers,
						// the third one reached is cleared and added to availableWorkers.
						case FOOD:
							if (foodWorkers >= neededFarmers) {
								sam.setResourceType(null);
								sam.setJob(null);
								availableWorkers.add(sam);
							} else {
								foodWorkers++;
							}
							break;

						case GOLD:
							if (goldWorkers >= neededGoldMiners) {
								sam.setResourceType(null);
								sam.setJob(null);
								availableWorkers.add(sam);
							} else {
								goldWorkers++;
							}

							break;

						case METAL:
							if (metalWorkers >= neededOreMiners) {
								sam.setResourceType(null);
								sam.setJob(null);
								availableWorkers.add(sam);
							} else {
								metalWorkers++;
							}
							break;

						case WOOD:
							if (woodWorkers >= neededLoggers) {
								sam.setResourceType(null);
								sam.setJob(null);
								availableWorkers.add(sam);
							} else {
								woodWorkers++;
							}
							break;

						// Any other resource type keeps its job and counts toward no quota.
						default:
							break;

						}
					}

				} else {
					// add him to those that need work
					availableWorkers.add(sam);
				}
			}

			// assign the available workers
			if (availableWorkers.size() < 1) {
				// no one there
			} else {

				// assign them jobs -- first round requires them to take
				// specific jobs
				for (int i = availableWorkers.size() - 1; i > -1; i--) {

					// availableWorkers may already hold workers put there by the caller, along
					// with those freed or found idle above.
					sam = availableWorkers.get(i);
					if (sam != null) {

						// assign them buildings that need repair
						if (buildingNeedsRepaired != null) {
							// The repair building is set first. If a quota is open, the resource
							// type is then set and findNewJob is called. If every quota is full,
							// the worker keeps the repair job, and the random round later skips it
							// because its job is no longer null.
							sam.setJob(buildingNeedsRepaired);
						}

						// Food is BIG priority
						if (foodWorkers < neededFarmers) {
							sam.setResourceType(Workable.ResourceType.FOOD);
							sam.findNewJob();
							foodWorkers++;
							continue;

						} else if (woodWorkers < neededLoggers) {
							sam.setResourceType(Workable.ResourceType.WOOD);
							sam.findNewJob();
							woodWorkers++;
							continue;

						} else if (goldWorkers < neededGoldMiners) {
							sam.setResourceType(Workable.ResourceType.GOLD);
							sam.findNewJob();
							goldWorkers++;
							continue;

						} else if (metalWorkers < neededOreMiners) {
							sam.setResourceType(Workable.ResourceType.METAL);
							sam.findNewJob();
							metalWorkers++;
							continue;

						}

					}

				}

				// if there are still workers left over, give them random stuff
				// to do
				double PRIORITY_BUILDING = .3;
				// The thresholds are cumulative bands: below 0.3 building, 0.3 to 0.5 food, 0.5 to
				// 0.7 wood, 0.7 to 0.9 gold, 0.9 to 1 metal.
				double PRIORITY_FOOD = .5;
				double PRIORITY_WOOD = .7;
				double PRIORITY_GOLD = .9;
				double PRIORITY_METAL = 1;

				// One draw covers the whole pass, so every worker still without a job gets the
				// same type. A draw of 0.62 sends them all to WOOD. nextFloat is below 1, so the
				// METAL branch catches anything the earlier branches don't.
				float slushFundForVariance = rand.nextFloat();

				// Scans allWorkers, not just availableWorkers, and touches only workers whose job
				// is still null. This pass runs only when availableWorkers was non-empty.
				for (int i = allWorkers.size() - 1; i > -1; i--) {
					sam = allWorkers.get(i);

					// assign their resource -- second round requires a flip of
					// the card
					if (sam.getJob() == null) {

						if (slushFundForVariance < PRIORITY_BUILDING) {
							sam.setResourceType(Workable.ResourceType.BUILDING);
							sam.findNewJob();
						} else if (slushFundForVariance < PRIORITY_FOOD) {
							sam.setResourceType(Workable.ResourceType.FOOD);
							sam.findNewJob();
						} else if (slushFundForVariance < PRIORITY_WOOD) {
							sam.setResourceType(Workable.ResourceType.WOOD);
							sam.findNewJob();
						} else if (slushFundForVariance < PRIORITY_GOLD) {
							sam.setResourceType(Workable.ResourceType.GOLD);
							sam.findNewJob();
						} else if (slushFundForVariance < PRIORITY_METAL) {
							sam.setResourceType(Workable.ResourceType.METAL);
							sam.findNewJob();
						}
					}
				}
			}
		} else {
			// theres no one left
		}
	}

	/**
	 * Share of all workers wanted on each resource per Age. The getNeeded methods multiply these
	 * by the worker count. The Stone, Iron and Steel shares each sum to 1, and Bronze sums to
	 * 0.99.
	 */
	private static float percFarmersForStoneAge = .3f;
	private static float percGoldMinersForStoneAge = .24f;
	private static float percOreMinersForStoneAge = .23f;
	private static float percLoggersForStoneAge = .23f;

	private static float percFarmersForBronzeAge = .3f;
	private static float percGoldMinersForBronzeAge = .23f;
	private static float percOreMinersForBronzeAge = .23f;
	private static float percLoggersForBronzeAge = .23f;

	private static float percFarmersForIronAge = .25f;
	private static float percGoldMinersForIronAge = .25f;
	private static float percOreMinersForIronAge = .25f;
	private static float percLoggersForIronAge = .25f;

	private static float percFarmersForSteelAge = .25f;
	private static float percGoldMinersForSteelAge = .25f;
	private static float percOreMinersForSteelAge = .25f;
	private static float percLoggersForSteelAge = .25f;

	/**
	 * Farmer quota is the Age share, plus 0.1 when workers are low, times the worker count. For
	 * example, 10 Iron Age workers give 0.25*10 = 2.5, which checkWorkers truncates to 2. Any Age
	 * without a case returns 100.
	 */
	private static float getNeededFarmers(int numWorkers, boolean lowWorkers,
			Age age) {
		float neededWorkers = 0;
		float lowWorkersBonus = .1f;

		switch (age) {
		case STONE:
			neededWorkers = ((lowWorkers) ? lowWorkersBonus : 0)
					+ percFarmersForStoneAge;
			neededWorkers *= numWorkers;

			break;
		case BRONZE:
			neededWorkers = ((lowWorkers) ? lowWorkersBonus : 0)
					+ percFarmersForBronzeAge;
			neededWorkers *= numWorkers;

			break;
		case IRON:
			neededWorkers = ((lowWorkers) ? lowWorkersBonus : 0)
					+ percFarmersForIronAge;
			neededWorkers *= numWorkers;
			break;
		case STEEL:
			neededWorkers = ((lowWorkers) ? lowWorkersBonus : 0)
					+ percFarmersForSteelAge;
			neededWorkers *= numWorkers;
			break;

		default:
			neededWorkers = 100;
			break;
		}
		return neededWorkers;

	}

	/**
	 * Logger quota ignores lowWorkers and is simply the Age share times the count, or 100 for an
	 * Age without a case.
	 */
	private static float getNeededLoggers(int numWorkers, boolean lowWorkers,
			Age age) {
		float neededWorkers = 0;

		switch (age) {
		case STONE:
			neededWorkers = percLoggersForStoneAge;
			neededWorkers *= numWorkers;

			break;
		case BRONZE:
			neededWorkers = percLoggersForBronzeAge;
			neededWorkers *= numWorkers;

			break;
		case IRON:
			neededWorkers = percLoggersForIronAge;
			neededWorkers *= numWorkers;

			break;
		case STEEL:
			neededWorkers = percLoggersForSteelAge;
			neededWorkers *= numWorkers;
			break;

		default:
			neededWorkers = 100;
			break;
		}
		return neededWorkers;

	}

	/**
	 * Ore miner quota subtracts 0.1 from the share when workers are low, so 3 Stone Age workers
	 * give (0.23-0.1)*3 = 0.39.
	 */
	private static float getNeededOreMiners(int numWorkers,
			boolean lowWorkers, Age age) {
		float neededWorkers = 0;
		float lowWorkersBonus = -.1f;

		switch (age) {
		case STONE:
			neededWorkers = ((lowWorkers) ? lowWorkersBonus : 0)
					+ percOreMinersForStoneAge;
			neededWorkers *= numWorkers;

			break;
		case BRONZE:
			neededWorkers = ((lowWorkers) ? lowWorkersBonus : 0)
					+ percOreMinersForBronzeAge;
			neededWorkers *= numWorkers;

			break;
		case IRON:
			neededWorkers = ((lowWorkers) ? lowWorkersBonus : 0)
					+ percOreMinersForIronAge;
			neededWorkers *= numWorkers;

			break;
		case STEEL:
			neededWorkers = ((lowWorkers) ? lowWorkersBonus : 0)
					+ percOreMinersForSteelAge;
			neededWorkers *= numWorkers;

			break;

		default:
			neededWorkers = 100;
			break;
		}
		return neededWorkers;

	}

	/**
	 * Gold quota ignores lowWorkers. It is the Age share times the count, or 100 for an Age
	 * without a case.
	 */
	private static float getNeededGoldMiners(int numWorkers,
			boolean lowWorkers, Age age) {
		float neededWorkers = 0;

		switch (age) {
		case STONE:
			neededWorkers = percGoldMinersForStoneAge;
			neededWorkers *= numWorkers;

			break;
		case BRONZE:
			neededWorkers = percGoldMinersForBronzeAge;
			neededWorkers *= numWorkers;

			break;
		case IRON:
			neededWorkers = percGoldMinersForIronAge;
			neededWorkers *= numWorkers;

			break;
		case STEEL:
			neededWorkers = percGoldMinersForSteelAge;
			neededWorkers *= numWorkers;

			break;

		default:
			neededWorkers = 100;
			break;
		}
		return neededWorkers;

	}

	/**
	 * Appends without clearing, so the list passed in should start empty or workers will appear
	 * twice. Workers are added in reverse army order.
	 */
	public static void getAllWorkers(ArrayList<LivingThing> allArmy,
			ArrayList<Worker> allWorkers) {
		for (int i = allArmy.size() - 1; i > -1; i--) {
			LivingThing lt = allArmy.get(i);
			if (lt instanceof Worker) {
				allWorkers.add((Worker) lt);
			}
		}

	}

	/**
	 * Looks through current list of workers and starts grabbing ones that
	 * aren't building buildings, and usually not ones farming food.
	 * 
	 * @param AllWorkers
	 * @param availableWorkers
	 * @param allArmy
	 * @param rand
	 * @param aiFlags
	 */
	public static void getMeSomeWorkers(ArrayList<Worker> AllWorkers,
			ArrayList<Worker> availableWorkers, ArrayList<LivingThing> allArmy,
			Random rand, AIFlags aiFlags) {

		// Returns as soon as availableWorkers holds five, counting any workers that were already
		// in it.
		for (int i = AllWorkers.size() - 1; i > -1; i--) {
			Worker bob = AllWorkers.get(i);

			// if the worker is working on a building, leave em
			if (bob.getJob() instanceof PendingBuilding) {

				// if they're harvesting food then probably don't get newbies
				// from them
			} else if (bob.getResourceType() == Workable.ResourceType.FOOD
					&& (rand.nextFloat() < .7)) {

			} else {

				// Only the job is cleared. The resource type stays until checkWorkers reassigns
				// it.
				bob.setJob(null);
				availableWorkers.add(bob);

				// I like 5 workers thanks
				if (availableWorkers.size() > 4) {
					return;
				}
			}
		}

		// still not enough, grab the workers found in the rest of the army
		for (int i = allArmy.size() - 1; i > -1; i--) {
			// Second pass over the whole army. It takes any Worker not already in the list and not
			// on a PendingBuilding, which can include food workers that were spared by the roll in
			// the first pass.
			LivingThing lt = allArmy.get(i);
			if (lt instanceof Worker && !availableWorkers.contains(lt)
					&& !(((Worker) lt).getJob() instanceof PendingBuilding)) {
				Worker bob = (Worker) lt;
				bob.setJob(null);
				availableWorkers.add(bob);

				// I like 5 workers thanks
				if (availableWorkers.size() > 4) {
					return;
				}
			}

		}

	}

	/**
	 * Returns the first damaged TownCenter right away. Otherwise it returns the building with the
	 * lowest health below full, or null if none is damaged. The strict < comparison means ties go
	 * to the building earlier in the list.
	 */
	private static Building needsToRepair(BuildingManager bm) {
		Building buildingNeedsRepaired = null;

		float worstHealth = 1f;
		float healthPerc = 1f;

		// buildings
		ListPkg<Building> bPkg = bm.getBuildings();
		// Reads the array and its size under the package's own lock, so the loop sees one
		// consistent list and size.
		synchronized (bPkg) {
			Building[] list = bPkg.list;
			int listSize = bPkg.size;
			for (int i = 0; i < listSize; i++) {

				Building temp = list[i];
				healthPerc = temp.lq.getHealthPercent();

				// if not at full health consider it
				if (healthPerc < 1) {

					if (temp.getBuildingsName() == Buildings.TownCenter) {
						return temp;
					}

					if (healthPerc < worstHealth) {
						worstHealth = healthPerc;
						buildingNeedsRepaired = temp;
					}
				}
			}
		}
		return buildingNeedsRepaired;
	}
}
