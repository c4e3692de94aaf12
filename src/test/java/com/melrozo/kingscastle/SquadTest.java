package com.melrozo.kingscastle;

import static com.melrozo.kingscastle.UnitCommandTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melrozo.kingscastle.livingThing.army.HumanArcher;
import com.melrozo.kingscastle.livingThing.army.Knight;
import com.melrozo.kingscastle.livingThing.army.squads.Squad;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.TroopPlacer;
import com.melrozo.kingscastle.ui.buttons.ChooseNewSquadLeaderButton;
import com.melrozo.kingscastle.ui.buttons.DeployASquadButton;
import com.melrozo.kingscastle.ui.buttons.DisbandSquadButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A squad of the player's soldiers takes a leader and moves in its formation; with the
 * squad selected its options give it a new leader or disband it; waiting troops are deployed where
 * the player taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SquadTest {

	/** A new unit of the player's team near the town centre, added to the map as levels do. */
	static <T extends Unit> T newUnit(T u, Building tc, float dx) {
		u.setTeam(KingsCastle.player.getTeamName());
		u.setLoc(tc.loc.x + dx, tc.area.bottom + 3 * Rpg.gridSize);
		u.updateArea();
		return u;
	}

	@Test
	public void squadFormationNewLeaderDisbandAndDeploy() throws Exception {
		KingsCastle game = Matches.customMatch(Matches.game());
		Level level = KingsCastle.level;
		Building tc = townCentre();
		Unit scout = soldier();
		Knight knight = newUnit(new Knight(), tc, -2 * Rpg.gridSize);
		HumanArcher archer = newUnit(new HumanArcher(), tc, 2 * Rpg.gridSize);
		assertTrue(ManagerManager.getInstance().add(knight) && ManagerManager.getInstance().add(archer));

		// the player's team stands still while the slots are checked: its leader would regroup the
		// squad around where it stands now
		playersTeam().pauseThread();

		// the leader is a ranged soldier (the last one listed), every soldier knows its squad
		ArrayList<LivingThing> soldiers = new ArrayList<LivingThing>();
		soldiers.add(knight);
		soldiers.add(scout);
		soldiers.add(archer);
		Squad squad = new Squad(new ArrayList<LivingThing>(soldiers));
		assertSame(archer, squad.getLeader());
		for (LivingThing lt : soldiers) {
			assertSame(squad, lt.getSquad());
		}

		// sent somewhere, each soldier goes to its own place of the formation around it
		Vector ground = farSide(tc, scout);
		squad.moveTo(ground);
		HashSet<String> places = new HashSet<String>();
		for (LivingThing lt : soldiers) {
			assertTrue(distance(lt.getStayHere(), ground) < 4 * Rpg.gridSize);
			places.add(lt.getStayHere().toString());
		}
		assertEquals(3, places.size());
		assertEquals(0, distance(archer.getStayHere(), ground), 0.5);

		// handed its own soldiers again, the squad keeps them
		squad.setSoldiers(new ArrayList<LivingThing>(soldiers));
		for (LivingThing lt : soldiers) {
			assertSame(squad, lt.getSquad());
		}
		// regrouped round its leader and then moved on, the squad's point moves and its leader stays
		squad.moveTheTroopsIntoFormation();
		Vector leaderAt = new Vector(archer.loc);
		squad.moveInDirection(new Vector(Rpg.gridSize, 0));
		assertEquals(0, distance(archer.loc, leaderAt), 0);

		// selected, the squad gets a new leader: the soldier after the old one
		level.setSelectedSquad(squad);
		assertTrue(knight.isSelected() && archer.isSelected());
		assertTrue(ChooseNewSquadLeaderButton.getInstance().doAction());
		assertSame(knight, squad.getLeader());

		// disbanded, the soldiers have no squad and stay selected
		assertNotNull("the disband button shows its icon", DisbandSquadButton.getInstance().getImage());
		assertTrue(DisbandSquadButton.getInstance().doAction());
		for (LivingThing lt : soldiers) {
			assertNull(lt.getSquad());
		}
		assertEquals(soldiers, level.getSelectedUnits());

		playersTeam().startThread();

		// troops waiting off the map are deployed where the player taps
		HumanArcher waiting = newUnit(new HumanArcher(), tc, 0);
		KingsCastle.player.addToLimboList(waiting);
		assertTrue(DeployASquadButton.getInstance().doAction());
		assertTrue(TroopPlacer.getInstance().isThereAnyPendingTroops());
		tapOn(game, ground);
		assertTrue(DeployASquadButton.getInstance().doAction());
		assertTrue(playersTeam().getAm().getArmy().contains(waiting));
		assertTrue(distance(waiting.loc, ground) < 2 * Rpg.gridSize);
		assertTrue(KingsCastle.player.getLimboList().isEmpty());
	}
}
