package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.ui.DestroyBuildingScreen;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Asks whether to destroy the selected building, and destroys it if the player accepts.
 */
public class DestroyBuildingButton extends AndroidButton {

	private static DestroyBuildingButton singularity;
	private static Image buttonIcon;

	private Building building;

	private DestroyBuildingButton() {
		super();
		if (buttonIcon == null) {
			buttonIcon = Assets.loadImage(R.drawable.destroy_icon);
		}
		setImage(buttonIcon);
		setMessage("Destroy");
		setPaint(Palette.getPaint(Paint.Align.RIGHT, Color.WHITE));
		setVisible(true);
	}

	/**
	 * The one button, now for this building.
	 */
	public static DestroyBuildingButton getInstance(Building b) {
		if (singularity == null) {
			singularity = new DestroyBuildingButton();
		}
		singularity.building = b;
		return singularity;
	}

	@Override
	public boolean doAction() {
		if (building == null || building.isDead()) {
			return false;
		}
		// The game waits while the question is open, so the screen takes every touch.
		DestroyBuildingScreen screen = new DestroyBuildingScreen(building);
		screen.setPauseGame(true);
		Rpg.getGame().getUI().setMsAndAdjustGameState(screen);
		return true;
	}
}
