package com.melrozo.kingscastlelib;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.melrozo.framework.Music;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.cheats.Cheats;
import com.melrozo.kingscastle.cheats.CheatsButton;
import com.melrozo.kingscastle.cheats.FreakButton;
import com.melrozo.kingscastle.cheats.GodModeButton;
import com.melrozo.kingscastle.cheats.InstantBuildButton;
import com.melrozo.kingscastle.cheats.RemoveFogOfWarButton;
import com.melrozo.kingscastle.effects.SpecialEffects;
import com.melrozo.kingscastle.fileIO.GameFileIO2;
import com.melrozo.kingscastle.fileIO.SavedGame;
import com.melrozo.kingscastle.fileIO.SavedGameLoader;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.buildings.Barracks;
import com.melrozo.kingscastle.livingThings.buildings.Church;
import com.melrozo.kingscastle.livingThings.buildings.DwarfBarracks;
import com.melrozo.kingscastle.livingThings.buildings.DwarfMushroomFarm;
import com.melrozo.kingscastle.livingThings.buildings.DwarfTownCenter;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.buildings.UndeadTownCenter;
import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.map.levels.TutorialLevel;
import com.melrozo.kingscastle.newGameCreation.NewGameScreen;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.HumanPlayer;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.UI;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Random;

/**
 * The game activity. KingsCastleFree starts it with the extras full_version and user_code. It
 * holds the current level, the human player and the game state, starts and leaves matches,
 * keeps the saved games, the cheats unlocked this game and the cheat code points, and sends
 * purchases to the billing helper.
 */
public class KingsCastle extends Game implements GameInter, KingsCastlePurchaser {

	/**
	 * What the game is showing, which decides what the threads update and where touches go.
	 */
	public enum GameState {
		LoadingScreen, AtMainMenu, PreGamePlay, InGamePlay, InGameMenuOpened, TransparentScreenOverGame,
		PausedInGame, Paused, GAME_OVER
	}

	/**
	 * False: nothing here skips the licence or purchase checks. The pause screen's toggle for it
	 * only shows while it is already true.
	 */
	public static boolean testingVersion = false;
	public static boolean fullVersion = false;
	public static HumanPlayer player;
	public static Level level;

	private static final EnumSet<Races> ownedRaces = EnumSet.of(Races.HUMAN);

	private static final String PURCHASES_PREFS = "KingsCastlePurchases";
	private static final String CHEAT_POINTS_KEY = "cheatCodePoints";
	private static final String CHEAT_POINTS_SKU = "cheats_points_10";
	private static final int CHEAT_POINTS_PER_PURCHASE = 10;
	private static final String FULL_VERSION_SKU = "full_version";
	private static final String DWARF_RACE_SKU = "dwarf_race";
	private static final String UNDEAD_RACE_SKU = "undead_race";
	private static final int RC_REQUEST = 27272727;
	private static final int PAYLOAD_LENGTH = 25;

	private volatile GameState state = GameState.LoadingScreen;
	private volatile boolean paused = true;
	private GameScreen gameScreen;
	private UI ui;
	private BetweenScreensLoadingScreen betweenScreensLoadingScreen;
	private Music menuMusic;
	private boolean savedInstanceStateAlready = false;

	private boolean freakOutUnlocked, instantBuildUnlocked, removeFogOfWarUnlocked, godModeUnlocked;

	private String userCode;
	private IabHelper mHelper;
	private boolean billingReady = false;
	private boolean purchaseStatusChanged = false;

