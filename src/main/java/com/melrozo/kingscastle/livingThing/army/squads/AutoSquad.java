/*
 * Splits a list of units into squads with a balanced makeup, aiming at about one squad per 25
 * units. Units are first sorted into healers, mages, ranged and melee, and each squad takes a
 * share of every type. Both builders remove each chosen unit from the caller's list, so what
 * remains there afterwards is the units that were not placed; units of none of the four types
 * always stay behind.
 */
package com.melrozo.kingscastle.livingThing.army.squads;

import com.melrozo.kingscastle.livingThings.Healer;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.MageSoldier;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.RangedSoldier;

import java.util.ArrayList;

public class AutoSquad {
    private static final String TAG = "AutoSquad";

    /**
     * Types are checked in the order healer, mage, ranged, melee, so a unit matching several goes
     * to the first. The types list keeps the four lists in that order and stays empty on null
     * input.
     */
    private static class BrokenIntoTypes {
        private ArrayList<LivingThing> healers = new ArrayList<>();
        private ArrayList<LivingThing> mages = new ArrayList<>();
        private ArrayList<LivingThing> ranged = new ArrayList<>();
        private ArrayList<LivingThing> melee = new ArrayList<>();
        private ArrayList<ArrayList<LivingThing>> types = new ArrayList<>();

        public BrokenIntoTypes(ArrayList<LivingThing> lts) {
            if (lts != null) {
                for (LivingThing lt : lts) {
                    if (lt instanceof Healer) {
                        healers.add(lt);
                    } else if (lt instanceof MageSoldier) {
                        mages.add(lt);
                    } else if (lt instanceof RangedSoldier) {
                        ranged.add(lt);
                    } else if (lt instanceof MeleeSoldier) {
                        melee.add(lt);
                    }
                }
                types.add(healers);
                types.add(mages);
                types.add(ranged);
                types.add(melee);
            }
        }
    }

    /**
     * Builds only the first squad's share: with 60 units there are 60/25+1 = 3 squads, so 7
     * healers give ceil(7/3) = 3 healers here. Returns null for a null list and throws
     * IllegalStateException if the squad reports no soldiers.
     */
    public static Squad getAFullSquad(ArrayList<LivingThing> lts) {
        Squad s;

        if (lts != null) {
            int soldierCount = lts.size();
            int numOfSquads =  soldierCount / 25 + 1;
            BrokenIntoTypes brokenIntoTypes = new BrokenIntoTypes(lts);
            ArrayList<LivingThing> temp = new ArrayList<>();
            for (ArrayList<LivingThing> aType : brokenIntoTypes.types) {
                int numOfThisType = (int) Math.ceil((float) aType.size() / numOfSquads);
                for (int i = 0; i < numOfThisType; i++) {
                    LivingThing lt = aType.remove(aType.size() - 1); // Grab the last
                    temp.add(lt);
                    lts.remove(lt);
                }
            }
            s = new Squad(temp);

            if (s.getSoldiers() == null || s.getSoldiers().size() == 0) {
                throw new IllegalStateException();
            }
        } else {
            s = null;
        }

        return s;
    }

    /**
     * Returns null rather than an empty list for a null or empty input.
     */
    public static ArrayList<Squad> autoBuildSquads(ArrayList<LivingThing> lts) {
        ArrayList<Squad> squads;

        if (lts != null && lts.size() != 0) {
            squads = new ArrayList<>();

            int soldierCount = lts.size();
            int numOfSquads =  soldierCount / 25 + 1;

            BrokenIntoTypes brokenIntoTypes = new BrokenIntoTypes(lts);
            for(int i = 0; i < numOfSquads; i++) {
                ArrayList<LivingThing> temp = new ArrayList<>();
                for(ArrayList<LivingThing> aType : brokenIntoTypes.types) {
                    // Dividing by the number of squads still to build spreads the remainders: 7
                    // healers over 3 squads give ceil(7/3) = 3, then ceil(4/2) = 2, then ceil(2/1)
                    // = 2, so the last squad takes whatever is left.
                    int numOfThisType = (int) Math.ceil((float) aType.size() / (numOfSquads - i));
                    for(int j = 0; j < numOfThisType; j++) {
                        LivingThing grab = aType.remove(aType.size() - 1); // Grab the last
                        temp.add(grab);
                        lts.remove(grab);
                    }
                }
                squads.add(new Squad(temp));
            }
        } else {
            squads = null;
        }

        return squads;
    }

    public static class TestAutoSquad {
    }
}
