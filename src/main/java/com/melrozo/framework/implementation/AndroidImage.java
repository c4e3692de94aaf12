package com.melrozo.framework.implementation;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.melrozo.framework.Graphics.ImageFormat;
import com.melrozo.framework.Image;

/**
 * An Image over an Android Bitmap. Its source and destination rects both start as the whole
 * bitmap, placed at the origin.
 */
public class AndroidImage implements Image {
	private Bitmap bitmap;
	private ImageFormat format;
	private final Rect srcRect = new Rect();
	private final Rect dstRect = new Rect();
	private boolean disposed;

	public AndroidImage(Bitmap bitmap, ImageFormat format) {
		this.format = format;
		setBitmap(bitmap);
	}

	@Override
	public Bitmap getBitmap() {
		return bitmap;
	}

	/**
	 * Swaps in another bitmap; the rects follow its size.
	 */
	@Override
	public void setBitmap(Bitmap b) {
		bitmap = b;
		srcRect.set(0, 0, b.getWidth(), b.getHeight());
		dstRect.set(srcRect);
		disposed = false;
	}

	/**
	 * Frees the bitmap's pixels; the image must not be drawn afterwards.
	 */
	@Override
	public void dispose() {
		bitmap.recycle();
		disposed = true;
	}

	@Override
	public Rect getDstRect() {
		return dstRect;
	}

	@Override
	public Rect getSrcRect() {
		return srcRect;
	}

	@Override
	public ImageFormat getFormat() {
		return format;
	}

	@Override
	public int getWidth() {
		return bitmap.getWidth();
	}

	@Override
	public int getHeight() {
		return bitmap.getHeight();
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}

	@Override
	public int getHeightDiv2() {
		return bitmap.getHeight() / 2;
	}

	@Override
	public int getWidthDiv2() {
		return bitmap.getWidth() / 2;
	}
}
