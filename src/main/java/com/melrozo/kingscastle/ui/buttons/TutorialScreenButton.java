/*
 * When pressed, closes the message screen, opens the tutorial screens and moves the game into
 * PreGamePlay. getInstance lazily makes a bare shared instance with no area, paint or label, while
 * the three-argument constructor builds a separate instance with its own area, paint and label.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class TutorialScreenButton extends AndroidButton {

	private static TutorialScreenButton singleton;

	public TutorialScreenButton() {

	}

    public TutorialScreenButton( Rect tutorialButtonArea, Paint p, String message ) {
        setPaint( p );
        setArea( tutorialButtonArea );
        setMessage( message );
    }

    public boolean doAction() {
		UI ui = UI.getInstance();
		ui.closeMessageScreen();
		ui.showTutorialScreens();
		Rpg.getGame().setState( KingsCastle.GameState.PreGamePlay );
		return true;
	}

	public static TutorialScreenButton getInstance() {
		if ( singleton == null ) {
			singleton = new TutorialScreenButton();
		}
		return singleton;
	}
}
