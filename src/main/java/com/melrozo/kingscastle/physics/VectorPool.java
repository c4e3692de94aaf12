package com.melrozo.kingscastle.physics;

import java.util.ArrayList;

/**
 * Reuses Vector objects for short-lived calculations.
 */
public class VectorPool {

	private static final ArrayList<Vector> pool = new ArrayList<Vector>();

	/**
	 * A vector from the pool (or a new one), set to (0, 0).
	 */
	public static synchronized Vector getVector() {
		int size = pool.size();
		if (size == 0) {
			return new Vector();
		}
		return pool.remove(size - 1).set(0, 0);
	}

	public static synchronized void recycle(Vector v) {
		pool.add(v);
	}
}
