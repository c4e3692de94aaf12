/*
 * Builds an effect animation at a location from frames of the temporal_shock sheet. The frames
 * load once into a static list shared by every instance, and each one is drawn centred with the
 * paint from Rpg.getXferAddPaint().
 */
package com.melrozo.kingscastle.effects.animations;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class TemporalShockAnim extends Animation {
	private final int staticTfb = 50;
	private static ArrayList<Image> staticImages;
	
	public TemporalShockAnim(Vector loc) {
		loadImages();
		this.setLoc(loc);
		this.setTbf(this.staticTfb);
		this.paint = Rpg.getXferAddPaint();
		this.onlyShowIfOnScreen = true;	
	}
	
	/**
	 * The constructor relies on this call to attach the frames, because it never calls setImages
	 * itself.
	 */
	public void loadImages() {
		if(staticImages == null) {
			staticImages = Assets.loadAnimationImages(R.drawable.temporal_shock, 5,5);
		}
		this.setImages(staticImages);
	}
	
	@Override
	public void paint(Graphics g, Vector loc) {
		Image img = this.getImage();
		if(img != null) {
			// Uses the getWidthDiv2 and getHeightDiv2 offsets so that loc is the centre of the
			// drawn frame.
			g.drawImage(img, loc.x - img.getWidthDiv2(), loc.y - img.getHeightDiv2(), this.paint);
		}
	}
}
