package com.melrozo.kingscastle.livingThings;

import com.melrozo.kingscastle.map.level.TargetFinder;

/**
 * A unit whose attack heals: its targets are wounded units of its own team, and a target at full
 * health is dropped.
 */
public abstract class Healer extends Unit {

	public Healer() {
		super();
	}

	/**
	 * The squad's healing target first, else the nearest wounded ally. Unlike fighters a healer
	 * never turns on whoever hurt it.
	 */
	@Override
	public void findATarget() {
		if (startTargetingAgainAt <= System.currentTimeMillis() && target == null) {
			if (squad != null) {
				target = getSquad().getATarget(this);
				if (target != null) {
					return;
				}
			}

			setUpTargetingParams();
			target = TargetFinder.findTarget(params);

			startTargetingAgainAt = System.currentTimeMillis() + 1000;
		}
	}

	@Override
	public void setUpTargetingParams() {
		if (params == null) {
			params = new TargetingParams() {
				@Override
				public TargetFinder.CondRespon postRangeCheckCondition(final LivingThing candidate) {
					if (candidate.lq.getHealth() < candidate.lq.getFullHealth()) {
						return TargetFinder.CondRespon.TRUE;
					}
					return TargetFinder.CondRespon.FALSE;
				}
			};
			params.setLookAtBuildings(false);
			params.setTeamOfInterest(team);
			params.setOnThisTeam(true);
			params.setWithinRangeSquared(getAQ().getFocusRangeSquared());
			params.setFromThisLoc(loc);
		}
	}

	/**
	 * Also true once the target is at full health.
	 */
	@Override
	public boolean isOutOfRangeOrDead(LivingThing healer, LivingThing healingTarget) {
		if (super.isOutOfRangeOrDead(healer, healingTarget)) {
			return true;
		}
		return healingTarget.lq.getHealth() >= healingTarget.lq.getFullHealth();
	}

	/**
	 * The enemy that hurt the healer must not become the one it heals, so it is kept out of the
	 * check.
	 */
	@Override
	protected void checkBeingStupid() {
		final LivingThing hurter = lastHurter;
		lastHurter = null;
		super.checkBeingStupid();
		lastHurter = hurter;
	}

}
