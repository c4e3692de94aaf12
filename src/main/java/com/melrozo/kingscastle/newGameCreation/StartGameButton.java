/*
 * Start-game button for the new-game menu. Pressing it tears down any previous level and builds a
 * fresh one from the level settings screen. It then creates the human team, plus one AI team for
 * each slot marked as playing on the new game screen, applies the chosen starting resource and
 * population adjustments, and switches to the game screen. getInstance hands out one shared
 * instance and points it at the current pair of screens on each call. Any exception during setup
 * sends the game back to the main menu.
 */
package com.melrozo.kingscastle.newGameCreation;

import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.SpecialEffects;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.LevelTypes;
import com.melrozo.kingscastle.map.level.mapEditor.MapEditorLevel;
import com.melrozo.kingscastle.map.levels.SeededLevel;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.HumanPlayer;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.GameScreen;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.ArrayList;

public class StartGameButton extends AndroidButton{
	
	// this is a singleton class so we don't have to keep getting all these button assets again
	private static StartGameButton singularity;
	public static Image buttonImage = Assets.loadImage(R.drawable.start_game_button);
	/**
	 * Image-sized rectangle at the origin; each constructor copies it before positioning, so this
	 * shared one is never moved.
	 */
	private static Rect staticArea = new Rect(0, 0,
			StartGameButton.buttonImage.getWidth(), StartGameButton.buttonImage.getHeight());
	private NewGameScreen newGameScreen;
	private LevelSettingsScreen levelSettingsScreen;
	// constructor, placed in the bottom right corner
	public StartGameButton(NewGameScreen newGameScreen, LevelSettingsScreen levelSettingsScreen) {
		this.newGameScreen = newGameScreen;
		this.levelSettingsScreen = levelSettingsScreen;
		int width = Rpg.getWidth();
		int height = Rpg.getHeight();
		
		Rect area = new Rect(staticArea);
		// Offsetting by screen size minus image size pins the button's bottom-right corner to the
		// screen's: an 800x480 screen with a 120x40 image puts the top-left at (680, 440).
		area.offsetTo
		(
			width - area.width(),
			height - area.height()
		);
		setArea(area);
		
		setImage(buttonImage);
		setVisible(true);
	}
	
	// constructor for anchored buttons
	public StartGameButton(NewGameScreen newGameScreen, Rect area) {
		// Uses the caller's area unchanged instead of the bottom-right placement.
		this.newGameScreen = newGameScreen;
		this.setArea(area);
	}
	
	/**
	 * The first call builds the instance, and with it the bottom-right area from the screen size
	 * at that moment; later calls only swap in the new screens and keep the area first computed.
	 */
	public static StartGameButton getInstance(NewGameScreen newGameScreen, LevelSettingsScreen levelSettingsScreen) {
		if (singularity == null) {
			singularity = new StartGameButton(newGameScreen, levelSettingsScreen);
		} else {
			singularity.newGameScreen = newGameScreen;
			singularity.levelSettingsScreen = levelSettingsScreen;
		}
		
		return singularity;
	}
	
