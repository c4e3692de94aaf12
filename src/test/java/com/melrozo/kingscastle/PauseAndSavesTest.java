/*
 * Drives a running match through simulated taps and back presses, checking the pause screen, the
 * settings toggles and Settings' save and restore. It also saves a game from the pause screen,
 * continues it from the main menu and compares a second save of the loaded game with the first.
 * Two further tests handle an unreadable save directory and the delete button. Each test stores
 * its game in the shared field so the @After method can end it. Every tap lets the game run for
 * 200 ms afterwards, and slower work is polled with waitUntil.
 */
package com.melrozo.kingscastle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.EditText;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.AndroidGraphics;
import com.melrozo.kingscastle.Settings.SettingsButtons;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.PauseScreenUtils;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.GameScreen;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastle.GameState;
import com.melrozo.kingscastlelib.Settings;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The pause screen (settings, save, main menu), and continuing a saved game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PauseAndSavesTest {
	private KingsCastle game;

	@After
	public void end() {
		// Null when a test failed before its game was built, and then there is nothing to end.
		if (game != null) {
			Matches.end(game);
		}
	}

	@Test
	public void menuButtonOpensThePauseScreenWhoseSettingsToggleAndWhoseCloseResumes() throws Exception {
		game = Matches.customMatch(Matches.game());
		UI ui = game.getUI();
		// the view scrolled to the map's left edge, which shows in the middle of the screen
		KingsCastle.level.getBackground().setCenteredOn(new Vector(0, KingsCastle.level.getLevelHeightInPx() / 2f));
		tap(game, PauseGameButton.getInstance().getArea());
		assertSame(PauseScreen.getInstance(), ui.getMs());
		assertEquals(GameState.InGameMenuOpened, game.getState());
		// The pause button is hidden while the menu is open and must show again once the menu
		// closes.
		assertFalse(PauseGameButton.getInstance().isVisible());

		tap(game, button("Settings").getArea());
		AndroidButton healthBars = SettingsButtons.toggleHealthBarsButton;
		assertTrue("the toggles are shown", healthBars.isVisible() && healthBars.getArea().width() > 0);
		boolean was = Settings.showHealthBar;
		tap(game, healthBars.getArea());
		assertEquals(!was, Settings.showHealthBar);
		// The paint is compared by identity, so the button must hold the shared lightGray or
		// darkGray object itself.
		assertSame("shown light when on, dark when off", Settings.showHealthBar ? PauseScreenUtils.lightGray
				: PauseScreenUtils.darkGray, healthBars.getPaint());
		tap(game, PauseScreenUtils.backButton.getArea());
		assertTrue("back to the menu", button("Save Game").getArea().width() > 0);

		// Every toggle flips its own flag (the testing version's ones too) and shows the new value.
		AndroidButton[] toggles = { SettingsButtons.toggleHealthBarsButton, SettingsButtons.toggleSmoothFogOfWarButton,
				SettingsButtons.toggleMuteMusicButton, SettingsButtons.toggleMuteSoundsButton,
				SettingsButtons.showPathsButton, SettingsButtons.showVectorsButton, SettingsButtons.showFogOfWarButton };
		// Each toggle runs twice, so every flag is back as it was before the next one is tested;
		// toggles[i] must sit at the same index as its flag in flags(), so with i = 2 only the
		// mute-music flag may differ.
		for (int i = 0; i < toggles.length; i++) {
			boolean[] before = flags();
			toggles[i].doAction();
			boolean[] after = flags();
			for (int j = 0; j < toggles.length; j++) {
				assertEquals(toggles[i].getMessage() + " flips flag " + i + " alone", i == j, before[j] != after[j]);
			}
			assertSame(after[i] ? PauseScreenUtils.lightGray : PauseScreenUtils.darkGray, toggles[i].getPaint());
			toggles[i].doAction();
		}

		// While the game runs slow UI stores the settings and lowers them (twice in a slow second);
		// once fast again it restores the player's ones, and it leaves a later choice alone.
		Settings.restore(); // a slow frame while the taps above ran may have stored them already
		boolean health = Settings.showHealthBar;
		// The second save happens while the flag is already lowered, so restore yielding the first
		// value shows a later save does not overwrite the stored one.
		for (int i = 0; i < 2; i++) {
			Settings.save();
			Settings.showHealthBar = false;
		}
		Settings.restore();
		assertEquals(health, Settings.showHealthBar);
		// Once the player toggles after the lowering, restore keeps the new choice, so the flag
		// ends as the inverse of the stored value.
		healthBars.doAction();
		Settings.restore();
		assertEquals(!health, Settings.showHealthBar);

		tap(game, closeButtonArea());
		assertEquals(null, ui.getMs());
		assertEquals(GameState.InGamePlay, game.getState());
		assertTrue(PauseGameButton.getInstance().isVisible());
		game.getCurrentScreen().paint();
		Bitmap frame = ((AndroidGraphics) game.getGraphics()).getFrameBuffer();
		// (the trees along the edge may reach a little beyond it)
		for (int x = frame.getWidth() / 8; x < frame.getWidth() / 2 - 100; x += 8) {
			for (int y = frame.getHeight() / 4; y < frame.getHeight() * 3 / 4; y += 8) {
				assertEquals("beyond the map's edge at " + x + ", " + y, Color.BLACK, frame.getPixel(x, y));
			}
		}

		// The back key opens and closes it too.
		game.onBackPressed();
		assertSame(PauseScreen.getInstance(), ui.getMs());
		game.onBackPressed();
		assertEquals(null, ui.getMs());
		assertEquals(GameState.InGamePlay, game.getState());
	}

	@Test
	public void aGameSavedFromThePauseScreenIsContinuedFromTheMainMenuAsItWas() throws Exception {
		game = Matches.customMatch(Matches.game());
		Team mine = KingsCastle.player.getTeam();
		KingsCastle.player.advanceToAge(Age.BRONZE);
		Resources.PersonalResources pr = KingsCastle.player.getPersonalResources();
		pr.setGoldAvailable(1234);
		pr.setWoodAvailable(567);
		TownCenter tc = townCenter(mine);
		Worker inside = null;
		// The first Worker in the army is the one garrisoned.
		for (LivingThing lt : mine.getAm().getArmy()) {
			if (lt instanceof Worker && inside == null) {
				inside = (Worker) lt;
			}
		}
		assertTrue(tc.addTroopToGarrison(inside));
		// Counts taken before saving, checked against the match loaded back later.
		int units = mine.getAm().getArmy().size();
		int teams = ManagerManager.getInstance().getTeamManager().getTeams().size();

		tap(game, PauseGameButton.getInstance().getArea());
		tap(game, button("Save Game").getArea());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The save dialog's view is the name field, and its text becomes the directory castle.kc.
		EditText name = (EditText) shadowOf(dialog).getView();
		name.setText("castle");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		File save = new File(game.getFilesDir(), "castle.kc/KCGame.banana");
		// Saving finishes off the test thread, so the check polls until the file exists and the
		// menu is still open.
		waitUntil(() -> save.exists() && GameState.InGameMenuOpened == game.getState());
		String saved = new String(Files.readAllBytes(save.toPath()), "UTF-8");
		// Both files are kept as bytes to compare with a second save made after loading.
		byte[] explored = Files.readAllBytes(new File(save.getParentFile(), "MapInfo.mif").toPath());

		tap(game, button("Main Menu").getArea());
		MainMenuScreen menu = (MainMenuScreen) Screens.waitFor(game, MainMenuScreen.class);
		assertEquals(GameState.AtMainMenu, game.getState());
		assertTrue("continue is offered", menu.getResumeButton().isVisible());
		tap(game, menu.getResumeButton().getArea());
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The list order of saved games is not fixed, so the entry is chosen by its name.
		for (int i = 0; i < game.getSavedGameFiles().size(); i++) {
			if ("castle.kc".equals(game.getSavedGameFiles().get(i).toString())) {
				shadowOf(dialog).clickOnItem(i);
			}
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitFor(game, GameScreen.class);
		// A loaded match waits in PreGamePlay until the player taps, as the tap at the end shows.
		waitUntil(() -> game.getState() == GameState.PreGamePlay);

		// The loaded match: same teams, the player's age, resources, units and garrison.
		mine = KingsCastle.player.getTeam();
		assertEquals(teams, ManagerManager.getInstance().getTeamManager().getTeams().size());
		assertEquals(Age.BRONZE, mine.getAge());
		assertEquals(1234, KingsCastle.player.getPersonalResources().getGoldAvailable());
		assertEquals(567, KingsCastle.player.getPersonalResources().getWoodAvailable());
		assertEquals("castle", game.getLevel().getSavedGameName());
		tc = townCenter(mine);
		assertEquals(1, tc.getGarrisonedTroops().size());
		assertTrue("the garrisoned worker is one of the team's units",
				mine.getAm().getArmy().contains(tc.getGarrisonedTroops().get(0)));
		assertEquals(units, mine.getAm().getArmy().size());

		// The rule: a save read back equals what was saved (resources join their list on the next act).
		ManagerManager.getInstance().getGem().act();
		// Saving the loaded match under another name must produce the same game text and the same
		// explored-map bytes, which shows nothing is lost in a save and load round trip.
		assertTrue(game.saveThisLevel(game.getLevel(), "again"));
		assertEquals(saved, new String(Files.readAllBytes(new File(game.getFilesDir(), "again.kc/KCGame.banana").toPath()),
				"UTF-8"));
		assertArrayEquals("the explored map", explored, Files.readAllBytes(new File(game.getFilesDir(), "again.kc/MapInfo.mif").toPath()));

		// The screen's center is tapped, which moves the game from PreGamePlay into play.
		tap(game, game.getGraphics().getWidthDiv2(), game.getGraphics().getHeightDiv2());
		assertEquals("a tap plays on", GameState.InGamePlay, game.getState());
	}

	@Test
	public void aSaveThatCannotBeReadLeavesThePlayerAtTheMainMenuWhereItCanBeDeleted() throws Exception {
		game = Matches.game();
		// An empty .kc directory holds no game file, so loading it must fail.
		assertTrue(new File(game.getFilesDir(), "broken.kc").mkdirs());
		MainMenuScreen menu = (MainMenuScreen) game.getCurrentScreen();
		menu.resume();
		tap(game, menu.getResumeButton().getArea());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The wait lets the failed load finish before the test checks that the same menu object is
		// still current.
		Screens.run(300);
		assertSame(menu, Screens.waitFor(game, MainMenuScreen.class));
		waitUntil(() -> game.getState() == GameState.AtMainMenu);

		tap(game, menu.getResumeButton().getArea());
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(0);
		// The neutral button deletes the chosen save, and with it the last save, so continue is no
		// longer offered.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Screens.run(100);
		assertFalse(new File(game.getFilesDir(), "broken.kc").exists());
		assertFalse("no save left to continue", menu.getResumeButton().isVisible());
	}

	@Test
	public void deleteWithNoSaveChosenAfterBackLeavesEverySave() throws Exception {
		game = Matches.game();
		assertTrue(new File(game.getFilesDir(), "first.kc").mkdirs());
		assertTrue(new File(game.getFilesDir(), "second.kc").mkdirs());
		MainMenuScreen menu = (MainMenuScreen) game.getCurrentScreen();
		menu.resume();
		tap(game, menu.getResumeButton().getArea());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The item chosen here is followed by the negative button, and that choice must not carry
		// over to the next dialog.
		shadowOf(dialog).clickOnItem(0);
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

		tap(game, menu.getResumeButton().getArea());
		dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Delete is pressed with no item chosen in this dialog, and both directories must remain.
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Screens.run(100);
		assertTrue(new File(game.getFilesDir(), "first.kc").exists());
		assertTrue(new File(game.getFilesDir(), "second.kc").exists());
	}

	private static boolean[] flags() {
		// The order matches the toggles array in the first test, index for index.
		return new boolean[] { Settings.showHealthBar, Settings.showSmoothFogOfWar, Settings.muteMusic,
				Settings.muteSounds, Settings.showPath, Settings.showVectors, Settings.showFogOfWar };
	}

	private static TownCenter townCenter(Team team) {
		ListPkg<Building> pkg = team.getBm().getBuildings();
		// Only the first size entries of the package's array are read.
		for (int i = 0; i < pkg.size; i++) {
			if (pkg.list[i] instanceof TownCenter) {
				return (TownCenter) pkg.list[i];
			}
		}
		// Every team checked here is expected to own a town centre, so not finding one fails the
		// test.
		throw new AssertionError("no town centre");
	}

	/** The pause screen's menu button with this label. */
	private static AndroidButton button(String message) {
		for (AndroidButton b : PauseScreen.getInstance().getNormalButtons()) {
			if (message.equals(b.getMessage())) {
				return b;
			}
		}
		throw new AssertionError("no " + message + " button");
	}

	private static Rect closeButtonArea() {
		Rect area = PauseScreen.getStaticArea();
		// A 4 px square centered horizontally, 2 to 6 px below the line at 0.8918919 of the pause
		// area's height; with top 100 and height 370 that line is y = 430, so the rows run 432 to
		// 436 and the tap lands at 434.
		return new Rect(area.centerX() - 2, (int) (area.height() * 0.8918919f + area.top) + 2, area.centerX() + 2,
				(int) (area.height() * 0.8918919f + area.top) + 6);
	}

	private static void tap(KingsCastle game, Rect area) throws InterruptedException {
		tap(game, area.centerX(), area.centerY());
	}

	private static void tap(KingsCastle game, float x, float y) throws InterruptedException {
		Matches.tap(game, x, y);
		// The pause lets the game's threads and the main looper handle the touch before the next
		// check.
		Screens.run(200);
	}

	private static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Polls at most 250 times, 20 ms apart (about 5 s), and stops early once the condition
		// holds.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Screens.run(20);
		}
		// A condition still false after the last poll fails the test here.
		assertTrue(done.getAsBoolean());
	}
}
