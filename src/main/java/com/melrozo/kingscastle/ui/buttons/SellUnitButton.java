/*
 * Asks the player to confirm selling the current selection and, on Yes, hands it to UnitDestroyer.
 * A tap runs doAction, which reads the level's single selected unit or, failing that, its
 * multi-selection, prices it, and posts an AlertDialog to the UI thread. The dialog's Yes handler
 * then sells whichever of the two was read. The class keeps one shared instance, and its icon is
 * loaded once.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gamewrappers.UnitDestroyer;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class SellUnitButton extends AndroidButton {

    protected static final CharSequence OK = "Ok";
    public static final String NO = "No";
    public static final String YES = "Yes";
    public static final String DESTROY_DIALOG = "Are you sure you want to sell ";

    public static final String MULTI_THING = "these ";
    public static final String SINGLE_THING = "a ";
    public static final String RECOVER = " and recover 70% of ";

    private static final String TAG = "SellUnitButton";

    private static Image buttonIcon;
    private static SellUnitButton singularity;

    /**
     * Private so that instances come only through getInstance; the icon is loaded on first
     * construction and reused after that.
     */
    private SellUnitButton() {
        if ( buttonIcon == null ) {
            buttonIcon = Assets.loadImage( R.drawable.destroy_icon );
        }
        this.setImage( buttonIcon );
        setVisible( true );
    }

    public static SellUnitButton getInstance() {
        if ( singularity == null ) {
            singularity = new SellUnitButton();
        }
        return singularity;
    }

    @Override
    public boolean doAction() {
        showDestroyDialog();
        return true;
    }

    private void showDestroyDialog() {
        // Both selections are read up front and captured as finals, so the dialog, built later on
        // the UI thread, acts on what was selected at tap time even if the selection changes
        // before the player answers.
        final LivingThing unit = KingsCastle.level.getSelectedUnit();
        final ArrayList<LivingThing> units = KingsCastle.level.getSelectedUnits();
        Cost unitCost;
        // A single selected unit wins over the group; the group's total comes from UnitDestroyer
        // and is null-checked before it is reduced.
        if ( unit != null ) {
            // A new Cost object is built here, so the reduction on the next step is applied to it
            // and not to the object returned by getCosts.
            unitCost = new Cost( unit.getCosts() );
        } else {
            unitCost = UnitDestroyer.getTotalCostFor( units );
        }
        if ( unitCost != null ) {
            unitCost.reduceByPerc( 0.7d );
        }
        final Cost cost = unitCost;
        // Android requires dialogs to be built and shown on the UI thread, so the work is posted
        // there.
        Rpg.getGame().runOnUiThread( new Runnable() {
            @Override
            public void run() {
                try {

                    final AlertDialog.Builder bld = new AlertDialog.Builder( Rpg.getGame(), AlertDialog.THEME_HOLO_DARK );
                    if ( unit != null ) {
                        bld.setMessage( DESTROY_DIALOG + SINGLE_THING + unit.getName() + RECOVER + "its costs? (" + cost + ")" );
                    } else if ( units != null ) {
                        bld.setMessage( DESTROY_DIALOG + MULTI_THING + units.size() + " units and recover 70% of they're costs? (" + cost + ")" );
                    }
                    // A null listener lets No simply dismiss the dialog.
                    bld.setNegativeButton( NO, null );
                    bld.setPositiveButton( YES, new DialogInterface.OnClickListener() {

                        public void onClick( DialogInterface dialog, int which ) {
                            if ( which == DialogInterface.BUTTON_POSITIVE ) {
                                if ( unit != null ) {
                                    UnitDestroyer.sellThisUnit( unit );
                                } else if ( units != null ) {
                                    UnitDestroyer.sellTheseUnits( units );
                                }
                            }
                        }
                    } );
                    // Create the Alert dialog
                    final AlertDialog dialog = bld.create();

                    // Show the Alert Dialog box
                    dialog.show();
                } catch ( final Exception e ) {
                    // Any failure while building or showing the dialog is printed and the dialog
                    // is not shown, so nothing is sold.
                    e.printStackTrace();
                }
            }
        } );
    }
}
