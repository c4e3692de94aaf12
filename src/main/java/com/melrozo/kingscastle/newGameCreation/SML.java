/*
 * Three size levels, SMALL, MEDIUM and LARGE, with cyclic next/previous stepping, lenient parsing
 * from a name that falls back to SMALL, and a shared list of all choices in declaration order.
 */
package com.melrozo.kingscastle.newGameCreation;

import java.util.ArrayList;

public enum SML {
    SMALL, 
    MEDIUM,
    LARGE;

    /**
     * getChoices returns this same list object, so any change a caller makes is seen by every
     * other caller.
     */
    private static final ArrayList<SML> difficulties;
    static{
        difficulties = new ArrayList<SML>();
        difficulties.add(SMALL);
        difficulties.add(MEDIUM);
        difficulties.add(LARGE);
    }

    /**
     * Steps forward and wraps around, so LARGE goes back to SMALL.
     */
    public SML getNextDifficulty(){
        SML returnVal;
        switch(this)
        {
            case SMALL:
                returnVal = MEDIUM;break;
            case MEDIUM:
                returnVal = LARGE; break;
            case LARGE:
                returnVal = SMALL; break;
            default:
                returnVal = SMALL;
        }
        return returnVal;
    }
    /**
     * Steps backward and wraps around, so SMALL goes to LARGE.
     */
    public SML getPrevDifficulty(){
        SML returnVal;
        switch(this)
        {
            case SMALL:
                returnVal = LARGE;break;
            case MEDIUM:
                returnVal = SMALL; break;
            case LARGE:
                returnVal = MEDIUM; break;
            default:
                returnVal = SMALL;
        }
        return returnVal;
    }

    /**
     * Matching is exact and case-sensitive against the constant names; null or any other string
     * gives SMALL, so "medium" also gives SMALL.
     */
    public static SML getFromString(String difficultyString)
    {
        if(difficultyString == null)
            return SMALL;
        if(difficultyString.equals(SMALL.name()))
            return SMALL;
        if(difficultyString.equals(MEDIUM.name()))
            return MEDIUM;
        if(difficultyString.equals(LARGE.name()))
            return LARGE;
        return SMALL;
    }

    public static ArrayList<SML> getChoices()
    {
        return difficulties;
    }
}
