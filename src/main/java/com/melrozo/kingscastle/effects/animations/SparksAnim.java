/*
 * Each instance shares the class's frame list but gets its own tinted Paint; frames change every
 * 50 ms and painting is skipped while it is off screen.
 */
package com.melrozo.kingscastle.effects.animations;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

/**
 * A short spray of sparks at loc, tinted with the given colour (red for blood). It plays once.
 */
public class SparksAnim extends Animation {
	private final int staticTfb = 50;
	private static ArrayList<Image> staticImages;

	public SparksAnim(Vector loc, int color) {
		loadImages();
		this.setLoc(loc);
		this.setTbf(this.staticTfb);
		// A Paint of its own per instance, since each spray has its own colour; the static default
		// paint is left untouched.
		this.paint = new Paint();
		// MULTIPLY scales each pixel channel by the colour's: a white spark pixel under 0xFFFF0000
		// becomes pure red, and the colour's alpha scales the pixel's alpha.
		this.paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
		this.onlyShowIfOnScreen = true;
	}

	public void loadImages() {
		if (staticImages == null) {
			staticImages = Assets.loadAnimationImages(R.drawable.sparks, 5, 2);
		}
		this.setImages(staticImages);
	}
}
