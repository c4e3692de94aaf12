/*
 * Makes a button at the bottom-right of the screen that starts the level picked on the human
 * campaign screen. getInstance sets the start-game image, places the button five dp from the right
 * and bottom edges and links it to the screen. On press, doAction switches the game to its loading
 * state, clears the current level, resolves the selected HumanVsUndeadLevels entry to a Level and
 * starts that level.
 */
package com.melrozo.kingscastle.mainMenu.campaignMenus.humanCampaignMenu;

import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.levels.humanCampaign.HumanVsUndeadLevels;
import com.melrozo.kingscastle.newGameCreation.StartGameButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class StartCampaignButton extends AndroidButton {

	public static AndroidButton getInstance(HumanCampaignScreen newScreen) {
		//make a new instance of StartCampaignButton in the bottom right corner
		StartCampaignButton newGameButton = new StartCampaignButton();
		Image buttonImage = StartGameButton.buttonImage;
		newGameButton.setImage(buttonImage);
		
		// For example, on a 1280 px wide screen with a 200 px image and a 10 px margin, left is
		// 1070 and right is 1270.
		int left = (int )(Rpg.getWidth() - buttonImage.getWidth() - Rpg.fiveDp);
		int top = (int )(Rpg.getHeight() - buttonImage.getHeight() - Rpg.fiveDp);
		int right = left + buttonImage.getWidth();
		int bottom = top + buttonImage.getHeight();
		newGameButton.setArea(new Rect(left, top, right, bottom));
		newGameButton.setVisible(true);
		newGameButton.setPressOn(1);
		newGameButton.humanCampScreen = newScreen;
		return newGameButton;
	}
	
	private HumanCampaignScreen humanCampScreen;
	

	@Override
	public boolean doAction() {
		KingsCastle game = Rpg.getGame();
		// Loading state is set first, then the old level is cleared before the new one is looked
		// up and started.
		game.changeLoadingState(KingsCastle.GameState.LoadingScreen);
		game.clearCurrentLevel();
		Level level = HumanVsUndeadLevels.getLevel(humanCampScreen.getLevelSelected());
		game.startThisLevel(level);
		return true;
	}

}
