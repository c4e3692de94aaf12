/*
 * A catapult sets up shared static stats, cost and a single image sheet once, when the class
 * loads. Each catapult combines the attack template with its own bonuses and arms itself with a
 * ProjectileAttack. The attack holds a Boulder that has no owner or target, and
 * Boulder.newInstance() makes each thrown rock with them. Stats come from the template through
 * getNewLivingQualities(), and images are loaded on first request.
 */
package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.RangedSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.ProjectileAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Projectile;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A siege engine every race can build in the steel age: slow, it throws boulders from far away
 * that hit hard but seldom. It looks the same for every team.
 */
public class Catapult extends RangedSoldier {

	private static final String TAG = "Catapult";
	private static final String NAME = "Catapult";

	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	/**
	 * The cost is static, so every catapult reports the same one, and setCost() changes it for all
	 * of them.
	 */
	private static Cost cost = new Cost(200, 0, 200, 100, 0, 3);

	private static Image[] images;
	private static ImageFormatInfo imageFormatInfo;

	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(R.drawable.catapult, 0, 0, 0, 1, 1);

		attackerQualities = new AttackerQualities();
		// Squared and scaled by dp: it stays about 173 dp away, throws from about 223 dp and
		// picks targets within about 236 dp.
		attackerQualities.setStaysAtDistanceSquared(30000f * dp * dp);
		attackerQualities.setFocusRangeSquared(56000f * dp * dp);
		attackerQualities.setAttackRangeSquared(50000f * dp * dp);
		attackerQualities.setDamage(60);
		// Damage 60 with an ROF of 3000 gives rare, heavy hits.
		attackerQualities.setROF(3000);

		livingQualities = new LivingQualities();
		// Unlike the attack ranges, sight is not scaled by dp.
		livingQualities.setRangeOfSight(350f);
		livingQualities.setLevel(15);
		livingQualities.setFullHealth(300);
		livingQualities.setHealth(300);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(2000);
		livingQualities.setArmor(20f);
		livingQualities.setSpeed(1.5f * dp);
	}

	public Catapult() {
		// Each catapult builds its attack qualities from the shared template and its own bonuses
		// from getLQ().
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		// This Boulder has no owner or target and serves only as a pattern for newInstance().
		getAQ().setCurrentAttack(new ProjectileAttack(this, new Boulder()));
	}

	public Catapult(Vector loc, Teams team) {
		// this() runs first, so the attack is set up before the location and team are set.
		this();
		setLoc(loc);
		setTeam(team);
	}

	/**
	 * Loaded once and shared by every catapult, whatever its team.
	 */
	@Override
	public Image[] getImages() {
		loadImages();
		return images;
	}

	@Override
	public void loadImages() {
		// The single sheet is static and is loaded the first time any catapult asks for it.
		if (images == null) {
			images = Assets.loadImages(imageFormatInfo.getAliveId(), 0, 0, 1, 1);
		}
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Each call returns a new LivingQualities built from the static template.
		return new LivingQualities(livingQualities);
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	public static void setCost(Cost cost) {
		// ArmyManager reads getCosts() when a unit dies, so a cost set between a catapult's
		// creation and its death frees the new population cost.
		Catapult.cost = cost;
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return NAME;
	}

	/**
	 * The boulder a catapult throws: slower than an arrow.
	 */
	private static class Boulder extends Projectile {

		private static Image image;

		Boulder() {
		}

		private Boulder(LivingThing owner, Vector aimAt, LivingThing target) {
			super(owner, aimAt, target);
			// Only this constructor sets the speed, so the pattern boulder keeps the default
			// speed.
			speed = 0.25f * Rpg.getDp();
		}

		@Override
		public Projectile newInstance(LivingThing owner, Vector aimAt, LivingThing target) {
			return new Boulder(owner, aimAt, target);
		}

		@Override
		public Image getImage() {
			if (image == null) {
				// The rock image is loaded on first use and shared by every boulder.
				image = Assets.loadImage(R.drawable.small_rock);
			}
			return image;
		}
	}
}
