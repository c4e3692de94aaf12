/*
 * Builds an effect animation at a location from frames of the spirit_shield sheet. The frames load
 * once into a static list shared by every instance. Each frame is drawn with the paint returned by
 * Rpg.getXferAddPaint(), centred on the point passed to paint.
 */
package com.melrozo.kingscastle.effects.animations;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class SpiritShieldAnim extends Animation {
	private final int staticTfb = 50;
	private static ArrayList<Image> staticImages;
	
	public SpiritShieldAnim(Vector loc) {
		loadImages();
		this.setImages(images);
		this.setLoc(loc);
		this.setTbf(this.staticTfb);
		this.paint = Rpg.getXferAddPaint();
		this.onlyShowIfOnScreen = true;	
	}
	
	/**
	 * Assigns the shared frames to this instance on every call, so a new instance gets them even
	 * when the list is already loaded.
	 */
	public void loadImages() {
		if(staticImages == null) {
			staticImages = Assets.loadAnimationImages(R.drawable.spirit_shield, 5, 3);
		}
		this.setImages(staticImages);
	}
	
	@Override
	public void paint(Graphics g, Vector loc) {
		Image img = this.getImage();
		if(img != null) {
			// Offsetting by getWidthDiv2 and getHeightDiv2 puts the frame's centre at loc instead
			// of its top-left corner.
			g.drawImage(img, loc.x - img.getWidthDiv2(), loc.y - img.getHeightDiv2(), this.paint);
		}
	}
}
