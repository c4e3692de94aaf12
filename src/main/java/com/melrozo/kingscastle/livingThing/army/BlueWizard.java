/*
 * Defines the Blue Wizard caster unit type, with one shared, density-scaled set of attack and
 * living qualities built once in a static block. Unlike the knight, both constructors attach all
 * three spell attacks straight away, so no later setup step is needed for them. Each instance gets
 * its own attack qualities built from the shared template and its living-quality bonuses. Images,
 * image format and cost are static, so they are shared by every Blue Wizard.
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
import com.melrozo.kingscastle.spells.FireBall;
import com.melrozo.kingscastle.spells.Icicle;
import com.melrozo.kingscastle.spells.LightningBolts;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class BlueWizard extends MageSoldier {
	
	//hard-coded values
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;
	private static Cost cost = new Cost(150, 100, 0, 50, 0, 2);
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static final String TAG = "Blue Wizard";

	static {
		//general qualities
		float dp = getDp();
		
		//attack qualities
		attackerQualities = new AttackerQualities();
		// Keeps its distance at 100 scaled units (10000 * dp²), but can attack out to 150 (22500 *
		// dp²). It therefore stands back yet stays within its attack range.
		attackerQualities.setStaysAtDistanceSquared(10000f * dp*dp);
		attackerQualities.setFocusRangeSquared(22500f * dp*dp);
		attackerQualities.setAttackRangeSquared(22500f * dp*dp);
		// The base damage of 10 is small compared with the knight's 50.
		attackerQualities.setDamage(10);
		attackerQualities.setROF(800);
		
		
		//living qualities
		livingQualities = new LivingQualities();
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(300);
		livingQualities.setHealth(300);
		// Full mana of 500, refilled by 5 mana on each regen tick at the shared regen rate of
		// 1000.
		livingQualities.setFullMana(500);
		livingQualities.setMana(500);
		livingQualities.setHpRegenAmount(2);
		livingQualities.setMpRegenAmount(5);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(3f * dp);
	}

	
	public BlueWizard() {
		//attack qualities
		this.setAQ(new AttackerQualities(BlueWizard.attackerQualities,
		this.getLQ().getBonuses()));
		// Icicle is the default spell; FireBall and LightningBolts fill the second and third
		// attack slots.
		this.getAQ().setCurrentAttack(new SpellAttack(this, new Icicle()));
		this.getAQ().setAttack2(new SpellAttack(this, new FireBall()));
		this.getAQ().setAttack3(
				new SpellAttack(this, new LightningBolts()));
		
	}
	
	public BlueWizard(Vector loc, Teams team) {
		//attack qualities
		this.setAQ(new AttackerQualities(BlueWizard.attackerQualities,
		this.getLQ().getBonuses()));
		this.getAQ().setCurrentAttack(new SpellAttack(this, new Icicle()));
		this.getAQ().setAttack2(new SpellAttack(this, new FireBall()));
		this.getAQ().setAttack3(
				new SpellAttack(this, new LightningBolts()));
		this.setLoc(loc);
		// The location and team are set after the attacks, and unlike the knight, stayHere is not
		// assigned.
		this.team = team;
		
	}


	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}
	
	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		BlueWizard.imageFormatInfo = imageFormatInfo;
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
		BlueWizard.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return BlueWizard.cost;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Hands out a copy so each wizard spends its own health and mana.
		return new LivingQualities(BlueWizard.livingQualities);
	}
	
	@Override
	public String toString() {
		return TAG;
	}
	@Override
	public String getName() {
		return "Blue Wizard";
	}
	
}
