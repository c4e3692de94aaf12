/*
 * Base for humanoid units whose per-tick act skips everything while garrisoned, then picks a
 * target. If none is found, a squad leader regroups its squad, and the unit then attacks through
 * its Arms. The target's situation is rechecked on a 300 ms timer held in checkTargetsSituationAt.
 * On death it also removes the animations of its queued attacks.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.attacks.Arms;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastlelib.Assets;

//A humanoid based unit:
public abstract class Humanoid extends LivingThing implements Garrisonable {
	protected long checkTargetsSituationAt;
	

	/**
	 * Keeps any Arms already assigned and only creates default ones when none exist.
	 */
	public Humanoid(){
		if (getArms() == null){
			setArms(new Arms(this));
		}
	}	
	
	
	/**
	 * Returns false while garrisoned and otherwise whether the unit is dead, true if it was
	 * already dead.
	 */
	@Override
	public boolean act() {
		super.act();
		
		// A garrisoned unit doesn't act out there
		if (this.garrisoned)
			return false;

		if (isDead()) {
			return true;
		}


		
		
		if (target == null){
			findATarget();
			
			// Only the leader triggers regrouping, so the formation move runs once per squad
			// rather than once per member.
			if (target == null && getSquad() != null && this == getSquad().getLeader()){
				getSquad().moveTheTroopsIntoFormation();
			}
		}
		
		//Act with your arms (aka attack)
		armsAct();

				
		return isDead();
	}

	
	protected boolean armsAct(){
		boolean attacked = false;
		if (target != null){
			// A zero squared distance takes the no-argument attack path instead of passing a
			// distance.
			if (targetDistanceSquared == 0){
				attacked = getArms().act();
			}else{
				attacked = getArms().act(targetDistanceSquared);
			}
		}
		
		//Check the target's situation at 300 msec intervals.
		if (checkTargetsSituationAt < System.currentTimeMillis()){
			checkTargetsSituation(target);
			checkTargetsSituationAt = (long) System.currentTimeMillis() + 300;
		}
		
		return attacked;
	}
	
	@Override
	public void die() {
		// The guard keeps a second die call from repeating the death logic and animation removal.
		if (!isDead()) {
			super.die();

			if (getAQ().getCurrentAttack() != null)
				getAQ().getCurrentAttack().removeAnim();
			if (getAQ().getAttack2() != null)
				getAQ().getAttack2().removeAnim();
			if (getAQ().getAttack3() != null)
				getAQ().getAttack3().removeAnim();
		}
	}

	@Override
	public void goGarrisonInsideOf(Garrison g){
		garrisonBuilding = g;
	}

	@Override
	public void setGarrisonBuilding(Garrison garrisonBuilding) {
		this.garrisonBuilding = garrisonBuilding;
	}


	@Override
	public Animation getDyingAnimation() {
		return Assets.genericDyingAnimation;
	}


	

	
}
