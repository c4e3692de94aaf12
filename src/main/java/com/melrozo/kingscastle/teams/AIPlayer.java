/*
 * Runs an AI player's decisions on short-lived background threads. The game polls act(), which
 * starts a thread every 8 to 12 seconds; run() makes one ai.act() call, but only while the game is
 * unpaused and in play or in an in-game menu. setTeam must come before the first thread, because
 * it creates the AI and startThread names the thread after the team. pauseThread stops new threads
 * from being treated as running and waits for the current one to finish.
 */
package com.melrozo.kingscastle.teams;

import com.melrozo.kingscastle.ai.AI;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class AIPlayer extends Player implements Runnable {

	private AI ai;
	private Difficulty difficulty = Difficulty.EASY;
	private volatile boolean running = false;

	public AIPlayer() {}

	public AIPlayer(Races race, Difficulty difficulty) {
		super(race);
		this.difficulty = difficulty;
	}

	private long nextThinkingTimeAt;
	@Override
	public void act() {
		if (nextThinkingTimeAt < System.currentTimeMillis()) {
			startThread();
			// The next attempt comes 8000 to 12000 ms from now. The deadline moves forward even
			// when startThread does nothing because a thread is still running.
			nextThinkingTimeAt = (long) (System.currentTimeMillis() + 8000 + Math.random() * 4000);
		}
	}

	@Override
	public void setTeam(Team team) {
		super.setTeam(team);
		// A new AI is built on every team assignment, and run() dereferences it without a null
		// check.
		ai = new AI(this);
	}

	public void setDifficulty(Difficulty difficulty) {
		if (difficulty != null) {
			this.difficulty = difficulty;
		}
	}

	public Difficulty getDifficulty() {
		return difficulty;
	}

	private volatile Thread thread;
	@Override
	public synchronized void startThread() {
		// This guard allows at most one AI thread from this method at a time.
		if (!running) {
			running = true;
			thread = new Thread(this, getTeam().getTeamName() + "-AIThread");
			thread.start();
		}
	}

	@Override
	public void pauseThread() {
		if (running) {
			running = false;
			Thread t = thread;
			// The join is retried after each interruption until the thread has really finished.
			while (true) {
				try {
					if (t != null) {
						t.join();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					continue;
				}
				break;
			}
			synchronized (this) {
				// The field is cleared only if no newer thread replaced it while this method was
				// waiting.
				if (thread == t) {
					thread = null;
				}
			}
		}
	}

	@Override
	public void run() {
		try {
			KingsCastle.GameState state = Rpg.getGame().getState();
			if (!Rpg.getGame().isPaused() && (state == KingsCastle.GameState.InGamePlay || state == KingsCastle.GameState.InGameMenuOpened)) {
				ai.act();
			}
		} catch (OutOfMemoryError ignore) {
			System.gc();
			ignore.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
		synchronized (this) {
			// Only the thread still registered in the field resets the state, so a finishing
			// thread cannot clear a newer thread's flag.
			if (thread == Thread.currentThread()) {
				running = false;
				thread = null;
			}
		}
	}
}
