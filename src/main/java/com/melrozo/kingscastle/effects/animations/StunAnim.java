/*
 * Creates an animation at a location from frames of the haste_spell sheet loaded with a single
 * count argument, using frame time 50 and shown only while on screen.
 */
package com.melrozo.kingscastle.effects.animations;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

public class StunAnim extends Animation {
	private final int staticTfb = 50;
	private static ArrayList<Image> images;
	
	public StunAnim(Vector loc) {
		loadImages();
		this.setImages(images);
		this.setLoc(loc);
		this.setTbf(this.staticTfb);
		this.onlyShowIfOnScreen = true;	
	}
	
	public void loadImages() {
		// Only the first construction loads the static frame list, and every later instance shares
		// it.
		if(images == null) {
			images = Assets.loadAnimationImages(R.drawable.haste_spell, 4);
		}
	}

}
