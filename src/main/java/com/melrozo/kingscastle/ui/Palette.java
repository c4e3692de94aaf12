package com.melrozo.kingscastle.ui;

import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.kingscastlelib.Rpg;

/**
 * Makes the anti-aliased text paints the screens use, and fits their text size to a width or a
 * height. Every getPaint call returns a new Paint, so callers may change theirs freely.
 */
public class Palette {
	/**
	 * Text size at which a paint is measured before it is scaled to fit.
	 */
	private static final float MEASURE_SIZE = 100f;

	/**
	 * Uses the game's text size.
	 */
	public static Paint getPaint(Align align, int color) {
		return getPaint(align, color, Rpg.getTextSize());
	}

	public static Paint getPaint(Align align, int color, float textSize) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextAlign(align);
		p.setColor(color);
		p.setTextSize(textSize);
		return p;
	}

	/**
	 * Centred text, as for titles.
	 */
	public static Paint getPaint(int color, float textSize) {
		return getPaint(Align.CENTER, color, textSize);
	}

	/**
	 * Sets the text size at which text spans width pixels: "abc" measured 300 wide at size 100
	 * gets size 50 for a width of 150.
	 */
	public static void adjustTextLength(Paint p, String text, int width) {
		p.setTextSize(MEASURE_SIZE);
		float measured = p.measureText(text);
		if (measured > 0) {
			p.setTextSize(MEASURE_SIZE * width / measured);
		}
	}

	/**
	 * Sets the smallest text size whose text height (descent - ascent) reaches height.
	 */
	public static void adjustTextSizeSmallest(Paint p, float height) {
		p.setTextSize(MEASURE_SIZE);
		float measured = p.descent() - p.ascent();
		if (measured > 0) {
			p.setTextSize((float) Math.ceil(MEASURE_SIZE * height / measured));
		} else {
			p.setTextSize(height);
		}
	}

	/**
	 * Sets the largest text size whose line spacing (font spacing) stays within lineHeight.
	 */
	public static void adjustSizeLargest(Paint p, float lineHeight) {
		p.setTextSize(MEASURE_SIZE);
		float measured = p.getFontSpacing();
		if (measured > 0) {
			p.setTextSize((float) Math.floor(MEASURE_SIZE * lineHeight / measured));
		} else {
			p.setTextSize(lineHeight);
		}
	}
}
