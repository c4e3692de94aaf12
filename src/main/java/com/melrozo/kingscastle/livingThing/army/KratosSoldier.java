/*
 * Defines a melee army unit built from static stat templates that are shared by the whole class.
 * The constructors give each instance its own AttackerQualities built from the template and its
 * bonuses. The located constructor also records its spawn point as stayHere. This class sets the
 * unit's attack only in finalInit, which equips a long-sword MeleeAttack and adds its animator to
 * the alive animation.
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
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class KratosSoldier extends MeleeSoldier {
	private static final String TAG = "Kratos Soldier";
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;

	private static Cost cost = new Cost(60, 60, 0, 50, 0, 1);
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;


	static {	
		// Runs once at class load. staysAtDistanceSquared is 0 here, unlike the 100 dp of the
		// ranged units. Attack range comes from Rpg's shared melee value rather than being scaled
		// by dp. Focus range is 150 dp, which at dp = 2 is stored as 90000.
		float dp = getDp();
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared( 0 );
		attackerQualities.setFocusRangeSquared( 150*150 * dp*dp );
		attackerQualities.setAttackRangeSquared( Rpg.getMeleeAttackRangeSquared() );
		attackerQualities.setDamage(6);
		attackerQualities.setROF(800);
		
		livingQualities = new LivingQualities();
		livingQualities.setLevel(3);
		livingQualities.setFullHealth(100);
		livingQualities.setHealth(100);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(3*dp);
		
	}
	
	public KratosSoldier() {
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) );
	}
	
	public KratosSoldier(Vector loc, Teams team) {
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) );
		this.setLoc(loc);
		// stayHere holds the same Vector object that was passed in, not a copy.
		this.stayHere = loc;
		this.team = team;
	}
	
	@Override
	public void finalInit(){
		super.finalInit();
		// Set after super.finalInit(), and before the next line reads it back to register its
		// animator.
		getAQ().setCurrentAttack( new MeleeAttack( this, MeleeAnimator.MeleeTypes.LongSword ) );
		aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true); 
	}

	
	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}
	
	/**
	 * Sets the image format renderer info to be the input object.
	 */
	public void setImageFormatInfo(ImageFormatInfo formatInfo) {
		imageFormatInfo = formatInfo;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPerceivedArea) {
		// The shared normal perceived area is used, so nothing is stored.
	}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		// Static, so one call replaces the images for every soldier.
		KratosSoldier.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}
	
	@Override
	public LivingQualities getNewLivingQualities() {
		// Each call returns a new LivingQualities: level 3, 100 health, no mana.
		return new LivingQualities(livingQualities);
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return TAG;
	}
	
}
