/*
 * Defines the Black Knight melee unit type: a static block builds one shared set of attack and
 * living qualities, scaled by screen density, which every instance reads from. Each constructor
 * gives the unit its own attack qualities built from the shared template plus the bonuses in its
 * living qualities. Attacks are attached later in finalInit, so that must run after construction
 * and before the unit fights. Images, image format and cost are held in static fields, so setting
 * them affects every Black Knight at once.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.livingThings.attacks.SpellAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.GroundSmasher;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class BlackKnight extends MeleeSoldier {
	
	//hard-coded values
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;
	private static Cost cost = new Cost(250, 150, 80, 150, 0, 3);
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	static {
		//general qualities
				float dp = getDp();
				
				//attack qualities
				attackerQualities = new AttackerQualities();
				attackerQualities.setStaysAtDistanceSquared(0f);
				// Squared ranges avoid square roots in distance checks; 22500 * dp² means a focus
				// radius of 150 density-scaled units.
				attackerQualities.setFocusRangeSquared(22500f * dp*dp);
				attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
				attackerQualities.setDamage(50);
				attackerQualities.setROF(800);
				
				//living qualities
				livingQualities = new LivingQualities();
				livingQualities.setLevel(20);
				livingQualities.setFullHealth(600);
				livingQualities.setHealth(600);
				livingQualities.setFullMana(0);
				livingQualities.setMana(0);
				livingQualities.setHpRegenAmount(10);
				livingQualities.setRegenRate(1000);
				livingQualities.setSpeed(4f * dp);
	}
	private static final String TAG ="Black Knight";
	
	/**
	 * Copies the shared template so per-unit bonus changes never alter the static
	 * attackerQualities.
	 */
	public BlackKnight() {
		//attack qualities
		this.setAQ(new AttackerQualities(BlackKnight.attackerQualities, 
				this.getLQ().getBonuses()));

	}
	
	public BlackKnight(Vector loc, Teams team) {
		super();
		//attack qualities
		this.setAQ(new AttackerQualities(BlackKnight.attackerQualities, 
				this.getLQ().getBonuses()));
		this.setLoc(loc);
		// Also stores the spawn point as stayHere, giving the knight a position to hold.
		this.stayHere = loc;
		this.team = team;
		
	}

	@Override
	public void finalInit() {
		// The attacks are set only after the superclass has finished initialising.
		super.finalInit();
		
		this.getAQ().setCurrentAttack(new MeleeAttack(this, 
				MeleeAnimator.MeleeTypes.LongSword));
		this.getAQ().setAttack2(new SpellAttack(this, new 
				GroundSmasher()));
		// Must follow the setCurrentAttack call above, because the animator is read from the
		// current attack; the true flag is passed on to aliveAnim.add.
		aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return BlackKnight.imageFormatInfo;
	}
	
	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		BlackKnight.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}
	
	@Override
	public void setStaticPerceivedArea(RectF staticPerceivedArea) {}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		BlackKnight.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return BlackKnight.cost;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Returns a fresh copy, so damage to one knight's health never changes the shared
		// 600-health template.
		return new LivingQualities(BlackKnight.livingQualities);
	}
	
	
	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return "Black Knight";
	}

}
