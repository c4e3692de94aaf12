/*
 * Finds which of the local player's own units or buildings lie under a touch or drag, reading the
 * army and building lists from KingsCastle.player's team. A drag box collects every unit whose
 * location point falls inside it; a tap rectangle returns the first unit, or failing that the
 * first building, whose area overlaps it. One shared instance is created lazily by getInstance.
 */
package com.melrozo.kingscastle.map.level;

import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

/**
 *
 * HELPER CLASS FOR SELECTING UNITS AND BUILDINGS
 *
 *
 */

public class SelectionChecker {

    private static SelectionChecker selectionChecker;

    private SelectionChecker(){super();}

    public static SelectionChecker getInstance(){
        if(selectionChecker == null){selectionChecker = new SelectionChecker();}

        return selectionChecker;
    }




//    ESTABLISH LIVING THINGS UNDER DRAG SELECTION BOX

    public ArrayList<LivingThing> checkForSelectedUnits(Rect dragArea, ArrayList<LivingThing> underDrag){

            // Appends to the caller's list without clearing it or removing duplicates, and returns
            // that same list; only each unit's location point is tested, not its whole area. A
            // null list raises IllegalArgumentException.
            if(underDrag != null){
                for (LivingThing lt : KingsCastle.player.getTeam().getAm().getArmy() ){
                    if(dragArea.contains(lt.loc.getIntX(),lt.loc.getIntY())) {
                            underDrag.add(lt);
                    }
                }
            }else{throw new IllegalArgumentException( " intoThisList == null ");}



        return underDrag;
    }





    public LivingThing checkForSelection(RectF offsetSelectTargetArea, boolean checkForUnitsOnly) {

        Team playersTeam = KingsCastle.player.getTeam();
        LivingThing unitToReturn = null;

        // Units take priority: the first unit in army order whose area overlaps wins, and
        // buildings are not examined.
        for (LivingThing lt :  playersTeam.getAm().getArmy()  ) { if(RectF.intersects(lt.area,offsetSelectTargetArea)) { unitToReturn = lt; return unitToReturn; } }


        if(!checkForUnitsOnly){
            ListPkg<Building> bPkg = playersTeam.getBm().getBuildings();

            // The building package is locked while its backing array is read up to size, so array
            // slots past size are skipped.
            synchronized (bPkg){
                Building[] source = bPkg.list;
                int count = bPkg.size;

                for (int i = 0; i < count; i++) {
                    Building b = source[i];
                    if(RectF.intersects(b.area,offsetSelectTargetArea)) { unitToReturn = b; return unitToReturn; }
                }
            }
        }



            return unitToReturn;
    }

}
