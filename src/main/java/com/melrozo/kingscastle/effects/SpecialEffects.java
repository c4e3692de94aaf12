/*
 * Static helpers turn damage and healing at a map point into a FloatingText animation added to the
 * match's effects manager. Both paints are created on first use with the text size at that moment,
 * and later calls reuse them. Each FloatingText starts its clock on its first act and moves its
 * offset upward as time passes.
 */
package com.melrozo.kingscastle.effects;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Floating numbers over creatures: red for damage taken, green for healing. Only shown for map
 * points inside the still-draw area (the part of the map being drawn), when one is set.
 */
public class SpecialEffects {

	/**
	 * Lifetime of one floating number, in milliseconds.
	 */
	private static final int FLOAT_TIME = 800;

	private static RectF stillDrawArea;
	private static Paint damagePaint;
	private static Paint healPaint;

	public static void setStillDrawArea(final RectF area) {
		stillDrawArea = area;
	}

	public static void onCreatureDamaged(final float x, final float y, final int damage) {
		if (isDrawn(x, y)) {
			// Created once; a later change of the text size is not picked up.
			if (damagePaint == null) {
				damagePaint = Palette.getPaint(Paint.Align.CENTER, Color.RED, Rpg.getTextSize());
			}
			show(x, y, "-" + damage, damagePaint);
		}
	}

	public static void onCreatureHealed(final float x, final float y, final int amount) {
		if (isDrawn(x, y)) {
			if (healPaint == null) {
				healPaint = Palette.getPaint(Paint.Align.CENTER, Color.GREEN, Rpg.getTextSize());
			}
			show(x, y, "+" + amount, healPaint);
		}
	}

	private static boolean isDrawn(final float x, final float y) {
		final RectF area = stillDrawArea;
		// With no area set, every point counts as drawn.
		return area == null || area.contains(x, y);
	}

	private static void show(final float x, final float y, final String text, final Paint paint) {
		// The one-argument add puts the text in the in-front layer, above units and buildings.
		ManagerManager.getInstance().getEm().add(new FloatingText(new Vector(x, y), text, paint));
	}

	/**
	 * Text that rises from a point for FLOAT_TIME ms and is then over.
	 */
	private static class FloatingText extends Animation {
		private final String text;
		/**
		 * With a dp of 2 this is 0.06 pixels per millisecond, so the text rises 48 pixels over its
		 * 800 ms.
		 */
		private final float risePerMs = Rpg.getDp() * 0.03f;
		private long startedAt;

		FloatingText(final Vector loc, final String text, final Paint paint) {
			setLoc(loc);
			this.text = text;
			this.paint = paint;
			setAliveTime(FLOAT_TIME);
			// The effects manager then skips painting it while its position is off screen.
			this.onlyShowIfOnScreen = true;
		}

		@Override
		public boolean act() {
			// The clock starts on the first act, not at creation, so the rise counts from when the
			// text is first played.
			if (startedAt == 0) {
				startedAt = System.currentTimeMillis();
			}
			// A negative y offset moves the text up the screen.
			setOffs(0, -risePerMs * (System.currentTimeMillis() - startedAt));
			// Whatever super.act returns is what the effects layer uses to decide whether to drop
			// it.
			return super.act();
		}

		@Override
		public void paint(final Graphics g, final Vector position) {
			g.drawString(text, position.x, position.y, paint);
		}
	}
}
