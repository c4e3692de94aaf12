package com.melrozo.kingscastle.map.level.levelTypes;

import android.graphics.RectF;

import com.melrozo.kingscastle.teams.Team;

import java.util.ArrayList;

/**
 * Splits the map into four quadrants plus a centre area, then keeps one start area per team in
 * random order.
 */
public class StartAreaCalculator {

	// Get the start area's for the current number of teams and map width/height in px
	public static RectF[] getStartAreas(ArrayList<Team> teams, int mapWidthInPx, int mapHeightInPx) {
		// Integer halves: on an odd map size the one-pixel remainder goes to the right and lower
		// areas.
		final int widthDiv2 = mapWidthInPx / 2;
		final int heightDiv2 = mapHeightInPx / 2;

		RectF upperLeft = new RectF(0, 0, widthDiv2, heightDiv2);
		RectF upperRight = new RectF(widthDiv2, 0, mapWidthInPx, heightDiv2);
		RectF lowerLeft = new RectF(0, heightDiv2, widthDiv2, mapHeightInPx);
		RectF lowerRight = new RectF(widthDiv2, heightDiv2, mapWidthInPx, mapHeightInPx);
		// The centre area covers the middle half of the map on each axis and overlaps all four
		// quadrants.
		RectF center = new RectF(widthDiv2/2, heightDiv2/2, (widthDiv2/2)+widthDiv2, (heightDiv2/2)+heightDiv2);
		
		// Shrink each area by an eighth of its size on every side
		upperLeft.inset(upperLeft.width() / 8f, upperLeft.height() / 8f);
		upperRight.inset(upperRight.width() / 8f, upperRight.height() / 8f);
		lowerLeft.inset(lowerLeft.width() / 8f, lowerLeft.height() / 8f);
		lowerRight.inset(lowerRight.width() / 8f, lowerRight.height() / 8f);
		center.inset(center.width() / 8f, center.height() / 8f);
		
		ArrayList<RectF> startAreas = new ArrayList<RectF>();
		startAreas.add(upperLeft);
		startAreas.add(upperRight);
		startAreas.add(lowerLeft);
		startAreas.add(lowerRight);
		startAreas.add(center);
		
		
		// Drop the areas no team needs
		int numToRemove = 5-teams.size();
		for(int i = 0; i < numToRemove; ++i)
			startAreas.remove((int)(Math.random() * startAreas.size()));
		
		// Scramble up their order so that we randomize where players start
		for(int i = 0; i < 10; ++i) {
			// Uses Math.random, not the caller's Random. Removing before inserting keeps the
			// insert index within the list size.
			RectF temp = startAreas.remove((int)(Math.random() * startAreas.size()));
			startAreas.add((int)(Math.random() * startAreas.size()), temp);
		}
		
		RectF[] starts = new RectF[startAreas.size()];
		return startAreas.toArray(starts);
	}
}
