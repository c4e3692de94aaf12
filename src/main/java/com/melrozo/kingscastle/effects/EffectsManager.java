package com.melrozo.kingscastle.effects;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.InsertionSort;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Holds the animations of the match in three layers, painted in this order: behind (ground
 * things such as farms), sorted (units and buildings, back to front by their y on the map) and
 * in front (effects). act plays them and drops those that are over.
 */
public class EffectsManager {

	public enum Position {
		Behind, InFront
	}

	private final Layer behind = new Layer(false);
	private final Layer sorted = new Layer(true);
	private final Layer inFront = new Layer(false);

	private final Vector screenLoc = new Vector();

	/**
	 * Adds in front of everything.
	 */
	public void add(final Animation a) {
		add(a, Position.InFront);
	}

	/**
	 * @param sortedByY
	 *            true puts it among the units and buildings, drawn back to front by y; false in
	 *            front
	 */
	public void add(final Animation a, final boolean sortedByY) {
		if (sortedByY) {
			sorted.add(a);
		} else {
			inFront.add(a);
		}
	}

	public void add(final Animation a, final Position position) {
		if (position == Position.Behind) {
			behind.add(a);
		} else {
			inFront.add(a);
		}
	}

	public void act() {
		behind.act();
		sorted.act();
		inFront.act();
	}

	public void paint(final Graphics g) {
		behind.paint(g);
		sorted.paint(g);
		inFront.paint(g);
	}

	public void clear() {
		behind.clear();
		sorted.clear();
		inFront.clear();
	}

	/**
	 * One layer: the animations being played and those waiting to join at the next act.
	 */
	private class Layer {
		private final boolean sortByY;
		private final ArrayList<Animation> needsToBeAdded = new ArrayList<Animation>();
		private Animation[] anims = new Animation[0];
		private int size;

		Layer(final boolean sortByY) {
			this.sortByY = sortByY;
		}

		void add(final Animation a) {
			if (a != null) {
				synchronized (needsToBeAdded) {
					needsToBeAdded.add(a);
				}
			}
		}

		void act() {
			final Animation[] current;
			final int currentSize;
			synchronized (this) {
				current = anims;
				currentSize = size;
			}

			// The survivors and the new ones go into a fresh array, so paint keeps a whole list.
			final ArrayList<Animation> survivors = new ArrayList<Animation>(currentSize);
			for (int i = 0; i < currentSize; i++) {
				final Animation a = current[i];
				boolean isOver;
				try {
					isOver = a.act();
				} catch (RuntimeException e) {
					e.printStackTrace();
					isOver = true;
				}
				if (!isOver) {
					survivors.add(a);
				}
			}
			synchronized (needsToBeAdded) {
				survivors.addAll(needsToBeAdded);
				needsToBeAdded.clear();
			}
			final Animation[] next = survivors.toArray(new Animation[survivors.size()]);
			final int nextSize = next.length;

			if (sortByY) {
				// Descending y: painting from the end draws the farthest (top) first.
				InsertionSort.sortY(next, 0, nextSize);
			}

			synchronized (this) {
				anims = next;
				size = nextSize;
			}
		}

		void paint(final Graphics g) {
			final Animation[] current;
			final int currentSize;
			synchronized (this) {
				current = anims;
				currentSize = size;
			}
			if (sortByY) {
				for (int i = currentSize - 1; i > -1; i--) {
					paintOne(g, current[i]);
				}
			} else {
				for (int i = 0; i < currentSize; i++) {
					paintOne(g, current[i]);
				}
			}
		}

		void clear() {
			synchronized (needsToBeAdded) {
				needsToBeAdded.clear();
			}
			synchronized (this) {
				anims = new Animation[0];
				size = 0;
			}
		}
	}

	/**
	 * Paints a at its screen position plus its offset; skipped when hidden, over, or off screen
	 * while it only shows on screen.
	 */
	private void paintOne(final Graphics g, final Animation a) {
		if (a == null || !a.isVisible() || a.isOver() || a.loc == null) {
			return;
		}
		Rpg.getCoordinatesMapToScreen(a.loc.x, a.loc.y, screenLoc);
		screenLoc.add(a.getOffs());

		if (a.isOnlyShowIfOnScreen()) {
			final Image img = a.getImage();
			final float halfW = img != null ? img.getWidthDiv2() : 0;
			final float halfH = img != null ? img.getHeightDiv2() : 0;
			if (screenLoc.x + halfW < 0 || screenLoc.x - halfW > Rpg.getWidth() || screenLoc.y + halfH < 0
					|| screenLoc.y - halfH > Rpg.getHeight()) {
				return;
			}
		}
		a.paint(g, screenLoc);
	}
}
