package com.melrozo.kingscastle.ui;

import android.graphics.Paint;

import com.melrozo.kingscastle.physics.Vector;

/**
 * A line of text drawn at a screen location with its own paint (the paint's alignment decides
 * whether loc is the left end, the centre or the right end of the text). Graphics.drawTextLabel
 * draws it while it is visible and has both a message and a paint; a label starts visible.
 */
public class TextLabel {
	private String msg;
	private Vector loc;
	private Paint paint;
	private boolean visible = true;

	public TextLabel(String msg, Vector loc, Paint paint) {
		this.msg = msg;
		this.loc = loc;
		this.paint = paint;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Vector getLoc() {
		return loc;
	}

	public Paint getPaint() {
		return paint;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
