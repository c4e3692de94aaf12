/*
 * A mine holding up to 3000 gold on two by two cells; its image and icon load on first use into
 * statics shared by every gold mine.
 */
package com.melrozo.kingscastle.gameElements.resources;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Gives gold.
 */
public class GoldMine extends Mine {
	private static final String NAME = "Gold Mine";
	/**
	 * Mine's field initializer reads this through getMaxResources before this class's instance
	 * fields are set; a static constant is already available then.
	 */
	private static final int MAX_GOLD = 3000;

	private static Image image;
	private static Image iconImage;

	@Override
	public Image getImage() {
		if (image == null) {
			image = Assets.loadImage(R.drawable.gold_mine);
		}
		return image;
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.mine_icon);
		}
		return iconImage;
	}

	@Override
	public RectF getPerceivedArea() {
		return Rpg.twoByTwoArea;
	}

	@Override
	public ResourceType getResourceType() {
		return ResourceType.GOLD;
	}

	@Override
	public int getMaxResources() {
		return MAX_GOLD;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
