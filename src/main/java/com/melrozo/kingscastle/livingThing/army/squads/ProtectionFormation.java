/*
 * Arranges a squad of up to 25 soldiers on a fixed square grid around a leader and walks each
 * soldier to its own slot. ProtectionFormation is the Formation the squad talks to. It hands slot
 * assignment and movement to its TroopPositioner, which keeps 25 TroopPosition slots, each pairing
 * a grid offset with the soldier holding it. Slot 0 holds the leader. Ranged soldiers are slotted
 * ahead of melee soldiers, which pushes melee soldiers into later, outer slots. organizeTroops
 * rebuilds all slots and then moves the troops, while reorganizeTroops only moves them.
 */
package com.melrozo.kingscastle.livingThing.army.squads;

import com.melrozo.kingscastle.livingThing.army.HumanArcher;
import com.melrozo.kingscastle.livingThing.army.Knight;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.RangedSoldier;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class ProtectionFormation extends Formation {
    private Squad squad;
    /**
     * Shared by every formation and computed once, by the first constructor call that finds it
     * still zero. fillTroopLocs multiplies each grid offset by this value, so a grid step is one
     * perceived-area width plus three density-independent pixels.
     */
    private static float unitSize;

    private int nextLocationIndex = 1;
    private final TroopPositioner troopPoser;

    /**
     * The 25-soldier cap matches the 25 slots built by fillTroopLocs. A squad whose soldier list
     * is null is accepted.
     */
    public ProtectionFormation(Squad s) throws Exception {
        if(s.getSoldiers() != null && s.getSoldiers().size() > 25){
            throw new Exception("To many Solders in squad.");
        }else{
            setSquad(s);
            // This must run before the TroopPositioner is built, because that constructor scales
            // its offsets by unitSize.
            if(unitSize == 0){
                unitSize = Rpg.getNormalPerceivedArea().width() + 3*Rpg.getDp();
            }
            troopPoser = new TroopPositioner(this,s);
        }
    }


    //fill troopLocs
    @Override
    public void addToFormation(LivingThing lt) {
        troopPoser.addToFormation(lt);
    }


    @Override
    public void organizeTroops(LivingThing leader) {
        // Rebuilding starts from empty slots, so the leader passed in lands in slot 0 whatever the
        // squad's own leader is. The other soldiers are skipped by identity against that same
        // leader.
        clearPositions();
        troopPoser.addLeaderToFormation(leader);
        for(LivingThing lt: squad.getSoldiers()){
            if(lt != leader){
                addToFormation(lt);
            }
        }
        // All slots are filled before any soldier moves, so each soldier walks to its final slot
        // and not to a slot it is about to lose.
        troopPoser.moveTroops(squad.getGroupHere());
    }

    /**
     * Keeps the current slot assignment and only sends idle or out-of-range troops back to their
     * spots.
     */
    @Override
    public void reorganizeTroops() {
        troopPoser.moveTroops(squad.getGroupHere());
    }

    @Override
    public void clearPositions() {
        troopPoser.clearPositions();
    }




    @Override
    protected TroopPositioner getTroopPositioner() {
        return troopPoser;
    }

    /**
     * Unlike moveTroops, this orders every occupied slot to walk to groupHere plus its offset,
     * even troops that are busy or already in place. It does no placement check.
     */
    @Override
    public void forceSquadToMoveTo(Vector groupHere) {
        for (TroopPositioner.TroopPosition tp : troopPoser.troopLocs) {
            if(tp.troop != null){
                // A copy is made so that adding the offset does not change the caller's groupHere.
                Vector temp = new Vector(groupHere);
                temp.add(tp.offset);
                tp.troop.walkToAndStayHere(temp,true);
            }

        }
    }


    @Override
    public Squad getSquad() {
        return squad;
    }

    public void setSquad(Squad squad) {
        this.squad = squad;
    }

    public int getNextLocationIndex() {
        return nextLocationIndex;
    }

    public void setNextLocationIndex(int nextLocationIndex) {
        this.nextLocationIndex = nextLocationIndex;
    }

    @Override
    public boolean checkInFormation(LivingThing lt) {
        return troopPoser.checkInFormation(lt);
    }

    public static class TestProtectionFormation{

        public static boolean passed(String s){
            return s == null ? false : s.equals("Passed");
        }

        /**
         * Runs only testClearPositions, and prints its message when it fails.
         */
        public static boolean testAllProtectionFormationMethods(){
            String s = testClearPositions();
            boolean passed = passed(s);
            if(!passed){
                System.out.println(s);
            }
            return passed;
        }

        public static String testClearPositions(){
            try{
                ArrayList<LivingThing> lts = new ArrayList<>();
                LivingThing archer = new HumanArcher();
                LivingThing knight = new Knight();
                LivingThing knight2 = new Knight();
                lts.add(knight);
                lts.add(archer);
                lts.add(knight2);

                Squad s1 = new Squad();
                ProtectionFormation pf = new ProtectionFormation(s1);
                s1.setFormation(pf);
                s1.setSoldiers(lts);
                //we are explicitly setting the leader for testing purposes.
                s1.setLeader(knight2);
                TroopPositioner tp = pf.troopPoser;
                if(countSoldiersInPositioner(tp) != 3){
                    return "Added 3 soldiers to a squad,and positioner does not have 3 soldiers in positions.";
                }
                // The expected order follows addToFormation. The leader knight2 takes slot 0, and
                // knight, a melee soldier, takes the first empty slot, 1. Then archer, a ranged
                // soldier, finds a non-ranged soldier in slot 1, takes that slot, and knight moves
                // on to slot 2.
                if(tp.troopLocs.get(0).troop != knight2){
                    return "knight2 should be in pos0 because he was set to the leader";
                }
                if(tp.troopLocs.get(1).troop != archer){
                    return "archer should be in pos1 because he is a ranged soldier";
                }
                if(tp.troopLocs.get(2).troop != knight){
                    return "knight should be in pos2 because he should be added at the outside of the formation";
                }
                tp.clearPositions();
                int count = countSoldiersInPositioner(tp);
                if(count != 0){
                    return"After clearingPositions there is still " + count + " soldiers in the positions.";
                }else{
                    return "Passed";
                }
            }catch(Exception e){
                e.printStackTrace();
                return "Exception thrown during testClearPositions";
            }

        }

        public static int countSoldiersInPositioner(TroopPositioner tp){
            int count = 0;
            for(TroopPositioner.TroopPosition t:tp.troopLocs){
                if(t.troop != null){
                    count++;
                }
            }
            return count;
        }
    }


    public static class TroopPositioner{

        /**
         * Holds -1 while no soldier has been placed since construction or clearPositions.
         * addToFormation only compares it with -1, to decide whether a new soldier goes straight
         * into slot 0.
         */
        private int lastOccupiedLocation = -1;
        private final Formation form;
        private final Squad squad;
        private final ArrayList<TroopPosition> troopLocs;
        /**
         * The slots are built before any soldier is placed, because the add methods index into
         * troopLocs. The squad's leader is placed first, so addAllToFormation can skip it.
         */
        public TroopPositioner(Formation f, Squad s) throws Exception {
            form = f;
            squad = s;
            troopLocs = fillTroopLocs(null);
            if(squad != null && squad.getSoldiers() != null){
                addLeaderToFormation(s.getLeader());
                addAllToFormation(s.getSoldiers());
            }
        }

        public void clearPositions(){
            for(TroopPosition position : troopLocs){
                position.troop = null;
            }
            // Resetting to -1 makes the next addToFormation put its soldier into slot 0.
            lastOccupiedLocation = -1;
        }

        /**
         * Only troops that are idle and off their spot, or chasing a target too far from the
         * leader, get a move order. A troop that has a destination but no target is left alone.
         */
        public void moveTroops(Vector groupHere){
            for(TroopPosition tp: troopLocs){
                if(tp.troop != null) {
                    if (tp.troop.getDestination() == null && tp.troop.getTarget() == null) {
                        if (!checkInFormation(tp.troop)) {
                            moveTroop(new Vector(groupHere).add(tp.offset), tp.troop);
                        }
                    } else if(tp.troop.getTarget() != null){
                        // Squared distances are compared, so no square root is needed. For
                        // example, a troop 30 units from the leader with a focus range of 25 gives
                        // 900 > 625, so it drops its target and returns to its slot.
                        double squd = tp.troop.loc.distanceSquared(squad.getLeader().loc);
                        if(squd > tp.troop.getAQ().getFocusRangeSquared()){
                            tp.troop.setTarget(null);
                            moveTroop(new Vector(groupHere).add(tp.offset),tp.troop);
                        }
                    }
                }
            }
        }

        /**
         * This changes the vector passed in, so callers pass a fresh copy. It tries up to ten
         * random shifts of up to 100 to find a placeable point. If all of them fail, the troop is
         * still sent to the last point tried.
         */
        public void moveTroop(Vector here, LivingThing troop) {
            if(!CollisionDetector.getInstance().checkPlaceable(here)){
                for(int i = 0; i < 10; i++){
                    here.randomize(100);
                    if(CollisionDetector.getInstance().checkPlaceable(here)){
                        break;
                    }
                }
            }
            troop.walkToAndStayHereAlreadyCheckedPlacement(here, true);

        }

        /**
         * This also marks the positioner as non-empty. With a null leader, slot 0 stays empty, and
         * the next melee soldier added takes it through addToFirstEmptyPosition.
         */
        public void addLeaderToFormation(LivingThing leader){
            troopLocs.get(0).setTroop(leader);
            lastOccupiedLocation = 0;
        }

        /**
         * Skips the squad's current leader by identity, so the leader keeps slot 0.
         */
        public void addAllToFormation(ArrayList<LivingThing> lts){
            for(LivingThing lt: lts){
                if(lt != squad.getLeader()){
                    addToFormation(lt);
                }
            }
        }

        //fill troopLocs
        public void addToFormation(LivingThing lt){
            System.out.println("Trying to add a " + lt + " to the formation.");
            if(lt != null){
                // Whatever its type, the first soldier added to an empty positioner takes slot 0.
                if(lastOccupiedLocation == -1){
                    troopLocs.get(0).troop = lt;
                    lastOccupiedLocation++;
                }else{
                    if(lt instanceof RangedSoldier){ //we want to add the lt to the front of all Melee Soldiers
                        int pos;
                        // Scans slots 1 to 24 past ranged soldiers. It stops at the first empty
                        // slot, where it places the soldier, or at the first other soldier, which
                        // it displaces.
                        for(pos = 1; pos < 25; pos++){
                            if(troopLocs.get(pos).troop == null){
                                troopLocs.get(pos).troop = lt;
                                lastOccupiedLocation = pos;
                                return;
                            }else{
                                if(!(troopLocs.get(pos).troop instanceof RangedSoldier)){
                                    break;
                                }
                            }
                        }
                        // Every slot from 1 to 24 holds a ranged soldier, so this soldier is not
                        // placed.
                        if(pos >= 25){
                            return;
                        }
                        //pos represents the first ms found
                        LivingThing firstMeleeSoldierFound = troopLocs.get(pos).troop;
                        troopLocs.get(pos).troop = lt;
                        pos++;
                        for(int i= pos; i < 25; i++){
                            if(troopLocs.get(i).troop == null){
                                troopLocs.get(i).troop = firstMeleeSoldierFound;
                                lastOccupiedLocation = i;
                                return;
                            }
                        }
                    }else if(lt instanceof MeleeSoldier){
                        addToFirstEmptyPosition(troopLocs,lt);
                    }
                }
            }
        }
        /**
         * Returns false when all 25 slots are taken, and then leaves the soldier out.
         */
        public boolean addToFirstEmptyPosition(ArrayList<TroopPosition> troopLocs, LivingThing lt){
            for(int i = 0; i < 25; i++){
                if(troopLocs.get(i).troop == null){
                    troopLocs.get(i).troop = lt;
                    lastOccupiedLocation = i;
                    return true;
                }
            }
            return false;
        }

        /**
         * Counts a soldier as in formation only when it holds a slot and its location exactly
         * equals the squad's groupHere plus that slot's offset.
         */
        public boolean checkInFormation(LivingThing lt) {
            for(TroopPosition tp : troopLocs){
                if(lt == tp.troop){
                    if(lt.loc.equals(new Vector(form.getSquad().getGroupHere()).add(tp.offset))){
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * A non-null list is returned unchanged. A null list is replaced by 25 new slots.
         */
        public static ArrayList<TroopPosition> fillTroopLocs(ArrayList<TroopPosition> troopLocs) {
            if(troopLocs == null){
                troopLocs = new ArrayList<>();
                // Slot 0 is the centre. Slots 1 to 8 form the ring one step out, corners first.
                // Slots 9 to 24 form the ring two steps out, with the straight and corner points
                // before the rest. Lower slots, which ranged soldiers fill first, lie nearer the
                // leader.
                troopLocs.add(new TroopPosition(null,new Vector(0,0))); //index = 0
                troopLocs.add(new TroopPosition(null,new Vector(1,1))); //index = 1
                troopLocs.add(new TroopPosition(null,new Vector(-1,-1)));//index = 2
                troopLocs.add(new TroopPosition(null,new Vector(-1,1)));//index = 3
                troopLocs.add(new TroopPosition(null,new Vector(1,-1)));//index = 4
                troopLocs.add(new TroopPosition(null,new Vector(0,1)));//index = 5
                troopLocs.add(new TroopPosition(null,new Vector(0,-1)));//index = 6
                troopLocs.add(new TroopPosition(null,new Vector(1,0)));//index = 7
                troopLocs.add(new TroopPosition(null,new Vector(-1,0)));//index = 8
                troopLocs.add(new TroopPosition(null,new Vector(-2,0)));//index = 9
                troopLocs.add(new TroopPosition(null,new Vector(2,0)));//index = 10
                troopLocs.add(new TroopPosition(null, new Vector(0,-2)));//index = 11
                troopLocs.add(new TroopPosition(null,new Vector(0,2)));//index = 12
                troopLocs.add(new TroopPosition(null,new Vector(-2,-2)));//index = 13
                troopLocs.add(new TroopPosition(null,new Vector(2,2)));//index = 14
                troopLocs.add(new TroopPosition(null,new Vector(2,-2)));//index = 15
                troopLocs.add(new TroopPosition(null,new Vector(-2,2)));//index = 16
                troopLocs.add(new TroopPosition(null,new Vector(-2,1)));//index = 17
                troopLocs.add(new TroopPosition(null,new Vector(2,-1)));//index = 18
                troopLocs.add(new TroopPosition(null,new Vector(-1,2)));//index = 19
                troopLocs.add(new TroopPosition(null,new Vector(-1,-2)));//index = 20
                troopLocs.add(new TroopPosition(null,new Vector(1,2)));//index = 21
                troopLocs.add(new TroopPosition(null,new Vector(-2,-1)));//index = 22
                troopLocs.add(new TroopPosition(null,new Vector(2,1)));//index = 23
                troopLocs.add(new TroopPosition(null,new Vector(1,-2)));//index = 24
                // Scaling happens once, here. While unitSize is still zero, every offset becomes
                // zero.
                for(int i = 0; i < troopLocs.size(); i++){
                    troopLocs.get(i).offset.times(unitSize);
                }
            }
            return troopLocs;
        }

        /**
         * The offset is fixed when the slot is built, while the soldier in it changes as the
         * formation is filled and cleared.
         */
        public static class TroopPosition{
            private final Vector offset;
            private LivingThing troop;

            public TroopPosition(LivingThing troop, Vector offset){
                this.troop = troop;
                this.offset = offset;
            }

            /**
             * Puts the given soldier in this slot and returns the previous one, which may be null.
             */
            public LivingThing swap(LivingThing lt){
                LivingThing temp = troop;
                troop = lt;
                return temp;
            }

            public void setTroop(LivingThing troop) {
                this.troop = troop;
            }
        }
    }

}
