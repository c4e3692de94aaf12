package com.melrozo.kingscastlelib;

import com.melrozo.framework.implementation.Game;

/**
 * Screen used when the game goes from showing one Scene to another.
 *
 */
public class BetweenScreensLoadingScreen extends LoadingScreen {

	public BetweenScreensLoadingScreen(Game game) {
		super(game);
	}

	/**
	 * Left empty, so a frame that reaches this screen changes no game state.
	 */
	@Override
	public void update() {
		// This screen doesn't really need to update anything
	}
}
