/*
 * Runs a background loop that, about every 50 ms, asks the game's render view to redraw. It
 * updates the game UI only in play, paused, menu, overlay or game-over states. resume() starts a
 * thread only when none is running, and pause() stops the loop and waits for it to end.
 */
package com.melrozo.kingscastlelib;

import com.melrozo.framework.implementation.Game;

public class UIThread implements Runnable {

    private Thread thread = null;
    /**
     * Volatile so the worker thread sees pause() clearing this and leaves its loop.
     */
    private volatile boolean running = false;
    private Game game;

    public UIThread(Game game) {
        this.game = game;
    }



    public void resume(Game game) {
        if (!running) {
            this.game = game;
            running = true;
            thread = new Thread(this,"UI Thread");
            thread.start();
        }
    }

    public void run() {
        try {
            while (running) {
                long startTime = System.currentTimeMillis();
                // postInvalidate queues the redraw on Android's UI thread, so calling it from this
                // worker is allowed.
                game.getRenderView().postInvalidate();
                try {
                    KingsCastle.GameState state = game.getState();
                    if (game.getUI() != null && (state == KingsCastle.GameState.PreGamePlay || state == KingsCastle.GameState.InGamePlay || state == KingsCastle.GameState.PausedInGame || state == KingsCastle.GameState.InGameMenuOpened || state == KingsCastle.GameState.TransparentScreenOverGame || state == KingsCastle.GameState.GAME_OVER)) {
                        game.getUI().update();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    System.gc();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                long timeDif = System.currentTimeMillis() - startTime;
                // Keep each cycle at least 50 ms long
                if (timeDif < 50) Thread.sleep(50 - timeDif);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void pause(){
        running = false;
        while (true) {
            try {
                // Retries the join after any interrupt, so pause() returns only once the worker
                // has exited.
                if(thread != null) {thread.join();}
                break;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        thread = null;
    }
}
