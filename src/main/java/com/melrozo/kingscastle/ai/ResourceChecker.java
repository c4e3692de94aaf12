/*
 * Chooses which resource a team should gather next from its stock of gold, food, wood and metal. A
 * lower stock means a greater need: MOST picks the smallest amount, LEAST picks the largest, and
 * the two middle ranks come from an ascending sort. The chosen amount is then mapped back to a
 * type by checking food, gold, wood and metal in that order, so a tie goes to the earlier one.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.map.level.Resources;

import java.util.ArrayList;
import java.util.Collections;

public class ResourceChecker {
    public enum Order{
        MOST,
        SECOND_MOST,
        THIRD_MOST,
        LEAST
    }

    public static Workable.ResourceType getNeededResource(Resources.PersonalResources pr, Order wantThis){
        Workable.ResourceType result;
        // Math.random() is in [0, 1), so about 70% of MOST requests return FOOD without reading
        // the stock at all.
        if(wantThis == Order.MOST &&  Math.random() < 0.7){
            result = Workable.ResourceType.FOOD;
        }else {
            int gold = pr.getGoldAvailable();
            int food = pr.getFoodAvailable();
            int wood = pr.getWoodAvailable();
            int metal = pr.getMetalAvailable();


            // pick the amount matching the requested need order
            int min;
            switch (wantThis) {
                case MOST:
                    min = Math.min(Math.min(gold, wood), Math.min(food, metal));
                    break;
                case SECOND_MOST:
                    ArrayList<Integer> amounts = new ArrayList<>(4);
                    amounts.add(gold);
                    amounts.add(food);
                    amounts.add(wood);
                    amounts.add(metal);
                    Collections.sort(amounts);
                    // Example: gold 50, food 10, wood 30 and metal 80 sort to [10, 30, 50, 80].
                    // Index 1 gives 30, which maps to WOOD.
                    min = amounts.get(1);
                    break;
                case THIRD_MOST:
                    amounts = new ArrayList<>(4);
                    amounts.add(gold);
                    amounts.add(food);
                    amounts.add(wood);
                    amounts.add(metal);
                    Collections.sort(amounts);
                    min = amounts.get(2);
                    break;
                default:
                    min = Math.max(Math.max(gold, wood), Math.max(food, metal));
                    break;
            }
            // Example of a tie: under MOST, with food and gold both at 10, FOOD wins because it is
            // tested first.
            if (min == food) {
                result = Workable.ResourceType.FOOD;
            }else if(min == gold){
                result = Workable.ResourceType.GOLD;
            }else if(min == wood){
                result = Workable.ResourceType.WOOD;
            }else if(min == metal){
                result = Workable.ResourceType.METAL;
            }else{
                result = Workable.ResourceType.FOOD; // this is here just in case ...
            }
        }
        return result;
    }
}
