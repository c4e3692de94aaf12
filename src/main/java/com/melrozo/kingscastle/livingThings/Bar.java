package com.melrozo.kingscastle.livingThings;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

/**
 * A small bar showing how full a Barrable is (health, garrison, build progress), drawn at an
 * offset from the position it is painted at, optionally with "value/max" written beside or above
 * it. It lasts until setOver(true).
 */
public class Bar extends Animation {

	private static final Paint backgroundPaint = new Paint();
	private static final Paint defaultBarPaint = new Paint();
	private static final Paint defaultTextPaint = new Paint();
	static {
		backgroundPaint.setColor(Color.DKGRAY);
		defaultBarPaint.setColor(Color.GREEN);
		defaultTextPaint.setColor(Color.WHITE);
		defaultTextPaint.setTextAlign(Paint.Align.LEFT);
	}

	private Barrable barrable;
	/** top left corner of the bar, from the painted position */
	private final float xOffs;
	private final float yOffs;
	private final float width = 16 * Rpg.getDp();
	private final float height = 2 * Rpg.getDp();

	private Paint barPaint = defaultBarPaint;
	private Paint textPaint = defaultTextPaint;

	private boolean showBar = true;
	private boolean showCurrentAndMax;
	private boolean showValueAboveBar;

	public Bar(Barrable barrable) {
		this(barrable, -8 * Rpg.getDp(), -12 * Rpg.getDp());
	}

	public Bar(Barrable barrable, float xOffs, float yOffs) {
		this.barrable = barrable;
		this.xOffs = xOffs;
		this.yOffs = yOffs;
	}

	@Override
	public boolean act() {
		return isOver();
	}

	@Override
	public void paint(Graphics g, Vector position) {
		final Barrable b = barrable;
		if (b == null || !isVisible()) {
			return;
		}

		float percent = b.getMaxValue() == 0 ? 0 : (float) b.getValue() / b.getMaxValue();
		if (percent < 0) {
			percent = 0;
		} else if (percent > 1) {
			percent = 1;
		}

		final float left = position.x + xOffs;
		final float top = position.y + yOffs;

		if (showBar) {
			g.drawRect(left, top, left + width, top + height, backgroundPaint);
			g.drawRect(left, top, left + width * percent, top + height, barPaint);
		}

		if (showCurrentAndMax) {
			final String text = b.getValue() + "/" + b.getMaxValue();
			if (showValueAboveBar) {
				g.drawString(text, left + width / 2, top - height, textPaint);
			} else {
				g.drawString(text, left + width + height, top + height, textPaint);
			}
		}
	}

	public void setBarPaint(Paint barPaint) {
		this.barPaint = barPaint;
	}

	public void setTextPaint(Paint textPaint) {
		this.textPaint = textPaint;
	}

	/**
	 * Colours the filled part; the bar paint is copied so that a shared paint stays as it is.
	 */
	public void setColor(int color) {
		barPaint = new Paint(barPaint);
		barPaint.setColor(color);
	}

	/**
	 * false leaves out the bar itself; the text is still written if shown.
	 */
	public void setShowBar(boolean showBar) {
		this.showBar = showBar;
	}

	public void setShowCurrentAndMax(boolean showCurrentAndMax) {
		this.showCurrentAndMax = showCurrentAndMax;
	}

	public void setShowValueAboveBar(boolean showValueAboveBar) {
		this.showValueAboveBar = showValueAboveBar;
	}

	public void nullify() {
		over = true;
		barrable = null;
	}

}
