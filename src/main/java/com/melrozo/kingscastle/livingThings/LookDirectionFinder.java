/*
 * Gives the four-way look direction from one point towards another by normalising the vector
 * between them.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

public class LookDirectionFinder {

	public static Rpg.Direction getDir(Vector from, Vector towards) {

		return Vector.getDirection4(new Vector(from, towards).turnIntoUnitVector());
	}

}
