/*
 * Holds one fog quad, either an image or a black rectangle, drawn at its screen-relative position.
 */
package com.melrozo.kingscastle.map.level;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.physics.Vector;

public class FogTile {
	/**
	 * Shared paints: trannyPaint is black at alpha 128, blkPaint is opaque black.
	 */
	private static final Paint trannyPaint = new Paint(), blkPaint = new Paint();
	static {
		trannyPaint.setColor(Color.BLACK);
		trannyPaint.setAlpha(128);
		blkPaint.setColor(Color.BLACK);
	}
	private final Paint paint = new Paint();
	public final Vector loc = new Vector(), screenRel = new Vector();
	public RectF rect;
	public Image image;
	public int color;

	public FogTile(RectF fogTileSize) {
		this.rect = fogTileSize;
	}

	/**
	 * An image takes priority; otherwise the rect is drawn offset by screenRel, opaque only when
	 * color is exactly Color.BLACK and half-transparent otherwise.
	 */
	public void paint(Graphics g) {
		if (image != null) {
			g.drawImage(image, screenRel.x, screenRel.y, paint);
		} else {
			if (color == Color.BLACK) {
				g.drawRect(rect, screenRel, blkPaint);
			} else {
				g.drawRect(rect, screenRel, trannyPaint);
			}
		}
	}

	/**
	 * Only the image is cleared; rect, color and positions keep their values.
	 */
	public void reset() {
		image = null;
	}
}
