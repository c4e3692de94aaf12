package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.map.level.Resources;

/**
 * Flags only ever become true here; they stay set across calls until reset() clears all four.
 */
public class AIFlags
{
    public boolean needFood;
    public boolean needWood;
    public boolean needMetal;
    public boolean needGold;
    
    /**
     * Sets boolean flags based on what resources this player needs.
     * 
     * @param pr the player's available resources
     * @param costs the costs that need to be covered
     */
    public void findNeededResources( Resources.PersonalResources pr, Cost costs )
    {
        // Each resource is checked on its own, so one call can raise several flags. Costs that are
        // already covered leave their flag unchanged.
        if ( pr.getFoodAvailable() < costs.getFoodCost() )
            needFood = true;
        if ( pr.getWoodAvailable() < costs.getWoodCost() )
            needWood = true;
        if ( pr.getGoldAvailable() < costs.getGoldCost() )
            needGold = true;
        if ( pr.getMetalAvailable() < costs.getMetalCost() )
            needMetal = true;
    }
    
    public void reset()
    {
        this.needFood = false;
        this.needWood = false;
        this.needMetal = false;
        this.needGold = false;
    }
}
