package com.melrozo.framework;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Game;

import java.util.ArrayList;

/**
 * Base class of all screen implementations. A screen is a state, e.g. main menu
 * screen, running screen, settings screen. Views the data and updates the data
 * all in one spot.
 */

public abstract class Screen {
	protected boolean firstTimeCreated = false;
	protected Game game;
	protected ArrayList<AndroidButton> buttons;

	/**
	 * The game given here can be swapped later through setGame.
	 */
	public Screen(Game game) {
		this.game = game;
	}

	public void setGame(Game game) {
		this.game = game;
	}

	public abstract void paint(); // draw part

	public abstract void update(); // logic part

	public abstract void pause();

	public abstract void resume();

	public abstract void dispose();

	public abstract void backButton();

	public void updateUI() {

	}

	/**
	 * Draws every button in list order, so later ones paint over earlier ones; a null list draws
	 * nothing.
	 */
	public void paint(Graphics g) {
		if (buttons != null) {
			for (AndroidButton ab : buttons) {
				ab.paint(g);
			}
		}
	}
}
