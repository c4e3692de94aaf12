/*
 * Lets the player box-select their own team's things by dragging on the screen, with the drag
 * direction choosing soldiers or workers. A mode field drives analyzeTouchEvent. A press on the
 * button, or doAction, enters PreDragSelectMode; a touch down then starts DragSelectMode and
 * records downAt. Drag events grow selectionArea in screen coordinates, and touch up converts the
 * box to map coordinates, hit-tests it, filters the hits and shows the matching options scroller.
 * paint draws the live box and its label while a drag is in progress.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastle.ui.Selecter;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.UnitOptions;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class TroopSelectorButton extends AndroidButton {

    private static final String WORKERS = "Workers";
    private static final String SOLDIERS = "Soldiers";
    private static Image buttonIcon;
    private static TroopSelectorButton singularity;
    private static Paint yellowPaint;
    private static Paint redPaint;
    /**
     * Holds -1 on every side when no box is active, which paint treats as nothing to draw; it
     * carries screen coordinates while dragging and holds map coordinates only briefly during
     * release.
     */
    private final RectF selectionArea = new RectF( -1, -1, -1, -1 );
    private final Vector downAt = new Vector();
    /**
     * Passed as the output argument to getCoordinatesScreenToMap and then reassigned from that
     * call's return value.
     */
    private Vector topleft = new Vector();
    private Vector bottomright = new Vector();
    /**
     * Both null and ButtonVisibleMode mean no selection is in progress, and then a touch matters
     * only if it presses the button.
     */
    private SelectorMode mode;

    private TroopSelectorButton() {
        if ( buttonIcon == null ) {
            buttonIcon = Assets.loadImage( R.drawable.troop_selector_button );
        }
        this.setImage( buttonIcon );
        setVisible( true );

        setArea( new Rect( Rpg.getWidth() - buttonIcon.getWidth(),
                Rpg.getHeight() - buttonIcon.getHeight() - 1,
                Rpg.getWidth(), Rpg.getHeight() - 1 ) );

        final Paint whiteCenter = new Paint();
        whiteCenter.setAntiAlias( true );
        setPaint( whiteCenter );

        // These paints are static but built in the constructor; since getInstance constructs only
        // once, they are set once.
        yellowPaint = new Paint();
        yellowPaint.setColor( Color.YELLOW );
        yellowPaint.setTextAlign( Paint.Align.LEFT );
        yellowPaint.setTextSize( Rpg.getTextSize() );
        yellowPaint.setAntiAlias( true );
        yellowPaint.setTypeface( Rpg.getImpact() );

        redPaint = new Paint();
        redPaint.setColor( Color.RED );
        redPaint.setTextAlign( Paint.Align.RIGHT );
        redPaint.setTextSize( Rpg.getTextSize() );
        redPaint.setAntiAlias( true );
        redPaint.setTypeface( Rpg.getImpact() );
    }

    public static TroopSelectorButton getInstance() {
        if ( singularity == null ) {
            singularity = new TroopSelectorButton();
        }
        return singularity;
    }

    /**
     * Dispatches by mode; while idle, a press on the button hides it and waits for the next touch
     * down to start the box.
     */
    public boolean analyzeTouchEvent( final Input.TouchEvent e ) {
        boolean handled = false;
        if ( mode == SelectorMode.PreDragSelectMode ) {
            handled = doPreDragSelectMode( e );
        } else if ( mode == SelectorMode.DragSelectMode ) {
            handled = doDragSelectMode( e );
        } else {
            if ( checkPress( e ) ) {
                setVisible( false );
                mode = SelectorMode.PreDragSelectMode;
                handled = true;
            }
        }
        return handled;
    }

    private boolean doPreDragSelectMode( final Input.TouchEvent e ) {
        boolean handled;
        switch ( e.type ) {
            // Touch type 0 is treated as touch down; it is the only event that leaves this mode,
            // and any other event is reported as unhandled.
            case 0: // touch down
                mode = SelectorMode.DragSelectMode;
                downAt.set( e.x, e.y );
                // Zeroing the box, rather than setting it to -1, lets paint start drawing at once.
                selectionArea.set( 0, 0, 0, 0 );
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    private boolean doDragSelectMode( final Input.TouchEvent e ) {
        boolean handled;
        switch ( e.type ) {
            case 1: // touch up
                boolean workers;
                // A right-to-left drag ends with the box's right edge equal to the starting x,
                // which marks a worker selection; for example, down at x=300 and dragged to 100
                // gives left 100 and right 300. A release with no drag leaves right at 0, so it
                // counts as soldiers unless the touch began at x=0.
                if ( downAt.x == selectionArea.right ) {
                    workers = true;
                } else {
                    workers = false;
                }
                topleft = Rpg.getCoordinatesScreenToMap( selectionArea.left, selectionArea.top, topleft );
                bottomright = Rpg.getCoordinatesScreenToMap( selectionArea.right, selectionArea.bottom, bottomright );
                // The same rect carries the map-coordinate box into checkMultiHit and is then
                // reset to -1, so paint stops drawing.
                selectionArea.set( topleft.x, topleft.y, bottomright.x, bottomright.y );
                ArrayList<LivingThing> intoThisList = new ArrayList<LivingThing>();
                ArrayList<LivingThing> units = CollisionDetector.getInstance().checkMultiHit( KingsCastle.player.getTeamName(), selectionArea, true, intoThisList );
                selectionArea.set( -1, -1, -1, -1 );
                if ( units != null && units.size() > 0 ) {
                    // A single hit is selected as it is, whatever its kind, and skips the
                    // filtering below.
                    if ( units.size() == 1 ) {
                        final LivingThing selected = units.get( 0 );
                        KingsCastle.level.setSelected( selected );
                        showAppropriateScroller( selected );
                    } else {
                        boolean containsABuilding = false;
                        boolean containsAUnit = false;
                        boolean containsAWorker = false;
                        // Anything that is neither a Building nor a Worker is counted as a soldier
                        // here.
                        for ( final LivingThing lt : units ) {
                            if ( lt instanceof Building ) {
                                containsABuilding = true;
                            } else if ( lt instanceof Worker ) {
                                containsAWorker = true;
                            } else {
                                containsAUnit = true;
                            }
                        }
                        if ( workers ) {
                            if ( containsAWorker ) {
                                //keep only the workers
                                removeFromList( units, true, true, false );
                            } else if ( containsABuilding ) {
                                //remove the buildings
                                removeFromList( units, false, true, false );
                            }
                        } else {
                            if ( containsAUnit ) {
                                //remove buildings and workers
                                removeFromList( units, false, true, true );
                            } else if ( !containsAWorker ) {
                                //only buildings, so you're a building now
                                final LivingThing building = units.get( 0 );
                                KingsCastle.level.setSelected( building );
                                BuildingOptions.getInstance().showBuildingOptionsScroller();
                                mode = null;
                                handled = true;
                                // This break leaves the switch early and skips the shared
                                // multi-select steps below; handled has already been set.
                                break;
                            } else {
                                //no soldiers selected, so keep only the workers
                                removeFromList( units, true, true, false );
                            }
                        }
                        KingsCastle.level.setSelectedUnits( units );
                        Selecter.setSelected( units );
                        showAppropriateScroller( units );
                    }

                } else {
                    // When nothing was hit, the button goes back into the bottom-right slot and
                    // selection waits for another press.
                    UI.getInstance().setBottomRightButton( this );
                    mode = SelectorMode.ButtonVisibleMode;
                }

                handled = true;
                break;
            case 2: // touch dragged
                float left;
                float right;
                // Orders the corners so the box is valid whichever way the finger moves; for
                // example, down at (300, 200) and now at (100, 400) gives left 100, top 200, right
                // 300 and bottom 400.
                if ( e.x > downAt.x ) {
                    left = downAt.x;
                    right = e.x;
                } else {
                    left = e.x;
                    right = downAt.x;
                }
                float top;
                float bottom;
                if ( e.y > downAt.y ) {
                    top = downAt.y;
                    bottom = e.y;
                } else {
                    top = e.y;
                    bottom = downAt.y;
                }
                selectionArea.set( left, top, right, bottom );
                handled = true;
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * A group always gets the unit scroller; both overloads clear mode so the next touch is
     * treated as idle.
     */
    private void showAppropriateScroller( final ArrayList<LivingThing> selectedThings ) {
        UnitOptions.getInstance().showScroller();
        UI.getInstance().setTopRightButton( UnselectButton.getInstance() );
        mode = null;
    }

    private void showAppropriateScroller( final LivingThing selected ) {
        if ( selected instanceof Building ) {
            BuildingOptions.getInstance().showBuildingOptionsScroller();
        } else {
            UnitOptions.getInstance().showScroller();
        }
        UI.getInstance().setTopRightButton( UnselectButton.getInstance() );
        mode = null;
    }

    /**
     * The index steps back after each removal so the element shifted into slot i is checked too.
     * Workers are removed only when removeWorkers is set, and things that are neither buildings
     * nor workers only when removeSoldiers is set and they are Units.
     */
    private void removeFromList( final ArrayList<LivingThing> units, final boolean removeSoldiers, final boolean removeBuildings, final boolean removeWorkers ) {
        for ( int i = 0; i < units.size(); i++ ) {
            LivingThing lt = units.get( i );
            if ( removeBuildings && lt instanceof Building ) {
                units.remove( i );
                i--;
            } else if ( lt instanceof Worker ) {
                if ( removeWorkers ) {
                    units.remove( i );
                    i--;
                }
            } else {
                if ( removeSoldiers && lt instanceof Unit ) {
                    units.remove( i );
                    i--;
                }
            }
        }
    }

    public enum SelectorMode {
        PreDragSelectMode, DragSelectMode, ButtonVisibleMode
    }

    public void paint( Graphics g ) {
        super.paint( g );
        // Draws whenever the box differs from the -1 reset value, which includes the zero box set
        // on touch down.
        if ( selectionArea.left != selectionArea.right || selectionArea.top != selectionArea.bottom || selectionArea.left != -1 ) {
            // The label and colour follow the same direction test as the release: a box extending
            // right of the start point means soldiers in yellow, otherwise workers in red.
            if ( downAt.x < selectionArea.right ) {
                g.drawString( SOLDIERS, downAt.x, downAt.y, yellowPaint );
                g.drawRectBorder( selectionArea, Color.YELLOW, 1.0f );
            } else {
                g.drawString( WORKERS, downAt.x, downAt.y, redPaint );
                g.drawRectBorder( selectionArea, Color.RED, 1.0f );
            }
        }
    }

    /**
     * Entering PreDragSelectMode directly means the next touch down starts the box; the
     * bottom-right slot is emptied while selection runs.
     */
    public boolean doAction() {
        InfoMessage.getInstance().setMessage( "Drag to select solders( left to right ) or workers( right to left )", 2000 );
        mode = SelectorMode.PreDragSelectMode;
        UI.getInstance().setBottomRightButton( null );
        return true;
    }
}
