/*
 * Turns a short tap on the map into selecting, or unselecting, the nearest game element under the
 * finger. A touch down records where the finger landed. On touch up, if no unit order is pending
 * and the finger moved less than the tap threshold on both axes, the tap point is converted to map
 * coordinates and a square around it is tested for collisions. The closest hit on a visible tile
 * becomes the selection. One shared instance is created lazily through getInstance.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.RectF;

import com.melrozo.framework.Input.TouchEvent;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.orders.GoHere;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.SelectedUnitsUtil;
import com.melrozo.kingscastle.map.level.ShouldDrawAnimCalcer;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.ArrayList;

public class TroopSelector {

	private static final String TAG = "TroopSelector";

	final private Vector downAt = new Vector();
	final private Vector screenToMap = new Vector();

	/**
	 * Replaced in the constructor by 10 dp in pixels; movement of this much or more on either axis
	 * counts as a drag, not a tap.
	 */
	private int smallDistance = 10;
		
	final private ArrayList<AndroidButton> buttons = new ArrayList<AndroidButton>();

	/**
	 * Square centred on the origin, 28 dp wide; each tap copies it into selectionArea and shifts
	 * the copy to the tap's map position, so the mold itself never moves.
	 */
	private final RectF selectionAreaMold;
	
	
	final private RectF selectionArea;
	


	private static TroopSelector troopSelector;

	public static TroopSelector getInstance() {
		if (troopSelector == null)
			troopSelector = new TroopSelector();
		return troopSelector;
	}

	private TroopSelector() {
		// The dp factor is truncated to int, so a factor of 1.5 becomes 1 and gives a 10 pixel
		// threshold and a 28 pixel box.
		int pixelPerDp = (int) Rpg.getDp();
		smallDistance = 10 * pixelPerDp;
		selectionAreaMold = new RectF(-14 * pixelPerDp, -14 * pixelPerDp, 14 * pixelPerDp, 14 * pixelPerDp);
		selectionArea = new RectF();
	}

	/**
	 * Type 0 is touch down and type 1 is touch up. Returns true only when a touch up was handled
	 * as a tap on the map.
	 */
	public boolean analyzeTouchEvent(TouchEvent e) {
		// touch down
		if (e.type == 0) {
			downAt.set(e.x, e.y);
		}
		// touch up
		if (e.type == 1) {
			if (!UnitOrders.getInstance().isThereAPendingOrder()) {
				return checkPressedOnUnit(e);
			}
		}
		return false;
	}

	/**
	 * Same as the touch-up branch of analyzeTouchEvent, but it never records a down position, so
	 * it measures movement from the last one analyzeTouchEvent stored.
	 */
	public boolean checkForReselection(TouchEvent e) {
		// touch up
		if (e.type == 1) {
			if (!UnitOrders.getInstance().isThereAPendingOrder()) {
				return checkPressedOnUnit(e);
			}
		}
		return false;
	}

	private boolean checkPressedOnUnit(TouchEvent e) {
		// if finger has moved too much then don't do this
		if (Math.abs(downAt.x-e.x)<smallDistance && Math.abs(downAt.y-e.y)<smallDistance) {

			Rpg.getCoordinatesScreenToMap(e.x, e.y, screenToMap);

			selectionArea.set(selectionAreaMold);
			selectionArea.offset(screenToMap.x,screenToMap.y);

			ArrayList<? extends GameElement> hitThings;
			// In map-editing mode or a testing build the team filter is null, so elements of any
			// team can be hit; otherwise only the player's team is tested.
			boolean mapEditingMode = Settings.mapEditingMode || KingsCastle.testingVersion;
			if (mapEditingMode) {
				hitThings = CollisionDetector.getInstance().checkCollision(null, null, selectionArea, null);
			} else {
				hitThings = CollisionDetector.getInstance().checkCollision(null, KingsCastle.player.getTeamName(), selectionArea, null);
			}

			if (hitThings == null || hitThings.isEmpty())
				return false;

			float temp;
			float closestDist = Float.MAX_VALUE;
			GameElement closest = null;
			// Keeps the hit nearest the tap by squared distance; outside editing mode, elements
			// not on a visible tile are ignored. Once a Unit is closest, later Buildings are
			// skipped, but a Building found first can still be replaced by a nearer Unit.
			for (GameElement p : hitThings) {
				// if something else is already closest and it was a unit and p
				// is a building, don't select the building
				if (p instanceof Building && closest instanceof Unit)
					continue;
				temp = p.loc.distanceSquared(screenToMap.x, screenToMap.y);
				if (temp < closestDist) { //can only select what is on visible map tiles
					if (mapEditingMode || ShouldDrawAnimCalcer.isThisOnAVisibleTile(p.loc)) {
						closestDist = temp;
						closest = p;
					}
				}
			}
			if (closest!=null) {
				// if already selected then unselect it. So people can
				// quickly selected a small batch of units

				if (KingsCastle.level.somethingIsSelected()
						&& SelectedUnitsUtil.isThisUnitTheOnlyThingSelected(closest)) {
					Selecter.clearSelection();
				} else {
					Selecter.setSelected(closest);
				}
			}
			// Runs whenever the collision test found hits, even if none was on a visible tile, so
			// pending GoHere targets are dropped and true is returned in that case too.
			GoHere.getInstance().setUnitsToBeOrdered(null);
			GoHere.getInstance().setUnitToBeOrdered(null);
			return true;
		}
		return false;
	}

	/**
	 * Only the first button that claims the press runs its action; returns null when none does.
	 */
	public AndroidButton getButtonPressed(TouchEvent e) {
		for (AndroidButton r : buttons) {
			if (r.checkPress(e)) {
				r.doAction();
				return r;
			}
		}
		return null;
	}


	public void cancel() {

	}

	public void nullify() {

	}

}
