/*
 * Defines a worker unit that carries at most 25 resources and acts every 900. It takes its images
 * from WorkerImagesDwarfs and builds its animator only once.
 */
package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.livingThings.Animator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.WorkerImagesDwarfs;
import com.melrozo.kingscastle.managment.ManagerManager;

/**
 * A worker
 */
public class DwarfWorker extends Worker {
	/** the living qualities */
	private static LivingQualities staticLivingQualities;


	static {
		float dp = (float) getDp();

		// living qualities
		staticLivingQualities = new LivingQualities();
		staticLivingQualities.setLevel(1);
		staticLivingQualities.setFullHealth(125);
		staticLivingQualities.setHealth(125);
		staticLivingQualities.setFullMana(0);
		staticLivingQualities.setMana(0);
		staticLivingQualities.setHpRegenAmount(1);
		staticLivingQualities.setRegenRate(1900);
		staticLivingQualities.setSpeed(1.9f * dp);
		staticLivingQualities.setArmor(10);
	
	}

	public DwarfWorker() {
		super();

		// Set after super(), so these values win over any set there.
		maxHeldResources = 25;
		actEvery = 900;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(staticLivingQualities);
	}


	@Override
	public void loadAnimation() {


		// The null check makes this idempotent. The new Animator is assigned to aliveAnim inside
		// the add call, and the health bar is added only after that assignment.
		if (aliveAnim == null) {

			ManagerManager.getInstance().getEm()
					.add(aliveAnim = new Animator(this, getImages()), true);

			addHealthBarToAnim();

		}
	}

	@Override
	public Image[] getImages() {
		return WorkerImagesDwarfs.getImages(this);
	}

}
