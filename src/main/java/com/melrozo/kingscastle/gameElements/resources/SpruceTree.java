/*
 * A spruce holding up to 150 wood on one grid cell, drawn with one of two images chosen per
 * instance; both load once into statics shared by all spruces.
 */
package com.melrozo.kingscastle.gameElements.resources;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A spruce on one grid cell, drawn in one of two looks.
 */
public class SpruceTree extends Tree {
	private static final String NAME = "Spruce Tree";
	private static final int MAX_WOOD = 150;

	private static Image image;
	private static Image image2;
	private static Image iconImage;

	/**
	 * Picked with even odds at construction and fixed afterwards; a tree that ResourceGetter
	 * rebuilds from a save picks again.
	 */
	private final boolean second = Math.random() < 0.5;

	@Override
	public Image getImage() {
		if (image == null) {
			// Both images load together under the single null check on image.
			image = Assets.loadImage(R.drawable.spruce_tree);
			image2 = Assets.loadImage(R.drawable.spruce_tree2);
		}
		return second ? image2 : image;
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.spruce_tree_icon);
		}
		return iconImage;
	}

	@Override
	public RectF getPerceivedArea() {
		return Rpg.oneByOneArea;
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
