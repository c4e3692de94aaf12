package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Something a caster does to a target for a while: buffs, heals and spells. The team's
 * AbilityManager casts it and then calls act every frame until act returns true. An ability with
 * no alive time does its work once when cast and ends on the next act.
 */
public abstract class Ability {

	protected LivingThing caster;
	protected LivingThing target;

	private Animation anim;

	/** how long the ability lasts, in ms */
	private int aliveTime;
	/** ms between two refresh calls, 0 for none */
	private int refreshEvery;

	private long endsAt;
	private long nextRefreshAt;
	private boolean dead;

	/**
	 * A new ability of the same kind with the same settings, not yet cast.
	 */
	public abstract Ability newInstance();

	/**
	 * Starts the ability on its target: shows its animation, records it among the target's active
	 * abilities (unless it outlasts the target) and does its work. Fails without a living target.
	 */
	public boolean cast() {
		if (target == null || target.isDead()) {
			return false;
		}

		final long now = System.currentTimeMillis();
		endsAt = now + aliveTime;
		nextRefreshAt = now + refreshEvery;

		loadAnimation();
		if (anim != null) {
			addAnimationToManager(anim);
		}

		if (endsWithTarget()) {
			target.getActiveAbilities().add(this);
		}

		doAbility();
		return true;
	}

	/**
	 * @return true once the ability is over, after which it has been undone.
	 */
	public boolean act() {
		if (dead) {
			return true;
		}

		if (target == null || (target.isDead() && endsWithTarget())) {
			die();
			return true;
		}

		final long now = System.currentTimeMillis();
		if (now >= endsAt) {
			die();
			return true;
		}

		if (refreshEvery > 0 && now >= nextRefreshAt) {
			nextRefreshAt = now + refreshEvery;
			refresh();
		}

		return false;
	}

	/**
	 * Ends the ability: undoes its work, ends its animation and removes it from the target's
	 * active abilities. Later calls do nothing.
	 */
	public void die() {
		if (!dead) {
			dead = true;

			undoAbility();

			if (anim != null) {
				anim.setOver(true);
			}

			if (target != null) {
				target.getActiveAbilities().remove(this);
			}
		}
	}

	/**
	 * Checks the caster's mana against the cost and pays it.
	 * 
	 * @return false, paying nothing, when the caster has too little mana
	 */
	public boolean useManaOf(LivingThing aCaster) {
		final int cost = calculateManaCost(aCaster);

		if (aCaster != null && cost > 0) {
			if (aCaster.getLQ().getMana() < cost) {
				return false;
			}
			aCaster.useMana(cost);
		}
		return true;
	}

	/**
	 * Whether the ability ends as soon as its target dies (it is then one of the target's active
	 * abilities, which die with it).
	 */
	protected boolean endsWithTarget() {
		return true;
	}

	/** The work done when cast. */
	protected void doAbility() {
	}

	/** Undoes doAbility when the ability ends. */
	protected void undoAbility() {
	}

	/** Called every refreshEvery ms while the ability lasts. */
	protected void refresh() {
	}

	/** Creates the animation (setAnim) if the ability has one. */
	public void loadAnimation() {
	}

	protected void addAnimationToManager(Animation anim) {
		Rpg.getMM().getEm().add(anim);
	}

	public int calculateManaCost(LivingThing aWizard) {
		return 0;
	}

	/**
	 * Spells have no constant here, so they return null.
	 */
	public Abilities getAbility() {
		return null;
	}

	/**
	 * One interned string per class, so that names compare with ==.
	 */
	public String getName() {
		return getClass().getSimpleName().intern();
	}

	@Override
	public String toString() {
		return getName();
	}

	public Image getIconImage() {
		return null;
	}

	public boolean isStackable() {
		return false;
	}

	public boolean isDead() {
		return dead;
	}

	public void saveYourSelf(BufferedWriter writer) throws IOException {
		final long remaining = Math.max(0, endsAt - System.currentTimeMillis());
		final String s = "<" + getClass().getSimpleName() + " remainingTime=\"" + remaining + "\"/>";
		writer.write(s, 0, s.length());
		writer.newLine();
	}

	public LivingThing getCaster() {
		return caster;
	}

	public void setCaster(LivingThing caster) {
		this.caster = caster;
	}

	public LivingThing getTarget() {
		return target;
	}

	public void setTarget(LivingThing target) {
		this.target = target;
	}

	public Animation getAnim() {
		return anim;
	}

	public void setAnim(Animation anim) {
		this.anim = anim;
	}

	public int getAliveTime() {
		return aliveTime;
	}

	public void setAliveTime(int aliveTime) {
		this.aliveTime = aliveTime;
	}

	public int getRefreshEvery() {
		return refreshEvery;
	}

	public void setRefreshEvery(int refreshEvery) {
		this.refreshEvery = refreshEvery;
	}

}
