/*
 * Defines a ranged army unit whose stats live in static templates that are built once and shared
 * by every instance. Each constructor gives the instance its own AttackerQualities. finalInit then
 * attaches a Bow firing Arrow objects and registers its animator. Images and format info are
 * class-wide, so setting them for one archer sets them for all.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.RangedSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class KratosArcher extends RangedSoldier {
	private static final String TAG = "Kratos Archer";
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;

	/**
	 * One Cost object is shared by all archers, and getCosts returns this same instance to every
	 * caller.
	 */
	private static Cost cost = new Cost(75, 75, 50, 0, 0, 1);
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	
	
	
	static {	
		// Runs once when the class initializes, so every dp-scaled value uses getDp() at that
		// moment. Ranges are stored squared: at dp = 2, 150 dp becomes 300 px and is stored as
		// 90000.
		float dp = getDp();
		
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared( 100*100 * dp*dp );
		attackerQualities.setFocusRangeSquared( 150*150 * dp*dp );
		attackerQualities.setAttackRangeSquared( 150*150 * dp*dp );
		attackerQualities.setDamage(6);
		attackerQualities.setROF(800);
		
		livingQualities = new LivingQualities();
		livingQualities.setLevel(1);
		livingQualities.setFullHealth(100);
		livingQualities.setHealth(100);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(3*dp);
	}
	
	
	public KratosArcher() {
		// setAQ receives a new AttackerQualities built from the static template and
		// getLQ().getBonuses(), not the static template object itself.
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) ); 
	}
	
	public KratosArcher(Vector loc, Teams team) {
		setAQ( new AttackerQualities(attackerQualities, getLQ().getBonuses() ) );
		this.setLoc(loc);
		setTeam(team);
	}
	
	@Override
	public void finalInit(){
		super.finalInit();
		// The attack is set after super.finalInit() and before the next line reads it back for its
		// animator, so these two steps must stay in this order.
		getAQ().setCurrentAttack( new Bow( this, new Arrow() ) );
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
	public Image[] getStaticImages() {
		return staticImages;
	}


	@Override
	public void setStaticImages(Image[] staticImages) {
		// The field is static, so this replaces the images for every archer.
		KratosArcher.staticImages = staticImages;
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
	public Cost getCosts() {
		return cost;
	}
	
	@Override
	public LivingQualities getNewLivingQualities() {
		// Builds a new LivingQualities from the template on each call, so each unit starts at
		// level 1 with 100 health.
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
