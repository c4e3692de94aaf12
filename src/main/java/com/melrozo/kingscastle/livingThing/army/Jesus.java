package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.AdvancedMageSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.SpellAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.LightningStrike;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * Holy advanced mage: calls lightning down from the sky on his enemies. Stats, cost and images are
 * static and shared by every Jesus; each one builds its own AttackerQualities from the template and
 * its bonuses.
 */
public class Jesus extends AdvancedMageSoldier {

	private static final String TAG = "Jesus";
	private static final String NAME = "Jesus";

	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static Cost cost = new Cost(300, 200, 0, 150, 0, 3);

	private static Image[] redImages, orangeImages, blueImages, greenImages, whiteImages;
	private static ImageFormatInfo imageFormatInfo;

	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		imageFormatInfo.setOrangeId(R.drawable.jesus_orange);
		imageFormatInfo.setRedId(R.drawable.jesus_red);
		imageFormatInfo.setBlueId(R.drawable.jesus_blue);
		imageFormatInfo.setGreenId(R.drawable.jesus_green);
		imageFormatInfo.setWhiteId(R.drawable.jesus_white);

		attackerQualities = new AttackerQualities();
		// Squared and scaled by dp: it stays about 109 dp away, strikes from about 161 dp
		// and picks targets within about 173 dp.
		attackerQualities.setStaysAtDistanceSquared(12000f * dp * dp);
		attackerQualities.setFocusRangeSquared(30000f * dp * dp);
		attackerQualities.setAttackRangeSquared(26000f * dp * dp);
		attackerQualities.setDamage(90);
		attackerQualities.setROF(2500);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(350f);
		livingQualities.setLevel(20);
		livingQualities.setFullHealth(450);
		livingQualities.setHealth(450);
		livingQualities.setFullMana(300);
		livingQualities.setMana(300);
		livingQualities.setHpRegenAmount(3);
		livingQualities.setMpRegenAmount(5);
		livingQualities.setRegenRate(1000);
		livingQualities.setArmor(15f);
		livingQualities.setSpeed(2.6f * dp);
	}

	public Jesus() {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		// As an attack the spell costs no mana.
		getAQ().setCurrentAttack(new SpellAttack(this, new LightningStrike()));
		buffMessage = "Lightning Strike: 90 damage";
	}

	public Jesus(Vector loc, Teams team) {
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
	 * Each colour is loaded once and shared by every Jesus.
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
		Jesus.cost = cost;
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
