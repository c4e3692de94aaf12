/*
 * Drives a selection panel for one living unit. act refreshes the health text, slides the name and
 * health labels down to fixed rows, slides statsDisplayOffset right to zero and advances
 * StatsInfo. paint draws both labels and StatsInfo. Both do nothing while selectedUnit is null.
 * All state is static and built once in the static block, and choosing a unit is handed to
 * SelectedUI2.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class SelectedUnitUI implements SelectedUI {
	private static final String TAG = "SelectedUnitUI";
	private static LivingThing selectedUnit;

	/**
	 * Density is truncated before scaling, so 1.5 gives -100 and 2.75 gives -200.
	 */
	private static final float NEG_HUNDRED_DP = (int) Rpg.getDp() * -100;
	private static Vector finalUnitNameLocation;
	private static Vector finalHealthLocation;
	private static Vector titleLoc;
	private static Vector healthLoc;
	private static TextLabel unitsNameLabel;
	private static TextLabel healthLabel;
	protected static Animation deployLocFlag;
	private static Vector statsDisplayOffset;
	private static SelectedUnitUI singularity;
	static {
		Paint titlePaint = Layout.selectedThingsTitle;
		Paint healthPaint = new Paint(Palette.getPaint(Align.CENTER,
				Color.RED));
		healthPaint.setTextSize(healthPaint.getTextSize() * 1.3f);
		finalUnitNameLocation = new Vector(Layout.selectedThingsTitleLoc);
		finalHealthLocation = new Vector(finalUnitNameLocation);
		// The health row rests one line of the enlarged font below the name row.
		finalHealthLocation.y += healthPaint.getFontSpacing();
		titleLoc = new Vector();
		titleLoc.x = finalUnitNameLocation.x;
		healthLoc = new Vector();
		healthLoc.x = finalUnitNameLocation.x;
		unitsNameLabel = new TextLabel(null, titleLoc, titlePaint);
		healthLabel = new TextLabel(null, healthLoc, healthPaint);
		statsDisplayOffset = new Vector(NEG_HUNDRED_DP, 0);
		singularity = new SelectedUnitUI();
	}

	private SelectedUnitUI() {
	}

	public static SelectedUnitUI getInstance() {
		return singularity;
	}

	public void act() {
		if (selectedUnit != null) {
			// The text reads current over full health, for example 35/50.
			healthLabel.setMsg(selectedUnit.lq.getHealth() + "/"
					+ selectedUnit.lq.getFullHealth());
			// Moves 5 units per call and snaps to the resting row once it goes past it.
			if (titleLoc.y < finalUnitNameLocation.y) {
				titleLoc.y += 5;
			} else if (titleLoc.y > finalUnitNameLocation.y) {
				titleLoc.y = finalUnitNameLocation.y;
			}
			if (healthLoc.y < finalHealthLocation.y) {
				healthLoc.y += 5;
			} else if (healthLoc.y > finalHealthLocation.y) {
				healthLoc.y = finalHealthLocation.y;
			}
			// At 5 per call the offset goes from -100 to exactly 0 in 20 calls, without needing
			// the snap branch.
			if (statsDisplayOffset.x < 0) {
				statsDisplayOffset.x += 5;
			} else if (statsDisplayOffset.x > 0) {
				statsDisplayOffset.x = 0;
			}
			StatsInfo.act();
		}
	}

	public void paint(Graphics g) {
		if (selectedUnit != null) {
			g.drawTextLabel(unitsNameLabel);
			g.drawTextLabel(healthLabel);
			StatsInfo.paint(g);
		}
	}

	public static LivingThing getSelectedUnit() {
		return selectedUnit;
	}

	public static void setSelectedUnit(LivingThing selectedUnit) {
		// Forwards to SelectedUI2, which flags the unit, caches its health and installs the shared
		// panel.
		SelectedUI2.setSelectedUnit(selectedUnit);
	}

	public static float getHealthDisplayHeight() {
		// Resting y of the health row, fixed when the class loads.
		return finalHealthLocation.y;
	}

	// Deploy flag display is disabled; intentionally does nothing.
	public static void updateFlagLoc(LivingThing selectedUnit) {
	}

	// Deploy flag display is disabled; intentionally does nothing.
	public static void updateFlagLoc(
			ArrayList<LivingThing> selectedUnits) {
	}
}
