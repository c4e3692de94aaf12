package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastlelib.Rpg;

/**
 * The health bar of a unit, drawn just above its first image.
 */
public class HealthBar extends Bar {

	public HealthBar(LivingThing lt) {
		super(lt.getLQ().getHealthObj(), -8 * Rpg.getDp(), -aboveImage(lt));
	}

	private static float aboveImage(LivingThing lt) {
		final Image[] images = lt.getImages();
		if (images != null && images.length > 0 && images[0] != null) {
			return images[0].getHeightDiv2() + Rpg.twoDp;
		}
		return 12 * Rpg.getDp();
	}

}
