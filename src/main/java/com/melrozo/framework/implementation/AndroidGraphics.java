/*
 * Image loading and drawing share a few helpers. Both newImage overloads turn the requested format
 * into decoder options with options(), then read the format back from the decoded bitmap with
 * formatOf(), so the Image reports the format it really has. Drawing calls either pass the
 * caller's paint and rects straight to the canvas, or fill the shared scratch paint and rects
 * first. Scratch state is overwritten by the next call that uses it: a colour, style or stroke
 * width set by one call stays on the paint until another call changes it.
 */
package com.melrozo.framework.implementation;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.TextLabel;

import java.io.IOException;
import java.io.InputStream;

/**
 * Graphics drawing with a Canvas onto a frame buffer of the size given, with an alpha channel (the
 * minimap marks only the pixels it cleared); the render view shows it scaled to the screen.
 * Images come from the app's drawables or assets.
 */
public class AndroidGraphics implements Graphics {
	private final AssetManager assets;
	private final Resources resources;
	private final Bitmap frameBuffer;
	private final Canvas canvas;
	/**
	 * Halves use integer division and are computed once, so a width of 801 gives 400.
	 */
	private final int widthDiv2, heightDiv2;
	/**
	 * Radius of the corners drawRoundRect draws, 5 density-independent pixels.
	 */
	private final float cornerRadius;
	/**
	 * Scratch objects for the calls that take a colour or an offset instead of a paint or a rect.
	 */
	private final Paint paint = new Paint();
	/**
	 * Reused by the int-argument drawImage overloads and drawImageOnWholeScreen; their contents
	 * are only valid until the next of those calls.
	 */
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private final RectF rectF = new RectF();

	/**
	 * The width and height are frame buffer pixels, not screen pixels; every getWidth and
	 * getHeight later reads them back from the bitmap.
	 */
	public AndroidGraphics(AssetManager assets, Resources resources, int width, int height) {
		this.assets = assets;
		this.resources = resources;
		frameBuffer = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		canvas = new Canvas(frameBuffer);
		widthDiv2 = width / 2;
		heightDiv2 = height / 2;
		// With a display density of 3 the corners get a radius of 15 frame buffer pixels.
		cornerRadius = 5 * resources.getDisplayMetrics().density;
		// Anti-aliasing is set once and stays on, because fillPaint, strokePaint and drawLine only
		// change style, colour and stroke width.
		paint.setAntiAlias(true);
	}

