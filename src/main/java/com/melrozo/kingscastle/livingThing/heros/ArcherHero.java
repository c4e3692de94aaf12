/*
 * Defines the bow-armed blue hero: a static block fills one shared attacker template and one
 * shared living template once per class, scaled by screen density. Each constructor builds
 * per-unit qualities from those templates, fixes the team and appends three abilities. finalInit,
 * run after the location is set, equips a Bow firing an Arrow and adds its animator to the alive
 * animation. Images and image format info are static, so setting them on one archer changes them
 * for every archer.
 */
package com.melrozo.kingscastle.livingThing.heros;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.Haste;
import com.melrozo.kingscastle.livingThings.abilities.SpeedShot;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.spells.Blizzard2;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class ArcherHero extends Hero {
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;
	private static AttackerQualities attackerQualities = new AttackerQualities();
	private static LivingQualities livingQualities = new LivingQualities();
	
	static {
		// dp is kept as a float here, so a fractional density such as 1.5 scales these ranges
		// as 1.5, as in the other heroes.
		float dp=getDp();
		// Ranges are squared values: 10000·dp² is a 100-unit distance at dp 1, or 150 at dp 1.5.
		attackerQualities.setStaysAtDistanceSquared(10000 * dp * dp);
		// 9*2500 is 22500, a 150-unit radius at dp 1, and the attack range below uses the same
		// figure.
		attackerQualities.setFocusRangeSquared(9*2500 * dp * dp);
		attackerQualities.setAttackRangeSquared(9*2500 * dp * dp);
		attackerQualities.setDamage(10);
		attackerQualities.setROF(800);

		livingQualities.setLevel(1);
		livingQualities.setFullHealth(125);
		livingQualities.setHealth(125);
		livingQualities.setFullMana(100000);
		livingQualities.setMana(100000);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(4*dp);
	}
	
	public ArcherHero() {
		// Trained archers (UnitPurchaser uses this constructor) get the abilities too.
		this(new Vector());
	}
	
	public ArcherHero(Vector loc) {
		super(loc);
		// Per-unit attacker qualities are a new object built from the class-wide template and this
		// unit's bonuses, so the static template itself is never handed to a unit.
		setAQ(new AttackerQualities(attackerQualities,getLQ().getBonuses()));
		setTeam(Teams.BLUE);
		// Replaces the living qualities with a new object built from the template, so this unit's
		// health and mana live outside the shared template.
		this.setLQ(getNewLivingQualities());
		// Abilities are appended to the list already present, whereas KnightHero and WizardHero
		// replace the list before adding.
		this.getAbilities().add(new Haste());
		this.getAbilities().add(new SpeedShot());
		this.getAbilities().add(new Blizzard2());
	}
	
	// build anything you need after your loc is set
	public void finalInit() {
		super.finalInit();
		// The attack must be set before the next line, which takes its animator through
		// getCurrentAttack().
		getAQ().setCurrentAttack(new Bow(this, new Arrow()));
		aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
	}

	public String toString() {
		return "Archer Hero " + super.toString();
	}
	
	public String getName() {return getType();}
	public String getType() {return "Archer Hero";}

	/**
	 * Reads the static imageFormatInfo, which starts null here and is only filled by
	 * setImageFormatInfo.
	 */
	public int getAliveId() {
		return getImageFormatInfo().getAliveId();
	}

	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}
	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		this.imageFormatInfo = imageFormatInfo;
	}

	// these are static so they can be shared between instances of this class
	public RectF getStaticPerceivedArea() {return Rpg.getNormalPerceivedArea();}
	/**
	 * Ignores its argument; the area always comes from Rpg.getNormalPerceivedArea().
	 */
	public void setStaticPerceivedArea(RectF staticPercArea) {}
	public Image[] getStaticImages() {return staticImages;}
	public void setStaticImages(Image[] staticImages) {
		ArcherHero.staticImages = staticImages;
	}

	/**
	 * Returns a new LivingQualities built from the template on each call.
	 */
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);}
}