	private final IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (mHelper == null) {
				return;
			}
			if (result.isSuccess() && CHEAT_POINTS_SKU.equals(purchase.getSku())) {
				setCheatCodePoints(getCheatCodePoints() + CHEAT_POINTS_PER_PURCHASE);
				purchaseStatusChanged = true;
				CheatsButton.updateCheatCodePointsDisplay();
			}
		}
	};

	private final IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			if (mHelper == null || result.isFailure() || purchase == null || !verifyDeveloperPayload(purchase)) {
				return;
			}
			final String sku = purchase.getSku();
			if (CHEAT_POINTS_SKU.equals(sku)) {
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
			} else if (FULL_VERSION_SKU.equals(sku)) {
				fullVersion = true;
				purchaseStatusChanged = true;
			} else if (DWARF_RACE_SKU.equals(sku)) {
				setOwnsRace(Races.DWARF, true);
				purchaseStatusChanged = true;
			} else if (UNDEAD_RACE_SKU.equals(sku)) {
				setOwnsRace(Races.UNDEAD, true);
				purchaseStatusChanged = true;
			}
		}
	};

	private final IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (mHelper == null || result.isFailure()) {
				return;
			}
			final Purchase cheatPoints = inventory.getPurchase(CHEAT_POINTS_SKU);
			if (cheatPoints != null && verifyDeveloperPayload(cheatPoints)) {
				mHelper.consumeAsync(cheatPoints, mConsumeFinishedListener);
			}
			final Purchase dwarf = inventory.getPurchase(DWARF_RACE_SKU);
			if (dwarf != null && verifyDeveloperPayload(dwarf)) {
				setOwnsRace(Races.DWARF, true);
			}
			final Purchase undead = inventory.getPurchase(UNDEAD_RACE_SKU);
			if (undead != null && verifyDeveloperPayload(undead)) {
				setOwnsRace(Races.UNDEAD, true);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		final Intent intent = getIntent();
		fullVersion = intent.getBooleanExtra("full_version", false);
		userCode = intent.getStringExtra("user_code");
		// Rpg must know the game before Game.onCreate builds the first screens.
		Rpg.setGame(this);
		super.onCreate(savedInstanceState);
		buildUI();
		setUpBilling();
		startMenuMusic();
	}

	private void setUpBilling() {
		if (userCode == null) {
			return;
		}
		try {
			mHelper = new IabHelper(this, userCode);
			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				@Override
				public void onIabSetupFinished(IabResult result) {
					if (mHelper == null || !result.isSuccess()) {
						return;
					}
					billingReady = true;
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			});
		} catch (RuntimeException e) {
			e.printStackTrace();
			mHelper = null;
		}
	}

	@Override
	public Screen getInitScreen() {
		return new LoadingScreen(this);
	}

	@Override
	public void onResume() {
		paused = false;
		savedInstanceStateAlready = false;
		super.onResume();
		if (state == GameState.AtMainMenu) {
			startMenuMusic();
		}
	}

	@Override
	public void onPause() {
		// Set first, so the game screen knows the activity itself is pausing.
		paused = true;
		super.onPause();
		if (menuMusic != null && menuMusic.isPlaying()) {
			menuMusic.pause();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The match is written once for each time the activity goes away, as an autosave.
		if (!savedInstanceStateAlready && level != null && gameScreen != null && isThisLevelBeSaveable()
				&& isInMatch()) {
			savedInstanceStateAlready = saveThisLevel(level, level.getSavedGameName() + Level.autoSaveTag);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (menuMusic != null) {
			menuMusic.dispose();
			menuMusic = null;
		}
		try {
			if (mHelper != null) {
				mHelper.dispose();
				mHelper = null;
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mHelper == null || !mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Back leaves the app from the main menu; elsewhere the current screen handles it.
	 */
	@Override
	public void onBackPressed() {
		final Screen screen = getScreen();
		if (screen == null || (screen instanceof MainMenuScreen && state == GameState.AtMainMenu)) {
			super.onBackPressed();
		} else {
			screen.backButton();
		}
	}

	// ------------------------------------------------------------------ state

	@Override
	public GameState getState() {
		return state;
	}

	@Override
	public void setState(GameState state) {
		this.state = state;
	}

	/**
	 * Sets the state; going into LoadingScreen also shows the loading screen, so no half-built
	 * match is drawn or updated meanwhile.
	 */
	public void changeLoadingState(GameState newState) {
		setState(newState);
		if (newState == GameState.LoadingScreen) {
			if (betweenScreensLoadingScreen == null) {
				betweenScreensLoadingScreen = new BetweenScreensLoadingScreen(this);
			}
			if (getScreen() != betweenScreensLoadingScreen) {
				setScreen(betweenScreensLoadingScreen);
			}
		}
	}

	@Override
	public boolean isPaused() {
		return paused;
	}

	private boolean isInMatch() {
		return state == GameState.PreGamePlay || state == GameState.InGamePlay || state == GameState.InGameMenuOpened
				|| state == GameState.TransparentScreenOverGame || state == GameState.PausedInGame
				|| state == GameState.Paused || state == GameState.GAME_OVER;
	}

	// ------------------------------------------------------------------ level, player, screens

	@Override
	public Level getLevel() {
		return level;
	}

	@Override
	public void setLevel(Level l) {
		level = l;
	}

	@Override
	public HumanPlayer getPlayer() {
		return player;
	}

	@Override
	public void setPlayer(HumanPlayer hp) {
		player = hp;
	}

	@Override
	public boolean hasLevelLoaded() {
		return level != null;
	}

	@Override
	public GameScreen getGameScreen() {
		return gameScreen;
	}

	public void setGameScreen(GameScreen gs) {
		gameScreen = gs;
	}

	@Override
	public void buildUI() {
		ui = UI.getInstance();
	}

	@Override
	public UI getUI() {
		return ui;
	}

	public void setSavedInstanceStateAlready(boolean b) {
		savedInstanceStateAlready = b;
	}

	@Override
	public Vector getCoordinatesScreenToMap(int x, int y) {
		return Rpg.getCoordinatesScreenToMap(x, y, new Vector());
	}

	@Override
	public Vector getCoordinatesScreenToMap(Vector point) {
		return Rpg.getCoordinatesScreenToMap(point, new Vector());
	}

	@Override
	public Vector getCoordinatesMapToScreen(int x, int y) {
		return Rpg.getCoordinatesMapToScreen(x, y, new Vector());
	}

	@Override
	public Vector getCoordinatesMapToScreen(Vector point) {
		return Rpg.getCoordinatesMapToScreen(point.x, point.y, new Vector());
	}

	@Override
	public void startNewGame() {
		setScreen(new NewGameScreen());
	}

	/**
	 * Goes back to the match in progress; the next tap carries on playing.
	 */
	@Override
	public void resumeGame() {
		if (gameScreen != null && level != null) {
			setScreen(gameScreen);
			pauseMenuMusic();
			setState(GameState.PreGamePlay);
		}
	}

	/**
	 * Stops the match (its threads, fog and music), turns off its cheats and level flags and shows
	 * the main menu.
	 */
	@Override
	public void switchToMainMenu() {
		if (level != null) {
			try {
				level.onPause();
				// Stops what the level runs on its own (the tutorial's watcher), so it cannot reach
				// into the next match.
				level.onStop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		clearCheats();
		Settings.resetLevelFlags();
		setState(GameState.AtMainMenu);
		setScreen(MainMenuScreen.getInstance(this));
		startMenuMusic();
	}

	/**
	 * Drops the current match and resets the managers and teams, ready for a new level.
	 */
	public void clearCurrentLevel() {
		clearCheats();
		if (level != null) {
			try {
				level.onPause();
				level.onStop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			level.nullify();
			System.gc();
		}
		resetAllBuildingsIcons();
		ManagerManager.getInstance().reset();
		Team.reset();
	}

	/**
	 * Starts a level made by the caller (tutorial, campaign), with its player already set or set
	 * by the level while it loads.
	 */
	public void startThisLevel(Level newLevel) {
		try {
			setLevel(newLevel);
			startLevel(newLevel);
		} catch (Exception e) {
			e.printStackTrace();
			switchToMainMenu();
		}
	}

	/**
	 * Loads a saved game and carries on playing it.
	 */
	public void startThisGame(SavedGame savedGame) {
		changeLoadingState(GameState.LoadingScreen);
		setSavedInstanceStateAlready(false);
		clearCurrentLevel();
		try {
			final Level loaded = SavedGameLoader.loadLevelFromFile(savedGame, getFileIO(), ManagerManager.getInstance());
			if (loaded == null) {
				throw new IllegalStateException("Could not load " + savedGame);
			}
			setLevel(loaded);
			startLevel(loaded);
		} catch (Exception e) {
			e.printStackTrace();
			switchToMainMenu();
		}
	}

	/**
	 * The common end of starting a match: map size, loading the level, the UI, the game screen.
	 */
	private void startLevel(Level newLevel) {
		final int mapWidthInPx = newLevel.getLevelWidthInPx();
		final int mapHeightInPx = newLevel.getLevelHeightInPx();
		Rpg.setMapWidthInPx(mapWidthInPx);
		Rpg.setMapHeightInPx(mapHeightInPx);
		Rpg.setMapWidthInPxDiv2(mapWidthInPx / 2);
		Rpg.setMapHeightInPxDiv2(mapHeightInPx / 2);

		newLevel.finalInit();

		getUI().reset(this);
		// The level's opening message (tutorial, campaign story) opens with the tap that starts play.
		getUI().setMs(newLevel.getInitialMessageScreen());

		final GameScreen gs = new GameScreen(this, newLevel);
		setGameScreen(gs);
		pauseMenuMusic();
		newLevel.onStart();
		setScreen(gs);
		SpecialEffects.setStillDrawArea(gs.getStillDrawRect());
		ManagerManager.getInstance().addBorderElements();

		GameElement.setGame(this);
		GameElement.setMapWidthInPx(Rpg.getMapWidthInPx());
		GameElement.setMapHeightInPx(Rpg.getMapHeightInPx());

		System.gc();

		resetCheatUnlockedState();
		changeLoadingState(GameState.PreGamePlay);
	}

	/**
	 * Puts the building icons that change with the age back to the stone age ones.
	 */
	public void resetAllBuildingsIcons() {
		DwarfBarracks.loadIconImage(Age.STONE);
		Barracks.loadIconImage(Age.STONE);
		DwarfMushroomFarm.loadIconImage(Age.STONE);
		Church.loadIconImage(Age.STONE);
		DwarfTownCenter.loadIconImage(Age.STONE);
		TownCenter.loadIconImage(Age.STONE);
		UndeadTownCenter.loadIconImage(Age.STONE);
	}

	// ------------------------------------------------------------------ music

	private void startMenuMusic() {
		if (Settings.muteMusic) {
			return;
		}
		try {
			if (menuMusic == null) {
				menuMusic = getAudio().createMusic("castlecall.mp3");
				menuMusic.setLooping(true);
			}
			if (!menuMusic.isPlaying()) {
				menuMusic.play();
			}
		} catch (Exception e) {
			e.printStackTrace();
			menuMusic = null;
		}
	}

	public void pauseMenuMusic() {
		if (menuMusic != null && menuMusic.isPlaying()) {
			menuMusic.pause();
		}
	}

	// ------------------------------------------------------------------ saved games

	@Override
	public File getFileFromString(String fileName) {
		return new File(getFilesDir(), fileName);
	}

	private File[] getSaveDirFiles() {
		final File[] files = getFilesDir().listFiles();
		return files == null ? new File[0] : files;
	}

	/**
	 * The saved matches (folders ending in .kc).
	 */
	public ArrayList<SavedGame> getSavedGameFiles() {
		return GameFileIO2.getFiles(getSaveDirFiles(), ".kc");
	}

	/**
	 * The playable custom games made with the map editor (folders ending in .ckc).
	 */
	public ArrayList<SavedGame> getSavedCustomGameFiles() {
		return GameFileIO2.getFiles(getSaveDirFiles(), ".ckc");
	}

	public void deleteThisGame(SavedGame savedGame) {
		GameFileIO2.deleteThisGame(savedGame);
		refreshContinueButton();
	}

	public void deleteAllGames() {
		for (SavedGame sg : getSavedGameFiles()) {
			GameFileIO2.deleteThisGame(sg);
		}
		for (SavedGame sg : getSavedCustomGameFiles()) {
			GameFileIO2.deleteThisGame(sg);
		}
		refreshContinueButton();
	}

	private void refreshContinueButton() {
		if (getScreen() instanceof MainMenuScreen) {
			((MainMenuScreen) getScreen()).getResumeButton().setVisible(!getSavedGameFiles().isEmpty());
		}
	}

	/**
	 * Writes the level and its teams under the given name; false if that failed.
	 */
	public boolean saveThisLevel(Level l, String savedGameName) {
		try {
			return GameFileIO2.saveGameState(getFilesDir(), getFileIO(), ManagerManager.getInstance(), l, savedGameName);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Tutorials are not saved.
	 */
	public boolean isThisLevelBeSaveable() {
		return level != null && !(level instanceof TutorialLevel);
	}

	// ------------------------------------------------------------------ cheats

	public int getCheatCodePoints() {
		return getSharedPreferences(PURCHASES_PREFS, Context.MODE_PRIVATE).getInt(CHEAT_POINTS_KEY, 0);
	}

	private void setCheatCodePoints(int points) {
		final SharedPreferences prefs = getSharedPreferences(PURCHASES_PREFS, Context.MODE_PRIVATE);
		prefs.edit().putInt(CHEAT_POINTS_KEY, points).apply();
	}

	public int getFreakOutCheatCost() {
		return Cheats.FREAK_OUT.getCost();
	}

	/**
	 * Pays the cheat's cost in cheat code points and unlocks it for this game (Add Resources
	 * gives its resources at once). False if there are too few points.
	 */
	public boolean unlockCheat(Cheats cheat) {
		final int points = getCheatCodePoints();
		if (points < cheat.getCost()) {
			return false;
		}
		setCheatCodePoints(points - cheat.getCost());
		switch (cheat) {
		case FREAK_OUT:
			freakOutUnlocked = true;
			break;
		case INSTANT_BUILD:
			instantBuildUnlocked = true;
			break;
		case REMOVE_FOG_OF_WAR:
			removeFogOfWarUnlocked = true;
			break;
		case GOD_MODE:
			godModeUnlocked = true;
			break;
		case ADD_RESOURCES_BUTTON:
			if (player != null) {
				player.refundCosts(new Cost(1000, 1000, 1000, 1000, 0));
			}
			break;
		default:
			break;
		}
		// The point count changed, so the cheat points display refreshes.
		purchaseStatusChanged = true;
		return true;
	}

	@Override
	public boolean hasFreakOutUnlockedThisGame() {
		return freakOutUnlocked;
	}

	@Override
	public boolean hasInstantBuildUnlockedThisGame() {
		return instantBuildUnlocked;
	}

	@Override
	public boolean hasRemoveFogOfWarUnlockedThisGame() {
		return removeFogOfWarUnlocked;
	}

	public boolean hasGodModeUnlockedThisGame() {
		return godModeUnlocked;
	}

	/**
	 * Turns off every cheat that is on.
	 */
	public void clearCheats() {
		FreakButton.disableCheat();
		InstantBuildButton.disableCheat();
		GodModeButton.disableCheat();
		RemoveFogOfWarButton.disableCheat();
	}

	/**
	 * A new game starts with no cheat unlocked.
	 */
	public void resetCheatUnlockedState() {
		freakOutUnlocked = false;
		instantBuildUnlocked = false;
		removeFogOfWarUnlocked = false;
		godModeUnlocked = false;
	}

	// ------------------------------------------------------------------ races and purchases

	public static void setOwnsRace(Races race, boolean owns) {
		synchronized (ownedRaces) {
			if (owns) {
				ownedRaces.add(race);
			} else if (race != Races.HUMAN) {
				ownedRaces.remove(race);
			}
		}
	}

	/**
	 * The human race is always owned; the full version owns every race.
	 */
	public static boolean ownsRace(Races race) {
		synchronized (ownedRaces) {
			return fullVersion || ownedRaces.contains(race);
		}
	}

	public boolean doesPlayerOwnDwarfRace() {
		return ownsRace(Races.DWARF);
	}

	public boolean doesPlayerOwnHolyRace() {
		return ownsRace(Races.HOLY);
	}

	public boolean doesPlayerOwnOrcRace() {
		return ownsRace(Races.ORC);
	}

	public boolean doesPlayerOwnUndeadRace() {
		return ownsRace(Races.UNDEAD);
	}

	@Override
	public boolean purchaseStatusChanged() {
		return purchaseStatusChanged;
	}

	/**
	 * Starts buying the full version; true once it is owned.
	 */
	public boolean onBuyFullVersion() {
		if (!fullVersion) {
			launchPurchase(FULL_VERSION_SKU);
		}
		return fullVersion;
	}

	@Override
	public boolean onBuyCheatPointsClicked(int numberOfPoints) {
		return launchPurchase(CHEAT_POINTS_SKU);
	}

	/**
	 * Starts buying the race; true if it is owned already or now.
	 */
	@Override
	public boolean onBuyRaceButtonClicked(Races race) {
		final String sku;
		switch (race) {
		case DWARF:
			sku = DWARF_RACE_SKU;
			break;
		case UNDEAD:
			sku = UNDEAD_RACE_SKU;
			break;
		default:
			// No other race is sold on its own.
			return ownsRace(race);
		}
		if (!ownsRace(race)) {
			launchPurchase(sku);
		}
		return ownsRace(race);
	}

	/**
	 * Hands the item to the billing helper; the listeners above take the answer. False if the
	 * purchase could not be started.
	 */
	private boolean launchPurchase(String sku) {
		if (mHelper == null || !billingReady) {
			return false;
		}
		try {
			mHelper.launchPurchaseFlow(this, sku, RC_REQUEST, mPurchaseFinishedListener, getPayload());
			return true;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Only the length of the payload is checked, as getPayload makes it.
	 */
	private boolean verifyDeveloperPayload(Purchase p) {
		final String payload = p.getDeveloperPayload();
		return payload != null && payload.length() == PAYLOAD_LENGTH;
	}

	private static String getPayload() {
		final Random rand = new Random();
		final StringBuilder payload = new StringBuilder();
		for (int i = 0; i < PAYLOAD_LENGTH; i++) {
			payload.append(rand.nextInt(10));
		}
		return payload.toString();
	}
}
