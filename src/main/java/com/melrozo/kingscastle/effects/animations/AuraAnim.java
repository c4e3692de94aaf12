/*
 * Steps once through its shared frames, one per 50 ms, then is over, since it neither loops nor
 * has an alive time; painting is skipped while it is off screen.
 */
package com.melrozo.kingscastle.effects.animations;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * An aura around a stunned unit, drawn additively at its loc.
 */
public class AuraAnim extends Animation {
	private final int staticTfb = 50;
	private static ArrayList<Image> staticImages;

	public AuraAnim(Vector loc) {
		loadImages();
		this.setLoc(loc);
		this.setTbf(this.staticTfb);
		this.paint = Rpg.getXferAddPaint();
		this.onlyShowIfOnScreen = true;
	}

	public void loadImages() {
		// The static list is filled on the first construction only and shared afterwards.
		if (staticImages == null) {
			staticImages = Assets.loadAnimationImages(R.drawable.aura, 5, 4);
		}
		this.setImages(staticImages);
	}
}
