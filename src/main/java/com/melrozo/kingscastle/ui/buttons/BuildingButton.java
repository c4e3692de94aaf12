package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * A building in the build menu: touching it shows what it costs, pressing it starts placing a new
 * building of its kind on the map.
 */
public class BuildingButton extends AndroidButton {

	/**
	 * Shows the icon, name and cost.
	 */
	private Building building;

	/**
	 * The kind a press builds.
	 */
	private Buildings assocBuilding;

	public BuildingButton() {
		super();
		setPaint(Palette.getPaint(Paint.Align.RIGHT, Color.WHITE));
		setVisible(true);
	}

	@Override
	public boolean doInitialTouchDownAction(Input.TouchEvent e) {
		if (building != null) {
			CostDisplay.getInstance().setCostToDisplay(building.getCosts(), e.y);
		}
		return true;
	}

	@Override
	public boolean doDraggedOffButtonAction(Input.TouchEvent e) {
		CostDisplay.getInstance().setCostToDisplay(null);
		return true;
	}

	/**
	 * A new building of the kind, of the player's team, becomes the one being placed.
	 */
	@Override
	public boolean doAction() {
		Building b = Building.newInstance(assocBuilding);
		if (b == null) {
			return false;
		}
		b.setTeam(KingsCastle.player.getTeamName());
		BuildingBuilder.getInstance().setPendingBuilding(b);
		return true;
	}

	public Building getBuilding() {
		return building;
	}

	/**
	 * Takes the building's icon and name.
	 */
	public void setBuilding(Building building) {
		this.building = building;
		if (building != null) {
			setImage(building.getIconImage());
			setMessage(building.getName());
		}
	}

	public void setAssocBuilding(Buildings assocBuilding) {
		this.assocBuilding = assocBuilding;
	}
}
