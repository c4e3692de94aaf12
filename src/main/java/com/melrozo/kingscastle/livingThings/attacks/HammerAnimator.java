/*
 * Hammer swing animation whose frames are cut once from a single sheet into static lists that
 * every instance shares. Each instance then points its per-direction frame lists and standing
 * images at those shared lists. South and west share one list, and east and north share another.
 */
package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.framework.Image;
import com.melrozo.framework.Sound;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class HammerAnimator extends AttackAnimator {

	private static Vector NOffset;
	private static Vector EOffset;
	private static Vector SOffset;
	private static Vector WOffset;
	
	static {
		// Offsets scale with Rpg.getDp(); for example, dp = 2 gives an east offset of (2, 2) and a
		// west offset of (-2, -2).
		float dp = Rpg.getDp();
		NOffset = new Vector(0, -dp);
		EOffset = new Vector(dp, dp);
		SOffset = new Vector(0, -dp);
		WOffset = new Vector(-dp,  -dp);
	}
	
	/**
	 * Static, so the frames are loaded once and reused by every HammerAnimator.
	 */
	protected static ArrayList<Image> staticHammerImages;
	protected static ArrayList<Image> staticHammerImagesSouth;
	protected static ArrayList<Image> staticHammerImagesNorth;
	protected static ArrayList<Image> staticHammerImagesWest;
	protected static ArrayList<Image> staticHammerImagesEast;
	protected static ArrayList<Sound> hammerSounds;

	public HammerAnimator(LivingThing owner, MeleeAttack ownersAttack) {
		super(owner, 3);
		setEOffset(EOffset);
		setWOffset(WOffset);
		setNOffset(NOffset);
		setSOffset(SOffset);
		// Runs on every construction so that each instance's own image fields are set, even when
		// the static cache already exists.
		loadImages();
		loadSounds();
	}

	private void loadImages() {
		// The null check on the first list guards the whole cache, so the other lists are filled
		// only in the same pass.
		if (staticHammerImages == null) {
			// Indices 0 to 13 are read below, so this call must return at least 14 images.
			staticHammerImages = Assets.loadAnimationImages(R.drawable.hammer_with_reverse, 7, 2);
			staticHammerImagesSouth = new ArrayList<Image>();
			// Frames 1 to 6 form the south swing, and frame 0 is kept as the south standing image.
			staticHammerImagesSouth.add(staticHammerImages.get(1));
			staticHammerImagesSouth.add(staticHammerImages.get(2));
			staticHammerImagesSouth.add(staticHammerImages.get(3));
			staticHammerImagesSouth.add(staticHammerImages.get(4));
			staticHammerImagesSouth.add(staticHammerImages.get(5));
			staticHammerImagesSouth.add(staticHammerImages.get(6));

			// The same list object is used, not a copy, so changing one changes the other.
			staticHammerImagesWest = staticHammerImagesSouth;

			staticHammerImagesEast = new ArrayList<Image>();
			// Frames are added in reverse, from 13 down to 8, while frame 7 serves as the east
			// standing image.
			staticHammerImagesEast.add(staticHammerImages.get(13));
			staticHammerImagesEast.add(staticHammerImages.get(12));
			staticHammerImagesEast.add(staticHammerImages.get(11));
			staticHammerImagesEast.add(staticHammerImages.get(10));
			staticHammerImagesEast.add(staticHammerImages.get(9));
			staticHammerImagesEast.add(staticHammerImages.get(8));

			staticHammerImagesNorth = staticHammerImagesEast;
		}
		standingStillSouth = staticHammerImages.get(0);
		standingStillWest = standingStillSouth;
		standingStillEast = staticHammerImages.get(7);
		standingStillNorth = standingStillEast;
		imagesEast = staticHammerImagesEast;
		imagesNorth = staticHammerImagesNorth;
		imagesWest = staticHammerImagesSouth;
		imagesSouth = staticHammerImagesSouth;
	}

	@Override
	public void loadSounds() {
		// Creates an empty list the first time and adds no sounds to it.
		if (hammerSounds == null) {
			hammerSounds = new ArrayList<Sound>();

		}
	}

	@Override
	public void playSound() {

	}

}
