/*
 * Melee attack that shows a red spark spray at the owner and deals damage through hit checks. Each
 * of the three attack variants replaces the current spray with a new one and places it by the
 * owner's facing direction. It then adds that spray to the owner's animations. removeAnim and
 * getAnimator act only on the most recent spray. Damage is dealt separately, through one of the
 * two checkHit methods.
 */
package com.melrozo.kingscastle.livingThings.attacks;

import android.graphics.RectF;

import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.effects.animations.SparksAnim;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

public class ZombieEating extends Attack {
    private static RectF weaponStrikePercArea;
    private static Vector EOffs;
    private static Vector NOffs;
    private static Vector SOffs;
    private static Vector WOffs;
    static {
        // The strike area is an 8 dp square centred on the origin; checkHit later shifts it to the
        // strike point.
        ZombieEating.weaponStrikePercArea = new RectF(-4 * Rpg.getDp(), -4 * Rpg.getDp(), 4 * Rpg.getDp(), 4 * Rpg.getDp());
        // Blood offsets sit 5 dp from the owner, toward the side it faces.
        float dp = 5 * Rpg.getDp();
        ZombieEating.EOffs = new Vector(dp, 0);
        ZombieEating.NOffs = new Vector(0, -dp);
        ZombieEating.SOffs = new Vector(0, dp);
        ZombieEating.WOffs = new Vector(-dp, 0);
    }

    private Animation bloodSpray;

    /**
     * These two objects are reused on every hit check instead of being allocated each time.
     */
    private final Vector checkHitHere = new Vector();

    private final RectF inThisArea = new RectF();
    private LivingThing possibleVictum;

    public ZombieEating(LivingThing owner) {
        super(owner);
    }

    @Override
    public void act() {
    }

    @Override
    public void attack(Vector inDirection) {
        this.bloodSpray = new SparksAnim(this.owner.loc, 0xffff0000);

        this.bloodSpray.setOffs(this.getOffsForBlood());
        this.owner.getAnim().add(this.bloodSpray, true);
    }

    private Vector getOffsForBlood() {
        switch (this.owner.getLookDirection()) {
        case S:
            return ZombieEating.SOffs;
        case W:
            return ZombieEating.WOffs;
        case N:
            return ZombieEating.NOffs;
        case E:
        // Any direction other than S, W or N uses the east offset.
        default:
            return ZombieEating.EOffs;
        }
    }

    @Override
    public void attackFromUnitVector(Vector unitVector) {
        this.bloodSpray = new SparksAnim(this.owner.loc, 0xffff0000);

        this.bloodSpray.setOffs(this.getOffsForBlood());
        this.owner.getAnim().add(this.bloodSpray, true);
    }

    @Override
    public boolean attack(LivingThing target) {
        this.bloodSpray = new SparksAnim(this.owner.loc, 0xffff0000);

        this.bloodSpray.setOffs(this.getOffsForBlood());
        this.owner.getAnim().add(this.bloodSpray, true);
        return true;
    }

    @Override
    public void checkHit(Vector inDirection) {
        if(inDirection != null){
            // The strike point is the direction scaled by the melee range, plus the owner's
            // location. With dp 1, direction (1, 0), range 20 and the owner at (100, 100), the
            // area spans 116 to 124 across and 96 to 104 down.
            this.checkHitHere.set(inDirection);
            this.checkHitHere.times(Rpg.getMeleeAttackRange()).add(this.owner.loc);
            this.inThisArea.set(ZombieEating.weaponStrikePercArea);
            this.inThisArea.offset(this.checkHitHere.getX(), this.checkHitHere.getY());
            // The detector returns at most one victim for the area, and it is given the owner's
            // team name.
            this.possibleVictum = CollisionDetector.getInstance().checkSingleHit(this.owner.getTeamName(), this.inThisArea);
            if (this.possibleVictum != null) {
                this.possibleVictum.takeDamage(this.owner.getDamage(), this.owner);
            }
        }
    }

    public void checkHit(LivingThing target) {
        // Damage needs the squared distance to be strictly below the squared attack range;
        // comparing squares avoids taking a square root.
        if ((target != null)
                && (this.owner.loc.distanceSquared(target.loc) < this.owner.getAQ().getAttackRangeSquared())) {
            target.takeDamage(this.owner.getDamage(), this.owner);
        }
    }
    @Override
    public void removeAnim() {
        // Before any attack call the spray is null, so there is nothing to end.
        if(this.bloodSpray != null){
            this.bloodSpray.setOver(true);
        }
    }
    @Override
    public Animation getAnimator() {
        // Returns null until the first attack call.
        return this.bloodSpray;
    }
}
