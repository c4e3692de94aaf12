/*
 * Builds and posts the end-of-game banners. Each method makes a large white centered paint and
 * wraps the headline and follow-up lines in an anonymous Message whose paint override draws them
 * around screen center. It makes that Message the current InfoMessage, then adds a second
 * plain-text Message.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.ui.InfoMessage.Message;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Shows the win and lose messages.
 */
public class WinLoseMessage {
	public static void showWinMessage() {
		// A copy of the palette paint, so the length adjustment below changes only this banner's
		// paint.
		final Paint whiteCenterLarge = new Paint(Palette.getPaint(
				Align.CENTER, Color.WHITE, Rpg.getTextSize()));
		Palette.adjustTextLength(whiteCenterLarge, "You Won!",
				Rpg.getWidth() / 4);
		Message CONGRADUFUCKINGLATIONS = new Message("You Won!", 5000) {
			@Override
			public void paint(Graphics g) {
				g.drawString("You Won!", Rpg.getWidthDiv2(),
						Rpg.getHeightDiv2(), whiteCenterLarge);
				// Follow-up lines step down by the headline's font spacing and use the Message's
				// own paint; with a spacing of 30, the second and third lines sit 30 and 60 pixels
				// below the headline.
				g.drawString("You have defeated all enemies. You won!",
						Rpg.getWidthDiv2(),
						Rpg.getHeightDiv2()
								+ whiteCenterLarge.getFontSpacing(), paint);
				g.drawString("Quit from the menu or keep playing.",
						Rpg.getWidthDiv2(),
						Rpg.getHeightDiv2() + 2
								* whiteCenterLarge.getFontSpacing(), paint);
			}
		};
		InfoMessage.getInstance().setMessage(CONGRADUFUCKINGLATIONS);
		Message YOU_WON = new Message("Quit from the menu or keep playing.", 5000000);
		InfoMessage.getInstance().addMessage(YOU_WON);
	}

	public static void showLoseMessage() {
		final Paint whiteCenterLarge = new Paint(Palette.getPaint(
				Align.CENTER, Color.WHITE, Rpg.getTextSize()));
		Palette.adjustTextLength(whiteCenterLarge, "You lose",
				Rpg.getWidth() / 4);
		Message DISAPOINTMENT = new Message("You lose", 500000) {
			@Override
			public void paint(Graphics g) {
				g.drawString("You lose", Rpg.getWidthDiv2(),
						Rpg.getHeightDiv2(), whiteCenterLarge);
				g.drawString("You lost your last town center, You Lose.",
						Rpg.getWidthDiv2(),
						Rpg.getHeightDiv2()
								+ whiteCenterLarge.getFontSpacing(), paint);
			}

		};
		// The lose banner draws only two lines, and its closing sentence is added afterwards as a
		// plain Message.
		InfoMessage.getInstance().setMessage(DISAPOINTMENT);
		Message YOU_LOST = new Message("You lost your last town center, You Lose.", 5000000);
		InfoMessage.getInstance().addMessage(YOU_LOST);
	}
}
