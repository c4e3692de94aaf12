package com.melrozo.kingscastle.map.levels.humanCampaign;

import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Handles interaction with the human campaign's levels
 *
 */
public class HumanCampaign
{
	/**
	 * Highest level number completed; 0 means none.
	 */
	private static int levelCompleted = 0;
	
	/**
	 * Called when a level is completed
	 * 
	 * @param levelWon
	 *            - the level that has been completed
	 */
	public static void onLevelComplete(HumanCampaignLevel levelWon)
	{
		// Only ever raised, so replaying an earlier level keeps later levels accessible.
		if(levelWon.levelNumber > HumanCampaign.levelCompleted)
			HumanCampaign.levelCompleted = levelWon.levelNumber;
	}
	
	/**
	 * Transitions to the next campaign level
	 *
	 */
	public static void startNextLevel(Level afterThisLevel)
	{
		KingsCastle game = Rpg.getGame();
		// The loading screen is shown and the current level cleared before the next level starts.
		game.changeLoadingState(KingsCastle.GameState.LoadingScreen);
		game.clearCurrentLevel();
		HumanCampaignLevel level = HumanVsUndeadLevels.getLevel(HumanVsUndeadLevels.getLevels()
				.get(((HumanCampaignLevel) afterThisLevel).levelNumber - 1).getNext());
		game.startThisLevel(level);
	}
	
	public static int getLevelAccessible() {
		return levelCompleted;
	}
	public static void setLevelCompleted(int to) {
		levelCompleted = to;
	}
}
