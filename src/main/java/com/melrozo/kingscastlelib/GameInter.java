/*
 * Lets other code use a running game without a Game reference: its graphics, audio, current
 * screen, state, cheat code points and which cheats were unlocked this game. It can also hand the
 * game a level and a human player, run work on the UI thread and check purchaseStatusChanged.
 */
package com.melrozo.kingscastlelib;

import com.melrozo.framework.Audio;
import com.melrozo.framework.Graphics;
import com.melrozo.framework.Screen;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.teams.HumanPlayer;

/**
 * Gives access to information about a Game without depending on the classes
 * that extend Game.
 */
public interface GameInter {

	public Graphics getGraphics();

	public int getCheatCodePoints();

	public Screen getScreen();
	
	
	public boolean hasFreakOutUnlockedThisGame();
	
	public boolean hasInstantBuildUnlockedThisGame();
	
	public boolean hasRemoveFogOfWarUnlockedThisGame();

	public Audio getAudio();

	void setLevel(Level level);

	void setPlayer(HumanPlayer realPlayer);

	public KingsCastle.GameState getState();

	public void runOnUiThread(Runnable runnable);

	public boolean purchaseStatusChanged();
}
