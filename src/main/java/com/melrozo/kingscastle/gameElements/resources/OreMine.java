/*
 * A mine holding up to 3000 ore, reported as METAL, on two by two cells; its image and icon load
 * on first use into statics shared by every ore mine.
 */
package com.melrozo.kingscastle.gameElements.resources;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Gives ore (metal).
 */
public class OreMine extends Mine {
	private static final String NAME = "Ore Mine";
	/**
	 * Mine's field initializer reads this through getMaxResources before this class's instance
	 * fields are set; a static constant is already available then.
	 */
	private static final int MAX_ORE = 3000;

	private static Image image;
	private static Image iconImage;

	@Override
	public Image getImage() {
		if (image == null) {
			image = Assets.loadImage(R.drawable.ore_mine);
		}
		return image;
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.ore_mine_icon);
		}
		return iconImage;
	}

	@Override
	public RectF getPerceivedArea() {
		return Rpg.twoByTwoArea;
	}

	@Override
	public ResourceType getResourceType() {
		return ResourceType.METAL;
	}

	@Override
	public int getMaxResources() {
		return MAX_ORE;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
