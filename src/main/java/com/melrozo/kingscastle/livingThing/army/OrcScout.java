/*
 * Defines a bow-armed ranged unit whose stats, cost and team-coloured sprites live in static
 * fields that every instance shares. A static initializer fills the attacker and living-quality
 * templates once. Each constructor builds the unit's own attacker qualities from the attacker
 * template plus its bonuses, and getNewLivingQualities hands out a new object built from the
 * living template. finalInit must run after construction to equip the bow and add its animator to
 * aliveAnim. Sprite arrays load lazily on the first getImages call and are chosen by team colour.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicRangedSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A basic scout armed with a bow.
 * 
 */
public class OrcScout extends BasicRangedSoldier {

	private static final String TAG = "Scout";
	private static Image[] redImages;
	private static Image[] orangeImages;
	private static Image[] blueImages;
	private static Image[] greenImages;
	private static Image[] whiteImages;
	private static Image[] staticImages;
	/**
	 * Shared by every scout: setCost replaces it for all instances at once, and getCosts hands out
	 * this same object, so changing it changes every scout's price.
	 */
	private static Cost cost = new Cost(50, 50, 50, 0, 0, 1);
	private static ImageFormatInfo imageFormatInfo;
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	static {
		float dp = getDp();
		imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 0, 0, 4, 2);
		imageFormatInfo.setOrangeId(R.drawable.scout_orange);
		imageFormatInfo.setRedId(R.drawable.scout_red);
		imageFormatInfo.setBlueId(R.drawable.scout_blue);
		imageFormatInfo.setGreenId(R.drawable.scout_green);
		imageFormatInfo.setWhiteId(R.drawable.scout_white);
		attackerQualities = new AttackerQualities();
		// Ranges are stored squared so distance checks need no square root. With dp = 1 the scout
		// keeps about 141 units away (20000), notices targets within about 173 (30000) and fires
		// within 150 (22500), so it holds a position inside its own firing range.
		attackerQualities.setStaysAtDistanceSquared(100 * 200 * dp * dp);
		attackerQualities.setFocusRangeSquared(100 * 300 * dp * dp);
		attackerQualities.setAttackRangeSquared(100 * 225 * dp * dp);
		attackerQualities.setDamage(8);
		attackerQualities.setROF(1100);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(4 * 100);
		livingQualities.setLevel(3);
		livingQualities.setFullHealth(100);
		livingQualities.setHealth(100);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
		livingQualities.setSpeed(3 * dp);
	}

	public OrcScout() {
		// Builds this unit's own attacker qualities from the shared template plus its bonuses, so
		// getLQ() must already return a value when this constructor body runs.
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
	}

	public OrcScout(Vector loc, Teams team) {
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		setLoc(loc);
		setTeam(team);
	}

	@Override
	public void finalInit() {
		// super.finalInit() has to run first, because the bow's animator is added to aliveAnim two
		// lines later and that call would fail if aliveAnim were still null.
		super.finalInit();
		getAQ().setCurrentAttack(new Bow(this, new Arrow()));
		aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
	}

	@Override
	public Image[] getImages() {
		loadImages();
		Teams t = getTeamName();
		// Switching on a null enum throws, so a unit without a team is drawn in the player's
		// colour instead.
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
		// RED, and any team not listed above, falls through to the red sprites.
		default:
			images = redImages;
			break;
		}
		return images;
	}

	@Override
	public void loadImages() {
		// Each colour is loaded only while its array is still null, so each sheet is read once and
		// then shared by all scouts.
		if (redImages == null)
			redImages = Assets.loadImages(imageFormatInfo.getRedId(), 0, 0, 1,
					1);
		if (orangeImages == null)
			orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(), 0,
					0, 1, 1);
		if (blueImages == null)
			blueImages = Assets.loadImages(imageFormatInfo.getBlueId(), 0, 0, 1,
					1);
		if (greenImages == null)
			greenImages = Assets.loadImages(imageFormatInfo.getGreenId(), 0, 0,
					1, 1);
		if (whiteImages == null)
			whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(), 0, 0,
					1, 1);
	}

	@Override
	public Image[] getStaticImages() {
		return staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		OrcScout.staticImages = staticImages;
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}

	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		OrcScout.imageFormatInfo = imageFormatInfo;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
		// This does nothing here because scout have a normal perceived area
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
		OrcScout.cost = cost;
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
