package com.melrozo.kingscastlelib;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidImage;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.Animation;

import java.util.ArrayList;

/**
 * Loads the drawables through the game's Graphics, and cuts sprite sheets into frames. Cuts are
 * fractions of the bitmap, so a sheet of any size gives the same frames.
 * <p>
 * A unit sheet holds charsHorz x charsVert characters; each character is a grid of framesHorz x
 * framesVert frames, one row per look direction. Frames come back row by row.
 */
public class Assets {

	/**
	 * Frames of a character when the caller gives none: three steps for each of four directions.
	 */
	private static final int DEFAULT_FRAMES_HORZ = 3;
	private static final int DEFAULT_FRAMES_VERT = 4;
	private static final int DYING_TBF = 150;

	private static final SparseArray<Image> loadedImages = new SparseArray<Image>();

	public static final Image genericDestroyedBuilding;
	public static final Image smallDestroyedBuilding;
	public static final Animation genericDyingAnimation;

	static {
		if (Rpg.getGame() != null) {
			genericDestroyedBuilding = loadImage(R.drawable.generic_destroyed_building);
			smallDestroyedBuilding = loadImage(R.drawable.small_destroyed_building);
			genericDyingAnimation = new Animation();
			genericDyingAnimation.setImages(loadAnimationImages(R.drawable.genericdyingskeleton, 4, 1));
			genericDyingAnimation.setTbf(DYING_TBF);
			genericDyingAnimation.setLooping(false);
		} else {
			genericDestroyedBuilding = null;
			smallDestroyedBuilding = null;
			genericDyingAnimation = null;
		}
	}

	/**
	 * The drawable as one image. Images are shared by id until disposed.
	 */
	public static synchronized Image loadImage(int id) {
		Image img = loadedImages.get(id);
		if (img == null || img.isDisposed()) {
			img = newImage(id);
			loadedImages.put(id, img);
		}
		return img;
	}

	/**
	 * The frames of the character at (charX, charY) of a sheet of charsHorz x charsVert
	 * characters, each of framesHorz x framesVert frames.
	 */
	public static Image[] loadImages(int id, int framesHorz, int framesVert, int charX, int charY, int charsHorz,
			int charsVert) {
		final Bitmap sheet = newImage(id).getBitmap();
		final int charW = sheet.getWidth() / charsHorz;
		final int charH = sheet.getHeight() / charsVert;
		final int frameW = Math.max(1, charW / framesHorz);
		final int frameH = Math.max(1, charH / framesVert);
		final int left = charX * charW;
		final int top = charY * charH;

		final Image[] frames = new Image[framesHorz * framesVert];
		for (int row = 0; row < framesVert; row++) {
			for (int col = 0; col < framesHorz; col++) {
				frames[row * framesHorz + col] = cut(sheet, left + col * frameW, top + row * frameH, frameW, frameH);
			}
		}
		return frames;
	}

	/**
	 * The frames of the character at (charX, charY) of a sheet of charsHorz x charsVert
	 * characters of three by four frames.
	 */
	public static Image[] loadImages(int id, int charX, int charY, int charsHorz, int charsVert) {
		return loadImages(id, DEFAULT_FRAMES_HORZ, DEFAULT_FRAMES_VERT, charX, charY, charsHorz, charsVert);
	}

	/**
	 * A one-row strip of the given number of frames.
	 */
	public static ArrayList<Image> loadAnimationImages(int id, int columns) {
		return loadAnimationImages(id, columns, 1);
	}

	/**
	 * The sheet cut into columns x rows frames, row by row.
	 */
	public static ArrayList<Image> loadAnimationImages(int id, int columns, int rows) {
		final Image[] frames = loadImages(id, columns, rows, 0, 0, 1, 1);
		final ArrayList<Image> list = new ArrayList<Image>(frames.length);
		for (Image frame : frames) {
			list.add(frame);
		}
		return list;
	}

	private static Image newImage(int id) {
		return Rpg.getGame().getGraphics().newImage(id, Graphics.ImageFormat.ARGB8888);
	}

	private static Image cut(Bitmap sheet, int x, int y, int w, int h) {
		final int width = Math.min(w, sheet.getWidth() - x);
		final int height = Math.min(h, sheet.getHeight() - y);
		return new AndroidImage(Bitmap.createBitmap(sheet, x, y, Math.max(1, width), Math.max(1, height)),
				Graphics.ImageFormat.ARGB8888);
	}
}
