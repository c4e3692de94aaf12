package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.AllowedBuildings;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.orders.Order;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.ui.buttons.BuildButton;
import com.melrozo.kingscastle.ui.buttons.BuildWallsButton;
import com.melrozo.kingscastle.ui.buttons.BuildingButton;
import com.melrozo.kingscastle.ui.buttons.CancelButton;
import com.melrozo.kingscastle.ui.buttons.TroopSelectorButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * The build menu and the placing of a building: the menu lists the buildings the player may
 * build; the one chosen follows the player's finger over the map, outlined in yellow where it can
 * stand and in red where it cannot, and the build button puts it there as a building under
 * construction, paid for and handed to the selected workers.
 */
public class BuildingBuilder {

	private static final String TAG = "BuildingBuilder";
	private static final String TAP_WHERE_TO_BUILD = "Tap where you want to build.";
	private static final String CANNOT_BUILD_THERE = "You cannot build there.";
	private static final String CANNOT_AFFORD = "Sorry, you cannot afford this.";

	private static BuildingBuilder buildingBuilder;

	private final Scroller buildingScroller;

	/**
	 * The building being placed, not yet on the map.
	 */
	private Building pendingBuilding;
	private boolean placeable;
	private PendingOutline outline;

	private int pointerID = -1;
	private final Vector mapLoc = new Vector();
	private final RectF rect = new RectF();

	private BuildingBuilder() {
		buildingScroller = new Scroller(Rpg.getRightScrollerArea(), false);
		buildingScroller.setDoubleClick(false);
	}

	public static BuildingBuilder getInstance() {
		if (buildingBuilder == null) {
			buildingBuilder = new BuildingBuilder();
		}
		return buildingBuilder;
	}

	/**
	 * Shows the build menu on the right, rebuilt first when the allowed buildings changed.
	 */
	public void showScroller(AllowedBuildings abs) {
		if (abs != null && (abs.isNeedsToRebuildScroller() || buildingScroller.getButtons() == null
				|| buildingScroller.getButtons().isEmpty())) {
			resetScroller(abs);
		}
		UI.getInstance().setRightScroller(buildingScroller);
	}

	/**
	 * Rebuilds the menu's buttons from the allowed buildings; a menu that was showing stays
	 * showing.
	 */
	public void resetScroller(AllowedBuildings abs) {
		final UI ui = UI.getInstance();
		final boolean wasVisible = ui.getRightScroller() == buildingScroller;
		if (wasVisible) {
			ui.setRightScroller(null);
		}
		buildingScroller.clearButtons();
		if (abs != null) {
			for (AndroidButton ab : getButtonsFor(abs)) {
				ab.setVisible(true);
				buildingScroller.add(ab);
			}
			abs.setNeedsToRebuildScroller(false);
		}
		if (wasVisible) {
			ui.setRightScroller(buildingScroller);
		}
	}

	/**
	 * Empties the menu; it is rebuilt the next time it is shown.
	 */
	public void resetScroller() {
		final UI ui = UI.getInstance();
		if (ui.getRightScroller() == buildingScroller) {
			ui.setRightScroller(null);
		}
		clearScrollersButtons();
	}

	public void clearScrollersButtons() {
		if (buildingScroller.getButtons() != null) {
			buildingScroller.getButtons().clear();
		}
	}

	/**
	 * One button per allowed kind; walls get the wall building button.
	 */
	private static ArrayList<AndroidButton> getButtonsFor(AllowedBuildings abs) {
		final ArrayList<AndroidButton> buttons = new ArrayList<AndroidButton>();
		for (Buildings kind : abs.getBuildings()) {
			if (kind == Buildings.Walls) {
				buttons.add(BuildWallsButton.getInstance());
				continue;
			}
			final Building sample = Building.newInstance(kind);
			if (sample == null) {
				continue;
			}
			if (KingsCastle.player != null) {
				sample.setTeam(KingsCastle.player.getTeamName());
			}
			final BuildingButton button = new BuildingButton();
			button.setBuilding(sample);
			button.setAssocBuilding(kind);
			buttons.add(button);
		}
		return buttons;
	}

	/**
	 * Starts placing this building (null stops placing): the menu closes, its cost shows, and the
	 * building waits in the middle of the screen for the player's finger.
	 */
	public void setPendingBuilding(Building b) {
		if (outline != null) {
			outline.setOver(true);
			outline = null;
		}
		pendingBuilding = b;
		placeable = false;
		pointerID = -1;
		if (b != null) {
			b.loadImages();
			b.loadPerceivedArea();
			moveTo(Rpg.getWidthDiv2(), Rpg.getHeightDiv2());
			outline = new PendingOutline(b);
			ManagerManager.getInstance().getEm().add(outline);

			final UI ui = UI.getInstance();
			ui.setRightScroller(null);
			ui.setBottomLeftButton(CancelButton.getInstance());
			CostDisplay.getInstance().setCostToDisplay(b.getCosts());
			InfoMessage.getInstance().setMessage(TAP_WHERE_TO_BUILD, 2000);
		}
	}

