/*
 * Defines a strong melee unit that cannot be bought, since its cost is null. Shared stats and four
 * per-direction offsets are set once in the static block, and each instance builds its own
 * AttackerQualities from them. finalInit, run after super.finalInit, arms the unit with two Sabre
 * MeleeAttacks and attaches both attack animators to aliveAnim, shifting the second by the static
 * offsets.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackAnimator;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A melee warrior, he's stronger,faster, has more health, does more damage, and he's leveled...
 * He also has a mohawk.
 */
public class MohawkManiac extends MeleeSoldier {
	private static final String TAG = "Mohawk Maniac";

	private static Image[] staticImages;
	
	private static Cost cost = null;//cant make this guy
	
	private static ImageFormatInfo if_i;
	private static AttackerQualities aq;
	private static LivingQualities lq;
	private static Vector Woffset;
	private static Vector Noffset;
	private static Vector Soffset;
	private static Vector Eoffset;
	static {
		float dp = getDp();
		//static initializations
		if_i = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		
		aq = new AttackerQualities();
		aq.setStaysAtDistanceSquared(0);
		// Focus reaches 150 dp (sqrt 22500); the attack range comes from Rpg's shared melee value
		// rather than a dp-scaled constant.
		aq.setFocusRangeSquared(22500 * dp * dp);
		aq.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		aq.setDamage(10);
		aq.setROF(500);
		
		lq = new LivingQualities();
		lq.setLevel(150);
		lq.setFullHealth(200);
		lq.setHealth(200);
		lq.setFullMana(0);
		lq.setMana(0);
		lq.setHpRegenAmount(4);
		lq.setRegenRate(1000);
		lq.setSpeed(6 * dp);
		
		//rough offsets for the second attack animation
		MohawkManiac.Woffset = new Vector(0, -5 * MohawkManiac.dp);
		MohawkManiac.Noffset = new Vector(-5 * MohawkManiac.dp, -5 * MohawkManiac.dp);
		MohawkManiac.Soffset = new Vector(5 * MohawkManiac.dp, 0);
		MohawkManiac.Eoffset = new Vector(0, -5 * MohawkManiac.dp);
	}//static init

	public MohawkManiac() {
		this.setAQ(new AttackerQualities(MohawkManiac.aq, this.getLQ().getBonuses()));
	}
	
	public MohawkManiac(Vector loc, Teams team) {
		this.setAQ(new AttackerQualities(MohawkManiac.aq, this.getLQ().getBonuses()));
	
		this.setLoc(loc);
		// Only this constructor records the spawn point in stayHere.
		this.stayHere = loc;
		this.team = team;
	}

	@Override
	public void finalInit() {
		// Must run first: aliveAnim has to exist before the attack animators are added to it
		// below.
		super.finalInit();
	
		//add some weapons 
		this.getAQ().setCurrentAttack(new MeleeAttack(this, MeleeAnimator.MeleeTypes.Sabre));
		// Both slots hold Sabre attacks; the second gets its own animator, which is the one offset
		// below.
		this.getAQ().setAttack2(new MeleeAttack(this, MeleeAnimator.MeleeTypes.Sabre));
		this.aliveAnim.add(this.getAQ().getCurrentAttack().getAnimator(), true);
		
		// The cast requires the melee attack's animator to be an AttackAnimator; any other type
		// throws ClassCastException here.
		AttackAnimator aa = (AttackAnimator) this.getAQ().getAttack2().getAnimator();//convenience
		aa.setNOffset(MohawkManiac.Noffset);
		aa.setWOffset(MohawkManiac.Woffset);
		aa.setSOffset(MohawkManiac.Soffset);
		aa.setEOffset(MohawkManiac.Eoffset);
		this.aliveAnim.add(aa, true);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return MohawkManiac.if_i;
	}

	public void setImageFormatInfo(ImageFormatInfo if_i) {
		MohawkManiac.if_i = if_i;
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
		//nothing
	}

	@Override
	public Image[] getStaticImages() {
		// Shared by all instances and filled through setStaticImages.
		return MohawkManiac.staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		MohawkManiac.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return MohawkManiac.cost;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Each call returns a new LivingQualities built from the shared template.
		return new LivingQualities(MohawkManiac.lq);
	}

	@Override
	public String toString() {
		return TAG;
	}
	
	@Override
	public String getName() {
		return "Mohawk Maniac";
	}
}
