/*
 * Defines a heavy melee army unit. A static initializer builds one shared attack template and one
 * shared living-stats template for every instance. Each constructor gives the unit its own
 * AttackerQualities, built from the attack template and its own living-quality bonuses. finalInit
 * must then run to attach two long-sword melee attacks and register their animators, the second
 * with per-direction offsets. The image format, images and cost are class-wide statics that stay
 * null until their setters are called.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackAnimator;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

public class AncientMechaBrown extends MeleeSoldier {
	private static final String TAG = "Ancient Mecha Brown";

	/**
	 * Static because they are for all meche's stuff like health, levels, rng /
	 * melee
	 */
	private static ImageFormatInfo imageFormatInfo;
	/**
	 * Shared by all instances; constructors pass it to new AttackerQualities objects and never
	 * change it.
	 */
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static Image[] staticImages;
	/**
	 * Null until setCost is called, so getCosts returns null before then.
	 */
	private static Cost cost = null;

	// Per-direction offsets of the second attack's animation
	private static Vector Woffset, Noffset, Soffset, Eoffset;

	static {
		// The int cast truncates, so a getDp() of 1.5 gives 1 and a focus range squared of 150 *
		// 150 = 22500.
		int numContainedDps = (int) getDp();
		// The offsets scale by dp directly, not by the truncated count; with dp = 2, west is (0,
		// -10) and north is (-10, -10).
		Woffset = new Vector(0, dp * (-5));
		Noffset = new Vector(dp * (-5), dp * (-5));
		Soffset = new Vector(dp * (5), 0);
		Eoffset = new Vector(0, dp * (-5));
		attackerQualities = new AttackerQualities();
		attackerQualities.setStaysAtDistanceSquared(0f);
		// The range is stored squared, so with 2 dps the focus range is 300 and the stored value
		// is 90000.
		attackerQualities.setFocusRangeSquared((numContainedDps * 150)
				* (numContainedDps * 150));
		// Attack range comes from the shared melee value in Rpg, so every melee unit using it
		// reaches the same distance.
		attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		attackerQualities.setDamage(10);
		attackerQualities.setROF(800);

		livingQualities = new LivingQualities();
		livingQualities.setLevel(20);
		livingQualities.setFullHealth(400);
		livingQualities.setHealth(400);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(4);
		livingQualities.setRegenRate(1000);
		// Speed scales with the truncated dp count: 3 with 1 dp, 6 with 2.
		livingQualities.setSpeed(3f * numContainedDps);
	}

	public AncientMechaBrown() {
		// Attacks are not set here; finalInit adds them after construction.
		this.setAQ(new AttackerQualities(attackerQualities, this.getLQ()
				.getBonuses()));
	}

	public AncientMechaBrown(Vector loc, Teams myTeams) {
		this.setAQ(new AttackerQualities(attackerQualities, this.getLQ()
				.getBonuses()));
		this.setLoc(loc);
		// The spawn location is also stored as stayHere, and both refer to the same Vector object.
		this.stayHere = loc;
		team = myTeams;
	}

	@Override
	public void finalInit() {
		// The superclass runs first, before the attacks and animators are added to aliveAnim.
		super.finalInit();
		this.getAQ().setCurrentAttack(
				new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
		this.getAQ().setAttack2(
				new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
		aliveAnim.add(this.getAQ().getCurrentAttack().getAnimator(), true);
		// The cast relies on the melee animator being an AttackAnimator; any other type throws
		// ClassCastException here.
		AttackAnimator attack = (AttackAnimator) this.getAQ().getAttack2()
				.getAnimator();
		attack.setNOffset(Noffset);
		attack.setWOffset(Woffset);
		attack.setSOffset(Soffset);
		attack.setEOffset(Eoffset);
		// Both attack animators are added, so the first attack and the offset second attack are
		// drawn together with the unit.
		aliveAnim.add(attack, true);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return AncientMechaBrown.imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		// Static, so a new value changes the image format for every instance.
		AncientMechaBrown.imageFormatInfo = imageFormatInfo;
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
		AncientMechaBrown.staticImages = staticImages;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	public static void setCost(Cost cost) {
		AncientMechaBrown.cost = cost;
	}

	@Override
	public String toString() {
		return "Ancient Mecha Brown";
	}

	@Override
	public String getName() {
		return "Ancient Mecha Brown";
	}
}
