/*
 * Places an animation at a location with frame time 50, drawn only while on screen, and hands the
 * class's static image list to setImages; loadImages leaves that list as it is.
 */
package com.melrozo.kingscastle.effects.animations;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

public class WhirlwindAnim extends Animation {
	private final int staticTfb = 50;
	private static ArrayList<Image> images;
	
	public WhirlwindAnim(Vector loc) {
		loadImages();
		this.setImages(images);
		this.setLoc(loc);
		this.setTbf(this.staticTfb);
		this.onlyShowIfOnScreen = true;	
	}
	
	public void loadImages() {
		if(images != null) {
		}
	}
}
