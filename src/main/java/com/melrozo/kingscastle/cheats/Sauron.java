/*
 * A LivingThing with a range of sight of 10000 and no name, images or dying animation. create
 * always succeeds, and act returns true only once it is dead.
 */
package com.melrozo.kingscastle.cheats;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;

public class Sauron extends LivingThing {
	private static final LivingQualities livingQualities = new LivingQualities();

	static {
		livingQualities.setRangeOfSight(10000f);
	}

	@Override
	public boolean create() {
		return true;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Each call builds a new LivingQualities from the shared static one that the static block
		// configured.
		return new LivingQualities(livingQualities);
	}

	@Override
	public boolean act() {
		// Reports isDead(), so the caller sees true once this thing has died.
		return isDead();
	}

	@Override
	public String getName() {
		return null;
	}

	@Override
	public Image[] getStaticImages() {
		return null;
	}

	@Override
	public void setStaticImages(Image[] img) {
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return null;
	}

	@Override
	public Animation getDyingAnimation() {
		return null;
	}

}
