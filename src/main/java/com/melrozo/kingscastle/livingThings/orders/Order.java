/*
 * Defines the contract every order follows: it reports its kind and icon, holds the living things
 * it commands, acts on a touch event, and writes itself to a stream. A static helper picks the
 * Workers out of a mixed list.
 */
package com.melrozo.kingscastle.livingThings.orders;

import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/** Represents an order to a Unit or to a group of Units. **/
public abstract class Order {
  
  public static enum OrderTypes {
    MINE_THIS,
    LOG_THIS,
    BUILD_THIS,
    GO_HERE,
    ATTACK_THIS,
    HARVEST_THIS,
    CANCEL, 
    REPAIR_THIS,
    GARRISON_HERE,
    HOLD_POSITION_STANCE,
    DEPOSIT_RESOURCES,
    CHANGE_STANCE,
    STAY_NEAR_HERE
  }
  
  public abstract OrderTypes getOrderType();
  public abstract Image getIconImage();
  
  public abstract void setUnitsToBeOrdered(ArrayList<? extends LivingThing> list);
  public abstract void setUnitToBeOrdered(LivingThing lt);
  public abstract ArrayList<? extends LivingThing> getUnitsToBeOrdered();
  
  public abstract boolean analyseTouchEvent(Input.TouchEvent event);
  public abstract void saveYourSelf(BufferedWriter writer) throws IOException;
  
  /** Collects the Workers among thingsToCommand into result, creating the list if it is null. **/
  public static ArrayList<Worker> getWorkersFrom( ArrayList<? extends LivingThing> thingsToCommand, ArrayList<Worker> result)
  {
    // If thingsToCommand is null, result comes back untouched, so a null result stays null.
    if(thingsToCommand != null)
    {
      // A supplied list is appended to, not cleared, so passing the same list twice repeats its
      // Workers.
      result = ( result == null ? new ArrayList<Worker>() : result );
      for (LivingThing lt : thingsToCommand)
      {
        // Other kinds of living thing are skipped, so a list with no Workers gives an empty,
        // non-null result.
        if (lt instanceof Worker)
        {
          result.add((Worker)lt);
        }
      }
    }
    return result;
  }
  
}
