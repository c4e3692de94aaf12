/*
 * A single button placed left of centre at three-quarters height, mirroring the continue button,
 * whose action asks the game to start a new game. Only the icon and paint from the first
 * getInstance call are used.
 */
package com.melrozo.kingscastle.mainMenu;

import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastlelib.Rpg;

public class StartNewGameButton extends AndroidButton{

	private static StartNewGameButton singularity;
	
	private StartNewGameButton(Image buttonIcon, Paint buttonPaint) {
		int threeQuartersheight = (3* Rpg.getHeight()) / 4;
		// The right edge is 10*dp left of Rpg.getWidthDiv2, and the left edge is one icon width
		// further left, e.g. 200 less for a 200-wide icon.
		int right = (int) ((Rpg.getWidthDiv2()) - (10* dp));
		int left = right - buttonIcon.getWidth();
		setArea(new Rect(left, (threeQuartersheight - buttonIcon.getHeightDiv2()), right, threeQuartersheight + buttonIcon.getHeightDiv2()));
		setPaint(buttonPaint);
		setImage(buttonIcon);
		setVisible(true);
	}
	
	public static StartNewGameButton getInstance(Image buttonIcon, Paint buttonPaint){
		if (singularity == null) singularity = new StartNewGameButton(buttonIcon, buttonPaint);
		return singularity;
	}

	@Override
	public boolean doAction() {
		Rpg.getGame().startNewGame();
		return true;
	}

}
