package com.melrozo.kingscastle.gamewrappers;

import com.melrozo.kingscastle.ui.InfoMessage;

/** wrapper class is to be used when
 *   functional units in the back-game wish 
 *   to interact with the A/V elements of the game. */
public class GameToUIWrapper
{
	/**
	 * Displays message to the player <br>
	 * 
	 * important messages to the person<br>
	 *   playing the game<br>
	 * @param message the message to display<br>
	 *   to the player<br>
	 * @return if the message was shown successfully<br>
	 */
	public static boolean displayMessageToPlayer(String message) {
		// Always returns true; the result does not tell whether the message was actually shown.
		InfoMessage.getInstance().addMessage(message, 2000);
		return true;
	}
}
