/*
 * Builds, on the first request, a list of three new cheat buttons (add resources, fog of war,
 * instant build) and returns that same list on each later call. These are fresh instances,
 * separate from each class's getInstance copy.
 */
package com.melrozo.kingscastle.cheats;

import com.melrozo.framework.implementation.AndroidButton;

import java.util.ArrayList;

public class CheatMenuButtons {
	private static ArrayList<AndroidButton> cheatMenuButtons = new ArrayList<AndroidButton>();

	public static ArrayList<AndroidButton> getCheatMenuButtons() {
		if (cheatMenuButtons.isEmpty()) {
			cheatMenuButtons.add(new AddResourceButton());
			cheatMenuButtons.add(new RemoveFogOfWarButton());
			cheatMenuButtons.add(new InstantBuildButton());
		}
		return cheatMenuButtons;
	}
}
