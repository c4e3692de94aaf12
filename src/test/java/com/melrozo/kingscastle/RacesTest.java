package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThing.army.HolyGuard;
import com.melrozo.kingscastle.livingThing.army.Warrior;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Healer;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.UnitPurchaser;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.BuildQueue;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.TeamManager;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.Selecter;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.ui.buttons.PurchaseUnitsButton;
import com.melrozo.kingscastle.ui.buttons.UnitPurchaseButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Every unit a race offers, in its buildings' purchase lists of every age and
 * for every role the computer and the campaign ask it for, has a price and images, is bought,
 * comes out of its building drawn, and fights.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RacesTest {

	private static final Buildings[] TRAINERS = { Buildings.TownCenter, Buildings.Barracks, Buildings.Church };

	@Test
	public void everyUnitTheRacesOfferIsPricedDrawnBoughtComesOutAndFights() throws Exception {
		Matches.customMatch(Matches.game());
		float dp = Rpg.getDp();
		LinkedHashMap<Class<?>, Team> bought = new LinkedHashMap<Class<?>, Team>();
		BuildQueue.setInstantBuildMode(true);
		try {
			for (Races race : Races.values()) {
				Team team = teamOf(race);
				Player p = team.getPlayer();
				p.getPersonalResources().refund(new Cost(99999, 99999, 99999, 99999, 0));
				p.getPersonalResources().setPopMax(1000);
				Vector at = CombatTest.quietSpot();
				for (int k = 0; k < TRAINERS.length; k++) {
					Building b = CombatTest.place(p.getRace().getMyVersionOfA(TRAINERS[k]), at.x + 150 * dp * k, at.y,
							team.getTeamName());
					for (Age age : Age.values()) {
						b.updateBuildableUnits(age);
						Selecter.setSelected(b);
						PurchaseUnitsButton.getInstance().doAction();
						int offered = 0;
						for (AndroidButton button : UI.getInstance().getRightScroller().getButtons()) {
							if (button instanceof UnitPurchaseButton) {
								LivingThing lt = ((UnitPurchaseButton) button).getUnit();
								String what = race + " " + age + " " + TRAINERS[k] + ": " + lt.getClass().getSimpleName();
								assertTrue(what + " priced", lt.getCosts() != null && lt.getCosts().getPopCost() > 0);
								assertTrue(what + " drawn", lt.getImages() != null && lt.getImages().length > 1);
								assertTrue(what + " no more than full health", lt.getLQ().getHealth() <= lt.getLQ().getFullHealth());
								if (!bought.containsKey(lt.getClass())) {
									assertTrue(what + " bought", UnitPurchaser.getInstance().purchaseUnit(p, lt, b, null));
									bought.put(lt.getClass(), team);
								}
								offered++;
							}
						}
						assertTrue(race + " " + age + " " + TRAINERS[k] + " offers units", offered > 0);
					}
				}
				// what the computer and the campaign ask the race for
				for (GeneralSoldierType gst : GeneralSoldierType.values()) {
					LivingThing lt = p.getRace().getMyVersionOfA(gst);
					if (lt != null) {
						assertTrue(race + " " + gst, lt.getCosts() != null && lt.getImages() != null
								&& lt.getClass().getConstructor().newInstance() != null);
					}
				}
			}
			// an orange unit is drawn from its own sheet, not the red team's
			HolyGuard guard = new HolyGuard();
			guard.setTeam(Teams.ORANGE);
			Bitmap orange = guard.getImages()[0].getBitmap();
			guard.setTeam(Teams.RED);
			assertFalse("an orange Holy Guard", orange.sameAs(guard.getImages()[0].getBitmap()));
			// each comes out of its building, of its team, drawn
			for (Class<?> c : bought.keySet()) {
				ArrayList<LivingThing> army = bought.get(c).getAm().getArmy();
				assertTrue(c.getSimpleName() + " came out", CombatTest.until(() -> drawn(army, c) != null, 3000));
			}
		} finally {
			BuildQueue.setInstantBuildMode(false);
		}

		// the units drawn by the sheets they are handed fight, or heal, on their own
		Vector at = CombatTest.quietSpot();
		ArrayList<LivingThing> units = new ArrayList<LivingThing>();
		ArrayList<Warrior> others = new ArrayList<Warrior>();
		int i = 0;
		for (Class<?> c : bought.keySet()) {
			if (c.getMethod("getImages").getDeclaringClass() != GameElement.class) {
				continue;
			}
			float x, y;
			do { // a walkable place, clear of the trees, for the unit and the one it meets
				x = at.x + 250 * dp * (i % 6 - 2);
				y = at.y + 250 * dp * (i / 6 - 1);
				i++;
			} while (!Inter.getGrid().isWalkable(x, y) || !Inter.getGrid().isWalkable(x + 40 * dp, y));
			LivingThing unit = CombatTest.place((LivingThing) c.getConstructor().newInstance(), x, y, CombatTest.player());
			boolean heals = unit instanceof Healer;
			Warrior w = CombatTest.place(new Warrior(), x + 40 * dp, y, heals ? CombatTest.player() : CombatTest.enemy());
			w.getAQ().setDamage(0);
			w.getLQ().setHpRegenAmount(0);
			w.getLQ().setSpeed(0);
			if (heals) {
				w.getLQ().setHealth(w.getLQ().getFullHealth() / 2);
			}
			units.add(unit);
			others.add(w);
		}
		assertEquals("the first commit's units the races offer", 17, units.size());
		for (int k = 0; k < units.size(); k++) {
			LivingThing unit = units.get(k);
			Warrior w = others.get(k);
			int full = w.getLQ().getFullHealth();
			boolean heals = unit instanceof Healer;
			assertTrue(unit.getName() + (heals ? " heals" : " hits") + ", targets " + unit.getTarget() + " at " + unit.loc,
					CombatTest.until(() -> heals ? w.getLQ().getHealth() > full / 2 : w.getLQ().getHealth() < full, 10000));
		}
	}

	/**
	 * The player's team for the human race, whose computer opponents then leave the match; for
	 * each other race a computer team in one of the other colours, its thinking paused and its team acting.
	 */
	private static Team teamOf(Races race) {
		TeamManager tm = ManagerManager.getInstance().getTeamManager();
		if (race == Races.HUMAN) {
			ArrayList<Team> computers = new ArrayList<Team>(tm.getTeams());
			computers.remove(KingsCastle.player.getTeam());
			tm.remove(computers);
			return KingsCastle.player.getTeam();
		}
		ArrayList<Teams> colours = new ArrayList<Teams>(Arrays.asList(Teams.values()));
		colours.remove(KingsCastle.player.getTeamName());
		Team t = Team.getNewAIInstance(colours.get(race.ordinal() - 1), race, Difficulty.EASY);
		t.getPlayer().pauseThread();
		tm.add(t);
		t.startThread();
		return t;
	}

	/** A unit of the class in the army whose animation shows an image. */
	private static LivingThing drawn(ArrayList<LivingThing> army, Class<?> c) {
		for (LivingThing lt : new ArrayList<LivingThing>(army)) {
			if (lt.getClass() == c && lt.getAnim() != null && lt.getAnim().getImage() != null) {
				return lt;
			}
		}
		return null;
	}
}
