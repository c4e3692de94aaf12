/*
 * A button that starts the tutorial. Its action switches to the loading state, clears the current
 * level, installs a human player with a new team registered in the team manager, and then starts a
 * TutorialLevel.
 */
package com.melrozo.kingscastle.mainMenu;

import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.levels.TutorialLevel;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.HumanPlayer;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class TutorialGameButton extends AndroidButton{

	/**
	 * Unlike the other menu buttons, this one is not a singleton and is built anew with each
	 * MainMenuScreen.
	 */
	public TutorialGameButton(Image buttonIcon, Paint buttonPaint) {
		super();
		int threeQuartersheight = (3* Rpg.getHeight()) / 4;
		int right = (int) (Rpg.getWidthDiv2() - (Rpg.tenDp));
		int left = right - buttonIcon.getWidth();
		// For height 720 and a 100-tall icon, bottom is 490 minus tenDp, and the top edge is 100
		// above bottom, which places this button above the new-game button.
		int bottom = (int) (threeQuartersheight - (buttonIcon.getHeightDiv2()) - (Rpg.tenDp));
		setArea(new Rect(left, bottom - buttonIcon.getHeight(), right, bottom));
		setPaint(buttonPaint);
		setImage(buttonIcon);
		setVisible(true);
	}

	@Override
	public boolean doAction() {
		KingsCastle game = Rpg.getGame();
    	game.changeLoadingState(KingsCastle.GameState.LoadingScreen);
        game.clearCurrentLevel();
        Level level =  new TutorialLevel(null);
        HumanPlayer humPlay = new HumanPlayer(Races.HUMAN);
        game.setPlayer(humPlay);
        Team t = Team.getNewInstance(humPlay);
        Rpg.getMM().getTeamManager().add(t);
        game.startThisLevel(level);
        // The pause screen's save button is hidden, so a tutorial run cannot be saved from there.
        PauseScreen.getInstance().getSaveButton().setVisible(false);
		return true;
	}

}
