/*
 * Builds and switches the tool or carried-resource animation shown on one worker. The constructor
 * makes four melee attacks (hoe, axe, hammer, pick) and one carried-resource animation, and
 * captures the worker's attacker qualities and animator. Each setAnimation call first detaches all
 * five from that animator, then attaches exactly one. Tool choices also become the worker's
 * current attack. The overload taking a resource type and carry flag only maps its input to one of
 * the eight WorkerAnims values.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.attacks.Attack;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.CarriedResourceAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastlelib.Assets;

public class WorkerAnimations {

    /**
     * Loaded once by the static initializer when the class is first used, and shared by every
     * instance; setAnimation only changes which one the single carry animation draws.
     */
    private final static Image meatImage;
    private final static Image goldImage;
    private final static Image metalImage;
    private final static Image woodImage;

    static {
        meatImage = Assets.loadImage(R.drawable.meat);
        goldImage = Assets.loadImage(R.drawable.gold);
        metalImage = Assets.loadImage(R.drawable.metal);
        woodImage = Assets.loadImage(R.drawable.wood);
    }

    /**
     * Unlike the other three attacks this one is not final, so setHoeAttack can replace it.
     * setAnimation removes whichever hoe attack is held at the moment it runs.
     */
    private Attack hoeAttack;
    private final Attack axeAttack;
    private final Attack hammerAttack;
    private final Attack pickAttack;
    /**
     * One instance serves all four resources; switching resource only swaps its image, so it is
     * never attached twice.
     */
    private final Animation carriedResourcesAnim;
    private final Worker worker;
    private final AttackerQualities aq;
    /**
     * All adds and removes in setAnimation go to this animator, the worker's own one taken at
     * construction unless setWorkerAnim replaces it.
     */
    private Animator workerAnim;

    public WorkerAnimations(Worker worker) {
        hoeAttack = new MeleeAttack(worker, MeleeAnimator.MeleeTypes.Hoe);
        axeAttack = new MeleeAttack(worker, MeleeAnimator.MeleeTypes.Axe);
        hammerAttack = new MeleeAttack(worker, MeleeAnimator.MeleeTypes.Hammer);
        pickAttack = new MeleeAttack(worker, MeleeAnimator.MeleeTypes.PickAxe);
        carriedResourcesAnim = new CarriedResourceAnimator();
        this.worker = worker;
        this.aq = worker.getAQ();
        this.workerAnim = worker.getAnim();
    }

    public void setAnimation(WorkerAnims animType) {
        // Detaching all five first, whatever the previous state was, keeps at most one tool or
        // carry animation on the worker after the switch below.
        workerAnim.remove(carriedResourcesAnim);
        workerAnim.remove(hoeAttack.getAnimator());
        workerAnim.remove(axeAttack.getAnimator());
        workerAnim.remove(hammerAttack.getAnimator());
        workerAnim.remove(pickAttack.getAnimator());


        // A null animType throws NullPointerException here, after the removals. Only tool cases
        // set the current attack, so a carry case leaves aq holding the last tool attack.
        switch (animType) {
            case HOE:
                worker.unlockLookDirection();
                aq.setCurrentAttack(hoeAttack);
                workerAnim.add(hoeAttack.getAnimator(), false);
                break;
            case AXE:
                worker.unlockLookDirection();
                aq.setCurrentAttack(axeAttack);
                workerAnim.add(axeAttack.getAnimator(), false);
                break;
            case HAMMER:
                worker.unlockLookDirection();
                aq.setCurrentAttack(hammerAttack);
                workerAnim.add(hammerAttack.getAnimator(), false);
                break;
            case PICK:
                worker.unlockLookDirection();
                aq.setCurrentAttack(pickAttack);
                workerAnim.add(pickAttack.getAnimator(), false);
                break;
            case FOOD:
                worker.unlockLookDirection();
                carriedResourcesAnim.setImage(meatImage);
                workerAnim.add(carriedResourcesAnim, false);
                break;
            case WOOD:
                worker.unlockLookDirection();
                carriedResourcesAnim.setImage(woodImage);
                workerAnim.add(carriedResourcesAnim, false);
                break;
            case METAL:
                worker.unlockLookDirection();
                carriedResourcesAnim.setImage(metalImage);
                workerAnim.add(carriedResourcesAnim, false);
                break;
            case GOLD:
                worker.unlockLookDirection();
                carriedResourcesAnim.setImage(goldImage);
                workerAnim.add(carriedResourcesAnim, false);
                break;
        }
    }

    /**
     * For example GOLD with carryAnim true shows the gold image, and with false shows the pick.
     * METAL and GOLD share the pick, no resource reaches HAMMER, and a null resourceType leaves
     * the current animation unchanged.
     */
    public void setAnimation(Workable.ResourceType resourceType, boolean carryAnim) {
        if (resourceType != null) {
            switch (resourceType) {
                case FOOD:
                    if(carryAnim){
                        setAnimation(WorkerAnims.FOOD);
                    } else {
                        setAnimation(WorkerAnims.HOE);
                    }
                    break;
                case WOOD:
                    if(carryAnim){
                        setAnimation(WorkerAnims.WOOD);
                    } else {
                        setAnimation(WorkerAnims.AXE);
                    }
                    break;
                case METAL:
                    if(carryAnim){
                        setAnimation(WorkerAnims.METAL);
                    } else {
                        setAnimation(WorkerAnims.PICK);
                    }
                    break;
                case GOLD:
                    if(carryAnim){
                        setAnimation(WorkerAnims.GOLD);
                    } else {
                        setAnimation(WorkerAnims.PICK);
                    }
                    break;
            }
        }
    }

    public Animator getWorkerAnim() {
        return workerAnim;
    }

    /**
     * Later setAnimation calls work only on the new animator; anything already attached to the old
     * one stays there.
     */
    public void setWorkerAnim(Animator workerAnim) {
        this.workerAnim = workerAnim;
    }

    public Attack getHoeAttack() {
        return hoeAttack;
    }

    /**
     * If this runs while the old hoe animation is attached, the next setAnimation removes the new
     * attack's animator, so the old one stays on the animator.
     */
    public void setHoeAttack(Attack hoeAttack) {
        this.hoeAttack = hoeAttack;
    }

    public static enum WorkerAnims {
        HOE, AXE, HAMMER, PICK, FOOD, WOOD, METAL, GOLD
    }
}
