/*
 * Runs the third human-campaign level as a queue of three objectives: a timed preparation phase, a
 * defence phase that starts its own thread to spawn red-team waves, and a closing message that
 * marks the level won. Each call to checkObjectives tests only the head of the queue; when the
 * head completes, it is removed and the next one is activated. The first two objectives share
 * switchToNextAt as their deadline. numberOfEnemiesSpawned is written by the spawn thread and read
 * by the defence check. saveYourself writes the completed count, the spawn count and the remaining
 * time, and loadFromBundle reads them back and trims the queue to match.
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

public class HumanLevel3Objectives implements Objectives {
    private final HumanLevel3Screen startScreen;
    /**
     * Absolute deadline in milliseconds, set by whichever objective becomes current; it is saved
     * as time remaining and rebuilt on load.
     */
    private long switchToNextAt;
    /**
     * Pending objectives: the head is the current one, and completed ones are removed from the
     * front.
     */
    private final LinkedList<Objective> list = new LinkedList<>();
    /**
     * Set only by the closing objective's onObjectiveComplete, after its message has been handed
     * to the screen.
     */
    private boolean won = false;

    public HumanLevel3Objectives(ManagerManager mm, HumanLevel3Screen startScreen) {
        this.startScreen = startScreen;

        // checkObjectives activates only the objectives that follow a completed one, so the first
        // one is started here, which also starts its 180 s timer.
        populateListOfObjectives(mm, list);
        list.getFirst().onSetAsCurrentObjective();
    }

    @Override
    public boolean checkObjectives() {
        boolean result = false;

        // An empty queue reports true on every call; otherwise true means the head objective
        // finished during this call.
        if (list.isEmpty())
            result = true;
        else if (list.getFirst().checkObjectiveComplete()) {
            Log.d(TAG, "objective " + numberObjectivesCompleted + "completed");
            // The counter must match the number of objectives removed, because loadFromBundle
            // removes that many from a fresh queue.
            numberObjectivesCompleted++;
            list.removeFirst();
            // Activating the next objective at once starts its timer, for example the defence
            // phase's 220 s deadline and its spawn thread.
            if (!list.isEmpty()) {
                list.getFirst().onSetAsCurrentObjective();
                ObjectivesDisplay.getInstance().addObjective(list.getFirst());
            }
            result = true;
        }


        return result;
    }

    @Override
    public Objective getCurrentObjective() {
        // Throws NoSuchElementException once every objective has been removed, as
        // LinkedList.getFirst does on an empty list.
        return list.getFirst();
    }

    private void populateListOfObjectives(ManagerManager mm, LinkedList<Objective> list) {
        list.addLast(new Objective("Prepare for invasion!") {
            private boolean lost;

            @Override
            public void onSetAsCurrentObjective() {
                // Sets the shared deadline 180 s ahead; checkObjectiveComplete below compares the
                // clock against it.
                switchToNextAt = System.currentTimeMillis() + (180 * 1000);
            }

            @Override
            public boolean checkObjectiveComplete() {
                boolean result = false;
                if (!lost) {
                    // Completes on the first check after the deadline: activated at time t, it
                    // finishes at the first call after t + 180000 ms.
                    if (switchToNextAt < System.currentTimeMillis()) {
                        onObjectiveComplete();
                        result = true;
                    }
                }
                return result;
            }


            @Override
            public void onObjectiveComplete() {
                super.onObjectiveComplete();
            }

        });
        list.addLast(new Objective("Defend the Base!") {
            // The red team, set by the spawn thread, or by the check below if the thread has not
            // set it yet.
            private Team evilTeam;
            private ArrayList<Building> goodBuildings;
            // Limits the defeat and victory scan to once a second; zero means the first scan runs
            // at once.
            private long nextCheck;

            @Override
            public void onSetAsCurrentObjective() {
                // Sets a 220 s defence window. The spawn thread runs for at most 120 s of it, and
                // surviving to the deadline completes the objective.
                switchToNextAt = System.currentTimeMillis() + (220L * 1000);

                // Spawning runs on its own thread so the sleeps between bursts do not block the
                // caller; the thread shares numberOfEnemiesSpawned and evilTeam with
                // checkObjectiveComplete.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            final int totalUnits = 150;
                            long dt = 400;
                            long nextSpawnAt = 0;
                            long endTime = System.currentTimeMillis() + (120 * 1000);
                            float gridSize = Rpg.gridSize;

                            // Units spawn inside an area inset by sixteen dp from the right and
                            // bottom map edges.
                            float width = Rpg.getMapWidthInPx() - Rpg.sixTeenDp;
                            float height = Rpg.getMapHeightInPx() - Rpg.sixTeenDp;

                            float heightDiv2 = Rpg.getMapHeightInPxDiv2();
                            float widthDiv2 = Rpg.getMapWidthInPxDiv2();
                            float twoFiddyDp = 250 * Rpg.getDp();
                            // Units head for a point 250 dp diagonally away from the map centre;
                            // the direction of the offset depends on the side they enter from.
                            Vector destination = new Vector(widthDiv2, heightDiv2);
                            evilTeam = mm.getTeamManager().getTeam(Teams.RED);
                            Player player = evilTeam.getPlayer();
                            Random rand = new Random();
                            Resources.PersonalResources pr = player.getPersonalResources();
                            // Grants the red player large reserves before any unit spawns, so the
                            // canAfford check below is paid from this refund.
                            pr.refund(new Cost(99999, 99999, 99999, 99999, 99999, 0));


                            // One side is picked per activation and used for every burst: left if
                            // left is true, else top, else right, else bottom. So the left side
                            // comes up half the time, the top a quarter, and the right and bottom
                            // an eighth each.
                            boolean left = rand.nextBoolean();
                            boolean top = rand.nextBoolean();
                            boolean right = rand.nextBoolean();
                            // Stops at 150 counted units or 120 s, whichever comes first. At 5 per
                            // burst that is at least 30 bursts, each 800 ms apart.
                            // The waves stop when the level is left: a new match has new teams.
                            while (endTime > System.currentTimeMillis() && numberOfEnemiesSpawned < totalUnits
                                    && mm.getTeamManager().getTeam(Teams.RED) == evilTeam) {
                                // A burst of five is tried once nextSpawnAt has passed; otherwise
                                // the thread sleeps dt (400 ms) and checks again.
                                if (nextSpawnAt < System.currentTimeMillis()) {
                                    for (int i = 0; i < 5; i++) {
                                        Unit unit;
                                        // One draw in [0,1) picks the unit type: 30% medium
                                        // ranged, 30% medium melee, 20% basic healer, then 5% each
                                        // of advanced melee, advanced ranged, advanced healer and
                                        // advanced mage.
                                        float randomFloat = rand.nextFloat();
                                        if (randomFloat < .3) {
                                            unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_RANGED_SOLDIER);
                                        } else if (randomFloat < .6) {
                                            unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.MEDIUM_MELEE_SOLDIER);
                                        } else if (randomFloat < .8) {
                                            unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.BASIC_HEALER);
                                        } else if (randomFloat < .85) {
                                            unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.ADVANCED_MELEE_SOLDIER);
                                        } else if (randomFloat < .9) {
                                            unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.ADVANCED_RANGED_SOLDIER);
                                        } else if (randomFloat < .95) {
                                            unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.ADVANCED_HEALER);
                                        } else {
                                            unit = (Unit) player.getRace().getMyVersionOfA(GeneralSoldierType.ADVANCED_MAGE_SOLDIER);
                                        }
                                        Vector dest;
                                        if (left) {
                                            // Left spawns sit at x = gridSize at a random height;
                                            // the other sides likewise fix one coordinate at the
                                            // matching edge.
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
                                        // A unit counts only if the player can afford it and
                                        // mm.add accepts it. Then its population cost is charged
                                        // and the counter rises, so a burst may add fewer than
                                        // five.
                                        if (player.canAfford(unit.getCosts())) {
                                            if (mm.add(unit)) {
                                                pr.incPopCurr(unit.getCosts().getPopCost());
                                                ++numberOfEnemiesSpawned;
                                            }
                                        }
                                    }
                                    // Set after the burst finishes, so the gap is measured from
                                    // the end of one burst to the start of the next.
                                    nextSpawnAt = System.currentTimeMillis() + (long) (dt * 2);
                                } else {
                                    try {
                                        // An interrupted sleep is logged and the loop goes on;
                                        // only the loop condition ends it.
                                        Thread.sleep(dt);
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
                // Returns true once the 220 s deadline passes. Before that, a scan at most once a
                // second can complete the objective early or end the game.
                boolean result = true;
                if (switchToNextAt < System.currentTimeMillis()) {
                    onObjectiveComplete();
                } else {
                    result = false;
                    if (nextCheck < System.currentTimeMillis()) {
                        // An early win needs more than 40 counted spawns, so an empty red army
                        // before the waves arrive is not taken as a win.
                        if (numberOfEnemiesSpawned > 40) {
                            if (evilTeam == null)
                                evilTeam = mm.getTeamManager().getTeam(Teams.RED);
                            boolean won = true;
                            // The early win holds only if every member of the red army is dead;
                            // one living unit keeps the defence going.
                            for (LivingThing livingThing : evilTeam.getAm().getArmy()) {
                                if (!livingThing.isDead())
                                    won = false;
                            }
                            if (won) {
                                onObjectiveComplete();
                                return true;
                            }
                        }
                        // Any TownCenter in goodBuildings that is still alive defers the next scan
                        // by one second; if none is found, the code below ends the game as lost.
                        for (Building b : goodBuildings) {
                            if (b instanceof TownCenter) {
                                if (!b.isDead()) {
                                    nextCheck = System.currentTimeMillis() + 1000; //check again in one sec
                                    return result;
                                }
                            }
                        }
                        // With no town center standing, the lose message is shown and the level is
                        // paused and marked over. result stays false, so the objective is not
                        // removed.
                        WinLoseMessage.showLoseMessage();
                        KingsCastle.level.onPause();
                        KingsCastle.level.setGameOver(true);
                    }
                }

                return result;
            }

        });
        list.addLast(new Objective("Congradulations") {

            @Override
            public boolean checkObjectiveComplete() {
                // Completes on its first check and shows the closing message at once.
                onObjectiveComplete();
                return true;
            }

            @Override
            public void onObjectiveComplete() {
                Paint yellowCenter = startScreen.getYellowCenter();
                float widthDiv2 = Rpg.getWidthDiv2();
                float heightDiv2 = Rpg.getHeightDiv2();
                // Line spacing is the yellow paint's text height, so the four lines sit at
                // heightDiv2 - yInc2, heightDiv2, heightDiv2 + yInc2 and heightDiv2 + 2 * yInc2.
                float yInc2 = yellowCenter.descent() - yellowCenter.ascent();
                final ArrayList<TextLabel> screenLabels = new ArrayList<>();
                screenLabels.add(new TextLabel("This is getting out of hand, your scouts", new Vector(widthDiv2, heightDiv2 - yInc2), yellowCenter));
                screenLabels.add(new TextLabel("say they have found a stronghold of theirs. ", new Vector(widthDiv2, heightDiv2), yellowCenter));
                screenLabels.add(new TextLabel("Hope your as good at invading as you are", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
                screenLabels.add(new TextLabel("with defence", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));

                // Replaces the screen's labels, sets it to refuse taps for 6 s and close itself
                // after that, and makes it the UI's message screen again.
                startScreen.setScreenLabels(screenLabels);
                startScreen.displayFor(6 * 1000);
                startScreen.setAsUiMs();
                // hasWon returns this flag, so the level counts as won only once this message has
                // been set up.
                won = true;
            }
        });
    }


    @Override
    public boolean hasWon() {
        return won;
    }

    private static final String TAG = null;
    private int numberObjectivesCompleted = 0;
    /**
     * volatile because the spawn thread writes the count while checkObjectiveComplete reads it
     * from the checking thread.
     */
    private volatile int numberOfEnemiesSpawned = 0;

    @Override
    public void saveYourself(BufferedWriter writer) throws IOException {
        // timeRemaining is relative: a deadline 50000 ms away is saved as 50000, and
        // loadFromBundle adds the load time back. After the deadline has passed, the value is
        // negative.
        String info = "<ObjectivesInfo "
                + "numberObjectivesCompleted=\"" + numberObjectivesCompleted + "\" "
                + "numberOfEnemiesSpawned=\"" + numberOfEnemiesSpawned + "\" "
                + "timeRemaining=\"" + (switchToNextAt - System.currentTimeMillis()) + "\"/>";
        Log.d(TAG, info);
        writer.write(info);
        writer.newLine();
    }

    @Override
    public void loadFromBundle(Bundle bundle) {
        // A missing count means no objectives were completed.
        String temp = bundle.getString("numberObjectivesCompleted");
        Log.d(TAG, "bundle.getString(numberObjectivesCompleted) = " + temp);
        if (temp != null) {
            numberObjectivesCompleted = Integer.parseInt(temp);
        } else
            numberObjectivesCompleted = 0;
        Log.d(TAG, " numberObjectivesCompleted = " + numberObjectivesCompleted);

        // Drops the objectives already completed. The last one stays, so a game saved during the
        // closing message shows it again and is won.
        for (int i = 0; i < numberObjectivesCompleted; i++) {
            if (list.size() > 1)
                list.removeFirst().disappearAt = 0;
        }
        numberOfEnemiesSpawned = Integer.parseInt(bundle.getString("numberOfEnemiesSpawned"));
        Log.d(TAG, " numberOfEnemiesSpawned = " + numberOfEnemiesSpawned);
        // Rebuilds the absolute deadline from the saved remainder, so time between saving and
        // loading is not counted against the player.
        switchToNextAt = Long.parseLong(bundle.getString("timeRemaining")) + System.currentTimeMillis();
        Log.d(TAG, " switchToNextAt = " + switchToNextAt);
    }
}
