/*
 * Runs a two-press deploy with TroopPlacer. When nothing is pending, a press moves the player's
 * limbo troops into the placer and empties limbo. When troops are pending, a press asks the placer
 * to add them to the level, and if it fails the player is told to tap a spot first. Each outcome
 * posts a message through InfoMessage.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.TroopPlacer;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

/**
 * Puts the player's waiting troops (the limbo list) back on the map: the first press picks them
 * up, a tap on the map outlines where they go, and the next press places them there.
 */
public class DeployASquadButton extends AndroidButton {

	private static DeployASquadButton singularity;
	private static Image buttonIcon;

	private DeployASquadButton() {
		super();
		// The icon is loaded once into a static field and shared.
		if (buttonIcon == null) {
			buttonIcon = Assets.loadImage(R.drawable.dest_flag);
		}
		setImage(buttonIcon);
		setMessage("Deploy");
		setPaint(Palette.getPaint(Paint.Align.RIGHT, Color.WHITE));
		setVisible(true);
	}

	public static DeployASquadButton getInstance() {
		if (singularity == null) {
			singularity = new DeployASquadButton();
		}
		return singularity;
	}

	@Override
	public boolean doAction() {
		TroopPlacer placer = TroopPlacer.getInstance();
		// Pending troops mean the first press has already happened, so this press tries to place
		// them.
		if (placer.isThereAnyPendingTroops()) {
			if (placer.addTroopsToLevel()) {
				return true;
			}
			// This button leaves the troops pending, so a later press can try again after a tap.
			InfoMessage.getInstance().setMessage("Tap where the troops should go.", 2000);
			return false;
		}
		ArrayList<LivingThing> limbo = KingsCastle.player.getLimboList();
		if (limbo.isEmpty()) {
			InfoMessage.getInstance().setMessage("There are no troops to deploy.", 2000);
			return false;
		}
		// The placer gets a copy, so clearing limbo does not empty it; the next press takes the
		// pending branch.
		placer.setPendingTroops(new ArrayList<LivingThing>(limbo));
		limbo.clear();
		InfoMessage.getInstance().setMessage("Tap where the troops should go, then press Deploy.", 3000);
		return true;
	}
}
