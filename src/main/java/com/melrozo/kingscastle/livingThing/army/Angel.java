/*
 * Defines a ranged mage unit that attacks with fireballs and keeps its distance from targets. A
 * static initializer builds a 4-by-4 image grid and shared attack and living-stats templates. Each
 * constructor builds the unit's own AttackerQualities, sets the fireball as the current attack,
 * and sets a buff message. loadAnimation lazily creates a four-frame animator, registers it with
 * the manager's em, and adds a health bar to it. Cost stays null until setCost is called.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.FourFrameAnimator;
import com.melrozo.kingscastle.livingThings.HealthBar;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MageSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.SpellAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.FireBall;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class Angel extends MageSoldier {
	private static final String TAG = "Angel";

	private static ImageFormatInfo imageFormatInfo;
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static Image[] staticImages;
	private static Cost cost = null;

	static {
		int numContainedDps = (int) getDp();

		imageFormatInfo = new ImageFormatInfo();
		// A 4-by-4 grid of frames, as read by the FourFrameAnimator.
		imageFormatInfo.setNumHorzImages(4);
		imageFormatInfo.setNumVertImages(4);
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared((numContainedDps * 100)
				* (numContainedDps * 100));
		attackerQualities.setFocusRangeSquared((numContainedDps * 150)
				* (numContainedDps * 150));
		attackerQualities.setAttackRangeSquared((numContainedDps * 150)
				* (numContainedDps * 150));
		attackerQualities.setDamage(30);
		attackerQualities.setROF(800);

		livingQualities = new LivingQualities();
		// Range of sight is a fixed 500, not scaled by dp like the ranges above.
		livingQualities.setRangeOfSight(500f);
		livingQualities.setLevel(20);
		livingQualities.setFullHealth(400);
		livingQualities.setHealth(400);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		// Speed 4 per whole dp, faster than the mechas' 3.
		livingQualities.setSpeed(4f * numContainedDps);
	}

	@Override
	public void loadAnimation() {
		// The null check makes repeated calls safe: the animator is built, registered and given a
		// health bar only once.
		if (aliveAnim == null) {
			aliveAnim = new FourFrameAnimator(this,
					this.getImages());
			// The new animator is registered with the manager before the health bar is added to
			// it.
			ManagerManager.getInstance().getEm().add(aliveAnim, true);
			aliveAnim.add(new HealthBar(this),true);
		}
	}

	@Override
	public RectF getPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	public Angel() {
		AttackerQualities aq = new AttackerQualities(attackerQualities, this
				.getLQ().getBonuses());
		// Unlike the mechas, the attack is set in the constructor, not in finalInit.
		aq.setCurrentAttack(new SpellAttack(this, new FireBall()));
		this.setAQ(aq);
		
		//set our buff message
		buffMessage = "Heals: 50-70hp";
	}

	public Angel(Vector loc, Teams myTeams) {
		AttackerQualities aq = new AttackerQualities(attackerQualities, this
				.getLQ().getBonuses());
		aq.setCurrentAttack(new SpellAttack(this, new FireBall()));
		this.setAQ(aq);
		
		//set our buff message
		buffMessage = "Heals: 50-70hp";
		
		this.setLoc(loc);
		// The team is set through setTeam, and no stayHere position is recorded.
		this.setTeam(myTeams);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		Angel.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		Angel.staticImages = staticImages;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		// Delegates to getPerceivedArea, so both return Rpg's normal area.
		return getPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}

	@Override
	public Cost getCosts() {
		// Null until setCost is called.
		return cost;
	}

	public static void setCost(Cost cost) {
		Angel.cost = cost;
	}

	@Override
	public String toString() {
		return "Angel";
	}

	@Override
	public String getName() {
		return "Angel";
	}
}
