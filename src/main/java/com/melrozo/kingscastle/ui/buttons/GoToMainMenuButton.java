/*
 * Leaves the running level for the main menu. It shows the loading screen, autosaves the level if
 * the last save is more than five seconds old, clears the UI's current screen, then switches to
 * the main menu. It can be built with a caller-given area and paint, or with no arguments, in
 * which case it sizes and places itself.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class GoToMainMenuButton extends AndroidButton
{
	public GoToMainMenuButton(Rect area, Paint paint, String message)
	{
		setPaint(paint);
		setArea(area);
		setMessage(message);
	}

	public GoToMainMenuButton()
	{
		String message = "Go To Main Menu";
		// The text starts at 1.5 times the standard size and shrinks by 2 until it fits half the
		// screen width minus an eighth of the height. For example, 800x480 gives a limit of 400 -
		// 60 = 340 pixels.
		Paint p = Palette.getPaint(Color.BLACK, Rpg.getTextSize() * 1.5f);
		int widthDiv2MinusHeightDiv8 = Rpg.getWidthDiv2() - Rpg.getHeight() / 8;
		while (p.measureText(message) > widthDiv2MinusHeightDiv8)
		{
			p.setTextSize(p.getTextSize() - 2);
		}
		int buttonWidthDiv2 = (int) (p.measureText(message) / 2f);
		// The button is centred at three quarters of the screen width, with its top at three
		// quarters of the height; for 800x480 that is x 600 and top 360.
		int top = Rpg.getHeight() * 3 / 4;
		int center = Rpg.getWidth() * 3 / 4;
		Rect area = new Rect(center - buttonWidthDiv2, top, center + buttonWidthDiv2, (int) (top + p.getFontSpacing()));

		setPaint(p);
		setArea(area);
		setMessage(message);
		setVisible(true);
	}

	@Override
	public boolean doAction()
	{
		Rpg.getGame().changeLoadingState(KingsCastle.GameState.LoadingScreen);
		// save level if not recently saved
		Level level = KingsCastle.level;
		// The autosave happens only when more than 5000 ms have passed since the last save, and it
		// is written under the level's saved name plus the autosave tag.
		if (level.getLastSavedAt() + 5000 < System.currentTimeMillis())
		{
			Rpg.getGame().saveThisLevel(level, level.getSavedGameName() + Level.autoSaveTag);
		}
		// change UI
		UI.getInstance().setMsAndAdjustGameState(null);

		Rpg.getGame().switchToMainMenu();
		return true;
	}

	/**
	 * @return the singleton
	 */
	public static GoToMainMenuButton getInstance()
	{
		if (singleton == null)
		{
			singleton = new GoToMainMenuButton();
		}
		return singleton;
	}

	private static GoToMainMenuButton singleton;

}
