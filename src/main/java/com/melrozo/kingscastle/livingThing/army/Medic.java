/*
 * Defines the healer unit: the static block builds one shared set of stats, a cost and per-team
 * sprite resource ids, and each instance starts from those. A constructor gives the unit its own
 * AttackerQualities built from the shared template plus its LivingQualities bonuses, and arms it
 * with a HealingAttack wrapping a HealingSpell. finalInit calls loadAnimation, which calls
 * getImages, which lazily loads all five team sprite sheets and picks one by team. The
 * static-image and perceived-area caching hooks store nothing, so the team sheets are the only
 * images medics share.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicHealer;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.FourFrameAnimator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.HealingSpell;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.HealingAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Medics are for health
 */
public class Medic extends BasicHealer {
	private static final String TAG = "Medic";
	
	/**
	 * One sprite sheet per team colour, shared by every Medic; each stays null until loadImages
	 * fills it.
	 */
	private static Image[] redImages, blueImages, greenImages, whiteImages, orangeImages;
	
	/**
	 * Shared by all medics; setCost replaces it for every instance at once.
	 */
	private static Cost cost = new Cost(100, 100, 0, 0, 0, 1);

	private static ImageFormatInfo if_i;
	private static AttackerQualities aq;
	private static LivingQualities lq;
	static {
		// Ranges below are squared, so they scale by dp twice; for example, with dp 1.5 the attack
		// range 20000 * 2.25 = 45000 is a distance of about 212.
		float dp = getDp();
		//static initializations
		if_i = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		if_i.setOrangeId(R.drawable.early_healer_orange);
		if_i.setRedId(R.drawable.early_healer_red);
		if_i.setBlueId(R.drawable.early_healer_blue);
		if_i.setGreenId(R.drawable.early_healer_green);
		if_i.setWhiteId(R.drawable.early_healer_white);
		
		aq = new AttackerQualities();
		// Holds back at roughly 110 dp (sqrt 12000), which lies inside the roughly 141 dp attack
		// range and the 316 dp focus range.
		aq.setStaysAtDistanceSquared(12000 * dp * dp);
		aq.setFocusRangeSquared(100000 * dp * dp);
		aq.setAttackRangeSquared(20000 * dp * dp);
		aq.setROF(1000);
		
		lq = new LivingQualities();
		lq.setRangeOfSight(250);
		lq.setLevel(5);
		lq.setFullHealth(100);
		lq.setHealth(100);
		lq.setFullMana(100);
		lq.setMana(100);
		lq.setHpRegenAmount(2);
		lq.setRegenRate(1000);
		lq.setSpeed(2.3f * dp);//moves slower
	}//static init

	public Medic() {
		// Instance qualities are built from the shared template and this unit's LivingQualities
		// bonuses; the template itself is only read.
		this.setAQ(new AttackerQualities(Medic.aq, this.getLQ().getBonuses()));
		
		// The spell heals 17 per cast and names this medic as caster, and it is then installed as
		// the current attack through HealingAttack.
		HealingSpell hs = new HealingSpell();
		hs.setHealAmount(17);
		hs.setCaster(this);
		this.getAQ().setCurrentAttack(new HealingAttack(this, hs));
		this.buffMessage = "Heals: 15-20hp";
	}
	
	public Medic(Vector loc, Teams team) {
		this.setAQ(new AttackerQualities(Medic.aq, this.getLQ().getBonuses()));
		
		HealingSpell hs = new HealingSpell();
		hs.setHealAmount(17);
		hs.setCaster(this);
		this.getAQ().setCurrentAttack(new HealingAttack(this, hs));
		this.buffMessage = "Heals: 15-20hp";
		
		this.setLoc(loc);
		this.team = team;
	}

	@Override
	public void finalInit() {
		loadAnimation();
		this.hasFinalInited = true;
	}

