/*
 * Holds the screen layout rectangles and the text paints the UI shares, all as static state. Two
 * static blocks run in order when the class is first loaded. The first fixes the pause screen
 * alignment from the screen size. The second builds the paints, most of them from one text size
 * taken from the screen height, and passes paints and line spacings to ResourceDisplay,
 * ObjectivesDisplay, CostDisplay and QueueDisplay. Button and scroller areas are instead built on
 * first request, cached, and can be replaced through their setters.
 */
package com.melrozo.kingscastlelib;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.util.Log;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.livingThings.orders.BuildThis;
import com.melrozo.kingscastle.map.levels.Objective;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.ObjectivesDisplay;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.QueueDisplay;
import com.melrozo.kingscastle.ui.ResourceDisplay;
import com.melrozo.kingscastle.ui.buttons.CancelButton;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastle.ui.buttons.TroopSelectorButton;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;

/**
 * Defines the on-screen layout areas and the shared paints.
 * 
 */
public class Layout {
	
	private static final String TAG = "Layout";
	//===================================================================================
	//		All static instances
	//===================================================================================
	
	public final static int pauseScreenLeftAlign;
	public final static int pauseScreenFirstButtonY;
	/**
	 * Each cached area stays null until its getter first builds it or a setter assigns it. Setting
	 * null makes the next get build it again.
	 */
	private static Rect rightButtonArea;
	private static Rect leftButtonArea;
	
	private static Rect leftScrollerArea;
	private static Rect rightScrollerArea; //(right side scroller)
	private static Rect unselectButtonArea;
	private static Rect troopSelectorButtonArea;
	private static Rect cancelButtonArea;
	private static Rect tagArea;
	
	
	/**
	 * Yellow paint used in many places.
	 */
	public final static Paint yellowLeft;
	/**
	 * Red paint used in many places.
	 */
	public final static Paint redLeft;
	/**
	 * Grey paint used in many places.
	 */
	public final static Paint greyLeft;
	/**
	 * Brown paint used in many places.
	 */
	public final static Paint brownLeft;
	/**
	 * Purple paint used in many places.
	 */
	public final static Paint purpleLeft;
	/**
	 * White paint used in many places.
	 */
	public final static Paint whiteLeft;
	/**
	 * Orange paint used in many places.
	 */
	public final static Paint orangeLeft;

	
	/**
	 * White paint used in many places, for centered text.
	 */
	public final static Paint whiteCenter;
	
	
	/**
	 * Red paint used in many places, right aligned.
	 */
	public final static Paint redRight;
	/**
	 * Grey paint used in many places, right aligned.
	 */
	public final static Paint greyRight;
	/**
	 * Brown paint used in many places, right aligned.
	 */
	public final static Paint brownRight;
	/**
	 * Purple paint used in many places, right aligned.
	 */
	public final static Paint purpleRight;
	/**
	 * White paint used in many places, right aligned.
	 */
	public final static Paint whiteRight;
	/**
	 * Yellow paint used in many places, right aligned.
	 */
	public final static Paint yellowRight;
	/**
	 * Orange paint used in many places, right aligned.
	 */
	public final static Paint orangeRight;
	
	
	/**
	 * Twice Rpg's text size; it is the starting size of selectedThingsTitle before that paint is
	 * shrunk to fit.
	 */
	public final static float largeTextSize;
	
	public final static Paint selectedThingsTitle;

	/**
	 * Point where the selected things title is drawn, set at the end of the second static block.
	 */
	public final static Vector selectedThingsTitleLoc; 
	
	/**
	 * Black paint used by the pause menu.
	 */
	public final static Paint pauseMenuPaint;
	
	static 
	{
		// Read from Rpg only once, at class load. For example, a 1280 by 720 screen gives 640 and
		// 102.
		pauseScreenLeftAlign = Rpg.getWidthDiv2();
		pauseScreenFirstButtonY = Rpg.getHeight()/7;
	}
	
	
	public static Rect getRightButtonArea() {
		if (Layout.rightButtonArea == null) {
			// Bottom-right square, 100 dp on each side. With dp 1.5 on an 800 by 480 screen this
			// is (650, 330, 800, 480).
			Layout.rightButtonArea = new Rect(
					Rpg.getWidth()
							- (int) (100 * Rpg.getDp()),
					Rpg.getHeight()
							- (int) (100 * Rpg.getDp()),
					Rpg.getWidth(), Rpg.getHeight());
		}
		return Layout.rightButtonArea;
	}
	public static void setRightButtonArea(Rect rightButtonArea) {
		Layout.rightButtonArea = rightButtonArea;
	}
	
