/*
 * Singleton confirm button pinned to the bottom-right corner. Pressing it tries each pending
 * placement in turn: the building from BuildingBuilder, the walls from WallPlacer and the resource
 * from ResourcePlacer.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.ResourcePlacer;
import com.melrozo.kingscastle.ui.WallPlacer;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class BuildButton extends AndroidButton {

	private static Image buttonIcon;
	private static BuildButton singularity;
	
	private BuildButton() {
		super();
		if(buttonIcon==null){
			buttonIcon = Assets.loadImage(R.drawable.build_button);
		}
		this.setImage(buttonIcon);
		this.setVisible(true);
		// The area hugs the corner and is sized from the icon: on an 800x480 screen with a 100x80
		// icon it spans (700,400) to (800,480).
		this.setArea(new Rect(Rpg.getWidth() - buttonIcon.getWidth(), Rpg.getHeight() - buttonIcon.getHeight(), Rpg.getWidth(), Rpg.getHeight()));
		// press on touch up
		this.setPressOn(1);
		Paint whiteCenter=new Paint();
		whiteCenter.setAntiAlias(true);
		whiteCenter.setColor(Color.WHITE);
		this.setPaint(whiteCenter);
	}

	public static BuildButton getInstance(){
		if(BuildButton.singularity==null){
			BuildButton.singularity=new BuildButton();
		}
		return BuildButton.singularity;
	}

	/**
	 * Builds the pending buildings and walls and resources.
	 * @return true if you built something.
	 */
	@Override
	public boolean doAction() {
		boolean somethingHappened=false;
		// The |= operator does not short-circuit, so all three builders run even after one has
		// built something; the result is true if any of them did.
		somethingHappened|=BuildingBuilder.getInstance().buildPendingBuilding();
		somethingHappened|=WallPlacer.getInstance().buildWalls();
		somethingHappened|=ResourcePlacer.getInstance().buildPendingResource();
		return somethingHappened;
	}

	@Override
	public boolean analyzeTouchEvent(Input.TouchEvent e) {
		boolean acted = true;
		// Any touch inside the area returns true even when it is not a press; only touches outside
		// the area return false.
		if(checkToSeeIfTouched(e,true)){
			if (checkPress(e)) {
				doAction();
			}
		}else{
			acted=false;
		}
		return acted;
	}
}
