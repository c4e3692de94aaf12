package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.map.level.ShouldDrawAnimCalcer;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Draws a unit from its sprite sheet and the animations that go with it (weapons, carried
 * resources, its health bar). The sheet is cut row by row: one row per look direction (south,
 * west, east, north), framesPerDirection frames each. The unit walks through the frames of its
 * row while it moves and shows the standing frame otherwise. Added animations are drawn in front
 * of the unit or behind it.
 */
public class Animator extends Animation {

	/** walking order of a three frame row: step, stand, other step, stand */
	private static final int[] threeFrameWalk = { 0, 1, 2, 1 };
	private static final int stepTime = 150;

	protected final LivingThing owner;
	protected Image[] sprites;
	protected final int framesPerDirection;
	protected final int standingFrame;

	private final CopyOnWriteArrayList<Animation> inFront = new CopyOnWriteArrayList<Animation>();
	private final CopyOnWriteArrayList<Animation> behind = new CopyOnWriteArrayList<Animation>();

	private final Vector childPos = new Vector();
	private int step;
	private long nextStepAt;

	public Animator(LivingThing owner, Image[] images) {
		this(owner, images, 3, 1);
	}

	protected Animator(LivingThing owner, Image[] images, int framesPerDirection, int standingFrame) {
		this.owner = owner;
		this.sprites = images;
		this.framesPerDirection = framesPerDirection;
		this.standingFrame = standingFrame;
		setLoc(owner.loc);
	}

	/**
	 * @param front true to draw it over the unit, false under it
	 */
	public void add(Animation anim, boolean front) {
		if (anim == null) {
			return;
		}
		if (front) {
			if (!inFront.contains(anim)) {
				inFront.add(anim);
			}
		} else if (!behind.contains(anim)) {
			behind.add(anim);
		}
	}

	public void remove(Animation anim) {
		inFront.remove(anim);
		behind.remove(anim);
	}

	@Override
	public boolean act() {
		final long now = System.currentTimeMillis();
		if (owner.isWalking()) {
			if (now >= nextStepAt) {
				nextStepAt = now + stepTime;
				step++;
			}
		} else {
			step = 0;
		}

		actAll(inFront);
		actAll(behind);

		return isOver();
	}

	private static void actAll(CopyOnWriteArrayList<Animation> anims) {
		for (final Animation a : anims) {
			if (a.act()) {
				anims.remove(a);
			}
		}
	}

	@Override
	public Image getImage() {
		final Image[] imgs = sprites;
		if (imgs == null || imgs.length == 0) {
			return null;
		}

		final int frame;
		if (step == 0) {
			frame = standingFrame;
		} else if (framesPerDirection == 3) {
			frame = threeFrameWalk[step % threeFrameWalk.length];
		} else {
			frame = step % framesPerDirection;
		}

		final int index = getRow() * framesPerDirection + frame;
		return imgs[Math.min(index, imgs.length - 1)];
	}

	/**
	 * Row of the sheet for the owner's look direction: south, west, east, north.
	 */
	protected int getRow() {
		final Rpg.Direction dir = owner.getLookDirection();
		if (dir == null) {
			return 0;
		}
		switch (dir) {
		case W:
			return 1;
		case E:
			return 2;
		case N:
		case NE:
		case NW:
			return 3;
		default:
			return 0;
		}
	}

	@Override
	public void paint(Graphics g, Vector position) {
		if (!isVisible() || !isShownThroughTheFog()) {
			return;
		}

		paintAll(g, position, behind);

		temp = getImage();
		if (temp != null) {
			final int color = owner.getSelectedColor();
			if (color != 0 && owner.isSelected()) {
				g.drawRectBorder(position.x - temp.getWidthDiv2(), position.y - temp.getHeightDiv2(), temp.getWidth(),
						temp.getHeight(), color, Rpg.getDp());
			}
			g.drawImage(temp, position.x - temp.getWidthDiv2(), position.y - temp.getHeightDiv2(), paint);
		}

		paintAll(g, position, inFront);
	}

	/**
	 * The player's own things always show; other teams' units only where the player sees now,
	 * their buildings where the player has looked too.
	 */
	private boolean isShownThroughTheFog() {
		if (KingsCastle.player == null || owner.getTeamName() == KingsCastle.player.getTeamName()) {
			return true;
		}
		return owner instanceof Building ? ShouldDrawAnimCalcer.isThisOnAVisibleOrFogTile(owner.loc)
				: ShouldDrawAnimCalcer.isThisOnAVisibleTile(owner.loc);
	}

	/**
	 * Each added animation is painted at this one's position, with its own offset instead of this
	 * one's. Health bars are left out when the settings hide them.
	 */
	private void paintAll(Graphics g, Vector position, CopyOnWriteArrayList<Animation> anims) {
		for (final Animation a : anims) {
			if (!a.isVisible() || a.isOver()) {
				continue;
			}
			if (!Settings.showHealthBar && (a == owner.healthBar || a instanceof HealthBar)) {
				continue;
			}
			childPos.set(position.x - offs.x + a.getOffs().x, position.y - offs.y + a.getOffs().y);
			a.paint(g, childPos);
		}
	}

	public Image[] getSprites() {
		return sprites;
	}

	public void setSprites(Image[] sprites) {
		this.sprites = sprites;
	}

}
