/*
 * Runs the per-tick behaviour shared by buildings that fight back. Each act call checks for death,
 * advances the build queue, regenerates health, makes sure an Arms object exists, acquires a
 * target if it has none, and then lets the arms act. The attacker qualities are stored per
 * instance, and subclasses fill them in.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.kingscastle.livingThings.attacks.Arms;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;

public abstract class AttackingBuilding extends Building {

    
    private AttackerQualities attackerQualities;
    
    
    public AttackingBuilding() {
        super();
    }
    
    
    public AttackingBuilding(Buildings name) {
        super(name);
    }

    
    @Override
    public boolean act() {
        // Health below 1 triggers die(), and act reports true, which is the same value returned
        // for an already dead building.
        if (this.getLQ().getHealth() < 1) {
            this.die();
        } else if (!this.isDead()) {
            checkBuildQueue();
            this.regen();
            // This must run before getArms().act() below; otherwise the first tick would call act
            // on a null Arms.
            loadArms();
            if (target == null) {
                findATarget();
            }
            this.getArms().act();
            if (getTarget() != null) {
                // Clearing a target that is out of range or dead lets the next tick pick a new one
                // through findATarget.
                if (this.isOutOfRangeOrDead(this, target)) {
                    target = null;
                }
            }
            return isDead();
        }
        return true;
    }
    
    /**
     * Does nothing for attacking buildings.
     */
    @Override
    public void setAttributes() {
        
    }
    
    
    /**
     * This loads the Arms class into memory and sets it in this class.
     */
    public void loadArms() {
        // The Arms object is created lazily, once per building, on the first tick.
        if (this.getArms() == null) {
            this.setArms(new Arms(this));
        }
    }
    
    
    /**
     * @return the attackerQualities
     */
    @Override
    public AttackerQualities getAQ() {
        return attackerQualities;
    }


    /**
     * @param attackerQualities the attackerQualities to set
     */
    @Override
    public void setAQ(AttackerQualities attackerQualities) {
        this.attackerQualities = attackerQualities;
    }




    
    
    
    
    
    
    
    

}
