package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Settings;

/**
 * Tells whether a thing at a map point may be shown to the player under the fog of war. With the
 * fog off (or no level) everything may be shown.
 */
public class ShouldDrawAnimCalcer {

	/**
	 * True on tiles the player's team sees now.
	 */
	public static boolean isThisOnAVisibleTile(Vector loc) {
		final FogGridWrapper fog = getFog();
		return fog == null || fog.isThisOnAVisibleTile(loc);
	}

	/**
	 * True on tiles the player's team sees now or has seen before.
	 */
	public static boolean isThisOnAVisibleOrFogTile(Vector loc) {
		final FogGridWrapper fog = getFog();
		return fog == null || fog.isThisOnAVisibleOrFogTile(loc);
	}

	private static FogGridWrapper getFog() {
		final Level level = KingsCastle.level;
		if (!Settings.showFogOfWar || level == null) {
			return null;
		}
		return level.getFogGrid();
	}
}
