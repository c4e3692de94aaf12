package com.melrozo.kingscastle.teams;

import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastlelib.KingsCastle;

public class TeamThread implements Runnable {

	/*
	 * Minimum time in milliseconds for one pass of the loop in run(), so team.act() 
	 * is not called too often. A pass that finishes sooner sleeps for the rest of this time.
	 */
	private static short minThreadTime = 50;
	
	/*
	 * thread object for running the thread stuff
	 */
	private Thread teamThread = null;
	
	/**
	 * Volatile so the worker thread sees pause() clear this flag and leaves its loop.
	 */
	private volatile boolean running = false;
	
	private final Team team;
	private final Game game;
	
	public TeamThread(Team team, Game game) {
		this.team = team;
		this.game = game;
	}
	
	public void resume() {
        if (!running) {
            running = true;
            teamThread = new Thread(this, team.getTeamName() + "TeamThread");
            teamThread.start();
        }
    }

    public void run() {

    	try {
	 	    while (running) {
	 	        long startTime = System.currentTimeMillis();

	 	        try {
	 	        	KingsCastle.GameState state = game.getState();
	 	    	    // Teams act only when the game is unpaused and in play or with its in-game
	 	    	    // menu open; otherwise the loop idles every 50 ms.
	 	    	    if (!game.isPaused() && (state == KingsCastle.GameState.InGamePlay || state == KingsCastle.GameState.InGameMenuOpened))
	 	                team.act();
	 	        } catch (OutOfMemoryError e) {
	 	            // Swallows the error so the loop keeps running.
	 	            System.gc();
	 	        } catch (Throwable e) {
	 	            e.printStackTrace();
	 	        }

	 	        long timeDif = System.currentTimeMillis() - startTime;

	 	        /*
	 	         * If the time difference from start to finish is smaller than the minimum thread time then sleep
	 	         * for the rest of the needed time.
	 	         */
	 	        if (timeDif < minThreadTime)
	 	            Thread.sleep(minThreadTime - timeDif);
	 	    }
    	} catch (Throwable t) {
            t.printStackTrace();
        }
    }
	
    public void pause() {
        if (running) {
 	    	running = false;
 	    	
 	    	// Retries join after an interrupt, so teamThread is cleared only once the worker has
 	    	// ended.
 	    	while (true) {
 	    		try {
	 	    		if (teamThread != null)
	 	    			teamThread.join();
 	    		} catch (InterruptedException e) {
	 	    		e.printStackTrace();
	 	    		continue;
 	    		}
 	    		teamThread = null;
 	    		break;
 	    	}
        }
    }
}
