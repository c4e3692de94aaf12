/*
 * Runs the four objectives of the first human campaign level as a queue: checkObjectives polls the
 * head, and when the head reports completion it removes it, calls onSetAsCurrentObjective on the
 * next one and adds that one to ObjectivesDisplay. The objectives share state through this class.
 * The second starts a background thread that spawns red units and counts them in
 * numberOfEnemiesSpawned, which the third reads on the polling thread. The third sets the outer
 * switchToNextAt deadline. Story messages are shown through the HumanLevel1Screen passed in, and
 * saveYourself and loadFromBundle carry the counters and time left across a save.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;

import com.melrozo.kingscastle.livingThing.army.Worker;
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
import com.melrozo.kingscastle.races.Races;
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

public class HumanLevel1Objectives implements Objectives
{
	private final static String TAG = null;
	private final HumanLevel1Screen startScreen;
	private final LinkedList<Objective> list = new LinkedList<Objective>();

	private boolean won = false;

	private int numberObjectivesCompleted = 0;
	/**
	 * Written by the spawn thread and read by the polling thread, hence volatile; it is also saved
	 * and restored.
	 */
	private volatile int numberOfEnemiesSpawned = 0;
	/**
	 * Deadline in epoch milliseconds, set only by the third objective and by loadFromBundle;
	 * saveYourself stores it as time left.
	 */
	private long switchToNextAt;

	public HumanLevel1Objectives(final ManagerManager mm, final HumanLevel1Screen startScreen)
	{
		this.startScreen = startScreen;

		populateListOfObjectives(mm, list);
	}

	@Override
	public boolean checkObjectives()
	{
		boolean b;
		// True both when every objective is done and when the head has just completed, so true
		// alone does not mean the level is won; hasWon tells that.
		if (list.isEmpty())
		{
			b = true;
		}
		else if (list.getFirst().checkObjectiveComplete())
		{
			numberObjectivesCompleted++;
			list.removeFirst();
			if (!list.isEmpty())
			{
				list.getFirst().onSetAsCurrentObjective();
				ObjectivesDisplay.getInstance().addObjective(list.getFirst());
			}
			b = true;
		}
		else
		{
			b = false;
		}

		return b;
	}

	@Override
	public Objective getCurrentObjective()
	{
		// LinkedList.getFirst throws NoSuchElementException once the last objective has completed
		// and been removed.
		return list.getFirst();
	}

	private void populateListOfObjectives(final ManagerManager mm, final LinkedList<Objective> list)
	{
		list.addLast(new Objective("Destroy The Undead Camps!")
		{

			@Override
			public boolean checkObjectiveComplete()
			{
				boolean b = false;

				// Completes as soon as any undead team has no TownCenter in its building list;
				// only presence in the list is checked, not isDead.
				for (final Team t : mm.getTeamManager().getTeams())
				{
					if (!(t.getRace().getRace() == Races.UNDEAD))
					{
						continue;
					}

					boolean win = true;
					final ListPkg<Building> bPkg = t.getBm().getBuildings();

					// Reads list and size under the package's lock; only the first size slots of
					// the array are looked at.
					synchronized (bPkg)
					{
						final Building[] buildings = bPkg.list;
						final int size2 = bPkg.size;

						for (int i = 0; i < size2; i++)
						{
							final Building b2 = buildings[i];

							if (b2 instanceof TownCenter)
							{
								win = false;
							}
						}
					}

					if (win)
					{
						Log.d(TAG, "Destroy the undead camps win = true");
						onObjectiveComplete();
						b = true;
						break;
					}
				}

				return b;
			}

			@Override
			public void onObjectiveComplete()
			{
				super.onObjectiveComplete();
				Log.d(TAG, "Destroy the undead camps objective completed");

				final Paint yellowCenter = startScreen.getYellowCenter();

				final float widthDiv2 = Rpg.getWidthDiv2();
				final float heightDiv2 = Rpg.getHeightDiv2();
				// One line height: ascent is negative, so descent minus ascent is positive, and
				// the three lines sit at the centre minus, at and plus this height.
				final float yInc2 = yellowCenter.descent() - yellowCenter.ascent();

				final ArrayList<TextLabel> screenLabels = new ArrayList<TextLabel>();
				screenLabels.add(new TextLabel("Good job! their camps have been destroyed", new Vector(widthDiv2,
						heightDiv2 - yInc2), yellowCenter));
				screenLabels.add(new TextLabel("but one of your soldiers heard them threatening", new Vector(widthDiv2,
						heightDiv2), yellowCenter));
				screenLabels.add(new TextLabel("about an larger invasion. Get your soldiers home!", new Vector(widthDiv2,
						heightDiv2 + yInc2), yellowCenter));
				// Reuses the screen's tap label, so the player dismisses this message by tapping.
				screenLabels.add(startScreen.getTapToContinue());

				startScreen.setScreenLabels(screenLabels);
				startScreen.setAsUiMs();
			}
		});

		list.addLast(new Objective("Get your army back to your base!")
		{
			private long switchToNextAt;

			@Override
			public void onSetAsCurrentObjective()
			{
				// This objective's own switchToNextAt hides the outer field, so its 8 second wait
				// is not the deadline that saveYourself writes.
				switchToNextAt = System.currentTimeMillis() + 8000;
			}

			@Override
			public boolean checkObjectiveComplete()
			{
				boolean b;

				if (switchToNextAt < System.currentTimeMillis())
				{
					onObjectiveComplete();
					b = true;
				}
				else
				{
					b = false;
				}

				return b;
			}

			@Override
			public void onObjectiveComplete()
			{
				super.onObjectiveComplete();

				// Runs on its own thread, so the 500 ms sleeps below block only it while
				// checkObjectives keeps polling.
				new Thread()
				{
					@Override
					public void run()
					{
						try
						{
							// Attempts are at least 800 ms apart, so the 60 second window fits at
							// most 76 of them and can end the loop before 81 units exist.
							final int totalUnits = 81;
							final long endTime = System.currentTimeMillis() + 60000;
							long nextSpawnAt = 0;

							// Spawn points lie 16 dp above the bottom map edge, with x in the
							// middle half of the map; a 2000 px wide map gives x from 500 up to
							// 1500.
							final float height = Rpg.getMapHeightInPx() - Rpg.sixTeenDp;
							final float heightDiv2 = Rpg.getMapHeightInPxDiv2();
							final float widthDiv2 = Rpg.getMapWidthInPxDiv2();
							final float widthDiv4 = widthDiv2 / 2;

							final Vector goodTcLoc = new Vector(widthDiv2, heightDiv2 + 250 * Rpg.getDp());
							final Team team = mm.getTeamManager().getTeam(Teams.RED);
							final Player player = team.getPlayer();

							// Before the waves, the red team loses its workers and every building,
							// and its player gets a large refund.
							for (final LivingThing lt : team.getAm().getArmy())
							{
								if (lt instanceof Worker)
								{
									lt.die();
								}
							}

							final ListPkg<Building> bPkg = team.getBm().getBuildings();

							synchronized (bPkg)
							{
								final Building[] buildings = bPkg.list;
								final int size2 = bPkg.size;

								for (int i = 0; i < size2; i++)
								{
									buildings[i].die();
								}
							}

							final Resources.PersonalResources pr = player.getPersonalResources();
							// The refund lets canAfford below pass for the units; population is
							// still charged through incPopCurr.
							pr.refund(new Cost(99999, 99999, 99999, 99999, 99999, 0));

							// The waves stop when the level is left: a new match has new teams.
							while (endTime > System.currentTimeMillis()
									&& numberOfEnemiesSpawned < totalUnits
									&& mm.getTeamManager().getTeam(Teams.RED) == team)
							{
								if (nextSpawnAt < System.currentTimeMillis())
								{
									Unit unit;
									// The second Math.random is a fresh draw, so the odds are
									// ranged 40%, melee 0.6 × 0.8 = 48% and healer 12%.
									if (Math.random() < 0.4)
									{
										unit = (Unit) player.getRace().getMyVersionOfA(
												GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
									}
									else if (Math.random() < 0.8)
									{
										unit = (Unit) player.getRace().getMyVersionOfA(
												GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
									}
									else
									{
										unit = (Unit) player.getRace().getMyVersionOfA(
												GeneralSoldierType.BASIC_HEALER);
									}

									final float random = (float) (Math.random() * widthDiv2);

									unit.setLoc(widthDiv4 + random, height);
									unit.setTeam(team.getTeamName());
									unit.setStance(Stance.FREE);
									unit.setIgnoreRange(true);
									final Vector dest = new Vector(goodTcLoc);
									unit.setCasualDestination(dest);

									// A unit that cannot be afforded or is refused by mm.add is
									// dropped and not counted, but the 800 ms wait still starts.
									if (player.canAfford(unit.getCosts()))
									{
										if (mm.add(unit))
										{
											pr.incPopCurr(unit.getCosts().getPopCost());
											numberOfEnemiesSpawned++;
										}
									}
									nextSpawnAt = System.currentTimeMillis() + 800;
								}
								else
								{
									try
									{
										Thread.sleep(500);
									}
									catch (final InterruptedException e)
									{
										e.printStackTrace();
									}
								}
							}
						}
						catch (final Exception e)
						{
							// Any exception ends the spawning thread; the objectives go on with
							// their own timers.
							e.printStackTrace();
						}

					}
				}.start();
			}
		});

		list.addLast(new Objective("Protect your village from invaders")
		{
			// Next time, in epoch ms, that the win and lose tests run; they run at most once a
			// second.
			private long nextCheck;
			// Set once the village is lost; the objective then never completes.
			private boolean lost;

			@Override
			public void onSetAsCurrentObjective()
			{
				// Sets the outer deadline 110 s from now, which saveYourself stores; holding out
				// until then completes the objective.
				switchToNextAt = System.currentTimeMillis() + 110000;
				nextCheck = System.currentTimeMillis() + 1000;
			}

			@Override
			public boolean checkObjectiveComplete()
			{
				boolean b = false;

				// After a loss this returns false at once, so the lose message and pause happen
				// only once.
				if (lost)
				{
					return b;
				}

				if (switchToNextAt < System.currentTimeMillis())
				{
					onObjectiveComplete();
					b = true;
				}
				else if (nextCheck < System.currentTimeMillis())
				{
					// Early win: more than 20 units spawned and every member of the red army dead.
					if (numberOfEnemiesSpawned > 20)
					{
						boolean won = true;

						for (final LivingThing lt : mm.getTeamManager().getTeam(Teams.RED).getAm().getArmy())
						{
							if (!lt.isDead())
							{
								won = false;
							}
						}

						if (won)
						{
							onObjectiveComplete();
							return true;
						}
					}

					// Any living blue TownCenter pushes the next check one second ahead; with none
					// left, the level is lost.
					final ListPkg<Building> bPkg = mm.getTeamManager().getTeam(Teams.BLUE).getBm().getBuildings();

					synchronized (bPkg)
					{
						final Building[] buildings = bPkg.list;
						final int size2 = bPkg.size;

						for (int i = 0; i < size2; i++)
						{
							final Building b2 = buildings[i];

							if (b2 instanceof TownCenter && !b2.isDead())
							{
								nextCheck = System.currentTimeMillis() + 1000;
								return b;
							}
						}
					}

					WinLoseMessage.showLoseMessage();
					KingsCastle.level.onPause();

					lost = true;
				}

				return b;
			}
		});

		list.addLast(new Objective("Congradulations")
		{
			@Override
			public boolean checkObjectiveComplete()
			{
				// Completes on its first poll, so the closing message follows right after the
				// third objective ends.
				onObjectiveComplete();
				return true;
			}

			@Override
			public void onObjectiveComplete()
			{
				final Paint yellowCenter = startScreen.getYellowCenter();

				final float widthDiv2 = Rpg.getWidthDiv2();
				final float heightDiv2 = Rpg.getHeightDiv2();
				final float yInc2 = yellowCenter.descent() - yellowCenter.ascent();

				final ArrayList<TextLabel> screenLabels = new ArrayList<TextLabel>();
				screenLabels.add(new TextLabel("Good job, That was close. You soldiers will", new Vector(widthDiv2,
						heightDiv2 - yInc2), yellowCenter));
				screenLabels.add(new TextLabel("deal with any stragglers, we need you", new Vector(widthDiv2,
						heightDiv2), yellowCenter));
				screenLabels.add(new TextLabel("at a more important strong-hold.", new Vector(widthDiv2,
						heightDiv2 + yInc2), yellowCenter));

				startScreen.setScreenLabels(screenLabels);
				// displayFor comes before setAsUiMs, so the 6 s deadline is still in the future
				// and survives the reset of expired deadlines there; taps are ignored until it
				// passes.
				startScreen.displayFor(6000);
				startScreen.setAsUiMs();
				// Read through hasWon; this is the only place it becomes true.
				won = true;
			}
		});
	}

	@Override
	public boolean hasWon()
	{
		return won;
	}

	@Override
	public void saveYourself(final BufferedWriter writer) throws IOException
	{
		// A deadline 30 s away is written as timeRemaining="30000"; loadFromBundle adds the load
		// time back to make it a deadline again.
		final String s = "<ObjectivesInfo numberObjectivesCompleted=\""
				+ numberObjectivesCompleted + "\" numberOfEnemiesSpawned=\"" + numberOfEnemiesSpawned
				+ "\" timeRemaining=\"" + (switchToNextAt - System.currentTimeMillis()) + "\"/>";
		Log.d(TAG, s);
		writer.write(s);
		writer.newLine();
	}

	@Override
	public void loadFromBundle(final Bundle bundle)
	{
		final String temp = bundle.getString("numberObjectivesCompleted");
		Log.d(TAG, "bundle.getString(numberObjectivesCompleted) = " + temp);

		// A missing count restarts the level at its first objective.
		if (temp != null)
		{
			numberObjectivesCompleted = Integer.parseInt(temp);
		}
		else
		{
			numberObjectivesCompleted = 0;
		}

		Log.d(TAG, " numberObjectivesCompleted = " + numberObjectivesCompleted);

		// Skipped objectives are dropped without their hooks, all but the last, which a game saved
		// during the closing message shows again. The new head's
		// onSetAsCurrentObjective is not called, so the restored deadline stands.
		for (int i = 0; i < numberObjectivesCompleted; i++)
		{
			// With 2 completed, both removals run and the head becomes the village objective; with
			// 4, only 3 run, because the last objective always stays.
			if (list.size() > 1)
			{
				list.removeFirst().disappearAt = 0;
			}
		}

		// Unlike the count above, these two keys must be present: parseInt and parseLong throw
		// NumberFormatException on null.
		numberOfEnemiesSpawned = Integer.parseInt(bundle.getString("numberOfEnemiesSpawned"));
		Log.d(TAG, " numberOfEnemiesSpawned = " + numberOfEnemiesSpawned);

		switchToNextAt = Long.parseLong(bundle.getString("timeRemaining"))
				+ System.currentTimeMillis();
		Log.d(TAG, " switchToNextAt = " + switchToNextAt);
	}
}
