package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.GoldMine;
import com.melrozo.kingscastle.gameElements.resources.LargeTree;
import com.melrozo.kingscastle.gameElements.resources.OreMine;
import com.melrozo.kingscastle.gameElements.resources.SmallTree;
import com.melrozo.kingscastle.gameElements.resources.SpruceTree;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.buttons.BuildButton;
import com.melrozo.kingscastle.ui.buttons.ResourceButton;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.ArrayList;

/**
 * Responsible for allowing the use to select the type of resource the wish to place on the map, and moves it around with his touched, and then allows the user to place it.
 */

public class ResourcePlacer {
	private static final String TAG = "ResourcePlacer";
	private static ResourcePlacer resourcePlacer;
	/**
	 * Shared by every instance and filled once by the static block; the scroller shows the buttons
	 * in this order.
	 */
	private static final ArrayList<AndroidButton> resources = new ArrayList<AndroidButton>();
	private final Scroller resourceScroller;
	private int pointerID = -1;
	private final Vector downAt = new Vector(-1, -1);
	private Workable pendingResource;
	private final Vector PendingsScrnRelCoordinates;
	private final Vector PendingsMapRelCoord;
	private final Vector imageOffset = new Vector(-1, -1);
	private final RectF rect = new RectF();
	private boolean okToShowPendingResource;
	static {
		resources.add(new ResourceButton(new SpruceTree()));
		resources.add(new ResourceButton(new SmallTree()));
		resources.add(new ResourceButton(new LargeTree()));
		resources.add(new ResourceButton(new OreMine()));
		resources.add(new ResourceButton(new GoldMine()));
	}

	private ResourcePlacer() {
		okToShowPendingResource = false;
		resourceScroller = new Scroller(Rpg.getRightScrollerArea(), false);
		resourceScroller.setDoubleClick(false);
		// Adds the static buttons to this scroller when the single instance is created.
		addTheseToScroller(getResourceButtons());
		PendingsScrnRelCoordinates = new Vector();
		PendingsMapRelCoord = new Vector();
	}

	public static ResourcePlacer getInstance() {
		if (resourcePlacer == null) {
			resourcePlacer = new ResourcePlacer();
		}
		return resourcePlacer;
	}

	public void cancel() {
		Log.d(TAG, " cancel()");
		pendingResource = null;
		okToShowPendingResource = false;
		// Also switches off the area borders shown while placing.
		Settings.showAllAreaBorders = false;
	}

	/**
	 * @param event received from touch
	 * @return true if this object used the event.
	 */
	public boolean analyzeTouchEvent(final Input.TouchEvent event) {
		boolean handled = false;
		// Touch-up is ignored; every other event type moves the pending resource. The method
		// returns true whenever a resource is pending, even if the spot is not placeable, so the
		// touch counts as used.
		switch (event.type) {
			case 1: // touch up
			break;
			default:
			if (pendingResource != null) {
				// The touch is converted to map coordinates and the resource's area is offset to
				// that point. The area is snapped to a sixTeenDp grid, and the location is derived
				// from the snapped area.
				Rpg.getCoordinatesScreenToMap(event.x, event.y, downAt);
				rect.set(pendingResource.getStaticPerceivedArea());
				rect.offset(downAt.x, downAt.y);
				GridUtil.setProperlyOnGrid(rect, Rpg.sixTeenDp);
				GridUtil.getLocFromArea(rect, pendingResource.getStaticPerceivedArea(), PendingsMapRelCoord);
				// Only a null result from the collision check means the spot is free. Otherwise
				// the resource keeps its last placeable spot and okToShowPendingResource is not
				// changed.
				if (CollisionDetector.getInstance().checkPlaceable(rect) == null) {
					Log.v(TAG, "Pending Resources location is placeable.");
					Rpg.getCoordinatesMapToScreen(PendingsMapRelCoord.x, PendingsMapRelCoord.y, PendingsScrnRelCoordinates);
					imageOffset.set(PendingsScrnRelCoordinates);
					// Centres the image on the location by subtracting half its width and height.
					imageOffset.x -= pendingResource.getImage().getWidthDiv2();
					imageOffset.y -= pendingResource.getImage().getHeightDiv2();
					pendingResource.getLoc().set(PendingsMapRelCoord.x, PendingsMapRelCoord.y);
					pendingResource.getArea().set(rect);
					displayBuildButton();
					okToShowPendingResource = true;
				}
				handled = true;
			}
		}
		return handled;
	}

