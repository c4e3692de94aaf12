/*
 * Defines a mage-type army unit whose stat templates, cost and images are kept in static fields
 * shared across the class. Its constructors build the instance's own AttackerQualities from the
 * template plus bonuses. The located form also sets position and team. No attack is assigned
 * anywhere in this class.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MageSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class KratosSummoner extends MageSoldier { 
	private static final String TAG = "Kratos Summoner";
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;

	/**
	 * A single Cost instance, returned by getCosts to every caller.
	 */
	private static Cost cost =  new Cost(200, 0, 0, 0, 0, 3);
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	
	static {	
		// Evaluated once when the class initializes, with the dp in effect at that time. At dp =
		// 1, 150 dp stays 150 px and is stored as 22500. Damage is 0 in this template.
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
	
	
	
	public KratosSummoner() {
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) ); 
	}
	
	public KratosSummoner(Vector loc, Teams team) {
		// A new AttackerQualities for each summoner, built from the static template and this
		// unit's bonuses from getLQ().
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) ); 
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
		// Replaces the image array for all summoners, since the field is static.
		KratosSummoner.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}
	
	@Override
	public LivingQualities getNewLivingQualities() {
		// Returns a new object per call from the template: level 5, 150 health, 200 mana.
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
