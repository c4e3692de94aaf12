package com.melrozo.kingscastle.queueables;

import com.melrozo.kingscastle.livingThings.Bar;
import com.melrozo.kingscastle.livingThings.Barrable;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A building's training queue: the queueable being built and those waiting after it. The one
 * being built is done once its build time has passed (time while paused does not count). As a
 * Barrable it shows the seconds built of the current one's build time.
 */
public class BuildQueue implements Barrable {

	/** while on, everything in every queue is done as soon as it starts */
	private static boolean instantBuildMode = false;

	public Queueable currentlyBuilding;
	private final ArrayList<Queueable> queued = new ArrayList<Queueable>();

	/** ms built before the current run */
	private long timeDone;
	/** start of the current run */
	private long runningSince = System.currentTimeMillis();
	private boolean paused;

	private Bar progressBar;

	public static void setInstantBuildMode(boolean on) {
		instantBuildMode = on;
	}

	public static boolean isInstantBuildMode() {
		return instantBuildMode;
	}

	/**
	 * Puts q at the end of the queue.
	 */
	public synchronized void add(Queueable q) {
		if (q != null) {
			queued.add(q);
		}
	}

	/**
	 * Starts building the next waiting queueable, if there is one and nothing is being built.
	 */
	public synchronized void startNext() {
		if (currentlyBuilding == null && !queued.isEmpty()) {
			setCurrentlyBuilding(queued.remove(0));
		}
	}

	/**
	 * Takes the current queueable off the queue and returns it.
	 */
	public synchronized Queueable removeCurrentlyBuilding() {
		final Queueable q = currentlyBuilding;
		currentlyBuilding = null;
		timeDone = 0;
		return q;
	}

	public boolean isDone() {
		final Queueable q = currentlyBuilding;
		return q != null && (instantBuildMode || getTimeDone() >= q.getBuildTime());
	}

	private long getTimeDone() {
		return paused ? timeDone : timeDone + System.currentTimeMillis() - runningSince;
	}

	public void pause() {
		if (!paused) {
			timeDone = getTimeDone();
			paused = true;
		}
	}

	public void unpause() {
		if (paused) {
			runningSince = System.currentTimeMillis();
			paused = false;
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public Queueable getCurrentlyBuilding() {
		return currentlyBuilding;
	}

	/**
	 * Builds q from its start.
	 */
	public synchronized void setCurrentlyBuilding(Queueable q) {
		currentlyBuilding = q;
		timeDone = 0;
		runningSince = System.currentTimeMillis();
	}

	/**
	 * Counts the given fraction (0 to 1) of the current one's build time as built.
	 */
	public void setPercDone(float percDone) {
		final Queueable q = currentlyBuilding;
		timeDone = q == null ? 0 : Math.round(percDone * q.getBuildTime());
		runningSince = System.currentTimeMillis();
	}

	/**
	 * The fraction (0 to 1) of the current one's build time that is built.
	 */
	public float getPercDone() {
		final Queueable q = currentlyBuilding;
		if (q == null || q.getBuildTime() <= 0) {
			return 0;
		}
		return Math.min(1f, (float) getTimeDone() / q.getBuildTime());
	}

	public ArrayList<Queueable> getQueued() {
		return queued;
	}

	/**
	 * Seconds built of the current one.
	 */
	@Override
	public int getValue() {
		return currentlyBuilding == null ? 0 : Math.min((int) (getTimeDone() / 1000), getMaxValue());
	}

	/**
	 * The current one's build time in seconds.
	 */
	@Override
	public int getMaxValue() {
		final Queueable q = currentlyBuilding;
		return q == null ? 0 : q.getBuildTime() / 1000;
	}

	@Override
	public float getPercent() {
		return getPercDone();
	}

	/**
	 * "built / build time" in seconds, e.g. "3 / 10".
	 */
	public String getFractionComplete() {
		return getValue() + " / " + getMaxValue();
	}

	/**
	 * The bar showing the progress; it is hidden while nothing is built.
	 */
	public Bar getProgressBar() {
		if (progressBar == null) {
			progressBar = new Bar(this) {
				@Override
				public boolean isVisible() {
					return currentlyBuilding != null && super.isVisible();
				}
			};
		}
		return progressBar;
	}

	public synchronized void saveYourself(BufferedWriter b) throws IOException {
		String s = "<BuildQueue>";
		b.write(s, 0, s.length());
		b.newLine();

		if (currentlyBuilding != null) {
			s = "<CurrentlyBuilding percDone=\"" + getPercDone() + "\">";
			b.write(s, 0, s.length());
			b.newLine();
			currentlyBuilding.saveYourself(b);
			s = "</CurrentlyBuilding>";
			b.write(s, 0, s.length());
			b.newLine();
		}

		s = "<TheQueued>";
		b.write(s, 0, s.length());
		b.newLine();
		for (Queueable q : queued) {
			q.saveYourself(b);
		}
		s = "</TheQueued>";
		b.write(s, 0, s.length());
		b.newLine();

		s = "</BuildQueue>";
		b.write(s, 0, s.length());
		b.newLine();
	}

}
