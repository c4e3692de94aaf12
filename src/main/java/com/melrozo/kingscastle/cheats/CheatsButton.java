/*
 * Switches the pause screen into a cheat menu and holds the shared widgets for it. A static block
 * runs once at class load and builds a Back button that resets the pause screen, a right-aligned
 * label of the player's cheat code points, and cost tags ("1pt", "2pt", "3pt"). doAction clears
 * the pause screen, then adds the three cheat singletons, PauseScreenUtils' back button, three of
 * the tags and the label. updateCheatCodePointsDisplay refreshes that label when the game reports
 * a purchase change. The static block calls Rpg.getGame() and PauseScreen.getStaticArea(), so both
 * must be ready before this class is first touched.
 */
package com.melrozo.kingscastle.cheats;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.PauseScreenUtils;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class CheatsButton extends AndroidButton {
	private static CheatsButton singleton;
	private static AndroidButton godModeLock;
	
	public CheatsButton() {}

	public CheatsButton(Rect area, Paint paint, String msg) {
		setArea(area);
		setPaint(paint);
		setMessage(msg);
	}
	@Override
	public boolean doAction() {
		PauseScreen ps = PauseScreen.getInstance();
		// Clearing first leaves only the cheat menu's widgets on screen.
		ps.clearButtons();
		ps.addButton(AddResourceButton.getInstance());
		ps.addButton(RemoveFogOfWarButton.getInstance());
		ps.addButton(InstantBuildButton.getInstance());
		// Uses the shared back button from PauseScreenUtils, not this class's static backButton.
		ps.addButton(PauseScreenUtils.backButton, 7);
		// Indices 0, 1 and 2 follow the order in which the three cheat buttons were added above.
		ps.addLockImage(addResourcesLock, 0);
		ps.addLockImage(removeFogOfWarLock, 1);
		ps.addLockImage(instantBuildLock, 2);
		// Reads the points again each time the menu opens, so the label shows the current balance.
		cheatCodeLabel.setMsg("Cheat Code Points: " +Rpg.getGame().getCheatCodePoints());
		ps.addTextLabel(cheatCodeLabel);
		return true;
	}
	
	public static void updateCheatCodePointsDisplay(){
		// Rewrites the label only when the game reports a purchase change; until then, repeated
		// calls leave it as it is.
		if (Rpg.getGame().purchaseStatusChanged())
			cheatCodeLabel.setMsg("Cheat Code Points: " +Rpg.getGame().getCheatCodePoints());
	}

	public static CheatsButton getInstance() {
		if (singleton == null)
			singleton = new CheatsButton();
		return singleton;
	}

	private static final Image	unlockedImage	= Assets.loadImage(R.drawable.unlocked);

	private static final Image	lockedImage		= Assets.loadImage(R.drawable.locked);
	
	private static final AndroidButton backButton;
	
	private static TextLabel cheatCodeLabel;
	
	private static AndroidButton addResourcesLock;
	
	private static AndroidButton freakOutLock;
	
	private static AndroidButton removeFogOfWarLock;
	
	private static AndroidButton instantBuildLock;

	
	static{
		KingsCastle game = Rpg.getGame();
		// create the back button
		Rect pauseScreenArea = PauseScreen.getStaticArea();
		// Back text height is about 9.73% of the pause screen height, e.g. 370 px gives 36 px.
		float textHeight = pauseScreenArea.height() * .097297296f;
		Paint p = new Paint(Palette.getPaint(Paint.Align.CENTER, Color.RED, Rpg.getTextSize()));
		Palette.adjustTextSizeSmallest(p, textHeight);
		backButton = new AndroidButton() {
			@Override
			public boolean doAction() {
				PauseScreen.getInstance().resetToNormal();
				return true;
			}
		};
		backButton.setMessage("Back");
		backButton.setPressOn(1);
		backButton.setPaint(p);
		
		//create the cheat Code points display
		textHeight = pauseScreenArea.height() * .08108108f;
		// Label text is about 8.1% of the pause screen height, e.g. 370 px gives 30 px. All four
		// cost tags below reuse this same paint p.
		p = Palette.getPaint(Paint.Align.RIGHT, Color.rgb(255, 55, 40), .2f);
		Palette.adjustTextSizeSmallest(p, textHeight);
		// Anchored at the area's right edge with right-aligned paint and one font spacing below
		// the top, so the text ends at the right border.
		cheatCodeLabel = new TextLabel("Cheat Code Points: " + game.getCheatCodePoints(), new Vector(pauseScreenArea.right , pauseScreenArea.top + p.getFontSpacing()), p);
		//create the lock images
		addResourcesLock = new AndroidButton();
		addResourcesLock.setMessage("1pt");
		addResourcesLock.setPaint(p);
		addResourcesLock.setVisible(true);
		
		// freakOutLock is built here, but doAction adds no tag for it.
		freakOutLock = new AndroidButton();
		freakOutLock.setMessage("1pt");
		freakOutLock.setPaint(p);
		freakOutLock.setVisible(true);
		
		removeFogOfWarLock = new AndroidButton();
		removeFogOfWarLock.setMessage("2pt");
		removeFogOfWarLock.setPaint(p);		
		removeFogOfWarLock.setVisible(true);
		
		instantBuildLock = new AndroidButton();
		instantBuildLock.setMessage("3pt");
		instantBuildLock.setPaint(p);
		instantBuildLock.setVisible(true);
	}

}
