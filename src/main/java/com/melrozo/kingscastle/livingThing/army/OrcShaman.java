/*
 * Defines a healer unit that uses a healing spell as its attack, with stats, cost and
 * team-coloured sprites kept in static fields shared by all instances. Both constructors copy the
 * attacker template with the unit's bonuses and then equip a HealingAttack wrapping a HealingSpell
 * whose caster is this unit. finalInit only builds the animation: loadAnimation creates a
 * four-frame animator from the team sprites, registers it through ManagerManager and attaches a
 * health bar. Sprite arrays load lazily and can also be replaced through the static setters.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Bar;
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

/**
 * A healer that uses the heal spell. In another words it is a very basic
 * healing spell caster with no extra flair.
 * 
 */
public class OrcShaman extends BasicHealer {

	private static final String TAG = "Medic";
	private static Image[] redImages;
	private static Image[] orangeImages;
	private static Image[] blueImages;
	private static Image[] greenImages;
	private static Image[] whiteImages;
	private static Cost cost = new Cost(100, 100, 0, 0, 0, 1);
	private static ImageFormatInfo imageFormatInfo;
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
		imageFormatInfo.setOrangeId(R.drawable.early_healer_orange);
		imageFormatInfo.setRedId(R.drawable.early_healer_red);
		imageFormatInfo.setBlueId(R.drawable.early_healer_blue);
		imageFormatInfo.setGreenId(R.drawable.early_healer_green);
		imageFormatInfo.setWhiteId(R.drawable.early_healer_white);
		attackerQualities = new AttackerQualities();
		// Squared ranges: with dp = 1 the shaman stays about 110 units from its target (12000),
		// picks targets within about 173 (30000) and heals within about 141 (20000).
		attackerQualities.setStaysAtDistanceSquared(120 * 100 * dp * dp);
		attackerQualities.setFocusRangeSquared(300 * 100 * dp * dp);
		attackerQualities.setAttackRangeSquared(200 * 100 * dp * dp);
		attackerQualities.setROF(800);
		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(250);
		livingQualities.setLevel(5);
		livingQualities.setFullHealth(100);
		livingQualities.setHealth(100);
		// Unlike the scout, the shaman starts with a full pool of 100 mana.
		livingQualities.setFullMana(100);
		livingQualities.setMana(100);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(2 * dp);
	}

	public OrcShaman() {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		// The spell gets its caster before it is wrapped in the attack, so the attack is ready
		// when the constructor returns, before finalInit runs.
		HealingSpell hs = new HealingSpell();
		hs.setCaster(this);
		getAQ().setCurrentAttack(new HealingAttack(this, hs));
	}

	public OrcShaman(Vector loc, Teams team) {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		HealingSpell hs = new HealingSpell();
		hs.setCaster(this);
		getAQ().setCurrentAttack(new HealingAttack(this, hs));
		setLoc(loc);
		// Assigns the team field directly rather than through setTeam as the scout does.
		this.team = team;
	}

	@Override
	public void finalInit() {
		// Does not call super.finalInit(); the only setup after construction is the animation
		// built by loadAnimation.
		loadAnimation();
	}

	@Override
	public Image[] getImages() {
		loadImages();
		Teams t = getTeamName();
		if (t == null) {
			t = KingsCastle.player.getTeamName();
		}
		Image[] images;
		switch (t) {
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

	@Override
	public void loadImages() {
		// These calls pass two extra leading arguments (4, 4) compared with the scout's loads;
		// each colour is still loaded only while its array is null.
		if (redImages == null)
			redImages = Assets.loadImages(imageFormatInfo.getRedId(), 4, 4, 0,
					0, 1, 1);
		if (orangeImages == null)
			orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(),
					4, 4, 0, 0, 1, 1);
		if (blueImages == null)
			blueImages = Assets.loadImages(imageFormatInfo.getBlueId(), 4, 4,
					0, 0, 1, 1);
		if (greenImages == null)
			greenImages = Assets.loadImages(imageFormatInfo.getGreenId(), 4, 4,
					0, 0, 1, 1);
		if (whiteImages == null)
			whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(), 4, 4,
					0, 0, 1, 1);
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		OrcShaman.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
		// This does nothing here because Medic have a normal perceived area
	}

	@Override
	public Image[] getStaticImages() {
		// No static image set is kept for this unit, and setStaticImages ignores its argument, so
		// this always returns null.
		return null;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {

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
		OrcShaman.cost = cost;
	}

	@Override
	public void loadAnimation() {
		// The null check makes repeated calls do nothing once the animator exists, so code that
		// wants new sprites must clear aliveAnim first.
		if (aliveAnim == null) {
			aliveAnim = new FourFrameAnimator(this, getImages());
			ManagerManager.getInstance().getEm().add(aliveAnim, true);
			// A health bar already on the unit is reused rather than replaced, and is attached to
			// the new animator either way.
			if (healthBar == null) {
				healthBar = new Bar(getLQ().getHealthObj());
			}
			aliveAnim.add(healthBar, true);
		}
	}

	public static Image[] getRedImages() {
		return redImages;
	}

	/**
	 * The static setters replace a colour's sprites for every shaman, and once a colour holds a
	 * non-null array, loadImages no longer loads it.
	 */
	public static void setRedImages(Image[] redImages) {
		OrcShaman.redImages = redImages;
	}

	public static Image[] getBlueImages() {
		return blueImages;
	}

	public static void setBlueImages(Image[] blueImages) {
		OrcShaman.blueImages = blueImages;
	}

	public static Image[] getGreenImages() {
		return greenImages;
	}

	public static void setGreenImages(Image[] greenImages) {
		OrcShaman.greenImages = greenImages;
	}

	public static Image[] getOrangeImages() {
		return orangeImages;
	}

	public static void setOrangeImages(Image[] orangeImages) {
		OrcShaman.orangeImages = orangeImages;
	}

	public static Image[] getWhiteImages() {
		return whiteImages;
	}

	public static void setWhiteImages(Image[] whiteImages) {
		OrcShaman.whiteImages = whiteImages;
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return TAG;
	}
}
