package com.melrozo.kingscastle.livingThings.orders;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.UnitOptions;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public final class StayNearHere extends Order {
  private final ArrayList<Unit> unitsToBeOrdered = new ArrayList<Unit>();  

  private static Image iconImage;

  /**
   * @return the StayNearHereOrder
   */
  public static StayNearHere getInstance() {
     return new StayNearHere();
  }

  
  @Override
  public Image getIconImage() {
    if(iconImage == null)
    {
      iconImage = Assets.loadImage(R.drawable.stance_guard_location);
    }
    return iconImage;
  }



  @Override
  public ArrayList<? extends LivingThing> getUnitsToBeOrdered() {
    return unitsToBeOrdered;
  }

  @Override
  public void setUnitsToBeOrdered(ArrayList<? extends LivingThing> list) {
    unitsToBeOrdered.clear();
    for (LivingThing lt : list)
    {
      if (lt instanceof Unit && ! (lt instanceof Worker)) {
        unitsToBeOrdered.add(((Unit)lt));
      }
    }
  }


  @Override
  public void setUnitToBeOrdered(LivingThing lt) {
    unitsToBeOrdered.clear();
    if (lt instanceof Unit && ! (lt instanceof Worker)) {
      unitsToBeOrdered.add(((Unit)lt));
    }
  }


  @Override
  public boolean analyseTouchEvent(
      com.melrozo.framework.Input.TouchEvent event) {
    mapRel = new Vector();
    Rpg.getCoordinatesScreenToMap(event.x, event.y, mapRel);
    return analyseCoordinate(mapRel, unitsToBeOrdered);
  }

  private Vector mapRel = new Vector();  
  /** This Function Analyses the mapRel Coord and orders the Units to stay near here **/
  public static boolean analyseCoordinate(Vector mapRelCoord, ArrayList<Unit> thingsToCommand) {
    // Sanitary
    if (thingsToCommand == null || thingsToCommand.size() == 0) {throw new IllegalArgumentException(" thingsToCommand == null || thingsToCommand.size() == 0 ");}  
    if (mapRelCoord == null) {throw new IllegalArgumentException(" mapRelCoord == null ");} 
    
    for (Unit lt : thingsToCommand)
    {
      lt.setStance( Stance.GUARD_LOCATION);
      lt.setStayHere(mapRelCoord);
    }   
    UnitOptions.getInstance().hideScroller();
    // Reset Scroller to New Order
    UnitOptions.getInstance().resetScroller();
    UnitOptions.getInstance().showScroller();
    
    return true;  
  }
 
  @Override
  public void saveYourSelf(BufferedWriter writer) throws IOException {
  }


  private static final  String name = "Stay Near\u000bHere";
  @Override
  public String toString() {
      return name;
  }


  @Override
  public OrderTypes getOrderType() {
    return OrderTypes.STAY_NEAR_HERE;
  }

  
}
