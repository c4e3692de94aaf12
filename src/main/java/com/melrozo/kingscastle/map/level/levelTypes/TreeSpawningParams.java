/*
 * Holds the settings for placing trees on a map as plain mutable fields with getters and setters,
 * and does no placement itself. Levels fill one in, set only the fields they need, and pass it on
 * through ResourceSpawnerParams.setTreeParams. The list and rectangle fields stay null until set,
 * while the counts start with defaults.
 */
package com.melrozo.kingscastle.map.level.levelTypes;

import android.graphics.RectF;

import com.melrozo.kingscastle.physics.Vector;

import java.util.ArrayList;

public class TreeSpawningParams {
	private int totalNumberOfTrees = 500;
	private int treesPerClump = 20;
	/**
	 * With the defaults, 25 clumps of 20 trees give 500, the same as totalNumberOfTrees. The
	 * setters do not keep these three values in step.
	 */
	private int numTreeClumps = 25;
	private ArrayList<Vector> treeClumpAreas;
	private ArrayList<Vector> spawnFewHereLocs;
	private int numTreesNearSpawnHereLocs = 5;
	private RectF mapArea;

	/**
	 * Null unless set. The levels shown set one rectangle here, covering the bottom half of the
	 * map around its horizontal centre.
	 */
	private ArrayList<RectF> noSpawnZones;

	private int numOfTreesToRandomlyPlace = 20;

	public int getTotalNumberOfTrees() {
		return totalNumberOfTrees;
	}

	public void setTotalNumberOfTrees(int totalNumberOfTrees) {
		this.totalNumberOfTrees = totalNumberOfTrees;
	}

	public int getTreesPerClump() {
		return treesPerClump;
	}

	public void setTreesPerClump(int treesPerClump) {
		this.treesPerClump = treesPerClump;
	}

	public int getNumTreeClumps() {
		return numTreeClumps;
	}

	public void setNumTreeClumps(int numTreeClumps) {
		this.numTreeClumps = numTreeClumps;
	}

	public ArrayList<Vector> getTreeClumpAreas() {
		return treeClumpAreas;
	}

	public void setTreeClumpAreas(ArrayList<Vector> treeClumpAreas) {
		this.treeClumpAreas = treeClumpAreas;
	}

	public ArrayList<Vector> getSpawnFewHereLocs() {
		return spawnFewHereLocs;
	}

	public void setSpawnFewHereLocs(ArrayList<Vector> spawnFewHereLocs) {
		this.spawnFewHereLocs = spawnFewHereLocs;
	}

	public int getNumTreesNearSpawnHereLocs() {
		return numTreesNearSpawnHereLocs;
	}

	public void setNumTreesNearSpawnHereLocs(int numTreesNearSpawnHereLocs) {
		this.numTreesNearSpawnHereLocs = numTreesNearSpawnHereLocs;
	}

	public RectF getMapArea() {
		return mapArea;
	}

	public void setMapArea(RectF mapArea) {
		this.mapArea = mapArea;
	}

	public ArrayList<RectF> getNoSpawnZones() {
		return noSpawnZones;
	}

	public void setNoSpawnZones(ArrayList<RectF> noSpawnZones) {
		this.noSpawnZones = noSpawnZones;
	}

	public int getNumOfTreesToRandomlyPlace() {
		return numOfTreesToRandomlyPlace;
	}

	public void setNumOfTreesToRandomlyPlace(int numOfTreesToRandomlyPlace) {
		this.numOfTreesToRandomlyPlace = numOfTreesToRandomlyPlace;
	}
}
