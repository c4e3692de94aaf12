package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.AdvancedHealer;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.HealingSpell;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.HealingAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * Holy advanced healer: a priestess whose prayers heal more than a nun's. Stats, cost and images
 * are static and shared by every HolyAngel; each one builds its own AttackerQualities from the
 * template and its bonuses.
 */
public class HolyAngel extends AdvancedHealer {

	private static final String TAG = "HolyAngel";
	private static final String NAME = "Priestess";

	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static Cost cost = new Cost(200, 150, 0, 50, 0, 2);

	private static Image[] redImages, orangeImages, blueImages, greenImages, whiteImages;
	private static ImageFormatInfo imageFormatInfo;

	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		imageFormatInfo.setOrangeId(R.drawable.priestess_orange);
		imageFormatInfo.setRedId(R.drawable.priestess_red);
		imageFormatInfo.setBlueId(R.drawable.priestess_blue);
		imageFormatInfo.setGreenId(R.drawable.priestess_green);
		imageFormatInfo.setWhiteId(R.drawable.priestess_white);

		attackerQualities = new AttackerQualities();
		// Squared and scaled by dp: it stays about 109 dp away, strikes from about 167 dp
		// and picks targets within about 212 dp.
		attackerQualities.setStaysAtDistanceSquared(12000f * dp * dp);
		attackerQualities.setFocusRangeSquared(45000f * dp * dp);
		attackerQualities.setAttackRangeSquared(28000f * dp * dp);
		attackerQualities.setROF(800);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(300f);
		livingQualities.setLevel(15);
		livingQualities.setFullHealth(280);
		livingQualities.setHealth(280);
		livingQualities.setFullMana(200);
		livingQualities.setMana(200);
		livingQualities.setHpRegenAmount(2);
		livingQualities.setRegenRate(1000);
		livingQualities.setArmor(10f);
		livingQualities.setSpeed(2.6f * dp);
	}

	public HolyAngel() {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		final HealingSpell hs = new HealingSpell();
		hs.setHealAmount(45);
		hs.setCaster(this);
		getAQ().setCurrentAttack(new HealingAttack(this, hs));
		buffMessage = "Heals: 40-50hp";
	}

	public HolyAngel(Vector loc, Teams team) {
		this();
		setLoc(loc);
		setTeam(team);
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
	 * Each colour is loaded once and shared by every HolyAngel.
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
		HolyAngel.cost = cost;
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
