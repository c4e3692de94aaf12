/*
 * Defines the Holy Nun, a healer unit whose stats, sprite formats, cost and team-coloured sprite
 * arrays are static and shared by every instance. The static block builds the templates once. Each
 * constructor derives its own attacker qualities from the template and arms the unit with a
 * HealingAttack around a HealingSpell that it casts itself. finalInit then calls loadAnimation,
 * which pulls team images through getImages and lazily loads all five colour sets on first use.
 * Static setters swap the cost or sprites for every Holy Nun at once.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicHealer;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.FourFrameAnimator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.HealingSpell;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.HealingAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class HolyNun extends BasicHealer {
	private static final String NAME = "Holy Nun";
	private static final String TAG = "HolyNun";

	/**
	 * A single static Cost object is returned by getCosts for every instance, so changing it
	 * affects all Holy Nuns.
	 */
	private	static Cost cost = new Cost(120,120,0,0,0,1);

	private static ImageFormatInfo imageFormatInfo;
	private static LivingQualities livingQualities;
	private static AttackerQualities attackerQualities;
	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(0,0,0,0,1,1);
		imageFormatInfo.setOrangeId(R.drawable.noble_orange);
		imageFormatInfo.setRedId(R.drawable.noble_red);
		imageFormatInfo.setBlueId(R.drawable.noble_blue);
		imageFormatInfo.setGreenId(R.drawable.noble_green);
		imageFormatInfo.setWhiteId(R.drawable.noble_white);

		attackerQualities = new AttackerQualities();
		// Each range is dp squared times a constant, so its square root scales linearly with
		// density. At dp = 1.5, the attack value is 2.25 * 23000 = 51750, a radius of about 227.5.
		// The stay, focus and attack radii work out to about 109.5, 200 and 151.7 times dp.
		attackerQualities.setStaysAtDistanceSquared(dp*dp*12000);
		attackerQualities.setFocusRangeSquared(dp*dp*40000);
		attackerQualities.setAttackRangeSquared(dp * dp * 23000);
		attackerQualities.setROF(800);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(250);
		livingQualities.setLevel(8);
		livingQualities.setFullHealth(200);
		livingQualities.setHealth(200);
		livingQualities.setFullMana(100);
		livingQualities.setMana(100);
		livingQualities.setHpRegenAmount(2);
		livingQualities.setRegenRate(1000);
		livingQualities.setArmor(5);
		livingQualities.setSpeed(2.2f*dp);
	}


	public HolyNun() {
		// Each unit gets its own AttackerQualities built from the shared template plus the bonuses
		// from getLQ(), rather than using the static template directly.
		setAQ(new AttackerQualities(attackerQualities, getLQ()
				.getBonuses()));
		HealingSpell hs = new HealingSpell();
		hs.setHealAmount(21);
		hs.setCaster(this);
		getAQ()
				.setCurrentAttack(new HealingAttack(this,hs));
		buffMessage = "Heals: 17-25hp";
	}

	/**
	 * Same setup as the no-argument constructor, then placement. The team is assigned only after
	 * the attack is built.
	 */
	public HolyNun(Vector loc, Teams team) {
		setAQ(new AttackerQualities(attackerQualities, getLQ()
				.getBonuses()));
		HealingSpell hs = new HealingSpell();
		hs.setHealAmount(21);
		hs.setCaster(this);
		getAQ()
				.setCurrentAttack(new HealingAttack(this,hs));
		buffMessage = "Heals: 17-25hp";
		setLoc(loc);
		this.team = team;
	}

	@Override
	public void finalInit() {
		loadAnimation();
		// The flag is set only after the animation exists.
		hasFinalInited = true;
	}

	@Override
	public void loadAnimation() {
		// The guard keeps repeated calls from creating a second animator and registering it with
		// the manager again.
		if (aliveAnim == null) {
			aliveAnim = new FourFrameAnimator(this, getImages());
			ManagerManager.getInstance().getEm().add(aliveAnim, true);
			addHealthBarToAnim();
			aliveAnim.add(healthBar, true);
		}
	}

	@Override
	public Image[] getImages() {
		loadImages();
		Teams team = this.getTeamName();
		// A unit with no team yet borrows the player's team colour.
		if (team == null) {
			team = KingsCastle.player.getTeamName();
		}
		Image[] images;
		switch (team) {
		case RED:
			images = redImages;
			break;
		case ORANGE:
			images = orangeImages;
			break;
		case BLUE:
			images = blueImages;
			break;
		case GREEN:
			images = greenImages;
			break;
		case WHITE:
			images = whiteImages;
			break;
		// Any Teams value not listed falls back to the red sprites.
		default:
			images = redImages;
		}
		return images;
	}

	@Override
	public void loadImages() {
		// Each colour array is static and loaded only while null, so the first Holy Nun to need
		// images loads all five sets and later ones reuse them.
		if (redImages == null) {
			redImages = Assets.loadImages(imageFormatInfo.getRedId(),
					4, 4, 0, 0, 1, 1);
		}
		if (orangeImages == null) {
			orangeImages = Assets.loadImages(imageFormatInfo
					.getOrangeId(), 4, 4, 0, 0, 1, 1);
		}
		if (blueImages == null) {
			blueImages = Assets.loadImages(imageFormatInfo
					.getBlueId(), 4, 4, 0, 0, 1, 1);
		}
		if (greenImages == null) {
			greenImages = Assets.loadImages(imageFormatInfo
					.getGreenId(), 4, 4, 0, 0, 1, 1);
		}
		if (whiteImages == null) {
			whiteImages = Assets.loadImages(imageFormatInfo
					.getWhiteId(), 4, 4, 0, 0, 1, 1);
		}
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		// Every Holy Nun reports the same normal area; the setter below discards its argument.
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPerceivedArea) {
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		// This is an instance method, but it replaces the static format info used by every Holy
		// Nun.
		HolyNun.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public Image[] getStaticImages() {
		return null;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Each call builds a new LivingQualities from the static template instead of handing out
		// the template itself.
		return new LivingQualities(livingQualities);
	}

	public static Image[] getRedImages() {
		return redImages;
	}

	public static void setRedImages(Image[] redImages) {
		HolyNun.redImages = redImages;
	}

	public static Image[] getBlueImages() {
		return blueImages;
	}

	public static void setBlueImages(Image[] blueImages) {
		HolyNun.blueImages = blueImages;
	}

	public static Image[] getGreenImages() {
		return greenImages;
	}

	public static void setGreenImages(Image[] greenImages) {
		HolyNun.greenImages = greenImages;
	}

	public static Image[] getOrangeImages() {
		return orangeImages;
	}

	public static void setOrangeImages(Image[] orangeImages) {
		HolyNun.orangeImages = orangeImages;
	}

	public static Image[] getWhiteImages() {
		return whiteImages;
	}

	public static void setWhiteImages(Image[] whiteImages) {
		HolyNun.whiteImages = whiteImages;
	}

	private static Image[] redImages, blueImages, greenImages, orangeImages,
			whiteImages;

	public static void setCost(Cost cost) {
		HolyNun.cost = cost;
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
