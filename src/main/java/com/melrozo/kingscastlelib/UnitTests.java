/*
 * Runs a fixed sequence of test routines for squads, squad leaders, an archer hero's
 * look-direction lock, protection formations and the wall builder. The first exception stops the
 * remaining tests and is only printed.
 */
package com.melrozo.kingscastlelib;

import com.melrozo.kingscastle.livingThing.army.squads.ProtectionFormation;
import com.melrozo.kingscastle.livingThing.army.squads.Squad;
import com.melrozo.kingscastle.livingThing.heros.ArcherHero;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.map.level.WallBuilder;

public class UnitTests {
    private static final String TAG = "UnitTests";

    public static void test(){
        try{
            Squad.TestSquad.testAllSquadsMethods();
            Squad.TestSquad.testSetLeader();
            ArcherHero archerHero1 = new ArcherHero();
            LivingThing.TestLivingThing.testLockLookDirection(archerHero1);
            ProtectionFormation.TestProtectionFormation.testAllProtectionFormationMethods();
            WallBuilder.TestWallBuilder.testWallBuilder();
        }catch(Exception e){e.printStackTrace();}
    }
}
