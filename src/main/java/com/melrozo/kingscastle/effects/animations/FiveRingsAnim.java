/*
 * Plays its shared frames once at 50 ms intervals and is over after the last one; EffectsManager
 * paints it only while it lies on screen.
 */
package com.melrozo.kingscastle.effects.animations;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Five rings around a unit whose armour is buffed, drawn additively at its loc.
 */
public class FiveRingsAnim extends Animation {
	private final int staticTfb = 50;
	private static ArrayList<Image> staticImages;

	public FiveRingsAnim(Vector loc) {
		loadImages();
		this.setLoc(loc);
		// A frame advances only when act runs at or after the 50 ms mark, at most one frame per
		// act call, so a slow act rate stretches the whole animation.
		this.setTbf(this.staticTfb);
		this.paint = Rpg.getXferAddPaint();
		this.onlyShowIfOnScreen = true;
	}

	public void loadImages() {
		if (staticImages == null) {
			staticImages = Assets.loadAnimationImages(R.drawable.five_rings, 5, 3);
		}
		this.setImages(staticImages);
	}
}
