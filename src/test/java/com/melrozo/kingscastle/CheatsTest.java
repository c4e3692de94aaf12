/*
 * Plays a custom match and tries the cheat menu without cheat points, tapping buttons at the
 * centre of their areas as a player would. The game is paused and the Cheats submenu is opened.
 * Each cheat on the menu is tapped and its refusal dialog declined. God mode and freak out are
 * then run directly, and every cheat is offered to `unlockCheat`. Accepting the purchase opens the
 * purchase screen, where ten points are bought and none arrive. Backing out returns to the paused
 * match and then to play. Settings, buttons and screens are static singletons shared with the
 * running game, so the steps depend on this order and on the short `Screens.run` waits between
 * them.
 */
package com.melrozo.kingscastle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Rect;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.cheats.AddResourceButton;
import com.melrozo.kingscastle.cheats.Cheats;
import com.melrozo.kingscastle.cheats.FreakButton;
import com.melrozo.kingscastle.cheats.GodModeButton;
import com.melrozo.kingscastle.cheats.InstantBuildButton;
import com.melrozo.kingscastle.cheats.RemoveFogOfWarButton;
import com.melrozo.kingscastle.inAppPurchases.InAppPurchaseScreen;
import com.melrozo.kingscastle.movingTechnique.MovingTechnique;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.PauseScreenUtils;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.GameScreen;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastle.GameState;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cheat menu, paid with cheat points that only billing gives (and it answers unpaid). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheatsTest {
	/**
	 * Kept in a field so `end()` can shut the match down even when an assertion fails partway
	 * through.
	 */
	private KingsCastle game;

	@After
	public void end() {
		// Null when building the match threw before the assignment, leaving nothing to end.
		if (game != null) {
			Matches.end(game);
		}
	}

	@Test
	public void withoutPointsEveryCheatIsRefusedAndBuyingPointsAddsNone() throws Exception {
		game = Matches.customMatch(Matches.game());
		// A fresh match has no points, so every cheat below has to take the not-enough-points
		// path.
		assertEquals(0, game.getCheatCodePoints());
		// Snapshot compared at the end to show that neither the refused cheats nor the purchase
		// flow changed the gold.
		int gold = KingsCastle.player.getPersonalResources().getGoldAvailable();
		tap(PauseGameButton.getInstance().getArea());
		tap(menuButton("Cheats").getArea());
		AndroidButton[] cheats = { AddResourceButton.getInstance(), RemoveFogOfWarButton.getInstance(),
				InstantBuildButton.getInstance() };
		for (AndroidButton b : cheats) {
			// The width check matters because `tap` aims at the area's centre, and an empty area
			// would be a point that hits nothing.
			assertTrue(b.getMessage() + " is on the cheat menu", b.isVisible() && b.getArea().width() > 0);
		}

		// Each cheat on the menu asks to buy points; declining leaves the game as it was.
		for (AndroidButton b : cheats) {
			tap(b.getArea());
			// Robolectric records the most recently shown dialog, so this is the one the tap just
			// opened.
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().startsWith("You do not have enough cheat code points"));
			dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// Lets the dismissal reach the game before the next cheat is tapped.
			Screens.run(100);
		}
		assertTrue(Settings.showFogOfWar);
		assertFalse(InstantBuildButton.isCheatEnabled());
		assertSame(PauseScreen.getInstance(), game.getUI().getMs());
		// God mode and freak out, off the menu, stay off too.
		ShadowAlertDialog.reset();
		GodModeButton.getInstance().doAction();
		Screens.run(100);
		assertFalse(GodModeButton.isCheatEnabled());
		// The record was cleared just above, so null means god mode opened no dialog of its own.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
		FreakButton.getInstance().doAction();
		Screens.run(100);
		// A multiplier still exactly 1 (zero tolerance) means freak out changed nothing.
		assertEquals(1f, MovingTechnique.getSpeedCheatX(), 0f);
		// Unlocking, as the unlock dialog's OK does, is refused without the points.
		for (Cheats c : Cheats.values()) {
			assertFalse(c + " refused", game.unlockCheat(c));
		}
		assertEquals(gold, KingsCastle.player.getPersonalResources().getGoldAvailable());

		// Yes to buying: the purchase screen, whose cheat points go to billing, which answers unpaid.
		tap(AddResourceButton.getInstance().getArea());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Screens.waitFor(game, InAppPurchaseScreen.class);
		assertEquals(GameState.Paused, game.getState());
		// Called directly rather than through a purchase item's tap.
		game.onBuyCheatPointsClicked(10);
		Screens.run(300);
		assertEquals(0, game.getCheatCodePoints());

		// Its back button returns to the match, the cheat menu still open; back and close resume play.
		int fiveDp = (int) (5 * (int) Rpg.getDp());
		tap(new Rect(fiveDp, Rpg.getHeight() - fiveDp - 4, fiveDp + 4, Rpg.getHeight() - fiveDp));
		Screens.waitFor(game, GameScreen.class);
		assertSame(PauseScreen.getInstance(), game.getUI().getMs());
		tap(PauseScreenUtils.backButton.getArea());
		Rect area = PauseScreen.getStaticArea();
		// Aims 4 pixels below a fixed fraction of the pause panel's height, measured from its top;
		// the tap box is centred horizontally on the panel.
		int closeY = (int) (area.height() * 0.8918919f + area.top) + 4;
		tap(new Rect(area.centerX() - 2, closeY, area.centerX() + 2, closeY + 2));
		assertEquals(GameState.InGamePlay, game.getState());
		assertEquals(0, game.getCheatCodePoints());
		assertEquals(gold, KingsCastle.player.getPersonalResources().getGoldAvailable());
	}

	/**
	 * Finds a pause-screen button by its label; the `AssertionError` names the missing label, so
	 * the test fails with that name rather than with a null.
	 */
	private static AndroidButton menuButton(String message) {
		for (AndroidButton b : PauseScreen.getInstance().getNormalButtons()) {
			if (message.equals(b.getMessage())) {
				return b;
			}
		}
		throw new AssertionError("no " + message + " button");
	}

	/**
	 * The 200 ms run lets the game thread handle the touch before the caller's next assertion.
	 */
	private void tap(Rect area) throws InterruptedException {
		Matches.tap(game, area.centerX(), area.centerY());
		Screens.run(200);
	}
}
