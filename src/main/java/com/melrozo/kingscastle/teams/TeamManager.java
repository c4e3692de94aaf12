package com.melrozo.kingscastle.teams;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.ui.WinLoseMessage;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * The teams of the match. Each team runs on its own thread; pause and resume stop and restart
 * them all.
 */
public class TeamManager {

	private final ArrayList<Team> teams = new ArrayList<Team>();

	/**
	 * When set, the person at the screen loses on losing the last town center.
	 */
	private boolean loseOnNoTc = true;

	private boolean gameOver = false;

	/**
	 * Set once the win or lose message of the match has been shown.
	 */
	private boolean outcomeShown = false;

	/**
	 * Appends the team; adding a team twice lists it twice.
	 */
	public void add(Team team) {
		if (team != null) {
			teams.add(team);
		}
	}

	/**
	 * Takes these teams out of the match and stops their threads.
	 */
	public void remove(ArrayList<Team> toRemove) {
		for (Team t : toRemove) {
			t.pauseThread();
			if (t.getPlayer() != null) {
				t.getPlayer().pauseThread();
			}
		}
		teams.removeAll(toRemove);
	}

	/**
	 * The first team with this name, or null.
	 */
	public Team getTeam(Teams teamName) {
		for (int i = 0; i < teams.size(); i++) {
			Team t = teams.get(i);
			if (t.getTeamName() == teamName) {
				return t;
			}
		}
		return null;
	}

	/**
	 * The live list of teams.
	 */
	public ArrayList<Team> getTeams() {
		return teams;
	}

	public void pause() {
		for (int i = 0; i < teams.size(); i++) {
			Team t = teams.get(i);
			t.pauseThread();
			if (t.getPlayer() != null) {
				t.getPlayer().pauseThread();
			}
		}
	}

	public void resume() {
		for (int i = 0; i < teams.size(); i++) {
			teams.get(i).startThread();
		}
	}

	public void setLoseOnNoTc(boolean loseOnNoTc) {
		this.loseOnNoTc = loseOnNoTc;
	}

	/**
	 * Once true it stays true. The match is over when the person at the screen has lost (no town
	 * center left while that loses, or nothing at all left) or every other team has nothing left.
	 */
	public boolean isGameOver() {
		if (!gameOver) {
			Player player = KingsCastle.player;
			Team playersTeam = player == null ? null : getTeam(player.getTeamName());
			if (playersTeam != null) {
				if ((loseOnNoTc && !hasATownCenter(playersTeam)) || isDefeated(playersTeam)) {
					gameOver = true;
				} else {
					boolean allEnemiesDefeated = true;
					for (int i = 0; i < teams.size(); i++) {
						Team t = teams.get(i);
						if (t != playersTeam && !isDefeated(t)) {
							allEnemiesDefeated = false;
							break;
						}
					}
					gameOver = allEnemiesDefeated && teams.size() > 1;
				}
			}
		}
		return gameOver;
	}

	/**
	 * A town center was destroyed. While the person at the screen loses on losing the last town
	 * center, losing it ends the match (the lose message, and the game is over), and every other
	 * team having lost theirs wins it (the win message; play may go on).
	 */
	public void onTownCenterDestroyed() {
		Player player = KingsCastle.player;
		Team playersTeam = player == null ? null : getTeam(player.getTeamName());
		if (!loseOnNoTc || outcomeShown || playersTeam == null) {
			return;
		}
		if (!hasATownCenter(playersTeam)) {
			outcomeShown = true;
			WinLoseMessage.showLoseMessage();
			Rpg.getGame().setState(KingsCastle.GameState.GAME_OVER);
			return;
		}
		for (int i = 0; i < teams.size(); i++) {
			Team t = teams.get(i);
			if (t != playersTeam && hasATownCenter(t)) {
				return;
			}
		}
		if (teams.size() > 1) {
			outcomeShown = true;
			WinLoseMessage.showWinMessage();
		}
	}

	private static boolean hasATownCenter(Team t) {
		ListPkg<Building> bPkg = t.getBm().getBuildings();
		synchronized (bPkg) {
			for (int i = 0; i < bPkg.size; i++) {
				Building b = bPkg.list[i];
				if (!b.isDead() && (b instanceof TownCenter
						|| (b instanceof PendingBuilding && ((PendingBuilding) b).getBuildingToBuild() instanceof TownCenter))) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A team with no standing building and no unit left.
	 */
	private static boolean isDefeated(Team t) {
		if (t.getBm() == null || t.getAm() == null) {
			return true;
		}
		ListPkg<Building> bPkg = t.getBm().getBuildings();
		synchronized (bPkg) {
			for (int i = 0; i < bPkg.size; i++) {
				if (!bPkg.list[i].isDead()) {
					return false;
				}
			}
		}
		return t.getAm().getArmy().size() == 0;
	}
}
