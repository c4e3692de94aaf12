/*
 * Builds the human campaign menu screen. A static initializer shrinks one shared text size until a
 * line fits a 24th of the screen height, then builds the title label with a translucent red
 * backing box, the "Mission :" label and a smaller paint for body text. The constructor adds a
 * toggle of the unlocked levels, a back button and a start button. On update, each touch goes to
 * every button, and a change of selected level rebuilds the wrapped mission text in campaignInfo.
 * paint draws that text each frame with the static labels and drawables.
 */
package com.melrozo.kingscastle.mainMenu.campaignMenus.humanCampaignMenu;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Drawable;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanCampaign;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanVsUndeadLevels;
import com.melrozo.kingscastle.newGameCreation.NextScreenButton;
import com.melrozo.kingscastle.newGameCreation.ToggleButton;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.List;

public class HumanCampaignScreen extends Screen {
	private static final String TAG = "HumanCampaignScreen";
	/**
	 * Static and filled only by the static initializer, so these lists hold one title and one
	 * mission label per class load, shared by every screen instance.
	 */
	private static ArrayList<TextLabel> textLabels = new ArrayList<TextLabel>();
	private static ArrayList<Drawable> drawables = new ArrayList<Drawable>();

	private final ArrayList<TextLabel> campaignInfo = new ArrayList<TextLabel>();
	/**
	 * Static and replaced by each constructor, so getLevelSelected and touch handling read the
	 * toggle of whichever screen was built last.
	 */
	private static ToggleButton<HumanVsUndeadLevels> humanCampaignLevels;

	private static Paint beigeCenterLarge, beigeCenterMedium, beigeCenterNormal;
	static {
		final int width = Rpg.getWidth();
		final int widthDiv2 = width / 2;

		final int height = Rpg.getHeight();
		
		//shrink the text until one line fits into a 24th of the screen height
		Paint whiteLeft = Palette.getPaint(Paint.Align.LEFT, Color.rgb(214, 214, 214), Rpg.getTextSize() * 1.5f);
		// This is one 24th of the height, for example 30 px on a 720 px screen; the loop lowers
		// the size by 1 from 1.5 times the base size until font spacing is no larger.
		final float textHeight = 0.041666668f * height;
		while (whiteLeft.getFontSpacing() > textHeight) {
			whiteLeft.setTextSize(whiteLeft.getTextSize() - 1);
		}
		final float textSize = whiteLeft.getTextSize();

	//title - Human Campaign
	{
		beigeCenterLarge = Palette.getPaint(Paint.Align.CENTER, Color.rgb(255, 221, 147), textSize);
		final String s1 = "   Human Campaign   ";
		Palette.adjustTextLength(beigeCenterLarge, s1, width);
		TextLabel tl = new TextLabel(s1, new Vector(width / 2, beigeCenterLarge.getFontSpacing()), beigeCenterLarge);
		textLabels.add(tl);
    {
		String msg = "Human Campaign";
		// Measures the unpadded title so the backing box spans the visible words, not the
		// surrounding spaces of the drawn label.
		float length = beigeCenterLarge.measureText(msg);
		float height1 = beigeCenterLarge.getFontSpacing();
		// The box runs from a quarter of the line spacing down to 1.1 times it, around the label
		// whose baseline sits at one full spacing (for example, spacing 30 gives a top of 7.5 and
		// a bottom of 33).
		RectF c1 = new RectF(widthDiv2 - length / 2, height1/4, widthDiv2 + length / 2, height1+height1/10);
		final RectF humanCampBacking = c1;
		final RectF humanCampBackingBorder = new RectF(humanCampBacking);
		// A negative inset grows the copy by twoDp on each side, so the dark border frames the red
		// box.
		humanCampBackingBorder.inset(-Rpg.twoDp, -Rpg.twoDp);
		final Paint redTranny = new Paint();
		redTranny.setColor(android.graphics.Color.RED);
		redTranny.setAlpha(128);
		drawables.add(new Drawable() {
			@Override
			public void paint(Graphics g) {
				g.drawRect(humanCampBacking, redTranny);
				g.drawRectBorder(humanCampBackingBorder, android.graphics.Color.DKGRAY, Rpg.fiveDp);
			}
		});
    }
	}
	//Mission - adjust text length
	{
		beigeCenterMedium = Palette.getPaint(Paint.Align.CENTER, Color.rgb(255, 221, 147), textSize);
		final String s1 = "   Mission  ";
		// The paint is fitted to the padded string within a third of the width, while the label
		// placed at a quarter width and half height shows "Mission :".
		Palette.adjustTextLength(beigeCenterMedium, s1, width / 3);
		final TextLabel tl = new TextLabel("Mission :", new Vector(width / 4, height / 2), beigeCenterMedium);
		textLabels.add(tl);
	}
	
	//normal text paint at 60% of normal size
	{
		// Copies the medium paint so the 0.6 scale leaves the Mission label unchanged;
		// beigeCenterMedium must already be set here.
		beigeCenterNormal = new Paint(beigeCenterMedium);
		beigeCenterNormal.setTextSize(beigeCenterNormal.getTextSize() * 0.6f);
	}
  }//static initializer

