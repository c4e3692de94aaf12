/*
 * A single shared close button, drawn at the top right corner of the selected-object panel, that
 * clears the current selection when tapped. getInstance creates it lazily, and its constructor
 * takes its position from SelectedUI2's bounds at that moment. A tap counts only when the touch
 * goes down and comes up close together inside the button area. The tap then calls clearSelection,
 * which resets the level's selection and every selection-related UI helper.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastle.ui.PlayerOptions;
import com.melrozo.kingscastle.ui.QueueDisplay;
import com.melrozo.kingscastle.ui.SelectedBuildingUI;
import com.melrozo.kingscastle.ui.SelectedResourceUI;
import com.melrozo.kingscastle.ui.SelectedUI2;
import com.melrozo.kingscastle.ui.SelectedUnitUI;
import com.melrozo.kingscastle.ui.TroopDeployLocPlacer;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.UnitOrders;
import com.melrozo.kingscastle.ui.WallPlacer;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class UnselectButton extends AndroidButton {
	private static final String TAG = "UnselectButton";
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static UnselectButton singularity;

    public static UnselectButton getInstance() {
        if(singularity == null){
            singularity = new UnselectButton();
        }
        return singularity;
    }

    private static Image buttonIcon;
    private final Vector downAt = new Vector();
    private final Vector imageTopLeft = new Vector();

    private UnselectButton(){
    		super();
        if(buttonIcon == null){
            buttonIcon = Assets.loadImage(R.drawable.x);
        }

        // place the button at the top right corner of the selected UI
        int right = (int)SelectedUI2.getRight() + buttonIcon.getWidth()/6;
        int top = (int)SelectedUI2.getTop() - buttonIcon.getHeight()/6;
        imageTopLeft.x = right - buttonIcon.getWidth();
        imageTopLeft.y = top;
        setArea(new Rect((int)(SelectedUI2.getRight() - buttonIcon.getWidth()*1.5f), top, right, (int)(top + buttonIcon.getHeight()*1.5f)));

    	setImage(buttonIcon);
        setPressOn(1);
    }

    /**
     * Puts the UI back in its idle layout, with no top-right or bottom-left button and the troop
     * selector at bottom right. It also cancels any building, wall, order or flag placement and
     * empties every selection display. It always returns true.
     */
    public boolean clearSelection(){
    	KingsCastle.level.clearSelected();
		UI ui = UI.getInstance();
		ui.setTopRightButton(null);
		ui.setBottomLeftButton(null);
		ui.setBottomRightButton(TroopSelectorButton.getInstance());
        PlayerOptions.getInstance().showScroller();
		ui.setRightScroller(null);
		BuildingBuilder.getInstance().cancel();
		CostDisplay.getInstance().setCostToDisplay(null);
		UnitOrders.getInstance().cancel();
		QueueDisplay.displayQueue(null);
		SelectedBuildingUI.setSelectedBuilding(null);
		SelectedUnitUI.setSelectedUnit(null);
		SelectedResourceUI.setSelectedResource(null);
        SelectedUI2.clearSelections();
		TroopDeployLocPlacer.setStateToPlacingFlag(null);
		WallPlacer.getInstance().cancel();
		return true;
    }

    @Override
    public boolean doAction() {
        clearSelection();
        InfoMessage.getInstance().setMessage("Cleared selection", 2000);
        return true;
    }

	@Override
	public void paint(Graphics g) {
		g.drawImage(buttonIcon, imageTopLeft.x, imageTopLeft.y, paint);
	}

	@Override
	public boolean analyzeTouchEvent(Input.TouchEvent e){
		// a touch down followed by an up too far from the down point will not activate the button,
		// even if the up is inside the button area
		if (e.type == 0 ) // touch down
			downAt.set(e.x, e.y);
		else{
			// Comparing squared distance against a squared 15dp threshold avoids a square root.
			// Event types other than 0 and 1 are ignored and return false.
			if (e.type == 1 && downAt.distanceSquared(e.x, e.y) < Rpg.fifteenDpSquared){ // touch up
				if (checkPress(e)){
					return doAction();
				}
			}
		}
		return false;
	}

	@Override
	public void setVisible(boolean b) {
		// The button can only be shown, never hidden; passing false throws.
		if (!b)
			throw new IllegalArgumentException();
		super.setVisible(b);

	}
}
