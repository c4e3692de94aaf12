package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * Draws a bow and its shot. Each bow's sheet has two rows of five frames (see
 * setImagesFromSheet) and is loaded once.
 */
public class BowAnimator extends AttackAnimator {

	public enum BowTypes {
		Bow, RecurveBow, GreatBow, CrossBow
	}

	private static final int COLUMNS = 5;

	private static final EnumMap<BowTypes, ArrayList<Image>> sheets = new EnumMap<BowTypes, ArrayList<Image>>(BowTypes.class);

	public BowAnimator(LivingThing owner, BowTypes type) {
		super(owner, 2);
		setImagesFromSheet(getSheet(type), COLUMNS);
		loadSounds();
	}

	private static synchronized ArrayList<Image> getSheet(BowTypes type) {
		ArrayList<Image> sheet = sheets.get(type);
		if (sheet == null) {
			sheet = Assets.loadAnimationImages(getDrawableId(type), COLUMNS, 2);
			sheets.put(type, sheet);
		}
		return sheet;
	}

	/**
	 * The great bow has no sheet of its own and is drawn as a bow.
	 */
	private static int getDrawableId(BowTypes type) {
		switch (type) {
		case RecurveBow:
			return R.drawable.recurvebow_with_reverse;
		case CrossBow:
			return R.drawable.xbow_with_reverse;
		case Bow:
		case GreatBow:
		default:
			return R.drawable.bow_with_reverse;
		}
	}

	@Override
	public void loadSounds() {
	}

	@Override
	public void playSound() {
	}

}
