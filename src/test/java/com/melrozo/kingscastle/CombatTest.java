package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrozo.kingscastle.livingThing.army.HumanArcher;
import com.melrozo.kingscastle.livingThing.army.BlueWizard;
import com.melrozo.kingscastle.livingThing.army.Knight;
import com.melrozo.kingscastle.livingThing.army.Medic;
import com.melrozo.kingscastle.livingThing.army.Warrior;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.HealingShrine;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Units find their targets, fight with melee, ranged and spell attacks, are healed, and die
 * and leave their managers; buildings are brought down. Units are placed as the spawners do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CombatTest {

	/** The match's game stops, so its threads do not run on into the next test's game. */
	@After
	public void end() {
		Matches.endTheLastGame();
	}

	static float dp() {
		return Rpg.getDp();
	}

	@Test
	public void meleeFoesFindEachOtherFightAndTheLoserDiesAndLeavesItsArmy() throws Exception {
		Matches.customMatch(Matches.game());
		final Vector at = quietSpot();
		final Knight knight = place(new Knight(), at.x, at.y, player());
		final Warrior warrior = place(new Warrior(), at.x + 15 * dp(), at.y, enemy());
		// (the enemy's AI may call its units home: the player's knight is the one watched)
		warrior.getLQ().setHealth(60);
		warrior.getLQ().setSpeed(0);

		assertTrue("the knight finds the warrior", until(() -> knight.getTarget() == warrior, 3000));
		assertTrue("and hurts it", until(() -> warrior.getLQ().getHealth() < 60, 3000));
		assertTrue("the warrior dies", until(warrior::isDead, 15000));
		assertTrue("the dead warrior leaves its army", until(() -> !army(enemy()).contains(warrior), 2000));
		assertTrue("its figure is gone", warrior.getAnim().isOver());
		assertTrue("the winner forgets it", until(() -> knight.getTarget() != warrior, 2000));
		assertFalse(knight.isDead());
		assertTrue(army(player()).contains(knight));
	}

	/**
	 * Each kind of attacker in turn, alone, against a fresh building: a sword at its wall, a bow and
	 * a spell from afar (the spell is the wizard's attack and costs no mana). Each brings it down,
	 * and the ruin leaves the building manager.
	 */
	@Test
	public void meleeRangedAndSpellAttackersEachBringDownABuilding() throws Exception {
		Matches.customMatch(Matches.game());
		final Vector at = quietSpot();
		final LivingThing[] attackers = { new Warrior(), new HumanArcher(), new BlueWizard() };
		final float[] gaps = { 5 * dp(), 100 * dp(), 90 * dp() };
		for (int i = 0; i < attackers.length; i++) {
			final String who = attackers[i].getClass().getSimpleName();
			final Building b = place(new StorageDepot(), at.x, at.y, enemy());
			final LivingThing a = place(attackers[i], b.area.left - gaps[i], b.loc.y, player());
			final int mana = a.getLQ().getMana();
			assertTrue(who + " damages the building", until(() -> b.getLQ().getHealth() < b.getLQ().getFullHealth(), 8000));
			b.getLQ().setHealth(30);
			assertTrue(who + " destroys it", until(b::isDead, 8000));
			assertTrue(who + ": the ruin leaves the building manager", until(() -> !contains(buildings(enemy()), b), 2000));
			assertTrue(who + " hit from where it stood", a.loc.distanceSquared(b.area) >= gaps[i] * gaps[i] * 0.8f);
			assertEquals(who + " paid no mana", mana, a.getLQ().getMana());
			a.getLQ().setHealth(0);
			assertTrue(who + " leaves its army once dead", until(() -> !army(player()).contains(a), 2000));
		}
	}

	/**
	 * A healing shrine (whose spell names no amount) and a medic heal wounded allies, and stop once
	 * they are whole.
	 */
	@Test
	public void shrinesAndHealersHealWoundedAlliesUntilWhole() throws Exception {
		Matches.customMatch(Matches.game());
		final Vector at = quietSpot();
		final HealingShrine shrine = place(new HealingShrine(), at.x, at.y, player());
		final Warrior nearShrine = wounded(place(new Warrior(), at.x, at.y + 60 * dp(), player()));
		final Medic medic = place(new Medic(), at.x + 400 * dp(), at.y, player());
		final Warrior nearMedic = wounded(place(new Warrior(), at.x + 400 * dp(), at.y + 40 * dp(), player()));

		assertTrue("the shrine heals", until(() -> nearShrine.getLQ().getHealth() == nearShrine.getLQ().getFullHealth(), 8000));
		assertTrue("the medic heals", until(() -> nearMedic.getLQ().getHealth() == nearMedic.getLQ().getFullHealth(), 8000));
		assertTrue("whole allies are no healing targets", until(() -> shrine.getTarget() == null && medic.getTarget() == null, 4000));
	}

	/**
	 * While target finding is disabled (the map editor) foes side by side leave each other alone.
	 */
	@Test
	public void noTargetsAreFoundWhileTargetFindingIsDisabled() throws Exception {
		Matches.customMatch(Matches.game());
		final Vector at = quietSpot();
		Settings.targetFindingDisabled = true;
		try {
			final Warrior a = place(new Warrior(), at.x, at.y, player());
			final Warrior b = place(new Warrior(), at.x + 15 * dp(), at.y, enemy());
			Screens.run(2000);
			assertNull(a.getTarget());
			assertNull(b.getTarget());
			assertEquals(a.getLQ().getFullHealth(), a.getLQ().getHealth());
			assertEquals(b.getLQ().getFullHealth(), b.getLQ().getHealth());
			Settings.targetFindingDisabled = false;
			assertTrue("found once enabled", until(() -> a.getTarget() == b, 3000));
		} finally {
			Settings.targetFindingDisabled = false;
		}
	}

	private static Warrior wounded(Warrior w) {
		w.getLQ().setHpRegenAmount(0);
		w.getLQ().setHealth(w.getLQ().getFullHealth() - 25);
		return w;
	}

	// ---- helpers shared with AbilitiesTest

	static Teams player() {
		return KingsCastle.player.getTeamName();
	}

	/** The first AI team. */
	static Teams enemy() {
		for (Team t : ManagerManager.getInstance().getTeamManager().getTeams()) {
			if (t.getTeamName() != player()) {
				return t.getTeamName();
			}
		}
		throw new AssertionError("no enemy team");
	}

	static java.util.ArrayList<LivingThing> army(Teams t) {
		return ManagerManager.getInstance().getTeamManager().getTeam(t).getAm().getArmy();
	}

	static ListPkg<Building> buildings(Teams t) {
		return ManagerManager.getInstance().getTeamManager().getTeam(t).getBm().getBuildings();
	}

	static boolean contains(ListPkg<Building> pkg, Building b) {
		synchronized (pkg) {
			for (int i = 0; i < pkg.size; i++) {
				if (pkg.list[i] == b) {
					return true;
				}
			}
		}
		return false;
	}

	/** Puts the thing of the team on the map, as the spawners do. */
	static <T extends LivingThing> T place(T lt, float x, float y, Teams team) {
		lt.setLoc(new Vector(x, y));
		lt.setTeam(team);
		lt.updateArea();
		assertTrue(ManagerManager.getInstance().add(lt));
		return lt;
	}

	/**
	 * Of a grid of map points, the one farthest from every unit and building, so the teams there
	 * fight only what a test puts there.
	 */
	static Vector quietSpot() {
		final Vector best = new Vector();
		float bestDist = -1;
		final float w = Rpg.getMapWidthInPx(), h = Rpg.getMapHeightInPx();
		for (float x = 400 * dp(); x < w - 600 * dp(); x += 100 * dp()) {
			for (float y = 300 * dp(); y < h - 300 * dp(); y += 100 * dp()) {
				float nearest = Float.MAX_VALUE;
				for (Team t : ManagerManager.getInstance().getTeamManager().getTeams()) {
					for (LivingThing lt : new java.util.ArrayList<LivingThing>(t.getAm().getArmy())) {
						nearest = Math.min(nearest, lt.loc.distanceSquared(x, y));
					}
					final ListPkg<Building> pkg = t.getBm().getBuildings();
					synchronized (pkg) {
						for (int i = 0; i < pkg.size; i++) {
							nearest = Math.min(nearest, pkg.list[i].loc.distanceSquared(x, y));
						}
					}
				}
				if (nearest > bestDist) {
					bestDist = nearest;
					best.set(x, y);
				}
			}
		}
		assertTrue("a spot away from everybody", bestDist > 600 * dp() * 600 * dp());
		return best;
	}

	/** Lets the game run until the condition holds, at most ms. */
	static boolean until(BooleanSupplier condition, long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 40) {
			if (condition.getAsBoolean()) {
				return true;
			}
			Screens.run(40);
		}
		return condition.getAsBoolean();
	}
}
