/*
 * A single shared instance builds the two right-side scrollers for whichever building the level
 * has selected: one holds the building's option buttons and the other holds its unit purchase
 * buttons. Each show method reads the selected building from the level, rebuilds the matching
 * button list and, only if a building is selected, hands that scroller to the UI's right scroller
 * slot. Touch, paint and pointer-left events are passed on to both scrollers. The two button lists
 * are reused and cleared on every rebuild.
 */
package com.melrozo.kingscastle.ui;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Game;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.AttackingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.buttons.AdvanceToNextAgeButton;
import com.melrozo.kingscastle.ui.buttons.BuiltUnitsStanceButton;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;
import com.melrozo.kingscastle.ui.buttons.DestroyBuildingButton;
import com.melrozo.kingscastle.ui.buttons.PurchaseUnitsButton;
import com.melrozo.kingscastle.ui.buttons.TownBellButton;
import com.melrozo.kingscastle.ui.buttons.UnitPurchaseButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

//Displays the building options
public class BuildingOptions {
	
	/**
	 * Created lazily by the first getInstance call and kept for the rest of the process.
	 */
	private static BuildingOptions buildingOptions;
	private int pointerID = -1;
	private final Vector downAt = new Vector(-1,-1);
	private final ArrayList<AndroidButton> optionsScrollerButtons = new ArrayList<AndroidButton>();
	private final ArrayList<AndroidButton> purchasingScrollerButtons = new ArrayList<AndroidButton>();
	/**
	 * Both scrollers are built with the same right scroller area taken from Rpg.
	 */
	private final Scroller buildingOptionsScroller = new Scroller(Rpg.getRightScrollerArea(),false);
	private final Scroller unitPurchasingScroller;
	
    private BuildingOptions(){
    	// Double click is turned off and both scrollers start visible, so analyzeTouchEvent and
    	// paint treat them as active at once.
    	buildingOptionsScroller.setDoubleClick(false);
    	buildingOptionsScroller.setVisible(true);
    	unitPurchasingScroller = new Scroller(Rpg.getRightScrollerArea(),false);
    	unitPurchasingScroller.setDoubleClick(false);
    	unitPurchasingScroller.setVisible(true);    	
    }
    
    public static BuildingOptions getInstance() {
        if (buildingOptions == null) {
        	buildingOptions = new BuildingOptions();
        }
        return buildingOptions;
    }

	/**
	 * Always reports that nothing happened.
	 */
	public boolean act() {
		return false;
	}

	public boolean analyzeTouchEvent(Input.TouchEvent event) {
		boolean r = true;
    	// Returns false when the event is null or both scrollers are hidden. Otherwise the options
    	// scroller sees the event first, and because of the short-circuit || the purchasing
    	// scroller only gets it when the options scroller did not consume it.
    	if(buildingOptionsScroller == null || (!buildingOptionsScroller.isVisible() && !unitPurchasingScroller.isVisible()) || event == null)
    		r = false;
    	else
    		r = buildingOptionsScroller.analyzeTouchEvent(event) || unitPurchasingScroller.analyzeTouchEvent(event);
		return r;
	}

	public void paint(Graphics g) {
    	if(buildingOptionsScroller != null && buildingOptionsScroller.isVisible())
	    		buildingOptionsScroller.paint(g);
    	if(unitPurchasingScroller != null && unitPurchasingScroller.isVisible())
    		unitPurchasingScroller.paint(g);
	}
	
