package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * Short messages over the game, one at a time: each shows for its duration, fading out at the
 * end, and the next queued one follows. Any thread may post a message; the UI paints them.
 */
public class InfoMessage {

	private static InfoMessage infoMessage;

	private final ArrayList<Message> messages = new ArrayList<Message>();

	private InfoMessage() {
	}

	public static synchronized InfoMessage getInstance() {
		if (infoMessage == null) {
			infoMessage = new InfoMessage();
		}
		return infoMessage;
	}

	/**
	 * Shows this text now, for durationMs, in place of the queue.
	 */
	public void setMessage(String text, int durationMs) {
		setMessage(new Message(text, durationMs));
	}

	/**
	 * Shows this message now, in place of the queue.
	 */
	public synchronized void setMessage(Message m) {
		messages.clear();
		if (m != null) {
			messages.add(m);
		}
	}

	/**
	 * Shows this text after the messages already waiting.
	 */
	public void addMessage(String text, int durationMs) {
		addMessage(new Message(text, durationMs));
	}

	public synchronized void addMessage(Message m) {
		if (m != null) {
			messages.add(m);
		}
	}

	public synchronized void clearMessages() {
		messages.clear();
	}

	/**
	 * Paints the current message; one whose time is up gives way to the next.
	 */
	public void paint(Graphics g) {
		Message current;
		synchronized (this) {
			while (!messages.isEmpty() && messages.get(0).isOver()) {
				messages.remove(0);
			}
			current = messages.isEmpty() ? null : messages.get(0);
		}
		if (current != null) {
			current.act();
			current.paint(g);
		}
	}

	/**
	 * A text shown for a while in the upper middle of the screen. Its time starts when it is first
	 * shown; in its last half second it fades out. Subclasses may paint something else, using
	 * paint (whose alpha follows the fading) as they like.
	 */
	public static class Message {

		private static final int FADE_TIME = 500;

		private final String text;
		private final int duration;
		private long shownAt;

		protected Paint paint;

		public Message(String text, int durationMs) {
			this.text = text == null ? "" : text;
			this.duration = durationMs;
			paint = new Paint(Palette.getPaint(Align.CENTER, Color.WHITE, Rpg.getTextSize()));
		}

		/**
		 * Starts its time on the first call and sets the fading alpha.
		 */
		public void act() {
			long now = System.currentTimeMillis();
			if (shownAt == 0) {
				shownAt = now;
			}
			long left = shownAt + duration - now;
			int alpha = left >= FADE_TIME ? 255 : (int) Math.max(0, 255 * left / FADE_TIME);
			paint.setAlpha(alpha);
		}

		public void paint(Graphics g) {
			g.drawString(text, Rpg.getWidthDiv2(), Rpg.getHeight() / 4f, paint);
		}

		public boolean isOver() {
			return shownAt != 0 && System.currentTimeMillis() > shownAt + duration;
		}
	}
}
