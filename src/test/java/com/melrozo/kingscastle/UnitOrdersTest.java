package com.melrozo.kingscastle;

import static com.melrozo.kingscastle.UnitCommandTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;

import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.orders.GoHere;
import com.melrozo.kingscastle.livingThings.orders.Stance;
import com.melrozo.kingscastle.livingThings.orders.StayNearHere;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.movingTechnique.pathing.Grid;
import com.melrozo.kingscastle.movingTechnique.pathing.Path;
import com.melrozo.kingscastle.movingTechnique.pathing.PathFinder;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.TroopSelectorButton;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules of commanding units: the selector's box takes workers or soldiers by its direction, the unselect
 * button, a group's formation, the Go Here option after a tap selection, a place on a building
 * swapped for one beside it, and the Stay Near Here stance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnitOrdersTest {

	@Test
	public void selectorBoxOrderOptionsStancesAndBlockedPlaces() throws Exception {
		KingsCastle game = Matches.customMatch(Matches.game());
		Level level = KingsCastle.level;
		UI ui = UI.getInstance();
		Unit scout = soldier();
		Building tc = townCentre();
		Vector s = onScreen(scout.loc);
		Rect selector = TroopSelectorButton.getInstance().getArea();

		// the selector's box dragged right to left takes the workers, left to right the soldiers
		tapOn(game, selector);
		drag(game, s.x + 120, s.y - 80, s.x - 120, s.y + 80);
		until("the box's units selected", () -> ui.getTopRightButton() == UnselectButton.getInstance());
		ArrayList<LivingThing> workers = level.getSelectedUnits();
		assertNotNull(workers);
		assertEquals(3, workers.size());
		for (LivingThing lt : workers) {
			assertTrue(lt instanceof Worker && lt.isSelected());
		}
		tapOn(game, UnselectButton.getInstance().getArea());
		until("unselected", () -> ui.getTopRightButton() == null);
		assertFalse(level.somethingIsSelected());
		assertFalse(workers.get(0).isSelected());
		tapOn(game, selector);
		drag(game, s.x - 120, s.y - 80, s.x + 120, s.y + 80);
		until("the box's soldier selected", () -> ui.getTopRightButton() == UnselectButton.getInstance());
		assertSame(scout, level.getSelectedUnit());
		UnselectButton.getInstance().doAction();

		// a group sent by a tap on the ground stands in formation, one place each
		tapOn(game, selector);
		drag(game, s.x + 120, s.y - 80, s.x - 120, s.y + 80);
		until("the workers selected", () -> ui.getTopRightButton() == UnselectButton.getInstance());
		Vector ground = farSide(tc, scout);
		tapOn(game, ground);
		until("all sent", () -> workers.stream().allMatch(lt -> lt.getStayHere() != null));
		HashSet<String> places = new HashSet<String>();
		for (LivingThing lt : workers) {
			assertTrue(distance(lt.getStayHere(), ground) < 4 * Rpg.gridSize);
			places.add(lt.getStayHere().toString());
		}
		assertEquals(3, places.size());
		UnselectButton.getInstance().doAction();

		// the path finder's way to the far side of the town centre keeps off blocked cells; none
		// leads onto the town centre
		Grid grid = Inter.getGrid();
		Path path = PathFinder.getPathBetweenPoints(scout.loc, ground);
		Vector from = scout.loc;
		for (Vector to : path.getPoints()) {
			for (float f = 0; f <= 1; f += 0.05f) {
				float x = from.x + (to.x - from.x) * f, y = from.y + (to.y - from.y) * f;
				boolean startCell = grid.getCellX(x) == grid.getCellX(scout.loc.x) && grid.getCellY(y) == grid.getCellY(scout.loc.y);
				assertTrue("walkable at " + x + ", " + y, startCell || grid.isWalkable(x, y));
			}
			from = to;
		}
		assertNull(PathFinder.getPathBetweenPoints(scout.loc, tc.loc));

		// the Go Here option after a tap selection; a place on the town centre becomes one beside it
		tapOn(game, scout.loc);
		until("the scout selected", () -> ui.getTopRightButton() == UnselectButton.getInstance());
		option(GoHere.class).doAction();
		tapOn(game, tc.loc);
		until("sent beside the town centre", () -> scout.getStayHere() != null);
		assertSame("the tap was the order's, not a selection", scout, level.getSelectedUnit());
		Vector stay = scout.getStayHere();
		assertTrue(Inter.getGrid().isWalkable(stay.x, stay.y));
		assertTrue(distance(stay, tc.loc) < tc.area.width());
		walksThere(scout, tc);

		// Stay Near Here: the scout guards the place, and comes back to it
		option(StayNearHere.class).doAction();
		tapOn(game, ground);
		until("guarding the place", () -> scout.getStance() == Stance.GUARD_LOCATION
				&& distance(scout.getStayHere(), ground) < 2);
		walksThere(scout, tc);
	}
}
