/*
 * Drives a custom match through three sales and removals: one worker tapped and sold, the
 * remaining workers box-selected and sold together, then a resource selected and destroyed. Each
 * removal goes through confirm, which presses a button and answers Yes to the AlertDialog it
 * raises. The expected refund is built from the sold worker's own costs with
 * Cost.reduceByPerc(0.7) and compared against the player's gold and food before and after. The
 * helpers read the static KingsCastle.player and the UnitOptions singleton, so a match must be
 * running before they are called.
 */
package com.melrozo.kingscastle;

import static com.melrozo.kingscastle.UnitCommandTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;

import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.managment.GemManager;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.movingTechnique.Inter;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Selecter;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.UnitOptions;
import com.melrozo.kingscastle.ui.buttons.DestroyResourceButton;
import com.melrozo.kingscastle.ui.buttons.SellUnitButton;
import com.melrozo.kingscastle.ui.buttons.TroopSelectorButton;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Selling a unit, or a group, from the unit options for 70% of its cost; destroying a
 * selected resource with the destroy button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellAndDestroyTest {

	/** Presses the button and answers Yes to the confirmation it shows; returns its message. */
	static String confirm(AndroidButton button) throws InterruptedException {
		// Clearing the shadow's record first means getLatestAlertDialog can only return a dialog
		// that this press opened, not one left over from an earlier confirm.
		ShadowAlertDialog.reset();
		button.doAction();
		// The dialog appears by way of the main looper, so the game runs for 100 ms before the
		// test looks for it.
		Screens.run(100);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull("a confirmation", dialog);
		String message = String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
		// Clicking the positive button runs the dialog's Yes handler. The run that follows lets
		// the effects of the sale or destruction land before the caller checks them.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.run(100);
		return message;
	}

	/**
	 * Returns the first SellUnitButton among the unit options' buttons. It throws an
	 * AssertionError rather than returning null, so a missing option fails the test at this point.
	 */
	static AndroidButton sellOption() {
		for (AndroidButton b : UnitOptions.getInstance().getUnitOptionsScroller().getButtons()) {
			if (b instanceof SellUnitButton) {
				return b;
			}
		}
		throw new AssertionError("no sell option");
	}

	static int gold() {
		return KingsCastle.player.getPersonalResources().getGoldAvailable();
	}

	static int food() {
		return KingsCastle.player.getPersonalResources().getFoodAvailable();
	}

	@Test
	public void sellAWorkerThenAGroupAndDestroyAResource() throws Exception {
		KingsCastle game = Matches.customMatch(Matches.game());
		Level level = KingsCastle.level;
		UI ui = UI.getInstance();
		ArrayList<LivingThing> army = playersTeam().getAm().getArmy();
		Worker worker = null;
		// The loop keeps the last Worker in the army. If the army held none, sold would be null
		// and the tap below would throw.
		for (LivingThing lt : army) {
			if (lt instanceof Worker) {
				worker = (Worker) lt;
			}
		}
		Worker sold = worker;

		// one worker: selected with a tap, sold from its options for 70% of what it cost
		tapOn(game, sold.loc);
		until("the worker selected", () -> ui.getTopRightButton() == UnselectButton.getInstance());
		// The refund starts as a copy of the worker's costs, scaled by reduceByPerc(0.7). Whatever
		// gold and food that leaves is what the sale must add to the player's stock.
		Cost refund = new Cost(sold.getCosts());
		refund.reduceByPerc(0.7);
		// Gold and food are read just before the sale, so the difference afterwards is the refund
		// alone.
		int gold = gold(), food = food();
		String message = confirm(sellOption());
		assertTrue(message, message.contains("sell a " + sold.getName()));
		assertTrue(sold.isDead());
		assertEquals(gold + refund.getGoldCost(), gold());
		assertEquals(food + refund.getFoodCost(), food());
		assertFalse(level.somethingIsSelected());
		// Membership of the army is polled rather than asserted at once, because the sold unit may
		// stay in the list for a while after it is dead.
		until("the sold worker leaves the army", () -> !army.contains(sold));

		// the other workers, selected with the selector's box, are all sold
		Vector s = onScreen(soldier().loc);
		tapOn(game, TroopSelectorButton.getInstance().getArea());
		// The drag spans 240 by 160 screen pixels, from 120 right and 80 up of the soldier's
		// screen position to 120 left and 80 down.
		drag(game, s.x + 120, s.y - 80, s.x - 120, s.y + 80);
		until("the workers selected", () -> ui.getTopRightButton() == UnselectButton.getInstance());
		ArrayList<LivingThing> workers = new ArrayList<LivingThing>(level.getSelectedUnits());
		// The gold check below multiplies the single-worker refund by two, so it holds only
		// because both selected units are workers with the same cost.
		assertEquals(2, workers.size());
		gold = gold();
		message = confirm(sellOption());
		assertTrue(message, message.contains("these 2 units"));
		for (LivingThing lt : workers) {
			assertTrue(lt.isDead());
		}
		// Gold was read again just before this sale. Food is not checked for the group sale.
		assertEquals(gold + 2 * refund.getGoldCost(), gold());
		assertFalse(level.somethingIsSelected());

		// a resource selected (as a tap in the map editor does) shows the destroy button
		GemManager gems = ManagerManager.getInstance().getGem();
		// Takes the first Workable among the first size entries of the gem package. If there is
		// none, chosen is null and the line that reads its location throws.
		GameElement resource = null;
		GemManager.GemPackage pkg = gems.getGameElements();
		for (int i = 0; i < pkg.size; i++) {
			if (pkg.gems[i] instanceof Workable) {
				resource = pkg.gems[i];
				break;
			}
		}
		GameElement chosen = resource;
		// The Rect only carries a cell: left holds the grid column and top the row, while right
		// and bottom stay zero.
		Rect cell = new Rect(Inter.getGrid().getCellX(chosen.loc.x), Inter.getGrid().getCellY(chosen.loc.y), 0, 0);
		// The resource's cell starts out blocked, and the final check waits for the same cell to
		// become walkable once the resource is gone.
		assertFalse(Inter.getGrid().isWalkable(cell.left, cell.top));
		Selecter.setSelected(chosen);
		assertTrue(chosen.isSelected());
		assertSame(UnselectButton.getInstance(), ui.getTopRightButton());
		// The destroy button is expected in the first slot of the right scroller once a resource
		// is selected.
		AndroidButton destroy = ui.getRightScroller().getButtons().get(0);
		assertTrue(destroy instanceof DestroyResourceButton);
		message = confirm(destroy);
		assertTrue(message, message.startsWith(DestroyResourceButton.DESTROY_DIALOG));
		assertTrue(chosen.isDead());
		assertFalse(chosen.isSelected());
		until("its ground walkable again", () -> Inter.getGrid().isWalkable(cell.left, cell.top));
	}
}
