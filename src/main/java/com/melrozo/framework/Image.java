/*
 * A bitmap paired with source and destination rectangles, a format, its size, half of that size,
 * and a disposed state.
 */
package com.melrozo.framework;

import android.graphics.Bitmap;
import android.graphics.Rect;

public interface Image {
	Bitmap getBitmap();
	void setBitmap(Bitmap b);
	void dispose();
	
	Rect getDstRect();
	Rect getSrcRect();
	Graphics.ImageFormat getFormat();
	int getWidth();
	int getHeight();
	boolean isDisposed();
	int getHeightDiv2();
	int getWidthDiv2();
}
