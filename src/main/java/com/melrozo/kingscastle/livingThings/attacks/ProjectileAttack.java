/*
 * Fires a new instance of a template projectile at a target and hands it to the manager returned
 * by Rpg.getMM(); act does nothing.
 */
package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Projectile;
import com.melrozo.kingscastlelib.Rpg;

public class ProjectileAttack extends Attack {
    protected Projectile proj;

    public ProjectileAttack(LivingThing owner, Projectile projectile) {
        super(owner);
        proj = projectile;
    }

    @Override
    public boolean attack(LivingThing target) {
        Vector temp;
        if (target != null && target.loc != null) {
            // For a moving target, the aim point is its location plus twice its velocity: a target
            // at (100, 50) moving (3, -1) is aimed at (106, 48). A target with no velocity gets a
            // null aim point, and only the target itself is passed.
            if(target.getVelocity() != null){
                // Aim ahead of a moving target
                temp = new Vector(target.loc);
                Vector velocity = target.getVelocity();
                temp.add(velocity.x*2, velocity.y*2);
                Rpg.getMM().add(this.proj.newInstance(this.owner, temp, target));
            }else{
                Rpg.getMM().add(this.proj.newInstance(this.owner, null, target));
            }
        }
        // Returns true whether or not a projectile was made.
        return true;
    }

    @Override
    public void act() {

    }

    public Projectile getProj() {
        return this.proj;
    }

    public void setProj(Projectile proj) {
        this.proj = proj;
    }

}