	// setup the game and go to it
	@Override
	public boolean doAction() {
		try {
			KingsCastle game = Rpg.getGame();
			
			game.changeLoadingState(KingsCastle.GameState.LoadingScreen);
			game.setSavedInstanceStateAlready(false);
			game.clearCheats();

			Level oldLevel = game.getLevel(); 
			// The previous level is nullified and a collection requested before
			// ManagerManager.reset(), so the new match starts from emptied shared state.
			if (oldLevel != null) {
				game.getLevel().nullify();
				System.gc();
			}
			
			game.resetAllBuildingsIcons();
			
			// reset the static objects for the new match
			ManagerManager mm = ManagerManager.getInstance();
			mm.reset();
			
			LevelParams levelParams = levelSettingsScreen.getLevelParams();
			LevelTypes levelType = levelSettingsScreen.getLevelType();
			
			Level level;
			
			// Only the map editor type turns on edit mode and turns off target finding; every
			// other type yields a seeded level.
			switch (levelType) {
				case MAP_EDITOR:
					level = new MapEditorLevel(levelParams);
					Settings.targetFindingDisabled = true;
					Settings.mapEditingMode = true;
					break;
					
				default:
					level = new SeededLevel(levelParams);
					break;
			}
			
			game.setLevel(level);
	
			// Teams are reset before any team is created, and the human team goes into the team
			// manager ahead of the AI teams.
			Team.reset();
			HumanPlayer player = new HumanPlayer(newGameScreen.getPlayersRaceSelected());
			game.setPlayer(player);
			Team team = Team.getNewInstance(player);
			mm.getTeamManager().add(team);
			
			ArrayList<AndroidButton> aiRaceSelectors = newGameScreen.getAiRaceSelectors();
			ArrayList<AndroidButton> aiPlayingButtons = newGameScreen.getAiPlayingButtons();
			ArrayList<AndroidButton> aiDifficultyButtons = newGameScreen.getAiDifficultyButtons();
			// The three AI button lists are read in step by index, so slot i's playing toggle,
			// race selector and difficulty selector must sit at the same position in each list;
			// slots not marked as playing create no team.
			for (int i = 0; i < aiPlayingButtons.size(); i++) {
				if (((AIPlayingButton)aiPlayingButtons.get(i)).isPlaying()) {
					@SuppressWarnings("unchecked")
					Races race = ((ToggleButton<Races>)aiRaceSelectors.get(i)).getSelectedOption();
					@SuppressWarnings("unchecked")
					Difficulty difficulty = ((ToggleButton<Difficulty>)aiDifficultyButtons.get(i)).getSelectedOption();
					Team aiTeam = Team.getNewInstance(race, difficulty);
					mm.getTeamManager().add(aiTeam);
				}
			}
			
			LMH amount = levelSettingsScreen.getPrAmount();
			// The zero cost covers LOW and any unlisted level; the other levels add the same
			// amount to each of the first four cost fields for every player, e.g. MEDIUM refunds
			// 500 of each.
			Cost resourceAdjust = new Cost(0,0,0,0,0);
			switch (amount) {
				case MEDIUM:
					resourceAdjust = new Cost(500, 500, 500, 500, 0);
					break;
				
				case HIGH:
					resourceAdjust = new Cost(1000, 1000, 1000, 1000, 0);
					break;
					
				case XHIGH:
					resourceAdjust = new Cost(5000, 5000, 5000, 5000, 0);
					break;
					
				case XXHIGH:
					resourceAdjust = new Cost(20000, 20000, 20000, 20000, 0);
					break;
					
				default:
					break;
			}
			
			// LOW lowers every player's pop max by 30 and HIGH raises it by 50, so a pop max of
			// 100 becomes 70 or 150.
			int popAdjustment = 0; 
			LMH popAmount = levelSettingsScreen.getPopAmount();
			switch (popAmount) {
				case LOW:
					popAdjustment = -30;
					break;
					
				case HIGH:
					popAdjustment = 50;
					break;
					
				case MEDIUM:
				default:
					break; // already set; no adjustement
			}
			
			// Teams without a player get neither adjustment.
			for (Team each : mm.getTeamManager().getTeams()) {
				Player p = each.getPlayer();
				if (p != null) {
					p.refundCosts(resourceAdjust);
					
					// also adjust pop max
					p.getPersonalResources().setPopMax(p.getPersonalResources().getPopMax() + popAdjustment);
				}
			}
			
			int mapWidthInPx = level.getLevelWidthInPx();
			int mapHeightInPx = level.getLevelHeightInPx();
			
			
			// The map size, and its halves rounded down by integer division, go to Rpg before
			// finalInit and before GameElement copies them from Rpg below.
			Rpg.setMapWidthInPx(mapWidthInPx);
			Rpg.setMapHeightInPx(mapHeightInPx);
			Rpg.setMapWidthInPxDiv2(mapWidthInPx / 2);
			Rpg.setMapHeightInPxDiv2(mapHeightInPx / 2);
			
			level.finalInit();
			
			game.getUI().reset(game);
			
			// create the game screen
			GameScreen gs = new GameScreen(game, level);
			game.setGameScreen(gs);
			game.pauseMenuMusic();
			level.onStart();
			game.setScreen(gs);
			SpecialEffects.setStillDrawArea(gs.getStillDrawRect());
			ManagerManager.getInstance().addBorderElements();
			
			GameElement.setGame(game);
			GameElement.setMapWidthInPx(Rpg.getMapWidthInPx());
			GameElement.setMapHeightInPx(Rpg.getMapHeightInPx());

			System.gc();
			
			game.resetCheatUnlockedState();
			
			game.changeLoadingState(KingsCastle.GameState.PreGamePlay);
			
			return true;
		} catch (Exception e) {
			Rpg.getGame().switchToMainMenu();
			return false;
		}
	}

}
