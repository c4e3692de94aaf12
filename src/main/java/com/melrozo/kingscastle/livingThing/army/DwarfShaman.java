package com.melrozo.kingscastle.livingThing.army;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.UpperMageSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.SpellAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.LightningBolts;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * Dwarf upper mage: an antlered shaman throwing lightning bolts. Stats, cost and images are static
 * and shared by every DwarfShaman; each one builds its own AttackerQualities from the template and
 * its bonuses.
 */
public class DwarfShaman extends UpperMageSoldier {

	private static final String TAG = "DwarfShaman";
	private static final String NAME = "Shaman";

	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static Cost cost = new Cost(200, 120, 0, 80, 0, 2);

	private static Image[] redImages, orangeImages, blueImages, greenImages, whiteImages;
	private static ImageFormatInfo imageFormatInfo;

	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		// There is no orange sheet, so orange teams wear red.
		imageFormatInfo.setOrangeId(R.drawable.antler_mage_red);
		imageFormatInfo.setRedId(R.drawable.antler_mage_red);
		imageFormatInfo.setBlueId(R.drawable.antler_mage_blue);
		imageFormatInfo.setGreenId(R.drawable.antler_mage_green);
		imageFormatInfo.setWhiteId(R.drawable.antler_mage_white);

		attackerQualities = new AttackerQualities();
		// Squared and scaled by dp: it stays about 100 dp away, strikes from about 154 dp
		// and picks targets within about 167 dp.
		attackerQualities.setStaysAtDistanceSquared(10000f * dp * dp);
		attackerQualities.setFocusRangeSquared(28000f * dp * dp);
		attackerQualities.setAttackRangeSquared(24000f * dp * dp);
		attackerQualities.setDamage(30);
		attackerQualities.setROF(1800);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(300f);
		livingQualities.setLevel(14);
		livingQualities.setFullHealth(300);
		livingQualities.setHealth(300);
		livingQualities.setFullMana(200);
		livingQualities.setMana(200);
		livingQualities.setHpRegenAmount(2);
		livingQualities.setMpRegenAmount(4);
		livingQualities.setRegenRate(1000);
		livingQualities.setArmor(10f);
		livingQualities.setSpeed(2.0f * dp);
	}

	public DwarfShaman() {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		// As an attack the spell costs no mana.
		getAQ().setCurrentAttack(new SpellAttack(this, new LightningBolts()));
		buffMessage = "Lightning Bolts: 30 damage to three";
	}

	public DwarfShaman(Vector loc, Teams team) {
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
	 * Each colour is loaded once and shared by every DwarfShaman.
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
		DwarfShaman.cost = cost;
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
