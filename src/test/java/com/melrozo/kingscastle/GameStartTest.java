package com.melrozo.kingscastle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.melrozo.kingscastle.mainMenu.MainMenuScreen;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.LoadingScreen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The game starts on the loading title, then shows the main menu; continue only with a save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest {

	@Test
	public void loadingTitleThenMainMenuWithContinueOnlyWhenASaveExists() throws Exception {
		KingsCastle game = Robolectric.buildActivity(KingsCastle.class, Play.gameIntent()).setup().get();
		Bitmap frame = ((com.melrozo.framework.implementation.AndroidGraphics) game.getGraphics()).getFrameBuffer();

		new LoadingScreen(game).paint();
		assertTrue("the loading title", Screens.hasColour(frame, Color.rgb(255, 221, 147)));

		MainMenuScreen menu = (MainMenuScreen) Screens.waitFor(game, MainMenuScreen.class);
		Screens.run(3000);
		menu.paint();
		for (int i = 0; i < 40 && !Screens.hasColour(frame, Color.rgb(255, 221, 147)); i++) {
			Screens.run(250);
			menu.paint();
		}
		assertTrue("the menu's title, once faded in", Screens.hasColour(frame, Color.rgb(255, 221, 147)));
		assertFalse(menu.getResumeButton().isVisible());

		assertTrue(new File(game.getFilesDir(), "castle.kc").mkdirs());
		menu.resume();
		assertTrue(menu.getResumeButton().isVisible());
	}
}
