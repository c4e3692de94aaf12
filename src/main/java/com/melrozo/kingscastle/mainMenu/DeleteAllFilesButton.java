/*
 * A single button covering a 50*dp square at the top-right corner whose action asks the game to
 * delete every saved game. MainMenuScreen checks it only when KingsCastle.testingVersion is set,
 * and hides the resume button after it acts.
 */
package com.melrozo.kingscastle.mainMenu;

import android.graphics.Rect;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastlelib.Rpg;

public class DeleteAllFilesButton extends AndroidButton{

	private static DeleteAllFilesButton singularity;
	
	private DeleteAllFilesButton() {
		super();
		setArea(new Rect(Rpg.getWidth() - (int)(50* dp) , 0, Rpg.getWidth(), (int)(50* dp)));
		setVisible(true);
	}
	
	public static DeleteAllFilesButton getInstance(){
		if (singularity == null) singularity = new DeleteAllFilesButton();
		return singularity;
	}

	@Override
	public boolean doAction() {
		Rpg.getGame().deleteAllGames();
		return true;
	}

}
