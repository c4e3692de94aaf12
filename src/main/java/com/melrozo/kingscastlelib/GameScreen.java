package com.melrozo.kingscastlelib;

import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Screen;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Background;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.KingsCastle.GameState;

/**
 * The screen of a match. GameThread updates it (the level acts while the game is played), the
 * render view paints it: the map, everything on it, the fog of war and then the in-game UI.
 * Touches go to the UI, which UIThread updates. Back opens or closes the pause screen; when the
 * activity pauses the level pauses too, and on return the next tap carries on playing.
 */
public class GameScreen extends Screen {

	private final KingsCastle kc;
	private final Level level;
	/**
	 * The part of the map on screen, in map coordinates. The same object is kept up to date, so
	 * the fog worker and the minimap can hold on to it.
	 */
	private final RectF onScreen = new RectF();
	/**
	 * The map area in which effects are still drawn: what is on screen plus a margin.
	 */
	private final RectF stillDrawRect = new RectF();
	private boolean levelPausedByActivity = false;
	private final Vector topLeft = new Vector();
	private final Vector bottomRight = new Vector();

	public GameScreen(KingsCastle game, Level level) {
		super(game);
		this.kc = game;
		this.level = level;
		updateOnScreen();
	}

	@Override
	public void update() {
		final GameState state = kc.getState();
		if (state == GameState.InGamePlay || state == GameState.InGameMenuOpened) {
			level.act();
		}
		updateOnScreen();
	}

	@Override
	public void paint() {
		final Graphics g = game.getGraphics();
		final Background background = level.getBackground();
		// black where no map is drawn: while loading, and beyond the map's edges
		g.drawARGB(255, 0, 0, 0);
		if (kc.getState() == GameState.LoadingScreen || background == null) {
			return;
		}
		background.paint(g);
		ManagerManager.getInstance().paint(g);
		if (Settings.showFogOfWar && level.getFogGrid() != null) {
			level.getFogGrid().paint(g);
		}
		final UI ui = kc.getUI();
		if (ui != null) {
			ui.paint();
		}
	}

	/**
	 * Works out the map area under the screen from the level's view.
	 */
	private void updateOnScreen() {
		if (level.getBackground() == null) {
			return;
		}
		Rpg.getCoordinatesScreenToMap(0, 0, topLeft);
		Rpg.getCoordinatesScreenToMap(Rpg.getWidth(), Rpg.getHeight(), bottomRight);
		onScreen.set(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
		stillDrawRect.set(onScreen);
		stillDrawRect.inset(-Rpg.sixtyFourDp, -Rpg.sixtyFourDp);
	}

	public RectF getOnScreen() {
		return onScreen;
	}

	public RectF getStillDrawRect() {
		return stillDrawRect;
	}

	/**
	 * Only the activity pausing pauses the level; switching to another screen (the purchase
	 * screen) leaves it to the caller.
	 */
	@Override
	public void pause() {
		if (kc.isPaused() && kc.getState() != GameState.LoadingScreen) {
			level.onPause();
			levelPausedByActivity = true;
		}
	}

	@Override
	public void resume() {
		if (levelPausedByActivity) {
			levelPausedByActivity = false;
			if (kc.getState() != GameState.GAME_OVER) {
				// The tap that leaves PreGamePlay resumes the level, its teams and the UI.
				kc.setState(GameState.PreGamePlay);
			}
		}
	}

	@Override
	public void dispose() {
	}

	/**
	 * Back opens the pause screen during play and closes it while it is open.
	 */
	@Override
	public void backButton() {
		final UI ui = kc.getUI();
		if (ui == null) {
			return;
		}
		final GameState state = kc.getState();
		if (state == GameState.InGamePlay && ui.getMs() == null) {
			PauseGameButton.getInstance().doAction();
		} else if (ui.getMs() == PauseScreen.getInstance()) {
			PauseScreen.getInstance().resetToNormal();
			ui.closeMessageScreen();
		}
	}
}
