/*
 * Lets the player place a batch of pending troops on the map. outLineTroopsHere sizes a square
 * outline from the troop count, centres it on a screen point, converts it to map coordinates and
 * checks that the area is free. paint draws that outline, and addTroopsToLevel then lays the
 * troops out in rows inside it. A single shared instance holds the pending list and the outline.
 * An outline moved to -1000 counts as hidden.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class TroopPlacer {
	@SuppressWarnings("unused")
	private final static String TAG = "TroopPlacer";
	private static TroopPlacer troopPlacer;
	/**
	 * Troops waiting to be placed; null or empty means nothing is pending.
	 */
	private ArrayList<LivingThing> pendingTroops;
	/**
	 * Outline in map coordinates; its left edge at -1000 means there is no outline to draw.
	 */
	private final RectF troopsAreas = new RectF();
	/**
	 * Screen position of the outline's top-left corner, used only for drawing.
	 */
	private final Vector topLeftScreenRel = new Vector();
	private final Vector temp = new Vector();
	/**
	 * Becomes true only after outLineTroopsHere finds a free area, and is required before
	 * addTroopsToLevel places anything.
	 */
	private boolean okToBuildTroops = false;

	private TroopPlacer() {
	}

	/**
	 * Creates the single instance lazily on first use.
	 */
	public static TroopPlacer getInstance() {
		if (troopPlacer == null) {
			troopPlacer = new TroopPlacer();
		}
		return troopPlacer;
	}


	public void cancel() {
		clearPendingTroops();
	}

	public void paint(Graphics g) {
		if ((troopsAreas != null) && (troopsAreas.left != -1000)) {
			// draw yellow rect showing area where the troops will be placed
			g.drawRectBorder(topLeftScreenRel.getIntX(), topLeftScreenRel.getIntY(), troopsAreas.width(), troopsAreas.height(),
					Color.YELLOW, 2);
		}
	}

	/**
	 * Places pendingTroops on the level.
	 * @return whether or not pendingTroops were added or not.
	 */
	public boolean addTroopsToLevel() {
		// Every troop is spaced by the width of the first one. Centres start half a troop in from
		// the top-left and go left to right, then wrap to a new row. Example: for an outline 120
		// wide with 40-wide troops, centres fall at left+20, +60 and +100, and the next one (+140,
		// plus 20 past the right edge) starts a new row 40 lower.
		if ((pendingTroops != null) && (pendingTroops.size() != 0) && okToBuildTroops) {
			float troopSize = pendingTroops.get(0).area.width();
			float troopSizeDiv2 = troopSize / 2;
			float startX = troopsAreas.left + troopSizeDiv2;
			float startY = troopsAreas.top + troopSizeDiv2;
			float nextX = startX;
			float nextY = startY;
			// add to level
			for (LivingThing lt : pendingTroops) {
				lt.loc.set(nextX, nextY);
				nextX += troopSize;
				if ((nextX + troopSizeDiv2) > troopsAreas.right) {
					nextX = startX;
					nextY += troopSize;
				}
				lt.loadAnimation();
				lt.setStayHere(null);
				// Only the squad leader sets the squad's group point, at its own new location.
				if ((lt.getSquad() != null) && (lt.getSquad().getLeader() == lt)) {
					// keep squads together
					lt.getSquad().setGroupHere(lt.loc);
				}
				lt.updateArea();
				Rpg.getMM().add(lt);
			}

			// Clears the pending list and hides the outline, so the next batch needs a new
			// outline.
			pendingTroops = null;
			okToBuildTroops = false;
			troopsAreas.set(0, 0, 0, 0);
			troopsAreas.offsetTo(-1000, -1000);
			topLeftScreenRel.set(0, 0);
			temp.set(0, 0);
			return true;
		}
		return false;
	}
	

	public boolean outLineTroopsHere(int x, int y) {
		float rectSize = 0;
		if ((pendingTroops != null) && (pendingTroops.size() != 0)) {
			float troopSize = pendingTroops.get(0).area.width();
			float numOfTroops = pendingTroops.size();
			// choose the outline size from the number of troops
			if (numOfTroops > 16) {
				rectSize = 5;
			} else if (numOfTroops > 9) {
				rectSize = 4;
			} else if (numOfTroops > 4) {
				rectSize = 3;
			} else if (numOfTroops > 1) {
				rectSize = 2;
			} else {
				rectSize = 1;
			}
			rectSize = (rectSize * troopSize) / 2;
			troopsAreas.set(-rectSize, -rectSize, rectSize, rectSize);
		} else {
			okToBuildTroops = false;
			return false;

		}

		// center on x, y
		troopsAreas.offset(x, y);

		// Only the top-left corner is converted; the outline keeps its size and moves to that map
		// point.
		Rpg.getCoordinatesScreenToMap(troopsAreas.left, troopsAreas.top, temp);
		troopsAreas.offsetTo(temp.getIntX(), temp.getIntY());
		// A non-null result from checkPlaceable means the area is blocked.
		if (CollisionDetector.getInstance().checkPlaceable(troopsAreas) != null) {
			// not okay to place troops here, move the outline off screen
			troopsAreas.offsetTo(-1000, -1000);
			okToBuildTroops = false;
			return false;
		}

		Rpg.getCoordinatesMapToScreen(troopsAreas.left, troopsAreas.top, topLeftScreenRel);
		okToBuildTroops = true;
		return true;
	}

	public boolean isThereAnyPendingTroops() {
		if ((pendingTroops != null) && (pendingTroops.size() > 0)) {
			return true;
		} else {
			return false;
		}

	}

	public void clearPendingTroops() {
		if (pendingTroops != null) {
			// Pending troops go to the player's limbo list rather than being dropped.
			KingsCastle.player.addToLimboList(pendingTroops);
		}
		pendingTroops = null;
		okToBuildTroops = false;
		troopsAreas.offsetTo(-1000, -1000);
	}

	public void setPendingTroops(ArrayList<LivingThing> troops) {
		// A null list only blocks building; any earlier pending list is kept.
		if (troops == null) {
			okToBuildTroops = false;
		} else {
			pendingTroops = troops;
		}		
	}

}
