/*
 * Supplies the arrow kind of Projectile: the no-argument template's newInstance builds each real
 * shot through the private constructor, and every arrow shares one image.
 */
package com.melrozo.kingscastle.projectiles;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;

/**
 * The arrow of bows and crossbows.
 */
public class Arrow extends Projectile {

	private static Image image;

	public Arrow() {
	}

	private Arrow(final LivingThing owner, final Vector aimAt, final LivingThing target) {
		super(owner, aimAt, target);
	}

	@Override
	public Projectile newInstance(final LivingThing owner, final Vector aimAt, final LivingThing target) {
		return new Arrow(owner, aimAt, target);
	}

	@Override
	public Image getImage() {
		// Loaded on first use, then shared by all arrows.
		if (image == null) {
			image = Assets.loadImage(R.drawable.nomad_arrow);
		}
		return image;
	}
}
