/*
 * Shows the build queue of one BuildQueue: the item being built with its progress fraction, then
 * each waiting item with a zero-progress fraction, cut short with "..." when the list gets long or
 * nears the bottom of the screen. All state is static. displayQueue picks the queue, and the
 * setters for paint, screen location, line spacing and column width have to run before paint. Once
 * a queue and a current item exist, paint reads screenLoc and queuePaint directly.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.BuildQueue;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * The display for the Build Queue
 * 
 */
public class QueueDisplay {

	// start considering to truncate the list when this location is getting too near.
	private static final float	lowestQueueDisplay	= Rpg.getHeight() - Layout.getCancelButtonArea().height();
	private static final String	BUILDQUEUETITLE		= "   Build Queue";
	private static final String	zeroPercDone		= "0 / ";
	private static final String	DOTDOTDOT			= "...";
	private static Paint		queuePaint;
	/**
	 * Distance from the left edge of a name to the right edge of its fraction text, so fractions
	 * line up on one right edge.
	 */
	private static float		percCompleteInfoFromName;
	/**
	 * While this is null, or while it has no current item, paint draws nothing.
	 */
	private static BuildQueue	queueToDisplay;
	private static Vector		screenLoc;
	private static float		yInc;

	public static void displayQueue(final BuildQueue queue) {
		queueToDisplay = queue;
	}

	public static void paint(final Graphics g, final Vector offs) {
		try {
			if (queueToDisplay != null) {
				String name;
				final Queueable q = queueToDisplay.currentlyBuilding;
				if (q != null) {
					name = q.getName();
					final String fracComplete = queueToDisplay.getFractionComplete();
					float yOffs = screenLoc.y;

					g.drawString(BUILDQUEUETITLE, screenLoc.x, yOffs, offs, queuePaint);
					yOffs += yInc;

					// Right-aligns the fraction: with a column of 120 and text 30 wide, it starts
					// at screenLoc.x + 90 and ends at screenLoc.x + 120.
					float xOffs = percCompleteInfoFromName - queuePaint.measureText(fracComplete);
					g.drawString(name, screenLoc.x, yOffs, offs, queuePaint);
					g.drawString(fracComplete, screenLoc.x + xOffs, yOffs, offs, queuePaint);

					if (queueToDisplay != null) {
						final ArrayList<Queueable> theQueued = queueToDisplay.getQueued();
						if (theQueued.size() != 0) {
							for (int i = 0; i < theQueued.size(); i++) {
								yOffs += yInc;
								// Indexes 0 to 6 are drawn, so at most seven waiting items appear.
								// It also stops when this line plus two more would pass the limit:
								// with yInc 20 and a limit of 400, a yOffs of 370 gives 410, which
								// is more than 400, so "..." takes this line.
								if (i > 6 || yOffs + yInc * 2 > lowestQueueDisplay) {
									xOffs = percCompleteInfoFromName / 2;
									g.drawString(DOTDOTDOT, screenLoc.x + xOffs, yOffs, offs, queuePaint);
									// Returning here ends the whole paint; the remaining items are
									// not shown.
									return;
								}
								// Waiting items have not started, so each one shows 0 over the
								// queue's shared maximum.
								final String queuedFracComplete = zeroPercDone + queueToDisplay.getMaxValue();
								final float queuedXOffs = percCompleteInfoFromName - queuePaint.measureText(queuedFracComplete);
								final Queueable queued = theQueued.get(i);
								g.drawString(queued.getName(), screenLoc.x, yOffs, offs, queuePaint);
								g.drawString(queuedFracComplete, screenLoc.x + queuedXOffs, yOffs, offs, queuePaint);
							}
						}
					}
				}
			}
		} catch (final ConcurrentModificationException e) {
			// The exception is only printed, so that frame's queue drawing stops partway instead
			// of failing.
			e.printStackTrace();
		}
	}

	/**
	 * @return the screenLoc
	 */
	public static Vector getScreenLoc() {
		return screenLoc;
	}

	/**
	 * @return the yInc
	 */
	public static float getYInc() {
		return yInc;
	}

	/**
	 * @param yInc the yInc to set
	 */
	public static void setYInc(final float yInc) {
		QueueDisplay.yInc = yInc;
	}

	/**
	 * @return the queuePaint
	 */
	public static Paint getQueuePaint() {
		return queuePaint;
	}

	/**
	 * @param queuePaint the queuePaint to set
	 */
	public static void setQueuePaint(final Paint queuePaint) {
		QueueDisplay.queuePaint = queuePaint;
	}

	/**
	 * @return the percCompleteInfoFromName
	 */
	public static float getPercCompleteInfoFromName() {
		return percCompleteInfoFromName;
	}

	/**
	 * @param percCompleteInfoFromName the percCompleteInfoFromName to set
	 */
	public static void setPercCompleteInfoFromName(final float percCompleteInfoFromName) {
		QueueDisplay.percCompleteInfoFromName = percCompleteInfoFromName;
	}

	/**
	 * @param screenLoc the screenLoc to set
	 */
	public static void setScreenLoc(final Vector screenLoc) {
		QueueDisplay.screenLoc = screenLoc;
	}
}
