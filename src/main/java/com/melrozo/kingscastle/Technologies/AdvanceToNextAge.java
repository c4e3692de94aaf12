/*
 * A queueable technology that moves a player into the next age when it completes. Built from a
 * Player, it fixes its display name at once. Built from a team alone, it looks up the player and
 * name later through ManagerManager, when they are first needed.
 */
package com.melrozo.kingscastle.Technologies;

import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Teams;

import java.io.BufferedWriter;
import java.io.IOException;

public class AdvanceToNextAge extends Technology {
	private String ageAdvancingTo;
	private Player player;
	private Teams team;

	public AdvanceToNextAge(Player player) {
		this.player = player;
		this.ageAdvancingTo = player.getTeam().getAge().nextAge().toString() + " Age";
	}

	public AdvanceToNextAge() {
	}

	@Override
	public void queueableComplete() {
		// Without a player, looks one up for the stored team. If none is found, completion does
		// nothing.
		if (player != null) {
			player.advanceToNextAge();
		} else {
			player = ManagerManager.getInstance().getPlayerForTeam(team);
			if (player != null) {
				player.advanceToNextAge();
			}
		}
	}

	@Override
	public int getBuildTime() {
		return 60 * 1000;
	}

	@Override
	public String getName() {
		// Stays null, and so null is returned, while no player can be found for the team.
		if (ageAdvancingTo == null) {
			player = ManagerManager.getInstance().getPlayerForTeam(team);
			if (player != null) {
				ageAdvancingTo = player.getTeam().getAge().nextAge().toString() + " Age";
			}
		}
		return ageAdvancingTo;
	}

	@Override
	public Teams getTeam() {
		return team;
	}

	@Override
	public void setTeam(Teams team) {
		this.team = team;
	}

	private final static String ENDTAG = "</Technology>";

	@Override
	public void saveYourself(BufferedWriter buf) throws IOException {
		// Only the class name is written; neither the team nor the player goes into the saved tag.
		String temp = "<Technology name=\"AdvanceToNextAge\" >";
		buf.write(temp, 0, temp.length());
		buf.newLine();

		buf.write(ENDTAG, 0, ENDTAG.length());
		buf.newLine();
	}

	public AdvanceToNextAge(Teams team) {
		this.team = team;
	}
}
