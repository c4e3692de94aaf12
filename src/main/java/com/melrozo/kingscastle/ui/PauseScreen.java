/*
 * Builds the in-game pause menu. It draws over the right part of the screen, with an optional
 * minimap on the left. A static initializer scales eight fixed row positions from the 450x370 menu
 * image into screen coordinates. addButton and addLockImage place buttons on those rows, using
 * static row counters that clearButtons and showTheseButtons reset. resetNormalButtons chooses the
 * default buttons and resetToNormal lays them out, while the Settings button swaps in toggle
 * buttons. Touches go to buttons first and then to the minimap. Save and convert dialogs are built
 * on the Android UI thread, and one instance is created lazily by getInstance.
 */
package com.melrozo.kingscastle.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.Settings.SettingsButtons;
import com.melrozo.kingscastle.cheats.CheatsButton;
import com.melrozo.kingscastle.fileIO.SavedGame;
import com.melrozo.kingscastle.map.level.FogGrid;
import com.melrozo.kingscastle.map.level.mapEditor.MapEditorLevel;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.buttons.GoToMainMenuButton;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/** 
 * The PauseScreen contains main game screen in game menu. 
 */
public class PauseScreen extends MessageScreen {
	/**
	 * Lazily created single instance returned by getInstance.
	 */
	private static PauseScreen pauseScreen;
	/**
	 * Shared minimap, null until createMiniMap runs; paint, analyseTouchEvent, setVisible and
	 * updateMiniMap skip it while null.
	 */
	private static MiniMap miniMap;

	private static final String SAVE_GAME = "Save Game";
	public static final String SAVE_GAME_BUTTON_NAME="SaveGameButton";
	protected static final String TAG="PauseScreen";
	/**
	 * Loaded when the class loads; its pixel size defines srcRect, and the static layout below
	 * assumes its 450x370 design.
	 */
	public static final Image image = Assets.loadImage(R.drawable.in_game_menu);

	/**
	 * One flag per menu row; addButton skips rows flagged true when searching for a free row, and
	 * clearMenuSlots sets all eight back to false.
	 */
	private static final boolean []menuSlots = new boolean[8];
	private final ArrayList<TextLabel> textLabels = new ArrayList<TextLabel>();
	private final ArrayList<AndroidButton> normalButtons = new ArrayList<AndroidButton>();
	/**
	 * Next row used by the addButton overloads that take no row; it is static, so it is shared
	 * across calls until clearButtons or showTheseButtons sets it to 0.
	 */
	private static int currentIndex = 0;
	/**
	 * Next row used by addLockImage(AndroidButton), reset together with currentIndex.
	 */
	private static int currentIndexLocks = 0;
	private final Paint pSmall;
	/**
	 * Dark gray (38,38,38) that paint clears the whole screen to before drawing the menu.
	 */
	private static int offBlack = Color.rgb(38,38,38);
	private final Paint redCenter;
	/**
	 * Default paint for menu buttons, taken from PauseScreenUtils.lightGray in the constructor;
	 * addButton falls back to it when given a null paint, and setButtonGrayLeft replaces it for
	 * every user.
	 */
	public static Paint buttonGrayLeft;
	/** Close button. Found in the bottom of the pause screen. */
	private final AndroidButton closeButton;
	private final AndroidButton mainMenuButton;
	private final AndroidButton cheatsButton;
	private final AndroidButton saveButton;
	private final AndroidButton settingsButton;
	private AndroidButton testingModeButton;

