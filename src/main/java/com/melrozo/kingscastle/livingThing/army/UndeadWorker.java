/*
 * Sets up an undead worker: one static LivingQualities template, built once when the class loads,
 * seeds the stats of every instance, and finalInit wires its animations, swaps in a zombie-eating
 * attack for the hoe and sends it off to find work. finalInit loads the animator before it builds
 * WorkerAnimations.
 */
package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.livingThings.Animator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.WorkerAnimations;
import com.melrozo.kingscastle.livingThings.WorkerImagesUndead;
import com.melrozo.kingscastle.livingThings.attacks.ZombieEating;
import com.melrozo.kingscastle.managment.ManagerManager;

public class UndeadWorker extends Worker{
    /**
     * Private to this class and shared by all undead workers; it is only ever used as the source
     * for a new LivingQualities per worker.
     */
    private static LivingQualities staticLivingQualities;
    static{
        final float dp = getDp();
        staticLivingQualities = new LivingQualities();
        staticLivingQualities.setLevel(1);
        staticLivingQualities.setFullHealth(125);
        staticLivingQualities.setHealth(125);
        staticLivingQualities.setFullMana(0);
        staticLivingQualities.setMana(0);
        staticLivingQualities.setHpRegenAmount(1);
        staticLivingQualities.setRegenRate(2100);
        staticLivingQualities.setSpeed(1.9f * dp);
    }

    public UndeadWorker() {
        super();
        maxHeldResources = 24;
        actEvery = 1000;
    }

    @Override
    public LivingQualities getNewLivingQualities() {
        // Returns a new instance built from the template rather than the template itself.
        return new LivingQualities(staticLivingQualities);
    }

    @Override
    public void finalInit() {
        loadAnimation();
        workerAnims = new WorkerAnimations(this);
        workerAnims.setHoeAttack(new ZombieEating(this));
        workerAnims.setAnimation(WorkerAnimations.WorkerAnims.AXE);
        findNewJob();
    }

    @Override
    public Image[] getImages() {
        return WorkerImagesUndead.getImages(this);
    }

    @Override
    public void loadAnimation(){
        // The null check keeps the animator from being created and registered with the manager a
        // second time if loadAnimation runs again.
        if (aliveAnim == null) {
            ManagerManager.getInstance().getEm().add(aliveAnim = new Animator(this, getImages()), true);
            this.addHealthBarToAnim();
        }
    }

}
