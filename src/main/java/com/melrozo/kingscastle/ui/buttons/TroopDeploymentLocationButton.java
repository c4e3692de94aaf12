/*
 * Starts the placing of a troop deployment flag for a building. doAction shows a red, centred
 * prompt that starts below the screen and scrolls up to the middle, and it registers that
 * animation with the manager's getEm list. It then switches TroopDeployLocPlacer into flag placing
 * for the building set by the last getInstance call.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.TroopDeployLocPlacer;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class TroopDeploymentLocationButton extends AndroidButton {

    protected static final String CLICK_WHERE_YOU_WANT_TO_DEPLOY_UNITS = "Click where you want to deploy troops";

    private static Image buttonIcon;
    private static TroopDeploymentLocationButton singularity;
    private Building selBuilding;
    /**
     * Computed once when the class loads; at 4/3 of the screen height the prompt starts below the
     * visible area, for example at 1600 on a screen 1200 pixels high.
     */
    private static float startY = Rpg.getHeight() * 4 / 3;
    private static Animation textAnim = new Animation() {
        // Negative so that each act moves the prompt upward by 4 dp; going from 1600 to a midline
        // of 600 at one pixel per dp takes 250 steps.
        final float neg4Dp = -4.0f * Rpg.getDp();

        @Override
        public boolean act() {
            // act and isOver both treat reaching the vertical midline as the end, so the prompt
            // stops there.
            if ( loc.y > Rpg.getHeightDiv2() ) {
                loc.y += neg4Dp;
                return over = false;
            } else {
                return over = true;
            }
        }

        @Override
        public void paint( Graphics g, Vector worldLocation ) {
            g.drawString( CLICK_WHERE_YOU_WANT_TO_DEPLOY_UNITS, Rpg.getWidthDiv2(), loc.y, paint );
        }

        @Override
        public boolean isOver() {
            return over = loc.y <= Rpg.getHeightDiv2();
        }
    };

    static {
        textAnim.setPaint( Palette.getPaint( Paint.Align.CENTER, Color.rgb( 188, 6, 0 ) ) );
    }

    private TroopDeploymentLocationButton() {
        if ( buttonIcon == null ) {
            buttonIcon = Assets.loadImage( R.drawable.dest_flag );
        }
        setPaint( Palette.getPaint( Paint.Align.RIGHT, Color.WHITE ) );
        this.setImage( buttonIcon );
        setVisible( true );
    }

    /**
     * Each call rebinds the shared button to the given building, so a tap always places the flag
     * for the building passed most recently.
     */
    public static TroopDeploymentLocationButton getInstance( final Building b ) {
        if ( singularity == null ) {
            singularity = new TroopDeploymentLocationButton();
        }
        singularity.setSelectedBuilding( b );
        return singularity;
    }

    private void setSelectedBuilding( final Building b ) {
        this.selBuilding = b;
    }

    public boolean doAction() {
        // The shared animation is rewound to its start height on every tap, so a repeated tap
        // replays the scroll instead of continuing from the midline.
        textAnim.loc.y = startY;
        ManagerManager.getInstance().getEm().add( textAnim );
        TroopDeployLocPlacer.setStateToPlacingFlag( selBuilding );
        return true;
    }
}
