/*
 * Defines the melee blue hero: a static block configures the shared image format info, attacker
 * template and living template once per class, with focus range scaled by density and attack range
 * taken from Rpg's melee value. Each constructor gives the unit attacker qualities built from the
 * template, calls initialize, and installs a fresh list of five abilities. finalInit, run once the
 * location is set, equips a long-sword melee attack, loads the animation and adds the attack's
 * animator to the alive animation. Images and image format info are static and shared by every
 * knight.
 */
package com.melrozo.kingscastle.livingThing.heros;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.HexArmor;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.EarthQuake;
import com.melrozo.kingscastle.spells.FirePunch;
import com.melrozo.kingscastle.spells.PowerBurn;
import com.melrozo.kingscastle.spells.RainbowStrike;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class KnightHero extends Hero {
	// created here so the static block below has an instance to configure
	private static ImageFormatInfo imageFormatInfo = new ImageFormatInfo();
	private static Image[] staticImages;
	private static AttackerQualities attackerQualities = new AttackerQualities();
	private static LivingQualities livingQualities = new LivingQualities();
	
	static {
		// Kept as a float, as in ArcherHero, so fractional densities scale exactly.
		float dp = getDp();
		imageFormatInfo.setDyingInfo(R.drawable.genericexplodingperson, 3);

		// 22500·dp² is a 150-unit focus radius at dp 1, or 225 at dp 1.5.
		attackerQualities.setFocusRangeSquared(22500 * dp * dp);
		// Attack range comes from Rpg's shared melee value, so it is not scaled by dp in this
		// block.
		attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		attackerQualities.setDamage(15);
		attackerQualities.setROF(800);
		
		livingQualities.setFullHealth(150);
		livingQualities.setHealth(150);
		livingQualities.setFullMana(100000);
		livingQualities.setMana(100000);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(4*dp);
	}
	
	public KnightHero() {
		// Trained knights (UnitPurchaser uses this constructor) get the five abilities too.
		this(new Vector());
	}
	
	public KnightHero(Vector loc) {
		super(loc);
		// Built from the class template plus this unit's bonuses, giving each knight its own
		// AttackerQualities object.
		setAQ(new AttackerQualities(attackerQualities,getLQ().getBonuses()));
		setTeam(Teams.BLUE);
		initialize();
		// The list is replaced before the adds, so the knight ends with exactly these five
		// abilities whatever the list held before.
		setAbilities(new ArrayList<>());
		getAbilities().add(new HexArmor());
		getAbilities().add(new EarthQuake());
		getAbilities().add(new RainbowStrike());
		getAbilities().add(new PowerBurn());
		getAbilities().add(new FirePunch());
	}
	
	// build anything you need after your loc is set
	public void finalInit() {
		// Set before loadAnimation and the add below, which reads the animator of this current
		// attack.
		getAQ().setCurrentAttack(
				new MeleeAttack(this,MeleeAnimator.MeleeTypes.LongSword));
		this.loadAnimation();
		aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
	}
	
	public String toString() {
		return "Knight Hero " + super.toString();
	}

	public String getName() {return getType();}
	public String getType() {return "Knight Hero";}

	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}
	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		this.imageFormatInfo = imageFormatInfo;
	}

	// these are static so they can be shared between instances of this class
	public void setStaticPerceivedArea(RectF staticPercArea) {}
	public Image[] getStaticImages() {return staticImages;}
	/**
	 * Writes the class static, so images set on one knight apply to all knights.
	 */
	public void setStaticImages(Image[] staticImages) {
		KnightHero.staticImages = staticImages;
	}
	
	/**
	 * Each call yields a new LivingQualities built from the shared template.
	 */
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);}
}
