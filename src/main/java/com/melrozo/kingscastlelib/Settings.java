package com.melrozo.kingscastlelib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game-wide display and sound flags that the pause screen's settings toggle, plus the flags
 * levels set for themselves (map editing, target finding). save and restore keep the player's
 * flags in the shared preferences, so that UI can lower the settings while the game runs slow
 * and bring them back later.
 */
public class Settings {

	private static final String PREFS_NAME = "KingsCastleSettings";

	public static boolean showFogOfWar = true;
	public static boolean showSmoothFogOfWar = true;
	public static boolean showHealthBar = true;
	public static boolean showPath = false;
	public static boolean showVectors = false;
	public static boolean showPathFinding = false;
	public static boolean showAllAreaBorders = false;
	public static boolean muteSounds = false;
	public static boolean muteMusic = false;

	/**
	 * Set by levels: the map editor turns these on, switchToMainMenu turns them off again.
	 */
	public static boolean mapEditingMode = false;
	public static boolean targetFindingDisabled = false;

	/**
	 * When true, UI lowers the settings while the frame rate is low and restores them after.
	 */
	public static boolean autoAdjustSettings = true;

	public static void toggleHealthBars() {
		showHealthBar = !showHealthBar;
	}

	public static void toggleSmoothFogOfWar() {
		showSmoothFogOfWar = !showSmoothFogOfWar;
	}

	public static void toggleMuteSounds() {
		muteSounds = !muteSounds;
	}

	public static void toggleMuteMusic() {
		muteMusic = !muteMusic;
	}

	public static void toggleShowPath() {
		showPath = !showPath;
	}

	public static void toggleShowVectors() {
		showVectors = !showVectors;
	}

	/**
	 * True from save to restore: the player's flags are kept while UI has them lowered.
	 */
	private static boolean saved = false;

	/**
	 * Stores the player's display and sound flags, unless they are kept already (then the current
	 * ones are the lowered ones).
	 */
	public static void save() {
		final SharedPreferences prefs = getPrefs();
		if (prefs == null || saved) {
			return;
		}
		saved = true;
		prefs.edit()
				.putBoolean("showHealthBar", showHealthBar)
				.putBoolean("showSmoothFogOfWar", showSmoothFogOfWar)
				.putBoolean("showPath", showPath)
				.putBoolean("showVectors", showVectors)
				.putBoolean("muteSounds", muteSounds)
				.putBoolean("muteMusic", muteMusic)
				.apply();
	}

	/**
	 * Brings back the flags stored by save; without a save the flags (the player's) stay.
	 */
	public static void restore() {
		final SharedPreferences prefs = getPrefs();
		if (prefs == null || !saved) {
			return;
		}
		saved = false;
		showHealthBar = prefs.getBoolean("showHealthBar", showHealthBar);
		showSmoothFogOfWar = prefs.getBoolean("showSmoothFogOfWar", showSmoothFogOfWar);
		showPath = prefs.getBoolean("showPath", showPath);
		showVectors = prefs.getBoolean("showVectors", showVectors);
		muteSounds = prefs.getBoolean("muteSounds", muteSounds);
		muteMusic = prefs.getBoolean("muteMusic", muteMusic);
	}

	/**
	 * Turns off the flags a level sets for itself (the map editor's), for the next level.
	 */
	static void resetLevelFlags() {
		mapEditingMode = false;
		targetFindingDisabled = false;
		showAllAreaBorders = false;
		showFogOfWar = true;
		autoAdjustSettings = true;
	}

	private static SharedPreferences getPrefs() {
		final KingsCastle game = Rpg.getGame();
		return game == null ? null : game.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
