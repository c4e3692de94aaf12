package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.Animator;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;

import java.util.ArrayList;

/**
 * Draws a building: one still image (not a walking sheet), with its health bar, flag and bars on
 * top, and the smoke and fires of damage at the building's damage offsets.
 */
public class BuildingAnim extends Animator {

	private static final int SMOKE_TBF = 120;
	private static final int FIRE_TBF = 90;

	private static ArrayList<Image> smokeImages;
	private static ArrayList<Image> smallFireImages;
	private static ArrayList<Image> fireImages;

	private final Building building;
	private final ArrayList<Animation> damagedEffects = new ArrayList<Animation>();
	private int maxDamagedAnimations = 4;

	public BuildingAnim(Building building, Image image) {
		super(building, image == null ? null : new Image[] { image });
		this.building = building;
		setImage(image);
	}

	@Override
	public Image getImage() {
		return image;
	}

	@Override
	public void setImage(Image image) {
		super.setImage(image);
		setSprites(image == null ? null : new Image[] { image });
	}

	/**
	 * At most this many damage effects show at once; a lower limit removes the extra ones.
	 */
	public void setMaxDamagedAnimations(int max) {
		maxDamagedAnimations = max;
		while (damagedEffects.size() > maxDamagedAnimations) {
			remove(damagedEffects.remove(damagedEffects.size() - 1));
		}
	}

	/**
	 * Adds one looping damage effect at the next damage offset: 1 smoke, 2 a small fire, 3 or more
	 * a large fire. Nothing is added once the limit is reached.
	 */
	public void addDamagedEffect(int size) {
		if (damagedEffects.size() >= maxDamagedAnimations) {
			return;
		}
		loadDamageImages();
		Animation effect = new Animation();
		if (size <= 1) {
			effect.setImages(smokeImages);
			effect.setTbf(SMOKE_TBF);
		} else if (size == 2) {
			effect.setImages(smallFireImages);
			effect.setTbf(FIRE_TBF);
		} else {
			effect.setImages(fireImages);
			effect.setTbf(FIRE_TBF);
		}
		effect.setLooping(true);
		ArrayList<Vector> offsets = building.getDamageOffsets();
		float x = 0, y = 0;
		if (offsets != null && !offsets.isEmpty()) {
			Vector v = offsets.get(damagedEffects.size() % offsets.size());
			x = v.x;
			y = v.y;
		}
		effect.setOffs(getOffs().x + x, getOffs().y + y);
		damagedEffects.add(effect);
		add(effect, true);
	}

	/**
	 * Removes every damage effect, as after a repair.
	 */
	public void clearDamagedEffects() {
		for (Animation a : damagedEffects) {
			remove(a);
		}
		damagedEffects.clear();
	}

	private static void loadDamageImages() {
		if (smokeImages == null) {
			smokeImages = Assets.loadAnimationImages(R.drawable.smoke_loop, 4);
			smallFireImages = Assets.loadAnimationImages(R.drawable.smaller_fire, 4);
			fireImages = Assets.loadAnimationImages(R.drawable.fire_effect, 4);
		}
	}
}
