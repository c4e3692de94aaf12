/*
 * Single menu button that opens the pause screen. Its icon is loaded once when the class loads,
 * and its area is set at the origin and sized to that icon. Pressing it puts the pause screen up
 * through the UI and hides the button itself.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class PauseGameButton extends AndroidButton
{

	private static PauseGameButton singularity;
	private static Image buttonIcon = Assets.loadImage(R.drawable.menu_button);

	private PauseGameButton()
	{
		setPaint(new Paint());
		Image buttonImage = getStaticImage();
		setImage(buttonImage);
		// The area sits at the top-left corner and is exactly the icon's size.
		Rect tagArea = new Rect(0, 0, buttonIcon.getWidth(), buttonIcon.getHeight());
		setArea(tagArea);
		setVisible(true);
	}

	public static PauseGameButton getInstance()
	{
		if (singularity == null)
			singularity = new PauseGameButton();
		return singularity;
	}

	@Override
	public boolean doAction()
	{
		Rpg.getUI().setMsAndAdjustGameState(PauseScreen.getInstance());
		// The button hides itself once the pause screen is shown.
		setVisible(false);
		return true;
	}

	public static Image getStaticImage()
	{
		return PauseGameButton.buttonIcon;
	}

	public float getWidth()
	{
		return (area.width());
	}
}
