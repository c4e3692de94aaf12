/*
 * Single button whose press opens the unit purchasing scroller in BuildingOptions. Its icon is
 * loaded once and kept in a static field.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.Assets;

public class PurchaseUnitsButton extends AndroidButton
{

	private static PurchaseUnitsButton singularity;

	private static Image buttonIcon;

	private PurchaseUnitsButton()
	{
		if (buttonIcon == null)
		{
			buttonIcon = Assets.loadImage(R.drawable.purchase_units_button);
		}
		Palette.getPaint(Paint.Align.RIGHT, Color.WHITE);
		setImage(buttonIcon);
		setVisible(true);
	}

	/**
	 * Lazily creates the one shared instance; later calls return the same object.
	 */
	public static PurchaseUnitsButton getInstance()
	{
		if (singularity == null)
		{
			singularity = new PurchaseUnitsButton();
		}
		return singularity;
	}

	@Override
	public boolean doAction()
	{
		BuildingOptions.getInstance().showUnitPurchasingScroller();
		return true;
	}
}
