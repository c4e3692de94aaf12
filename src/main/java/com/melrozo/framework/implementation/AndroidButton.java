/*
 * A rectangular screen element that holds an optional image, an overlay image and one or two lines
 * of text, and that draws and reacts only while visible. Touch events go through checkPress or
 * checkPressWithSound, which compare the event type with pressOn and the point with area, then
 * defer to checkPress(x, y) for the double-click rule. paint draws the image, then the overlay,
 * then the text, and lets a held touch-down lapse after 300 ms. drawName lays out message as a
 * wrapped label, caching word offsets until setMessage clears them.
 */
package com.melrozo.framework.implementation;

import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.Sound;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class AndroidButton {
	/**
	 * Any gui component, interactive or only displaying text, drawn to the
	 * screen.
	 * 
	 * With double click on, a press only counts when it follows the previous
	 * one within 500 ms.
	 */

	protected static float dp = Rpg.getDp();

	/**
	 * Static, so all buttons share it; drawName fills it from the first paint it sees while it is
	 * still 0.
	 */
	protected static float textSize = Rpg.getTextSize();
	protected String message;
	protected String message2;
	protected Paint paint;
	protected Rect area;
	protected Image image;
	protected String name = "";
	/**
	 * Buttons start hidden, so press checks and paint do nothing until setVisible(true).
	 */
	protected boolean visible = false;
	protected boolean doubleClick;
	protected Sound downSound, upSound;
	/**
	 * Start offsets of each word in message, built lazily by drawName and reset by setMessage.
	 */
	protected ArrayList<Integer> indexs;

	/**
	 * When pressOn is 1, a type 0 event inside the area marks the button held and stamps the time
	 * for paint's 300 ms timeout. A press is reported only for an event whose type equals pressOn
	 * and that passes checkPress(x, y), which also clears heldDown.
	 */
	public boolean checkPress(Input.TouchEvent event) {

		boolean checkVal = false;

		if (pressOn == 1 && event.type == 0) {
			if (checkToSeeIfTouched(event, true)) {
				heldDown = true;
				lastPushedDownAt = System.currentTimeMillis();
			}
		}

		if (event.type == pressOn) {
			if (checkPress(event.x, event.y)) {
				checkVal = true;
				heldDown = false;
			}
		}

		return checkVal;
	}

	/**
	 * Plays downSound for type 0 and upSound for type 1 at half volume when inside the area,
	 * whatever pressOn is; the result still depends on pressOn and the double-click rule.
	 */
	public boolean checkPressWithSound(Input.TouchEvent e) {
		if (isVisible()) {
			if (checkToSeeIfTouched(e, true)) {
				if (e.type == 0) {
					if (downSound != null) {
						downSound.play(0.5f);
					}
				} else if (e.type == 1) {
					if (upSound != null) {
						upSound.play(0.5f);
					}
				}
			}
			if (e.type == pressOn) { // only the touch event type this button reacts to
				if (checkPress(e.x, e.y)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Set by a touch-down on a button that triggers on type 1, and cleared by the press, by hiding
	 * the button, or 300 ms later in paint.
	 */
	protected boolean heldDown = false;
	/**
	 * Checks only visibility and whether the point lies in area, for any event type.
	 */
	public boolean checkToSeeIfTouched(Input.TouchEvent e, boolean ignorePressOn) {
		if (!visible) {
			return false;
		} else {
			return getArea().contains(e.x, e.y);
		}
	}
	
	/**
	 * Same test, but the event type must also equal pressOn.
	 */
	public boolean checkToSeeIfTouched(Input.TouchEvent e) {
		if (!visible || e.type != pressOn) {
			return false;
		} else {
			return getArea().contains(e.x, e.y);
		}
	}

	/**
	 * Event type that counts as a press; the default 0 is the type checkPressWithSound treats as
	 * the down event.
	 */
	protected int pressOn = 0;

	private long lastPushedDownAt;

	/**
	 * Opens a 500 ms window and is moved only by a press that falls outside the current window.
	 */
	protected long lastClicked;

	public AndroidButton() {
	}

	/**
	 * With double click on, lastClicked 0 and a clock at 10000, a first tap sets lastClicked to
	 * 10000 and returns false. A tap at 10300 passes the 10500 > 10300 test and returns true
	 * without moving lastClicked, so a tap at 10400 also returns true.
	 */
	public boolean checkPress(int x, int y) {
		boolean checkVal = true;
		// A null area counts as a miss instead of throwing.
		if ((!visible || area == null) || !area.contains(x, y)) {
			checkVal = false;
		} else {
			if (doubleClick) {
				if (!(lastClicked + 500 > System.currentTimeMillis())) {
					lastClicked = System.currentTimeMillis();
					checkVal = false;
				}
			}
		}

		return checkVal;
	}

	public boolean isDoubleClickOn() {
		return doubleClick;
	}

	public void setDoubleClick(boolean doubleClick) {
		this.doubleClick = doubleClick;
	}

	public AndroidButton(Rect rect, Image img, String msg, Paint textPaint) {
		this.area = rect;
		this.message = msg;
		this.image = img;
		this.paint = textPaint;
	}

	public AndroidButton(Rect rect, String msg, Paint textPaint) {
		this.area = rect;
		this.message = msg;
		this.paint = textPaint;
	}

	/**
	 * Image-only button; with paint null, paint skips the text.
	 */
	public AndroidButton(Rect rect, Image img) {
		this.area = rect;
		this.image = img;
	}

	public void paint(Graphics g) {
		// Hiding a button also clears heldDown.
		if (!isVisible()) {
			heldDown = false;
		} else {

			if (heldDown) {
				// heldDown lapses 300 ms after the touch-down even if no release arrives.
				if (lastPushedDownAt + 300 < System.currentTimeMillis()) {
					heldDown = false;
				}
			}

			// Centres the image on area: an area centred at x 100 with an image 40 wide puts its
			// left edge at 80.
			if (image != null) {
				g.drawImage(image, area.centerX() - image.getWidthDiv2(), area.centerY() - image.getHeightDiv2(), paint);
			}
			// The overlay is centred the same way, then shifted by onTopImageOffset inside
			// drawImage.
			if (onTopImage != null) {
				g.drawImage(onTopImage, area.centerX() - onTopImage.getWidthDiv2(), area.centerY()
						- onTopImage.getHeightDiv2(), getOnTopImageOffset(), paint);
			}
			// Android's ascent is negative, so y lands below the centre: a centre of 100 with an
			// ascent of -22 gives a baseline of 110.
			if (message != null && paint != null) {
				/**
				 * Text is not wrapped here. To wrap text in an AndroidButton,
				 * extend it and use your own paint.
				 */
				float y = (float)(area.centerY() - paint.ascent() / 2.2);
				// With a second line, the first moves up half a line and the second is drawn one
				// line below it, so the pair straddles the centre.
				if (message2 != null) {
					y -= paint.getFontSpacing() / 2;
				}
				float x;
				switch (paint.getTextAlign()) {
				case LEFT:
					x = area.left;
					break;
				case RIGHT:
					x = area.right;
					break;
				default:// CENTER
					x = area.centerX();
					break;
				}

				g.drawString(message, x, y, paint);

				if (message2 != null) {
					y = y + paint.getFontSpacing();
					g.drawString(message2, x, y, paint);
				}

			}
		}
	}

	/**
	 * With room to the right, each word goes on its own line. The first word sits at
	 * childRect.bottom, and each later word is drawn textSize higher. Otherwise the height ratio
	 * of childRect to parentRect decides which parts of the name, split at its first space, are
	 * drawn at 30 dp and 50 dp below rectOffSet.
	 */
	public void drawName(Graphics g, Rect childRect, Rect parentRect, Vector rectOffSet, boolean hasRoomToRight) {
		// draw name through wrapping.
		String nameBeingDrawn = getMessage();
		if (!(nameBeingDrawn == null || nameBeingDrawn == "")) {
			if (textSize == 0) {
				// Computed once from this button's paint and then kept for every button.
				textSize = (int) ((paint.getFontSpacing()) * Rpg.getDp());
			}
			if (hasRoomToRight) {
				double ratio = (double) (childRect.width()) / parentRect.width();
				if (ratio > -1) {
					// The cached offsets are reused until setMessage resets them.
					if (indexs == null) {
						indexs = determineIndexs(nameBeingDrawn);
					}
					int result = childRect.bottom;
					for (int i = 0; i < indexs.size(); i++) {
						if (i == indexs.size() - 1) {
							// The last word runs to the end of the string; the others keep their
							// trailing space.
							g.drawString(nameBeingDrawn.substring(indexs.get(i)), rectOffSet.getIntX() + 1 * Rpg.getDp(), result, getPaint());
						} else {
							g.drawString(nameBeingDrawn.substring(indexs.get(i), indexs.get(i + 1)), rectOffSet.getIntX() + 1 * Rpg.getDp(), result, getPaint());
						}
						result -= textSize;
					}

				}
			} else {
				double ratio = (double) (childRect.height()) / parentRect.height();

				// Names with no space are drawn only when the child is over half the parent's
				// height.
				if (nameBeingDrawn.contains(" ")) {
					int i = nameBeingDrawn.indexOf(" ");
					// Between 0.4 and 0.8, a child below the parent's top shows the part after the
					// space, and any other child shows the part before it. Above 0.8 both are
					// shown, and a ratio of 0.4 or less, or exactly 0.8, draws nothing.
					if (ratio > .4 && ratio < .8) {
						if (childRect.top > parentRect.top) {
							g.drawString(nameBeingDrawn.substring(i), rectOffSet.getIntX() + 1 * Rpg.getDp(), rectOffSet.getIntY() + 50 * Rpg.getDp(), getPaint());
						} else {
							g.drawString(nameBeingDrawn.substring(0, i), rectOffSet.getIntX() + 1 * Rpg.getDp(), rectOffSet.getIntY() + 30 * Rpg.getDp(), getPaint());
						}
					} else if ((ratio > .8)) {
						g.drawString(nameBeingDrawn.substring(0, i), rectOffSet.getIntX() + 1 * Rpg.getDp(), rectOffSet.getIntY() + 30 * Rpg.getDp(), getPaint());
						g.drawString(nameBeingDrawn.substring(i), rectOffSet.getIntX() + 1 * Rpg.getDp(), rectOffSet.getIntY() + 50 * Rpg.getDp(), getPaint());
					}
				} else {
					if (ratio > .5) {
						g.drawString(nameBeingDrawn, rectOffSet.getIntX() + 1 * Rpg.getDp(), rectOffSet.getIntY() + 50 * Rpg.getDp(), getPaint());
					}
				}
			}
		}
	}

	/**
	 * Returns 0 plus one past each space, so "red big door" gives [0, 4, 8]. Consecutive spaces
	 * give empty words.
	 */
	private ArrayList<Integer> determineIndexs(String string) {
		int i, j;
		i = string.indexOf(" ");
		ArrayList<Integer> indexs = new ArrayList<Integer>();
		indexs.add(0);
		if (i != -1) {

			indexs.add(i + 1);
			while ((j = string.indexOf(" ", i + 1)) != -1) {
				i = j;
				indexs.add(i + 1);
			}
		}
		return indexs;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
		// Clearing the offsets makes drawName split the new text again.
		this.indexs = null;
	}

	public String getMessage2() {
		return message2;
	}

	public void setMessage2(String message2) {
		this.message2 = message2;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Rect getArea() {
		return area;
	}

	public void setArea(Rect area) {
		this.area = area;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}

	public void setVisible(boolean val) {
		visible = val;
	}

	public boolean isVisible() {
		return visible;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public int getPressOn() {
		return pressOn;
	}

	public void setPressOn(int pressOn) {
		this.pressOn = pressOn;
	}

	public Sound getDownSound() {
		return downSound;
	}

	public void setDownSound(Sound downSound) {
		this.downSound = downSound;
	}

	public Sound getUpSound() {
		return upSound;
	}

	public void setUpSound(Sound upSound) {
		this.upSound = upSound;
	}

	@Override
	public String toString() {
		// Class name followed by the message, for example "AndroidButton : Start".
		String val = getClass().getSimpleName();
		if (getMessage() != null) {
			val += " : " + getMessage();
		}
		return val;
	}

	/**
	 * These hooks do nothing in this class and report false.
	 */
	public boolean doInitialTouchDownAction(Input.TouchEvent event) {
		return false;
	}

	public boolean doAction() {
		return false;
	}

	public boolean doDraggedOffButtonAction(Input.TouchEvent event) {
		return false;
	}
	
	public boolean analyzeTouchEvent(Input.TouchEvent event){
		return false;
	}
	
	protected Image onTopImage;

	/**
	 * May be null; it is passed as is to drawImage.
	 */
	private Vector onTopImageOffset;

	public Image getOnTopImage() {
		return onTopImage;
	}

	public void setOnTopImage(Image onTopImage) {
		this.onTopImage = onTopImage;
	}


	public Vector getOnTopImageOffset() {
		return onTopImageOffset;
	}

	public void setOnTopImageOffset(Vector onTopImageOffset) {
		this.onTopImageOffset = onTopImageOffset;
	}


	/**
	 * Afterwards checkPress(x, y) reports no press; name, sounds, visibility and the overlay are
	 * kept.
	 */
	public void nullify(){
		this.area = null;
		this.message = null;
		this.paint = null;
		this.image = null;
	}
}
