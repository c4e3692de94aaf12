package com.melrozo.kingscastle.inAppPurchases;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melrozo.framework.Screen;
import com.melrozo.kingscastle.cheats.Cheats;
import com.melrozo.kingscastle.cheats.CheatsButton;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class CheatCodeDialogBuilder
{

	private static final String NO_CHEAT_POINTS_AVAILABLE = 
			  "You do not have enough cheat code points for this,"
			+ "\n"
			+ "Would you like to purchase some?"
			+ "\n"
			+ "(Help put this kid through university)";
	private static final String UNLOCK_END = " Cheat Points?";
	private static final String YES = "For Sure";
	private static final String NO = "No Thanks";

	public static boolean showYouDontHaveEnoughCheatPointsDialog (final Screen returnToScreen) {

		// Dialogs must be built and shown on the Android UI thread. This method returns true at
		// once, before the player answers.
		Rpg.getGame().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				AlertDialog.Builder bld = new AlertDialog.Builder(Rpg.getGame());
				bld.setMessage(NO_CHEAT_POINTS_AVAILABLE);

				// A null listener just dismisses the dialog.
				bld.setNegativeButton(
						NO,
						null);

				bld.setPositiveButton(
						YES,
						new DialogInterface.OnClickListener()
						{
							public void onClick( DialogInterface dialog, int which ) {
								if (which == AlertDialog.BUTTON_POSITIVE) {

									// set the game to paused
									Rpg.getGame().setState(KingsCastle.GameState.Paused);
									
									ManagerManager.getInstance().getTeamManager().pause();

									// show the in-app purchase screen
									Rpg.getGame().setScreen(                    
											InAppPurchaseScreen.getInstance(returnToScreen));
								}

							}
						});


				bld.create().show();

			}
		});
		return true;
	}

	/**
	 * shows a yes/no dialog to spend CheatPoints to
	 * unlock a new cheat
	 * @param cheat the cheat to unlock
	 */
	public static void showCheatUnlockDialog (final Cheats cheat)   
	{
		final KingsCastle game = Rpg.getGame();

		// With too few points, the purchase prompt is shown instead, with the game screen as the
		// screen to return to.
		if (game.getCheatCodePoints() < game.getFreakOutCheatCost())
		{
			// display an alert dialog to inform the player
			// that they don't have enough cheat codes to 
			// activate the cheat

			showYouDontHaveEnoughCheatPointsDialog(Rpg.getGame().getGameScreen());
		}
		else
		{
			game.runOnUiThread(new Runnable(){
				@Override
				public void run()
				{
					AlertDialog.Builder bld = new AlertDialog.Builder(Rpg.getGame());
					// With a cost of 5 the message reads "Unlock <cheat> for 5 Cheat Points?".
					bld.setMessage(
							new StringBuffer("Unlock ")
							.append(cheat)
							.append(" for ")
							.append(cheat.getCost())
							.append(UNLOCK_END));

					bld.setNegativeButton(
							"No Thanks",
							null);

					bld.setPositiveButton(
							"OK",
							new DialogInterface.OnClickListener()
							{
								public void onClick( DialogInterface dialog, int which ) {
									if (which == AlertDialog.BUTTON_POSITIVE) {
										Rpg.getGame().unlockCheat(cheat);

										// update the cheat code points display with the new value
										CheatsButton.updateCheatCodePointsDisplay();
									}
								}
							});

					bld.create().show();
				}
			});
		}
	}
}
