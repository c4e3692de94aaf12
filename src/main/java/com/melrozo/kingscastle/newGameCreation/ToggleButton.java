/*
 * Arrow selector that steps through a list of choices and draws the current one as centred text.
 * The text size and the base button area are set once for the whole class from the screen size.
 * The two arrow tap zones are measured from the widest choice around a stored top-centre point,
 * and are measured again whenever the paint or the choice list changes. A press inside a zone
 * steps the selection left or right, wrapping at the ends unless cycling is turned off.
 */
package com.melrozo.kingscastle.newGameCreation;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Drawable;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class ToggleButton<T> extends AndroidButton {

	private static Image buttonImage = Assets.loadImage(R.drawable.selector_arrows);
	private static Image leftArrow = Assets.loadImage(R.drawable.left_arrow);
	private static Image rightArrow = Assets.loadImage(R.drawable.right_arrow);
	/**
	 * Shared text paint, shrunk in the static block below; every instance uses this same object.
	 */
	private static Paint centerWhite = new Paint(Palette.getPaint(Paint.Align.CENTER, Color.rgb(214, 214, 214), Rpg.getTextSize() * 2.0f));
	private static Rect staticArea;
	
	/**
	 * Touch zones for the two arrows, filled in by findArrowButtonLocations.
	 */
	private final RectF leftButtonArea = new RectF(); 
	private final RectF rightButtonArea = new RectF();

	private ArrayList<T> choices = new ArrayList<T>(); // player choices
	private int selectedsIndex = 0; // index in choices of the current selection
	private boolean cycle = true; // whether to go to the end from the start or the start from the end
	
	private final Vector middleXTopY; // storage
	private Drawable arrows;
	private T selectedOption; // what was picked

	// constructor
	public ToggleButton(ArrayList<T> choices, Vector middleXTopY)
	{
		this.choices = choices;
		if (choices != null && choices.size() > 0) {
			selectedOption = choices.get(0);
		}
		this.middleXTopY = middleXTopY; // save for remeasure()
		initialize(middleXTopY);
	}
	
	@Override
	public void paint(Graphics g)
	{
		if (visible)
		{
			// Arrows are drawn only when there is more than one choice to step to.
			if (choices != null 
			&& 	choices.size() > 1
			&&	arrows != null)
			{
				arrows.paint(g);
			}
			
			if (selectedOption != null)
			{
				// Android's ascent is negative, so subtracting 3/8 of it moves the baseline below
				// the centre line and the text sits roughly centred.
				g.drawString
				(
					selectedOption.toString(), // text 
					area.centerX(), // x
					area.centerY() - paint.ascent() * 3.0f / 8.0f, // y
					paint // paint
				); 
			}
		}
	}

	@Override
	public boolean checkPress(Input.TouchEvent e) {
		
		boolean result = false;
		
		// Only the press event type is handled; a touch outside both arrow zones leaves the
		// selection alone.
		if (e.type == pressOn) {
			
			if (leftButtonArea.contains(e.x, e.y)) {
				
				result = doAction(false); 
				
			} else if (rightButtonArea.contains(e.x, e.y)) {
				
				result = doAction(true);
			}
			
		}
		
		return result;
	}
	
	public boolean doAction(boolean right){
		if(right){
			// With three choices, stepping right from index 2 goes to 3 and wraps to 0, and
			// stepping left from 0 wraps to 2; with cycle off, both ends refuse the move and the
			// selection stays.
			if (selectedsIndex == choices.size() - 1 && !cycle) {
				return false;
			}
			selectedsIndex += 1;
			if(selectedsIndex >= choices.size() ){
				selectedsIndex = 0;
			}
		}else{
			if (selectedsIndex == 0 && !cycle) {
				return false;
			}
			selectedsIndex -= 1;
			if(selectedsIndex < 0){
				selectedsIndex = choices.size()-1;
			}
		}
		
		selectedOption = choices.get(selectedsIndex);
		
		return false;
	}
	
	// recomputes the arrow positions, called when the choices or the paint change
	public void remeasure() {
		findArrowButtonLocations(choices, getPaint(), middleXTopY);
	}
	
	public void findArrowButtonLocations(ArrayList<T> choices, Paint paint, Vector middleXTopY) { // does measuring
		// find the longest button
		float longest = 0.0f;
		for (T choice : choices) {
			float temp = paint.measureText(choice.toString());
			if (temp > longest) {
				longest = temp;
			}
		}
		// The gap between the arrows is the widest choice's text plus 8dp, centred on the stored
		// x: with x 400, widest text 100 and 8dp equal to 8, the left arrow ends at 346 and the
		// right arrow starts at 454.
		longest += Rpg.eightDp;
		
		final float leftsLeft = middleXTopY.x - longest / 2.0f - leftArrow.getWidth();
		leftButtonArea.set(leftsLeft,
						middleXTopY.y,
						leftsLeft + leftArrow.getWidth(),
						middleXTopY.y + leftArrow.getHeight());
		// A negative inset grows each tap zone by 10dp on every side beyond the drawn arrow.
		leftButtonArea.inset(-Rpg.tenDp, -Rpg.tenDp); // 10dp buffer
		
		final float rightsLeft = middleXTopY.x + longest / 2.0f;
		rightButtonArea.set(rightsLeft,
						middleXTopY.y,
						rightsLeft + rightArrow.getWidth(),
						middleXTopY.y + rightArrow.getHeight());
		rightButtonArea.inset(-Rpg.tenDp, -Rpg.tenDp); // 10dp buffer
		
		final float top = middleXTopY.y;
		
		// The arrow positions are captured in this closure, so each measure replaces the old
		// Drawable with a new one.
		arrows = new Drawable() {
			@Override
			public void paint(Graphics g) {
				g.drawImage(leftArrow, leftsLeft, top);
				g.drawImage(rightArrow, rightsLeft, top);
			}
		};
		
	}
	
	static {
		// shrink the text until it fits the scaled height
		final float maxFontHeight = 0.041666668f * Rpg.getHeight();
		// Static initialisers run in textual order, so centerWhite already exists here; its size
		// drops one unit at a time until the line spacing fits a 24th of the screen height, e.g.
		// 20 px on a 480 px screen.
		while (centerWhite.getFontSpacing() > maxFontHeight) {
			centerWhite.setTextSize(centerWhite.getTextSize() - 1.0f);
		}
		
		// The base area is a fixed share of the screen: 800x480 gives 106 by 17 after integer
		// division.
		staticArea = new Rect(0, 0,
				Rpg.getWidth() * 80 / 600,
				Rpg.getHeight() * 18 / 500);
	}
	
	// sets the center top location to place the button
	private void initialize(Vector middleXTopY){
		int top = middleXTopY.getIntY();
		
		// TODO: account measured width of the text
		Rect area = new Rect(staticArea);
		// Centres the base area horizontally on the given x, with its top at the given y.
		int left = middleXTopY.getIntX() - area.width()/2;
		area.offsetTo(left, top); // dead centered on menu middle
		setArea(area);
		setImage(buttonImage);
		
		// This goes through the setPaint override below, which measures the arrow zones, so
		// middleXTopY must already be stored.
		setPaint(centerWhite);
	}

	public ArrayList<T> getChoices() {
		return choices;
	}

	/**
	 * The zones are measured again for the new texts; if the shown option is not in the new list,
	 * indexOf gives -1 and the index falls back to 0 while selectedOption keeps its old value.
	 */
	public void setChoices(ArrayList<T> choices) {
		this.choices = choices;
		remeasure();
		// the arrows step on from the option shown
		selectedsIndex = Math.max(0, choices.indexOf(selectedOption));
	}

	public T getSelectedOption() {
		return selectedOption;
	}

	public void setSelectedOption(T selectedOption) {
		this.selectedOption = selectedOption;
		// Same fallback: an option absent from choices still becomes the shown text, but the
		// arrows step on from index 0.
		selectedsIndex = Math.max(0, choices.indexOf(selectedOption));
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}
	
	@Override
	public void setPaint(Paint p) {
		// super.setPaint must run first because remeasure reads the paint back through getPaint().
		super.setPaint(p);
		remeasure();
	}
}
