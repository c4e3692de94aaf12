/*
 * Builds the pause screen's two text buttons, Main Menu and Tutorial Info, once and then hands
 * back the same list. Both buttons share one paint, and each is centred horizontally on a point
 * derived from the screen size.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Statically constructs and holds the buttons for the pauseScreen UI.
 */
public class PauseScreenButtons
{
	private static ArrayList<AndroidButton> pauseMenuButtons = new ArrayList<AndroidButton>();

	public static ArrayList<AndroidButton> getPauseMenuButtons()
	{
		// The list is filled only while it is empty, so later calls return the same button
		// objects.
		if (pauseMenuButtons.isEmpty())
		{
			int height = Rpg.getHeight();
			int heightDiv8 = height / 8;
			Rect tagArea;
			// For 800x480, heightDiv8 is 60, the start is 400 - 60 = 340, the width is 400 + 60 =
			// 460, and the middle is 340 + 460 / 2 = 570.
			int scollImageStartX = (int) (Rpg.getWidthDiv2() - heightDiv8);
			int scrollImageWidth = (int) (Rpg.getWidthDiv2() + heightDiv8);
			int middleOfScroller = scollImageStartX + scrollImageWidth / 2;

			// add main menu button
			AndroidButton mainMenuButton;
			String message = "Main Menu";
			Paint p = Palette.getPaint(Color.BLACK, Rpg.getTextSize() * 1.5f);
			int textWidthDiv2 = (int) p.measureText(message) / 2;
			int fontSpacingDiv2 = (int) p.getFontSpacing() / 2;
			// The rectangle is centred on the origin so that the offset below places its centre on
			// the target point.
			tagArea = new Rect(-textWidthDiv2, -fontSpacingDiv2, textWidthDiv2, fontSpacingDiv2);
			// Main Menu sits two font spacings above the bottom edge, and Tutorial Info sits one
			// spacing higher, at three.
			tagArea.offset(middleOfScroller, (int) (height - p.getFontSpacing() * 2));
			mainMenuButton = new GoToMainMenuButton(tagArea, p, message);
			mainMenuButton.setVisible(true);
			pauseMenuButtons.add(mainMenuButton);

			// add Tutorial Info button
			AndroidButton tutorialButton;

			// The same paint is reused, so both buttons share one text size; only the width is
			// measured again for the new text.
			message = "Tutorial Info";
			textWidthDiv2 = (int) p.measureText(message) / 2;
			tagArea = new Rect(-textWidthDiv2, -fontSpacingDiv2, textWidthDiv2, fontSpacingDiv2);
			tagArea.offset(middleOfScroller, (int) (height - p.getFontSpacing() * 3));
			tutorialButton = new TutorialScreenButton(tagArea, p, message);
			tutorialButton.setVisible(true);
			pauseMenuButtons.add(tutorialButton);
		}
		return pauseMenuButtons;
	}

}
