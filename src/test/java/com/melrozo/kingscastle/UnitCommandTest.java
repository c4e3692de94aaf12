package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.ShouldDrawAnimCalcer;
import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.UnitOptions;
import com.melrozo.kingscastle.ui.buttons.OrderButton;
import com.melrozo.kingscastle.ui.buttons.TroopSelectorButton;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;


import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A tap selects a unit and shows its options, a tap on the ground sends it there over a path
 * around the town centre, and a second tap on it unselects it. (The rules: UnitOrdersTest.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnitCommandTest {

	static Team playersTeam() {
		return ManagerManager.getInstance().getTeamManager().getTeam(KingsCastle.player.getTeamName());
	}

	/** The player's first unit that is not a worker (the scout a match starts with). */
	static Unit soldier() {
		for (LivingThing lt : playersTeam().getAm().getArmy()) {
			if (!(lt instanceof Worker)) {
				return (Unit) lt;
			}
		}
		throw new AssertionError("no soldier");
	}

	static Building townCentre() {
		return playersTeam().getBm().getBuildings().list[0];
	}

	static float distance(Vector a, Vector b) {
		return (float) Math.sqrt(a.distanceSquared(b));
	}

	/**
	 * Open ground on the far side of the building from the unit, so that the straight way runs
	 * through the building: the first free spot out from its edge.
	 */
	static Vector farSide(Building b, LivingThing from) {
		Vector dir = new Vector(b.loc.x - from.loc.x, b.loc.y - from.loc.y);
		dir.turnIntoUnitVector();
		for (float d = b.area.width() / 2 + 40; d < 400; d += 16) {
			Vector v = new Vector(b.loc.x + dir.x * d, b.loc.y + dir.y * d);
			RectF around = new RectF(v.x - 24, v.y - 24, v.x + 24, v.y + 24);
			if (CollisionDetector.getInstance().checkCollision(null, null, around, null).isEmpty()
					&& Inter.getGrid().isWalkable(around)) {
				return v;
			}
		}
		throw new AssertionError("no open ground");
	}

	static Vector onScreen(Vector map) {
		return Rpg.getCoordinatesMapToScreen(map, new Vector());
	}

	/** Taps where the map point shows, once the fog of war has lifted there (at most 5 s). */
	static void tapOn(KingsCastle game, Vector map) throws InterruptedException {
		for (int i = 0; i < 250 && !ShouldDrawAnimCalcer.isThisOnAVisibleTile(map); i++) {
			Screens.run(20);
		}
		Vector s = onScreen(map);
		Matches.tap(game, s.x, s.y);
	}

	/** Lets the game's UI thread take the touches until the condition holds (at most 5 s). */
	static void until(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			Screens.run(20);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	static void tapOn(KingsCastle game, Rect r) throws InterruptedException {
		Matches.tap(game, r.centerX(), r.centerY());
	}

	static void drag(KingsCastle game, float x1, float y1, float x2, float y2) throws InterruptedException {
		Matches.touch(game, MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) {
			Matches.touch(game, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		}
		Matches.touch(game, MotionEvent.ACTION_UP, x2, y2);
	}

	/** The option of the unit options scroller of this order type. */
	static OrderButton option(Class<?> orderType) {
		for (AndroidButton b : UnitOptions.getInstance().getUnitOptionsScroller().getButtons()) {
			if (b instanceof OrderButton && orderType.isInstance(((OrderButton) b).getOrder())) {
				return (OrderButton) b;
			}
		}
		throw new AssertionError("no option " + orderType.getSimpleName());
	}

	/**
	 * Lets the unit walk to where it was told to stay (at most 10 s); fails if it ever crosses the
	 * building's inside (its area less a grid cell at each side: a unit may start at its edge).
	 */
	static void walksThere(Unit u, Building around) throws InterruptedException {
		RectF inside = new RectF(around.area);
		inside.inset(Rpg.gridSize, Rpg.gridSize);
		for (int i = 0; i < 500 && (u.isWalking() || u.loc.distanceSquared(u.getStayHere()) > 4); i++) {
			assertFalse("around the " + around + ", at " + u.loc, inside.contains(u.loc.x, u.loc.y));
			Screens.run(20);
		}
		assertEquals(0, distance(u.loc, u.getStayHere()), 2);
	}

	@Test
	public void tapSelectsAUnitThenATapOnTheGroundWalksItAroundTheTownCentre() throws Exception {
		KingsCastle game = Matches.customMatch(Matches.game());
		Level level = KingsCastle.level;
		UI ui = UI.getInstance();
		Unit scout = soldier();
		Building tc = townCentre();

		tapOn(game, scout.loc);
		until("the unselect button", () -> ui.getTopRightButton() == UnselectButton.getInstance());
		assertSame(scout, level.getSelectedUnit());
		assertTrue(scout.isSelected());
		assertSame(UnitOptions.getInstance().getUnitOptionsScroller(), ui.getRightScroller());

		// the far side of the town centre: the straight way runs through it
		Vector there = farSide(tc, scout);
		assertFalse(Inter.getGrid().isWalkable(tc.loc.x, tc.loc.y));
		tapOn(game, there);
		until("sent there", () -> scout.getStayHere() != null && distance(scout.getStayHere(), there) < 2);
		walksThere(scout, tc);
		assertSame("still selected", scout, level.getSelectedUnit());

		tapOn(game, scout.loc);
		until("a second tap unselects", () -> ui.getBottomRightButton() == TroopSelectorButton.getInstance());
		assertNull(level.getSelectedUnit());
		assertFalse(scout.isSelected());
		assertNull(ui.getTopRightButton());
	}
}
