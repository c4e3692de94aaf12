package com.melrozo.kingscastle.livingThings.attacks;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Draws a weapon beside its owner: the standing image of the owner's look direction, or, after
 * attack(), that direction's swing frames once through. Subclasses fill the images; each
 * direction can have its own offset from the owner.
 */
public abstract class AttackAnimator extends Animation {

	protected final LivingThing owner;

	protected Image standingStillSouth;
	protected Image standingStillWest;
	protected Image standingStillEast;
	protected Image standingStillNorth;

	protected ArrayList<Image> imagesSouth;
	protected ArrayList<Image> imagesWest;
	protected ArrayList<Image> imagesEast;
	protected ArrayList<Image> imagesNorth;

	private final Vector NOffset = new Vector();
	private final Vector EOffset = new Vector();
	private final Vector SOffset = new Vector();
	private final Vector WOffset = new Vector();

	/** game frames each swing image stays */
	private final int ticksPerFrame;

	private boolean attacking;
	private int ticks;
	private int swingFrame;

	public AttackAnimator(LivingThing owner, int ticksPerFrame) {
		this.owner = owner;
		this.ticksPerFrame = Math.max(1, ticksPerFrame);
		setLoc(owner.loc);
	}

	public abstract void loadSounds();

	public abstract void playSound();

	/**
	 * Starts a swing (again from its first frame).
	 */
	public void attack() {
		attacking = true;
		ticks = 0;
		swingFrame = 0;
		playSound();
	}

	public boolean isAttacking() {
		return attacking;
	}

	@Override
	public boolean act() {
		if (attacking) {
			if (++ticks >= ticksPerFrame) {
				ticks = 0;
				swingFrame++;
				final ArrayList<Image> swing = getSwingImages();
				if (swing == null || swingFrame >= swing.size()) {
					attacking = false;
					swingFrame = 0;
				}
			}
		}
		return isOver();
	}

	@Override
	public Image getImage() {
		if (attacking) {
			final ArrayList<Image> swing = getSwingImages();
			if (swing != null && !swing.isEmpty()) {
				return swing.get(Math.min(swingFrame, swing.size() - 1));
			}
		}
		switch (getDirection()) {
		case N:
			return standingStillNorth;
		case E:
			return standingStillEast;
		case W:
			return standingStillWest;
		default:
			return standingStillSouth;
		}
	}

	private ArrayList<Image> getSwingImages() {
		switch (getDirection()) {
		case N:
			return imagesNorth;
		case E:
			return imagesEast;
		case W:
			return imagesWest;
		default:
			return imagesSouth;
		}
	}

	private Vector getDirectionOffset() {
		switch (getDirection()) {
		case N:
			return NOffset;
		case E:
			return EOffset;
		case W:
			return WOffset;
		default:
			return SOffset;
		}
	}

	/**
	 * The owner's look direction reduced to N, E, S or W.
	 */
	private Rpg.Direction getDirection() {
		final Rpg.Direction dir = owner.getLookDirection();
		if (dir == null) {
			return Rpg.Direction.S;
		}
		switch (dir) {
		case N:
		case NE:
		case NW:
			return Rpg.Direction.N;
		case E:
			return Rpg.Direction.E;
		case W:
			return Rpg.Direction.W;
		default:
			return Rpg.Direction.S;
		}
	}

	@Override
	public void paint(Graphics g, Vector position) {
		temp = getImage();
		if (temp != null) {
			final Vector o = getDirectionOffset();
			g.drawImage(temp, position.x + o.x - temp.getWidthDiv2(), position.y + o.y - temp.getHeightDiv2(), paint);
		}
	}

	public void setNOffset(Vector v) {
		NOffset.set(v);
	}

	public void setEOffset(Vector v) {
		EOffset.set(v);
	}

	public void setSOffset(Vector v) {
		SOffset.set(v);
	}

	public void setWOffset(Vector v) {
		WOffset.set(v);
	}

	/**
	 * Fills the images from a sheet of two rows of columns frames: the first row faces south and
	 * west (its first frame standing, then the swing), the second row is the same drawn the other
	 * way round for east and north (its first frame standing, the swing running backwards from its
	 * last frame).
	 */
	protected void setImagesFromSheet(ArrayList<Image> sheet, int columns) {
		final ArrayList<Image> southWest = new ArrayList<Image>();
		for (int i = 1; i < columns; i++) {
			southWest.add(sheet.get(i));
		}
		final ArrayList<Image> northEast = new ArrayList<Image>();
		for (int i = 2 * columns - 1; i > columns; i--) {
			northEast.add(sheet.get(i));
		}

		standingStillSouth = sheet.get(0);
		standingStillWest = standingStillSouth;
		standingStillEast = sheet.get(columns);
		standingStillNorth = standingStillEast;
		imagesSouth = southWest;
		imagesWest = southWest;
		imagesEast = northEast;
		imagesNorth = northEast;
	}

}