	/**
	 * While a building is being placed every touch moves it.
	 * 
	 * @return true if the touch was used
	 */
	public boolean analyzeTouchEvent(Input.TouchEvent event) {
		if (pendingBuilding == null) {
			return false;
		}
		if (pointerID != -1 && event.pointer != pointerID) {
			return false;
		}
		if (event.type == 0) {
			pointerID = event.pointer;
		} else if (event.type == 1) {
			pointerID = -1;
		}
		moveTo(event.x, event.y);
		return true;
	}

	/**
	 * Puts the building, snapped to the grid, under the screen point and finds out whether it may
	 * stand there; the build button shows only where it may.
	 */
	private void moveTo(float x, float y) {
		final Building b = pendingBuilding;
		final RectF percArea = b.getPerceivedArea();
		if (percArea == null) {
			return;
		}
		Rpg.getCoordinatesScreenToMap(x, y, mapLoc);
		rect.set(percArea);
		rect.offset(mapLoc.x, mapLoc.y);
		GridUtil.setProperlyOnGrid(rect, Rpg.sixTeenDp);
		GridUtil.getLocFromArea(rect, percArea, mapLoc);
		b.setLoc(mapLoc);
		b.updateArea();
		placeable = CollisionDetector.getInstance().checkPlaceable2(b.area, false);
		UI.getInstance().setBottomRightButton(placeable ? BuildButton.getInstance() : null);
	}

	/**
	 * Called by the build button: pays for the building and puts it on the map as a building under
	 * construction, which the selected workers go and build.
	 * 
	 * @return true if a building was being placed
	 */
	public boolean buildPendingBuilding() {
		final Building b = pendingBuilding;
		if (b == null) {
			return false;
		}
		if (!placeable) {
			InfoMessage.getInstance().setMessage(CANNOT_BUILD_THERE, 2000);
			return true;
		}
		final Player player = KingsCastle.player;
		final Cost cost = b.getCosts();
		if (!player.canAfford(cost)) {
			InfoMessage.getInstance().setMessage(CANNOT_AFFORD, 2000);
			return true;
		}
		final PendingBuilding pb = PendingBuilding.getInstance(b);
		player.spendCosts(cost);
		if (!ManagerManager.getInstance().add(pb)) {
			player.refundCosts(cost);
			InfoMessage.getInstance().setMessage(CANNOT_BUILD_THERE, 2000);
			return true;
		}

		final ArrayList<Worker> workers = getSelectedWorkers();
		for (Worker w : workers) {
			w.setJob(pb);
		}

		cancel();
		final UI ui = UI.getInstance();
		ui.setBottomLeftButton(null);
		CostDisplay.getInstance().setCostToDisplay(null);
		if (KingsCastle.level.somethingIsSelected()) {
			ui.setBottomRightButton(null);
			if (!workers.isEmpty()) {
				UnitOptions.getInstance().showScroller();
			}
		} else {
			ui.setBottomRightButton(TroopSelectorButton.getInstance());
		}
		return true;
	}

	private static ArrayList<Worker> getSelectedWorkers() {
		final Level level = KingsCastle.level;
		final ArrayList<Worker> workers = Order.getWorkersFrom(level.getSelectedUnits(), new ArrayList<Worker>());
		final LivingThing lt = level.getSelectedUnit();
		if (lt instanceof Worker) {
			workers.add((Worker) lt);
		}
		return workers;
	}

	/**
	 * Stops placing; the menu and buttons are left to the caller.
	 */
	public void cancel() {
		setPendingBuilding(null);
	}

	public void pointerLeftScreen(int pointer) {
		if (pointer == pointerID) {
			pointerID = -1;
		}
		buildingScroller.pointerLeftScreen(pointer);
	}

	public Scroller getScroller() {
		return buildingScroller;
	}

	/**
	 * Draws the building being placed, half see-through, with its footprint in yellow where it
	 * can stand and in red where it cannot.
	 */
	private class PendingOutline extends Animation {

		private final Building building;
		private final Paint alphaPaint = new Paint();

		PendingOutline(Building building) {
			this.building = building;
			setLoc(building.loc);
			alphaPaint.setAlpha(160);
		}

		@Override
		public Image getImage() {
			return building.getImage();
		}

		@Override
		public void paint(Graphics g, Vector position) {
			final Image img = building.getImage();
			if (img != null) {
				g.drawImage(img, position.x - img.getWidthDiv2(), position.y - img.getHeightDiv2(), alphaPaint);
			}
			final RectF percArea = building.getPerceivedArea();
			if (percArea != null) {
				g.drawRectBorder(percArea, position, placeable ? Color.YELLOW : Color.RED, 2 * Rpg.getDp());
			}
		}
	}
}
