/*
 * Plays the human campaign through the running game: it resets progress, opens the campaign screen
 * with a tap on the main menu, steps the level toggle and starts three levels in turn. Each start
 * checks that the story screen holds play until tapped and then shows the level's first objective.
 * Wins are forced by reading the level's private objectives by reflection and setting their
 * switchToNextAt to 0, then drawing frames until the main menu returns, after which the unlocked
 * level count is checked. Campaign progress, KingsCastle.level and the ManagerManager instance are
 * static, so each step builds on the state the last one left.
 */
package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.livingThing.army.Warrior;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.GuardTower;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastle.mainMenu.campaignMenus.humanCampaignMenu.HumanCampaignScreen;
import com.melrozo.kingscastle.mainMenu.campaignMenus.humanCampaignMenu.StartCampaignButton;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanCampaign;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanCampaignLevel;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanLevel1Objectives;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanLevel1Screen;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanLevel2Objectives;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanLevel2Screen;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanLevel3Objectives;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanLevel3Screen;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanVsUndeadLevels;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumansLevel1;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumansLevel2;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumansLevel3;
import com.melrozo.kingscastle.newGameCreation.ToggleButton;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastle.GameState;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The campaign screen offers the unlocked levels; a level starts with its story and
 * objectives, and winning it unlocks the next.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CampaignTest {

	@Test
	public void eachLevelStartsWithItsStoryAndObjectivesAndWinningItUnlocksTheNext() throws Exception {
		// Starts from no completed level, so only the first level is offered; the later offered()
		// checks count up from here.
		HumanCampaign.setLevelCompleted(0);
		KingsCastle game = Matches.game();
		HumanCampaignScreen campaign = openCampaign(game);
		assertEquals("level 2 is locked", Arrays.asList(HumanVsUndeadLevels.FIRST_ENCOUNTER), offered());
		assertEquals(HumanVsUndeadLevels.FIRST_ENCOUNTER.getLevelInfo(), description(campaign));
		// With a single choice, the right arrow must leave that same level selected.
		tapNextLevel(game);
		assertEquals(HumanVsUndeadLevels.FIRST_ENCOUNTER, campaign.getLevelSelected());

		startWithItsStory(game, campaign, HumansLevel1.class, HumanLevel1Screen.class, "Destroy The Undead Camps!");

		for (Team t : ManagerManager.getInstance().getTeamManager().getTeams()) {
			if (t != KingsCastle.player.getTeam()) {
				MatchEndTest.destroyTownCenters(t);
			}
		}
		TutorialTest.waitForState(game, GameState.TransparentScreenOverGame);
		assertTrue("the story goes on", UI.getInstance().getMs() instanceof HumanLevel1Screen);
		assertFalse("the campaign judges its own end", MatchEndTest.shownMessages().contains("You Won!"));
		// This tap closes the story screen; the loop then runs at most 1000 steps of 20 ms until
		// the defence objective is shown.
		Matches.tap(game, 400, 240);
		for (int i = 0; i < 1000 && !MatchEndTest.shownObjectives().contains("Protect your village from invaders"); i++) {
			Screens.run(20);
		}
		// the undead invade, one unit of the level's roles after another, each drawn
		Team undead = ManagerManager.getInstance().getTeamManager().getTeam(Teams.RED);
		// Counts only invaders whose animation has an image, so they must have been drawn as well
		// as spawned.
		assertTrue("invaders keep coming", CombatTest.until(() -> invaders(undead) >= 3, 10000));
		// The village is protected for 110 s; here the time is taken as gone.
		Object objectives = MatchEndTest.field(HumanCampaignLevel.class, "objectives").get(KingsCastle.level);
		// A switch time of 0 lies before the current time, so the next objective check moves on.
		MatchEndTest.field(HumanLevel1Objectives.class, "switchToNextAt").setLong(objectives, 0);

		// The last words show for 6 s, then the game goes back to the main menu.
		Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		// Each pass draws one frame into the 800x480 bitmap and then runs 200 ms, for at most 100
		// passes (20 s), which covers the 6 s of closing words.
		for (int i = 0; i < 100 && !(game.getCurrentScreen() instanceof MainMenuScreen); i++) {
			game.getRenderView().draw(new Canvas(frame));
			Screens.run(200);
		}
		Screens.waitFor(game, MainMenuScreen.class);
		// One accessible level index means the second level is now unlocked.
		assertEquals(1, HumanCampaign.getLevelAccessible());

		campaign = openCampaign(game);
		assertEquals(Arrays.asList(HumanVsUndeadLevels.FIRST_ENCOUNTER, HumanVsUndeadLevels.HELPING_HAND), offered());
		tapNextLevel(game);
		assertEquals(HumanVsUndeadLevels.HELPING_HAND, campaign.getLevelSelected());
		assertEquals(HumanVsUndeadLevels.HELPING_HAND.getLevelInfo(), description(campaign));
		startWithItsStory(game, campaign, HumansLevel2.class, HumanLevel2Screen.class, "Prepare for invasion!");
		// A save made during the defence, after 41 spawns and with an invader alive, goes on being
		// checked once continued.
		Vector spot = CombatTest.quietSpot();
		// Puts a red warrior at a quiet spot so that an invader is alive; the wait below ends once
		// the red army lists it.
		Warrior invader = CombatTest.place(new Warrior(), spot.x, spot.y, Teams.RED);
		Team level2Undead = ManagerManager.getInstance().getTeamManager().getTeam(Teams.RED);
		assertTrue(CombatTest.until(() -> level2Undead.getAm().getArmy().contains(invader), 3000));
		// The bundle holds the saved values as strings: one objective done, 41 spawns and 100000
		// of time left. The objectives are built apart from the running level and loaded from it.
		Bundle defence = new Bundle();
		defence.putString("numberObjectivesCompleted", "1");
		defence.putString("numberOfEnemiesSpawned", "41");
		defence.putString("timeRemaining", "100000");
		HumanLevel2Objectives continued = new HumanLevel2Objectives(ManagerManager.getInstance(), null);
		continued.loadFromBundle(defence);
		assertFalse("the defence goes on", continued.checkObjectives());
		// A save made while the closing words show is continued with them.
		defence.putString("numberObjectivesCompleted", "3");
		HumanLevel2Objectives closing = new HumanLevel2Objectives(ManagerManager.getInstance(), null);
		closing.loadFromBundle(defence);
		assertEquals("Congradulations", closing.getCurrentObjective().getMessage());
		finish(game, HumanLevel2Objectives.class);
		assertEquals(2, HumanCampaign.getLevelAccessible());

		campaign = openCampaign(game);
		// After two wins every level is offered; two right-arrow taps from the first level land on
		// ACQUIRING_RESOURCES.
		assertEquals(HumanVsUndeadLevels.getLevels(), offered());
		tapNextLevel(game);
		tapNextLevel(game);
		assertEquals(HumanVsUndeadLevels.ACQUIRING_RESOURCES.getLevelInfo(), description(campaign));
		startWithItsStory(game, campaign, HumansLevel3.class, HumanLevel3Screen.class, "Prepare for invasion!");
		assertEquals("the undead are the red team its waves come from", Races.UNDEAD,
				ManagerManager.getInstance().getTeamManager().getTeam(Teams.RED).getPlayer().getRace().getRace());
		assertTrue("their base has its towers", OpponentsAndFogTest.count(
				OpponentsAndFogTest.buildings(OpponentsAndFogTest.team(Teams.RED)), GuardTower.class) > 0);
		finish(game, HumanLevel3Objectives.class);
		assertEquals(3, HumanCampaign.getLevelAccessible());

		// the level's waves end with it: a match started next gets none of them
		Matches.customMatch(game);
		Team red = ManagerManager.getInstance().getTeamManager().getTeam(Teams.RED);
		// The red army is counted before 3 s of play; fewer than five new units afterwards counts
		// as no waves, leaving room for the few that the match itself may add.
		int before = red.getAm().getArmy().size();
		Screens.run(3000);
		assertTrue("no invaders in the next match", red.getAm().getArmy().size() < before + 5);
	}

	/**
	 * Starts the level chosen: the level is built, its story shows after the start tap until the
	 * next tap, and play begins with the level's objective.
	 */
	private static void startWithItsStory(KingsCastle game, HumanCampaignScreen campaign, Class<?> levelType,
			Class<?> storyType, String objective) throws Exception {
		start(game, campaign);
		assertTrue(levelType.isInstance(KingsCastle.level));
		Matches.tap(game, 400, 240);
		Screens.run(500);
		assertTrue("the story", storyType.isInstance(UI.getInstance().getMs()));
		assertEquals("read while play waits", GameState.TransparentScreenOverGame, game.getState());
		Matches.tap(game, 400, 240);
		TutorialTest.waitForState(game, GameState.InGamePlay);
		assertEquals(Arrays.asList(objective), MatchEndTest.shownObjectives());
	}

	/** Takes each timed objective's time as gone until the level is won and the main menu is back. */
	private static void finish(KingsCastle game, Class<?> objectivesType) throws Exception {
		Object objectives = MatchEndTest.field(HumanCampaignLevel.class, "objectives").get(KingsCastle.level);
		Bitmap frame = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		// switchToNextAt is zeroed on every pass, because each objective reached sets a new time;
		// 150 passes of 200 ms allow up to 30 s.
		for (int i = 0; i < 150 && !(game.getCurrentScreen() instanceof MainMenuScreen); i++) {
			MatchEndTest.field(objectivesType, "switchToNextAt").setLong(objectives, 0);
			game.getRenderView().draw(new Canvas(frame));
			Screens.run(200);
		}
		Screens.waitFor(game, MainMenuScreen.class);
	}

	/** The team's living units of the roles the first level's invasion asks its race for, drawn. */
	private static int invaders(Team team) {
		List<Class<?>> roles = new ArrayList<Class<?>>();
		for (GeneralSoldierType gst : new GeneralSoldierType[] { GeneralSoldierType.MEDIUM_RANGED_SOLDIER,
				GeneralSoldierType.MEDIUM_MELEE_SOLDIER, GeneralSoldierType.BASIC_HEALER }) {
			// getMyVersionOfA turns a general role into the race's own unit, whose class is kept
			// for an exact match.
			roles.add(team.getRace().getMyVersionOfA(gst).getClass());
		}
		int n = 0;
		// Iterates over a copy, so the army can change while the loop walks it.
		for (LivingThing lt : new ArrayList<LivingThing>(team.getAm().getArmy())) {
			if (roles.contains(lt.getClass()) && !lt.isDead() && lt.getAnim() != null && lt.getAnim().getImage() != null) {
				n++;
			}
		}
		return n;
	}

	/** Taps the main menu's campaign button: right of the middle, level with the tutorial button. */
	private static HumanCampaignScreen openCampaign(KingsCastle game) throws InterruptedException {
		Image icon = Assets.loadImage(R.drawable.campaign_button);
		// x is 10 dp right of the middle plus half the icon's width. y starts at three quarters of
		// the height, takes off half an icon, 10 dp and another half icon, which is the icon's
		// centre. For example, with a height of 480 and a 64 px icon, y is 360 - 32 - 10 dp - 32.
		Matches.tap(game, Rpg.getWidthDiv2() + Rpg.tenDp + icon.getWidth() / 2f,
				3 * Rpg.getHeight() / 4 - icon.getHeightDiv2() - Rpg.tenDp - icon.getHeight() / 2f);
		return (HumanCampaignScreen) Screens.waitFor(game, HumanCampaignScreen.class);
	}

	/** Taps the level toggle's right arrow. */
	private static void tapNextLevel(KingsCastle game) throws Exception {
		// The arrow's area is a private field, read by reflection; the tap goes to its centre.
		RectF arrow = (RectF) MatchEndTest.field(ToggleButton.class, "rightButtonArea").get(toggle());
		Matches.tap(game, arrow.centerX(), arrow.centerY());
		Screens.run(100);
	}

	/** The level description the campaign screen shows, its lines joined. */
	private static String description(HumanCampaignScreen campaign) throws Exception {
		StringBuilder text = new StringBuilder();
		// campaignInfo holds TextLabels; their messages are joined with no separator, so the
		// result can equal getLevelInfo.
		for (Object line : (List<?>) MatchEndTest.field(HumanCampaignScreen.class, "campaignInfo").get(campaign)) {
			text.append(((TextLabel) line).getMsg());
		}
		return text.toString();
	}

	private static void start(KingsCastle game, HumanCampaignScreen campaign) throws InterruptedException {
		// Presses the start button in code rather than tapping it, then waits for the game to
		// reach PreGamePlay.
		StartCampaignButton.getInstance(campaign).doAction();
		TutorialTest.waitForState(game, GameState.PreGamePlay);
	}

	@SuppressWarnings("unchecked")
	private static ToggleButton<HumanVsUndeadLevels> toggle() throws Exception {
		// The toggle is a static field, so the reflective get takes null as its object.
		return (ToggleButton<HumanVsUndeadLevels>) MatchEndTest.field(HumanCampaignScreen.class, "humanCampaignLevels").get(null);
	}

	private static List<HumanVsUndeadLevels> offered() throws Exception {
		return toggle().getChoices();
	}
}
