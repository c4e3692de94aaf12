/*
 * Keeps the flying projectiles in an array that act replaces whole rather than changes, so paint
 * and act each read a snapshot taken under the lock and never iterate while it is rebuilt.
 */
package com.melrozo.kingscastle.projectiles;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * One team's projectiles in flight. act (on the team's thread) moves them and drops those that
 * have arrived; paint (on the drawing thread) draws the list of the last act.
 */
public class ProjectileManager {

	private final Teams team;
	private final ArrayList<Projectile> needsToBeAdded = new ArrayList<Projectile>();
	private Projectile[] projectiles = new Projectile[0];
	private final Vector screenLoc = new Vector();

	public ProjectileManager(final Teams team) {
		this.team = team;
	}

	public void add(final Projectile p) {
		if (p != null) {
			synchronized (needsToBeAdded) {
				needsToBeAdded.add(p);
			}
		}
	}

	public void act() {
		final Projectile[] current;
		synchronized (this) {
			current = projectiles;
		}
		final ArrayList<Projectile> flying = new ArrayList<Projectile>(current.length);
		for (Projectile p : current) {
			if (!p.act()) {
				flying.add(p);
			}
		}
		// New shots join after the moving loop, so they first move on the next act; their first
		// act only stamps the time.
		synchronized (needsToBeAdded) {
			flying.addAll(needsToBeAdded);
			needsToBeAdded.clear();
		}
		synchronized (this) {
			projectiles = flying.toArray(new Projectile[flying.size()]);
		}
	}

	public void paint(final Graphics g) {
		final Projectile[] current;
		synchronized (this) {
			current = projectiles;
		}
		for (Projectile p : current) {
			// Projectiles marked done after the snapshot, such as by nullify, are not drawn.
			if (!p.isDone()) {
				final Vector loc = p.getLoc();
				// screenLoc is one shared scratch vector, reused for each projectile in turn.
				Rpg.getCoordinatesMapToScreen(loc.x, loc.y, screenLoc);
				p.paint(g, screenLoc);
			}
		}
	}

	public void nullify() {
		synchronized (needsToBeAdded) {
			needsToBeAdded.clear();
		}
		synchronized (this) {
			for (Projectile p : projectiles) {
				p.nullify();
			}
			projectiles = new Projectile[0];
		}
	}
}
