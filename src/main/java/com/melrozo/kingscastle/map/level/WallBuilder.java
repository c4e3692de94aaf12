package com.melrozo.kingscastle.map.level;

import android.graphics.RectF;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Builds a line of wall buildings between two points.
 */
public class WallBuilder {

	/**
	 * testGetWalls reads KingsCastle.player, so a player must exist before these run.
	 */
	public static class TestWallBuilder {

		public static boolean testWallBuilder() {

			boolean overall = true;

			boolean result = testGetHorizontalAndVerticalWalls();
			if(!result) {
				overall = false;
				System.out.println("getVerticalWall() or getHorizontalWall() failed test.");
			}

			if(!testGetWalls()) {
				overall = false;
				System.out.println("getWalls() failed test.");
			}

			return overall;
		}

		public static boolean testGetWalls() {

			boolean overall = true;

			WallBuilderParams params = new WallBuilderParams();
			params.setTeam(KingsCastle.player.getTeamName());
			params.setWallType(WallBuilderParams.WallType.LARGE);
			params.setFromHere(new Vector(0, 0));
			params.setToHere(new Vector(100, 0));

			ArrayList<Building> walls = WallBuilder.getWalls(params);

			boolean result;

			// should have a size greater than 0
			result = walls.size() > 0 ? true : false;
			if(!result) {
				System.out.println("0 Walls returned.");
				overall = false;
			} else {

				// should have a y value of zero, both from and to values are zero
				result = walls.get(0).loc.y == 0f ? true : false;

				if(!result) {
					overall = false;
					System.out.println("Y value of a wall was not zero when the walls went from (0,0) to (100,00).");
				}

			}  

			return overall;
		}

		public static boolean testGetHorizontalAndVerticalWalls() {

			boolean overall = false;

			return overall;
		}

	}


	private static final String TAG = "WallBuilder";

