/*
 * Gives a target head count for a unit type in a given age. howManyDoINeed picks one private table
 * per SoldierType, and each table switches on Age, returning its fallback value for any age it
 * does not list. A null type or age makes the switch throw NullPointerException.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThings.SoldierType;
import com.melrozo.kingscastle.map.level.age.Age;

public class NumberOfUnitsRequired {
    /**
     * Eight types have their own table, and every other SoldierType value falls through to the
     * worker table. Example: KNIGHT in BRONZE returns 0, because the knight table lists only
     * STEEL.
     */
    public static int howManyDoINeed(SoldierType type, Age age){
        int result = 0;
        switch(type){
            case ARCHER: result = howManyArchersDoINeed(age); break;
            case KNIGHT: result = howManyKnightsDoINeed(age); break;
            case LONGBOWMAN: result = howManyLongBowMenDoINeed(age); break;
            case MEDIC: result = howManyMedicsDoINeed(age); break;
            case PRIESTESS: result = howManyPriestessDoINeed(age); break;
            case SCOUT: result = howManyScoutsDoINeed(age); break;
            case SOLDIER: result = howManySoldierDoINeed(age); break;
            case WARRIOR: result = howManyWarriorsDoINeed(age); break;
            default: result = howManyWorkersDoINeed(age); break;
        }
        return result;
    }

    /**
     * Any age other than BRONZE, IRON or STEEL gets 12. Workers and scouts are the only tables
     * whose fallback is not 0.
     */
    private static int howManyWorkersDoINeed(Age age){
        int result;
        switch(age){
            case BRONZE: result = 16; break;
            case IRON: result = 20; break;
            case STEEL: result = 25; break;
            default: result = 12; break;
        }
        return result;
    }

    /**
     * Only BRONZE asks for warriors; IRON, STEEL and any other age return 0.
     */
    private static int howManyWarriorsDoINeed(Age age){
        int result = 0;
        switch(age){
            case BRONZE: result = 5; break;
        }
        return result;
    }

    private static int howManySoldierDoINeed(Age age){
        int result;
        switch(age){
            case BRONZE: result = 6; break;
            case IRON: result = 10; break;
            case STEEL: result = 20; break;
            default: result = 0; break;
        }
        return result;
    }

    private static int howManyKnightsDoINeed(Age age){
        int result = 0;
        switch(age){
            case STEEL: result = 20; break;
        }
        return result;
    }

    private static int howManyMedicsDoINeed(Age age){
        int result = 0;
        switch(age){
            case BRONZE: result = 3; break;
            case IRON: result = 5; break;
        }
        return result;
    }

    private static int howManyPriestessDoINeed(Age age){
        int result = 0;
        switch(age){
            case IRON: result = 5; break;
            case STEEL: result = 15; break;
        }
        return result;
    }

    /**
     * Scouts fall back to 1 rather than 0, so an unlisted age still asks for one.
     */
    private static int howManyScoutsDoINeed(Age age){
        int result;
        switch(age){
            case BRONZE: result = 4; break;
            case IRON: result = 5; break;
            case STEEL: result = 6; break;
            default: result = 1; break;
        }
        return result;
    }

    private static int howManyArchersDoINeed(Age age){
        int result;
        switch(age){
            case BRONZE: result = 7; break;
            case IRON: result = 12; break;
            case STEEL: result = 20; break;
            default: result = 0; break;
        }
        return result;
    }

    /**
     * Longbowmen start at IRON, so BRONZE and any unlisted age return 0.
     */
    private static int howManyLongBowMenDoINeed(Age age){
        int result = 0;
        switch(age){
            case IRON: result = 15; break;
            case STEEL: result = 20; break;
        }
        return result;
    }
}
