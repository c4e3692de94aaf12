/*
 * A tree holding up to 100 wood on one grid cell; its image and icon load on first use into
 * statics shared by every small tree.
 */
package com.melrozo.kingscastle.gameElements.resources;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A small tree on one grid cell.
 */
public class SmallTree extends Tree {
	private static final String NAME = "Small Tree";
	private static final int MAX_WOOD = 100;

	private static Image image;
	private static Image iconImage;

	@Override
	public Image getImage() {
		if (image == null) {
			image = Assets.loadImage(R.drawable.small_tree);
		}
		return image;
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.small_tree_icon);
		}
		return iconImage;
	}

	@Override
	public RectF getPerceivedArea() {
		// Every small tree gets the same rectangle object, so callers copy it, as updateArea does,
		// rather than change it.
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
