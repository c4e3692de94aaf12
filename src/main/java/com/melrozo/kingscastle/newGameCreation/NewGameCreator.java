/*
 * Offers a static method that takes game parameters and returns a boolean.
 */
package com.melrozo.kingscastle.newGameCreation;

public class NewGameCreator {

	public static boolean createNewGame(GameParameters gameParams) {
		boolean result = false;
		return result;
	}

}
