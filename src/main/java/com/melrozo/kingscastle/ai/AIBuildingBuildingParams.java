/*
 * Holds the inputs for one AI build request: the building, the workers to assign, the team, a
 * Random, the start location, and the town-center and storage-depot lists used as path sources.
 * Callers fill it through the setters and pass it to AIBuildingBuilder.buildA, which moves the
 * held building in place while placing it.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

public class AIBuildingBuildingParams {

	private Building buildingToBuild;
	private ArrayList<Worker> workers;
	/**
	 * Resource type handed to the storage-depot placement finder.
	 */
	private Workable.ResourceType buildDepotNear;
	private Team team;
	private Random rand;
	private Vector tcLoc;
	private float storageDepotMinDistance;
	private float storageDepotMaxDistance;
	/**
	 * Both lists are read without null checks once a placement search reaches its path check, so
	 * they must be set before buildA.
	 */
	private ArrayList<Building> storageDepots;
	private ArrayList<Building> townCenters;

	/**
	 * Defaults to building depots near WOOD. The distances are stored as squared lengths:
	 * 40000·dp² is (200dp)² and 62500·4·dp² is (500dp)².
	 */
	public AIBuildingBuildingParams() {
		
		this.buildDepotNear = Workable.ResourceType.WOOD;
		
		final float dp = Rpg.getDp();
		setStorageDepotMinDistance(40000 * dp * dp);
		setStorageDepotMaxDistance(62500 * 4 * dp * dp);
	}

	public Building getBuildingToBuild() {
		return buildingToBuild;
	}
	
	public void setBuildingToBuild(Building buildingToBuild) {
		this.buildingToBuild = buildingToBuild;
	}
	
	public ArrayList<Worker> getWorkers() {
		return workers;
	}
	
	public void setWorkers(ArrayList<Worker> workers) {
		this.workers = workers;
	}
	
	public Workable.ResourceType buildDepotNear() {
		return buildDepotNear;
	}
	
	public void setBuildDepotNear(Workable.ResourceType buildDepotNear) {
		this.buildDepotNear = buildDepotNear;
	}
	
	public Team getTeam() {
		return team;
	}
	
	public void setTeam(Team team) {
		this.team = team;
	}
	
	public Random getRand() {
		return rand;
	}

	public void setRand(Random rand) {
		this.rand = rand;
	}

	public Vector getTcLoc() {
		return tcLoc;
	}

	public void setTcLoc(Vector tcLoc) {
		this.tcLoc = tcLoc;
	}

	public float getStorageDepotMinDistance() {
		return storageDepotMinDistance;
	}

	public void setStorageDepotMinDistance(float storageDepotMinDistance) {
		this.storageDepotMinDistance = storageDepotMinDistance;
	}

	public float getStorageDepotMaxDistance() {
		return storageDepotMaxDistance;
	}

	public void setStorageDepotMaxDistance(float storageDepotMaxDistance) {
		this.storageDepotMaxDistance = storageDepotMaxDistance;
	}

	public ArrayList<Building> getStorageDepots() {
		return storageDepots;
	}

	public void setStorageDepots(ArrayList<Building> depots) {
		this.storageDepots = depots;
	}

	public ArrayList<Building> getTownCenters() {
		return townCenters;
	}

	public void setTownCenters(ArrayList<Building> townCenters) {
		this.townCenters = townCenters;
	}

}
