package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicRangedSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * A human scout: quick, lightly armed, with a short bow. Stats, cost and images are static and
 * shared by every HumanScout; each one builds its own AttackerQualities from the template and its
 * bonuses.
 */
public class HumanScout extends BasicRangedSoldier {

	private static final String TAG = "HumanScout";
	private static final String NAME = "Scout";

	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static Cost cost = new Cost(60, 60, 30, 0, 0, 1);

	private static Image[] redImages, orangeImages, blueImages, greenImages, whiteImages;
	private static ImageFormatInfo imageFormatInfo;

	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		imageFormatInfo.setOrangeId(R.drawable.scout_orange);
		imageFormatInfo.setRedId(R.drawable.scout_red);
		imageFormatInfo.setBlueId(R.drawable.scout_blue);
		imageFormatInfo.setGreenId(R.drawable.scout_green);
		imageFormatInfo.setWhiteId(R.drawable.scout_white);

		attackerQualities = new AttackerQualities();
		// Squared and scaled by dp: it stays about 100 dp away, strikes from about 141 dp
		// and picks targets within about 173 dp.
		attackerQualities.setStaysAtDistanceSquared(10000f * dp * dp);
		attackerQualities.setFocusRangeSquared(30000f * dp * dp);
		attackerQualities.setAttackRangeSquared(20000f * dp * dp);
		attackerQualities.setDamage(10);
		attackerQualities.setROF(1000);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(350f);
		livingQualities.setLevel(2);
		livingQualities.setFullHealth(130);
		livingQualities.setHealth(130);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(2000);
		livingQualities.setArmor(2f);
		livingQualities.setSpeed(3.2f * dp);
	}

	public HumanScout() {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public HumanScout(Vector loc, Teams team) {
		this();
		setLoc(loc);
		setTeam(team);
	}

	/**
	 * The weapon is made once the animator exists, and drawn over the unit.
	 */
	@Override
	public void finalInit() {
		super.finalInit();
		if (!hasFinalInited && getAQ().getCurrentAttack() == null) {
			getAQ().setCurrentAttack(new Bow(this, new Arrow(), BowAnimator.BowTypes.Bow));
			aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
		}
		hasFinalInited = true;
	}

	/**
	 * The sprites of the unit's team; a unit without a team wears the player's colours and a
	 * team without sprites of its own wears red.
	 */
	@Override
	public Image[] getImages() {
		loadImages();
		Teams tn = getTeamName();
		if (tn == null) {
			tn = KingsCastle.player.getTeamName();
		}
		Image[] images;
		switch (tn) {
		case BLUE:
			images = blueImages;
			break;
		case GREEN:
			images = greenImages;
			break;
		case WHITE:
			images = whiteImages;
			break;
		case ORANGE:
			images = orangeImages;
			break;
		default:
			images = redImages;
			break;
		}
		return images;
	}

	/**
	 * Each colour is loaded once and shared by every HumanScout.
	 */
	@Override
	public void loadImages() {
		if (redImages == null) {
			redImages = Assets.loadImages(imageFormatInfo.getRedId(), 0, 0, 1, 1);
		}
		if (orangeImages == null) {
			orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(), 0, 0, 1, 1);
		}
		if (blueImages == null) {
			blueImages = Assets.loadImages(imageFormatInfo.getBlueId(), 0, 0, 1, 1);
		}
		if (greenImages == null) {
			greenImages = Assets.loadImages(imageFormatInfo.getGreenId(), 0, 0, 1, 1);
		}
		if (whiteImages == null) {
			whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(), 0, 0, 1, 1);
		}
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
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
		HumanScout.cost = cost;
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
