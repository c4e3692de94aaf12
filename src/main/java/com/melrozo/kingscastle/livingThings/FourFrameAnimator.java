package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Image;

/**
 * An Animator for sheets with four frames per direction; the first frame of a row is the
 * standing one.
 */
public class FourFrameAnimator extends Animator {

	public FourFrameAnimator(LivingThing owner, Image[] images) {
		super(owner, images, 4, 0);
	}

}
