package com.melrozo.kingscastle.physics;

import android.graphics.RectF;

import java.util.Random;

import com.melrozo.kingscastlelib.Rpg;

/**
 * A 2D point or offset in map or screen coordinates (y grows downwards).
 */
public class Vector {

	public float x;
	public float y;

	public Vector() {
	}

	public Vector(Vector v) {
		x = v.x;
		y = v.y;
	}

	/**
	 * The vector that leads from from to to.
	 */
	public Vector(Vector from, Vector to) {
		x = to.x - from.x;
		y = to.y - from.y;
	}

	public Vector(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getIntX() {
		return (int) x;
	}

	public int getIntY() {
		return (int) y;
	}

	public Vector set(Vector v) {
		x = v.x;
		y = v.y;
		return this;
	}

	public Vector set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector set(double x, double y) {
		this.x = (float) x;
		this.y = (float) y;
		return this;
	}

	public Vector add(Vector v) {
		x += v.x;
		y += v.y;
		return this;
	}

	public Vector add(float dx, float dy) {
		x += dx;
		y += dy;
		return this;
	}

	public Vector add(double dx, double dy) {
		x += dx;
		y += dy;
		return this;
	}

	public void incX(float dx) {
		x += dx;
	}

	public void incY(float dy) {
		y += dy;
	}

	public Vector times(float f) {
		x *= f;
		y *= f;
		return this;
	}

	public Vector divideBy(float f) {
		x /= f;
		y /= f;
		return this;
	}

	public Vector minus(Vector v) {
		x -= v.x;
		y -= v.y;
		return this;
	}

	/**
	 * Moves this point by a random amount between -range and range on each axis.
	 */
	public Vector randomize(int range) {
		x += (Math.random() * 2 - 1) * range;
		y += (Math.random() * 2 - 1) * range;
		return this;
	}

	/**
	 * Moves this point by a random amount on each axis: between -range and range when
	 * bothWays, else between 0 and range.
	 */
	public Vector randomize(float range, Random rand, boolean bothWays) {
		if (bothWays) {
			x += (rand.nextFloat() * 2 - 1) * range;
			y += (rand.nextFloat() * 2 - 1) * range;
		} else {
			x += rand.nextFloat() * range;
			y += rand.nextFloat() * range;
		}
		return this;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Scales this vector to length 1 (a zero vector stays zero).
	 */
	public Vector turnIntoUnitVector() {
		float len = length();
		if (len != 0) {
			x /= len;
			y /= len;
		}
		return this;
	}

	/**
	 * A new vector of length 1 in this one's direction (zero stays zero).
	 */
	public Vector getUnitVector() {
		return new Vector(this).turnIntoUnitVector();
	}

	public float distanceSquared(float x2, float y2) {
		float dx = x2 - x;
		float dy = y2 - y;
		return dx * dx + dy * dy;
	}

	public float distanceSquared(Vector v) {
		return distanceSquared(v.x, v.y);
	}

	/**
	 * True when the point (x, y) lies within distance of this one.
	 */
	public boolean isNear(float x2, float y2, float distance) {
		return distanceSquared(x2, y2) <= distance * distance;
	}

	/**
	 * Squared distance to the nearest point of the rectangle, 0 when inside it.
	 */
	public float distanceSquared(RectF r) {
		float dx = x < r.left ? r.left - x : (x > r.right ? x - r.right : 0);
		float dy = y < r.top ? r.top - y : (y > r.bottom ? y - r.bottom : 0);
		return dx * dx + dy * dy;
	}

	/**
	 * The one of N, E, S, W that lies closest to the vector's direction (screen y grows towards S).
	 */
	public static Rpg.Direction getDirection4(Vector v) {
		if (Math.abs(v.x) > Math.abs(v.y)) {
			return v.x > 0 ? Rpg.Direction.E : Rpg.Direction.W;
		} else {
			return v.y < 0 ? Rpg.Direction.N : Rpg.Direction.S;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vector)) {
			return false;
		}
		Vector v = (Vector) o;
		return x == v.x && y == v.y;
	}

	@Override
	public int hashCode() {
		return 31 * Float.floatToIntBits(x + 0.0f) + Float.floatToIntBits(y + 0.0f);
	}

	@Override
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
