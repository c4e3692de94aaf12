package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.ResourcePlacer;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.UnitOptions;
import com.melrozo.kingscastle.ui.WallPlacer;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Bottom left button that stops placing buildings, walls or resources and closes their menu.
 */
public class CancelButton extends AndroidButton {

	private static Image buttonIcon;
	private static CancelButton singularity;

	private CancelButton() {
		super();
		if (buttonIcon == null) {
			buttonIcon = Assets.loadImage(R.drawable.cancel_button);
		}
		setImage(buttonIcon);
		setVisible(true);
		// Fills the bottom left corner at the icon's size.
		setArea(new Rect(0, Rpg.getHeight() - buttonIcon.getHeight(), buttonIcon.getWidth(), Rpg.getHeight()));
		// press on touch up
		setPressOn(1);
		Paint whiteCenter = new Paint();
		whiteCenter.setAntiAlias(true);
		whiteCenter.setColor(Color.WHITE);
		setPaint(whiteCenter);
	}

	public static CancelButton getInstance() {
		if (singularity == null) {
			singularity = new CancelButton();
		}
		return singularity;
	}

	/**
	 * Every placer stops, the cost goes away, and the right side goes back to the selected units'
	 * options, or to nothing.
	 */
	@Override
	public boolean doAction() {
		BuildingBuilder.getInstance().cancel();
		WallPlacer.getInstance().cancel();
		ResourcePlacer.getInstance().cancel();
		CostDisplay.getInstance().setCostToDisplay(null);

		UI ui = UI.getInstance();
		ui.setBottomLeftButton(null);
		ui.setRightScroller(null);
		if (KingsCastle.level != null && KingsCastle.level.somethingIsSelected()) {
			ui.setBottomRightButton(null);
			if (KingsCastle.level.getSelectedBuilding() == null) {
				UnitOptions.getInstance().showScroller();
			}
		} else {
			ui.setBottomRightButton(TroopSelectorButton.getInstance());
		}
		return true;
	}

	@Override
	public boolean analyzeTouchEvent(Input.TouchEvent e) {
		// Touches on the button are always used; false only when the touch misses it.
		boolean acted = true;
		if (checkToSeeIfTouched(e, true)) {
			if (checkPress(e)) {
				acted = doAction();
			}
		} else {
			acted = false;
		}
		return acted;
	}
}
