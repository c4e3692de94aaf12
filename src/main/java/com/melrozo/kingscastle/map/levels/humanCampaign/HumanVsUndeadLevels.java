/*
 * Lists the human-versus-undead campaign levels with display names and descriptions, keeps their
 * play order in levels, and builds a level object by reflection from a level's position in that
 * order.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.util.Log;

import java.util.ArrayList;

public enum HumanVsUndeadLevels {
    FIRST_ENCOUNTER(   "First Encounter"   , "There are reports of undead monsters roaming near your small village, stop them before this gets out of hand."),
    HELPING_HAND(   "Helping Hand"   , "Word has come that the undead have been raiding your empires borders, help out your neighboring villages!"),
    ACQUIRING_RESOURCES("Re-acquire Resources", "We need to take back our supply of resources before we can take the fight to their main fort");



    /**
     * Play order: getNext and getLevel use positions in this list, not ordinal().
     */
    private static ArrayList<HumanVsUndeadLevels> levels = new ArrayList<>();
    private String name;
    private String levelInfo;

    static {
        //Levels that are included, make sure you add them here
        levels.add(FIRST_ENCOUNTER);
        levels.add(HELPING_HAND);
        levels.add(ACQUIRING_RESOURCES);
    }

    HumanVsUndeadLevels(String name, String levelInfo) {
        this.name = name;
        this.levelInfo = levelInfo;
    }

    public String toString(){
        return name;
    }

    public String getName() {
        return name;
    }

    public String getLevelInfo() {
        return levelInfo;
    }

    static public ArrayList<HumanVsUndeadLevels> getLevels(){
        return levels;
    }

    public HumanVsUndeadLevels getNext() {
        return getNext(this);
    }

    public static HumanVsUndeadLevels getNext(HumanVsUndeadLevels lvl) {
        int index = levels.indexOf(lvl);
        // The last level returns itself, for example ACQUIRING_RESOURCES maps to itself. A level
        // missing from the list has index -1, so it gets the first level.
        return index < levels.size() - 1 ? levels.get(index+1) : lvl;
    }

    static public HumanCampaignLevel getLevel(HumanVsUndeadLevels forThisLvl){
        // The position plus one gives the class suffix, for example HELPING_HAND at index 1 loads
        // HumansLevel2.
        String packagePlusClassName = "com.melrozo.kingscastle.map.levels.humanCampaign.HumansLevel" + (levels.indexOf(forThisLvl) + 1);
        HumanCampaignLevel level;
        try {
            Class aLevel = Class.forName(packagePlusClassName);
            // newInstance needs an accessible no-argument constructor; any failure to find, build
            // or cast the class makes this return null.
            level = (HumanCampaignLevel) aLevel.newInstance();
        } catch (Exception e) {
            Log.d("HumanCampaignLevel", "Did not find the Class in the package given. ");
            level = null;
        }
        return level;
    }
}
