package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

/**
 * Lets out every troop garrisoned in the selected building.
 */
public class DeployGarrisonButton extends AndroidButton {

	private static DeployGarrisonButton singularity;
	private static Image buttonIcon;

	private Garrison garrison;

	private DeployGarrisonButton() {
		super();
		if (buttonIcon == null) {
			buttonIcon = Assets.loadImage(R.drawable.ungarrison_image);
		}
		setImage(buttonIcon);
		setMessage("Ungarrison");
		setPaint(Palette.getPaint(Paint.Align.RIGHT, Color.WHITE));
		setVisible(true);
	}

	/**
	 * The one button, now for this garrison.
	 */
	public static DeployGarrisonButton getInstance(Garrison g) {
		if (singularity == null) {
			singularity = new DeployGarrisonButton();
		}
		singularity.garrison = g;
		return singularity;
	}

	/**
	 * Lets the troops out and shows the building's options again, now without this button.
	 */
	@Override
	public boolean doAction() {
		if (garrison == null) {
			return false;
		}
		cleanOutGarrison(garrison);
		BuildingOptions.getInstance().showBuildingOptionsScroller();
		return true;
	}

	/**
	 * Every troop leaves the garrison and shows again, standing next to the building; while the
	 * building stands they then walk to its deploy location.
	 */
	public static void cleanOutGarrison(Garrison g) {
		if (g == null) {
			return;
		}
		ArrayList<Garrisonable> troops = g.getGarrisonedTroops();
		if (troops == null || troops.isEmpty()) {
			return;
		}
		ArrayList<Garrisonable> leaving = new ArrayList<Garrisonable>(troops);
		troops.clear();
		Vector deployLoc = g.getDeployLoc();
		for (Garrisonable troop : leaving) {
			troop.setGarrisoned(false);
			troop.setGarrisonBuilding(null);
			if (troop instanceof LivingThing) {
				LivingThing lt = (LivingThing) troop;
				Vector outside = GridUtil.getWalkableLocNextToThis(deployLoc != null ? deployLoc : lt.loc, g.getArea());
				if (outside != null) {
					lt.setLoc(outside);
					lt.updateArea();
				}
				if (!g.isDead() && deployLoc != null) {
					lt.walkTo(new Vector(deployLoc));
				}
			}
		}
	}
}
