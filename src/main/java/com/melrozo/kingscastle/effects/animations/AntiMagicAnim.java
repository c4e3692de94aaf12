/*
 * Plays its shared frames once, 50 ms apart, and is over after the last one, since looping and
 * alive time keep their defaults; EffectsManager skips painting it while off screen.
 */
package com.melrozo.kingscastle.effects.animations;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Glowing anti-magic rune, drawn additively at loc.
 */
public class AntiMagicAnim extends Animation {
	private final int staticTfb = 50;
	private static ArrayList<Image> staticImages;

	public AntiMagicAnim(Vector loc) {
		loadImages();
		this.setLoc(loc);
		this.setTbf(this.staticTfb);
		this.paint = Rpg.getXferAddPaint();
		this.onlyShowIfOnScreen = true;
	}

	public void loadImages() {
		// Only the first instance cuts the sheet; later ones reuse the same list.
		if (staticImages == null) {
			staticImages = Assets.loadAnimationImages(R.drawable.anti_magic, 5, 4);
		}
		this.setImages(staticImages);
	}
}
