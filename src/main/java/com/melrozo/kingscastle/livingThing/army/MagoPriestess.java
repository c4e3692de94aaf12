/*
 * Defines a healer unit whose stats, cost and images are static and shared by every instance. Each
 * constructor builds the instance's own AttackerQualities. It then creates a HealingSpell with
 * this priestess as caster and wraps it in a HealingAttack as the current attack. The attack
 * template sets a heal amount of 10 rather than a damage value.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Healer;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.HealingSpell;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.HealingAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;

public class MagoPriestess extends Healer {
	private static final String TAG = "Mago Priestess";
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;

	private static Cost cost = new Cost(100, 100, 0, 0, 0, 1);
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	
	static {	
		// Runs once at class load. Ranges are stored squared, so 150 dp at dp = 2 is stored as
		// 90000.
		float dp = getDp();
		
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared( 100*100 * dp*dp );
		attackerQualities.setFocusRangeSquared( 150*150 * dp*dp );
		attackerQualities.setAttackRangeSquared( 150*150 * dp*dp );
		attackerQualities.setHealAmount(10);
		attackerQualities.setROF(800);
		
		livingQualities = new LivingQualities();
		livingQualities.setLevel(1);
		livingQualities.setFullHealth(150);
		livingQualities.setHealth(150);
		livingQualities.setFullMana(150);
		livingQualities.setMana(150);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(3*dp);
	}
	
	
	
	public MagoPriestess() {
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) ); 
		HealingSpell hs = new HealingSpell();
		// The caster is set on the spell before the spell goes into the HealingAttack, which also
		// receives this priestess.
		hs.setCaster(this);
		getAQ().setCurrentAttack( new HealingAttack( this, hs ) );
	}
	
	public MagoPriestess(Vector loc, Teams team) {
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) ); 
		HealingSpell hs = new HealingSpell();
		hs.setCaster(this);
		getAQ().setCurrentAttack( new HealingAttack( this, hs ) );
		this.setLoc(loc);
		this.team = team;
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

	/**
	 * Accepts an area and discards it. getStaticPerceivedArea is not overridden in this class.
	 */
	@Override
	public void setStaticPerceivedArea(RectF staticPerceivedArea) {
		
	}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		// Static, so one call replaces the images for every priestess.
		MagoPriestess.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}
	
	@Override
	public LivingQualities getNewLivingQualities() {
		// A fresh LivingQualities per call: level 1 with 150 health and 150 mana.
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