	/**
	 * Decodes a drawable of the app's resources in the format asked for.
	 */
	@Override
	public Image newImage(int resId, ImageFormat format) {
		// decodeResource returns null instead of throwing when the data can't be decoded, hence
		// the check below.
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options(format));
		if (bitmap == null) {
			throw new RuntimeException("Couldn't load bitmap from resource " + resId);
		}
		return new AndroidImage(bitmap, formatOf(bitmap));
	}

	/**
	 * Decodes an image file of the app's assets in the format asked for.
	 */
	@Override
	public Image newImage(String fileName, ImageFormat format) {
		// Declared outside the try so the finally block can close the stream whether decoding
		// worked or failed; a failure to close is ignored.
		InputStream in = null;
		Bitmap bitmap;
		try {
			in = assets.open(fileName);
			bitmap = BitmapFactory.decodeStream(in, null, options(format));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'", e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		// decodeStream also returns null for undecodable data, which is only checked after the
		// stream is closed.
		if (bitmap == null) {
			throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'");
		}
		return new AndroidImage(bitmap, formatOf(bitmap));
	}

	/**
	 * Any format other than RGB565 or ARGB4444, null included, asks for ARGB_8888.
	 */
	private static Options options(ImageFormat format) {
		Options options = new Options();
		if (format == ImageFormat.RGB565) {
			options.inPreferredConfig = Config.RGB_565;
		} else if (format == ImageFormat.ARGB4444) {
			options.inPreferredConfig = Config.ARGB_4444;
		} else {
			options.inPreferredConfig = Config.ARGB_8888;
		}
		return options;
	}

	/**
	 * The format the decoder actually gave, which may differ from the one asked for.
	 */
	private static ImageFormat formatOf(Bitmap bitmap) {
		// A config other than the two matched, including a null config, is reported as ARGB8888.
		if (bitmap.getConfig() == Config.RGB_565) {
			return ImageFormat.RGB565;
		} else if (bitmap.getConfig() == Config.ARGB_4444) {
			return ImageFormat.ARGB4444;
		} else {
			return ImageFormat.ARGB8888;
		}
	}

	/**
	 * Fills the whole frame buffer with the colour, its alpha ignored.
	 */
	@Override
	public void clearScreen(int color) {
		// Each channel is masked and shifted out, so 0x80336699 gives red 0x33, green 0x66, blue
		// 0x99; drawRGB then paints fully opaque.
		canvas.drawRGB((color & 0xff0000) >> 16, (color & 0xff00) >> 8, (color & 0xff));
	}

	@Override
	public void drawARGB(int a, int r, int g, int b) {
		canvas.drawARGB(a, r, g, b);
	}

	@Override
	public void drawPaint(Paint p) {
		canvas.drawPaint(p);
	}

	@Override
	public void drawLine(float x, float y, float x2, float y2, int color, float strokeWidth) {
		// The stroke width set here stays on the shared paint for later stroke calls that set
		// their own, and the style is whatever the previous call left.
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
		canvas.drawLine(x, y, x2, y2, paint);
	}

	@Override
	public void drawRect(Rect rect, Paint p) {
		canvas.drawRect(rect, p);
	}

	@Override
	public void drawRect(Rect rect, int color) {
		fillPaint(color);
		canvas.drawRect(rect, paint);
	}

	@Override
	public void drawRect(RectF rect, Paint p) {
		canvas.drawRect(rect, p);
	}

	@Override
	public void drawRect(RectF rect, Vector offset, Paint p) {
		// offset() copies into the scratch rect, so the caller's rect is not moved.
		canvas.drawRect(offset(rect, offset), p);
	}

	@Override
	public void drawRect(float left, float top, float right, float bottom, Paint p) {
		canvas.drawRect(left, top, right, bottom, p);
	}

	@Override
	public void drawRectBorder(RectF rect, int color, float strokeWidth) {
		strokePaint(color, strokeWidth);
		canvas.drawRect(rect, paint);
	}

	@Override
	public void drawRectBorder(RectF rect, Vector offset, int color, float strokeWidth) {
		strokePaint(color, strokeWidth);
		canvas.drawRect(offset(rect, offset), paint);
	}

	@Override
	public void drawRectBorder(float left, float top, float width, float height, int color, float strokeWidth) {
		strokePaint(color, strokeWidth);
		// Width and height become right and bottom edges: left 10 with width 30 gives a right edge
		// of 40.
		canvas.drawRect(left, top, left + width, top + height, paint);
	}

	@Override
	public void drawRoundRect(RectF rect, int color) {
		fillPaint(color);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
	}

	@Override
	public void drawString(String text, float x, float y, Paint p) {
		canvas.drawText(text, x, y, p);
	}

	@Override
	public void drawString(String text, float x, float y, Vector offset, Paint p) {
		// A null offset draws at x and y unchanged; otherwise the offset is added to both.
		if (offset != null) {
			x += offset.x;
			y += offset.y;
		}
		canvas.drawText(text, x, y, p);
	}

	/**
	 * Draws a visible label that has a message and a paint, at its location.
	 */
	@Override
	public void drawTextLabel(TextLabel label) {
		// A label that fails any of the three checks is skipped without error.
		if (label.isVisible() && label.getMsg() != null && label.getPaint() != null) {
			canvas.drawText(label.getMsg(), label.getLoc().x, label.getLoc().y, label.getPaint());
		}
	}

	@Override
	public void drawImage(Image image, float x, float y) {
		// A null paint draws the bitmap with the canvas defaults.
		canvas.drawBitmap(image.getBitmap(), x, y, null);
	}

	@Override
	public void drawImage(Image image, float x, float y, Paint p) {
		canvas.drawBitmap(image.getBitmap(), x, y, p);
	}

	@Override
	public void drawImage(Image image, float x, float y, Vector offset) {
		drawImage(image, x, y, offset, null);
	}

	@Override
	public void drawImage(Image image, float x, float y, Vector offset, Paint p) {
		if (offset != null) {
			x += offset.x;
			y += offset.y;
		}
		canvas.drawBitmap(image.getBitmap(), x, y, p);
	}

	@Override
	public void drawImage(Image image, int x, int y, int srcX, int srcY, int srcWidth, int srcHeight) {
		// The destination gets the same size as the source, which keeps it unscaled: srcX 32 with
		// width 16 copies columns 32 to 48 into x to x + 16.
		srcRect.set(srcX, srcY, srcX + srcWidth, srcY + srcHeight);
		dstRect.set(x, y, x + srcWidth, y + srcHeight);
		canvas.drawBitmap(image.getBitmap(), srcRect, dstRect, null);
	}

	@Override
	public void drawImage(Image image, int srcLeft, int srcTop, int srcRight, int srcBottom, int dstLeft, int dstTop,
			int dstRight, int dstBottom) {
		// The two rects are given by their edges, so rects of different sizes stretch or shrink
		// the image.
		srcRect.set(srcLeft, srcTop, srcRight, srcBottom);
		dstRect.set(dstLeft, dstTop, dstRight, dstBottom);
		canvas.drawBitmap(image.getBitmap(), srcRect, dstRect, null);
	}

	@Override
	public void drawImage(Image image, Rect src, Rect dst) {
		canvas.drawBitmap(image.getBitmap(), src, dst, null);
	}

	@Override
	public void drawImageOnWholeScreen(Image image) {
		// A null source rect takes the whole bitmap.
		dstRect.set(0, 0, frameBuffer.getWidth(), frameBuffer.getHeight());
		canvas.drawBitmap(image.getBitmap(), null, dstRect, null);
	}

	private void fillPaint(int color) {
		paint.setStyle(Style.FILL);
		paint.setColor(color);
	}

	private void strokePaint(int color, float strokeWidth) {
		paint.setStyle(Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(strokeWidth);
	}

	/**
	 * Returns the shared scratch rect, valid only until the next offset() call.
	 */
	private RectF offset(RectF rect, Vector offset) {
		rectF.set(rect);
		if (offset != null) {
			rectF.offset(offset.x, offset.y);
		}
		return rectF;
	}

	@Override
	public Canvas getCanvas() {
		return canvas;
	}

	@Override
	public int save() {
		// The returned count is what Canvas.restoreToCount takes, reached through getCanvas.
		return canvas.save();
	}

	@Override
	public boolean clipRect(Rect rect) {
		// Intersects with the current clip; Canvas returns false when the result is empty.
		return canvas.clipRect(rect);
	}

	/**
	 * The bitmap all drawing lands on; the render view shows it.
	 */
	public Bitmap getFrameBuffer() {
		return frameBuffer;
	}

	@Override
	public int getWidth() {
		return frameBuffer.getWidth();
	}

	@Override
	public int getHeight() {
		return frameBuffer.getHeight();
	}

	@Override
	public int getWidthDiv2() {
		return widthDiv2;
	}

	@Override
	public int getHeightDiv2() {
		return heightDiv2;
	}
}
