/*
 * Reorders a range of Animation objects by location using insertion sort, in descending order
 * because elements shift right while their predecessor is smaller.
 */
package com.melrozo.framework.implementation;

import com.melrozo.kingscastle.effects.animations.Animation;

public class InsertionSort {
	/**
	 * Covers indices low up to high exclusive. It sorts by x first and then by y, and since the y
	 * pass only moves elements past strictly smaller y values, animations with equal y keep their
	 * x order.
	 */
	public static void sort(Animation[] in, int low, int high) {
		for (int top = low; top < high; top++) {
			int i = top;
			Animation anim = in[top];
			float wScale = anim.loc.x;
			while (i > low && in[i - 1].loc.x < wScale) {
				in[i] = in[i - 1];
				i--;
			}
			in[i] = anim;
		}
		for (int top = low; top < high; top++) {
			int i = top;
			Animation anim = in[top];
			float wScale = anim.loc.y;
			while (i > low && in[i - 1].loc.y < wScale) {
				in[i] = in[i - 1];
				i--;
			}
			in[i] = anim;
		}
	}

	/**
	 * Descending by y over low to high exclusive; equal y values keep their relative order.
	 */
	public static void sortY(Animation[] in, int low, int high) {
		for (int top = low; top < high; top++) {
			int i = top;
			Animation anim = in[top];
			float wScale = anim.loc.y;
			while (i > low && in[i - 1].loc.y < wScale) {
				in[i] = in[i - 1];
				i--;
			}
			in[i] = anim;
		}
	}

	/**
	 * Descending by x over low to high exclusive; equal x values keep their relative order.
	 */
	public static void sortX(Animation[] in, int low, int high) {
		for (int top = low; top < high; top++) {
			int i = top;
			Animation anim = in[top];
			float wScale = anim.loc.x;
			while (i > low && in[i - 1].loc.x < wScale) {
				in[i] = in[i - 1];
				i--;
			}
			in[i] = anim;
		}
	}

	private static int partition(Animation[] a, int p, int r) {
		float x = a[p].loc.y;
		int i = p - 1;
		int j = r + 1;
		for (;;) {
			do {
				i++;
			} while (i < r && a[i].loc.y <= x);
			do {
				j--;
			} while (j > p && a[j].loc.y <= x);
			if (i < j) {
				swap(a, i, j);
			} else {
				return j;
			}
		}
	}

	private static void swap(Animation[] a, int i, int j) {
		Animation x = a[i];
		a[i] = a[j];
		a[j] = x;
	}
}
