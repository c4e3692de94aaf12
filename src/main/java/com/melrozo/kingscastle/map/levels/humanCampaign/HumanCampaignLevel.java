/*
 * Base for human campaign levels that checks its objectives at most every 400 ms while the level
 * acts. Once the objectives are won and the message screen is over, it records the level number in
 * HumanCampaign, marks the game over, clears the UI message screen and switches to the main menu
 * on a new thread, only once. Objectives are written and read with the level's saved data.
 * Subclasses must set objectives and screen before act or onStart runs, because neither is
 * null-checked.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.os.Bundle;
import android.util.Log;

import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Background;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.ui.MessageScreen;
import com.melrozo.kingscastle.ui.ObjectivesDisplay;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.io.BufferedWriter;
import java.io.IOException;

public abstract class HumanCampaignLevel extends Level {
	private static final String TAG = "HumanCampaignLevel"; //$NON-NLS$

	/**
	 * Besides the switch itself, a non-null value stops act from triggering the completion steps
	 * again.
	 */
	private Thread switchingToMenuThread;

	protected Objectives objectives;
	protected MessageScreen screen;
	/**
	 * HumanCampaign.startNextLevel indexes the level list with levelNumber - 1, so numbering
	 * starts at 1.
	 */
	int levelNumber; //which level is this?
	

	/**
	 * Starts at 0, so the first act checks objectives at once.
	 */
	private long checkObjAt;

	public HumanCampaignLevel() {
		super();
	}

	public HumanCampaignLevel(LevelParams params) {
		super(params);
	}

	@Override
	public void act() {
		super.act();

		if (checkObjAt < System.currentTimeMillis()) {
			objectives.checkObjectives();
			checkObjAt = System.currentTimeMillis() + 400L;
		}

		if (objectives.hasWon() && screen.isOver()
				&& switchingToMenuThread == null) {
			// Stored progress only rises: completing level 2 after level 3 leaves it at 3.
			HumanCampaign.onLevelComplete(this);

			setGameOver(true);
			UI.getInstance().setMsAndAdjustGameState(null);
			switchingToMenuThread = new Thread() {
				@Override
				public void run() {
					Rpg.getGame().switchToMainMenu();
				}
			};
			switchingToMenuThread.start();
		}
	}

	@Override
	protected void saveExtraInformation(BufferedWriter buff) throws IOException {
		objectives.saveYourself(buff);
	}

	@Override
	public void loadExtras(Bundle b) {
		objectives.loadFromBundle(b);
	}

	@Override
	public void init() {
		// Turns off the team manager's lose-on-no-town-center rule.
		ManagerManager.getInstance().getTeamManager().setLoseOnNoTc(false);

		if (!hasSetLevelParams) {
			throw new IllegalStateException("Level Params have not been set yet!"); //$NON-NLS$
		}

		background = new Background(getWidth(), getHeight());
	}

	@Override
	public MessageScreen getInitialMessageScreen() {
		// A level restored from saved state shows no intro screen.
		return fromSavedState ? null : screen;
	}

	@Override
	public void onStart() {
		super.onStart();

		ObjectivesDisplay.getInstance().addObjective(
				objectives.getCurrentObjective());

		if (!Settings.muteMusic)
			startMusic();
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.d(TAG, "onResume()"); // $NON-NLS$

		setReady(true);
		ManagerManager.getInstance().onResume();
	}

	@Override
	public void onPause() {
		super.onPause();

		Log.d(TAG, "onPause()"); // $NON-NLS$

	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void closeLevel() {

		// reset user buttons
		PauseScreen.getInstance().resetNormalButtons();

		PauseScreen.getInstance().resetToNormal();
	}

}
