/*
 * Button that opens the in-app purchase screen and passes along the screen it was pressed from;
 * the shared instance sits 5dp from the top-left corner, and getInstance points it at the current
 * screen.
 */
package com.melrozo.kingscastle.newGameCreation;

import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.inAppPurchases.InAppPurchaseScreen;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class UpgradesButton extends AndroidButton {
	private static UpgradesButton singularity;
	private static Image buttonImage = Assets.loadImage(R.drawable.upgrades_button);
	private static Rect staticArea = new Rect(0, 0,
				UpgradesButton.buttonImage.getWidth(), UpgradesButton.buttonImage.getHeight());
	
	private Screen prevScreen;
	
	public UpgradesButton(Screen prevScreen) {
		this.prevScreen = prevScreen;
		
		// The dp scale times five, truncated to whole pixels, is used as both the left and the top
		// offset.
		int fiveDp = (int) (5.0f * Rpg.getDp());
		
		Rect area = new Rect(UpgradesButton.staticArea);
		area.offsetTo
		(
			fiveDp, // left
			fiveDp  // top
		);
		setArea(area);
		
		setImage(UpgradesButton.buttonImage);
		setVisible(true);
	}
	
	// constructor for anchored buttons
	public UpgradesButton(Screen prevScreen, Rect area) {
		this.prevScreen = prevScreen;
		// Uses the caller's area unchanged instead of the top-left placement.
		setArea(area);
	}
	
	/**
	 * Only the first call fixes the position; later calls just replace prevScreen.
	 */
	public static UpgradesButton getInstance(Screen prevScreen) {
		if (singularity == null) {
			singularity = new UpgradesButton(prevScreen);
		} else {
			singularity.prevScreen = prevScreen;
		}
		
		return singularity;
	}
	
	@Override
	public boolean doAction() {
		// The purchase screen receives prevScreen from its getInstance call.
		Screen upgrades = InAppPurchaseScreen.getInstance(prevScreen);
		Rpg.getGame().setScreen(upgrades);
		return true;
	}
}
