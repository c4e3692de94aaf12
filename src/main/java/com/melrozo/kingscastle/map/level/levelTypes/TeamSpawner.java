/*
 * Places each team's town center, three workers and a configurable number of ranged scouts, taking
 * start positions from TeamSpawningParams when it already holds some and otherwise choosing them
 * at random within the team's start area. Newly chosen positions are appended to the params' list,
 * so a later call with the same params object replays them in team order. The random draws here
 * are unseeded.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import android.graphics.RectF;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class TeamSpawner {
    private static final String TAG = TeamSpawner.class.getSimpleName();	

    public static void loadTeamStartLocations(TeamSpawningParams teamParams) {
        Random rand = new Random();
        ManagerManager mm = teamParams.getMm();

        ArrayList<Team> teams = mm.getTeamManager().getTeams();
        
        RectF[] starts = StartAreaCalculator.getStartAreas(teams, teamParams.getMapWidthInPx(), teamParams.getMapHeightInPx());
        
        // Saved positions are consumed in team order; upToIndex is fixed at the starting size, so
        // positions appended during this call are never read back in it.
        ArrayList<Vector> tcLocs = teamParams.getTcLocs();
        
        boolean getFromTcLocs = !tcLocs.isEmpty();
        int index = 0;
        int upToIndex = tcLocs.size();
        int count = 0;
        Vector tcLoc;
        // Minimum spacing is a quarter of the map width, squared after integer division: width
        // 4000 gives 1000 squared, 1,000,000.
        int widthDiv4Squared = (int) Math.pow((double)(teamParams.getMapWidthInPx()/4), 2);
        for(Team t: teams) {
        	// Wraps to the first area when there are more teams than areas, which happens from six
        	// teams on.
        	if(count > starts.length - 1)
        		count = 0;
        	RectF startArea = starts[count];
        	++count;
        	
        	// Example: two saved positions and four teams: teams one and two reuse them, index
        	// reaches 2, so teams three and four get random spots, which are then appended.
        	if(getFromTcLocs) {
        		tcLoc = tcLocs.get(index++);
        	} else {
                tcLoc = new Vector();
                do {
                    setRandomlyBetween(tcLoc, startArea, rand);
                } while (locationIsWithingDistanceOfATC(widthDiv4Squared, tcLoc, mm.getTeamManager().getTeams()));
        	}
        	
            setUpThisPlayerHere(mm, t, teamParams.getNumScouts(), tcLoc);
            
            // Remember newly chosen locations
            if(!getFromTcLocs)
            	teamParams.getTcLocs().add(tcLoc);
            
            // Check if we've gone too far!
            getFromTcLocs = index < upToIndex ? true : false;
        }
    }

    /**
     * Always returns true; a unit refused by mm.add only skips its population increase.
     */
    public static boolean setUpThisPlayerHere(ManagerManager mm, Team t, int numScouts, Vector tcLoc) {
        float fourty = 40 * Rpg.getDp();
        
        Resources.PersonalResources pr = t.getPlayer().getPersonalResources();
        Building tc = t.getPlayer().getRace().getMyVersionOfA(Buildings.TownCenter);
        tc.setLoc(tcLoc.x, tcLoc.y);
        tc.setTeam(t.getTeamName());
        tc.updateArea();
        GridUtil.setProperlyOnGrid(tc.area, Rpg.sixTeenDp);
        GridUtil.getLocFromArea(tc.area, tc.getPerceivedArea(), tc.loc);
        mm.add(tc);
        
        LivingThing w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
        w.setLoc(tcLoc.x + fourty, tcLoc.y + fourty);
        w.setTeam(t.getTeamName());
        if(mm.add(w)) {
            pr.incPopCurr(w.getCosts().getPopCost());
        }
    
        w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
        w.setLoc(tcLoc.x - fourty, tcLoc.y + fourty);
        w.setTeam(t.getTeamName());
        if(mm.add(w)) {
            pr.incPopCurr(w.getCosts().getPopCost());
        }
    
        w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.WORKER);
        w.setLoc(tcLoc.x, tcLoc.y + fourty);
        w.setTeam(t.getTeamName());
        if(mm.add(w)) {
            pr.incPopCurr(w.getCosts().getPopCost());
        }
    
        for(int i = 0; i < numScouts; ++i) {
            w = t.getPlayer().getRace().getMyVersionOfA(GeneralSoldierType.BASIC_RANGED_SOLDIER);
            // Scouts form a row: scout i sits Rpg.sixTeenDp plus 5dp times (i+1) right of tcLoc
            // and 35dp below it, so neighbouring scouts are 5dp apart.
            w.setLoc(tcLoc.x + Rpg.sixTeenDp + ((i+1) * 5 * Rpg.getDp()), tcLoc.y + Rpg.getDp() * 35);
            w.setTeam(t.getTeamName());
            if(mm.add(w)) {
                pr.incPopCurr(w.getCosts().getPopCost());
            }
        }
    	
    	return true;
    }
    
    public static boolean locationIsWithingDistanceOfATC(int distanceSquared, Vector tcLoc, ArrayList<Team> otherTeams) {
        for(Team t: otherTeams) {
            ListPkg<Building> bPkg = t.getBm().getBuildings();
            synchronized(bPkg) {
                Building[] buildings = bPkg.list;
                int size = bPkg.size;
                for (int i = 0; i < size; i++) {
                    Building b = buildings[i];
                    // The comparison is strict, so a spot exactly at the threshold distance is
                    // accepted.
                    if (b instanceof TownCenter && (tcLoc.distanceSquared(b.loc) < distanceSquared)) { 
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void setRandomlyBetween(Vector v, RectF area, Random rand) {
        setRandomlyBetween(v, area.left, area.top, area.width(), area.height(), rand);
    }
    
    public static void setRandomlyBetween(Vector v, float left, float top, float width, float height, Random rand) {
        // nextInt throws unless width and height truncate to at least 1.
        v.set(rand.nextInt((int)width) + left, rand.nextInt((int)height) + top);
    }
}
