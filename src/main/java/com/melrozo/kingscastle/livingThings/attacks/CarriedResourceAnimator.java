/*
 * An animation that draws one settable image centred on a position. act() and isOver() both return
 * false, so it never advances frames and never finishes on its own.
 */
package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.physics.Vector;

public class CarriedResourceAnimator extends Animation {
	private Image resourceImage;

	@Override
	public Image getImage() {
		return resourceImage;
	}

	public Image getResourceImage() {
		return resourceImage;
	}

	public void setResourceImage(Image resourceImage) {
		this.resourceImage = resourceImage;
	}

	@Override
	public boolean act() {
		return false;
	}

	@Override
	public void paint(Graphics g, Vector position) {
		temp = getImage();
		// Nothing is drawn until setResourceImage supplies a non-null image.
		if (temp != null) {
			// Subtracting half the width and height puts the image's centre on the given position.
			g.drawImage(temp, position.x - temp.getWidthDiv2(), position.y - temp.getHeightDiv2(), paint);
		}
	}

	@Override
	public boolean isOver() {
		return false;
	}

}
