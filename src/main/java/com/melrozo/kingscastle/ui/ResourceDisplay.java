/*
 * Draws the resource bar along the top of the screen: an icon bar image placed just right of the
 * pause button, with gold, wood, metal, food and population at five fixed positions. The static
 * initializer loads the image, builds the text positions in dp, shifts them by the pause button's
 * width and sets up the text paint. So the pause button and the screen density must be available
 * when this class loads. The coloured paints and yInc are filled in from outside through the
 * setters. The constructor reads whiteLeft and yInc, so they must be set before the first
 * getInstance. Nothing is drawn while map editing mode is on.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Paint;
import android.util.Log;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

/**
 * Displays the resources available.
 * 
 */
public class ResourceDisplay {

	private static final String TAG = "ResourceDisplay";

	private static final String EMPTY = "";

	private static final String wood = " Wood:  ";
	private static final String metal = " Metal: ";
	private static final String food = " Food:   ";
	private static final String gold = " Gold:   ";
	private static final String pop = "Pop ";
	private static final String magic = " Magic: ";
	private static final String YOUR_RESOURCES = " Your Resources ";

	private static Paint whiteLeft;
	private static Paint yellowLeft;
	private static Paint redLeft;
	private static Paint greyLeft;
	private static Paint orangeLeft;
	private static Paint brownLeft;
	private static Paint purpleLeft;

	private static float yInc;
	/**
	 * The one shared instance, created by the first getInstance call.
	 */
	private static ResourceDisplay costDisplay;
	private static final Image iconBar;
	/**
	 * Width of the pause button. Both the bar image and every text position are shifted right by
	 * this amount.
	 */
	private static float xOffs;
	private static float resourceDisplayHeight;
	private static float resourceDisplayWidth;
	private static final Vector[] res_locs;

	private static Paint textPaint;

	static {
		iconBar = Assets.loadImage(R.drawable.resources_display);
		final float dp = Rpg.getDp();
		final float twentyDp = Rpg.twentyDp;
		xOffs = PauseGameButton.getInstance().getWidth();

		// The index order matches paint: 0 gold, 1 wood, 2 metal, 3 food, 4 population. All sit at
		// height twentyDp. At a density of 2 the gold x is 50 before the shift.
		res_locs = new Vector[] { new Vector(25.0f * dp, twentyDp), new Vector(113.0f * dp, twentyDp), new Vector(200.0f * dp, twentyDp), new Vector(287.0f * dp, twentyDp), new Vector(344.0f * dp, twentyDp) };
		// When we add the pause game button, everything slides over a tiny bit.
		for (final Vector v : res_locs) {
			// With a pause button 60 wide and a density of 2, gold moves from 50 to 110. The
			// vectors are changed in place, so this shift happens once, at class load.
			v.x += xOffs;
		}

		Log.d(TAG, "Res Display Start resizing paint");
		textPaint = new Paint();
		textPaint.setARGB(255, 214, 214, 214);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setAntiAlias(true);
		
		textPaint.setTypeface(Rpg.getImpact());
		// Sizes the text against a target of 21 dp through Palette.
		Palette.adjustTextSizeSmallest(textPaint, 21.0f * dp);

		Log.d(TAG, "Res Display Start resizing paint");
	}

	private ResourceDisplay() {
		// A zero width means nothing has been measured yet. The panel is as wide as the title text
		// in whiteLeft and six lines of yInc tall.
		if (resourceDisplayWidth == 0) {
			resourceDisplayWidth = whiteLeft.measureText(YOUR_RESOURCES);
			resourceDisplayHeight = yInc * 6;
		}
	}

	public static ResourceDisplay getInstance() {
		if (costDisplay == null) {
			costDisplay = new ResourceDisplay();
		}
		return costDisplay;
	}

	public void paint(final Graphics g) {
		if (!Settings.mapEditingMode) {
			// Drawn at y 0 and at x xOffs, so the bar starts where the pause button ends.
			g.drawImage(iconBar, xOffs, 0, textPaint);
			final Resources.PersonalResources pr = KingsCastle.player.getPersonalResources();

			// "%,d" adds grouping separators for the default locale; in an English locale 12345
			// prints as "12,345".
			g.drawString(EMPTY + String.format("%,d", pr.getGoldAvailable()), res_locs[0].x, res_locs[0].y, textPaint);
			g.drawString(EMPTY + String.format("%,d", pr.getWoodAvailable()), res_locs[1].x, res_locs[1].y, textPaint);
			g.drawString(EMPTY + String.format("%,d", pr.getMetalAvailable()), res_locs[2].x, res_locs[2].y, textPaint);
			g.drawString(EMPTY + String.format("%,d", pr.getFoodAvailable()), res_locs[3].x, res_locs[3].y, textPaint);
			// Population gets the "Pop " prefix and no grouping.
			g.drawString(pop + pr.getPopulationAvailable(), res_locs[4].x, res_locs[4].y, textPaint);
		}
	}

	/**
	 * @return the whiteLeft
	 */
	public static Paint getWhiteLeft() {
		return whiteLeft;
	}

	/**
	 * @return the yellowLeft
	 */
	public static Paint getYellowLeft() {
		return yellowLeft;
	}

	/**
	 * @param yellowLeft the yellowLeft to set
	 */
	public static void setYellowLeft(final Paint yellowLeft) {
		ResourceDisplay.yellowLeft = yellowLeft;
	}

	/**
	 * @return the redLeft
	 */
	public static Paint getRedLeft() {
		return redLeft;
	}

	/**
	 * @param redLeft the redLeft to set
	 */
	public static void setRedLeft(final Paint redLeft) {
		ResourceDisplay.redLeft = redLeft;
	}

	/**
	 * @return the greyLeft
	 */
	public static Paint getGreyLeft() {
		return greyLeft;
	}

	/**
	 * @param greyLeft the greyLeft to set
	 */
	public static void setGreyLeft(final Paint greyLeft) {
		ResourceDisplay.greyLeft = greyLeft;
	}

	/**
	 * @return the brownLeft
	 */
	public static Paint getBrownLeft() {
		return brownLeft;
	}

	/**
	 * @param brownLeft the brownLeft to set
	 */
	public static void setBrownLeft(final Paint brownLeft) {
		ResourceDisplay.brownLeft = brownLeft;
	}

	/**
	 * @return the purpleLeft
	 */
	public static Paint getPurpleLeft() {
		return purpleLeft;
	}

	/**
	 * @param purpleLeft the purpleLeft to set
	 */
	public static void setPurpleLeft(final Paint purpleLeft) {
		ResourceDisplay.purpleLeft = purpleLeft;
	}

	public static float getYinc() {
		return yInc;
	}

	public static void setYInc(final float yInc) {
		ResourceDisplay.yInc = yInc;
	}

	/**
	 * @param whiteLeft the whiteLeft to set
	 */
	public static void setWhiteLeft(final Paint whiteLeft) {
		ResourceDisplay.whiteLeft = whiteLeft;
	}

	/**
	 * @return the orangeLeft
	 */
	public static Paint getOrangeLeft() {
		return orangeLeft;
	}

	/**
	 * @param orangeLeft the orangeLeft to set
	 */
	public static void setOrangeLeft(final Paint orangeLeft) {
		ResourceDisplay.orangeLeft = orangeLeft;
	}

	/**
	 * Other layout code can use the bar image's size to place itself around this display.
	 */
	public static float getHeight() {
		return iconBar.getHeight();
	}

	public static int getWidth() {
		return iconBar.getWidth();
	}

}
