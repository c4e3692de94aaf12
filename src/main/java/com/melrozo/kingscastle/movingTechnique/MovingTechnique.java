package com.melrozo.kingscastle.movingTechnique;

import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.KingsCastle;

/**
 * Turns a direction and a speed into a unit's step. The "freak out" cheat multiplies the steps of
 * the player's team by the speed cheat factors (1 when off).
 */
public class MovingTechnique {

	private static float speedCheatX = 1.0f;
	private static float speedCheatY = 1.0f;

	private Teams team;

	public static float getSpeedCheatX() {
		return speedCheatX;
	}

	public static void setSpeedCheatX(float x) {
		speedCheatX = x;
	}

	public static float getSpeedCheatY() {
		return speedCheatY;
	}

	public static void setSpeedCheatY(float y) {
		speedCheatY = y;
	}

	public void setTeam(Teams team) {
		this.team = team;
	}

	public Teams getTeam() {
		return team;
	}

	/**
	 * Sets into to the step of the given length along the unit vector, with the cheat factors
	 * applied for the player's team, and returns it.
	 */
	public Vector getStep(Vector unitVector, float speed, Vector into) {
		into.set(unitVector.x * speed, unitVector.y * speed);
		if (team != null && KingsCastle.player != null && team == KingsCastle.player.getTeamName()) {
			into.x *= speedCheatX;
			into.y *= speedCheatY;
		}
		return into;
	}
}
