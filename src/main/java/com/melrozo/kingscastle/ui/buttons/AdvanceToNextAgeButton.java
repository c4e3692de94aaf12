/*
 * Single button for advancing the selected town center to the next age. Touching down shows the
 * advancement cost near the touch, and dragging off hides it. The action attempts the advance and,
 * on success, resets and reshows the building options scroller.
 */
package com.melrozo.kingscastle.ui.buttons;

import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.teams.HumanPlayerInfo;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class AdvanceToNextAgeButton extends AndroidButton {

	private static AdvanceToNextAgeButton	singularity;
	private static Image					buttonIcon;
	
	private AdvanceToNextAgeButton(
	) {
		super();
		if(buttonIcon==null){
			// The icon loads once into the static field and is reused by any later instance.
			buttonIcon = Assets.loadImage(R.drawable.advance_to_next_age);
		}
		this.setImage(buttonIcon);
		this.setVisible(true);
	}

	/**
	 * @return The singular instance this class.
	 */
	public static AdvanceToNextAgeButton getInstance() {
		if (singularity == null) {
			singularity = new AdvanceToNextAgeButton();
		}
		return singularity;
	}
	
	@Override
	public boolean doInitialTouchDownAction(Input.TouchEvent e) {
		// The cost panel is placed at the touch's y position.
		CostDisplay.getInstance().setCostToDisplay(HumanPlayerInfo.getCostToAdvanceToNextAge(),e.y);
		return true;
	}
	
	/**
	 * Hides the cost display when the touch leaves the button.
	 */
	@Override
	public boolean doDraggedOffButtonAction(Input.TouchEvent e){
		CostDisplay.getInstance().setCostToDisplay(null);
		return true;
	}

	/**
	 * Advances the selected town center to the next age if the player can afford it.
	 */
	@Override
	public boolean doAction() {
		Level level=KingsCastle.level;
		Building b=(Building)level.getSelectedBuilding();
		// Only a selected TownCenter can advance; with no selection or a different building,
		// nothing happens and false is returned.
		if(b!=null && (b instanceof TownCenter)){
			boolean suc=KingsCastle.player.attemptAgeAdvancement((TownCenter)b);
			if(suc){
				// On success the cost panel and right scroller are cleared, and the building
				// options scroller is reset and shown again.
				CostDisplay.getInstance().setCostToDisplay(null);
				UI.getInstance().setRightScroller(null);
				BuildingOptions.getInstance().resetScroller();
				BuildingOptions.getInstance().showBuildingOptionsScroller();
				return true;
			}else{
				InfoMessage.getInstance().setMessage("Sorry, you cannot afford this.", 2000);
			}
		}
		return false;
	}
	
}
