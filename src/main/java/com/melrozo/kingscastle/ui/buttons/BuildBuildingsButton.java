/*
 * Singleton button that opens the building picker. Its action shows BuildingBuilder's scroller for
 * the player's getAbs() value, puts the cancel button at bottom left and empties the bottom-right
 * slot.
 */
package com.melrozo.kingscastle.ui.buttons;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * Button that opens the building choices.
 */
public class BuildBuildingsButton extends AndroidButton {

	private static Image buttonIcon;

	private static final String TAG="BuildBuildingsButton";
	private static BuildBuildingsButton singularity;

	private BuildBuildingsButton() {
		super();
		if (buttonIcon == null) {
			// Loaded only once; the image is shared through the static field.
			buttonIcon = Assets.loadImage(R.drawable.build_button);
		}
		this.setMessage("Buildings");
		this.setImage(buttonIcon);
		this.setVisible(true);
	}

	/**
	 * @return The singular instance this class.
	 */
	public static BuildBuildingsButton getInstance() {
		if (singularity == null) {
			singularity = new BuildBuildingsButton();
		}
		return singularity;
	}

	/**
	 * Shows the building scroller and the cancel button.
	 */
	@Override
	public boolean doAction(){
		BuildingBuilder.getInstance().showScroller(KingsCastle.player.getAbs());
		UI.getInstance().setBottomLeftButton(CancelButton.getInstance());
		// Leaves the bottom-right slot empty while the picker is open, so cancel is the only
		// corner button.
		UI.getInstance().setBottomRightButton(null);
		return true;
	}
}