	/**
	 * Gets the walls needed to go from the 'from' point to the 'to' point, snapped to the grid. Returns null if params or either point is missing.
	 */
	public static ArrayList<Building> getWalls(WallBuilderParams params) {

		if(params == null || params.getFromHere() == null || params.getToHere() == null) {
			return null;
		}

		// Every point and wall area is snapped to this grid.
		final float gridSize = Rpg.sixTeenDp;

		float fromX = params.getFromHere().x;
		float toX 	= params.getToHere().x; 
		float toY 	= params.getToHere().y;
		float fromY = params.getFromHere().y;

		// make sure everything location moduloed by the size of the grid
		toX 	= toX 	- toX 	% gridSize;
		// Float % keeps the sign, so values snap toward zero. With a grid of 32, 70 becomes 64 and
		// -70 becomes -64.
		fromX 	= fromX - fromX % gridSize;
		toY 	= toY 	- toY 	% gridSize;
		fromY 	= fromY - fromY % gridSize;

		final float dx = toX - fromX, dy = toY - fromY;
		final float abs_dy = Math.abs(dy), abs_dx = Math.abs(dx);

		float incXCounter 		= 0;
		float incYCounter 		= 0;
		float incXCounterInc 	= 0;
		float incYCounterInc 	= 0;
		int numberOfWalls 	= 0;

		int numVertTiles;
		int numHorzTiles;
		int incXEvery;
		int incYEvery;

		Building wallSample;

		// set up iteration parameters
		if(abs_dy > abs_dx) {

			// The line is steeper than it is wide, so vertical pieces are used and their count
			// comes from dy.
			wallSample = getVerticalWall(params);
			float bWidth  = wallSample.getPerceivedArea().width();
			float bHeight = wallSample.getPerceivedArea().height();

			numVertTiles = Math.round(abs_dy / bHeight);
			numHorzTiles = Math.round(abs_dx / bWidth);

			numberOfWalls = numVertTiles;
			incYEvery 	= 1;
			incXEvery  	= (numHorzTiles == 0) ? 1000000 : (numberOfWalls / numHorzTiles);
			// This is a fractional side-step rate. With 10 vertical walls and 3 horizontal tiles
			// it is 0.3, and a side step happens whenever the counter passes 1.
			incXCounterInc = (numHorzTiles == 0) ? 0 : (numHorzTiles/(float)numberOfWalls);
			incYCounterInc    = 1f;

		} else {

			wallSample = getHorizontalWall(params);
			float bWidth  = wallSample.getPerceivedArea().width();
			float bHeight = wallSample.getPerceivedArea().height();

			numVertTiles = Math.round(abs_dy / bHeight);
			numHorzTiles = Math.round(abs_dx / bWidth);

			numberOfWalls = numHorzTiles;
			incYCounterInc = (numVertTiles == 0) ? 0 : (numVertTiles/(float)numberOfWalls);
			incXCounterInc = 1f;
			incXEvery  = 1;
			incYEvery  = (numVertTiles == 0) ? 1000000 : (numberOfWalls / numVertTiles);

		}

		// The first middle wall already steps one cell along the line, so no wall lands on end A.
		incXCounter = incXCounterInc;
		incYCounter = incYCounterInc;

		// When the caller supplies a list, walls are appended to it and that same list is
		// returned.
		ArrayList<Building> buildings = params.getWallsToBuild();

		if(buildings == null) {
			buildings = new ArrayList<Building>();
		}

		ArrayList<Buildings> wallSamples = getWallSamples(params, wallSample);

		int wallCounter = 0;
		Building b = Building.newInstance(Buildings.WallEndA);
		b.setTeam(params.getTeam());
		
		b.updateArea();
		// The area is placed first, snapped, and then loc is derived from the snapped area.
		b.area.offsetTo(fromX, fromY);
		GridUtil.setProperlyOnGrid(b.area, gridSize);
		GridUtil.getLocFromArea(b.area, b.getPerceivedArea(), b.loc);
		
		// the first wall (end A) is checked by its area, unlike the middle walls which are checked by location
		CollisionDetector cd = CollisionDetector.getInstance();
		
		if(params.isIgnoreUnits()) {
			if(cd.checkPlaceable2(b.area, true)) {
				buildings.add(b);
			}
		} else {
			if(cd.checkPlaceable2(b.area, true)) {
				buildings.add(b);
			}
		}


		// these are the deltaX and deltaY for positioning each tile
		final float deltaY = (dy < 0) ? (-Rpg.sixTeenDp) : (Rpg.sixTeenDp);
		// Each step moves one 16 dp grid cell in the direction of the line.
		final float deltaX = (dx < 0) ? (-Rpg.sixTeenDp) : (Rpg.sixTeenDp);

		int Yinc;
		int Xinc;

		int countYinc;
		int countXinc;

		float realX = fromX;
		float realY = fromY;

		int countY = 0;
		int countX = 0;

		// End A and end B take the first and last slots, so this runs numberOfWalls - 2 times.
		// With fewer than 3 walls it does not run.
		for(int i = 1; i < numberOfWalls - 1; ++i) {

			Yinc = 0;
			Xinc = 0;

			countXinc = 0;
			countYinc = 0;

			// Side steps stop once numHorzTiles have been counted; only steps of placed walls are
			// counted.
			if(countX <= numHorzTiles) {

				// positioning (horizontal)
				if(incXCounter >= 1) {

					// At a rate of 0.3 the first step comes on the fourth pass; the main axis
					// (rate 1) steps on every pass.
					--incXCounter;
					Xinc += deltaX;
					realX += Xinc;
				}

				if(Xinc != 0) {
					++countXinc;
				}

			}

			if(countY <= numVertTiles) {


				// positioning (vertical)	
				if(incYCounter >= 1) { 

					--incYCounter;
					Yinc += deltaY;
					realY += Yinc;
				}

				if(Yinc != 0) {
					++countYinc;
				}

			}

			incYCounter += incYCounterInc;
			incXCounter += incXCounterInc;

			// if in vertical mode and moved over one column
			if(incYCounterInc == 1f && Xinc != 0) {

				b = Building.newInstance(Buildings.WallEndA);
				wallCounter = 0;

			// if in horizontal mode and went down one row
			} else if(incXCounterInc == 1f && Yinc != 0) {

				b = Building.newInstance(Buildings.WallEndA);
				wallCounter = 0;

			} else { // else lengthening a wall

				b = Building.newInstance(wallSamples.get(wallCounter));

			}

			// spawn wall
			b.setTeam(params.getTeam());
			b.updateArea(); 
			b.area.offsetTo(realX, realY);
			GridUtil.setProperlyOnGrid(b.area, gridSize);
			GridUtil.getLocFromArea(b.area, b.getPerceivedArea(), b.loc);

			// add to list if placeable
			if(cd.checkPlaceable(b.loc)) {

				countX += countXinc;
				countY += countYinc;

				++wallCounter;

				if(wallCounter >= wallSamples.size()) {
					wallCounter = 0;
				}

				buildings.add(b);
			}


		}

		b = Building.newInstance(Buildings.WallEndB);
		b.setTeam(params.getTeam());
		
		b.updateArea();

		RectF area = b.area;
		// End B takes one more step on each axis that has not yet reached its tile count.
		if(countX < numHorzTiles) {
			realX += deltaX;
		}

		if(countY < numVertTiles) {
			realY += deltaY;
		}

		area.offsetTo(realX, realY);
		GridUtil.setProperlyOnGrid(b.area, gridSize);
		GridUtil.getLocFromArea(b.area, b.getPerceivedArea(), b.loc);
		
		// if end B does not fit, it replaces the last wall
		if(!cd.checkPlaceable2(b.area, true)) {
			
			
			// With no wall to replace, the list is returned without end B.
			if(buildings.size() == 0) {
				return buildings;
			}
			
			// End B takes the location of the removed last wall and is snapped again.
			b.loc.set(buildings.remove(buildings.size() - 1).loc);
			b.updateArea();
			GridUtil.setProperlyOnGrid(b.area, gridSize);
			GridUtil.getLocFromArea(b.area, b.getPerceivedArea(), b.loc);
		}	
		
		buildings.add(b);
		
		// sort the buildings by their y location
		Collections.sort(buildings, new Comparator<Building>() {
			@Override
			public int compare(Building b1, Building b2) {
				// Sorted by ascending y, so list order is not placement order. Collections.sort is
				// stable, so walls with equal y keep their order.
				return b1.loc.y < b2.loc.y ? -1 : b1.loc.y > b2.loc.y ? 1 : 0;
			}
		});

		return buildings;
	}

