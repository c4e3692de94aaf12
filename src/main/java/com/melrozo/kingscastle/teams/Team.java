/*
 * Team bundles one side's army, building, projectile, spell and ability managers with its player,
 * a TeamThread and the current age, and act drives them all on each tick. Static factories hand
 * out team names from a shared pool and count the teams they create, refusing once the count
 * passes five; reset clears both. About once a second, act rescans the buildings for a town
 * center. The result decides whether the player may build one and whether town centers cost
 * nothing. nullify tears the managers down and pauses the thread.
 */
package com.melrozo.kingscastle.teams;

import com.melrozo.kingscastle.livingThing.army.ArmyManager;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.AbilityManager;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.BuildingManager;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.projectiles.ProjectileManager;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.spells.SpellManager;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Random;

public class Team
{

    private static final String TAG = "Team";

    private ArmyManager am;
    private BuildingManager bm;
    private ProjectileManager pm;
    private SpellManager sm;
    private AbilityManager abm;
    private Teams team;
    private Age age;
    /**
     * Shared by every Team, so it counts teams across the whole game until reset or setTeamCount
     * changes it.
     */
    private static int teamCount = 0;

    private final TeamThread thread;
    private Player player;
    private final Forman forman = new Forman(this);
    private boolean hasATc;
    /**
     * Wall-clock milliseconds. It starts at 0, so the first act always runs a scan.
     */
    private long checkTcAgainAt;
    /**
     * Returned in place of the normal price while the team has no town center. It is built from
     * five zero arguments.
     */
    private final Cost reducedTcCosts = new Cost(0, 0, 0, 0, 0);


    /**
     * Private so that creation goes through the factories. The thread is built here but does
     * nothing until startThread resumes it.
     */
    private Team(Teams team) {
        am = new ArmyManager(team);
        bm = new BuildingManager(team);
        pm = new ProjectileManager(team);
        sm = new SpellManager(team);
        abm = new AbilityManager(team);

        this.team = team;

        age = Age.STONE;

        thread = new TeamThread(this, Rpg.getGame());
    }

    /**
     * The thread is final, so it is paused rather than cleared. act must not run after this,
     * because it calls the managers that are now null.
     */
    public void nullify() {
        if(am != null){
            am.nullify();
        }

        if(bm != null){
            bm.nullify();
        }

        if(sm != null){
            sm.nullify();
        }
        if(pm != null) {
            pm.nullify();
        }

        if(abm != null) {
            abm.nullify();
        }

        if(thread != null) {
            thread.pause();
        }

        if(player != null) {
            player.nullify();
        }
        am = null;
        bm = null;
        sm = null;
        pm = null;
        abm = null;
        age = null;
        player = null;

    }






    /**
     * A HumanPlayer keeps its chosen name, or gets BLUE if it has none. Any other player is not
     * attached; an EASY HUMAN AI is created from the first free name instead.
     */
    public static Team getNewInstance(Player player) {
        Team t;
        if (player instanceof HumanPlayer) {

            Teams teamName = player.getTeamName();
            if (teamName == null) {
                teamName = Teams.BLUE;
                player.setTeamName(Teams.BLUE);
            }
            t = new Team(teamName);
            t.player = player;
            player.setTeam(t);
            // The pool is refilled first if it is empty. Removing a name that is not in the pool
            // leaves the pool unchanged.
            checkUnusedTeamList();
            unUsedTeamsList.remove(player.getTeamName());
            teamCount++;

        } else {
            // A count above 5 means six teams already exist, so the seventh request fails here.
            if (teamCount > 5) {
                throw new IllegalStateException("  teamCount > 5  ");
            }
            checkUnusedTeamList();

            if (unUsedTeamsList == null || unUsedTeamsList.isEmpty()) {
                throw new IllegalStateException(
                        "unUsedTeamsList != null && !unUsedTeamsList.isEmpty() " +
                                "and trying to make AI players "
                );
            }
            Teams teams = unUsedTeamsList.remove(0);

            // A non-null name is passed on, so getNewAIInstance does not count again and this
            // branch counts the team itself.
            t = getNewAIInstance(teams, Races.HUMAN, Difficulty.EASY);
            teamCount++;


        }
        return t;
    }


    /**
     * Only a null team draws from the pool and bumps teamCount. A team passed in is left for the
     * caller to count. As in getNewInstance, the limit is checked before the count rises.
     */
    public static Team getNewAIInstance(Teams teams, Races race, Difficulty diff) {
        if (teamCount > 5) {
            throw new IllegalStateException("  teamCount > 5  ");
        }
        if (teams == null) {
            checkUnusedTeamList();
            teams = unUsedTeamsList.remove(0);
            teamCount++;
        }

        Team t = new Team(teams);
        t.player = new AIPlayer(race, diff);
        t.player.setTeam(t);
        t.player.setTeamName(teams);
        return t;
    }

    public static Team getNewInstance(Races race, Difficulty diff) {
        Team t = getNewAIInstance(null, race, diff);
        return t;
    }


    /**
     * Names not yet handed out. It stays null until the first factory call fills it.
     */
    private static ArrayList<Teams> unUsedTeamsList;

    /**
     * Refills when the pool is null or empty. Once all names are taken, the next request gets a
     * freshly filled pool, so names can be handed out twice.
     */
    public static void checkUnusedTeamList() {
        if (unUsedTeamsList == null || unUsedTeamsList.isEmpty()) {
            fillUnusedTeamList();
        }
    }

