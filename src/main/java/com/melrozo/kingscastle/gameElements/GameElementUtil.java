/*
 * Computes the mean map location of a group of elements, either from any iterable or from the
 * front of an array, and counts how many entries of a list are each kind of soldier.
 */
package com.melrozo.kingscastle.gameElements;

import com.melrozo.kingscastle.livingThings.Healer;
import com.melrozo.kingscastle.livingThings.MageSoldier;
import com.melrozo.kingscastle.livingThings.MeleeSoldier;
import com.melrozo.kingscastle.livingThings.RangedSoldier;
import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

/**
 * Averages and counts over groups of game elements.
 */
public class GameElementUtil {

	/**
	 * The mean location, or null for no elements.
	 */
	public static Vector getAverageLoc(final Iterable<? extends GameElement> ges) {
		if (ges == null) {
			return null;
		}
		float x = 0, y = 0;
		int n = 0;
		for (GameElement ge : ges) {
			x += ge.loc.x;
			y += ge.loc.y;
			n++;
		}
		// An iterable with no elements gives null instead of dividing by zero; locations (0,0) and
		// (10,4) give (5,2).
		return n == 0 ? null : new Vector(x / n, y / n);
	}

	/**
	 * The mean location of the first size elements, or null when size is 0.
	 */
	public static Vector getAverageLoc(final GameElement[] ges, final int size) {
		if (ges == null || size <= 0) {
			return null;
		}
		float x = 0, y = 0;
		// Reads indexes 0 to size-1, so size must not exceed ges.length; later slots are ignored,
		// and a null slot within range throws.
		for (int i = 0; i < size; i++) {
			x += ges[i].loc.x;
			y += ges[i].loc.y;
		}
		return new Vector(x / size, y / size);
	}

	/**
	 * The instanceof test also counts subclasses and skips null entries; a null list throws
	 * NullPointerException.
	 */
	public static int numMelee(final ArrayList<? extends GameElement> ges) {
		int n = 0;
		for (GameElement ge : ges) {
			if (ge instanceof MeleeSoldier) {
				n++;
			}
		}
		return n;
	}

	public static int numRanged(final ArrayList<? extends GameElement> ges) {
		int n = 0;
		for (GameElement ge : ges) {
			if (ge instanceof RangedSoldier) {
				n++;
			}
		}
		return n;
	}

	public static int numHealer(final ArrayList<? extends GameElement> ges) {
		int n = 0;
		for (GameElement ge : ges) {
			if (ge instanceof Healer) {
				n++;
			}
		}
		return n;
	}

	public static int numMage(final ArrayList<? extends GameElement> ges) {
		int n = 0;
		for (GameElement ge : ges) {
			if (ge instanceof MageSoldier) {
				n++;
			}
		}
		return n;
	}
}
