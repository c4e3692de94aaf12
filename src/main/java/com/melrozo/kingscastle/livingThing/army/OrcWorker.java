/*
 * Sets up a basic worker's stats as static templates and raises them in place when the worker
 * moves to a later age. Sprites come from OrcWorkerImages. upgradeToAge rewrites the shared
 * templates, then discards and rebuilds the unit's animation and health bar.
 */
package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.OrcWorkerImages;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastlelib.Rpg;

/**
 * The most basic worker class. Its stats improve as it is upgraded through the
 * ages.
 * 
 */
public class OrcWorker extends Worker {

	private static AttackerQualities attackerQualities;
	static {
		attackerQualities = new AttackerQualities();
		// 100 * 100 * 3 = 30000, about 173 units at dp = 1; the focus range of 22500 is 150 units.
		attackerQualities.setStaysAtDistanceSquared(100 * 100 * 3 * dp * dp);
		attackerQualities.setFocusRangeSquared(100 * 225 * dp * dp);
		attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		attackerQualities.setDamage(10);
		attackerQualities.setROF(1100);

	}
	/**
	 * Must stay above the static block that sets it up: static initializers run in textual order,
	 * so moving this line lower would leave livingQualities null inside that block.
	 */
	private static LivingQualities livingQualities = new LivingQualities();
	static {
		livingQualities.setLevel(1);
		livingQualities.setFullHealth(150);
		livingQualities.setHealth(150);
		livingQualities.setHpRegenAmount(2);
		livingQualities.setRegenRate(2000);
		livingQualities.setSpeed(2.2f * dp);
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}

	@Override
	public Image[] getImages() {
		return OrcWorkerImages.getImages(this);
	}

	@Override
	public void upgradeToAge(Age age) {
		// The templates are static, so an upgrade changes the stats of every worker, and
		// getNewLivingQualities returns the raised values from then on. Only the maximum health
		// rises; the current health is not reset.
		switch (age) {
		case BRONZE:
			livingQualities.setLevel(2);
			livingQualities.setFullHealth(170);
			livingQualities.setHpRegenAmount(2);
			livingQualities.setRegenRate(1666);
			attackerQualities.setDamage(7);
			attackerQualities.setROF(1000);
			break;
		case IRON:
			livingQualities.setLevel(3);
			livingQualities.setFullHealth(190);
			livingQualities.setHpRegenAmount(2);
			livingQualities.setRegenRate(1333);
			attackerQualities.setDamage(9);
			attackerQualities.setROF(900);
			break;
		case STEEL:
			livingQualities.setLevel(4);
			livingQualities.setFullHealth(210);
			livingQualities.setHpRegenAmount(2);
			livingQualities.setRegenRate(1000);
			attackerQualities.setDamage(12);
			attackerQualities.setROF(800);
			break;
		// Any other age keeps the current stats but still rebuilds the animation below.
		default:
			break;
		}
		// aliveAnim and healthBar must be non-null on entry. The old ones are marked over and
		// cleared before loadAnimation runs, and then workerAnims is pointed at the new animation.
		aliveAnim.setOver(true);
		aliveAnim = null;
		healthBar.setOver(true);
		healthBar = null;
		loadAnimation();
		workerAnims.setWorkerAnim(this.getAnim());
	}
}
