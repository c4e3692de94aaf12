/*
 * Single button that opens the resource placement scroller. Its press also puts Cancel at the
 * bottom left of the UI and clears the bottom-right slot.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.util.Log;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.ui.ResourcePlacer;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.Assets;

public class ResourcesButton extends AndroidButton
{

	private static ResourcesButton singularity;
	private static final String TAG = "ResourcesButton";

	private static Image buttonIcon;

	private ResourcesButton()
	{
		if (buttonIcon == null)
		{
			buttonIcon = Assets.loadImage(R.drawable.resources_button);
		}
		setMessage("Resources");
		setImage(buttonIcon);
		setVisible(true);
	}

	public static ResourcesButton getInstance()
	{
		if (singularity == null)
		{
			singularity = new ResourcesButton();
		}
		return singularity;
	}

	@Override
	public boolean doAction()
	{
		Log.d(TAG, " doAction()");
		// The scroller is opened first and then the corner buttons are changed; the result is
		// always true.
		ResourcePlacer.getInstance().showScroller();
		UI.getInstance().setBottomLeftButton(CancelButton.getInstance());
		UI.getInstance().setBottomRightButton(null);
		return true;
	}
}
