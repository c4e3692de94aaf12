/*
 * Drives a selection panel for one building. act refreshes the health text and slides the title
 * and health labels down to fixed rows, while the build-queue offset slides right to zero. paint
 * draws the queue, both labels and StatsInfo. Both do nothing while selectedBuilding is null. All
 * state is static and built once in the static block, the single instance comes from getInstance,
 * and choosing a building is handed to SelectedUI2.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

public class SelectedBuildingUI implements SelectedUI {
	private static Building selectedBuilding;

	/**
	 * The cast applies to getDp alone, so density is truncated before scaling: 1.5 gives -100 and
	 * 2.75 gives -200.
	 */
	private static final float NEG_HUNDRED_DP = (int) Rpg.getDp() * -100;
	private static Vector finalBuildingNameLocation;
	private static Vector finalHealthLocation;
	private static Vector titleLoc;
	private static Vector healthLoc;
	private static TextLabel buildingsNameLabel;
	private static TextLabel healthLabel;
	private static Vector buildQueueDisplayOffset;
	private static SelectedBuildingUI singularity;
	static {
		Paint titlePaint = Layout.selectedThingsTitle;
		Paint healthPaint = new Paint(Palette.getPaint(Align.CENTER,
				Color.RED));
		healthPaint.setTextSize(healthPaint.getTextSize() * 1.3f);
		finalBuildingNameLocation = new Vector(Layout.selectedThingsTitleLoc);
		finalHealthLocation = new Vector(finalBuildingNameLocation);
		// The health row sits one line of the enlarged health font below the title's resting row.
		finalHealthLocation.y += healthPaint.getFontSpacing();
		titleLoc = new Vector();
		titleLoc.x = finalBuildingNameLocation.x;
		healthLoc = new Vector();
		healthLoc.x = finalBuildingNameLocation.x;
		buildingsNameLabel = new TextLabel(null, titleLoc,
				titlePaint);
		healthLabel = new TextLabel(null, healthLoc, healthPaint);
		buildQueueDisplayOffset = new Vector(NEG_HUNDRED_DP, 0);
		singularity = new SelectedBuildingUI();
	}

	private SelectedBuildingUI() {
	}

	public static SelectedBuildingUI getInstance() {
		return singularity;
	}

	public void act() {
		if (selectedBuilding != null) {
			healthLabel.setMsg(selectedBuilding.lq.getHealth() + "/"
					+ selectedBuilding.lq.getFullHealth());
			// Moves 5 units per call and snaps onto the target once it overshoots: from 12 toward
			// 30 it goes 17, 22, 27, 32, then 30.
			if (titleLoc.y < finalBuildingNameLocation.y) {
				titleLoc.y += 5;
			} else if (titleLoc.y > finalBuildingNameLocation.y) {
				titleLoc.y = finalBuildingNameLocation.y;
			}
			if (healthLoc.y < finalHealthLocation.y) {
				healthLoc.y += 5;
			} else if (healthLoc.y > finalHealthLocation.y) {
				healthLoc.y = finalHealthLocation.y;
			}
			// From -100 the offset reaches -2 after 14 calls and 5 after the 15th, then snaps to 0
			// on the 16th.
			if (buildQueueDisplayOffset.x < 0) {
				buildQueueDisplayOffset.x += 7;
			} else if (buildQueueDisplayOffset.x > 0) {
				buildQueueDisplayOffset.x = 0;
			}
			StatsInfo.act();
		}
	}

	public void paint(Graphics g) {
		if (selectedBuilding != null) {
			QueueDisplay.paint(g, buildQueueDisplayOffset);
			g.drawTextLabel(buildingsNameLabel);
			g.drawTextLabel(healthLabel);
			StatsInfo.paint(g);
		}
	}

	public static Building getSelectedBuilding() {
		return selectedBuilding;
	}

	public static void setSelectedBuilding(Building selectedBuilding) {
		// Only forwards to SelectedUI2, which flags the building, loads its build queue and
		// installs the shared panel.
		SelectedUI2.setSelectedUnit(selectedBuilding);
	}
}
