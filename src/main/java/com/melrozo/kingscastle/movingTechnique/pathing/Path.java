package com.melrozo.kingscastle.movingTechnique.pathing;

import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

/**
 * A walkable route: the map points to pass through, in order, the last one being the goal. The
 * points are not used up by walking them, so one path can be shared (workers' jobs reuse theirs).
 * Formation positions are spots around the goal that walkers spread out onto when they arrive.
 */
public class Path {

	private final ArrayList<Vector> points;
	private ArrayList<Vector> formationPositions;

	public Path(ArrayList<Vector> points) {
		this.points = points;
	}

	public ArrayList<Vector> getPoints() {
		return points;
	}

	public int size() {
		return points.size();
	}

	public Vector get(int index) {
		return points.get(index);
	}

	/**
	 * Null when none were set.
	 */
	public ArrayList<Vector> getFormationPositions() {
		return formationPositions;
	}

	public void setFormationPositions(ArrayList<Vector> formationPositions) {
		this.formationPositions = formationPositions;
	}
}
