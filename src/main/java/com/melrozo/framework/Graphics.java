package com.melrozo.framework;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.TextLabel;

/**
 * Draws onto the frame buffer, in frame buffer pixels. Colours are ARGB ints; a Vector argument
 * offsets the drawing by its x and y (a null Vector offsets nothing).
 */
public interface Graphics {
	/**
	 * Pixel format of a loaded image.
	 */
	public enum ImageFormat {
		ARGB8888, ARGB4444, RGB565
	}

	Image newImage(int resId, ImageFormat format);

	Image newImage(String fileName, ImageFormat format);

	void clearScreen(int color);

	void drawARGB(int a, int r, int g, int b);

	void drawPaint(Paint paint);

	void drawLine(float x, float y, float x2, float y2, int color, float strokeWidth);

	void drawRect(Rect rect, Paint paint);

	void drawRect(Rect rect, int color);

	void drawRect(RectF rect, Paint paint);

	void drawRect(RectF rect, Vector offset, Paint paint);

	void drawRect(float left, float top, float right, float bottom, Paint paint);

	/**
	 * Outlines only, with the given stroke width.
	 */
	void drawRectBorder(RectF rect, int color, float strokeWidth);

	void drawRectBorder(RectF rect, Vector offset, int color, float strokeWidth);

	void drawRectBorder(float left, float top, float width, float height, int color, float strokeWidth);

	void drawRoundRect(RectF rect, int color);

	void drawString(String text, float x, float y, Paint paint);

	void drawString(String text, float x, float y, Vector offset, Paint paint);

	void drawTextLabel(TextLabel label);

	void drawImage(Image image, float x, float y);

	void drawImage(Image image, float x, float y, Paint paint);

	void drawImage(Image image, float x, float y, Vector offset);

	void drawImage(Image image, float x, float y, Vector offset, Paint paint);

	/**
	 * Draws the part of the image from srcX, srcY of the given size at x, y, unscaled.
	 */
	void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight);

	/**
	 * Draws the source rectangle of the image scaled into the destination rectangle.
	 */
	void drawImage(Image image, int srcLeft, int srcTop, int srcRight, int srcBottom, int dstLeft, int dstTop,
			int dstRight, int dstBottom);

	void drawImage(Image image, Rect src, Rect dst);

	/**
	 * Draws the whole image scaled to the whole frame buffer.
	 */
	void drawImageOnWholeScreen(Image image);

	Canvas getCanvas();

	int save();

	boolean clipRect(Rect rect);

	int getWidth();

	int getHeight();

	int getWidthDiv2();

	int getHeightDiv2();
}