	/**
	 * Returns true only when a building is selected, and then refills the options scroller.
	 * Buttons are added in a fixed order: purchase units when buildable units are non-null,
	 * advance age for an attacking TownCenter whose player can advance, deploy for a Garrison that
	 * holds troops, town bell for a TownCenter, and destroy always last. For example, a TownCenter
	 * with buildable units that is an AttackingBuilding, where the player can advance, gets
	 * purchase, advance, bell and destroy.
	 */
	private  boolean determineIfAndWhatToDisplay(){

	    boolean r = false;
	    Game game = Rpg.getGame();
	    Level level = game.getLevel();
	    Building selectedBuilding = ((Building)level.getSelectedBuilding());
	    if(selectedBuilding!=null){
	        r = true;

	        //start defining optionButtons
	        optionsScrollerButtons.clear();
	        if(selectedBuilding.getBuildableUnits()!=null)
	        	optionsScrollerButtons.add(PurchaseUnitsButton.getInstance());
	        if(selectedBuilding instanceof AttackingBuilding){
	        	boolean isATownCenter = selectedBuilding instanceof TownCenter;
	        	if(isATownCenter && KingsCastle.player.canAdvance()){
	        		optionsScrollerButtons.add(AdvanceToNextAgeButton.getInstance());
	        	}
	        }
	        if(selectedBuilding instanceof Garrison){//show option for placing the garrisoned units
	            Garrison garrison = (Garrison)selectedBuilding;
	            boolean garrisonHasTroops = !garrison.getGarrisonedTroops().isEmpty();
	            if(garrisonHasTroops)
	            	optionsScrollerButtons.add(DeployGarrisonButton.getInstance(garrison));
				// Runs for every selected Garrison, even one without troops, and switches the
				// deploy placer into its flag-placing state.
				TroopDeployLocPlacer.setStateToPlacingFlag(selectedBuilding);
			}

	        if(selectedBuilding instanceof TownCenter){
	        	optionsScrollerButtons.add(TownBellButton.getInstance(selectedBuilding.getTeamName()));
		    }
	        		   

		    optionsScrollerButtons.add(DestroyBuildingButton.getInstance(selectedBuilding));
	        
	        //end defining optionButtons

	    	boolean clearAndRebuild = true;
	    	if(clearAndRebuild){
	    		// The scroller is emptied first so that selecting a building again does not pile
	    		// up duplicate buttons.
	    		buildingOptionsScroller.clearButtons();
	    		buildingOptionsScroller.addAll(optionsScrollerButtons);
	    	}
	    }

	    return r;
	}
	
	
	//rebuilds the unit purchasing buttons for the selected building
	private  boolean determineWhatUnitPurchaseButtonsToDisplay(){
		boolean r = false;
	    Game game = Rpg.getGame();
	    Level level = game.getLevel();
	    Building selectedBuilding = ((Building)level.getSelectedBuilding());
	    if(selectedBuilding==null){
	    	r = false;
	    }
	    else{
			purchasingScrollerButtons.clear();
	        if(selectedBuilding.getBuildableUnits()!=null){
				purchasingScrollerButtons.add(BuiltUnitsStanceButton.getInstance(selectedBuilding));

				for(LivingThing unit : selectedBuilding.getBuildableUnits())
				{
					purchasingScrollerButtons.add(UnitPurchaseButton.getInstance(unit,selectedBuilding,null));
				}
	    		unitPurchasingScroller.clearButtons();
				unitPurchasingScroller.addAll(purchasingScrollerButtons);
	        }
	    	r = true;
	    }
	    
		return r;
	}
	

	public void showBuildingOptionsScroller() {
		// With no selected building, the UI's right scroller is left as it was.
		if( determineIfAndWhatToDisplay() )
			UI.getInstance().setRightScroller(buildingOptionsScroller);
	}

	public void showUnitPurchasingScroller() {
		if( determineWhatUnitPurchaseButtonsToDisplay() )
			UI.getInstance().setRightScroller(unitPurchasingScroller);
	}

	/**
	 * The pointer is passed to both scrollers whether or not it matches pointerID, so each one can
	 * drop its own tracking of that pointer.
	 */
	public void pointerLeftScreen(int pointer) {
        if (pointer == pointerID) {
            pointerID = -1;
            downAt.set(-1,-1);
        }
        if(buildingOptionsScroller != null)
        	buildingOptionsScroller.pointerLeftScreen(pointer);
        if(unitPurchasingScroller != null)
        	unitPurchasingScroller.pointerLeftScreen(pointer);
		
	}

	/**
	 * Rebuilds the option buttons but does not install the scroller on the UI, and it ignores the
	 * result.
	 */
	public void resetScroller() {
		determineIfAndWhatToDisplay();
	}

	public Scroller getUnitPurchasingScroller() {
		return unitPurchasingScroller;
	}

	public Scroller getBuildingOptionsScroller() {
		return buildingOptionsScroller;
	}
	
}
