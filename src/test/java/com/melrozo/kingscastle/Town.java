package com.melrozo.kingscastle;

import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.GemManager;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.BuildButton;
import com.melrozo.kingscastle.ui.buttons.BuildingButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers for the town: the player's workers and buildings, the map's resources, taps on the map. */
final class Town {
	private Town() {
	}

	/**
	 * A custom match whose opponents stand still (their teams' threads paused), so that no scout of
	 * theirs strays into the town under test and shoots a site or a worker.
	 */
	static KingsCastle matchWithOpponentsStill() throws InterruptedException {
		KingsCastle game = Matches.customMatch(Matches.game());
		for (Team t : ManagerManager.getInstance().getTeamManager().getTeams()) {
			if (t != KingsCastle.player.getTeam()) {
				t.pauseThread();
			}
		}
		return game;
	}

	static ArrayList<Worker> workers(Player p) {
		ArrayList<Worker> ws = new ArrayList<Worker>();
		synchronized (p.getTeam().getAm().getArmy()) {
			for (LivingThing lt : p.getTeam().getAm().getArmy()) {
				if (lt instanceof Worker) {
					ws.add((Worker) lt);
				}
			}
		}
		return ws;
	}

	static ArrayList<Building> buildings(Player p) {
		ArrayList<Building> bs = new ArrayList<Building>();
		ListPkg<Building> pkg = p.getTeam().getBm().getBuildings();
		synchronized (pkg) {
			for (int i = 0; i < pkg.size; i++) {
				bs.add(pkg.list[i]);
			}
		}
		return bs;
	}

	static TownCenter townCentre(Player p) {
		for (Building b : buildings(p)) {
			if (b instanceof TownCenter) {
				return (TownCenter) b;
			}
		}
		return null;
	}

	/** The map's resource of this kind nearest to a point, not used up. */
	static <T> T nearest(Class<T> kind, Vector from) {
		return nearest(kind, from, 0);
	}

	/** The map's resource of this kind nearest to a point but at least minDist from it, not used up. */
	static <T> T nearest(Class<T> kind, Vector from, float minDist) {
		GameElement best = null;
		float bestDist = Float.MAX_VALUE;
		GemManager.GemPackage pkg = ManagerManager.getInstance().getGem().getGameElements();
		synchronized (pkg) {
			for (int i = 0; i < pkg.size; i++) {
				GameElement ge = pkg.gems[i];
				if (kind.isInstance(ge) && !ge.isDead() && ge.loc.distanceSquared(from) < bestDist
						&& ge.loc.distanceSquared(from) >= minDist * minDist) {
					bestDist = ge.loc.distanceSquared(from);
					best = ge;
				}
			}
		}
		return kind.cast(best);
	}

	/** The resource of this kind nearest to a point that no unit of the player stands on (a tap on it is a tap on it). */
	static <T extends GameElement> T nearestFree(Player p, Class<T> kind, Vector from) {
		for (float d = 0;;) {
			T t = nearest(kind, from, d);
			if (t == null || !unitOn(p, t.loc)) {
				return t;
			}
			d = (float) Math.sqrt(t.loc.distanceSquared(from)) + 0.01f;
		}
	}

	/** Whether one of the player's units stands where a tap on this map point would touch it. */
	static boolean unitOn(Player p, Vector mapLoc) {
		float half = 14 * Rpg.getDp();
		RectF under = new RectF(mapLoc.x - half, mapLoc.y - half, mapLoc.x + half, mapLoc.y + half);
		for (GameElement ge : CollisionDetector.getInstance().checkCollision(null, p.getTeamName(), under, null)) {
			if (ge instanceof Unit) {
				return true;
			}
		}
		return false;
	}

	/** The view scrolled to show the map point in the middle of the screen, clear of the buttons. */
	static void showMiddle(Vector mapLoc) {
		KingsCastle.level.getBackground().setCenteredOn(mapLoc);
	}

	/** A tap on the screen where the map point is shown, with the view scrolled to it. */
	static void tapMap(KingsCastle game, Vector mapLoc) throws InterruptedException {
		waitUntil("the match plays with no message over it", 5000,
				() -> game.getState() == KingsCastle.GameState.InGamePlay && UI.getInstance().getMs() == null);
		showMiddle(mapLoc);
		Vector v = Rpg.getCoordinatesMapToScreen(mapLoc.x, mapLoc.y, new Vector());
		Matches.tap(game, v.x, v.y);
	}

	/** A tap on a button where it is drawn. */
	static void tapButton(KingsCastle game, AndroidButton b) throws InterruptedException {
		Matches.tap(game, b.getArea().centerX(), b.getArea().centerY());
	}

	/** The build menu's button for this kind of building. */
	static BuildingButton menuButton(Class<? extends Building> kind) {
		for (AndroidButton b : BuildingBuilder.getInstance().getScroller().getButtons()) {
			if (b instanceof BuildingButton && kind.isInstance(((BuildingButton) b).getBuilding())) {
				return (BuildingButton) b;
			}
		}
		return null;
	}

	/**
	 * Taps around a map point, in rings, where the screen shows map (not the buttons), until the
	 * building being placed may stand there and the build button shows.
	 */
	static boolean placeNear(KingsCastle game, Vector around, int fromRadius, int toRadius) throws InterruptedException {
		showMiddle(around);
		for (int r = fromRadius; r <= toRadius; r += 16) {
			for (int k = 0; k < 16; k++) {
				Vector v = Rpg.getCoordinatesMapToScreen(around.x + (float) (r * Math.cos(k * Math.PI / 8)),
						around.y + (float) (r * Math.sin(k * Math.PI / 8)), new Vector());
				if (v.x < 150 || v.x > 650 || v.y < 60 || v.y > 320) {
					continue;
				}
				Matches.tap(game, v.x, v.y);
				if (UI.getInstance().getBottomRightButton() == BuildButton.getInstance()) {
					return true;
				}
			}
		}
		return false;
	}

	/** Lets the game run until the condition holds (fails after ms). */
	static void waitUntil(String what, long ms, BooleanSupplier condition) throws InterruptedException {
		for (long t = 0; t < ms && !condition.getAsBoolean(); t += 200) {
			Screens.run(200);
		}
		assertTrue(what, condition.getAsBoolean());
	}

	/** The texts a paint call draws, in order. */
	static List<String> textsDrawnBy(java.util.function.Consumer<Graphics> paint) {
		final List<String> texts = new ArrayList<String>();
		for (Object[] call : callsBy(paint)) {
			if (call[0].equals("drawString")) {
				texts.add((String) call[1]);
			} else if (call[0].equals("drawTextLabel")) {
				texts.add(((TextLabel) call[1]).getMsg());
			}
		}
		return texts;
	}

	/** The calls a paint call makes on the graphics, in order: each the method's name, then its arguments. */
	static List<Object[]> callsBy(java.util.function.Consumer<Graphics> paint) {
		final List<Object[]> calls = new ArrayList<Object[]>();
		Graphics g = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
				(proxy, method, args) -> {
					Object[] call = new Object[1 + (args == null ? 0 : args.length)];
					call[0] = method.getName();
					if (args != null) {
						System.arraycopy(args, 0, call, 1, args.length);
					}
					calls.add(call);
					Class<?> r = method.getReturnType();
					if (r == boolean.class) {
						return Boolean.FALSE;
					} else if (r == int.class) {
						return Integer.valueOf(0);
					} else if (r == float.class) {
						return Float.valueOf(0);
					}
					return null;
				});
		paint.accept(g);
		return calls;
	}
}