	/**
	 * Screen rectangle the menu image is drawn into: x from half the width to width minus
	 * height/8, y from height/8 to height minus height/8.
	 */
	private static final Rect staticArea;
	private static final Rect srcRect;
	/**
	 * One zero-size rect per row that only marks the row's anchor point; addButton copies it and
	 * grows it to the label size.
	 */
	private static final ArrayList<Rect> buttonAreas = new ArrayList<Rect>();
	/**
	 * One left-edge, center-y point per row, used by addLockImage.
	 */
	private static final ArrayList<Vector> lockLocs = new ArrayList<Vector>();
	// Button and lock positions are scaled from the 450x370 menu image.
	static {
		final float imageW = 450;
		final float imageH = 370;
		// Example on a 1280x720 screen: dy is 90, so staticArea is (640,90,1190,630), 550 wide and
		// 540 tall.
		final float dyPauseScreen = Rpg.getHeight()/8;
		int left=Rpg.getWidthDiv2(), 
			top=(int)dyPauseScreen,
			right=Rpg.getWidth()-(int)dyPauseScreen,
			bottom=Rpg.getHeight()-(int)dyPauseScreen;
		staticArea = new Rect(left, top, right, bottom);
		srcRect = new Rect(0, 0, image.getWidth(), image.getHeight());

		float sy = staticArea.height() / imageH;
		float lockImageAtX = 25;
		// Row anchor x is image x 80 scaled into staticArea; in the example, 80/450*550+640 gives
		// 737.
		int width = (int) (80f / imageW * staticArea.width() + staticArea.left);
		// First row top is image y 37 scaled; in the example, 37/370*540+90 gives 144.
		int height = (int) (37f / imageH * staticArea.height() + staticArea.top);

		// Lock column x is image x 25 scaled; in the example, 640+30.5 truncates to 670.
		left = (int) (staticArea.left + lockImageAtX / imageW * staticArea.width());
		// Lock rows use sy directly; in the example, sy is 540/370, about 1.459, so this row's
		// center is about 155.7.
		float centerY = 45f * sy + staticArea.top;
		buttonAreas.add(new Rect(width, height, width, height));
		lockLocs.add(new Vector(left, centerY));

		// Each following block repeats the same scaling with the image's next row y, reusing the
		// same anchor x and lock x.
		height = (int) (79f / imageH * staticArea.height() + staticArea.top);
		centerY = 84f * sy + staticArea.top;
		buttonAreas.add(new Rect(width, height, width, height));
		lockLocs.add(new Vector(left, centerY));

		height = (int) (120f / imageH * staticArea.height() + staticArea.top);
		centerY = 125f * sy + staticArea.top;
		buttonAreas.add(new Rect(width, height, width, height));
		lockLocs.add(new Vector(left, centerY));

		height = (int) (162f / imageH * staticArea.height() + staticArea.top);
		centerY = 162f * sy + staticArea.top;
		buttonAreas.add(new Rect(width, height, width, height));
		lockLocs.add(new Vector(left, centerY));

		height = (int) (205f / imageH * staticArea.height() + staticArea.top);
		centerY = 205f * sy + staticArea.top;
		buttonAreas.add(new Rect(width, height, width, height));
		lockLocs.add(new Vector(left, centerY));

		height = (int) (250f / imageH * staticArea.height() + staticArea.top);
		centerY = 250f * sy + staticArea.top;
		buttonAreas.add(new Rect(width, height, width, height));
		lockLocs.add(new Vector(left, centerY));

		height = (int) (290f / imageH * staticArea.height() + staticArea.top);
		centerY = 290f * sy + staticArea.top;
		buttonAreas.add(new Rect(width, height, width, height));
		lockLocs.add(new Vector(left, centerY));

		// Last row is centered horizontally.
		height = (int) (330f / imageH * staticArea.height() + staticArea.top);
		centerY = 330f * sy + staticArea.top;
		width = staticArea.centerX();
		buttonAreas.add(new Rect(width, height, width, height));
		// The lock point of the last row keeps the left lock column even though its button anchor
		// moved to the center.
		lockLocs.add(new Vector(left, centerY));
	}
				
