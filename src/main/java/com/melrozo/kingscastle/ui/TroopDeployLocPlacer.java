package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * While one of the player's buildings is selected, its deploy location shows as a flag, and a
 * short tap on open ground moves the flag there: the units it trains or lets out go to the flag.
 * A town center's flag may be put on a resource, which its workers then go and work.
 */
public class TroopDeployLocPlacer {

	private static Building building;
	private static Image flagImage;

	private static final Vector downAt = new Vector(-1, -1);
	private static final Vector mapLoc = new Vector();
	private static final Vector screenLoc = new Vector();
	private static final Vector buildingScreenLoc = new Vector();
	private static final RectF tapArea = new RectF();

	/**
	 * The building whose flag is placed; null stops placing.
	 */
	public static void setStateToPlacingFlag(Building b) {
		building = b;
	}

	private static boolean isPlacing() {
		final Building b = building;
		return b != null && !b.isDead() && KingsCastle.player != null
				&& b.getTeamName() == KingsCastle.player.getTeamName();
	}

	/**
	 * @return true if the tap moved the flag
	 */
	public static boolean analyzeTouchEvent(Input.TouchEvent event) {
		if (!isPlacing()) {
			return false;
		}
		if (event.type == 0) {
			downAt.set(event.x, event.y);
			return false;
		}
		if (event.type != 1 || downAt.distanceSquared(event.x, event.y) >= Rpg.fifteenDpSquared) {
			return false;
		}
		Rpg.getCoordinatesScreenToMap(event.x, event.y, mapLoc);
		final float half = 14 * Rpg.getDp();
		tapArea.set(mapLoc.x - half, mapLoc.y - half, mapLoc.x + half, mapLoc.y + half);
		final ArrayList<GameElement> hits = CollisionDetector.getInstance().checkCollision(null, null, tapArea, null);
		Workable resource = null;
		for (GameElement ge : hits) {
			if (ge instanceof LivingThing) {
				// a tap on a unit or building is a selection, not a flag
				return false;
			}
			if (ge instanceof Workable) {
				resource = (Workable) ge;
			}
		}
		final Building b = building;
		if (resource != null && b instanceof TownCenter) {
			((TownCenter) b).setDeloyToResource(resource);
		} else {
			b.setDeployLoc(mapLoc.x, mapLoc.y);
		}
		return true;
	}

	/**
	 * The flag at the deploy location, with a line from the building to it.
	 */
	public static void paint(Graphics g) {
		if (!isPlacing()) {
			return;
		}
		if (flagImage == null) {
			flagImage = Assets.loadImage(R.drawable.dest_flag);
		}
		final Building b = building;
		final Vector deployLoc = b.getDeployLoc();
		if (deployLoc == null) {
			return;
		}
		Rpg.getCoordinatesMapToScreen(deployLoc.x, deployLoc.y, screenLoc);
		Rpg.getCoordinatesMapToScreen(b.loc.x, b.loc.y, buildingScreenLoc);
		g.drawLine(buildingScreenLoc.x, buildingScreenLoc.y, screenLoc.x, screenLoc.y, Color.YELLOW, Rpg.getDp());
		if (flagImage != null) {
			g.drawImage(flagImage, screenLoc.x - flagImage.getWidthDiv2(), screenLoc.y - flagImage.getHeight());
		}
	}
}