	/**
	 * Adds the resource only in map editing mode; otherwise it returns false and keeps it pending.
	 * The pending Workable must also be a GameElement for the cast.
	 */
	public boolean buildPendingResource() {
		final boolean handled;
		if (pendingResource == null) {
			handled = false;
		} else if (Settings.mapEditingMode) {
			final UI ui = UI.getInstance();
			ui.setBottomRightButton(null);
			final boolean added = ManagerManager.getInstance().add((GameElement) pendingResource);
			Log.v(TAG, "Resource added?" + added);
			// Cleared whether or not the add succeeded.
			pendingResource = null;
			okToShowPendingResource = false;
			Settings.showAllAreaBorders = false;
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	private void displayBuildButton() {
		final UI ui = UI.getInstance();
		ui.setBottomRightButton(BuildButton.getInstance());
	}

	public void paintBeforePendingResource(final Graphics g) {
		// Draws only after a placeable spot has been found since the last setPendingResource.
		if (!(pendingResource == null || !okToShowPendingResource)) {
			g.drawImage(pendingResource.getImage(), imageOffset.x, imageOffset.y);
			g.drawRectBorder(pendingResource.getStaticPerceivedArea(), PendingsScrnRelCoordinates, Color.YELLOW, 1);
		}
	}

	public void paintAfterPendingResource(final Graphics g) {
	}

	/**
	 * Get the set of resource buttons which may be used in a Scroller for display.
	 */
	public ArrayList<AndroidButton> getResourceButtons() {
		return resources;
	}

	/**
	 * Put a list of buttons on the scroller
	 */
	public void addTheseToScroller(final ArrayList<AndroidButton> abs) {
		if (abs != null) {
			for (final AndroidButton ab : abs) {
				if (ab != null) {
					ab.setVisible(true);
					resourceScroller.add(ab);
				}
			}
		}
	}

	/**
	 * Remove all buttons from the right scroller.
	 */
	public void clearScrollersButtons() {
		final UI ui = UI.getInstance();
		// The scroller is detached while its buttons are cleared and reattached only if it was
		// showing.
		final boolean wasVisible = ui.getRightScroller() == resourceScroller;
		if (wasVisible) {
			ui.setRightScroller(null);
		}
		if (resourceScroller.getButtons() != null) {
			resourceScroller.getButtons().clear();
		}
		if (wasVisible) { // put it back in the list.
			ui.setRightScroller(resourceScroller);
		}
	}

	/**
	 * Remove all buttons from the right scroller and replace.
	 * 
	 * @return true if the scroller was visible when we started.
	 */
	public boolean resetScroller() {
		final UI ui = UI.getInstance();
		final boolean wasVisible = ui.getRightScroller() == resourceScroller;
		if (resourceScroller != null && resourceScroller.getButtons() != null) {
			// The UI's right scroller is set to null whenever the buttons exist, even if another
			// scroller was shown.
			ui.setRightScroller(null);
			resourceScroller.getButtons().clear();
		}
		if (wasVisible) { // put it back in the list.
			ui.setRightScroller(resourceScroller);
		}
		return wasVisible;
	}

	/**
	 * Shows the resource scroller on the right.
	 */
	public void showScroller() {
		final UI ui = UI.getInstance();
		ui.setRightScroller(resourceScroller);
	}

	/**
	 * If the tracked pointer left the screen, reset the touch state.
	 * 
	 * @param pointer
	 */
	public void pointerLeftScreen(final int pointer) {
		// Resets only if this pointer is the tracked one; -1 means no pointer is tracked. The
		// scroller is notified either way.
		if (pointer == pointerID) {
			pointerID = -1;
			downAt.set(-1, -1);
		}
		if (resourceScroller != null) {
			resourceScroller.pointerLeftScreen(pointer);
		}
	}

	/**
	 * @return the resourceScroller
	 */
	public Scroller getScroller() {
		return resourceScroller;
	}

	/**
	 * Select which resource to build
	 * 
	 * @param resource
	 */
	public void setPendingResource(final Workable resource) {
		pendingResource = resource;
		// Keeps the new resource hidden until a touch finds a placeable spot for it.
		okToShowPendingResource = false;
	}
}
