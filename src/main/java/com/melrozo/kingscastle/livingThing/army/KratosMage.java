/*
 * Defines a spellcasting army unit whose attack and living stats come from static templates set up
 * once for the class. Both constructors give the instance its own AttackerQualities. They then set
 * a SpellAttack casting Icicle directly, with no finalInit override. Images, format info and cost
 * are class-wide and shared by all mages.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MageSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.SpellAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.Icicle;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class KratosMage extends MageSoldier {
	private static final String TAG = "Kratos Mage";
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;

	/**
	 * Shared by every mage: getCosts hands out this one instance.
	 */
	private static Cost cost = new Cost(140, 100, 0, 40, 0, 2);
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	
	static {	
		// Computed once at class initialization with the dp from that moment. For example, 100 dp
		// at dp = 1.5 is 150 px, stored as 22500. Damage is left at 0 in this template.
		float dp = getDp();
		
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared( 100*100 * dp*dp );
		attackerQualities.setFocusRangeSquared( 150*150 * dp*dp );
		attackerQualities.setAttackRangeSquared( 150*150 * dp*dp );
		attackerQualities.setDamage(0);
		attackerQualities.setROF(800);
		
		livingQualities = new LivingQualities();
		livingQualities.setLevel(5);
		livingQualities.setFullHealth(150);
		livingQualities.setHealth(150);
		livingQualities.setFullMana(200);
		livingQualities.setMana(200);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(3*dp);
	}
	
	
	
	public KratosMage() {
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) ); 
		// The SpellAttack is given this mage and is stored in the AttackerQualities that setAQ
		// installed on the line above, so that call must come first.
		getAQ().setCurrentAttack( new SpellAttack( this, new Icicle() ) );
	}
	
	public KratosMage(Vector loc, Teams team) {
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) ); 
		getAQ().setCurrentAttack( new SpellAttack( this, new Icicle() ) );
		this.setLoc(loc);
		// Assigns the inherited team field directly, where KratosArcher goes through setTeam.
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
		KratosMage.staticImages = staticImages;
	}


	@Override
	public Cost getCosts() {
		return cost;
	}
	
	@Override
	public LivingQualities getNewLivingQualities() {
		// A fresh LivingQualities per call: level 5 with 150 health and 200 mana.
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
