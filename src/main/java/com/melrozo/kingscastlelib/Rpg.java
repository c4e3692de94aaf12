package com.melrozo.kingscastlelib;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;

import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.UI;

/**
 * Static access to the running game: the screen and map sizes, the dp-scaled constants and
 * areas, the fonts, shared paints and the screen/map coordinate conversions.
 * setGame must be called (KingsCastle.onCreate does it) before anything else here is used.
 */
public class Rpg {

	private static final String TAG = "Rpg";

	/**
	 * The eight compass directions, clockwise from north.
	 */
	public enum Direction {
		N, NE, E, SE, S, SW, W, NW;

		/**
		 * The direction a quarter turn clockwise from this one, e.g. N gives E and SW gives NW.
		 */
		public Direction CW90() {
			final Direction[] all = values();
			return all[(ordinal() + 2) % all.length];
		}
	}

	private static KingsCastle game;

	private static float dp;
	private static float dpSquared;
	private static float textSize;
	private static float smallestTextSize;

	private static int mapWidthInPx;
	private static int mapHeightInPx;
	private static int mapWidthInPxDiv2;
	private static int mapHeightInPxDiv2;

	private static Typeface dtFont;
	private static Typeface impact;

	private static final Paint xferAddPaint = new Paint();
	private static final Paint dstOverPaint = new Paint();
	static {
		xferAddPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
		dstOverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
	}

	// dp multiples, set by setGame
	public static float twoDp, fiveDp, eightDp, tenDp, sixTeenDp, twentyDp, thirtyTwoDp, sixtyFourDp,
			hundDp, twoHundDp, twoFiddyDp, fourHundDp;
	/**
	 * Side of one map grid cell: 16 dp.
	 */
	public static float gridSize;
	public static float fifteenDpSquared, hundDpSquared, sixteenHundDpSquared;
	private static float meleeAttackRange, meleeAttackRangeSquared;

	/**
	 * Areas of so many grid cells, centred on (0, 0).
	 */
	public static RectF oneByOneArea, twoByTwoArea, threeByTwoArea, fourByFourArea, guardTowerArea;
	private static RectF normalPerceivedArea;

	/**
	 * Stores the game and works out every dp-scaled constant from its dp.
	 */
	public static void setGame(KingsCastle kc) {
		game = kc;
		dp = kc.getDp();
		dpSquared = dp * dp;

		twoDp = 2 * dp;
		fiveDp = 5 * dp;
		eightDp = 8 * dp;
		tenDp = 10 * dp;
		sixTeenDp = 16 * dp;
		twentyDp = 20 * dp;
		thirtyTwoDp = 32 * dp;
		sixtyFourDp = 64 * dp;
		hundDp = 100 * dp;
		twoHundDp = 200 * dp;
		twoFiddyDp = 250 * dp;
		fourHundDp = 400 * dp;
		gridSize = sixTeenDp;

		fifteenDpSquared = 15 * 15 * dpSquared;
		hundDpSquared = 100 * 100 * dpSquared;
		sixteenHundDpSquared = 1600 * 1600 * dpSquared;
		meleeAttackRange = twentyDp;
		meleeAttackRangeSquared = meleeAttackRange * meleeAttackRange;

		final float halfCell = gridSize / 2;
		oneByOneArea = new RectF(-halfCell, -halfCell, halfCell, halfCell);
		twoByTwoArea = new RectF(-gridSize, -gridSize, gridSize, gridSize);
		threeByTwoArea = new RectF(-3 * halfCell, -gridSize, 3 * halfCell, gridSize);
		fourByFourArea = new RectF(-2 * gridSize, -2 * gridSize, 2 * gridSize, 2 * gridSize);
		guardTowerArea = new RectF(-gridSize, -gridSize, gridSize, gridSize);
		normalPerceivedArea = new RectF(-halfCell, -halfCell, halfCell, halfCell);
	}

	public static KingsCastle getGame() {
		return game;
	}

	public static Level getLevel() {
		return game.getLevel();
	}

	public static UI getUI() {
		return game.getUI();
	}

	public static ManagerManager getMM() {
		return ManagerManager.getInstance();
	}

	public static float getDp() {
		if (dp == 0 && game != null) {
			dp = game.getDp();
			dpSquared = dp * dp;
		}
		return dp;
	}

	public static float getDpSquared() {
		getDp();
		return dpSquared;
	}

	// ---------------------------------------------------------------- screen, in frame buffer pixels

	public static int getWidth() {
		return game.getGraphics().getWidth();
	}

