package com.melrozo.kingscastle.ui;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.map.level.SelectedUnitsUtil;
import com.melrozo.kingscastle.spells.AvailableSpells;
import com.melrozo.kingscastle.spells.Spell;
import com.melrozo.kingscastle.ui.buttons.AbilityButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * All the extra options the player may have.
 */

public class PlayerOptions {
	private static final String TAG = "PlayerOptions";
	/**
	 * Created on first call to getInstance and then reused; the scroller is built once in the
	 * constructor.
	 */
	private static PlayerOptions playerOptions;
	private final ArrayList<AndroidButton> options = new ArrayList<AndroidButton>();
	private final Scroller playerOptionsScroller;

	private PlayerOptions() {
		playerOptionsScroller = new Scroller(Rpg.getLeftScrollerArea(), false);
		playerOptionsScroller.setDoubleClick(false);
		playerOptionsScroller.setVisible(true);
	}

	public static PlayerOptions getInstance() {
		if (playerOptions == null) {
			playerOptions = new PlayerOptions();
		}
		return playerOptions;
	}

	/**
	 * Checks to see if Touch Event on widget.
	 */
	public boolean analyzeTouchEvent(final Input.TouchEvent event) {
		// Returns false, meaning the event was not used, when the scroller is hidden or the event
		// is null. Otherwise the scroller decides.
		return playerOptionsScroller == null || !playerOptionsScroller.isVisible() || event == null ? false : playerOptionsScroller.analyzeTouchEvent(event);
	}

	public void paint(Graphics g) {
		if (playerOptionsScroller != null && playerOptionsScroller.isVisible()) {
			playerOptionsScroller.paint(g);
		}
	}

	/**
	 * What would be smart options for this player
	 */
	private void determineIfAndWhatToDisplay() {
		// The list is rebuilt only when no building is selected. With a building selected, the
		// scroller keeps whatever buttons it already has.
		final boolean unitSelected = !SelectedUnitsUtil.isThereABuildingSelected();
		if (unitSelected) {
			// The old buttons are cleared first so repeated calls do not stack duplicates on the
			// scroller.
			clearScrollersButtons();
			final ArrayList<AndroidButton> abs = getButtonsFromAvailableSpells(KingsCastle.player.getAs(), options);
			addTheseToScroller(abs);
		}
	}

	/**
	 * Converts a list of available spells to a list of Buttons for display.
	 * 
	 * @param as
	 * @param options
	 *            and place to put the Buttons
	 */
	private ArrayList<AndroidButton> getButtonsFromAvailableSpells(final AvailableSpells as, final ArrayList<AndroidButton> options) {
		// The given list is emptied and refilled, and that same list is returned. An earlier
		// result therefore changes with each call.
		options.clear();
		for (final Spell s : as.getAvailableSpells()) {
			options.add(AbilityButton.getInstance(s));
		}
		return options;
	}

	/**
	 * Put a list of buttons on the scroller
	 */
	public void addTheseToScroller(final ArrayList<AndroidButton> abs) {
		final UI ui = UI.getInstance();
		// If this scroller is the one the UI currently shows, it is detached while buttons are
		// added and reattached afterwards. If it was not shown, it stays unshown.
		final boolean wasVisible = ui.getLeftScroller() == playerOptionsScroller;
		if (wasVisible) {
			ui.setLeftScroller(null);
		}
		if (abs != null) {
			for (final AndroidButton ab : abs) {
				ab.setVisible(true);
				playerOptionsScroller.add(ab);
			}
		}
		if (wasVisible) {
			ui.setLeftScroller(playerOptionsScroller);
		}
	}

	/**
	 * Remove all buttons from the player options scroller.
	 */
	public void clearScrollersButtons() {
		if (playerOptionsScroller.getButtons() != null) {
			playerOptionsScroller.getButtons().clear();
		}
	}

	public void showScroller() {
		determineIfAndWhatToDisplay();
	}

	/**
	 * This should cancel whatever the player was doing with options.
	 */
	public void cancel() {
		// The caster is cancelled before the option list is rebuilt.
		AbilityCaster.getInstance().cancel();
		determineIfAndWhatToDisplay();
	}

	/**
	 * @return the playerOptionsScroller
	 */
	public Scroller getScroller() {
		return playerOptionsScroller;
	}

}
