/*
 * Deals 70 Exploding damage to the target and plays a seven-image animation at castAt, one image
 * per entry of FRAME_IDS in that order. The frames are loaded one image at a time the first time
 * getFrames runs, then kept in a static list shared by every instance.
 */
package com.melrozo.kingscastle.spells;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

/**
 * A strike of every colour of light: armour does not soften it.
 */
public class RainbowStrike extends Spell {

	private static final String NAME = "Rainbow Strike";
	private static final int DAMAGE = 70;
	private static final int MANA_COST = 35;

	/** one drawable for each colour */
	private static final int[] FRAME_IDS = { R.drawable.rainbow, R.drawable.rainbow2, R.drawable.rainbow3,
			R.drawable.rainbow4, R.drawable.rainbow5, R.drawable.rainbow6, R.drawable.rainbow7 };

	private static ArrayList<Image> frames;
	private static Image iconImage;

	@Override
	protected void doAbility() {
		damage(target, DAMAGE, LivingThing.DamageTypes.Exploding);
		// At 70 ms a frame the seven frames take 490 ms per pass.
		play(newAnimation(getFrames(), castAt, 70));
	}

	private static synchronized ArrayList<Image> getFrames() {
		if (frames == null) {
			// Sized to FRAME_IDS, so adding an id there is all it takes for the animation to
			// include another image.
			frames = new ArrayList<Image>(FRAME_IDS.length);
			for (int id : FRAME_IDS) {
				frames.add(Assets.loadImage(id));
			}
		}
		return frames;
	}

	@Override
	public int getManaCost() {
		return MANA_COST;
	}

	@Override
	public Image getIconImage() {
		if (iconImage == null) {
			iconImage = Assets.loadImage(R.drawable.spell_rainbow);
		}
		return iconImage;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public Ability newInstance() {
		return new RainbowStrike();
	}

}
