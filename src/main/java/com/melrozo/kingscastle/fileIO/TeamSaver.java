package com.melrozo.kingscastle.fileIO;

import com.melrozo.kingscastle.teams.AIPlayer;
import com.melrozo.kingscastle.teams.Team;

import java.io.BufferedWriter;
import java.io.IOException;

public class TeamSaver
{

	/**
	 * Saves the team passed in.
	 * 
	 * @param t the team containing the buildings, units and gold for a player
	 * @param bw the stream to write it to
	 * @throws IOException when the stream has problems
	 */
	public static void saveTeam(final Team t, final BufferedWriter bw) throws IOException
	{
		String difficulty;		
		// Appending the boolean writes "true" or "false", which SavedGameXMLReader compares
		// against "true".
		boolean aicontrolled = t.getPlayer() instanceof AIPlayer;
		if (aicontrolled)
		{
			difficulty = ((AIPlayer) t.getPlayer()).getDifficulty().toString();
		}
		else
		{
			// Human players get an empty difficulty because the reader only reads difficulty for
			// AI teams.
			difficulty = "";
		}
		// Attribute names here must match the reader's tag constants.
		String s = new StringBuilder("<").append("Team").append(" name" + "=\"")
					.append(t.getTeamName()).append("\"")
					.append(" ")
					.append("aicontrolled" + "=\"")
					.append(aicontrolled).append("\"")
					.append(" ")
					.append("age" + "=\"")					
					.append(t.getAge()).append("\"")
					.append(" ")
					.append("race" + "=\"")
					.append(t.getPlayer().getRace().getRace()).append("\"")
					.append(" ")
					.append("difficulty" + "=\"")
					.append(difficulty).append("\"").append(">").toString();
		bw.write(s, 0, s.length());
		// Player, army and building sections follow in the order the reader expects them.
		bw.newLine();
		// save Team's player
		t.getPlayer().saveYourSelf(bw);
		// save Team's units
		t.getAm().saveYourSelf(bw);
		// save Team's buildings
		t.getBm().saveYourSelf(bw);
		// write last part of team
		s = "</" + "Team" + ">";
		// This tag name must match the one the reader skips to when it finishes each team.
		bw.write(s, 0, s.length());
		bw.newLine();
	}
}
