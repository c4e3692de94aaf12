package com.melrozo.kingscastle.projectiles;

import android.graphics.Canvas;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Something shot at a target. It flies from its shooter towards the target (following it while
 * the target lives, else to the point it was aimed at) and does the shooter's damage to the
 * target on arrival. A projectile made with the no-argument constructor is a template: attacks
 * call newInstance on it for each shot.
 */
public abstract class Projectile {

	protected LivingThing owner;
	protected LivingThing target;
	protected final Vector loc = new Vector();
	protected final Vector destination = new Vector();
	protected int damage;

	/**
	 * Map pixels per millisecond.
	 */
	protected float speed = 0.4f * Rpg.getDp();

	private long lastActAt;
	private boolean done;

	public Projectile() {
	}

	/**
	 * @param aimAt
	 *            where to fly when the target is gone, null for the target's location
	 */
	protected Projectile(final LivingThing owner, final Vector aimAt, final LivingThing target) {
		this.owner = owner;
		this.target = target;
		loc.set(owner.loc);
		if (aimAt != null) {
			destination.set(aimAt);
		} else if (target != null) {
			destination.set(target.loc);
		} else {
			destination.set(owner.loc);
		}
		damage = owner.getDamage();
	}

	/**
	 * A new shot of this kind from owner at target.
	 */
	public abstract Projectile newInstance(LivingThing owner, Vector aimAt, LivingThing target);

	public abstract Image getImage();

	/**
	 * Moves on by the time passed since the last act and hits on arrival.
	 * 
	 * @return true once it has arrived
	 */
	public boolean act() {
		if (done) {
			return true;
		}
		final long now = System.currentTimeMillis();
		if (lastActAt == 0) {
			lastActAt = now;
			return false;
		}
		final float step = speed * (now - lastActAt);
		lastActAt = now;

		if (target != null && !target.isDead()) {
			destination.set(target.loc);
		}

		final float dx = destination.x - loc.x;
		final float dy = destination.y - loc.y;
		final float dist = (float) Math.sqrt(dx * dx + dy * dy);
		if (dist <= step) {
			loc.set(destination);
			arrived();
			done = true;
		} else {
			loc.add(dx / dist * step, dy / dist * step);
		}
		return done;
	}

	/**
	 * Does the damage to the target if it still lives.
	 */
	protected void arrived() {
		if (target != null && !target.isDead()) {
			target.takeDamage(damage, owner);
		}
	}

	/**
	 * Draws the image on its screen position, turned to the way it flies (the image points
	 * right).
	 */
	public void paint(final Graphics g, final Vector screenLoc) {
		final Image img = getImage();
		if (img == null) {
			return;
		}
		final float degrees = (float) Math.toDegrees(Math.atan2(destination.y - loc.y, destination.x - loc.x));
		final Canvas canvas = g.getCanvas();
		canvas.save();
		canvas.rotate(degrees, screenLoc.x, screenLoc.y);
		g.drawImage(img, screenLoc.x - img.getWidthDiv2(), screenLoc.y - img.getHeightDiv2());
		canvas.restore();
	}

	public Vector getLoc() {
		return loc;
	}

	public LivingThing getOwner() {
		return owner;
	}

	public LivingThing getTarget() {
		return target;
	}

	public boolean isDone() {
		return done;
	}

	public void nullify() {
		owner = null;
		target = null;
		done = true;
	}
}
