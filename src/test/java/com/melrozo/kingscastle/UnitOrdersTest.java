package com.melrozo.kingscastle;

import static com.melrozo.kingscastle.UnitCommandTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
 * Job 5's rules: the selector's box takes workers or soldiers by its direction, the unselect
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
		ArrayList<LivingThing> workers = level.getSelectedUnits();
		assertNotNull(workers);
		assertEquals(3, workers.size());
		for (LivingThing lt : workers) {
			assertTrue(lt instanceof Worker && lt.isSelected());
		}
		tapOn(game, UnselectButton.getInstance().getArea());
		assertFalse(level.somethingIsSelected());
		assertFalse(workers.get(0).isSelected());
		assertSame(TroopSelectorButton.getInstance(), ui.getBottomRightButton());
		tapOn(game, selector);
		drag(game, s.x - 120, s.y - 80, s.x + 120, s.y + 80);
		assertSame(scout, level.getSelectedUnit());
		UnselectButton.getInstance().doAction();

		// a group sent by a tap on the ground stands in formation, one place each
		tapOn(game, selector);
		drag(game, s.x + 120, s.y - 80, s.x - 120, s.y + 80);
		Vector ground = farSide(tc, scout);
		tapOn(game, ground);
		HashSet<String> places = new HashSet<String>();
		for (LivingThing lt : workers) {
			assertTrue(distance(lt.getStayHere(), ground) < 3 * Rpg.getNormalPerceivedArea().width());
			places.add(lt.getStayHere().toString());
		}
		assertEquals(3, places.size());
		UnselectButton.getInstance().doAction();

		// the Go Here option after a tap selection; a place on the town centre becomes one beside it
		tapOn(game, scout.loc);
		option(GoHere.class).doAction();
		tapOn(game, tc.loc);
		assertSame("the tap was the order's, not a selection", scout, level.getSelectedUnit());
		Vector stay = scout.getStayHere();
		assertNotNull(stay);
		assertTrue(Inter.getGrid().isWalkable(stay.x, stay.y));
		assertTrue(distance(stay, tc.loc) < tc.area.width());
		walksThere(scout);

		// Stay Near Here: the scout guards the place, and comes back to it
		option(StayNearHere.class).doAction();
		tapOn(game, ground);
		assertEquals(Stance.GUARD_LOCATION, scout.getStance());
		assertEquals(0, distance(scout.getStayHere(), ground), 2);
		walksThere(scout);
	}
}