	@Override
	public Image[] getImages() {
		loadImages();
		
		//get the team
		Teams team = this.getTeamName();
		// A unit without a team borrows the player's team colour.
		if (team == null) {
			team = KingsCastle.player.getTeamName();
		}
		Image[] imgs = null;
		switch(team) {
		case BLUE:
			imgs = Medic.blueImages;
			break;
		case GREEN:
			imgs = Medic.greenImages;
			break;
		case WHITE:
			imgs = Medic.whiteImages;
			break;
		case ORANGE:
			imgs = Medic.orangeImages;
			break;
		// RED and any other team value fall through to the red sheet.
		default:
			imgs = Medic.redImages;
			break;
		}
		return imgs;
	}
	
	@Override
	public void loadImages() {
		// Each sheet is loaded only while its field is null, so repeated calls reuse the shared
		// arrays.
		if (Medic.redImages == null)
			Medic.redImages = Assets.loadImages(if_i.getRedId(), 4, 4, 0, 0, 1, 1);
		if (Medic.orangeImages == null)
			Medic.orangeImages = Assets.loadImages(if_i.getOrangeId(), 4, 4, 0, 0, 1, 1);
		if (Medic.blueImages == null)
			Medic.blueImages = Assets.loadImages(if_i.getBlueId(), 4, 4, 0, 0, 1, 1);
		if (Medic.greenImages == null)
			Medic.greenImages = Assets.loadImages(if_i.getGreenId(), 4, 4, 0, 0, 1, 1);
		if (Medic.whiteImages == null)
			Medic.whiteImages = Assets.loadImages(if_i.getWhiteId(), 4, 4, 0, 0, 1, 1);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return if_i;
	}

	/**
	 * Instance method, but it replaces the static format info used by every Medic.
	 */
	public void setImageFormatInfo(ImageFormatInfo if_i) {
		Medic.if_i = if_i;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF area) {
		//nothing to do, areas aren't cached for medics
	}

	@Override
	public Image[] getStaticImages() {
		// Returning null and ignoring setStaticImages keeps medics off the shared static-image
		// cache; getImages serves the team sheets instead.
		return null;//don't want to cache medics
	}

	@Override
	public void setStaticImages(Image[] images) {
		//don't need to do anything here
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Each call returns a fresh LivingQualities built from the shared template.
		return new LivingQualities(Medic.lq);
	}

	@Override
	public Cost getCosts() {
		return Medic.cost;
	}
	
	public static void setCost(Cost cost) {
		Medic.cost = cost;
	}

	@Override
	public void loadAnimation() {
		// Guarded so a second call does not build a second animator; the new animator is
		// registered through ManagerManager's getEm() and then carries the health bar.
		if (this.aliveAnim == null) {
			this.aliveAnim = new FourFrameAnimator(this, this.getImages());
			ManagerManager.getInstance().getEm().add(this.aliveAnim, true);
			this.addHealthBarToAnim();
			this.aliveAnim.add(this.healthBar, true);
		}
	}

	public static Image[] getRedImages() {
		return redImages;
	}

	public static void setRedImages(Image[] redImages) {
		Medic.redImages = redImages;
	}

	public static Image[] getBlueImages() {
		return blueImages;
	}

	public static void setBlueImages(Image[] blueImages) {
		Medic.blueImages = blueImages;
	}

	public static Image[] getGreenImages() {
		return greenImages;
	}

	public static void setGreenImages(Image[] greenImages) {
		Medic.greenImages = greenImages;
	}

	public static Image[] getOrangeImages() {
		return orangeImages;
	}

	public static void setOrangeImages(Image[] orangeImages) {
		Medic.orangeImages = orangeImages;
	}

	public static Image[] getWhiteImages() {
		return whiteImages;
	}

	public static void setWhiteImages(Image[] whiteImages) {
		Medic.whiteImages = whiteImages;
	}
	@Override
	public String toString() {
		return TAG;
	}
	@Override
	public String getName() {
		return "Medic";
	}
}
