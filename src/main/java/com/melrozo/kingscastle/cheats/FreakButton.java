/*
 * Toggles a speed cheat once Freak Out is unlocked for the current game; otherwise it opens the
 * unlock dialog. The toggle sets MovingTechnique's x and y speed multipliers to 3, or back to 1.
 * The paint shows the state, light gray for on and dark gray for off. Other code can call
 * disableCheat to reset both multipliers and the singleton's paint.
 */
package com.melrozo.kingscastle.cheats;

import android.graphics.Paint;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.inAppPurchases.CheatCodeDialogBuilder;
import com.melrozo.kingscastle.movingTechnique.MovingTechnique;
import com.melrozo.kingscastle.ui.PauseScreenUtils;
import com.melrozo.kingscastlelib.Rpg;

public class FreakButton extends AndroidButton {

	private static FreakButton		singleton;

	private static Paint	darkGray	= PauseScreenUtils.darkGray;

	private static Paint	lightGray	= PauseScreenUtils.lightGray;

	public FreakButton() {
		setMessage("Freak Out");
		setPaint(darkGray);
		setPressOn(1);
	}

	@Override
	public boolean doAction() {
		if (Rpg.getGame().hasFreakOutUnlockedThisGame()){
			// Any x multiplier other than 1 counts as on, so a press turns it off; only the x
			// value is checked.
			if (MovingTechnique.getSpeedCheatX() != 1.0f)
				disableCheat();
			else{
				MovingTechnique.setSpeedCheatX(3)	;
				MovingTechnique.setSpeedCheatY(3);
				setPaint(lightGray);
			}
		}
		else
			CheatCodeDialogBuilder.showCheatUnlockDialog(Cheats.FREAK_OUT);

		return true;
	}

	public static boolean disableCheat() {
		MovingTechnique.setSpeedCheatX(1);
		MovingTechnique.setSpeedCheatY(1);
		FreakButton.getInstance().setPaint(darkGray);
		return true;
	}
	
	/**
	 * Returns tbf unchanged.
	 */
	public static int tweakThisTheFuckkOut(int tbf){
		return tbf;
	}

	public static FreakButton getInstance() {
		if (singleton == null)
			singleton = new FreakButton();
		return singleton;
	}

}
