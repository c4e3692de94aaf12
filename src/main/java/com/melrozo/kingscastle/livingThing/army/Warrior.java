package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicMeleeSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A human warrior with an axe. Stats, cost and images are static and shared by every Warrior; each
 * one builds its own AttackerQualities from the template and its bonuses.
 */
public class Warrior extends BasicMeleeSoldier {

	private static final String TAG = "Warrior";
	private static final String NAME = "Warrior";

	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static Cost cost = new Cost(70, 70, 0, 70, 0, 1);

	private static Image[] redImages, orangeImages, blueImages, greenImages, whiteImages;
	private static ImageFormatInfo imageFormatInfo;

	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		imageFormatInfo.setOrangeId(R.drawable.warrior_orange);
		imageFormatInfo.setRedId(R.drawable.warrior_red);
		imageFormatInfo.setBlueId(R.drawable.warrior_blue);
		imageFormatInfo.setGreenId(R.drawable.warrior_green);
		imageFormatInfo.setWhiteId(R.drawable.warrior_white);

		attackerQualities = new AttackerQualities();
		// Melee: it closes right in, and picks targets within about 173 dp.
		attackerQualities.setStaysAtDistanceSquared(0f);
		attackerQualities.setFocusRangeSquared(30000f * dp * dp);
		attackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		attackerQualities.setDamage(12);
		attackerQualities.setROF(1000);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(300f);
		livingQualities.setLevel(3);
		livingQualities.setFullHealth(180);
		livingQualities.setHealth(180);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(800);
		livingQualities.setArmor(5f);
		livingQualities.setSpeed(2.4f * dp);
	}

	public Warrior() {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public Warrior(Vector loc, Teams team) {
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
			getAQ().setCurrentAttack(new MeleeAttack(this, MeleeAnimator.MeleeTypes.Axe));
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
	 * Each colour is loaded once and shared by every Warrior.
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
		Warrior.cost = cost;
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
