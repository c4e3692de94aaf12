/*
 * Defines a stronger melee army unit that pairs a long-sword attack with a lightning spell as its
 * second attack. A static initializer builds shared attack and living-stats templates. Each
 * constructor gives the unit its own AttackerQualities built from the attack template and its
 * bonuses. finalInit then sets both attacks but registers only the melee animator. Unlike the
 * brown mecha, its cost is fixed when the class loads and has no setter.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.livingThings.attacks.SpellAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.LightningBolts;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class AncientMechaSilver extends MeleeSoldier {
	private static final String TAG = "Silver Ancient Mecha";
	/**
	 * Static because they are for all meche's stuff like health, levels, rng /
	 * melee
	 */
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static ImageFormatInfo imageFormatInfo;
	private static Image[] staticImages;
	/**
	 * Set once at class load and shared by every instance; no setter replaces it.
	 */
	private static Cost cost = new Cost(250, 150, 80, 170, 0, 3);

	static {
		// Truncating cast, so a getDp() of 2.75 gives 2.
		int numContainedDps = (int) getDp();

		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared(0f);
		// Example: with 2 dps the focus range is 300, stored as 90000.
		attackerQualities.setFocusRangeSquared((numContainedDps * 150)
				* (numContainedDps * 150));
		attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		// Twice the brown mecha's damage at the same rate of fire of 800.
		attackerQualities.setDamage(20);
		attackerQualities.setROF(800);

		livingQualities = new LivingQualities();
		livingQualities.setLevel(30);
		// Full health and starting health must match, or the unit spawns damaged.
		livingQualities.setFullHealth(700);
		livingQualities.setHealth(700);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(6);
		livingQualities.setRegenRate(1000);
		// Same speed formula as the other mechas, so the units move together.
		livingQualities.setSpeed(3f * numContainedDps);
	}

	public AncientMechaSilver() {
		// Each unit gets its own AttackerQualities built from the shared template and its own
		// bonuses.
		this.setAQ(new AttackerQualities(attackerQualities, this.getLQ()
				.getBonuses()));
	}

	public AncientMechaSilver(Vector loc, Teams myTeams) {
		this.setAQ(new AttackerQualities(attackerQualities, this.getLQ()
				.getBonuses()));
		this.setLoc(loc);
		// stayHere refers to the same Vector passed in as loc.
		this.stayHere = loc;
		team = myTeams;
	}

	@Override
	public void finalInit() {
		// super.finalInit runs before the attacks are attached.
		super.finalInit();
		this.getAQ().setCurrentAttack(
				new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
		this.getAQ().setAttack2(
				new SpellAttack(this, new LightningBolts()));
		// Only the melee animator is added to aliveAnim; the spell attack's animator is not
		// registered here.
		aliveAnim.add(this.getAQ().getCurrentAttack().getAnimator(), true);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return AncientMechaSilver.imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		// A static setter, so it changes the image format for all instances.
		AncientMechaSilver.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
	}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		AncientMechaSilver.staticImages = staticImages;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Each call returns a new LivingQualities built from the shared template.
		return new LivingQualities(livingQualities);
	}

	@Override
	public String toString() {
		return "Silver Ancient Mecha";
	}

	@Override
	public String getName() {
		return "Silver Ancient Mecha";
	}
}