    public static void fillUnusedTeamList() {
        unUsedTeamsList = Teams.getAllTeams();
    }

    public static void reset(){
        unUsedTeamsList = null;
        teamCount = 0;
    }

    /**
     * The managers act before the player, so the player sees this tick's units, buildings and
     * projectiles.
     */
    public void act() {
        am.act();
        abm.act();
        bm.act();
        pm.act();
        sm.act();
        player.act();
        checkTimeToCheckTc();
    }

    public void checkTimeToCheckTc(){
        // For example, a scan at t=5000 sets the next check to 6000, so calls at 5500 are skipped.
        if (checkTcAgainAt < System.currentTimeMillis()) {
            checkTc();
            checkTcAgainAt = System.currentTimeMillis() + 1000; //second later
        }
    }
    public void checkTc() {
        //check for tc
        try {
            // Cleared before the scan so a town center that has been destroyed is noticed.
            hasATc = false;
            ListPkg<Building> bPkg = getBm().getBuildings();

            // Locks the building package while reading it, and reads only the first size slots of
            // its backing array.
            synchronized ( bPkg) {
                Building[] buildings = bPkg.list;
                for (int i = 0, size = bPkg.size; i < size; i++) {
                    Building b = buildings[i];
                    //for now we check for if you have a tc
                    if (b instanceof TownCenter ||
                            (b instanceof PendingBuilding && ((PendingBuilding) b).getBuildingToBuild() instanceof TownCenter)
                            ) {
                        hasATc = true;
                        break;
                    }
                }
            }

            // The race-specific town center is offered in the buildable list only while the team
            // has none.
            if(!hasATc){
                player.getAbs().addBuilding(player.getRace().getMyRacesBuildingType(Buildings.TownCenter));
            }else{
                player.getAbs().removeBuilding(player.getRace().getMyRacesBuildingType(Buildings.TownCenter));
            }

        } catch (Exception e) {
            // On any error the exception is only printed. hasATc may be left false from the reset
            // above.
            e.printStackTrace();
        }
    }

    /**
     * Rescans at once rather than waiting for the one-second timer, so the price reflects
     * buildings placed this tick.
     */
    public Cost getAdjustedCosts(Buildings buildingsName, Cost cost) {
        checkTc();
        if (!hasATc) {

            // Each race's town center gets the zero cost only while no town center or pending one
            // exists; every other building keeps the cost passed in.
            switch (buildingsName) {
                case TownCenter:
                case DwarfTownCenter:
                case UndeadTownCenter:
                    cost = reducedTcCosts;
                    break;
                default:
                    break;
            }
        }
        return cost;
    }

    /**
     * Only the army and building managers have a final initialisation step.
     */
    public void finalInit() {
        am.finalInit();
        bm.finalInit();
    }


    public void startThread() {
        thread.resume();
    }

    public void pauseThread() {
        thread.pause();
    }

    public static int getTeamCount() {
        return teamCount;
    }

    public static void setTeamCount(int teamCount) {
        Team.teamCount = teamCount;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public ArmyManager getAm() {
        return am;
    }

    public void setAm(ArmyManager am) {
        this.am = am;
    }

    public BuildingManager getBm() {
        return bm;
    }

    public void setBm(BuildingManager bm) {
        this.bm = bm;
    }

    public SpellManager getSm() {
        return sm;
    }

    public void setSm(SpellManager sm) {
        this.sm = sm;
    }

    public ProjectileManager getPm() {
        return pm;
    }

    public void setPm(ProjectileManager pm) {
        this.pm = pm;
    }

    public AbilityManager getAbm() {
        return abm;
    }

    public void setAbm(AbilityManager abm) {
        this.abm = abm;
    }

    public Forman getForman() {
        return forman;
    }

    public Teams getTeamName() {
        return team;
    }

    public void setTeam(Teams team) {
        this.team = team;
    }

    public Age getAge() {
        return age;
    }

    public void setAge(Age age) {
        this.age = age;
    }

    public boolean isHasATc() {
        return hasATc;
    }

    public void setHasATc(boolean hasATc) {
        this.hasATc = hasATc;
    }

    public boolean isDead() {
        return false;
    }


    public void setRand(Random rand) {

    }

    public void saveYourself(BufferedWriter b) {

    }

    /**
     * Uses the age field, so setAge must run before this for buildings to move up to the new age.
     */
    public void updateBuildingsForAgeAdvancement() {
        ListPkg<Building> bPkg = getBm().getBuildings();
        synchronized ( bPkg) {
            Building[] buildings = bPkg.list;
            for (int i = 0, size = bPkg.size; i < size; i++) {
                Building b = buildings[i];
                // Buildable units are refreshed before the building itself is upgraded to the age.
                b.updateBuildableUnits(age);
                b.upgradeToAge(age);
            }
        }
    }

    /**
     * Only Worker members of the army are upgraded; other units are skipped.
     */
    public void updateWorkersForAgeAdvancement() {
        for (LivingThing lt : am.getArmy()) {
            if (lt instanceof Worker) {
                ((Worker) lt).upgradeToAge(age);
            }
        }
    }

    public Race getRace() {
        return player.getRace();
    }
}
