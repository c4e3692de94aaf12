package com.melrozo.kingscastle.managment;

import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.effects.EffectsManager;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.movingTechnique.pathing.GridWorker;
import com.melrozo.kingscastle.projectiles.Projectile;
import com.melrozo.kingscastle.projectiles.ProjectileManager;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.TeamManager;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The managers of the match in one place: the teams (each with its army, buildings, projectiles,
 * spells and abilities), the animations, the resources on the map (trees and mines) and the force
 * fields. Things are added here and go to the manager they belong to. The teams act on their own
 * threads; act plays the rest each frame and paint draws the animations and the projectiles.
 */
public class ManagerManager {

	private static ManagerManager singularity;

	private TeamManager teamManager = new TeamManager();
	private final EffectsManager em = new EffectsManager();
	private GemManager gem = newGem();
	private final ForceFieldManager ffm = new ForceFieldManager();

	private ManagerManager() {
	}

	public static synchronized ManagerManager getInstance() {
		if (singularity == null) {
			singularity = new ManagerManager();
		}
		return singularity;
	}

	/**
	 * Resources belong to no team; saved under the tag GameElementManager.
	 */
	private static GemManager newGem() {
		return new GemManager("GameElement", null, 5000);
	}

	/**
	 * Empties everything for a new match: the teams are stopped and dropped.
	 */
	public void reset() {
		teamManager.pause();
		for (Team t : teamManager.getTeams()) {
			t.nullify();
		}
		teamManager = new TeamManager();
		em.clear();
		gem.nullify();
		gem = newGem();
		ffm.reset();
	}

	/**
	 * The teams' armies and buildings finish setting up once the level is loaded.
	 */
	public void finalInit() {
		for (Team t : teamManager.getTeams()) {
			t.finalInit();
		}
	}

	public void act() {
		em.act();
		gem.act();
		ffm.act();
	}

	/**
	 * The animations (units, buildings, resources and effects), then the projectiles in flight.
	 */
	public void paint(final Graphics g) {
		em.paint(g);
		final ArrayList<Team> teams = teamManager.getTeams();
		for (int i = 0; i < teams.size(); i++) {
			final ProjectileManager pm = teams.get(i).getPm();
			if (pm != null) {
				pm.paint(g);
			}
		}
	}

	/**
	 * The teams' threads run again.
	 */
	public void onResume() {
		teamManager.resume();
	}

	public void onPause() {
		teamManager.pause();
	}

	/**
	 * Units and buildings go to their team, the rest to the resources.
	 * 
	 * @return false when it was refused
	 */
	public boolean add(final GameElement ge) {
		if (ge instanceof LivingThing) {
			return add((LivingThing) ge);
		}
		return ge != null && gem.add(ge);
	}

	/**
	 * Buildings go to their team's building manager, units to its army.
	 * 
	 * @return false without a team of that name or when the manager refuses it
	 */
	public boolean add(final LivingThing lt) {
		if (lt == null) {
			return false;
		}
		final Team t = teamManager.getTeam(lt.getTeamName());
		if (t == null) {
			return false;
		}
		if (lt instanceof Building) {
			return t.getBm().add((Building) lt);
		}
		return t.getAm().add(lt);
	}

	/**
	 * To the shooter's team.
	 */
	public boolean add(final Projectile p) {
		if (p == null || p.getOwner() == null) {
			return false;
		}
		final Team t = teamManager.getTeam(p.getOwner().getTeamName());
		if (t == null) {
			return false;
		}
		t.getPm().add(p);
		return true;
	}

	/**
	 * To the caster's team (the target's without a caster); it is cast there.
	 */
	public boolean add(final Ability a) {
		if (a == null) {
			return false;
		}
		final LivingThing lt = a.getCaster() != null ? a.getCaster() : a.getTarget();
		if (lt == null) {
			return false;
		}
		final Team t = teamManager.getTeam(lt.getTeamName());
		return t != null && t.getAbm().add(a);
	}

	public Player getPlayerForTeam(final Teams teamName) {
		final Team t = teamManager.getTeam(teamName);
		return t == null ? null : t.getPlayer();
	}

	/**
	 * Every team looks again at once whether it still has a town center, and the match may be won
	 * or lost.
	 */
	public void onTownCenterDestroyed() {
		for (Team t : teamManager.getTeams()) {
			t.checkTc();
		}
		teamManager.onTownCenterDestroyed();
	}

	/**
	 * Blocks the outermost grid cells around the map, so nothing walks off its edge.
	 */
	public void addBorderElements() {
		final float w = Rpg.getMapWidthInPx();
		final float h = Rpg.getMapHeightInPx();
		final float cell = Rpg.gridSize;
		GridWorker.addToGridNow(new RectF(0, 0, w, cell), false);
		GridWorker.addToGridNow(new RectF(0, h - cell, w, h), false);
		GridWorker.addToGridNow(new RectF(0, 0, cell, h), false);
		GridWorker.addToGridNow(new RectF(w - cell, 0, w, h), false);
	}

	/**
	 * Writes the resources as the GameElementManager element that SavedGameXMLReader reads next
	 * after the teams.
	 */
	public void saveGems(final BufferedWriter b) throws IOException {
		gem.saveYourSelf(b);
	}

	public TeamManager getTeamManager() {
		return teamManager;
	}

	public EffectsManager getEm() {
		return em;
	}

	public GemManager getGem() {
		return gem;
	}

	/**
	 * The resources near the map point (x, y): there is one list for the whole map.
	 */
	public GemManager getGem(final float x, final float y) {
		return gem;
	}
}
