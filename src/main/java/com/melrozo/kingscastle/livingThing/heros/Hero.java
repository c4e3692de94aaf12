/*
 * Base for the three hero types, holding what they share: a fixed team, one static cost, level-up
 * gains, a save line and construction by type name. Both constructors run setAttributes, which
 * subclasses may override, then set waitLength to 500. Class-specific values are picked with
 * instanceof checks against WizardHero, KnightHero and ArcherHero, so a new hero type has to be
 * added to each of those chains. getHeroFromString builds a hero from the same string getType
 * returns, which is also what saveYourself writes as the type attribute.
 */
package com.melrozo.kingscastle.livingThing.heros;

import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LevelAdjustments;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;

import java.io.BufferedWriter;
import java.io.IOException;

public abstract class Hero extends Unit {
	/**
	 * One static Cost instance is returned by getCosts for every hero of every subclass.
	 */
	private static final Cost cost = new Cost(250, 150, 50, 100, 0, 3);
	protected int expForNextLevel;
	
	public Hero(Vector loc) {
		super();
		this.setLoc(loc);
		// Dispatches to any subclass override of setAttributes; Hero's own version ends by setting
		// the team to BLUE.
		setAttributes();
		waitLength = 500;
	}
	
	public Hero() {
		super();
		setAttributes();
		waitLength = 500;
	}
	
	public void setAttributes() {
		super.setAttributes();
		setTeam(Teams.BLUE);
	}

	public void loadAnimation() {
		super.loadAnimation();
	}
	
	public String toString() {
		return "level=" + getLevel() + " loc=" + loc.getIntX() + "," + loc.getIntY() 
			+ " team=" + getTeamName()
			+ "";
	}
	
	public String getInfo() {
		String info = "Vocation:";
		// Any hero that is neither a WizardHero nor a KnightHero reports Archer, without an
		// ArcherHero check.
		info += (this instanceof WizardHero) ? "Wizard" : (this instanceof KnightHero) ? "Knight" : "Archer";
		info += " level:" + getLevel();
		return info;
	}

	public int getExpForNextLevel() {
		return expForNextLevel;
	}

	public void setExpForNextLevel(int expForNextLevel) {
		this.expForNextLevel = expForNextLevel;
	}

	public abstract String getType();

	@Override
	public Cost getCosts() {
		return cost;
	}
	
	@Override
	public Animation getDyingAnimation() {
		switch (lastDamageType) {
		}
		return Assets.genericDyingAnimation;
	}

	public void getReadyForLevelSwitch() {
		// Clears the target, movement goals and last attacker, then both animations, leaving
		// aliveAnim and dyingAnim null until something assigns them again.
		target = null;
		destination = null;
		stayHere = null;
		lastHurter = null;
		
		this.aliveAnim = null;
		this.dyingAnim = null;
	}

	public void saveYourself(BufferedWriter b) throws IOException {
		// sType is null when there is no squad, and string concatenation writes it, like a null
		// squad, as the text null.
		String sType = (getSquad()==null) ? null : getSquad().getType();
		// Builds one self-closing Hero element on a single line; its type attribute is getType(),
		// the string getHeroFromString matches.
		String temp = "<Hero " +
		"type=\"" + getType() +
		"\" level=\"" + getLevel() + 
		"\" squad=\"" + getSquad() +
		"\" squadType=\"" + sType +
		"\" exp=\"" + "0" +
		"\" x=\"" + loc.getIntX() +
		"\" y=\"" + loc.getIntY() +
		"\" healthPercent=\"" + getLQ().getHealthPercent() +
        "\" manaPercent=\"" + getLQ().getManaPercent() + 
		"\"/>";
		b.write(temp, 0, temp.length());
		b.newLine();
	}
	
	static public Hero getHeroFromString(String t, Vector v) {
		// Matches only the exact getType strings; any other value gives null, and t must not be
		// null since equals is called on it.
		return (t.equals("Archer Hero")) ? new ArcherHero(v) :
			(t.equals("Knight Hero")) ? new KnightHero(v) :
			(t.equals("Wizard Hero")) ? new WizardHero(v): null;
	}

	public LevelAdjustments getLevelAdjustments() {
		// For each class the first two arguments equal the health and mana gains levelUp applies;
		// the fallback for an unlisted subclass differs only in its sixth value.
		if(this instanceof WizardHero)
			return new LevelAdjustments(5, 15, 0.1*dp, 1, -10, 0, 5);
		else if(this instanceof KnightHero)
			return new LevelAdjustments(15, 5, 0.1*dp, 1, -10, 0, 5);
		else if(this instanceof ArcherHero)
			return new LevelAdjustments(10, 10, 0.1*dp, 1, -10, 0, 5);
		return new LevelAdjustments(10, 10, 0.1*dp, 1, -10, 20, 5);
	}

	public void levelUp() {
		// hp and mana stay 0 for a hero outside the three checks, so such a hero is only refilled
		// to its current maxima.
		int hp = 0, mana = 0; 
		if (this instanceof WizardHero) {
			hp = 5;
			mana = 15;
		} else if (this instanceof KnightHero) {
			hp = 15;
			mana = 5;
		}  else if (this instanceof ArcherHero) {
			hp = 10;
			mana = 10;
		}
		getLQ().setFullHealth(getLQ().getFullHealth() + hp);
		// Health and mana are refilled to the new maxima; an ArcherHero at 125 full health goes to
		// 135/135.
		getLQ().setHealth(getLQ().getFullHealth());
		getLQ().setFullMana(getLQ().getFullMana() + mana);
		getLQ().setMana(getLQ().getFullMana());
	}
}
