/*
 * Builds, once when the class is first used, the paints and back button shared by the pause
 * screens. The text size is fitted to a fraction of the pause screen height through darkGray. It
 * is then copied to the other paints so all text matches.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Shared paints and the back button used by the pause screens.
 */
public class PauseScreenUtils {
	public static final Paint lightGray;
	public static final Paint darkGray;
	public static final Paint redCenter;
	public static final AndroidButton backButton;
	
	static{
		darkGray = new Paint(Palette.getPaint(Paint.Align.LEFT, Color.DKGRAY, 1));
		// With an area height of 370, the target text height is about 38.
		float heightOfText = 0.1027027F * PauseScreen.getStaticArea().height();
		Palette.adjustTextSizeSmallest(darkGray, heightOfText);
		float textSize = darkGray.getTextSize();
		lightGray = new Paint(Palette.getPaint(Paint.Align.LEFT, Color.GRAY, 1));
		lightGray.setTextSize(textSize);
		redCenter = new Paint(Palette.getPaint(Paint.Align.CENTER, Color.RED, Rpg.getGame()
				.getTextSize()));
		redCenter.setTextSize(textSize);
		backButton = new AndroidButton() {

			@Override
			public boolean doAction() {
				// Pressing Back returns the pause screen to its normal state.
				PauseScreen.getInstance().resetToNormal();
				return true;
			}
		};
		backButton.setMessage("Back");
		backButton.setPressOn(1);
		backButton.setPaint(redCenter);
		
	}

}
