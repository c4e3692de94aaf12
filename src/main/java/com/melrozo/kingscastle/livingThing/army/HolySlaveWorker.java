/*
 * Defines a worker variant with a static template of stats (level 1, 100 health, no mana, 2 * dp
 * speed) and per-instance work settings. Its images come from WorkerImagesHoly, and loadAnimation
 * chooses an animator by how many frames those images hold.
 */
package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.livingThings.Animator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.WorkerImagesHoly;
import com.melrozo.kingscastle.managment.ManagerManager;

public class HolySlaveWorker extends Worker {
	private static LivingQualities staticLivingQualities;

	static {
		float dp = getDp();
		staticLivingQualities = new LivingQualities();
		staticLivingQualities.setLevel(1);
		staticLivingQualities.setFullHealth(100);
		staticLivingQualities.setHealth(100);
		staticLivingQualities.setFullMana(0);
		staticLivingQualities.setMana(0);
		staticLivingQualities.setHpRegenAmount(1);
		staticLivingQualities.setRegenRate(1900);
		staticLivingQualities.setArmor(5);
		staticLivingQualities.setSpeed(2f*dp);
	}

	public HolySlaveWorker() {
		// Caps resources carried at 20 and sets the action interval to 1000.
		maxHeldResources = 20;
		actEvery = 1000;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Each unit gets a LivingQualities built from the shared template.
		return new LivingQualities(staticLivingQualities);
	}

	@Override
	public Image[] getImages() {
		return WorkerImagesHoly.getImages(this);
	}

	@Override
	public void loadAnimation() {
		// 12-frame sheets use a plain Animator, 16-frame sheets the worker's own animation
		if (aliveAnim == null) {
			Image[] images = getImages();
			// For any length other than 12 or 16, aliveAnim stays null and the next call tries
			// again.
			if (images.length == 12) {
				aliveAnim = new Animator(this, images);
				ManagerManager.getInstance().getEm().add(aliveAnim, true);
				addHealthBarToAnim();
			} else if (images.length == 16) {
				super.loadAnimation();
			}
		}
	}
}