	/** Private constructor. Builds the in game menu buttons. */
	private PauseScreen() {
		// Opening this screen is tied to the InGameMenuOpened game state.
		super(staticArea,image);
		setsGameToState(KingsCastle.GameState.InGameMenuOpened);

		pSmall = new Paint();
		Rpg.applyDTFont(pSmall);
		pSmall.setTextSize(Rpg.getGame().getTextSize());
		pSmall.setColor(Color.BLACK);
		pSmall.setTextAlign(Paint.Align.CENTER);
		pSmall.setAntiAlias(true);
		{
			redCenter = PauseScreenUtils.redCenter;
			String message = "Close";
			int width = (int) redCenter.measureText(message );
			int left=staticArea.centerX()-(width/2);
			// 0.8918919 is 330/370, the same image y as the last row, so Close sits on row 7
			// centered by its measured text width.
			int top= (int)(staticArea.height() *0.8918919f+staticArea.top);
			Rect area2 = new Rect(left, top, left+width, (int)(top+redCenter.getFontSpacing()));
			closeButton = new AndroidButton(area2, message, redCenter);
			closeButton.setPressOn(1);
			closeButton.setVisible(true);
			// Close is added straight to buttons, so it uses no row counter or menu slot;
			// resetToNormal and showTheseButtons add it back the same way.
			this.buttons.add(closeButton);
		}
		String message;
		
		buttonGrayLeft = PauseScreenUtils.lightGray;
		message = "Main Menu";
		// A null area is passed because addButton assigns the real area when the button is laid
		// out.
		mainMenuButton = new GoToMainMenuButton(null, buttonGrayLeft, message);
		mainMenuButton.setPressOn(1);
		
		message = "Cheats";
		cheatsButton = new CheatsButton(null, buttonGrayLeft, message);
		cheatsButton.setPressOn(1);
		
		message = SAVE_GAME;
		saveButton = new AndroidButton(null, message, buttonGrayLeft){
			@Override
			public boolean doAction() {
				// Opens the save dialog prefilled with the current level's save name.
				showSaveDialog(Rpg.getLevel().getSavedGameName());
				return true;
			}

			private void showSaveDialog(final String savedGameName) {
				// Dialogs and EditText views have to be built on Android's UI thread, so the whole
				// dialog is posted there.
				Rpg.getGame().runOnUiThread(new Runnable(){
					public void run() {
				        AlertDialog.Builder alert = new AlertDialog.Builder(Rpg.getGame(),AlertDialog.THEME_HOLO_DARK);
				        // Not cancelable, so the dialog closes only through its Ok, Cancel or
				        // Browse buttons.
				        alert.setCancelable(false).setTitle(SAVE_GAME).setMessage("Enter a file name to save your game.");

				        // Set an EditText view to get user input 
				        final EditText inputText = new EditText(Rpg.getGame());
				        inputText.append(savedGameName);
				        alert.setView(inputText).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int whichButton) {
				          // Ok stores the typed name on the level before calling save, so the save
				          // uses the new name.
				          Rpg.getLevel().setSaveGameName(inputText.getText().toString());
				          Rpg.getLevel().save();
				          }
				        }).setNegativeButton("Cancel", null);
						// Browse is offered only when at least one saved game exists at the moment
						// this dialog opens.
						final ArrayList<SavedGame> savedGames = Rpg.getGame().getSavedGameFiles();
						if (savedGames.size() > 0) {
							alert.setNeutralButton("Browse", new DialogInterface.OnClickListener() {
								// Index chosen in the browse list, -1 for none; it lives on this
								// listener, so it persists across reopenings and is set back to -1
								// after Select or Delete uses it.
								int selectedPosition=-1;
								public void onClick(DialogInterface dialog, int whichButton) {
									AlertDialog.Builder builder = new AlertDialog.Builder(Rpg.getGame(),AlertDialog.THEME_HOLO_DARK);
									// The list is reloaded on every Browse click, so the items
									// match the current files and savedGameFiles indexes line up
									// with the shown items.
									final ArrayList<SavedGame> savedGameFiles = Rpg.getGame().getSavedGameFiles();
									CharSequence[] items = new CharSequence[savedGameFiles.size()];
									for (int i = 0; i < savedGameFiles.size(); i++) {
										SavedGame sg = savedGameFiles.get(i);
										items[i] = sg.toString();
									}
									builder.setTitle("Select a game to overwrite");
									// With no games left, only a message and a Back button are
									// shown.
									if (savedGameFiles.size() == 0) {
										builder.setMessage("You have no saved games.");
										builder.setNegativeButton("Back", null);
										builder.show();
									} else {
										builder.setCancelable(false).setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int item) {
													selectedPosition = item;
											}
										})
										.setPositiveButton("Select", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton){
												try {
													int selItemPos = selectedPosition;
													Log.d(TAG, "onClick() selItemPos" + selItemPos);
													// Select with nothing chosen calls doAction, which
													// reopens the save dialog with the level's own name.
													if (selItemPos == -1) {
														doAction();
														Log.e(TAG, "onClick() selItemPos== -1,  nothing selected");
													}else {
														SavedGame savedGame = savedGameFiles.get(selItemPos);
														// Reopens the save dialog prefilled with the chosen
														// game's name, so Ok saves under that name.
														showSaveDialog(savedGame.toString());
														selectedPosition=-1;
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										}).setNegativeButton("Back", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int whichButton) {
												// Back returns to the save dialog through doAction.
												doAction();
											}
										}).setNeutralButton("Delete", new DialogInterface.OnClickListener(){
											public void onClick(DialogInterface dialog, int whichButton){
												try {
													int selItemPos = selectedPosition;
													Log.d(TAG, "Delete button onClick() selItemPos" + selItemPos);
													if (selItemPos == -1) {
														// Delete with nothing chosen reopens the save
														// dialog; with a choice, the game is deleted and the
														// dialog closes without reopening anything.
														doAction();
														Log.e(TAG, "onClick() selItemPos== -1,  nothing selected");
													}else {
														SavedGame savedGame = savedGameFiles.get(selItemPos);
														Rpg.getGame().deleteThisGame(savedGame);
														selectedPosition=-1;
													}
												} catch (Exception e) {
													e.printStackTrace();
												}
											}
										});
										AlertDialog alert1 = builder.create();
										alert1.show();							
									}
								}
							});
						}
						alert.show();
					}});
				}
			};
		// resetToNormal finds the save button by this name to restore its label.
		saveButton.setName(SAVE_GAME_BUTTON_NAME);
		saveButton.setPressOn(1);
		saveButton.setVisible(true);
		
			message = "Settings";
			settingsButton = new AndroidButton(null, message, buttonGrayLeft) {
				@Override
				public boolean doAction() {
					// Replaces the menu with settings toggles laid out from row 0; testing builds
					// add three debug toggles, and Back is pinned to row 7, the centered last row.
					PauseScreen.this.clearButtons();
					PauseScreen.this.addButton(SettingsButtons.toggleHealthBarsButton);
					PauseScreen.this.addButton(SettingsButtons.toggleSmoothFogOfWarButton);
					PauseScreen.this.addButton(SettingsButtons.toggleMuteMusicButton);
					PauseScreen.this.addButton(SettingsButtons.toggleMuteSoundsButton);
					if (KingsCastle.testingVersion) {
						PauseScreen.this.addButton(SettingsButtons.showPathsButton);
						PauseScreen.this.addButton(SettingsButtons.showVectorsButton);
						PauseScreen.this.addButton(SettingsButtons.showFogOfWarButton);	
					}
					PauseScreen.this.addButton(PauseScreenUtils.backButton, 7);
					return true;
				}
			};
			settingsButton.setPressOn(1);
			settingsButton.setVisible(true);
			
			message = "Testing Mode Toggle";
			testingModeButton = new AndroidButton(null, message, buttonGrayLeft){
				@Override
				public boolean doAction() {
					// Only flips the global flag; the normal button list changes only when
					// resetNormalButtons runs again.
					KingsCastle.testingVersion = !KingsCastle.testingVersion;
					return true;
				}
			};
			testingModeButton.setPressOn(1);
			testingModeButton.setVisible(true);
			// normalButtons must be filled before resetToNormal lays it out.
			resetNormalButtons();
			resetToNormal();
	}

	public void update() {
		// Delegates to the minimap.
		miniMap.update();
	}

	public void paint(Graphics g) {
		// Menu has to cover entire screen..
		g.clearScreen(offBlack);
		// Draw the background image
		g.drawImage(image, srcRect, staticArea);		
		// The minimap is drawn after the background image, then the buttons, then the text labels
		// on top.
		if (miniMap != null)
			miniMap.paint(g);
		try {
			for (AndroidButton ab: buttons) {
					ab.paint(g);
			}
		} catch (ConcurrentModificationException e) {}
		for (TextLabel tl:textLabels) {
			g.drawTextLabel(tl);
		}		
	}
	
	
	/**
	 * Builds a square minimap in the left half. For example, with a 1280x720 screen and dp of 2,
	 * width 620 and height 630 both round down to 600, giving the area (10,90,610,690).
	 */
	public void createMiniMap(FogGrid fogGrid,final int widthInPx, final int heightInPx){
		heightDiv8=Rpg.getHeight()/8;
		int width = (int) (Rpg.getWidthDiv2()-10*dp);
		int height = Rpg.getHeight() - heightDiv8;
		// Both sides are rounded down to a multiple of 100.
		width = width - (width%100);
		height = height - (height%100);
		// The smaller side wins, so the area is square.
		if (width<height) {
			height=width;
		}else{
			width=height;
		}
		final int left = (int) (5*dp), top=heightDiv8, right=left+width, bottom=top+height;
		final Rect miniMapArea = new Rect(left, top, right, bottom);
		miniMap = new MiniMap(miniMapArea, fogGrid,widthInPx, heightInPx);
	}
	/**
	 * Set only by createMiniMap.
	 */
	private int heightDiv8;

	public void addLockImage(AndroidButton ab) {
		// The counter advances before the call, so a row is used up even if placement throws.
		addLockImage(ab,currentIndexLocks++);
	}
	public void addLockImage(AndroidButton ab, int onRow) {
		// Only rows 0 to 7 exist in lockLocs.
		if(onRow > lockLocs.size()-1){throw new IllegalStateException("onRow > lockAreas.size()-1 ");}
		int width = 0, height = 0;
		{
			Image abi = ab.getImage();
			if (abi!=null) {
				width =ab.getImage().getWidth();
				height = ab.getImage().getHeight();
			}
		}
		// Both a message and a paint are required, because the area is sized from the measured
		// text.
		if (ab.getMessage() ==null || ab.getPaint() == null) {
			throw new IllegalStateException("Button message and image == null .");
		}
		width = (int) ab.getPaint().measureText(ab.getMessage());
		height = (int) ab.getPaint().getFontSpacing();
		Rect area = new Rect(0,-1*(height/2), width,  height/2);
		ab.setArea(area);
		if (onRow < buttonAreas.size()) {
			Vector leftXmiddleY = lockLocs.get(onRow);
			// offsetTo moves the rect so its top-left corner lands on the row's lock point,
			// keeping the measured width and height.
			area.offsetTo(leftXmiddleY.getIntX(), leftXmiddleY.getIntY());
			ab.setVisible(true);
			buttons.add(ab);
		} else {
			throw new IllegalStateException(" currentIndex >= buttonAreas.size() must" +
					" reset button list. Pause Window Full.");
		}
	}
	public void addButton(AndroidButton ab) {
		// Uses the next row from the shared counter, then advances it.
		addButton(ab,currentIndex++);
	}
	public void addButton(AndroidButton ab, int onRow) { 
		Paint p = ab.getPaint();
		String message = ab.getMessage();
		// Lays the button out with its own current paint and message.
		addButton(ab, p, message, onRow) ;
	}
	public void addButton(AndroidButton ab, Paint buttonPaint, String message) {
		// Same as the row overload, but on the next counted row.
		addButton(ab, buttonPaint, message, currentIndex++);
	}
	public void addButton(AndroidButton ab, Paint buttonPaint, String message, int onRow) {
		int aboveMe=onRow;
		// The search starts at the requested row and moves down to the first row not flagged in
		// menuSlots; if every remaining row is flagged, the button is silently not added.
		int freeSlot = aboveMe;

		// Rows past 7 have no layout entry.
		if(onRow > menuSlots.length-1){throw new IllegalStateException("onRow > buttonAreas.size()-1 ");}
		for (; freeSlot < menuSlots.length; freeSlot++) {
			if (!menuSlots[freeSlot])
				break;
		}
		if (freeSlot < menuSlots.length)  {
			// A null paint falls back to the shared gray button paint.
			Paint buttonPaint2 = buttonPaint != null ? buttonPaint : buttonGrayLeft;
			int width;
			int height;
			// Size comes from the text when a message is given, otherwise from the image; with
			// neither, the call throws.
			if (message != null) {
				width = (int) buttonPaint2.measureText(message );
				height = (int) buttonPaint2.getFontSpacing();
			}else{
				if (ab.getImage()!=null) {
					width =ab.getImage().getWidth();
					height = ab.getImage().getHeight();
				}else{
					throw new IllegalStateException("Button message and image == null .");
				}
			}

			Rect area = new Rect();
			ab.setArea(area);
			if (freeSlot < buttonAreas.size()) {
				// Starts from the row's zero-size anchor rect.
				area.set(buttonAreas.get(freeSlot));
				int left = area.left;
				
				if (buttonPaint2.getTextAlign()==Paint.Align.CENTER) {
					// Centered paints put the anchor at the text center; for example, width 200 at
					// anchor 915 spans 815 to 1015, while left-aligned text starts at the anchor,
					// such as 737.
					left=left-width/2;
				}
				area.set(left, area.top, left+width, area.top+height);
				
				// The resolved paint and message are written back, so a later addButton(ab, row)
				// reuses them.
				ab.setMessage(message);
				ab.setPaint(buttonPaint2);
				ab.setVisible(true);
				buttons.add(ab);
			} else {
				throw new IllegalStateException(
						" currentIndex >= buttonAreas.size() must"
								+ " reset button list. Pause Window Full.");
			}
		}
	}
	/** 
	 * Get the singleton instance of this class
	 * @return singleton
	 */
	public static PauseScreen getInstance(){
		// Built on first use; later calls return the same screen.
		if (pauseScreen == null) {
			pauseScreen = new PauseScreen();
		}
		return pauseScreen;
	}
	public boolean analyseTouchEvent(Input.TouchEvent e) {
		// The first button that reports a press handles the touch, and later buttons are not
		// checked.
		for (AndroidButton ab : buttons) {
			if (ab.checkPress(e)) {
				if (ab == closeButton){
					// Close also closes the message screen, restores the save label and shows the
					// pause button again before its own doAction runs.
					UI.getInstance().closeMessageScreen();
					saveButton.setMessage(SAVE_GAME);
					PauseGameButton.getInstance().setVisible(true);
				}
				ab.doAction();
				return true;
			}
		}
		boolean usedUpTouchEvent=false;
		if (miniMap != null) {
			// Touches that hit no button go to the minimap, which decides whether it used them.
			usedUpTouchEvent = miniMap.analyzeTouchEvent(e);
		}
		if (usedUpTouchEvent) {
			return usedUpTouchEvent;
		}
		return false;
	}
	/**
	 * Shows a group of buttons and the close button
	 * @param newButtons
	 */
	public void showTheseButtons(ArrayList<AndroidButton> newButtons) {
		// A null list is ignored and the current buttons stay.
		if (newButtons != null) {
			buttons.clear();
			// Counters and slots are reset so the new buttons fill rows from 0 in list order.
			currentIndex =0;
			currentIndexLocks = 0;
			clearMenuSlots();
			for (AndroidButton ab : newButtons) {
				addButton(ab);
			}
			// Add close button.
			buttons.add(closeButton);
			return;
		}
	}

	private void clearMenuSlots() {
		for(int i=0; i<menuSlots.length; i++){
			menuSlots[i]=false;
		}
	}

	public void clearButtons() {
		// Also removes Close, so callers have to add it back.
		currentIndex =0;
		currentIndexLocks = 0;
		buttons.clear();
		clearMenuSlots();
	}
	
	public void resetToNormal() {
		clearButtons();
		for (AndroidButton ab : normalButtons) {
			// The save button label is restored to the default before layout.
			if( SAVE_GAME_BUTTON_NAME.equals( ab.getName()) ){
				ab.setMessage(SAVE_GAME);
			}
			addButton(ab);
		}
		buttons.add(closeButton);
		// Text labels are cleared only here.
		textLabels.clear();
		clearMenuSlots();
	}

	public AndroidButton getSaveButton() {
		return saveButton;
	}

	public void addTextLabel(TextLabel textLabel) {
		textLabels.add(textLabel);
	}

	public static Rect getStaticArea() {
		return staticArea;
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible)
			if (miniMap != null) {
				miniMap.findWhatNeedsToBeDrawn();
			}
		super.setVisible(visible);
	}

	public void updateMiniMap() {
		if (miniMap != null) {
			miniMap.findWhatNeedsToBeDrawn();
		}		
	}

	public void resetNormalButtons() {
		// List order sets row order: Main Menu, Cheats, the testing toggle, Save when the level
		// allows saving, Convert in map editing mode, Settings, then the path-finding toggle; with
		// every option on, that is seven of the eight rows.
		normalButtons.clear();
		normalButtons.add(mainMenuButton);
		normalButtons.add(cheatsButton);
		if (KingsCastle.testingVersion)
			normalButtons.add(testingModeButton);
		if(Rpg.getGame().isThisLevelBeSaveable()){
			normalButtons.add(saveButton);
		}
		if (Settings.mapEditingMode) {
			// The convert button is created on first need and reused afterward.
			if (convertToPlayableButton == null) {
				createConvertToPlayingButton();
			}
			if (convertToPlayableButton != null) {
				normalButtons.add(convertToPlayableButton);
			}
		}
		normalButtons.add(settingsButton);
		if (KingsCastle.testingVersion)
			normalButtons.add(new AndroidButton(null, "Show Path Finding", buttonGrayLeft){{
				setPressOn(1); setVisible(true);}
				
				@Override
				public boolean doAction() {
					Settings.showPathFinding = !Settings.showPathFinding;
					return true;
				}
			});
	}

	public ArrayList<AndroidButton> getNormalButtons() {
		return normalButtons;
	}

	public Paint getButtonGrayLeft() {
		return buttonGrayLeft;
	}

	public void setButtonGrayLeft(Paint buttonGrayLeft) {
		PauseScreen.buttonGrayLeft = buttonGrayLeft;
	}

	public void onResume() {
		// Forwards the activity lifecycle to the minimap.
		miniMap.onResume();
	}

	public void onPause() {
		miniMap.onPause();		
	}
	
	/**
	 * Created lazily by resetNormalButtons when map editing mode is on.
	 */
	private AndroidButton  convertToPlayableButton;
	public void createConvertToPlayingButton() {
		String message;

		message = "Convert To Playable";
		convertToPlayableButton= new AndroidButton(null, message, buttonGrayLeft){
			@Override
			public boolean doAction() {
				// Returns true right away, because the dialog is shown later on the UI thread.
				return showConvertDialog(KingsCastle.level.getSavedGameName());
			}
			private boolean showConvertDialog(final String savedGameName) {
				Rpg.getGame().runOnUiThread(new Runnable(){
					public void run() {
						final AlertDialog.Builder alert = new AlertDialog.Builder(Rpg.getGame(),AlertDialog.THEME_HOLO_DARK);
						alert.setTitle("Convert to Playable Game");
						alert.setMessage("Enter a file name to save your custom game.");

						// Set an EditText view to get user input 
						final EditText inputText = new EditText(Rpg.getGame());
						inputText.append(savedGameName);
						alert.setView(inputText);

						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								// Ok acts only when the current level is a MapEditorLevel;
								// otherwise it does nothing.
								if (KingsCastle.level instanceof MapEditorLevel) {
									MapEditorLevel mel = (MapEditorLevel) KingsCastle.level; 
									mel.setSaveGameName(inputText.getText().toString());									
									mel.convertToPlayableGame();
								}
							}
						});
						alert.setNegativeButton("Cancel", null);
						// Browse is shown only when custom saved games exist; its list wraps this
						// same savedGames list.
						final ArrayList<SavedGame> savedGames = Rpg.getGame().getSavedCustomGameFiles();
						if (savedGames.size() > 0) {
							alert.setNeutralButton("Browse", new DialogInterface.OnClickListener() {
								// Selected row, -1 for none; it persists on this listener across
								// reopenings of the list.
								int selectedPosition=-1;
								public void onClick(DialogInterface dialog, int whichButton) {
									AlertDialog.Builder alert = new AlertDialog.Builder(Rpg.getGame(),AlertDialog.THEME_HOLO_DARK);
									alert.setTitle("Override Custom Game");
									alert.setMessage("Select a game to override.");
									ListView input = new ListView(Rpg.getGame());
									final ArrayAdapter<SavedGame> items = new ArrayAdapter<SavedGame>(Rpg.getGame(),  android.R.layout.simple_selectable_list_item, savedGames);
									input.setOnItemClickListener(new AdapterView.OnItemClickListener(){
										public void onItemClick(AdapterView<?> parent, View view,
												int position, long id) 
										{
											if (selectedPosition!=-1) {
												// Child views are indexed from the first visible
												// row; the previous row may be scrolled off and
												// null, so its background is restored only when
												// present.
												View previous = parent.getChildAt(selectedPosition - parent.getFirstVisiblePosition());
												if (previous != null) {
													previous.setBackgroundColor(Color.rgb(76,76,76));
												}
											}
											parent.setSelection(position);
											selectedPosition = position;
											// The new selection is highlighted gray, and the
											// previous one goes back to (76,76,76).
											view.setBackgroundColor(Color.GRAY);
										}
										
									});
									
									
									input.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
									input.setAdapter(items);
									alert.setView(input);
									alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton){
											try {
												int selItemPos = selectedPosition;
												Log.d(TAG, "onClick() selItemPos" + selItemPos);
												if (selItemPos == -1) {
													// Ok with nothing chosen reopens the convert dialog
													// through doAction.
													doAction();
													Log.e(TAG, "onClick() selItemPos== -1,  nothing selected");
												}else {
													SavedGame savedGame = items.getItem(selItemPos);
													// With a choice, the convert dialog reopens
													// prefilled with that game's name.
													showConvertDialog(savedGame.toString());
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
									alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog, int whichButton)  {
										try {
											// Cancel returns to the convert dialog.
											doAction();	
										} catch (Exception e) {
											e.printStackTrace();
										}
									}});
									alert.setNeutralButton("Delete", new DialogInterface.OnClickListener(){
										public void onClick(DialogInterface dialog, int whichButton){
											try {
												int selItemPos = selectedPosition;
												Log.d(TAG, "Delete button onClick() selItemPos" + selItemPos);
												if (selItemPos == -1) {
													doAction();
													Log.e(TAG, "onClick() selItemPos== -1,  nothing selected");
												}else {
													SavedGame savedGame = items.getItem(selItemPos);
													// After deleting, the convert dialog reopens through
													// doAction.
													Rpg.getGame().deleteThisGame(savedGame);
													doAction();
												}
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									});
									alert.show();
								}
							});
						}
						alert.show();
					}});
				return true;
			}
		};
		convertToPlayableButton.setPressOn(1);
		// Made visible at creation, so it can be laid out as soon as it is added.
		convertToPlayableButton.setVisible(true);
	}
	
}
