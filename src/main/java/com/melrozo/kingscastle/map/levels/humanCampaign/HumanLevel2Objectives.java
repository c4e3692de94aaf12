/*
 * Runs this level's objectives in a fixed order: a timed preparation period, a defence phase in
 * which a background thread spawns enemy units along one edge of the map, and a closing message
 * that marks the level won. The objectives sit in a queue, and checkObjectives tests only the
 * head; when the head completes, it is removed and the next one is activated. The first two
 * objectives share switchToNextAt as their deadline. numberOfEnemiesSpawned is written by the
 * spawn thread and read by the defence check. saveYourself writes progress as a single element,
 * and loadFromBundle reads the same three keys back, trimming the queue and rebuilding the
 * deadline from the remaining time.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;

import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.orders.Stance;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.levels.Objective;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.ObjectivesDisplay;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastle.ui.WinLoseMessage;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class HumanLevel2Objectives implements Objectives {

	private static final String TAG = null;

	private final LinkedList<Objective> list = new LinkedList<Objective>();
	private boolean won = false;

	private int numberObjectivesCompleted = 0;
	/**
	 * Volatile because the spawn thread increments this while the defence objective's check reads
	 * it from another thread.
	 */
	private volatile int numberOfEnemiesSpawned = 0;
	/**
	 * Absolute deadline in milliseconds for the current timed objective. It is set when an
	 * objective is activated, or rebuilt from the saved remaining time in loadFromBundle.
	 */
	private long switchToNextAt;
	private final HumanLevel2Screen startScreen;

	public HumanLevel2Objectives(final ManagerManager mm, final HumanLevel2Screen startScreen) {
		this.startScreen = startScreen;
		populateListOfObjectives(mm, list);
		// Activating the head here starts the three-minute preparation timer as soon as the
		// objectives exist.
		list.getFirst().onSetAsCurrentObjective();
	}

	/**
	 * Returns true when the queue is empty or when the head finished on this call. In the second
	 * case, the next objective is activated and handed to ObjectivesDisplay. Each objective runs
	 * its own completion actions inside checkObjectiveComplete.
	 */
	@Override
	public boolean checkObjectives() {
		boolean result;
		if (list.isEmpty()) {
			result = true;
		} else if (list.getFirst().checkObjectiveComplete()) {
			Log.d(TAG, "objective " + numberObjectivesCompleted + "completed");
			++numberObjectivesCompleted;
			list.removeFirst();
			if (!list.isEmpty()) {
				list.getFirst().onSetAsCurrentObjective();
				ObjectivesDisplay.getInstance().addObjective(list.getFirst());
			}
			result = true;
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public Objective getCurrentObjective() {
		// LinkedList.getFirst throws NoSuchElementException once the queue is empty.
		return list.getFirst();
	}

	private void populateListOfObjectives(final ManagerManager mm, final LinkedList<Objective> list) {
			list.addLast(new Objective("Prepare for invasion!") {

				private boolean lost;

				@Override
				public void onSetAsCurrentObjective() {
					// 180000 ms gives a three-minute preparation window.
					switchToNextAt = System.currentTimeMillis() + 180000;
				}

				@Override
				public boolean checkObjectiveComplete() {
					boolean result = false;
					if (!lost && switchToNextAt < System.currentTimeMillis()) {
						onObjectiveComplete();
						result = true;
					}
					return result;
				}

				@Override
				public void onObjectiveComplete() {
					super.onObjectiveComplete();
				}

			});
			list.addLast(new Objective("Defend the Base!") {

				private long nextCheck;
				private Team evilTeam;

				@Override
				public void onSetAsCurrentObjective() {
					// The defence deadline is 220000 ms, while spawning stops after 120000 ms, so
					// the last 100 seconds bring no new units.
					switchToNextAt = System.currentTimeMillis() + 220000;
					new Thread() {

						@Override
						public void run() {
							/*
							 * spawn random enemies
							 */
							try {
									int totalUnits = 100;
									final long endTime = System.currentTimeMillis() + 120000;
								long nextSpawnAt = 0;
								final Player player;
								final Resources.PersonalResources personalResources;
									final Random rand;
								boolean left, top, right;
									final float gridSize = Rpg.gridSize;
								final float width = Rpg.getMapWidthInPx() - Rpg.sixTeenDp;
								final float height = Rpg.getMapHeightInPx() - Rpg.sixTeenDp;
									final float heightDiv2 = Rpg.getMapHeightInPxDiv2();
								final float widthDiv2 = Rpg.getMapWidthInPxDiv2();
								final float twoFiddyDp = Rpg.getDp() * 250;
								Vector destination = new Vector(widthDiv2, heightDiv2);
								// evilTeam is set before any unit is counted; the army check
								// below, which needs more than 40 spawns, also sets it when a
								// restored wave never ran this thread.
								evilTeam = mm.getTeamManager().getTeam(Teams.RED);
								player = evilTeam.getPlayer();
								rand = new Random();
								personalResources = player.getPersonalResources();
								// Gives the red player 99999 in each of the first five cost
								// components, which pays for the units bought below.
								personalResources.refund(new Cost(99999, 99999, 99999, 99999, 99999, 0));
								left = rand.nextBoolean();// defines the side of
								// the screen the enemies
								// enter from
								top = rand.nextBoolean();
								right = rand.nextBoolean();
								// The waves stop when the level is left: a new match has new teams.
								while (endTime > System.currentTimeMillis() && numberOfEnemiesSpawned < totalUnits
										&& mm.getTeamManager().getTeam(Teams.RED) == evilTeam) {
									if (nextSpawnAt < System.currentTimeMillis()) {
											// The thresholds give 30% medium ranged, 30% medium
											// melee, 20% basic healer, and 5% each for advanced
											// melee, ranged, healer and mage. For example, 0.82
											// selects advanced melee.
											float nextUnit = rand.nextFloat();
											Unit unit;
											if (nextUnit < .3) {
												unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
											} else if (nextUnit < .6) {
												unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
											} else if (nextUnit < .8) {
												unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_HEALER);
											} else if (nextUnit < .85) {
												unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.ADVANCED_MELEE_SOLDIER);
											} else if (nextUnit < .9) {
												unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.ADVANCED_RANGED_SOLDIER);
											} else if (nextUnit < .95) {
												unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.ADVANCED_HEALER);
											} else {
												unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.ADVANCED_MAGE_SOLDIER);
											}
											Vector dest;
											// The side is chosen once per wave. Because the flags
											// are tested in order, left has a 1/2 chance, top 1/4,
											// and right and bottom 1/8 each. Each unit starts at a
											// random point on that edge and walks to a spot 250 dp
											// diagonally off the map centre.
											if (left) {
												unit.setLoc(gridSize, rand.nextFloat() * height);
												dest = new Vector(destination);
												dest.add(-twoFiddyDp, twoFiddyDp);
											} else if (top) {
												unit.setLoc(rand.nextFloat() * width, gridSize);
												dest = new Vector(destination);
												dest.add(twoFiddyDp, -twoFiddyDp);
											} else if (right) {
												unit.setLoc(width, rand.nextFloat() * height);
												dest = new Vector(destination);
												dest.add(twoFiddyDp, -twoFiddyDp);
											} else {
												unit.setLoc(rand.nextFloat() * width, height);
												dest = new Vector(destination);
												dest.add(twoFiddyDp, twoFiddyDp);
											}
											unit.setTeam(evilTeam.getTeamName());
											unit.setStance(Stance.FREE);
											unit.setIgnoreRange(true);
											unit.setCasualDestination(dest);
											// A unit counts only if it is affordable and mm.add
											// accepts it. A refused unit is dropped, but the 800
											// ms spawn interval still restarts.
											if (player.canAfford(unit.getCosts())) {
												if (mm.add(unit)) {
													personalResources.incPopCurr(unit.getCosts().getPopCost());
													++numberOfEnemiesSpawned;
												}
											}
										// One spawn attempt every 800 ms, with 400 ms sleeps in
										// between. 120 s allows about 150 attempts, but the loop
										// ends after 100 counted units.
										nextSpawnAt = System.currentTimeMillis() + 800;
									} else {
										try {
											Thread.sleep(400);
										} catch (InterruptedException e) {
											e.printStackTrace();
										}
									}
								}
							} catch (Exception e) {
									e.printStackTrace();
							}
						}
					}.start();
				}

				@Override
				public boolean checkObjectiveComplete() {
					// Starts as true so that passing the deadline, which means the base survived,
					// completes the objective.
					boolean result = true;
					if (switchToNextAt < System.currentTimeMillis()) {
						onObjectiveComplete();
					} else {
						// While a living TownCenter is found, this block runs at most once per
						// second.
						if (nextCheck < System.currentTimeMillis()) {
							// An early win needs more than 40 spawned units and every member of
							// the red army dead.
							if (numberOfEnemiesSpawned > 40) {
								if (evilTeam == null) {
									evilTeam = mm.getTeamManager().getTeam(Teams.RED);
								}
								boolean won = true;
								for (LivingThing lt : evilTeam.getAm().getArmy()) {
									if (!lt.isDead()) {
										won = false;
									}
								}
								if (won) {
									onObjectiveComplete();
									return result;
								}
							}
							final ListPkg<Building> pkg = KingsCastle.player.getTeam().getBm().getBuildings();
							synchronized (pkg) {
								final Building[] buildings = pkg.list;
								final int size = pkg.size;
								for (int i = 0; i < size; ++i) {
									final Building b = buildings[i];
									if (b instanceof TownCenter && !b.isDead()) {
										nextCheck = System.currentTimeMillis() + 1000;
										return false;
									}
								}
							}
							// When no living TownCenter is found, the lose message appears and the
							// game stops. nextCheck is not advanced, so every later call repeats
							// this check.
							WinLoseMessage.showLoseMessage();
							KingsCastle.level.onPause();
							KingsCastle.level.setGameOver(true);
						}
						result = false;
					}
					return result;
				}

			});
			list.addLast(new Objective("Congradulations") {

				// Completes on its first check, so the closing text appears as soon as this
				// objective becomes the head.
				@Override
				public boolean checkObjectiveComplete() {
					onObjectiveComplete();
					return true;
				}

				@Override
				public void onObjectiveComplete() {
					Paint paint = startScreen.getYellowCenter();

					float widthDiv2 = Rpg.getWidthDiv2();
					float heightDiv2 = Rpg.getHeightDiv2();

					// yInc is one text line's height. The four lines start one line above the
					// vertical centre.
					float yInc = paint.descent() - paint.ascent();

					ArrayList<TextLabel> screenLabels = new ArrayList<TextLabel>();
					screenLabels.add(new TextLabel("This is getting out of hand, your scouts", new Vector(widthDiv2, heightDiv2 - yInc), paint));
					screenLabels.add(new TextLabel("say they have found a stronghold of theirs. ", new Vector(widthDiv2, heightDiv2), paint));
					screenLabels.add(new TextLabel("Hope your as good at invading as you are", new Vector(widthDiv2, heightDiv2 + yInc), paint));
					screenLabels.add(new TextLabel("with defence", new Vector(widthDiv2, heightDiv2 + 2 * yInc), paint));

					startScreen.setScreenLabels(screenLabels);
					// The message stays up for 6 seconds before it can be dismissed or closes
					// itself.
					startScreen.displayFor(6000);
					startScreen.setAsUiMs();
					// Read through hasWon.
					HumanLevel2Objectives.this.won = true;
				}

			});
	}

	@Override
	public boolean hasWon() {
		return won;
	}

	@Override
	public void saveYourself(BufferedWriter writer) throws IOException {
		final StringBuffer sb = new StringBuffer();
		sb.append("<ObjectivesInfo ").append("numberObjectivesCompleted=\"").append(numberObjectivesCompleted).append("\" ");
		sb.append("numberOfEnemiesSpawned=\"").append(numberOfEnemiesSpawned).append("\" ");
		// The deadline is stored relative to now so that loading can rebase it onto a new clock.
		// The value is negative if the deadline has already passed.
		sb.append("timeRemaining=\"").append(switchToNextAt - System.currentTimeMillis()).append("\"/>");
		Log.d(TAG, sb.toString());
		writer.write(sb.toString());
		writer.newLine();

	}

	@Override
	public void loadFromBundle(Bundle bundle) {
		String temp = bundle.getString("numberObjectivesCompleted");
		Log.d(TAG, "bundle.getString(numberObjectivesCompleted) = " + temp);
		if (temp != null) {
			numberObjectivesCompleted = Integer.parseInt(temp);
		} else {
			numberObjectivesCompleted = 0;
		}
		Log.d(TAG, " numberObjectivesCompleted = " + numberObjectivesCompleted);
		// Drops the already completed objectives from the front, all but the last, which a game
		// saved during the closing message shows again. The new head is not activated here; its
		// deadline comes from the saved remaining time.
		for (int i = 0; i < numberObjectivesCompleted; ++i) {
			if (list.size() > 1) {
				list.removeFirst().disappearAt = 0;
			}
		}
		numberOfEnemiesSpawned = Integer.parseInt(bundle.getString("numberOfEnemiesSpawned"));
		Log.d(TAG, " numberOfEnemiesSpawned = " + numberOfEnemiesSpawned);
		// For example, a saved timeRemaining of "30000" puts the deadline 30 seconds after
		// loading.
		switchToNextAt = Long.parseLong(bundle.getString("timeRemaining")) + System.currentTimeMillis();
		Log.d(TAG, " switchToNextAt = " + switchToNextAt);
	}

}
