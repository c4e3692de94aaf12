/*
 * Abstract message screen that moves its rectangle into or out of view in timed steps. slideOpen,
 * slideClose or the two-corner constructor set the step vector dv and the step count totalIncs
 * from the 150 ms duration and 30 ms interval. Each paint then moves the area at most one step and
 * advances count. When the steps are used up, count becomes -1 and screenDoneSliding runs, which
 * closes the screen after a closing slide.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

public abstract class SlidingScreen extends MessageScreen {
    /**
     * 150 / 30 gives 5 steps, and because totalIncs is then decremented to 4, count runs 0 to 4
     * and applies exactly five offsets.
     */
    private int dt = 150;//total time in ms to do the sliding open
    private int slideEvery = 30;//How often to slide open.

    /**
     * -1 means the slide has finished and stops further movement and repeat callbacks.
     */
    private int count = 0;//counts how many slide we've done.
    private int totalIncs;//total numbers of times we are going to do the slide (dt/slideEvery)
    private long lastSlid;

    private Vector dv;

    public SlidingScreen() {
        super(ScrollMessageScreenHelper.getScrollDialogArea(),ScrollMessageScreenHelper.getScrollImage());
        // The area is replaced by a copy of itself before it is moved.
        setArea(new Rect(getArea()));
        slideOpen(Rpg.Direction.N);
    }



    /**
     * dv is built from the two corners and divided into totalIncs equal steps, starting from
     * iTopLeft.
     */
    public SlidingScreen(Vector iTopLeft, Vector fTopLeft) {
        super(ScrollMessageScreenHelper.getScrollDialogArea(),ScrollMessageScreenHelper.getScrollImage());
        setArea(new Rect(getArea()));
        getArea().offsetTo((int) iTopLeft.getIntX(), (int) iTopLeft.getIntY());
        dv = new Vector(iTopLeft,fTopLeft);
        totalIncs = dt / slideEvery;
        dv.divideBy(totalIncs);

        totalIncs--;
        lastSlid=System.currentTimeMillis();

    }

    protected boolean closing;

    @Override
    public void paint(Graphics g) {
        if (count != -1)
            if (count <= totalIncs) {

                // Moves at most once per paint and only after slideEvery ms, so slow frames
                // stretch the slide.
                if (lastSlid+ slideEvery <System.currentTimeMillis()) {
                    getArea().offset((int) dv.getIntX(), (int) dv.getIntY());
                    lastSlid=System.currentTimeMillis();
                    count++;

                }
            } else {
                count=-1;
                screenDoneSliding();

            }

        super.paint(g);



    }



    public void slideOpen(Rpg.Direction dir) {
        closing=false;

        Rect finalArea = ScrollMessageScreenHelper.getScrollDialogArea();
        int height = Rpg.getHeight();

        totalIncs  = dt / slideEvery;

        // Whatever the direction, the screen slides in from the bottom.
        getArea().offsetTo(getArea().left, height);
        // Example: height 800 and finalArea.top 200 give dv.y = -600/5 = -120, and five steps
        // bring the top from 800 to 200.
        dv = new Vector(0,-(height-finalArea.top)/totalIncs);

        totalIncs--;
        lastSlid = System.currentTimeMillis();
        count = 0;
    }

    public void slideClose(Rpg.Direction dir) {
        closing=true;

        totalIncs  = dt / slideEvery;

        // Each direction pushes dp*200f past the edge it heads for, and N falls to the default
        // upward case.
        switch (dir) {
            case E:
                dv = new Vector(((float) Rpg.getWidth()-getArea().left + dp*200f)/totalIncs, 0);
                break;
            case S:
                dv = new Vector(0,((float) Rpg.getHeight()- getArea().top+ dp*200f)/totalIncs);
                break;
            case W:
                dv = new Vector (( -getArea().right+ dp*200f)/totalIncs, 0);
                break;
            default:
                dv = new Vector(0,-(getArea().bottom + dp*200f)/totalIncs);
                break;
        }

        // Paging buttons are hidden so they cannot be used while the screen leaves.
        if (getNextButton() != null) {
            getNextButton().setVisible(false);
        }

        if (getPrevButton() != null) {
            getPrevButton().setVisible(false);
        }


        totalIncs--;
        count = 0;

    }


    /**
     * Hides the screen and clears the UI's current message screen.
     */
    public void close() {
        setVisible(false);
        Rpg.getGame().getUI().setMsAndAdjustGameState(null);

    }

    /**
     * Opening slides end with no action; only a closing slide triggers close.
     */
    protected void screenDoneSliding() {
        if (closing) {
            close();
        }
    }
}