	public static Rect getLeftButtonArea() {
		if (Layout.leftButtonArea == null) {
			// Bottom-left square of the same 100 dp size.
			Layout.leftButtonArea = new Rect(0,
					Rpg.getHeight()
							- (int) (100 * Rpg.getDp()),
					(int) (100 * Rpg.getDp()), Rpg.getHeight());
		}
		return Layout.leftButtonArea;
	}
	public static void setLeftButtonArea(Rect leftButtonArea) {
		Layout.leftButtonArea = leftButtonArea;
	}
	
	public static Rect getLeftScrollerArea() {
		if (Layout.leftScrollerArea == null) {
			// Left column 100 dp wide, running from 100 dp below the top down to the top of the
			// left button area.
			Layout.leftScrollerArea = new Rect(0,
					(int) (100 * Rpg.getDp()),
					(int) (100 * Rpg.getDp()),
					Rpg.getHeight()
							- (int) (100 * Rpg.getDp()));
		}
		return Layout.leftScrollerArea;
	}
	public static void setLeftScrollerArea(Rect sideScrollerArea) {
		Layout.leftScrollerArea = sideScrollerArea;
	}
	
	public static Rect getRightScrollerArea() {
		if (Layout.rightScrollerArea == null) {
			// Width comes from the BuildThis icon. The top is twice the unselect button's height
			// and the bottom stops above the troop selector button, so those singletons must
			// already have areas the first time this is called.
			Image standardRightScrollerButton = BuildThis.getInstance().getIconImage();
			Layout.rightScrollerArea = new Rect(
					Rpg.getWidth() - standardRightScrollerButton.getWidth(),
					UnselectButton.getInstance().getArea().height()*2,
					Rpg.getWidth(),
					Rpg.getHeight() - TroopSelectorButton.getInstance().getArea().height());
		}
		return Layout.rightScrollerArea;
	}
	public static void setRightScrollerArea(Rect rightScrollerArea) {
		Layout.rightScrollerArea = rightScrollerArea;
	}
	public static Rect getUnselectButtonArea()
	{
		if(unselectButtonArea == null)
        {
            unselectButtonArea = UnselectButton.getInstance().getArea();
        }
        return unselectButtonArea;
	}
    public static void setUnselectButtonArea(Rect area)
    {
        unselectButtonArea = area;
    }
    public static Rect getTroopSelectorButtonArea()
    {
        if(troopSelectorButtonArea == null)
        {
            troopSelectorButtonArea = TroopSelectorButton.getInstance().getArea();
        }
        return troopSelectorButtonArea;
    }
    public static void setTroopSelectorButtonArea(Rect area)
    {
        troopSelectorButtonArea = area;
    }
    public static Rect getCancelButtonArea()
    {
        if(cancelButtonArea == null)
        {
            cancelButtonArea = CancelButton.getInstance().getArea();
        }
        return cancelButtonArea;
    }
    public static void setCancelButtonArea(Rect area)
    {
        cancelButtonArea = area;
    }
    public static Rect getPauseGameButtonArea()
    {
        // Always returns null; this class keeps no area for the pause button.
        return null;
    }
	
	
    
