/*
 * Defines the spellcasting blue hero: a static block fills the shared attacker and living
 * templates once per class, scaled by screen density. The constructor builds per-unit attacker
 * qualities, equips a FireBall spell attack right away, sets the team, calls initialize and
 * installs a fresh list of seven abilities. saveYourself(PrintWriter) writes a WizardHero element
 * with a nested Image line; it takes a PrintWriter, so it overloads Hero's BufferedWriter version
 * rather than overriding it. Images and image format info are static and shared by every wizard.
 */
package com.melrozo.kingscastle.livingThing.heros;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.MagicShield;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.SpellAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.Blizzard;
import com.melrozo.kingscastle.spells.Eruption;
import com.melrozo.kingscastle.spells.FireBall;
import com.melrozo.kingscastle.spells.Icicle;
import com.melrozo.kingscastle.spells.LightningBolts;
import com.melrozo.kingscastle.spells.LightningStrike;
import com.melrozo.kingscastle.teams.Teams;

import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * Built at a location (getHeroFromString), or at none when trained.
 */
public class WizardHero extends Hero {
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;
	private static AttackerQualities attackerQualities = new AttackerQualities();
	private static LivingQualities livingQualities = new LivingQualities();
	
	static {
		float dp = getDp();
		// 10000·dp² is a 100-unit distance at dp 1; the 22500 ranges below are 150 units, the same
		// as ArcherHero's 9*2500.
		attackerQualities.setStaysAtDistanceSquared(10000 * dp * dp);
		attackerQualities.setFocusRangeSquared(22500 * dp * dp);
		attackerQualities.setAttackRangeSquared(22500 * dp * dp);
		attackerQualities.setDamage(10);
		attackerQualities.setROF(800);

		livingQualities.setFullHealth(125);
		livingQualities.setHealth(125);
		livingQualities.setFullMana(100000);
		livingQualities.setMana(100000);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(4*dp);
	}
	
	public WizardHero() {
		// The no-location form passes a new Vector, so both forms run the same setup.
		this(new Vector());
	}

	public WizardHero(Vector loc) {
		super(loc);
		setAQ(new AttackerQualities(attackerQualities,getLQ().getBonuses()));
		// The spell attack is set before initialize and the ability list, with its own FireBall
		// instance apart from the FireBall ability added below.
		getAQ().setCurrentAttack(new SpellAttack(this, new FireBall()));
		setTeam(Teams.BLUE);
		initialize();
		// Replacing the list first leaves exactly these seven abilities.
		setAbilities(new ArrayList<>());
		getAbilities().add(new FireBall());
		getAbilities().add(new Icicle());
		getAbilities().add(new LightningBolts());
		getAbilities().add(new LightningStrike());
		getAbilities().add(new Blizzard());
		getAbilities().add(new MagicShield());
		getAbilities().add(new Eruption());
	}
	
	public String toString() {
		return "Wizard Hero " + super.toString();
	}

	public String getName() {return getType();}
	public String getType() {return "Wizard Hero";}

	public int getAliveId() {
		// Depends on imageFormatInfo having been set through setImageFormatInfo, since the static
		// field starts null.
		return getImageFormatInfo().getAliveId();
	} 
	
	public void saveYourself(PrintWriter p) {
		// Percent values come from getLQ(); the third println closes the element, with the Image
		// line nested inside it.
		p.println("<WizardHero " +
				"team=\"" + getTeamName() +
				"\" healthPercent=\"" + getLQ().getHealthPercent() +
				"\" x=\"" + loc.getIntX() +
				"\" y=\"" + loc.getIntY() +
				"\">");
		p.println("<Image file=\"fireheart_actorsprites\" xOffs=\"+xOffs+\" yOffs=\"+yOffs+\"/>");
		p.println("</WizardHero>");
	}

	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}
	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		// Assigns the class static even though written through this, so it affects every wizard.
		this.imageFormatInfo = imageFormatInfo;
	}
	
	// these are static so they can be shared between instances of this class
	public Image[] getStaticImages() {return staticImages;}
	public void setStaticImages(Image[] staticImages) {
		WizardHero.staticImages = staticImages;
	}
	/**
	 * Returns a new LivingQualities built from the template on each call.
	 */
	public LivingQualities getNewLivingQualities() { return new LivingQualities(livingQualities);}
}
