/*
 * Trains units and advances ages in a custom match by driving the town center's option buttons and
 * then reading the player's resources and the build queue. Each test first runs
 * startAndSelectTownCenter, which sets the fields game and tc that the other helpers read, so it
 * must come before them. A purchase takes the price at once and queues the unit. finishCurrent
 * forces the queued item to complete by setting its progress to 1, and cameOut then waits for the
 * unit to join the army. stock flattens five amounts into one string, so a refused purchase can be
 * checked as changing nothing. The last test also builds an undead town to check when the computer
 * may advance.
 */
package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;


import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.Technologies.AdvanceToNextAge;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Barracks;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.PileOCorps;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.buildings.UndeadBarracks;
import com.melrozo.kingscastle.livingThings.buildings.UndeadChurch;
import com.melrozo.kingscastle.livingThings.buildings.UndeadTownCenter;
import com.melrozo.kingscastle.livingThings.buildings.UndeadWatchTower;
import com.melrozo.kingscastle.livingThings.orders.Stance;
import com.melrozo.kingscastle.managment.GemManager;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.ShouldDrawAnimCalcer;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.Selecter;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.AdvanceToNextAgeButton;
import com.melrozo.kingscastle.ui.buttons.BuiltUnitsStanceButton;
import com.melrozo.kingscastle.ui.buttons.PurchaseUnitsButton;
import com.melrozo.kingscastle.ui.buttons.UnitPurchaseButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Training units at a selected building (purchase buttons, build queue, deploy flag,
 * stance) and advancing through the ages from the town center.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainAndAdvanceTest {

	/**
	 * Both fields are assigned afresh in startAndSelectTownCenter at the start of each test.
	 */
	private KingsCastle game;
	private TownCenter tc;

	/**
	 * A game activity left running by an earlier test, and this test's own afterwards, is paused:
	 * its threads would otherwise go on reading the shared screens' touches.
	 */
	@Before
	@After
	public void pauseTheLastGame() {
		Matches.endTheLastGame();
	}

	/** A custom match, with the player's town center selected by a tap once it shows. */
	private void startAndSelectTownCenter() throws Exception {
		game = Matches.customMatch(Matches.game());
		// The last TownCenter in the list is kept. If there is none, tc stays null and the
		// visibility check throws.
		ListPkg<Building> pkg = KingsCastle.player.getTeam().getBm().getBuildings();
		for (int i = 0; i < pkg.size; i++) {
			if (pkg.list[i] instanceof TownCenter) {
				tc = (TownCenter) pkg.list[i];
			}
		}
		// Waits up to 200 × 20 ms, that is 4 s, for the town center's tile to become visible, so
		// the tap lands on a drawn building.
		for (int i = 0; i < 200 && !ShouldDrawAnimCalcer.isThisOnAVisibleTile(tc.loc); i++) {
			Screens.run(20);
		}
		// The town center's map position is turned into screen coordinates, so the tap hits the
		// spot where it is drawn.
		Vector s = Rpg.getCoordinatesMapToScreen(tc.loc.x, tc.loc.y, new Vector());
		Matches.tap(game, s.x, s.y);
		Scroller options = BuildingOptions.getInstance().getBuildingOptionsScroller();
		// The game's threads update both the selection and the options scroller, so both are
		// polled for up to 250 × 20 ms, that is 5 s, before the asserts.
		for (int i = 0; i < 250
				&& (KingsCastle.level.getSelectedBuilding() != tc || UI.getInstance().getRightScroller() != options); i++) {
			Screens.run(20);
		}
		assertSame("a tap selects the town center", tc, KingsCastle.level.getSelectedBuilding());
		assertSame("and shows its options", options, UI.getInstance().getRightScroller());
	}

	/** The buttons of the scroller the UI shows on the right. */
	private static ArrayList<AndroidButton> rightButtons() {
		return UI.getInstance().getRightScroller().getButtons();
	}

	/**
	 * Matches on the simple class name of the unit a button sells, such as "Worker". It returns
	 * null when the right scroller offers no such button, and callers assert on that.
	 */
	private static UnitPurchaseButton purchaseButton(String unitClass) {
		for (AndroidButton b : rightButtons()) {
			if (b instanceof UnitPurchaseButton
					&& ((UnitPurchaseButton) b).getUnit().getClass().getSimpleName().equals(unitClass)) {
				return (UnitPurchaseButton) b;
			}
		}
		return null;
	}

	private static ArrayList<String> unitClasses(Building b) {
		ArrayList<String> names = new ArrayList<String>();
		for (LivingThing lt : b.getBuildableUnits()) {
			names.add(lt.getClass().getSimpleName());
		}
		return names;
	}

	/**
	 * Joins gold, food, wood, metal and current population with spaces, giving for example "69 200
	 * 100 0 5". Comparing two such strings checks all five amounts at once.
	 */
	private static String stock(Player p) {
		Resources.PersonalResources pr = p.getPersonalResources();
		return pr.getGoldAvailable() + " " + pr.getFoodAvailable() + " " + pr.getWoodAvailable() + " "
				+ pr.getMetalAvailable() + " " + pr.getPopCurr();
	}

	/**
	 * Adds the same amount to each of the four resource types and leaves population alone.
	 */
	private static void give(Player p, int each) {
		for (Workable.ResourceType t : new Workable.ResourceType[] { Workable.ResourceType.GOLD,
				Workable.ResourceType.FOOD, Workable.ResourceType.WOOD, Workable.ResourceType.METAL }) {
			p.getPersonalResources().add(t, each);
		}
	}

	/** A screen point near the town center with nothing on it, as the map there. */
	private Vector openGroundOnScreen() {
		Vector s = Rpg.getCoordinatesMapToScreen(tc.loc.x, tc.loc.y, new Vector());
		Vector map = new Vector();
		// half is 20 dp, so each probe is a square 40 dp wide around the candidate map point.
		float half = 20 * Rpg.getDp();
		// Candidates lie 40 px below the town center and step by 30 px from 120 up to 390 px out,
		// left side first at each distance. The first one whose square touches nothing and whose x
		// lies between 60 and 640 is returned.
		for (int dx = 120; dx < 400; dx += 30) {
			for (int sign = -1; sign <= 1; sign += 2) {
				float x = s.x + sign * dx, y = s.y + 40;
				Rpg.getCoordinatesScreenToMap(x, y, map);
				RectF r = new RectF(map.x - half, map.y - half, map.x + half, map.y + half);
				if (x > 60 && x < 640 && CollisionDetector.getInstance().checkCollision(null, null, r, null).isEmpty()) {
					return new Vector(x, y);
				}
			}
		}
		throw new AssertionError("no open ground near the town center");
	}

	/** The one item in the building's queue, being built or waiting. */
	private static Queueable queued(Building b) {
		// Prefers the item being built, then the first waiting item, and gives null for an empty
		// queue.
		Queueable q = b.getBuildQueue().getCurrentlyBuilding();
		ArrayList<Queueable> waiting = new ArrayList<Queueable>(b.getBuildQueue().getQueued());
		return q != null ? q : waiting.isEmpty() ? null : waiting.get(0);
	}

	/** Lets the current queue item finish without waiting its whole build time. */
	private static void finishCurrent(Building b) throws InterruptedException {
		// setPercDone needs an item in progress, so the loop first waits up to 10 s for the queue
		// to start one.
		for (int i = 0; i < 500 && b.getBuildQueue().getCurrentlyBuilding() == null; i++) {
			Screens.run(20);
		}
		// Progress set to 1 finishes the item. The loop then waits up to 10 s for progress to read
		// below 1 again, which it takes to mean the queue has moved on.
		b.getBuildQueue().setPercDone(1f);
		for (int i = 0; i < 500 && b.getBuildQueue().getPercDone() >= 1f; i++) {
			Screens.run(20);
		}
	}

	private static void cameOut(LivingThing lt) throws InterruptedException {
		ArrayList<LivingThing> army = KingsCastle.player.getTeam().getAm().getArmy();
		// Polls for up to 500 × 20 ms, that is 10 s, because the finished unit joins the army on
		// the game's threads.
		for (int i = 0; i < 500 && !army.contains(lt); i++) {
			Screens.run(20);
		}
		assertTrue("the unit came out", army.contains(lt));
	}

	@Test
	public void trainedUnitWalksToTheFlagWithTheChosenStance() throws Exception {
		startAndSelectTownCenter();
		assertTrue(rightButtons().contains(PurchaseUnitsButton.getInstance()));

		// the flag: a tap on open ground while the town center is selected
		Vector flag = openGroundOnScreen();
		Matches.tap(game, flag.x, flag.y);
		// The flag is compared in map coordinates, and a squared distance under 1 counts as the
		// same spot.
		Vector flagOnMap = Rpg.getCoordinatesScreenToMap(flag.x, flag.y, new Vector());
		for (int i = 0; i < 250 && tc.getDeployLoc().distanceSquared(flagOnMap) >= 1; i++) {
			Screens.run(20);
		}
		assertTrue("the deploy flag is where the player tapped", tc.getDeployLoc().distanceSquared(flagOnMap) < 1);
		assertSame(tc, KingsCastle.level.getSelectedBuilding());

		// After the purchase list opens, its first button is the stance button, and one press is
		// expected to set GUARD_LOCATION.
		PurchaseUnitsButton.getInstance().doAction();
		assertTrue(rightButtons().get(0) instanceof BuiltUnitsStanceButton);
		rightButtons().get(0).doAction();
		assertEquals(Stance.GUARD_LOCATION, tc.getBuiltUnitsStance());
		UnitPurchaseButton workerButton = purchaseButton("Worker");
		assertTrue(purchaseButton("Warrior") != null && purchaseButton("HumanScout") != null);

		Resources.PersonalResources pr = KingsCastle.player.getPersonalResources();
		int food = pr.getFoodAvailable(), pop = pr.getPopCurr();
		assertTrue(workerButton.doAction());
		assertEquals("a worker costs 50 food", food - 50, pr.getFoodAvailable());
		assertEquals("and one of the population", pop + 1, pr.getPopCurr());
		assertTrue("the worker is in the town center's queue", queued(tc) instanceof Worker);
		// queued returns the very Worker object that later joins the army, so cameOut and the
		// distance check follow that instance.
		Worker w = (Worker) queued(tc);

		finishCurrent(tc);
		cameOut(w);
		// 900 dp² is a radius of 30 dp: the worker counts as at the flag once it is within 30 dp.
		// The loop waits up to 400 × 20 ms, that is 8 s.
		for (int i = 0; i < 400 && w.loc.distanceSquared(flagOnMap) > 900 * Rpg.getDp() * Rpg.getDp(); i++) {
			Screens.run(20);
		}
		assertTrue("it walked to the flag, now " + w.loc + " flag " + flagOnMap,
				w.loc.distanceSquared(flagOnMap) <= 900 * Rpg.getDp() * Rpg.getDp());
		assertEquals(Stance.GUARD_LOCATION, w.getStance());
	}

	@Test
	public void purchasesRefusedWhenUnaffordableOrAtThePopulationCapAndWorkersGoToAFlaggedResource()
			throws Exception {
		startAndSelectTownCenter();
		PurchaseUnitsButton.getInstance().doAction();
		UnitPurchaseButton warrior = purchaseButton("Warrior");
		Player p = KingsCastle.player;
		Resources.PersonalResources pr = p.getPersonalResources();

		// at the population cap
		pr.setPopMax(pr.getPopCurr());
		String before = stock(p);
		assertFalse(warrior.doAction());
		assertEquals("nothing paid", before, stock(p));
		assertTrue(tc.getBuildQueue().getQueued().isEmpty() && tc.getBuildQueue().getCurrentlyBuilding() == null);

		// short of gold
		pr.setPopMax(100);
		pr.setGoldAvailable(69);
		before = stock(p);
		assertFalse(warrior.doAction());
		assertEquals("nothing paid", before, stock(p));
		assertTrue(tc.getBuildQueue().getQueued().isEmpty() && tc.getBuildQueue().getCurrentlyBuilding() == null);

		// a flag on a resource: the worker trained goes to work it
		Workable resource = null;
		GemManager.GemPackage gems = ManagerManager.getInstance().getGem().getGameElements();
		float best = Float.MAX_VALUE;
		for (int i = 0; i < gems.size; i++) {
			GameElement ge = gems.gems[i];
			// Keeps the nearest Workable that is not a LivingThing, so the flag goes on a map
			// resource rather than on a unit.
			if (ge instanceof Workable && !(ge instanceof LivingThing) && ge.loc.distanceSquared(tc.loc) < best) {
				best = ge.loc.distanceSquared(tc.loc);
				resource = (Workable) ge;
			}
		}
		// The method's name is used as it stands. It sets the town center's deploy target to the
		// chosen resource.
		tc.setDeloyToResource(resource);
		assertTrue(purchaseButton("Worker").doAction());
		Worker w = (Worker) queued(tc);
		finishCurrent(tc);
		cameOut(w);
		// Polls for up to 10 s until the worker's job is the flagged resource.
		for (int i = 0; i < 500 && w.getJob() != resource; i++) {
			Screens.run(20);
		}
		assertSame("the trained worker works the flagged resource", resource, w.getJob());
	}

	@Test
	public void townCenterAdvancesThroughTheAgesAndTheComputerNeedsItsBuildings() throws Exception {
		startAndSelectTownCenter();
		Player p = KingsCastle.player;
		Barracks barracks = new Barracks();
		barracks.setTeam(p.getTeamName());
		// The barracks stands 300 dp to the right of the town center, so the two do not overlap.
		barracks.setLoc(tc.loc.x + 300 * Rpg.getDp(), tc.loc.y);
		assertTrue(ManagerManager.getInstance().add(barracks));
		// Before any advance, the barracks offers exactly these three unit classes, in this order.
		assertEquals("[Warrior, HumanScout, TemplarBlue]", unitClasses(barracks).toString());
		Image stoneImage = tc.getBuildingAnim().getImage();

		// unaffordable: refused, nothing paid or queued
		Resources.PersonalResources pr = p.getPersonalResources();
		// With 499 gold the advance is refused. Gold is then set to 500, and give adds another
		// 10000 of each resource, so every later age can be paid for.
		pr.setGoldAvailable(499);
		String before = stock(p);
		assertTrue(rightButtons().contains(AdvanceToNextAgeButton.getInstance()));
		assertFalse(AdvanceToNextAgeButton.getInstance().doAction());
		assertEquals(before, stock(p));
		assertTrue(tc.getBuildQueue().getQueued().isEmpty() && tc.getBuildQueue().getCurrentlyBuilding() == null);

		pr.setGoldAvailable(500);
		give(p, 10000);
		// Each pass presses the button, checks that the age's gold cost was taken and that the
		// advance waits in the queue, checks that the button is gone and a direct attempt is
		// refused while it is pending, then forces it to finish.
		for (Age next : new Age[] { Age.BRONZE, Age.IRON, Age.STEEL }) {
			int gold = pr.getGoldAvailable();
			assertTrue(AdvanceToNextAgeButton.getInstance().doAction());
			assertEquals("the price of the " + next + " age is paid", gold - next.getAdvancementCost().getGoldCost(),
					pr.getGoldAvailable());
			assertTrue("advancing is in the town center's queue", queued(tc) instanceof AdvanceToNextAge);
			assertFalse("no second advance meanwhile", rightButtons().contains(AdvanceToNextAgeButton.getInstance()));
			assertFalse(p.attemptAgeAdvancement(tc));
			finishCurrent(tc);
			// Waits up to 10 s for the team to reach the age. Before steel it also waits until the
			// player can advance again, so the next pass finds the button back. The extra 200 ms
			// lets the interface settle.
			for (int i = 0; i < 500
					&& !(p.getTeam().getAge() == next && (next == Age.STEEL || KingsCastle.player.canAdvance())); i++) {
				Screens.run(20);
			}
			Screens.run(200);
			assertEquals(next, p.getTeam().getAge());
		}
		assertNotSame("the town center looks its age", stoneImage, tc.getBuildingAnim().getImage());
		// After three advances the town center's full health is expected to be 2000.
		assertEquals(2000, tc.getLQ().getFullHealth());
		assertFalse("no age after steel", rightButtons().contains(AdvanceToNextAgeButton.getInstance()));
		Selecter.setSelected(barracks);
		PurchaseUnitsButton.getInstance().doAction();
		// After steel the barracks lists nine unit classes, and the loop below requires each to
		// have a cost and a purchase button.
		assertEquals("[Warrior, HumanScout, TemplarBlue, Knight, HumanArcher, KnightHero, ArcherHero, BlackKnight, Catapult]",
				unitClasses(barracks).toString());
		for (LivingThing lt : barracks.getBuildableUnits()) {
			assertTrue(lt + " has a price", lt.getCosts() != null && purchaseButton(lt.getClass().getSimpleName()) != null);
		}

		// the computer advances only once it has its race's buildings for the age
		Team undead = Team.getNewInstance(Races.UNDEAD, Difficulty.MEDIUM);
		Player ai = undead.getPlayer();
		give(ai, 10000);
		// The undead town stands 400 dp below the player's town center, its buildings spaced 120
		// dp apart in a row.
		float x = tc.loc.x, y = tc.loc.y + 400 * Rpg.getDp();
		ArrayList<Building> town = new ArrayList<Building>();
		TownCenter undeadTc = new UndeadTownCenter();
		town.add(undeadTc);
		town.add(new UndeadBarracks());
		town.add(new UndeadWatchTower());
		town.add(new UndeadChurch());
		for (int i = 0; i < 4; i++) {
			town.add(new PileOCorps());
		}
		for (int i = 0; i < town.size(); i++) {
			Building b = town.get(i);
			b.setTeam(undead.getTeamName());
			b.setLoc(x + 120 * Rpg.getDp() * i, y);
			// The attempt runs just before the last building is added, while seven of the eight
			// stand: the town center, barracks, tower, church and three PileOCorps. It must be
			// refused with nothing paid.
			if (i == town.size() - 1) {
				before = stock(ai);
				assertFalse("three farms are too few", ai.attemptAgeAdvancement(undeadTc));
				assertEquals(before, stock(ai));
			}
			assertTrue(undead.getBm().add(b));
		}
		// With all eight buildings in place the attempt succeeds and queues an AdvanceToNextAge in
		// the undead town center.
		assertTrue(ai.attemptAgeAdvancement(undeadTc));
		assertTrue(queued(undeadTc) instanceof AdvanceToNextAge);
	}
}
