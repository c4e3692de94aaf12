/*
 * Collects the settings for a new game: a fixed map type, size and AI count, adjustable starting
 * resources, and a growing list of per-AI settings. The AI count stays 2 however many entries
 * addAiParams appends.
 */
package com.melrozo.kingscastle.newGameCreation;

import java.util.ArrayList;

public class GameParameters {
	private final MapType mapType = MapType.RANDOM;
	private final int mapWidthInTiles = 200;
	private final int mapHeightInTiles = 200;
	private final int numberOfAIPlayers = 2;
	/**
	 * Final fixes only the reference; getAiParams hands out this same list, so callers can change
	 * its contents.
	 */
	private final ArrayList<AIParameters> aiParams = new ArrayList<AIParameters>();
	private StartingResources startingResources = StartingResources.NORMAL;

	public StartingResources getStartingResources() {
		return startingResources;
	}

	public void setStartingResources(StartingResources startingResources) {
		this.startingResources = startingResources;
	}

	public MapType getMapType() {
		return mapType;
	}

	public int getMapWidthInTiles() {
		return this.mapWidthInTiles;
	}

	public int getMapHeightInTiles() {
		return this.mapHeightInTiles;
	}

	public int getNumberOfAIPlayers() {
		return this.numberOfAIPlayers;
	}

	public ArrayList<AIParameters> getAiParams() {
		return aiParams;
	}

	public void addAiParams(AIParameters aiParam) {
		aiParams.add(aiParam);
	}

}