	static 
	{
		// For example, a 480 px tall screen gives about 116.1 px for the resources area and a
		// starting text size of about 23.2.
		final float resourcesAreaHeight = 0.24193548f * Rpg.getHeight();
		float textSize = resourcesAreaHeight/5.0f;
		
		// A copy of Palette's paint is adjusted by Palette.adjustSizeLargest against textSize. Its
		// resulting size is then read back and used for the other left, right and centred paints,
		// so their text matches.
		yellowLeft = new Paint(Palette.getPaint(Paint.Align.LEFT, Color.YELLOW, Rpg.getTextSize()));
		Palette.adjustSizeLargest(Layout.yellowLeft, textSize);
		textSize = Layout.yellowLeft.getTextSize();
		// Only yellowLeft gets this typeface; the other paints keep whatever Palette gives them.
		Layout.yellowLeft.setTypeface(Rpg.getImpact());
		redLeft = Palette.getPaint(Align.LEFT, Color.RED, textSize);
		greyLeft = Palette.getPaint(Align.LEFT, Color.argb(255, 48, 48, 48), textSize);
		brownLeft = Palette.getPaint(Align.LEFT, Color.argb(255, 96, 38, 0), textSize);
		purpleLeft = Palette.getPaint(Align.LEFT, Color.MAGENTA, textSize);
		whiteLeft = Palette.getPaint(Align.LEFT, Color.WHITE, textSize);
		orangeLeft = Palette.getPaint(Align.LEFT, Color.argb(255, 188, 75, 0), textSize);
		whiteCenter = Palette.getPaint(Align.CENTER, Color.WHITE, textSize);
		// Height of one line, taken after yellowLeft's size and typeface are set. It is the row
		// step handed to the display classes below.
		float yInc = yellowLeft.getFontSpacing();
		ResourceDisplay.setRedLeft(Layout.redLeft);
		ResourceDisplay.setGreyLeft(Layout.greyLeft);
		ResourceDisplay.setBrownLeft(Layout.brownLeft);
		ResourceDisplay.setPurpleLeft(Layout.purpleLeft);
		ResourceDisplay.setWhiteLeft(Layout.whiteLeft);
		ResourceDisplay.setYellowLeft(Layout.yellowLeft);
		ResourceDisplay.setOrangeLeft(Layout.orangeLeft);
		ResourceDisplay.setYInc(yInc);
		Objective.setYellowLeft(yellowLeft);
		ObjectivesDisplay.setYellowLeft(yellowLeft);
		// Objectives start six lines down; cost lines start seven lines down, as set at 532.
		ObjectivesDisplay.setYOffs(6.0f*yInc);
		ObjectivesDisplay.setYInc(yInc);

		redRight = Palette.getPaint(Align.RIGHT, Color.RED, textSize);
		greyRight = Palette.getPaint(Align.RIGHT, Color.argb(255, 48, 48, 48), textSize);
		brownRight = Palette.getPaint(Align.RIGHT, Color.argb(255, 96, 38, 0), textSize);
		purpleRight = Palette.getPaint(Align.RIGHT, Color.MAGENTA, textSize);
		whiteRight = Palette.getPaint(Align.RIGHT, Color.WHITE, textSize);
		yellowRight = Palette.getPaint(Align.RIGHT, Color.YELLOW, textSize);
		orangeRight = Palette.getPaint(Align.RIGHT, Color.argb(255, 188, 75, 0), textSize);
		CostDisplay.setRedRight(Layout.redRight);
		CostDisplay.setGreyRight(Layout.greyRight);
		CostDisplay.setBrownRight(Layout.brownRight);
		CostDisplay.setPurpleRight(Layout.purpleRight);
		CostDisplay.setWhiteRight(Layout.whiteRight);
		CostDisplay.setYellowRight(Layout.yellowRight);
		CostDisplay.setOrangeRight(Layout.orangeRight);
		CostDisplay.setYInc(yInc);
		yInc = Layout.yellowLeft.getFontSpacing();
		CostDisplay.setYOffs(7.0f*yInc);

		yInc = whiteLeft.getFontSpacing();
		// The queue display sits 5 dp from the left and 13 whiteLeft lines down.
		final float yOffs = yInc*13;
		final Vector screenLoc = new Vector(5*Rpg.getDp(), yOffs);
		// Measured with whiteLeft, the same paint the queue is drawn with, so the width matches
		// the drawn text.
		final float percCompleteInfoFromName = whiteLeft.measureText("Possessed Knight 100/100");
		QueueDisplay.setScreenLoc(screenLoc);
		QueueDisplay.setPercCompleteInfoFromName(percCompleteInfoFromName);
		QueueDisplay.setYInc(yInc);
		
		QueueDisplay.setQueuePaint(whiteLeft);
		
		largeTextSize = Rpg.getTextSize()*2;
		// Wrapped in a new Paint so that the shrinking below changes only this title paint.
		selectedThingsTitle = new Paint(Palette.getPaint(Paint.Align.LEFT, Color.rgb(214, 214, 214), largeTextSize));
		// Black paint with otherwise default settings.
		pauseMenuPaint = new Paint();
		pauseMenuPaint.setColor(Color.BLACK);
		selectedThingsTitleLoc = new Vector();
		final String dwarfMushFarm = " Mushroom Farm ";
		
		//  Make the selected things title smaller if need be.
		float spaceForTxt = ResourceDisplay.getWidth() - PauseGameButton.getInstance().getArea().width();
		// If the pause button is as wide as the resource display or wider, an error is logged and
		// a width of 10 px is used instead.
		if (spaceForTxt <= 0)
		{
			Log.e(TAG, "Trying to size selected title paint to a size < 0");
			spaceForTxt = 10;
		}
		// Lowers the size by one unit at a time until the sample name fits in spaceForTxt. The
		// title is first measured at largeTextSize.
		while (selectedThingsTitle.measureText(dwarfMushFarm) > spaceForTxt)
		{
			selectedThingsTitle.setTextSize(selectedThingsTitle.getTextSize()-1);
		}
		// x is half the resource display's width and y is one shrunk title line below its height.
		selectedThingsTitleLoc.set(ResourceDisplay.getWidth()/2.0f, ResourceDisplay.getHeight() + selectedThingsTitle.getFontSpacing());
	}
	
	public static float getLargeTextSize() {
		return Layout.largeTextSize;
	}
	
}
