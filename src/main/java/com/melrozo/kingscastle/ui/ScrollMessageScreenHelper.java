/*
 * Lazily builds and caches the shared parts of a scroll-style dialog: its image (taken from
 * PauseScreen), a screen-centred area the size of that image, and Close and Accept buttons. The
 * first button request copies the paints from MessageScreen. Each button is built once, with the
 * UI passed on that first call, and later ui arguments are ignored. Close hands null to the UI's
 * message-screen setter. Accept also sells the selected building for half its gold cost.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastlelib.Rpg;

/**
 * All buttons associated with the messageScreen
 * 
 * @see MessageScreen
 * 
 */
public class ScrollMessageScreenHelper {

	protected static Image scrollImage;
	public static Paint redLeft;
	public static Paint blackLeft;
	protected static Rect scollDialogArea;
	protected static AndroidButton scrollDialogCloseButton;
	protected static AndroidButton scrollDialogAccept;

	/**
	 * @return the scrollImage
	 */
	public static Image getScrollImage() {
		if (scrollImage == null) {
			scrollImage = PauseScreen.image;
		}
		return scrollImage;
	}

	/**
	 * @return the scollDialogArea
	 */
	public static Rect getScrollDialogArea() {
		if (scollDialogArea == null) {
			final int wDiv2 = getScrollImage().getWidthDiv2();
			final int hDiv2 = getScrollImage().getHeightDiv2();
			// Centres the image on the screen. On an 800x480 screen with a 400x300 image, the area
			// is (200, 90, 600, 390).
			scollDialogArea = new Rect(Rpg.getWidthDiv2() - wDiv2, Rpg.getHeightDiv2() - hDiv2, Rpg.getWidthDiv2() + wDiv2, Rpg.getHeightDiv2() + hDiv2);
		}
		return scollDialogArea;
	}

	/**
	 * @return the close button of the scroll dialog
	 */
	public static AndroidButton getScrollDialogCloseButton(final UI ui) {
		getPaints();
		if (scrollDialogCloseButton == null) {
			// A 30 dp wide strip in the dialog's top-right corner, one line of redLeft tall.
			scrollDialogCloseButton = new CloseButton(ui, new Rect((int) (getScrollDialogArea().right - 30 * Rpg.getDp()), getScrollDialogArea().top, getScrollDialogArea().right, (int) (getScrollDialogArea().top + redLeft.getFontSpacing())), "Close", redLeft);
			scrollDialogCloseButton.setName("Close");
		}
		return scrollDialogCloseButton;
	}

	/**
	 * @return the accept button of the scroll dialog
	 */
	public static AndroidButton getScrollDialogAcceptButton(final UI ui) {
		getPaints();
		if (scrollDialogAccept == null) {
			// The Accept button is centred on the screen rather than on the dialog: 60 dp wide and
			// one line of blackLeft tall.
			final int wDiv2 = (int) (30 * Rpg.getDp());
			final int hDiv2 = (int) (blackLeft.getFontSpacing() / 2);
			scrollDialogAccept = new AcceptButton(ui, new Rect(Rpg.getWidthDiv2() - wDiv2, Rpg.getHeightDiv2() - hDiv2, Rpg.getWidthDiv2() + wDiv2, Rpg.getHeightDiv2() + hDiv2), "Accept", blackLeft);
			scrollDialogAccept.setName("Accept");
		}
		return scrollDialogAccept;
	}

	private static void getPaints() {
		// Both paints are copied together, only while redLeft is still null.
		if (redLeft == null) {
			redLeft = MessageScreen.redLeft;
			blackLeft = MessageScreen.blackLeft;
		}
	}

	public static class CloseButton extends AndroidButton {
		private final UI ui;
		public CloseButton(final UI ui, final Rect r, final String msg, final Paint p) {
			super(r, msg, p);
			this.ui = ui;
			setDoubleClick(true);
		}

		@Override
		public boolean checkPress(final int x, final int y) {
			final boolean handled;
			if (super.checkPress(x, y)) {
				// The press counts as handled only if the base class reports a hit inside the
				// button.
				ui.setMsAndAdjustGameState(null);
				handled = true;
			} else {
				handled = false;
			}
			return handled;
		}
	}

	public static class AcceptButton extends AndroidButton {
		private final UI ui;
		public AcceptButton(final UI ui, final Rect r, final String msg, final Paint p) {
			super(r, msg, p);
			this.ui = ui;
			setDoubleClick(true);
		}

		@Override
		public boolean checkPress(final int x, final int y) {
			final boolean handled;
			if (super.checkPress(x, y)) {
				// keep the building before the selection is cleared
				final Building selected = (Building) Rpg.getGame().getLevel().getSelectedBuilding();
				Rpg.getGame().getLevel().setSelectedBuilding(null);
				ui.setMsAndAdjustGameState(null);
				// The refund is truncated to an int. With 100 gold and a gold cost of 75, 100 +
				// 37.5 gives 137.
				Rpg.getGame().getPlayer().getPersonalResources().setGoldAvailable((int) (Rpg.getGame().getPlayer().getPersonalResources().getGoldAvailable() + selected.getCosts().getGoldCost() * .5));
				// This runs after the refund and after the selection has been cleared, using the
				// reference kept above.
				selected.die();
				handled = true;
			} else {
				handled = false;
			}
			return handled;
		}
	}

}
