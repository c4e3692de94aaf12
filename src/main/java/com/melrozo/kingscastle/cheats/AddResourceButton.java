/*
 * A pause-screen button labelled "Add Resources" whose press only opens the cheat-unlock dialog
 * for Cheats.ADD_RESOURCES_BUTTON. getInstance lazily builds one shared copy, and its text size
 * comes from the pause screen's area.
 */
package com.melrozo.kingscastle.cheats;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.inAppPurchases.CheatCodeDialogBuilder;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.PauseScreen;

public class AddResourceButton extends AndroidButton {
	private static AddResourceButton singleton;

	public AddResourceButton() {
		setMessage("Add Resources");
		Paint textPaint = new Paint(Palette.getPaint(Paint.Align.LEFT, Color.GRAY, 1.0f));
		// Text height is about 10.27% of the pause screen height, e.g. 370 px gives roughly 38 px.
		float textHeight = PauseScreen.getStaticArea().height() * .1027027f;
		Palette.adjustTextSizeSmallest(textPaint, textHeight);
		setPaint(textPaint);
		setPressOn(1);
	}

	@Override
	public boolean doAction() {
		CheatCodeDialogBuilder.showCheatUnlockDialog(Cheats.ADD_RESOURCES_BUTTON);
		return false;
	}

	public static AddResourceButton getInstance() {
		if (singleton == null)
			singleton = new AddResourceButton();
		return singleton;
	}
}
