/*
 * Shows a confirmation dialog for destroying one building: the text "Destroy <building>?" at the
 * screen centre, an Accept button below it and the inherited Close button. Accept kills the
 * building, clears the active message screen through the UI, clears the level selection and hides
 * itself.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastlelib.Rpg;

public class DestroyBuildingScreen extends MessageScreen {
    
	/**
	 * This box is 100dp wide and 50dp tall, and its top edge sits 50dp below the screen centre.
	 * With dp 2 and a centre of (400,240), it spans left 300, top 340, right 500, bottom 440.
	 */
	private final Rect area2 = new Rect(Rpg.getWidthDiv2() - (int)(50*Rpg.getDp()),Rpg.getHeightDiv2() + (int)(50*Rpg.getDp()),Rpg.getWidthDiv2() + (int)(50*Rpg.getDp()),Rpg.getHeightDiv2() + (int)(100*Rpg.getDp()) );
	private String msg = "Destroy ";
	private Building selectedBuilding;
	private AndroidButton acceptButton;
	
	public DestroyBuildingScreen(Building toBeDestroyed) {
		super(ScrollMessageScreenHelper.getScrollDialogArea(), ScrollMessageScreenHelper.getScrollImage());
		selectedBuilding = toBeDestroyed;
		msg += selectedBuilding.toString() + "?";
        // Makes sure the shared paints exist before the Accept button uses blackCenterBig. Only
        // paints that are still null get created.
        definePaints();
        // The Close button is added before Accept, so the loop in analyseTouchEvent checks it
        // first.
        addCloseButton();
        acceptButton = new AndroidButton(area2,"Accept",blackCenterBig){

			@Override
			public boolean checkPress(int x, int y) {
				boolean r = false;
				if(visible && area.contains(x, y))
				{
					// The building dies first, then the dialog is dismissed, then the selection is
					// cleared, so nothing stays selected after it is gone.
					DestroyBuildingScreen.this.selectedBuilding.die();
					Rpg.getGame().getUI().setMsAndAdjustGameState(null);
					Rpg.getGame().getLevel().clearSelected();
					setVisible(false);
					r = true;
				}
				return r;
			}

			@Override
			public void paint(Graphics g) {
				g.drawString(message, area.centerX(), area.centerY(), paint);
			}        	
        };
        acceptButton.setVisible(true);
        add(acceptButton);
	}

	@Override
	public void paint(Graphics g) {
		super.paint(g);
		g.drawString(msg, Rpg.getWidthDiv2(), Rpg.getHeightDiv2(), blackCenterBig);
		
	}

	@Override
	public String toString() {
		return "Destroy Building Screen";
	}

	@Override
	public boolean analyseTouchEvent(Input.TouchEvent event) {
		boolean r;
		for(AndroidButton b : buttons) {
			if( b.checkPress(event.x,event.y) ){
				r = true;
				return r;
			}
		}
		r = false;
		return r;
	}
		
}
