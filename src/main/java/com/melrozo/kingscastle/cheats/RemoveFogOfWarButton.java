/*
 * Toggles Settings.showFogOfWar once Remove Fog of War is unlocked for the current game; otherwise
 * it opens the unlock dialog. Turning fog off also asks the pause screen to redraw its minimap and
 * paints the button light gray. disableCheat turns fog back on and restores the singleton's dark
 * gray paint.
 */
package com.melrozo.kingscastle.cheats;

import android.graphics.Paint;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.inAppPurchases.CheatCodeDialogBuilder;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.PauseScreenUtils;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

public class RemoveFogOfWarButton extends AndroidButton {
	private static RemoveFogOfWarButton singleton;
	private static Paint	darkGray	= PauseScreenUtils.darkGray;
	private static Paint	lightGray	= PauseScreenUtils.lightGray;

	public RemoveFogOfWarButton() {
		setMessage("Remove Fog Of War");
		setPaint(darkGray);
		setArea(area);
		setPressOn(1);
	}

	@Override
	public boolean doAction() {
		if (Rpg.getGame().hasRemoveFogOfWarUnlockedThisGame()){
			Settings.showFogOfWar = !Settings.showFogOfWar;
			// Only the fog-off path refreshes the minimap; turning fog back on leaves the minimap
			// as it was.
			if (!Settings.showFogOfWar){
				//change the color
				PauseScreen.getInstance().updateMiniMap();
				setPaint(lightGray);
			}
			else
				setPaint(darkGray);
		}
		else
			CheatCodeDialogBuilder.showCheatUnlockDialog(Cheats.REMOVE_FOG_OF_WAR);

		// Returns false, while the other toggle buttons return true. What the return value
		// controls is decided by AndroidButton.
		return false;
	}

	public static RemoveFogOfWarButton getInstance() {
		if (singleton == null)
			singleton = new RemoveFogOfWarButton();
		return singleton;
	}
	
	public static void disableCheat(){
		Settings.showFogOfWar = true;
		RemoveFogOfWarButton.getInstance().setPaint(darkGray);
	}
}
