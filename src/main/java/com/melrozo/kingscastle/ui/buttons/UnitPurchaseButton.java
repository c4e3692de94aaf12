/*
 * A purchase button for one unit type: it shows the unit's name and icon on a square base, shows
 * the unit's costs while a touch is held, and asks UnitPurchaser to buy and deploy the unit when
 * pressed. getInstance builds a button with setUnit, which must get a non-null unit, and then
 * records the spawn building and location that doAction passes on. Icons are built once per unit
 * image and kept in a per-button map, so a button that gets setUnit again with the same unit image
 * reuses its icon. deconstruct clears the button's references and adds it to a shared static list.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.AndroidImage;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.Catapult;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.map.level.UnitPurchaser;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.HashMap;

public class UnitPurchaseButton extends AndroidButton implements Recyclable {

	/**
	 * White, anti-aliased, right-aligned text paint shared by every instance, used both for the
	 * unit name and as the paint when drawing icons.
	 */
	private static Paint whiteRight;
	static {
		whiteRight = new Paint();
		whiteRight.setTextSize(textSize);
		whiteRight.setTextAlign(Paint.Align.RIGHT);
		whiteRight.setAntiAlias(true);
		whiteRight.setColor(Color.WHITE);
		whiteRight.setTypeface(Rpg.getImpact());
	}
	private static Image squareButton = Assets.loadImage(R.drawable.button_base);
	private static Image catapultImage = Assets.loadImage(R.drawable.catapult_icon);
	private static Vector unitImageOffset;
	// buttons that have been deconstructed
	private static ArrayList<UnitPurchaseButton> unitPurchingButtons = new ArrayList<UnitPurchaseButton>();

	// map of unitImages to buttonImages so don't have to rebuild the button image
	private final HashMap<Image, Image> buttonIcons = new HashMap<Image, Image>();

	private LivingThing unit;
	private Building buildingToSpawnAt;

	// where to deploy the unit
	private Vector spawnLoc;

    /**
     * The unit goes through setUnit, so a null unit throws here before the building and spawn
     * location are stored.
     */
    public static UnitPurchaseButton getInstance(LivingThing lt, Building buildingToSpawnAt, Vector spawnLoc){
        UnitPurchaseButton button = new UnitPurchaseButton();
        button.setUnit(lt);
        button.setSpawnLoc(spawnLoc);
        button.buildingToSpawnAt = buildingToSpawnAt;
        return button;
    }

    /**
     * Drops the unit, image, area, paint and label, then adds this button to the static list of
     * deconstructed buttons.
     */
    @Override public void deconstruct() {
        unit = null;
        setImage(null);
        setArea(null);
        setPaint(null);
        setMessage(null);
        unitPurchingButtons.add(this);
    }

	@Override
	public boolean doInitialTouchDownAction(Input.TouchEvent e) {
		// Shows the unit's costs as soon as the finger lands, at the touch's y position, so the
		// player sees the price before letting go.
		CostDisplay.getInstance().setCostToDisplay(unit.getCosts(), e.y);
		return true;
	}

	@Override
	public boolean doDraggedOffButtonAction(Input.TouchEvent e){
		CostDisplay.getInstance().setCostToDisplay(null);
		return true;
	}

	@Override
	public boolean doAction() {
		// Every false result, whatever its cause in the purchaser, leads to the affordability
		// message below.
		boolean success = UnitPurchaser.getInstance().purchaseUnit(KingsCastle.player, unit, buildingToSpawnAt, this.spawnLoc);
		if (success){
			CostDisplay.getInstance().setCostToDisplay(null);
			InfoMessage.getInstance().setMessage("Purchased " + unit.getName(), 2000);
		}
		else InfoMessage.getInstance().setMessage("Sorry, you cannot afford this.", 2000);
		return success;
	}

	@Override
	public boolean equals(Object o){
		// Two buttons are equal only when they hold the very same unit object, not merely units of
		// the same type.
		return (o instanceof UnitPurchaseButton) && getUnit() == ((UnitPurchaseButton)o).getUnit();
	}
	public LivingThing getUnit() {
		return unit;
	}
	public void setUnit(LivingThing lt) {
		if (lt == null)
			throw new IllegalArgumentException("Trying to set unit of an unitPurchaseButton and lt was null.");
		setImage(squareButton);
		// The icon and its cache key come from the unit's second image, not its first.
		Image ltImage = lt.getImages()[1];
		Image buttonImage = buttonIcons.get(ltImage);
		if (buttonImage == null){
			// Catapults always get the fixed catapult icon instead of one scaled from their own
			// image.
			if (lt instanceof Catapult)
				buttonImage = catapultImage;
			else
				buttonImage = getIconImage(ltImage);
			buttonIcons.put(ltImage, buttonImage);
		}
		setOnTopImage(buttonImage);
		setOnTopImageOffset(unitImageOffset);
		setMessage(lt.getName());
		setPaint(whiteRight);
		this.unit = lt;
	}
	/**
	 * Builds a 50dp square transparent icon. Square images get a one-sixth margin on every side;
	 * with a 100px icon that is the rect 16,16 to 83,83. Other images fill six-eighths of the
	 * height, centred horizontally, with width scaled by the aspect ratio. For example, ratio 0.5
	 * at 100px gives imgWidth (int)(75 * 0.5) = 37 and the rect 32,12 to 68,87.
	 */
	private Image getIconImage(Image ltImage){
		float whRatio = (float)ltImage.getWidth()/(float)ltImage.getHeight();
		int width = (int)(50 * Rpg.getDp());
		int height = (int)(50 * Rpg.getDp());
		Bitmap iconBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(iconBitmap);
		c.drawColor(Color.TRANSPARENT);
		if (whRatio == 1f){
			c.drawBitmap(ltImage.getBitmap(), new Rect(0, 0, ltImage.getWidth(), ltImage.getHeight()),
							new Rect(width/6, height/6, width*5/6, height*5/6), whiteRight);
		}
		else{
			// height * 6/8 is integer arithmetic, done before multiplying by the float ratio.
			int imgWidth = (int)(height * 6/8 * whRatio);
			c.drawBitmap(ltImage.getBitmap(), new Rect(0, 0, ltImage.getWidth(), ltImage.getHeight()),
						new Rect(width/2 - imgWidth/2, height/8, width/2 + imgWidth/2, height * 7/8), whiteRight);
		}
        return new AndroidImage(iconBitmap, Graphics.ImageFormat.RGB565 );
	}

	/**
	 * @return the spawnLoc
	 */
	public Vector getSpawnLoc() {
		return spawnLoc;
	}

	/**
	 * @param spawnLoc the spawnLoc to set
	 */
	public void setSpawnLoc(Vector spawnLoc) {
		this.spawnLoc = spawnLoc;
	}
}
