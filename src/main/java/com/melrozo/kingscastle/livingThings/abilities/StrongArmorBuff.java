/*
 * Armor buff that raises a target's armor bonus by a fixed 80 while active. It is given an alive
 * time of 2 * 1000 and refreshes every 1000. doBuff adds the amount and doUnBuff subtracts the
 * same amount, so a matched pair leaves the bonus where it started, and a five-rings animation
 * follows the target.
 */
package com.melrozo.kingscastle.livingThings.abilities;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.EffectsManager;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.effects.animations.FiveRingsAnim;
import com.melrozo.kingscastle.livingThings.Bonuses;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

public class StrongArmorBuff extends Buff {
	private final static String name = "ArmorBuff";
	/**
	 * doBuff adds this one field and doUnBuff subtracts it, which keeps the two symmetric.
	 */
	private final float armorBonus = 80;

	public StrongArmorBuff() {
		setAliveTime(2 * 1000);
		setRefreshEvery(1000);
	}

	@Override
	public Abilities getAbility() {
		return Abilities.ARMOR_BUFF;
	}

	private static Image iconImage;
	
	@Override
	public void doBuff() {
		Bonuses b = getTarget().getLQ().getBonuses();
		b.setArmorBonus(b.getArmorBonus()+armorBonus);
	}

	@Override
	public void doUnBuff() {
		Bonuses b = getTarget().getLQ().getBonuses();
		b.setArmorBonus(b.getArmorBonus()-armorBonus);
	}

	@Override
	protected void refresh() {
		// Restarts the animation that loadAnimation set up, once per refresh interval.
		getAnim().reset();
	}

	@Override
	public int calculateManaCost(LivingThing aWizard) {
		// Costs no mana for any caster; aWizard is never read, so null is fine.
		return 0;
	}
	
	@Override
	public void loadAnimation() {
		// Creates the animation only once and keeps the existing one on later calls.
		if(getAnim() == null){
			setAnim(new FiveRingsAnim(getTarget().loc));
			// Offsets x by Rpg.twoDp and y by minus a quarter of the target's area height, e.g. a
			// height of 64 gives -16.
			getAnim().setOffs(new Vector(Rpg.twoDp, -getTarget().area.height()/4.0f));
		}
	}

	@Override
	protected void addAnimationToManager(Animation anim) {
		Rpg.getMM().getEm().add(anim, EffectsManager.Position.InFront);
	}

	@Override
	public String toString() {
		return "ArmorBuff";
	}

	public String getName() {
		return name;
	}

	@Override
	public Ability newInstance() {
		return new StrongArmorBuff();
	}

	@Override
	public Image getIconImage() {
		return null;
	}

	public float getArmorBonus() {
		return armorBonus;
	}

}
