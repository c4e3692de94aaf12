/*
 * Sends every worker of one team to the nearest garrison that still has room. getInstance binds
 * the shared button to a team before returning it. doAction looks that team up in the TeamManager
 * and gathers its garrisons from the building list. It then walks the army and orders each Worker
 * into the closest non-full garrison, found by squared distance.
 */
package com.melrozo.kingscastle.ui.buttons;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

public class TownBellButton extends AndroidButton {

    private static Image buttonIcon;
    private static TownBellButton singularity;
    private Teams team;

    private TownBellButton() {
        if ( buttonIcon == null ) {
            buttonIcon = Assets.loadImage( R.drawable.town_bell );
        }
        this.setImage( buttonIcon );
        setVisible( true );
    }

    /**
     * Each call rebinds the single shared instance to the given team; a null team is rejected with
     * IllegalArgumentException, after the instance has already been created.
     */
    public static TownBellButton getInstance( final Teams team ) {
        if ( singularity == null ) {
            singularity = new TownBellButton();
        }
        if ( team != null ) {
            singularity.team = team;
        } else {
            throw new IllegalArgumentException( " team == null " );
        }
        return singularity;
    }

    @Override
    public boolean doAction() {
        sendAllWorkersToNearestGarrison( team );
        return true;
    }

    private static void sendAllWorkersToNearestGarrison( final Teams teams ) {
        final Team team = ManagerManager.getInstance().getTeamManager().getTeam( teams );
        final ArrayList<Garrison> garrisons = new ArrayList<Garrison>();
        ListPkg<Building> bPkg = team.getBm().getBuildings();
        // The building package is locked while its backing array is read, and only its first size
        // entries are visited.
        synchronized ( bPkg ) {
            Building[] buildings = bPkg.list;
            final int size = bPkg.size;
            for ( int i = 0; i < size; i++ ) {
                final Building b = buildings[i];
                if ( b instanceof Garrison ) {
                    garrisons.add( (Garrison) b );
                }
            }
        }
        for ( final LivingThing lt : team.getAm().getArmy() ) {
            if ( lt instanceof Worker ) {
                final Worker w = (Worker) lt;
                w.goGarrisonInsideOf( getClosestGarrison( lt.loc, garrisons ) );
            }
        }
    }

    private static Garrison getClosestGarrison( final Vector loc, final ArrayList<Garrison> garrisons ) {
        // Squared distances keep the same ordering as true distances, so no square root is needed.
        // The result is null when the list is empty or every garrison is full, and that null is
        // passed straight to goGarrisonInsideOf.
        float closetDistSquared = Float.MAX_VALUE;
        Garrison closest = null;
        for ( final Garrison g : garrisons ) {
            if ( !g.isFull() ) {
                float tempDist = loc.distanceSquared( g.getArea() );
                if ( tempDist < closetDistSquared ) {
                    closetDistSquared = tempDist;
                    closest = g;
                }
            }
        }
        return closest;
    }
}
