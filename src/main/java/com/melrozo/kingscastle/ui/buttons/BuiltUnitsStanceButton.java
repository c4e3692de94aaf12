package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.orders.Stance;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.Assets;

/**
 * Switches the stance that units trained by the selected building take when they come out: free
 * to chase what they see, or guarding the deploy location.
 */
public class BuiltUnitsStanceButton extends AndroidButton {

	private static final String FREE = "Units: Free";
	private static final String GUARD = "Units: Guard";

	private static BuiltUnitsStanceButton singularity;
	private static Image freeIcon, guardIcon;

	private Building building;

	private BuiltUnitsStanceButton() {
		super();
		if (freeIcon == null) {
			freeIcon = Assets.loadImage(R.drawable.stance_free);
			guardIcon = Assets.loadImage(R.drawable.stance_guard_location);
		}
		setPaint(Palette.getPaint(Paint.Align.RIGHT, Color.WHITE));
		setVisible(true);
	}

	/**
	 * The one button, now for this building, showing its stance.
	 */
	public static BuiltUnitsStanceButton getInstance(Building b) {
		if (singularity == null) {
			singularity = new BuiltUnitsStanceButton();
		}
		singularity.building = b;
		singularity.showStance();
		return singularity;
	}

	private void showStance() {
		boolean guard = building != null && building.getBuiltUnitsStance() == Stance.GUARD_LOCATION;
		setImage(guard ? guardIcon : freeIcon);
		setMessage(guard ? GUARD : FREE);
	}

	@Override
	public boolean doAction() {
		if (building == null) {
			return false;
		}
		building.setBuiltUnitsStance(building.getBuiltUnitsStance() == Stance.GUARD_LOCATION ? Stance.FREE
				: Stance.GUARD_LOCATION);
		showStance();
		return true;
	}
}
