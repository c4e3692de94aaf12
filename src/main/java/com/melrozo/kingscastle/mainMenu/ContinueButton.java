/*
 * Shows the saved-game picker from the main menu. A single instance is built through getInstance,
 * placed right of the screen's centre line at three-quarters height, and shown only when the game
 * reports saved files. doAction posts a dialog to the UI thread that lists each saved game by its
 * toString. The row the user taps is stored in selectedPosition, and the Load or Delete button
 * reads it to start or delete that game, reopening the dialog when nothing was picked.
 */
package com.melrozo.kingscastle.mainMenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.fileIO.SavedGame;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class ContinueButton extends AndroidButton{
	
	/**
	 * Index of the dialog row last tapped, or -1 when none. It is reset to -1 when the dialog is
	 * built and after each Load or Delete, so a pick from an earlier dialog is not reused.
	 */
	private int selectedPosition = -1;
	
	/**
	 * The only instance. Once it exists, the arguments of later getInstance calls are ignored.
	 */
	private static ContinueButton singularity;
	
	private static final String TAG = "ContinueButton";
	
	private ContinueButton(Image buttonIcon, Paint buttonPaint) {
		// The area is vertically centred on the line at three quarters of the screen height: with
		// height 720 and an icon whose getHeightDiv2 is 50, threeQuartersheight is 540 and the
		// area spans y 490 to 590.
		int threeQuartersheight = (3* Rpg.getHeight()) / 4;
		int left =(int) ((Rpg.getWidthDiv2()) + (10 * dp));
		int right = left + buttonIcon.getWidth();
		setArea(new Rect(left, (threeQuartersheight - buttonIcon.getHeightDiv2()), right, threeQuartersheight + buttonIcon.getHeightDiv2()));
		setPaint(buttonPaint);
		setImage(buttonIcon);
		// Visibility follows the saved-file list at construction time; MainMenuScreen sets it
		// again in its constructor and in resume.
		final ArrayList<SavedGame> gameFiles = Rpg.getGame().getSavedGameFiles();
		if(gameFiles.isEmpty()) setVisible(false);
		else setVisible(true);
	}
	
	public static ContinueButton getInstance(Image buttonIcon, Paint buttonPaint){
		if (singularity == null) singularity = new ContinueButton(buttonIcon, buttonPaint);
		return singularity;
	}

	@Override
	public boolean doAction() {
		// Building and showing an AlertDialog happens on the UI thread, so the work is posted
		// there and doAction returns true at once, before the user chooses anything.
		Rpg.getGame().runOnUiThread(new Runnable(){
			public void run(){
				try{
				final KingsCastle game = Rpg.getGame();
				selectedPosition = -1;
				// gameFiles is captured once per dialog, and the Load and Delete handlers index
				// into this same list, so a position always matches the row that was shown.
				final ArrayList<SavedGame> gameFiles = game.getSavedGameFiles();
				final CharSequence[] items = new CharSequence[gameFiles.size()];
				for(int i=0; i<gameFiles.size(); i++) items[i]= (gameFiles.get(i)).toString();
				
				final AlertDialog.Builder builder = new AlertDialog.Builder(game, AlertDialog.THEME_HOLO_DARK);
				// The dialog is not cancelable, so it closes only through Load, Back or Delete;
				// the single-choice list starts with no row checked (-1).
				builder.setCancelable(false)
					.setTitle("Select a game to load")
					.setSingleChoiceItems(items, -1, 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int item) {
									// This only records the pick; nothing is loaded or deleted
									// until Load or Delete is pressed.
									selectedPosition = item;
								}
							})
					.setPositiveButton("Load", 
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									//User clicked Load
									try{
									int selItemPos = selectedPosition;
									Log.d(TAG, "onClick() selItemPos" + selItemPos);
									// Pressing Load with no row picked calls doAction again, which
									// posts a fresh dialog because the pressed button closes this
									// one.
									if (selItemPos == -1){
										//nothing selected, show the dialog again
										doAction();
										Log.e(TAG, "onClick() selItemPos== -1,  nothing selected");
									}
									else{
										SavedGame savedGame = gameFiles.get(selItemPos);
										// For example, picking the second row gives selItemPos 1
										// and loads gameFiles.get(1).
										game.startThisGame(savedGame);
										selectedPosition = -1;
									}

									}
									catch(Exception e1){
										e1.printStackTrace();
									}
								}
							})
					.setNegativeButton("Back", null)
					.setNeutralButton("Delete", 
							new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int whichButton) {
									try{
										int selItemPos = selectedPosition;
										Log.d(TAG, "Delete button onClick() selItemPos" + selItemPos);
										if (selItemPos == -1){
											//nothing selected, show the dialog again
											doAction();
											Log.e(TAG, "onClick() selItemPos== -1,  nothing selected");
										}
										else{
											SavedGame savedGame = gameFiles.get(selItemPos);
											// The chosen save is removed through the game object;
											// the dialog closes and is not rebuilt after a
											// successful delete.
											Rpg.getGame().deleteThisGame(savedGame);
											selectedPosition = -1;
										}

										}
										catch(Exception e1){
											e1.printStackTrace();
										}
								}
							});
				final AlertDialog alert = builder.create();
				alert.show();
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		return true;
	}

}
