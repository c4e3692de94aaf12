/*
 * Shows a splash title for a single frame. The constructor configures a shared, centered title
 * paint and lowers its text size one step at a time until the title fits the screen width. paint()
 * draws that title on black at screen center, and the first update() replaces this screen with the
 * main menu.
 */
package com.melrozo.kingscastlelib;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;

public class LoadingScreen extends Screen {
    /**
     * Static, so every new LoadingScreen reconfigures the same Paint object, including resetting
     * the size before shrinking.
     */
    public static final Paint logoPaint = new Paint();

    private final String splashTitle = "  Kings Castle  ";

    public LoadingScreen(Game game) {
        super(game);

        logoPaint.setAntiAlias(true);
        logoPaint.setTextSize(game.getLargeTitleTextSize());
        logoPaint.setColor(Color.rgb(255, 221, 147));
        Rpg.applyDTFont(logoPaint);
        logoPaint.setTextAlign(Paint.Align.CENTER);

        // Shrink the title until it fits the screen width
        while (logoPaint.measureText(splashTitle) > Rpg.getWidth())
            logoPaint.setTextSize(logoPaint.getTextSize() - 1);
    }

    @Override
    public void update() {

        // No timer or loading check, so the splash lasts only until the first update call.
        game.setScreen(MainMenuScreen.getInstance(game));
    }

    @Override
    public void paint() {
        Graphics g = game.getGraphics();

        // Fills the whole surface with opaque black so the title is drawn over a clean frame.
        g.drawARGB(255, 0, 0, 0);
        if (logoPaint != null) {
            g.drawString(splashTitle, g.getWidthDiv2(), g.getHeightDiv2(), logoPaint);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void dispose() {

    }

    @Override
    public void backButton() {

    }
}