	public static int getHeight() {
		return game.getGraphics().getHeight();
	}

	public static int getWidthDiv2() {
		return getWidth() / 2;
	}

	public static int getHeightDiv2() {
		return getHeight() / 2;
	}

	// ---------------------------------------------------------------- map

	public static int getMapWidthInPx() {
		return mapWidthInPx;
	}

	public static void setMapWidthInPx(int w) {
		mapWidthInPx = w;
	}

	public static int getMapHeightInPx() {
		return mapHeightInPx;
	}

	public static void setMapHeightInPx(int h) {
		mapHeightInPx = h;
	}

	public static int getMapWidthInPxDiv2() {
		return mapWidthInPxDiv2;
	}

	public static void setMapWidthInPxDiv2(int w) {
		mapWidthInPxDiv2 = w;
	}

	public static int getMapHeightInPxDiv2() {
		return mapHeightInPxDiv2;
	}

	public static void setMapHeightInPxDiv2(int h) {
		mapHeightInPxDiv2 = h;
	}

	/**
	 * Screen point to map point: the view is centred on the background's centeredOn point. The
	 * result goes into into, which is returned.
	 */
	public static Vector getCoordinatesScreenToMap(float x, float y, Vector into) {
		final Vector c = getCenteredOn();
		if (c == null) {
			return into.set(x, y);
		}
		return into.set(x + c.x - getWidthDiv2(), y + c.y - getHeightDiv2());
	}

	public static Vector getCoordinatesScreenToMap(Vector screenPoint, Vector into) {
		return getCoordinatesScreenToMap(screenPoint.x, screenPoint.y, into);
	}

	/**
	 * Map point to screen point, the inverse of getCoordinatesScreenToMap. The result goes into
	 * into, which is returned.
	 */
	public static Vector getCoordinatesMapToScreen(float x, float y, Vector into) {
		final Vector c = getCenteredOn();
		if (c == null) {
			return into.set(x, y);
		}
		return into.set(x - c.x + getWidthDiv2(), y - c.y + getHeightDiv2());
	}

	public static Vector getCoordinatesMapToScreen(Vector mapPoint, Vector into) {
		return getCoordinatesMapToScreen(mapPoint.x, mapPoint.y, into);
	}

	/**
	 * The map point in the middle of the screen, or null while no level is shown.
	 */
	private static Vector getCenteredOn() {
		final Level level = KingsCastle.level;
		if (level == null || level.getBackground() == null) {
			return null;
		}
		return level.getBackground().getScrollingBackground().getCenteredOn();
	}

	// ---------------------------------------------------------------- units and areas

	public static float getMeleeAttackRange() {
		return meleeAttackRange;
	}

	public static float getMeleeAttackRangeSquared() {
		return meleeAttackRangeSquared;
	}

	/**
	 * The area of one unit, one grid cell around its location. Shared: don't change it.
	 */
	public static RectF getNormalPerceivedArea() {
		return normalPerceivedArea;
	}

	public static Rect getLeftScrollerArea() {
		return Layout.getLeftScrollerArea();
	}

	public static Rect getRightScrollerArea() {
		return Layout.getRightScrollerArea();
	}

	// ---------------------------------------------------------------- text and paints

	public static float getTextSize() {
		if (textSize == 0 && game != null) {
			textSize = game.getResources().getDimension(R.dimen.game_info);
		}
		return textSize;
	}

	public static void setTextSize(float size) {
		textSize = size;
	}

	public static void setSmallestTextSize(float size) {
		smallestTextSize = size;
	}

	/**
	 * Gives the paint the title font, MB-Demonic_Tale.ttf from the assets.
	 */
	public static void applyDTFont(Paint p) {
		if (dtFont == null) {
			dtFont = Typeface.createFromAsset(game.getAssets(), "MB-Demonic_Tale.ttf");
		}
		p.setTypeface(dtFont);
	}

	/**
	 * The impact.ttf typeface from the assets.
	 */
	public static Typeface getImpact() {
		if (impact == null) {
			impact = Typeface.createFromAsset(game.getAssets(), "impact.ttf");
		}
		return impact;
	}

	/**
	 * Shared paint that adds its colours onto what is under it (glow effects).
	 */
	public static Paint getXferAddPaint() {
		return xferAddPaint;
	}

	/**
	 * Shared paint that draws only behind what is already drawn.
	 */
	public static Paint getDstOverPaint() {
		return dstOverPaint;
	}

	public static void print(String msg) {
		Log.d(TAG, msg);
	}
}
