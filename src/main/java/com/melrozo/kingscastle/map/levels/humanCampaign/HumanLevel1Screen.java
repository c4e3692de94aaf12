/*
 * Shows a see-through message overlay for the first human campaign level, starting with the intro
 * text and the Tap To Start label. SCREENLABELS always holds a single label list, which
 * setScreenLabels replaces and paint draws at index 0 over a darkened game. Callers set the
 * labels, may call displayFor, then call setAsUiMs to show the screen; it is marked over by a
 * touch down or by paint once a displayFor deadline has passed.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.MessageScreen;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class HumanLevel1Screen extends MessageScreen
{
	private final Paint yellowCenter;
	private final ArrayList<ArrayList<TextLabel>> SCREENLABELS;
	private final int getLabelsAtIndex;
	/**
	 * Epoch ms at which paint closes the screen; Long.MAX_VALUE means no timer, so only a tap
	 * closes it.
	 */
	private long disappearAt;

	private TextLabel tapToContinue;

	public HumanLevel1Screen()
	{
		yellowCenter = Palette.getPaint(Paint.Align.CENTER, Color.YELLOW);
		getLabelsAtIndex = 0;
		disappearAt = Long.MAX_VALUE;

		setsGameToState(KingsCastle.GameState.TransparentScreenOverGame);
		setVisible(true);

		SCREENLABELS = new ArrayList<ArrayList<TextLabel>>();

		final int height = Rpg.getHeight();
		final int width = Rpg.getWidth();
		final int heightDiv2 = Rpg.getHeightDiv2();
		final int widthDiv2 = Rpg.getWidthDiv2();
		final Paint temp = Palette.getPaint(Color.WHITE,
				Layout.getLargeTextSize());
		final String welcomeMessage = "  Human Campaign!  ";
		// The large paint is fitted to the screen width for the welcome text before its line
		// height yInc1 is measured.
		Palette.adjustTextLength(temp, welcomeMessage, width);

		final float yInc1 = temp.descent() - temp.ascent();
		final float yInc2 = yellowCenter.descent() - yellowCenter.ascent();

		final ArrayList<TextLabel> screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);

		// Placed at y = yInc1, one line height from the top.
		screenLabels.add(new TextLabel(welcomeMessage, new Vector(widthDiv2,
				yInc1), temp));

		screenLabels.add(new TextLabel("Undead Scurge are setting up camp outside",
				new Vector(widthDiv2, heightDiv2 - yInc2), yellowCenter));
		screenLabels.add(new TextLabel("your fort, you must destroy them before they", new Vector(widthDiv2,
				heightDiv2), yellowCenter));
		screenLabels.add(new TextLabel("build a strong enough army to destroy you!", new Vector(widthDiv2,
				heightDiv2 + yInc2), yellowCenter));

		// Kept in a field so objective messages can reuse it; at 4/5 of the height in integer
		// maths, e.g. y 864 on a 1080 px screen.
		tapToContinue = new TextLabel("Tap To Start!", new Vector(widthDiv2,
				height * 4 / 5), yellowCenter);
		screenLabels.add(tapToContinue);
	}

	public void setAsUiMs()
	{
		setOver(false);
		// Clears only a deadline already past, so a displayFor called just before keeps its timer.
		if (disappearAt <= System.currentTimeMillis())
		{
			disappearAt = Long.MAX_VALUE;
		}

		// When coming from the pause screen, the pause button is shown again before this screen
		// takes its place.
		if (UI.getInstance().getMs() instanceof PauseScreen)
		{
			PauseGameButton.getInstance().setVisible(true);
		}

		UI.getInstance().setMsAndAdjustGameState(this);
	}

	@Override
	public boolean analyseTouchEvent(final Input.TouchEvent event)
	{
		// After displayFor, taps are ignored until the time has passed. A touch down closes it, so
		// the release of the tap that opened it does not.
		if (event.type == 0 && isVisible() && (disappearAt == Long.MAX_VALUE || disappearAt <= System.currentTimeMillis()))
		{
			// Closing resumes the managers and the UI, and returning true consumes the touch.
			ManagerManager.getInstance().onResume();
			UI.getInstance().onResume();
			setOver(true);
			return true;
		}

		return false;
	}

	@Override
	public void paint(final Graphics graphics)
	{
		// Alpha 155 of 255 darkens the game behind the text.
		graphics.drawARGB(155, 0, 0, 0);

		if (SCREENLABELS.size() > 0)
		{
			for (final TextLabel tl : SCREENLABELS.get(getLabelsAtIndex))
			{
				graphics.drawTextLabel(tl);
			}

			// After displayFor(6000) at time T, the first paint after T + 6000 closes the screen.
			if (disappearAt < System.currentTimeMillis())
			{
				setOver(true);
			}
		}
	}

	public void setScreenLabels(final ArrayList<TextLabel> screenLabels)
	{
		// Retries until clear and add both succeed, leaving exactly one list, so index 0 holds the
		// new labels.
		while (true)
		{
			try
			{
				SCREENLABELS.clear();
				SCREENLABELS.add(screenLabels);
				break;
			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	public TextLabel getTapToContinue()
	{
		return tapToContinue;
	}

	public Paint getYellowCenter()
	{
		return yellowCenter;
	}

	public void displayFor(final int dt)
	{
		disappearAt = System.currentTimeMillis() + dt;
	}
}
