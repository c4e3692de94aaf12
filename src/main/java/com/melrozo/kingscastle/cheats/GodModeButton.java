/*
 * Holds a static God Mode flag that each press flips once the cheat is unlocked for this game;
 * other code reads it through isCheatEnabled. The paint follows the flag, and disableCheat clears
 * the flag and repaints the singleton dark gray.
 */
package com.melrozo.kingscastle.cheats;

import android.graphics.Paint;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.ui.PauseScreenUtils;
import com.melrozo.kingscastlelib.Rpg;

public class GodModeButton extends AndroidButton {
	private static GodModeButton singleton;
	/**
	 * Static, so every instance shares it and it stays set until another press or disableCheat.
	 */
	private static boolean cheatEnabled = false;	
	private static Paint	darkGray	= PauseScreenUtils.darkGray;
	private static Paint	lightGray	= PauseScreenUtils.lightGray;

	public GodModeButton() {
		setMessage("God Mode");
		setPaint(darkGray);
		setPressOn(1);
	}

	@Override
	public boolean doAction() {
		// When God Mode is not unlocked, a press changes nothing and shows no dialog.
		if (Rpg.getGame().hasGodModeUnlockedThisGame()){
			cheatEnabled = !cheatEnabled;
			if (cheatEnabled)
				setPaint(lightGray);
			else
				setPaint(darkGray);
		}

		return true;
	}

	public static boolean disableCheat() {
		cheatEnabled = false;
		GodModeButton.getInstance().setPaint(darkGray);
		return true;
	}

	public static GodModeButton getInstance() {
		if (singleton == null)
			singleton = new GodModeButton();
		return singleton;
	}
	
	public static boolean isCheatEnabled(){
		return cheatEnabled;
	}
}
