package com.melrozo.kingscastle.gameElements.resources;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.movingTechnique.pathing.Path;

/**
 * A worker's assignment: the resource to work, the path from the depot to it, the path back and
 * the depot where the gathered resource is dropped. Building jobs have no way back and no depot.
 */
public class Job {

	private Workable resource;
	private Path pathToResource;
	private Path pathToDepot;
	private Building depot;

	public Job(Workable resource, Path pathToResource, Path pathToDepot, Building depot) {
		this.resource = resource;
		this.pathToResource = pathToResource;
		this.pathToDepot = pathToDepot;
		this.depot = depot;
	}

	public Workable getResource() {
		return resource;
	}

	public void setResource(Workable resource) {
		this.resource = resource;
	}

	public Path getPathToResource() {
		return pathToResource;
	}

	public void setPathToResource(Path pathToResource) {
		this.pathToResource = pathToResource;
	}

	public Path getPathToDepot() {
		return pathToDepot;
	}

	public void setPathToDepot(Path pathToDepot) {
		this.pathToDepot = pathToDepot;
	}

	public Building getDepot() {
		return depot;
	}

	public void setDepot(Building depot) {
		this.depot = depot;
	}
}
