/*
 * Builds the option buttons for whatever units the level has selected and puts them in a scroller
 * over the right scroller area. showScroller and resetScroller both rebuild the buttons from the
 * current selection, but only showScroller also hands the scroller to UI. hideScroller takes it
 * back only while UI still shows this one. Before each rebuild, the pooled buttons from the last
 * build are returned, so options always matches what the scroller holds. One instance is created
 * on first use and reused.
 */
package com.melrozo.kingscastle.ui;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastle.livingThings.orders.GoHere;
import com.melrozo.kingscastle.livingThings.orders.StayNearHere;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.ui.buttons.AbilityButton;
import com.melrozo.kingscastle.ui.buttons.BuildBuildingsButton;
import com.melrozo.kingscastle.ui.buttons.BuildWallsButton;
import com.melrozo.kingscastle.ui.buttons.OrderButton;
import com.melrozo.kingscastle.ui.buttons.SellUnitButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * The options of the selected units, in the right scroller: move there, guard a place, the
 * heroes' abilities, building and walls for workers, and selling them.
 */
public class UnitOptions {

	private static final String TAG = "UnitOptions";

	private static UnitOptions unitOptions;

	/**
	 * Created once in the constructor; it is shown or hidden by swapping UI's right scroller,
	 * never rebuilt.
	 */
	private final Scroller unitOptionsScroller;
	/**
	 * Buttons from the latest build, kept so the pooled ones can be returned before the next
	 * build.
	 */
	private final ArrayList<AndroidButton> options = new ArrayList<AndroidButton>();

	private UnitOptions() {
		unitOptionsScroller = new Scroller(Rpg.getRightScrollerArea(), false);
		unitOptionsScroller.setDoubleClick(false);
		unitOptionsScroller.setVisible(true);
	}

	public static UnitOptions getInstance() {
		if (unitOptions == null) {
			unitOptions = new UnitOptions();
		}
		return unitOptions;
	}

	/**
	 * Shows the options of what is selected now, or hides them when no unit is selected.
	 */
	public void showScroller() {
		if (determineIfAndWhatToDisplay()) {
			UI.getInstance().setRightScroller(unitOptionsScroller);
		} else {
			hideScroller();
		}
	}

	public void hideScroller() {
		final UI ui = UI.getInstance();
		// A different scroller that has replaced this one, such as another menu's, stays on
		// screen.
		if (ui.getRightScroller() == unitOptionsScroller) {
			ui.setRightScroller(null);
		}
	}

	/**
	 * Rebuilds the buttons without showing the scroller.
	 */
	public void resetScroller() {
		determineIfAndWhatToDisplay();
	}

	/**
	 * @return false when no unit is selected
	 */
	private boolean determineIfAndWhatToDisplay() {
		final Level level = KingsCastle.level;
		if (level == null) {
			return false;
		}
		final LivingThing unit = level.getSelectedUnit();
		// A single selected unit takes precedence; the group list is read only when no single unit
		// is selected.
		final ArrayList<LivingThing> units = unit == null ? level.getSelectedUnits() : null;
		if (unit == null && units == null) {
			return false;
		}

		// instanceof on null is false, so with a group both flags start false. For example, a
		// group of two workers and one soldier sets both.
		boolean anyWorker = unit instanceof Worker;
		boolean anySoldier = unit instanceof Unit && !(unit instanceof Worker);
		if (units != null) {
			for (LivingThing lt : units) {
				if (lt instanceof Worker) {
					anyWorker = true;
				} else if (lt instanceof Unit) {
					anySoldier = true;
				}
			}
		}

		// Must come before the list is refilled, or the previous pooled buttons would never go
		// back.
		recycleOptions();
		// GoHere is always the first option; it gets both the unit and the group, one of which is
		// null.
		options.add(OrderButton.getInstance(GoHere.getInstance(), unit, units));
		if (anySoldier) {
			options.add(OrderButton.getInstance(StayNearHere.getInstance(), unit, units));
		}
		// Abilities are offered only for a single selected unit; a group gets none.
		if (unit != null) {
			for (Ability a : unit.getAbilities()) {
				options.add(AbilityButton.getInstance(a));
			}
		}
		if (anyWorker) {
			options.add(BuildBuildingsButton.getInstance());
			options.add(BuildWallsButton.getInstance());
		}
		// Selling is always the last option.
		options.add(SellUnitButton.getInstance());

		// The scroller gets the buttons in the same order as options, each made visible first.
		unitOptionsScroller.clearButtons();
		for (AndroidButton ab : options) {
			ab.setVisible(true);
			unitOptionsScroller.add(ab);
		}
		return true;
	}

	/**
	 * The pooled buttons go back to their pools.
	 */
	private void recycleOptions() {
		for (AndroidButton ab : options) {
			// Only order and ability buttons are deconstructed; the other buttons are simply
			// dropped from the list.
			if (ab instanceof OrderButton) {
				((OrderButton) ab).deconstruct();
			} else if (ab instanceof AbilityButton) {
				((AbilityButton) ab).deconstruct();
			}
		}
		options.clear();
	}

	public Scroller getUnitOptionsScroller() {
		return unitOptionsScroller;
	}

	public void pointerLeftScreen(int pointer) {
		unitOptionsScroller.pointerLeftScreen(pointer);
	}
}
