/*
 * Toggles instant build mode once it is unlocked for the current game; otherwise it opens the
 * unlock dialog. The flag lives here and is copied into BuildQueue and PendingBuilding on each
 * change. The three stay in step as long as changes go through doAction or disableCheat. The paint
 * turns light gray while the mode is on.
 */
package com.melrozo.kingscastle.cheats;

import android.graphics.Paint;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.inAppPurchases.CheatCodeDialogBuilder;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.queueables.BuildQueue;
import com.melrozo.kingscastle.ui.PauseScreenUtils;
import com.melrozo.kingscastlelib.Rpg;

public class InstantBuildButton extends AndroidButton {
	private static InstantBuildButton singleton;
	private static boolean cheatEnabled = false;	
	private static Paint	darkGray	= PauseScreenUtils.darkGray;
	private static Paint	lightGray	= PauseScreenUtils.lightGray;

	public InstantBuildButton() {
		setMessage("Instant Build");
		setPaint(darkGray);
		setPressOn(1);
	}

	@Override
	public boolean doAction() {
		if (Rpg.getGame().hasInstantBuildUnlockedThisGame()){
			cheatEnabled = !cheatEnabled;
			// Both classes must get the new value; setting only one would leave them disagreeing
			// about the mode.
			BuildQueue.setInstantBuildMode(cheatEnabled);
			PendingBuilding.setInstantBuildModeIsOn(cheatEnabled);
			if (cheatEnabled)
				setPaint(lightGray);
			else
				setPaint(darkGray);
		}
		else
			CheatCodeDialogBuilder.showCheatUnlockDialog(Cheats.INSTANT_BUILD);

		return true;
	}

	/**
	 * Forces the mode off from outside. It repaints only the singleton, so a separately
	 * constructed button keeps its own paint.
	 */
	public static boolean disableCheat() {
		cheatEnabled = false;
		BuildQueue.setInstantBuildMode(cheatEnabled);
		PendingBuilding.setInstantBuildModeIsOn(cheatEnabled);
		InstantBuildButton.getInstance().setPaint(darkGray);
		return true;
	}

	public static InstantBuildButton getInstance() {
		if (singleton == null)
			singleton = new InstantBuildButton();
		return singleton;
	}
	
	public static boolean isCheatEnabled(){
		return cheatEnabled;
	}
}
