/*
 * Defines a shrine that attacks. Shared static data (art, footprint, cost and two quality
 * templates) is set up once per class. Each new shrine gets its own attacker qualities, built from
 * the attack template plus its living qualities' bonuses and armed with a spell attack that casts
 * LightningBolts. Every image getter calls loadImages first, so the art loads on first use.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.SpellAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.spells.LightningBolts;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * The damage shrine: a cat statue that strikes enemies in range with lightning bolts.
 */
public class LaserCatShrine extends Shrine {

	private static final String TAG = "Laser Cat Shrine";

	private static Buildings name = Buildings.LaserCatShrine;

	private static Image image, deadImage, iconImage;
	/**
	 * Shared by every shrine, so setStaticPerceivedArea replaces it for all of them at once.
	 */
	private static RectF staticPerceivedArea = Rpg.oneByOneArea;

	private static Cost costs = new Cost(400, 0, 300, 400, 0);

	private static AttackerQualities staticAttackerQualities;
	private static LivingQualities staticLivingQualities;

	static {
		// Read once when the class loads, so both squared ranges scale by the density known at
		// that moment. 36000 squared units gives a range of about 189.7 dp.
		final float dpSquared = Rpg.getDpSquared();

		staticAttackerQualities = new AttackerQualities();
		staticAttackerQualities.setFocusRangeSquared(36000 * dpSquared);
		staticAttackerQualities.setAttackRangeSquared(36000 * dpSquared);
		staticAttackerQualities.setDamage(60);
		staticAttackerQualities.setROF(1500);

		staticLivingQualities = new LivingQualities();
		staticLivingQualities.setRangeOfSight(350);
		staticLivingQualities.setLevel(20);
		staticLivingQualities.setFullHealth(700);
		staticLivingQualities.setHealth(700);
		staticLivingQualities.setFullMana(200);
		staticLivingQualities.setMana(200);
		staticLivingQualities.setHpRegenAmount(2);
		staticLivingQualities.setRegenRate(1000);
		staticLivingQualities.setSpeed(0);
	}

	public LaserCatShrine() {
		super(name);
		// Built from the shared template and this shrine's living-quality bonuses. It must be set
		// before the next line, which puts the attack on whatever getAQ returns.
		setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));
		getAQ().setCurrentAttack(new SpellAttack(this, new LightningBolts()));
	}

	public LaserCatShrine(final Vector v, final Teams t) {
		this();
		setTeam(t);
		setLoc(v);
	}

	@Override
	public void loadImages() {
		// One null check covers all three images because they are always loaded together.
		if (image == null) {
			image = Assets.loadImage(R.drawable.cat_statue);
			deadImage = Assets.loadImage(R.drawable.small_rubble);
			iconImage = Assets.loadImage(R.drawable.cat_statue_icon);
		}
	}

	@Override
	public Image getImage() {
		loadImages();
		return image;
	}

	/**
	 * There is no damaged art; a hurt shrine shows its normal image.
	 */
	@Override
	public Image getDamagedImage() {
		loadImages();
		return image;
	}

	@Override
	public Image getDeadImage() {
		loadImages();
		return deadImage;
	}

	@Override
	public Image getIconImage() {
		loadImages();
		return iconImage;
	}

	@Override
	public RectF getPerceivedArea() {
		return staticPerceivedArea;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(final RectF staticPercArea) {
		staticPerceivedArea = staticPercArea;
	}

	@Override
	public Cost getCosts() {
		return costs;
	}

	/**
	 * Shrines keep no count.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	/**
	 * The value is dropped, so getCount stays 0 whatever is passed.
	 */
	@Override
	public void setCount(final int count) {
	}

	/**
	 * A new object on each call, built from the shared template.
	 */
	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(staticLivingQualities);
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