	/**
	 * @param wallSample The first wall piece, which decides the kind of wall.
	 * @return The repeating sequence of wall pieces to build.
	 */
	private static ArrayList<Buildings> getWallSamples(WallBuilderParams params, Building wallSample) {
		ArrayList<Buildings> wallSamples = new ArrayList<Buildings>();

		// StoneWall repeats alone. The other cycles include WallEndA as their last piece.
		if(wallSample.getBuildingsName() == Buildings.StoneWall) {

			wallSamples.add(Buildings.StoneWall);

		} else if(wallSample.getBuildingsName() == Buildings.WallHorzA) {

			// horizontal
			wallSamples.add(Buildings.WallHorzA);
			wallSamples.add(Buildings.WallHorzC);
			wallSamples.add(Buildings.WallHorzB);
			wallSamples.add(Buildings.WallHorzC);
			wallSamples.add(Buildings.WallHorzA);
			wallSamples.add(Buildings.WallEndA);

		} else {

			// vertical
			wallSamples.add(Buildings.WallVertA);
			wallSamples.add(Buildings.WallVertB);
			wallSamples.add(Buildings.WallVertA);
			wallSamples.add(Buildings.WallVertB);
			wallSamples.add(Buildings.WallEndA);

		}
		return wallSamples;
	}

	private static Building getHorizontalWall(WallBuilderParams params) {
		Building building;
		// LARGE gives StoneWall in either direction.
		switch (params.getWallType()) {
		case LARGE :
			building = Building.newInstance(Buildings.StoneWall);
			break;
		default	: 
			building = Building.newInstance(Buildings.WallHorzA);
			break;

		}
		return building;
	}

	private static Building getVerticalWall(WallBuilderParams params) {
		Building building;
		switch (params.getWallType()) {
		case LARGE :
			building = Building.newInstance(Buildings.StoneWall);
			break;
		default	: 
			building = Building.newInstance(Buildings.WallVertA);
			break;

		}
		return building;
	}

}
