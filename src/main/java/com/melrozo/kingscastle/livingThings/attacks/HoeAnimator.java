/*
 * Supplies hoe-swing frames and facing offsets to the shared attack animation base class. The
 * first construction slices one sprite sheet into static per-direction frame lists, and every
 * later instance reuses them. Each instance then points its own standing and moving frames at
 * those shared lists. South and west share one set of frames, east and north share another, and
 * the two sound hooks do nothing.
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

public class HoeAnimator extends AttackAnimator {


    protected static ArrayList<Image> staticHoeImages;
    protected static ArrayList<Image> staticHoeImagesEast;
    protected static ArrayList<Image> staticHoeImagesNorth;
    protected static ArrayList<Image> staticHoeImagesSouth;
    protected static ArrayList<Image> staticHoeImagesWest;
    protected static ArrayList<Sound> hoeSounds;
    private static Vector EOffset;
    private static Vector WOffset;
    private static Vector NOffset;
    private static Vector SOffset;

    static {
        float dp = Rpg.getDp();
        EOffset = new Vector(3 * dp, 2 * dp);
        WOffset = new Vector(-2 * dp, 3 * dp);
        NOffset = new Vector(0, -5 * dp);
        SOffset = new Vector(-5 * dp, 3 * dp);
    }

    public HoeAnimator(LivingThing owner, MeleeAttack ownersAttack) {
        super(owner, 3);
        this.setEOffset(EOffset);
        this.setWOffset(WOffset);
        this.setNOffset(NOffset);
        this.setSOffset(SOffset);
        loadImages();
    }

    private void loadImages() {
        // Only the first instance loads the sheet. The null check on the full list guards all four
        // direction lists, because they are all assigned in this same block.
        if (HoeAnimator.staticHoeImages == null) {


            // The code below reads indices 0 through 17 from this list, so it must hold at least
            // 18 frames.
            HoeAnimator.staticHoeImages = Assets.loadAnimationImages(R.drawable.hoe_with_reverse, 9, 2);
            // Frames 1 to 8, in order, form the south swing; frame 0 is kept apart as the south
            // standing pose.
            HoeAnimator.staticHoeImagesSouth = new ArrayList<Image>();
            HoeAnimator.staticHoeImagesSouth.add(HoeAnimator.staticHoeImages.get(1));
            HoeAnimator.staticHoeImagesSouth.add(HoeAnimator.staticHoeImages.get(2));
            HoeAnimator.staticHoeImagesSouth.add(HoeAnimator.staticHoeImages.get(3));
            HoeAnimator.staticHoeImagesSouth.add(HoeAnimator.staticHoeImages.get(4));
            HoeAnimator.staticHoeImagesSouth.add(HoeAnimator.staticHoeImages.get(5));
            HoeAnimator.staticHoeImagesSouth.add(HoeAnimator.staticHoeImages.get(6));
            HoeAnimator.staticHoeImagesSouth.add(HoeAnimator.staticHoeImages.get(7));
            HoeAnimator.staticHoeImagesSouth.add(HoeAnimator.staticHoeImages.get(8));
            HoeAnimator.staticHoeImagesWest = HoeAnimator.staticHoeImagesSouth;
            // East takes frames 17 down to 10, so it plays that range in reverse order; frame 9 is
            // the east standing pose.
            HoeAnimator.staticHoeImagesEast = new ArrayList<Image>();
            HoeAnimator.staticHoeImagesEast.add(HoeAnimator.staticHoeImages.get(17));
            HoeAnimator.staticHoeImagesEast.add(HoeAnimator.staticHoeImages.get(16));
            HoeAnimator.staticHoeImagesEast.add(HoeAnimator.staticHoeImages.get(15));
            HoeAnimator.staticHoeImagesEast.add(HoeAnimator.staticHoeImages.get(14));
            HoeAnimator.staticHoeImagesEast.add(HoeAnimator.staticHoeImages.get(13));
            HoeAnimator.staticHoeImagesEast.add(HoeAnimator.staticHoeImages.get(12));
            HoeAnimator.staticHoeImagesEast.add(HoeAnimator.staticHoeImages.get(11));
            HoeAnimator.staticHoeImagesEast.add(HoeAnimator.staticHoeImages.get(10));
            HoeAnimator.staticHoeImagesNorth = HoeAnimator.staticHoeImagesEast;

        }
        this.standingStillSouth = HoeAnimator.staticHoeImages.get(0);
        this.standingStillWest = this.standingStillSouth;
        this.standingStillEast = HoeAnimator.staticHoeImages.get(9);
        this.standingStillNorth = this.standingStillEast;
        this.imagesEast = HoeAnimator.staticHoeImagesEast;
        this.imagesNorth = HoeAnimator.staticHoeImagesNorth;
        // West gets the south list, the same object that staticHoeImagesWest refers to.
        this.imagesWest = HoeAnimator.staticHoeImagesSouth;
        this.imagesSouth = HoeAnimator.staticHoeImagesSouth;
    }

    @Override
    public void loadSounds() {
    }

    @Override
    public void playSound() {
    }

}
