/*
 * Lazily created singleton for the right-side button scroller shown while a squad is selected. act
 * re-checks at once after setCheckYourSelf(true) and otherwise at most every three seconds. With
 * no selected squad the check hides the scroller; with one it rebuilds the scroller's buttons from
 * options when they differ, then shows it. analyzeTouchEvent and paint do nothing unless the
 * scroller is visible. addDeployTroopsButton and the rebuild step share the options list.
 */
package com.melrozo.kingscastle.ui;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Game;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.livingThing.army.squads.Squad;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.ui.buttons.ChooseNewSquadLeaderButton;
import com.melrozo.kingscastle.ui.buttons.DeployASquadButton;
import com.melrozo.kingscastle.ui.buttons.DisbandSquadButton;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class SquadOptions {
private static final String TAG  = "SquadOptions";
private static SquadOptions squadOptions;
    /**
     * Buttons the scroller should hold, compared with its contents on each check.
     */
    private final ArrayList<AndroidButton> options = new ArrayList<>();

    /**
     * Starts true so the first act call checks at once.
     */
    private boolean checkYourSelf=true;

    private long lastChecked;

    private final Scroller squadOptionsScroller;

    public static SquadOptions getInstance() {
        if (squadOptions == null) {
            squadOptions = new SquadOptions();
        }
        return squadOptions;
    }

    private SquadOptions() {
        squadOptionsScroller = new Scroller(Rpg.getRightScrollerArea(),false);
        squadOptionsScroller.setDoubleClick(false);
        squadOptionsScroller.setVisible(true);

    }
    public boolean act() {

        if (timeToCheck()) {
            determineIfAndWhatToDisplay();
            if (squadOptionsScroller != null) {
                squadOptionsScroller.getButtons();
            }
        }



        // Always reports false whether or not a check ran.
        return false;
    }

    public boolean analyzeTouchEvent(final Input.TouchEvent touchEvent)  {

        AndroidButton ab;
        if (squadOptionsScroller != null && squadOptionsScroller.isVisible()) {
            if (touchEvent != null && touchEvent.type == 0) {
                // A type 0 touch inside the scroller returns true even when it hits no button, so
                // the touch is consumed.
                if (squadOptionsScroller.checkPress(touchEvent)) {
                    ab = squadOptionsScroller.getButtonPushed((int) touchEvent.x, (int) touchEvent.y, false);
                    if (ab != null) {
                        ab.doAction();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public void paint(Graphics g) {
        if(squadOptionsScroller!=null && squadOptionsScroller.isVisible()) {
            squadOptionsScroller.paint(g);
        }

    }

    private boolean timeToCheck() {
        // Example: lastChecked 10000 passes at 13001 but not at 13000.
        if (checkYourSelf || (this.lastChecked + 3000) < System.currentTimeMillis()) { //checked on demand or every 3 seconds.
            this.lastChecked = System.currentTimeMillis();
            checkYourSelf=false;
            return true;
        }
        return false;
    }

    private void determineIfAndWhatToDisplay() {
        Game game = Rpg.getGame();
        Level level = game.getLevel();
        Squad squad = level.getSelectedSquad();

        if (squad==null) {

            squadOptions.hideScroller();
        } else {
            boolean clearAndRebuild = false;



            // A rebuild happens if the scroller has no button list, the sizes differ, or any
            // option is missing; for example, three options against two scroller buttons after
            // addDeployTroopsButton.
            if (squadOptionsScroller.getButtons() == null)
                clearAndRebuild = true;
            else if (squadOptionsScroller.getButtons().size() == options.size()) {
                for (AndroidButton ab: options) {
                    if (!squadOptionsScroller.getButtons().contains(ab)) {
                        clearAndRebuild = true;
                        break;
                    }
                }
            } else
                clearAndRebuild = true;



            if (clearAndRebuild) {
                clearScrollersButtons();
                // A rebuild resets options to the disband and new-leader buttons, keeping a button
                // added earlier through addDeployTroopsButton.
                boolean hadDeploy = options.contains(DeployASquadButton.getInstance());
                options.clear();

                options.add(DisbandSquadButton.getInstance());
                options.add(ChooseNewSquadLeaderButton.getInstance());
                if (hadDeploy)
                    options.add(DeployASquadButton.getInstance());

                // addTheseToScroller makes each button visible as it adds it.
                addTheseToScroller(options);
            }


            showScroller();

        }


    }

    public void addAddToLimboListButton() {

    }

    /**
     * Only updates options, so the scroller shows the button at the next check, which can be up to
     * three seconds later unless setCheckYourSelf(true) is called.
     */
    public void addDeployTroopsButton() {

        // The contains check keeps the deploy button from being listed twice.
        if (!options.contains(DeployASquadButton.getInstance()))
            options.add(DeployASquadButton.getInstance());

    }

    public void addTheseToScroller(ArrayList<AndroidButton> abs){
        if (abs != null) {
            for(AndroidButton ab : abs) {
                ab.setVisible(true);
                squadOptionsScroller.add(ab);

            }
        }
    }



    public void clearScrollersButtons(){
        // Empties the list getButtons returns, in place.
        if (squadOptionsScroller.getButtons() != null)
            squadOptionsScroller.getButtons().clear();
    }


    public void showScroller() {
        squadOptionsScroller.setVisible(true);

    }

    public void hideScroller() {
        squadOptionsScroller.setVisible(false);

    }

    public boolean needsToCheckYourItself() {
        return checkYourSelf;
    }

    /**
     * Setting true makes the next act call check immediately, skipping the three-second wait.
     */
    public void setCheckYourSelf(boolean checkYourSelf) {
        this.checkYourSelf = checkYourSelf;
    }
}
