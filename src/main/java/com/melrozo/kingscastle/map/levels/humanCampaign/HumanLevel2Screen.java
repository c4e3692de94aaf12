/*
 * A translucent message screen drawn over the running game that shows one set of text labels. That
 * set is the campaign intro at construction, and setScreenLabels can replace it later. displayFor
 * gives the screen a deadline after which paint closes it; until then, touches do not close it.
 * setAsUiMs makes it the UI's current message screen. A touch down on an untimed or expired screen
 * resumes the managers and UI and closes it.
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

public class HumanLevel2Screen extends MessageScreen {

	/**
	 * Only the set at index 0 is drawn, and setScreenLabels keeps exactly one set.
	 */
	private final ArrayList<ArrayList<TextLabel>> SCREENLABELS;
	private final Paint yellowCenter = Palette.getPaint(Paint.Align.CENTER, Color.YELLOW);
	private TextLabel tapToContinue;
	/**
	 * Long.MAX_VALUE means the screen is untimed and stays until tapped.
	 */
	private long disappearAt = Long.MAX_VALUE;
	private final int getLabelsAtIndex = 0;

	public HumanLevel2Screen() {
		super();
		setsGameToState(KingsCastle.GameState.TransparentScreenOverGame);

		setVisible(true);
		SCREENLABELS = new ArrayList<ArrayList<TextLabel>>();

		int height = Rpg.getHeight();
		int width = Rpg.getWidth();
		int heightDiv2 = Rpg.getHeightDiv2();
		int widthDiv2 = Rpg.getWidthDiv2();

		Paint temp = Palette.getPaint(Color.WHITE, Layout.getLargeTextSize());
		String welcomeMessage = "  Human Campaign!  ";
		// Adjusted before yInc1 is measured, because the title's line height depends on the final
		// paint.
		Palette.adjustTextLength(temp, welcomeMessage, width);
		float yInc1 = temp.descent() - temp.ascent();
		float yInc2 = yellowCenter.descent() - yellowCenter.ascent();

		ArrayList<TextLabel> labels = new ArrayList<TextLabel>();
		SCREENLABELS.add(labels);

		labels.add(new TextLabel(welcomeMessage, new Vector(widthDiv2, yInc1), temp));
		labels.add(new TextLabel("Scouts have found groups of undead in all", new Vector(widthDiv2, heightDiv2 - yInc2), yellowCenter));
		labels.add(new TextLabel("directions around this fort, they predict", new Vector(widthDiv2, heightDiv2), yellowCenter));
		labels.add(new TextLabel("they will be here in only a couple minutes!", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
		labels.add(new TextLabel("Prepare your Fort!", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
		// Sits at four fifths of the screen height; for example, 640 px on an 800 px screen.
		labels.add(tapToContinue = new TextLabel("Tap To Start!", new Vector(widthDiv2, height * 4 / 5), yellowCenter));
	}

	public void setAsUiMs() {
		setOver(false);
		// An expired deadline is cleared so the reused screen does not close on its first paint. A
		// fresh one set by displayFor just before this call is kept.
		if (disappearAt <= System.currentTimeMillis()) {
			disappearAt = Long.MAX_VALUE;
		}
		if (UI.getInstance().getMs() instanceof PauseScreen) {
			PauseGameButton.getInstance().setVisible(true);
		}
		UI.getInstance().setMsAndAdjustGameState(this);
	}

	@Override
	public boolean analyseTouchEvent(Input.TouchEvent e) {
		boolean result = true;
		// During a timed display, touches are not consumed until the timer expires. A touch down
		// closes it, so the release of the tap that opened it does not.
		if (e.type == 0 && isVisible() && (disappearAt == Long.MAX_VALUE || disappearAt <= System.currentTimeMillis())) {
			ManagerManager.getInstance().onResume();
			UI.getInstance().onResume();
			setOver(true);
		} else {
			result = false;
		}
		return result;
	}

	@Override
	public void paint(Graphics g) {
		// Black at alpha 155 of 255 dims the game behind the text.
		g.drawARGB(155, 0, 0, 0);
			if (SCREENLABELS.size() > 0) {
				for (TextLabel tl : SCREENLABELS.get(getLabelsAtIndex)) {
					g.drawTextLabel(tl);
				}
				// Timed screens close themselves here once the deadline passes, even without a
				// touch.
				if (disappearAt < System.currentTimeMillis()) {
					setOver(true);
				}
			}
	}

	public void setScreenLabels(ArrayList<TextLabel> screenLabels) {
		// Retries until the clear and add both succeed, then leaves a single label set.
		while (true) {
			try {
				SCREENLABELS.clear();
				SCREENLABELS.add(screenLabels);
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public TextLabel getTapToContinue() {
		return tapToContinue;
	}

	public Paint getYellowCenter() {
		return yellowCenter;
	}

	public void displayFor(int duration) {
		// For example, displayFor(6000) closes the screen 6 seconds later and ignores touches
		// until then.
		disappearAt = System.currentTimeMillis() + duration;
	}

}
