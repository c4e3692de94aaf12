package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Swings a hand weapon. Each weapon's sheet has two rows of seven frames (see
 * setImagesFromSheet) and is loaded once. The hoe and the hammer have animators of their own
 * (HoeAnimator, HammerAnimator), which MeleeAttack picks for them.
 */
public class MeleeAnimator extends AttackAnimator {

	public enum MeleeTypes {
		LongSword, Sabre, Axe, PickAxe, Hoe, Hammer
	}

	private static final int COLUMNS = 7;

	private static final EnumMap<MeleeTypes, ArrayList<Image>> sheets = new EnumMap<MeleeTypes, ArrayList<Image>>(MeleeTypes.class);

	public MeleeAnimator(LivingThing owner, MeleeAttack ownersAttack, MeleeTypes type) {
		super(owner, 3);
		setImagesFromSheet(getSheet(type), COLUMNS);
		loadSounds();
	}

	private static synchronized ArrayList<Image> getSheet(MeleeTypes type) {
		ArrayList<Image> sheet = sheets.get(type);
		if (sheet == null) {
			sheet = Assets.loadAnimationImages(getDrawableId(type), COLUMNS, 2);
			sheets.put(type, sheet);
		}
		return sheet;
	}

	private static int getDrawableId(MeleeTypes type) {
		switch (type) {
		case Sabre:
			return R.drawable.sabre_with_reverse;
		case Axe:
			return R.drawable.axe_with_reverse;
		case PickAxe:
			return R.drawable.pickaxe_with_reverse;
		case LongSword:
		default:
			return R.drawable.longsword_with_reverse;
		}
	}

	@Override
	public void loadSounds() {
	}

	@Override
	public void playSound() {
	}

}
