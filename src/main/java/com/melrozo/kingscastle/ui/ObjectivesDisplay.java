/*
 * Keeps one shared instance with two objective lists, plain strings and Objective objects. paint
 * draws the Objective list under an underlined heading, each line in its own paint, and paint2
 * draws the string list in the shared yellow paint. checkObjectives drops Objective entries whose
 * disappearAt time has passed. Layout values and paints are static, so they are shared by every
 * caller and must be set before painting. setYellowLeft also derives the heading paint.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.map.levels.Objective;

import java.util.ArrayList;

/**
 * Displays the current objectives as a list under an underlined heading.
 */
public class ObjectivesDisplay {
	private static final String OBJECTIVES = "Objectives:";
	/**
	 * Left x of the heading and of every objective line, used by both paint methods.
	 */
	private static float xOffs;
	/**
	 * Vertical step between lines; the heading sits one step below yOffs.
	 */
	private static float yInc;
	private static float yOffs;
	private static Paint yellowLeft;
	private static Paint yellowLeftUnderlined;
	private ArrayList<String> objectives = new ArrayList<String>();
	/**
	 * addObjective(String) adds to this list and to objectives, while addObjective(Objective) adds
	 * only here, so the two lists can differ.
	 */
	private final ArrayList<Objective> objectives2 = new ArrayList<Objective>();
	private static ObjectivesDisplay objectivesDisplay;

	private ObjectivesDisplay() {
		// left blank
	}

	public static ObjectivesDisplay getInstance() {
		if (objectivesDisplay == null) {
			objectivesDisplay = new ObjectivesDisplay();
		}
		return objectivesDisplay;
	}

	public void checkObjectives() {
		// Walks backwards so a removal does not shift entries still to be checked.
		for (int i = objectives2.size() - 1; i > -1; i--) {
			try {
				Objective o = objectives2.get(i);
				if (o.disappearAt < System.currentTimeMillis()) {
					objectives2.remove(o);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void paint(Graphics g) {
		if (!objectives2.isEmpty()) {
			float y = yOffs;
			Objective o;
			// With yOffs 10 and yInc 20, the heading is drawn at y 30, the first objective at 50
			// and the second at 70.
			y = y + yInc;
			g.drawString(OBJECTIVES, xOffs, y, yellowLeftUnderlined);
			y = y + yInc;
			for (int i = 0; i < objectives2.size(); i++) {
				try {
					o = objectives2.get(i);
					g.drawString(o.getMessage(), xOffs, y, o.getPaint());
					y += yInc;
				} catch (Exception e) {
					// the list may change while it is being drawn
				}
			}
		}
	}

	public void paint2(Graphics g) {
		if (!objectives.isEmpty()) {
			float y = yOffs;
			String s;
			y = y + yInc;
			g.drawString(OBJECTIVES, xOffs, y, yellowLeftUnderlined);
			y = y + yInc;
			for (int i = 0; i < objectives.size(); i++) {
				try {
					s = objectives.get(i);
					g.drawString(s, xOffs, y, yellowLeft);
					y += yInc;
				} catch (Exception e) {
					// the list may change while it is being drawn
				}
			}
		}
	}

	public ArrayList<String> getObjectives() {
		return objectives;
	}

	public void setObjectives(ArrayList<String> objectives) {
		this.objectives = objectives;
	}

	public void addObjective(String o) {
		objectives.add(o);
		objectives2.add(new Objective(o));
	}

	public void addObjective(Objective o) {
		objectives2.add(o);
	}

	public void clearObjectives() {
		objectives.clear();
		objectives2.clear();
	}

	public static Paint getYellowLeft() {
		return yellowLeft;
	}

	public static void setYellowLeft(Paint yellowLeft) {
		ObjectivesDisplay.yellowLeft = yellowLeft;
		// Copies the paint so underlining the heading leaves yellowLeft itself unchanged.
		yellowLeftUnderlined = new Paint(ObjectivesDisplay.yellowLeft);
		yellowLeftUnderlined.setUnderlineText(true);
	}

	public static float getYinc() {
		return yInc;
	}

	public static void setYInc(float yInc) {
		ObjectivesDisplay.yInc = yInc;
	}

	public static float getyOffs() {
		return yOffs;
	}

	public static void setYOffs(float yOffs) {
		ObjectivesDisplay.yOffs = yOffs;
	}
}
