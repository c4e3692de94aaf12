/*
 * Draws a dimmed overlay with centred text over the running game and closes it on a tap, once its
 * display time allows. It starts with the campaign title, a four-line briefing and a tap prompt,
 * and setScreenLabels swaps in another set, which the objectives code uses for the closing
 * message. displayFor sets a time before which taps are refused and after which paint closes the
 * screen. setAsUiMs reopens the screen and hands it to the UI.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.MessageScreen;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class HumanLevel3Screen extends MessageScreen {
    private final Paint yellowCenter = Palette.getPaint(Paint.Align.CENTER, Color.YELLOW);
    private final int getLabelsAtIndex = 0;
    private TextLabel tapToContinue;
    private long disappearAt = Long.MAX_VALUE;

    public HumanLevel3Screen() {
        super();
        // With this state the game stays visible beneath this screen.
        setsGameToState(KingsCastle.GameState.TransparentScreenOverGame);
        setVisible(true);


        int height = Rpg.getHeight();
        int width = Rpg.getWidth();
        int heightDiv2 = Rpg.getHeightDiv2();
        int widthDiv2 = Rpg.getWidthDiv2();
        Paint temp = Palette.getPaint(Color.WHITE, Layout.getLargeTextSize());

        String welcomeMessage;
        float yInc2;
        {

            welcomeMessage = "  Human Campaign!  ";
            Palette.adjustTextLength(temp, welcomeMessage, width);
            // The title sits one of its own line heights from the top, and the briefing lines are
            // spaced by the yellow paint's height around the vertical centre.
            float yInc1 = temp.descent() - temp.ascent();

            yInc2 = yellowCenter.descent() - yellowCenter.ascent();

            ArrayList<TextLabel> screenLabels = new ArrayList<>();
            // SCREENLABELS is declared further down, but field initializers run before the
            // constructor body, so it already exists here.
            SCREENLABELS.add(screenLabels);
            screenLabels.add(new TextLabel(welcomeMessage, new Vector(widthDiv2, yInc1), temp));
            screenLabels.add(new TextLabel("Scouts have found groups of undead in all", new Vector(widthDiv2, heightDiv2 - yInc2), yellowCenter));
            screenLabels.add(new TextLabel("directions around this fort, they predict", new Vector(widthDiv2, heightDiv2), yellowCenter));
            screenLabels.add(new TextLabel("they will be here in only a couple minutes!", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
            screenLabels.add(new TextLabel("Prepare your Fort!", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        }

        {
            // The prompt sits at four fifths of the screen height, for example y = 1600 on a 2000
            // px tall screen, and is added to the first label list.
            tapToContinue = new TextLabel("Tap To Start!", new Vector(widthDiv2, (height * 4) / 5), yellowCenter);
            SCREENLABELS.get(0).add(tapToContinue);
        }
    }

    public void setAsUiMs() {
        // Reopens the screen. An expired display time is cleared so taps are taken again, while a
        // future one set by displayFor is kept.
        setOver(false);
        if (disappearAt <= System.currentTimeMillis())
            disappearAt = Long.MAX_VALUE;
        // If a pause screen is the current message screen, the pause button is shown again before
        // this screen replaces it.
        if (UI.getInstance().getMs() instanceof PauseScreen)
            PauseGameButton.getInstance().setVisible(true);
        UI.getInstance().setMsAndAdjustGameState(this);
    }

    private final ArrayList<ArrayList<TextLabel>> SCREENLABELS = new ArrayList<>();

    @Override
    public boolean analyseTouchEvent(Input.TouchEvent e) {
        boolean result = true;
        // A tap is taken when no display time is set (MAX_VALUE) or that time has passed. Earlier
        // taps return false. A touch down closes it, so the release of the tap that opened it
        // does not.
        if (e.type == 0 && isVisible() && (this.disappearAt == Long.MAX_VALUE || this.disappearAt <= System.currentTimeMillis())) {
            // Closing the screen resumes the managers and the UI before marking this screen over.
            ManagerManager.getInstance().onResume();
            UI.getInstance().onResume();
            setOver(true);
        } else
            result = false;

        return result;
    }

    @Override
    public void paint(Graphics g) {
        // Black at alpha 155 of 255 dims the game behind the text.
        g.drawARGB(155, 0, 0, 0);

        // Only the first label list is drawn; if there is none, paint returns before the timeout
        // check.
        if (SCREENLABELS.size() > getLabelsAtIndex) {
            for (TextLabel tl : SCREENLABELS.get(0))
                g.drawTextLabel(tl);
        } else
            return;

        // Once its display time has passed, the screen closes itself: displayFor(6000) closes it
        // six seconds later even without a tap.
        if (disappearAt < System.currentTimeMillis())
            setOver(true);
    }

    public void setScreenLabels(ArrayList<TextLabel> screenLabels) {
        // Repeats clear and add until both complete without an exception, so on return
        // screenLabels is the only list.
        while (true) {
            try {
                SCREENLABELS.clear();
                SCREENLABELS.add(screenLabels);
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TextLabel getTapToContinue() {
        return tapToContinue;
    }

    public Paint getYellowCenter() {
        return yellowCenter;
    }

    public void displayFor(int dt) {
        // Absolute time in milliseconds: taps before it are refused, and paint closes the screen
        // after it.
        disappearAt = System.currentTimeMillis() + dt;
    }

}
