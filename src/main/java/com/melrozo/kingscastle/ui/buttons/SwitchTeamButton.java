/*
 * Cycles the team shown on the button label through the TeamManager's team list, one step per tap,
 * starting at BLUE; other code reads the chosen team through getTeam and can override it with
 * setTeam.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.util.Log;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.TeamManager;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

public class SwitchTeamButton extends AndroidButton {

    private static final String TAG = "SwitchTeamButton";

    private static Image buttonIcon;
    private static SwitchTeamButton singularity;
    private Teams team = Teams.BLUE;

    private SwitchTeamButton() {
        if ( buttonIcon == null ) {
            buttonIcon = Assets.loadImage( R.drawable.build_button );
        }
        this.setMessage( "Team: " + team );
        this.setImage( buttonIcon );
        setVisible( true );
    }

    public static SwitchTeamButton getInstance() {
        if ( singularity == null ) {
            singularity = new SwitchTeamButton();
        }
        return singularity;
    }

    @Override
    public boolean doAction() {
        Log.d( TAG, "doAction(), team:" + team );
        final TeamManager tm = ManagerManager.getInstance().getTeamManager();
        //change to the next team
        final Team t = tm.getTeam( this.team );
        final ArrayList<Team> teams = tm.getTeams();
        //wraps around to the first team after the last one
        this.team = teams.get( (teams.indexOf( t ) + 1) % teams.size() ).getTeamName();
        this.setMessage( "Team: " + team );
        return true;
    }

    public Teams getTeam() {
        return team;
    }

    public void setTeam( final Teams team ) {
        this.team = team;
    }
}
