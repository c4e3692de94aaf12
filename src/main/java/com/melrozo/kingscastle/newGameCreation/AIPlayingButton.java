/*
 * Draws a button that toggles between a playing image and a not-playing image when pressed, and
 * reports the current flag. All instances share the two images and one size, scaled from a 600 by
 * 500 layout. Each button is placed by offsetting a copy of that size to its top-left corner.
 */
package com.melrozo.kingscastle.newGameCreation;

import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class AIPlayingButton extends AndroidButton {
	private static Image playingImage = Assets.loadImage(R.drawable.playing);
	private static Image notPlayingImage = Assets.loadImage(R.drawable.not_playing);
	/**
	 * Integer math multiplies before dividing, so a 1200-pixel-wide screen gives 1200*80/600 = 160
	 * pixels of width.
	 */
	private static Rect staticArea = new Rect(0,0, Rpg.getWidth()*80/600, Rpg.getHeight()*21/500);
	private boolean playing;

	public AIPlayingButton(boolean playing, Vector topLeft) {
		this.playing = false;
		this.playing = playing;
		this.showProperImage();
		int top = (int) topLeft.getIntY();
		int left = (int) topLeft.getIntX();
		Rect area = new Rect(AIPlayingButton.staticArea);
		area.offsetTo(left, top);
		this.setArea(area);
		this.setVisible(true);
	}
	
	public void paint(Graphics g) {
        if(this.visible){
        	Image img = getProperImage();
            g.drawImage(img, 0, 0, img.getWidth(), img.getHeight(), this.area.left, this.area.top, this.area.right, this.area.bottom);
        }
    }
	
	@Override
	public boolean doAction() {
		playing = !playing;
		showProperImage();
		return true;
	}

	public void showProperImage() {
		this.image = getProperImage();
	}

	public Image getProperImage() {
		return playing ? playingImage : notPlayingImage;
	}

	public boolean isPlaying() {
		return playing;
	}

	/**
	 * Changes only the flag; the image field is refreshed only by showProperImage, though paint
	 * reads the flag directly.
	 */
	public void setPlaying(boolean playing) {
		this.playing = playing;
	}
}