	public HumanCampaignScreen() {
		super(Rpg.getGame());
		int height = Rpg.getHeight();
		int width = Rpg.getWidth();
		buttons = new ArrayList<AndroidButton>();
		
		{
			List<HumanVsUndeadLevels> levels = HumanVsUndeadLevels.getLevels();
			//how many levels can be accessed and add those
			ArrayList<HumanVsUndeadLevels> accessibleLevels = new ArrayList<HumanVsUndeadLevels>();
			// Takes getLevelAccessible() + 1 levels from the start of the list, capped at its
			// size; for example, a value of 2 with five levels offers indices 0 to 2.
			for (int i = 0; i < HumanCampaign.getLevelAccessible() + 1 && i < levels.size(); i++)
				accessibleLevels.add(levels.get(i));
			
			Vector center = new Vector(width * 2 / 3, height*4 / 9 - Rpg.twoDp);
			humanCampaignLevels = new ToggleButton<HumanVsUndeadLevels>(accessibleLevels , center);
			humanCampaignLevels.setPaint(beigeCenterNormal);
			humanCampaignLevels.setVisible(true);
			humanCampaignLevels.setCycle(false);
			buttons.add(humanCampaignLevels);
			
			String msg = humanCampaignLevels.getSelectedOption().getLevelInfo();
			// Wraps the initially selected level's info from half the width at five eighths of the
			// height, with lines up to three quarters of the width.
			campaignInfo.addAll(getTextLabels(msg, width / 2, height * 5 / 8, width * 3 / 4, beigeCenterNormal));
		}
		
		{
			final int fiveDp = (int) (5.0f * Rpg.getDp());
			final int left = fiveDp;
			AndroidButton backButton = new NextScreenButton("MainMenuScreen", "com.melrozo.kingscastle.mainMenu.");
			((NextScreenButton )backButton).showPrevImage();
			Image prevImage = NextScreenButton.prevImage;
			final int top = height - prevImage.getHeight();
			int bottom = height;
			// Places the back button at the bottom-left, five dp from the edge, sized to the
			// previous-screen image.
			backButton.setArea(new Rect(left, top, left + prevImage.getWidth(), bottom));
			backButton.setVisible(true);
			buttons.add(backButton);
		}
		
		{
			// The start button keeps this screen so it can ask for the selected level when
			// pressed.
			buttons.add(StartCampaignButton.getInstance(this));
		}
    }
	
	private Collection<? extends TextLabel> getTextLabels(String msg, float startX, float startY, int maxWidth, Paint paint) {
		ArrayList<TextLabel> labels = new ArrayList<TextLabel>();
		int length = (int) paint.measureText(msg);
		//how many lines
		float numLines = (length/maxWidth) + 1;
		String message = msg;
		float currY = startY;
		for (int count = 0; count < numLines; count++) {
			// breakText gives how many characters fit in maxWidth; the line then extends to the
			// next space so a word is not split, so a line can run past maxWidth by the rest of
			// that word.
			int temp = paint.breakText(message, true, maxWidth, null);
			int indexOfNextSpace = message.indexOf(" ", temp);
			if (indexOfNextSpace != -1)
				temp = indexOfNextSpace;
			String line = message.substring(0, temp);
			// The remainder keeps its leading space, and each later line starts one font spacing
			// lower.
			message = message.substring(temp);
			Vector v = new Vector(startX, currY);
			currY += paint.getFontSpacing();
			TextLabel tl = new TextLabel(line, v, paint);
			tl.setVisible(true);
			labels.add(tl);
		}
		return labels;
	}

	@Override
	public void paint() {
		Graphics g = game.getGraphics();
		
		//fill the background
		g.clearScreen(Color.BLACK);
		
		//paint drawables
		for (Drawable d : drawables)
			 d.paint(g);
		
		// If campaignInfo changes while it is iterated, the exception is logged and the rest of
		// the frame still draws.
		try {
			//paint campaignInfo
			for (TextLabel tl : campaignInfo)
				g.drawTextLabel(tl);
		}
		catch (ConcurrentModificationException e) {
			e.printStackTrace();
		}
	    //paint the textlabels
	    for (TextLabel tl : textLabels)
	    	g.drawTextLabel(tl);
	    	
		
		super.paint(g);
    }
	
	/**
	 * Snapshots the selection, lets every button whose checkPress accepts the event run its
	 * action, then compares the two references to decide whether to rebuild the mission text.
	 */
	private void analyzeTouchEvent(Input.TouchEvent event) {
		HumanVsUndeadLevels wasSelected = humanCampaignLevels.getSelectedOption();
		for (AndroidButton ab : buttons) {
			if (ab.checkPress(event))
				ab.doAction();
		}
		HumanVsUndeadLevels isSelected = humanCampaignLevels.getSelectedOption();
		
		//check if button selected level has changed
		if (wasSelected != isSelected)
			resetCampaignMissionInfo();
	}
	
	private void resetCampaignMissionInfo() {
		// Repeats the clear until it completes without throwing, and only then adds the new lines.
		while (true) {
			try {
				campaignInfo.clear();
				break;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		String msg = humanCampaignLevels.getSelectedOption().getLevelInfo();
		// Uses the same position and wrap width as the constructor, so the text stays in place
		// when the level changes.
		campaignInfo.addAll(getTextLabels(msg, Rpg.getWidth() / 2, Rpg.getHeight() * 5 / 8, Rpg.getWidth() * 3 / 4, beigeCenterNormal));
	}

	@Override
	public void update() {
		 List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		 for (int i = 0; i < touchEvents.size(); i++ ) {
			 Input.TouchEvent event = touchEvents.get(i);
			 analyzeTouchEvent(event);
		 }
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void backButton() {
	}
	
	public HumanVsUndeadLevels getLevelSelected() {
		return humanCampaignLevels.getSelectedOption();
	}

	public static Image getBackground() {
		return null;
	}
}
