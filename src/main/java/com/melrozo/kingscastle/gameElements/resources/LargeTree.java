/*
 * A tree holding up to 250 wood on two by two cells, drawn with one of two looks chosen per
 * instance; both looks load once into statics shared by all large trees.
 */
package com.melrozo.kingscastle.gameElements.resources;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A large tree on two by two grid cells; some are drawn as the fat tree.
 */
public class LargeTree extends Tree {
	private static final String NAME = "Large Tree";
	private static final int MAX_WOOD = 250;

	private static Image image;
	private static Image fatImage;
	private static Image iconImage;

	/**
	 * Chosen with even odds at construction and fixed afterwards; ResourceGetter builds a new tree
	 * from a save, so the look is chosen again on load.
	 */
	private final boolean fat = Math.random() < 0.5;

	@Override
	public Image getImage() {
		if (image == null) {
			// Both looks load together under the single null check on image, so fatImage is set
			// whenever image is.
			image = Assets.loadImage(R.drawable.large_tree);
			fatImage = Assets.loadImage(R.drawable.fat_tree);
		}
		return fat ? fatImage : image;
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.large_tree_icon);
		}
		return iconImage;
	}

	@Override
	public RectF getPerceivedArea() {
		return Rpg.twoByTwoArea;
	}

	@Override
	public int getMaxResources() {
		return MAX_WOOD;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
