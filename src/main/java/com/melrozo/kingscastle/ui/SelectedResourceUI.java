/*
 * Tracks a selected resource that can be worked and shows its remaining and maximum amount under a
 * title, sliding both labels down to resting rows on each act call. Selection goes through
 * setSelectedResource, which hands the element to SelectedUI2. For a Workable it also fills a
 * right-side scroller with a destroy button. act and paint do nothing while no Workable is held.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.buttons.DestroyResourceButton;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

public class SelectedResourceUI implements SelectedUI {
	private static Workable selectedResource;

	private static final float NEG_HUNDRED_DP = (int) Rpg.getDp() * -100;
	private static Vector finalResourceNameLocation;
	private static Vector finalResourceNameLocation2;
	private static Vector titleLoc;
	private static Vector titleLoc2;
	private static TextLabel resourceNameLabel;
	private static TextLabel resourceNameLabel2;
	private static final Scroller scroller;
	private static SelectedResourceUI singularity;

	static {
		Paint titlePaint = Layout.selectedThingsTitle;
		Paint cautionPaint = new Paint(Palette.getPaint(Align.CENTER,
				Color.YELLOW));
		cautionPaint.setTextSize(cautionPaint.getTextSize() * 1.3f);
		finalResourceNameLocation = new Vector(Layout.selectedThingsTitleLoc);
		finalResourceNameLocation2 = new Vector(finalResourceNameLocation);
		// The amount row rests one line of the enlarged yellow font below the title row.
		finalResourceNameLocation2.y += cautionPaint.getFontSpacing();
		titleLoc = new Vector();
		titleLoc.x = finalResourceNameLocation.x;
		titleLoc2 = new Vector();
		titleLoc2.x = finalResourceNameLocation.x;
		resourceNameLabel = new TextLabel(null, titleLoc, titlePaint);
		resourceNameLabel2 = new TextLabel(null, titleLoc2, cautionPaint);
		// One scroller is built once and reused for every selection, with double-click handling
		// switched off.
		scroller = new Scroller(Layout.getRightScrollerArea(), false);
		scroller.setDoubleClick(false);
		singularity = new SelectedResourceUI();
	}

	private SelectedResourceUI() {
	}

	public static SelectedResourceUI getInstance() {
		return singularity;
	}

	public void act() {
		if (selectedResource != null) {
			// The text reads remaining over maximum, for example 40/100.
			resourceNameLabel2.setMsg(selectedResource.getRemainingResources()
					+ "/" + selectedResource.getMaxResources());
			// Moves 5 units per call, then snaps to the resting row if it overshoots.
			if (titleLoc.y < finalResourceNameLocation.y) {
				titleLoc.y += 5;
			} else if (titleLoc.y > finalResourceNameLocation.y) {
				titleLoc.y = finalResourceNameLocation.y;
			}
			if (titleLoc2.y < finalResourceNameLocation2.y) {
				titleLoc2.y += 5;
			} else if (titleLoc2.y > finalResourceNameLocation2.y) {
				titleLoc2.y = finalResourceNameLocation2.y;
			}
		}
	}

	public void paint(Graphics g) {
		if (selectedResource != null) {
			g.drawTextLabel(resourceNameLabel);
			g.drawTextLabel(resourceNameLabel2);
		}
	}

	public static Workable getSelectedResource() {
		return selectedResource;
	}

	/**
	 * The panel is SelectedUI2's; a selected resource gets the destroy button in the right
	 * scroller.
	 */
	public static void setSelectedResource(GameElement selRes) {
		// Called first so the shared panel and the selection flag follow any element, Workable or
		// not.
		SelectedUI2.setSelectedUnit(selRes);
		// Any element that is not a Workable, null included, clears the held resource.
		selectedResource = selRes instanceof Workable ? (Workable) selRes : null;
		if (selectedResource != null) {
			// Cleared before adding so repeated selections never stack destroy buttons.
			scroller.clearButtons();
			scroller.add(DestroyResourceButton.getInstance(selRes));
			UI.getInstance().setRightScroller(scroller);
		} else if (UI.getInstance().getRightScroller() == scroller) {
			// Removes the scroller only while it is still the installed one, so another panel's
			// right scroller is left in place.
			UI.getInstance().setRightScroller(null);
		}
	}
}
