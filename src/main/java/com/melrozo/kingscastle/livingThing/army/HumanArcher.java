package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MediumRangedSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * A human archer with a recurve bow. Stats, cost and images are static and shared by every
 * HumanArcher; each one builds its own AttackerQualities from the template and its bonuses.
 */
public class HumanArcher extends MediumRangedSoldier {

	private static final String TAG = "HumanArcher";
	private static final String NAME = "Archer";

	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static Cost cost = new Cost(100, 90, 50, 0, 0, 2);

	private static Image[] redImages, orangeImages, blueImages, greenImages, whiteImages;
	private static ImageFormatInfo imageFormatInfo;

	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		imageFormatInfo.setOrangeId(R.drawable.archer_orange);
		imageFormatInfo.setRedId(R.drawable.archer_red);
		imageFormatInfo.setBlueId(R.drawable.archer_blue);
		imageFormatInfo.setGreenId(R.drawable.archer_green);
		imageFormatInfo.setWhiteId(R.drawable.archer_white);

		attackerQualities = new AttackerQualities();
		// Squared and scaled by dp: it stays about 109 dp away, strikes from about 154 dp
		// and picks targets within about 173 dp.
		attackerQualities.setStaysAtDistanceSquared(12000f * dp * dp);
		attackerQualities.setFocusRangeSquared(30000f * dp * dp);
		attackerQualities.setAttackRangeSquared(24000f * dp * dp);
		attackerQualities.setDamage(18);
		attackerQualities.setROF(1000);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(300f);
		livingQualities.setLevel(8);
		livingQualities.setFullHealth(200);
		livingQualities.setHealth(200);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1500);
		livingQualities.setArmor(5f);
		livingQualities.setSpeed(2.6f * dp);
	}

	public HumanArcher() {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public HumanArcher(Vector loc, Teams team) {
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
			getAQ().setCurrentAttack(new Bow(this, new Arrow(), BowAnimator.BowTypes.RecurveBow));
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
	 * Each colour is loaded once and shared by every HumanArcher.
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
		HumanArcher.cost = cost;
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
