/*
 * Drives the in-game interface each frame. update runs act, feeds every pending touch to
 * analyzeTouchEvent, then updates the current message screen; paint draws according to the game
 * state. During play a touch goes down a fixed priority chain of buttons, scrollers, placers and
 * order givers, and only a touch nobody claims can pan the map through the tracked pointer. The
 * message screen ms and the game state are kept in step through setMsAndAdjustGameState.
 * paintUIElements also counts frames per second and, when auto-adjust is on, changes visual
 * settings. One shared instance is created lazily through getInstance.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input.TouchEvent;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Game;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastle.ui.buttons.TroopSelectorButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.KingsCastle.GameState;
import com.melrozo.kingscastlelib.LoadingScreen;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.List;

public class UI {
	
	private static final String TAG = "UI";
	
	
	private static UI ui;
	public static UI getInstance() {
		if (ui == null)
			ui = new UI();
		return ui;
	}

	private Scroller rightScroller;
	private Scroller leftScroller;
	private Game game;

	private AndroidButton bottomLeftButton;
	private AndroidButton bottomRightButton;
	private AndroidButton topRightButton;

	/**
	 * Pointer used for panning the map; set to -1 when that pointer lifts.
	 */
	private int pointerId;
	/**
	 * Last position of the panning pointer; 0 means a UI element claimed this pointer and moves
	 * must not pan, -1 means it lifted.
	 */
	private int currentX, currentY;
	private Paint whiteRight;

	private int frameCount = 0;
	/**
	 * Start of the current frame-rate window; -1 means not started yet. Values in the future delay
	 * the window, and Long.MAX_VALUE stops it.
	 */
	private long lastCalc = -1;
	private float textSize;
	
	private SelectedUI selectedUI;

	private GameState state;
	/**
	 * Opacity of the black overlay on the pre-game screen; paint fades it toward 155.
	 */
	private int alpha = 255;

	private MessageScreen ms;
	private final TextLabel welcomeLabel;
	private final TextLabel tapToStartLabel;

	private int width;

	private int height;

	/**
	 * Set once, while width and height can be refreshed in paint; reset uses it to put the title
	 * back.
	 */
	private final int heightDiv2;
	
	private UI() {
		game = Rpg.getGame();
		textSize = (int) game.getResources().getDimension(R.dimen.game_info);
		width = game.getGraphics().getWidth();
		height = game.getGraphics().getHeight();
		heightDiv2 = game.getGraphics().getHeightDiv2();

		definePaints();

		String message = "   Kings Castle   "; //title of game
		Paint temp = new Paint();
		temp.setColor(Color.WHITE);
		temp.setTextAlign(Align.CENTER);
		Rpg.applyDTFont(temp);
		// temp is sized so the title fits the screen width, and its font spacing, doubled, gives
		// the height of the tap-to-start label; the title itself is drawn with the loading
		// screen's logo paint.
		Palette.adjustTextLength(temp, message, width);

		
		welcomeLabel = new TextLabel(message, new Vector(width / 2,
				heightDiv2), LoadingScreen.logoPaint);
		tapToStartLabel = new TextLabel("Tap to Start!", new Vector(width / 2,
				temp.getFontSpacing() * 2), Palette.getPaint(Align.CENTER,
				Color.YELLOW, Rpg.getTextSize() * 2));
	}

	public void act() {
		if (selectedUI!=null)
			selectedUI.act();		
		StartUpInfo2.act();

		//clear out message if it is done
		MessageScreen ms = getMs();
		// A message screen that reports it is over is closed here, which can also return the game
		// to InGamePlay.
		if (ms!=null && ms.isOver()) {
			setMsAndAdjustGameState(null);
			}

		ObjectivesDisplay.getInstance().checkObjectives();

	}

	public void update() {

		// Events are read before act runs. Each touch up is analysed first and then reported to
		// the placers and option panels as a lifted pointer.
		List<TouchEvent> touchEvents = game.getInput().getTouchEvents();
		act();

		for (int i = 0; i < touchEvents.size(); i++) {
			TouchEvent event = touchEvents.get(i);
			analyzeTouchEvent(event);
			// touch up
			if (event.type == 1) {
				pointerLeftScreen(event.pointer);
			}
		}
		// end for loop which analyseds all the touch events

		if (ms != null) { // if there is a message screen
			ms.update();
		}
	}

	public void analyzeTouchEvent(TouchEvent event) {
		GameState state = game.getState();

		// What to do before game has started (touch down starts it)
		if (state == GameState.PreGamePlay && event.type == 0) {
			game.setState(GameState.InGamePlay);
			game.getLevel().onResume();
			game.getLevel().setReady(true);
			ManagerManager.getInstance().onResume();
			onResume();
			
			//re-open messageScreen
			if (this.ms!=null) {
				this.setMsAndAdjustGameState(this.ms);
			}
		} else if (state == GameState.InGamePlay) {

			// What to do if game is active.
			// if the touch input is in a different place this makes it no longer
			// apply
			// to the scroller logic
			if (event.type == 1
					&& event.pointer == pointerId) {
				pointerId = -1;
				currentX = -1;
				currentY = -1;
			}

			// The first handler that claims the event wins, so this order is the priority. Claims
			// from the first ten call checkPointer so the same finger cannot also pan.
			if (PauseGameButton.getInstance().checkPress(event)) {
				PauseGameButton.getInstance().doAction();
				
				checkPointer(event);
			} else if (rightScroller != null
					&& rightScroller.analyzeTouchEvent(event)) {
				checkPointer(event);
			} else if (leftScroller != null
					&& leftScroller.analyzeTouchEvent(event)) {
				checkPointer(event);
			} else if (bottomLeftButton != null
					&& bottomLeftButton.analyzeTouchEvent(event)) {
				checkPointer(event);
			} else if (bottomRightButton != null
					&& bottomRightButton.analyzeTouchEvent(event)) {
				checkPointer(event);
			} else if (topRightButton != null
					&& topRightButton.analyzeTouchEvent(event)) {
				checkPointer(event);
			} else if (ResourcePlacer.getInstance().analyzeTouchEvent(event)) { 
				checkPointer(event);
			} else if (AbilityCaster.getInstance().giveOrders(event))  {
				checkPointer(event);
			} else if (WallPlacer.getInstance().analyzeTouchEvent(event)){
				checkPointer(event);
			} else if (BuildingBuilder.getInstance().analyzeTouchEvent(event)) { 
				checkPointer(event);
			} else if (TroopPlacer.getInstance().isThereAnyPendingTroops() && TroopPlacer.getInstance().outLineTroopsHere(event.x, event.y)){
				//place troops
			} else if (UnitOrders.getInstance().isThereAPendingOrder() && UnitOrders.getInstance().giveOrders(event)) {
				//if was able to order the unit to go somewhere then nothing else should be able to be done.
			} else if (UnitCommands.getInstance().act(event)) {
			} else if (TroopDeployLocPlacer.analyzeTouchEvent(event)) {
			} else if (TroopSelector.getInstance().analyzeTouchEvent(event)) {
			} else {
				// Reached only when no handler claimed the event. A touch down starts panning with
				// this pointer if none is being tracked.
				if ( event.type == 0) {
					// touch down: check for scrolling
					if (pointerId == -1) {
						// if have not selected a pointer yet then set it.
						currentX = event.x;
						currentY = event.y;
						pointerId = event.pointer;
					}

				} else if (event.type == 2) {
					// if finger is down and this is the pointer tracking.
					// then get the move + set current x + y to the new location
					if (currentX != 0 && currentY != 0
							&& event.pointer == pointerId) {
						int x = event.x;
						int y = event.y;
						if (x != 0 || y != 0) {
							game.getLevel().getBackground().scrollBy(currentX - x, currentY - y); //screen position in map = originPos + map size/ visible screen size * event.x
							currentX = x;
							currentY = y;
						}
					}
				} else if (event.type == 1) {
					if (ms != null) { // if there is a message screen
						ms.analyseTouchEvent(event);
					}
				}
				// Called for every unclaimed event, but it acts only on touch up.
				if (TroopSelector.getInstance().checkForReselection(event)){
				}
			}
		} else if (state == GameState.PausedInGame || state == GameState.InGameMenuOpened || state == GameState.TransparentScreenOverGame) {
			// In paused, menu and transparent states only the message screen receives touches.
			MessageScreen ms = getMs();
			
			if (ms != null ) {
				 getMs().analyseTouchEvent(event);
				 return;
			}
			
		} else if  (state == GameState.GAME_OVER) { 
			MessageScreen ms = getMs();
			if (ms != null )  {
				 getMs().analyseTouchEvent(event);
				 return;
			}
			//can still restart game
			boolean eventWasUsed =  PauseGameButton.getInstance().checkPress(event);
			if (eventWasUsed == true) {
				PauseGameButton.getInstance().doAction();
				checkPointer(event);
				Rpg.getGame().setState(GameState.GAME_OVER);
			}
		}
	}

	public void paint() {
		Graphics g = game.getGraphics();
		// Refreshes the size if the graphics reported zero when this UI was built.
		if (width==0 || height==0){
			width = g.getWidth();
			height = g.getHeight();
			textSize = game.getTextSize();
		}
		
		state = game.getState();
		if (state == GameState.PreGamePlay) {
			g.drawARGB(alpha, 0, 0, 0);
			// Above 200 the overlay drops by 1 and then by 5, so 6 per frame; from 255 it goes
			// 249, 243, and so on. Below that only the 5-step applies, and it stops at 155.
			alpha = alpha > 200 ? alpha - 1 : alpha;
			alpha = alpha > 155 ? alpha - 5 : 155;

			// The title rises 10 pixels every pre-game frame until reset puts it back.
			welcomeLabel.getLoc().y -= 10;
			g.drawTextLabel(welcomeLabel);
			g.drawTextLabel(tapToStartLabel);
		

		
		} else {
			//paint game
			if (state == GameState.PausedInGame || state == GameState.InGameMenuOpened || state == GameState.TransparentScreenOverGame) {
				if (ms!=null) {
					ms.paint(g);
					return;
				}
			} else  if  (state == GameState.GAME_OVER) {
				 PauseGameButton.getInstance().paint(g);
				if (ms!=null) {
					ms.paint(g);
				}
				InfoMessage.getInstance().paint(g);	
				return;
			}
			paintUIElements(g);
		}
	}

	/**
	 * Draw order sets layering: later elements appear on top of earlier ones.
	 */
	public void paintUIElements(Graphics g) {
		WallPlacer.getInstance().paint(g);
		PauseGameButton.getInstance().paint(g);
	
		if (rightScroller!=null)
			rightScroller.paint(g);
		if (leftScroller!=null)
			leftScroller.paint(g);
		
		if (bottomLeftButton!=null)
			bottomLeftButton.paint(g);
		if (bottomRightButton!=null)
			bottomRightButton.paint(g);
		if (topRightButton!=null)
			topRightButton.paint(g);
		if (selectedUI!=null)
			selectedUI.paint(g);

		ObjectivesDisplay.getInstance().paint(g);
		CostDisplay.getInstance().paint(g);
		InfoMessage.getInstance().paint(g);
		ResourceDisplay.getInstance().paint(g);
		TroopDeployLocPlacer.paint(g);

		// Counts paint calls; once more than a second has passed since lastCalc, the count is that
		// window's frame rate and is then reset.
		frameCount++;
		if (lastCalc == -1l)
			lastCalc = System.currentTimeMillis();
		if (System.currentTimeMillis() - lastCalc > 1000l) {
			if (KingsCastle.testingVersion) 
				g.drawString(frameCount + "", width, heightDiv2, whiteRight);
			// With fewer than 10 frames in the window, both blocks run: Settings.save is called,
			// and path, health bar, vector and smooth fog drawing are switched off. With more than
			// 20, Settings.restore is called; between 10 and 20 nothing changes.
			if (Settings.autoAdjustSettings) {
				if (frameCount<10)
				{
					InfoMessage.getInstance().addMessage("Game Running Slow, Adjusting Settings", 3000);
					Settings.save();
					Settings.showPath = false; 
					Settings.showHealthBar = false; 
				}
				if (frameCount<10)
				{
					InfoMessage.getInstance().addMessage("Game Running Slow, Adjusting Settings", 3000);
					Settings.save();
					Settings.showVectors = false;
					Settings.showSmoothFogOfWar=false;
				}
				else if  (frameCount>20)
				{
					Settings.restore();
				}
			}
			frameCount = 0;
			lastCalc = System.currentTimeMillis();
		}

	}
	
	/**
	 * Zeroes the position only if this event's pointer is the one tracked for panning, which makes
	 * later moves of that finger skip the scroll.
	 */
	private void checkPointer(TouchEvent event) {
		if (event.pointer == pointerId) {
			currentX = 0;
			currentY = 0;
		}
	}

	private void pointerLeftScreen(int pointer) {
		BuildingOptions.getInstance().pointerLeftScreen(pointer);
		BuildingBuilder.getInstance().pointerLeftScreen(pointer);
		UnitOptions.getInstance().pointerLeftScreen(pointer);
		WallPlacer.getInstance().pointerLeftScreen(pointer);
	}

	private void definePaints() {

		whiteRight = new Paint();
		whiteRight.setTextSize(textSize);
		whiteRight.setTextAlign(Paint.Align.RIGHT);
		whiteRight.setAntiAlias(true);
		whiteRight.setColor(Color.WHITE);

	}

	public void closeMessageScreen() {
		PauseGameButton.getInstance().setVisible(true);
		setMsAndAdjustGameState(null);
		
	}

	public MessageScreen getMs() {
		return ms;
	}

	public void setMs(MessageScreen m) {
		this.ms = m;

	}

	/**
	 * sets m as the new MessageScreen and the changes game to the mapd GameState.
	 *  If you want to re-open a message thats already closed don't call this method
	 *   just set ms to it and set the game state appropriately
	 */
	public void setMsAndAdjustGameState(MessageScreen m) {
		// Closing happens only when m is null and a screen is open. lastCalc is pushed 200 ms
		// ahead, so the next frame-rate window ends about 1.2 s from now.
		if (m==null && ms != null)  {
			GameState state = game.getState();
			if (state!=GameState.GAME_OVER){
				game.setState(GameState.InGamePlay);
				
				lastCalc = System.currentTimeMillis() + 200;
			}
			
			ms.onPause();
		}
		
		ms = m;
		if (ms!=null)  {
			ms.setVisible(true);
			ms.onResume();
			GameState state = game.getState();
			// Unless the game is over, the screen's own target state wins; otherwise a screen that
			// pauses the game sets PausedInGame.
			if (state!=GameState.GAME_OVER){

				if (ms.getSetGameToState()!=null){
					game.setState(ms.getSetGameToState());
				} else if (ms.setsGamePaused()) {
					game.setState(GameState.PausedInGame);
				}

			}
		}
	}


	public void showTutorialScreens() {
		StartUpInfo2.reset();
	}

	public void reset() {
		reset(Rpg.getGame());
	}

	/**
	 * Clears every placer, display and panel for a new game and puts the default buttons back.
	 */
	public void reset(Game game) {
		this.game = game;
		StartUpInfo2.reset();
		BuildingBuilder bb = BuildingBuilder.getInstance();
		bb.resetScroller();
		bb.clearScrollersButtons();
		bb.setPendingBuilding(null);
				
		ObjectivesDisplay.getInstance().clearObjectives();
		CostDisplay.getInstance().setCostToDisplay(null);
		PauseGameButton.getInstance().setVisible(true);
		
		setBottomLeftButton(null);
		setBottomRightButton(TroopSelectorButton.getInstance());
		setLeftScroller(null);
		setRightScroller(null);
		setSelectedUI(null);
		

		BuildingBuilder.getInstance().setPendingBuilding(null);
		
		UnitOrders.getInstance().cancel();
		
		PlayerOptions.getInstance().cancel();
		
		ObjectivesDisplay.getInstance().clearObjectives();
		
		setTopRightButton(null);

		
		

		
		SelectedBuildingUI.setSelectedBuilding(null);
		SelectedUnitUI.setSelectedUnit(null);
		
		QueueDisplay.displayQueue(null);
		
		//clear selected
		TroopSelector.getInstance().cancel();
		
		PauseScreen.getInstance().resetNormalButtons();
		PauseScreen.getInstance().resetToNormal();
		// Builds the mini map from the current level's fog grid and map size, so the level must
		// already be loaded.
		PauseScreen.getInstance().createMiniMap(KingsCastle.level.getFogGrid().getFogGrid(), Rpg.getMapWidthInPx(), Rpg.getMapHeightInPx());
		
		
		
		InfoMessage.getInstance().clearMessages();
		
		TroopDeployLocPlacer.setStateToPlacingFlag(null);
		

		// Closes any open message screen, which returns the game to InGamePlay unless it is over.
		this.setMsAndAdjustGameState(null);
		
		// Restores the pre-game fade and title position for the next start screen.
		alpha =255;
		welcomeLabel.getLoc().y = heightDiv2;
	}

	public void nullify() {
		game = null;
	}

	public void onResume() {
		if (ms!=null) {
			ms.onResume();
		}
		// Moves the frame-rate window 100 ms ahead so the first second after resuming is not
		// counted.
		lastCalc = System.currentTimeMillis() + 100l;
		return;
	}

	public void onPause() {
		if (ms!=null) {
			ms.onPause();
		}
		// currentTimeMillis minus Long.MAX_VALUE is negative, so the one-second check cannot pass
		// until onResume resets lastCalc.
		lastCalc=Long.MAX_VALUE;
	}

	public void onStop() {
		if (ms!=null) {
			ms.onStop();
		}

	}

	public Scroller getRightScroller() {
		return rightScroller;
	}

	public void setRightScroller(Scroller rightScroller) {
		// A new element is made visible; null removes it from both drawing and touch routing.
		this.rightScroller = rightScroller;
		if (this.rightScroller!=null)
			this.rightScroller.setVisible(true);
	}

	public Scroller getLeftScroller() {
		return leftScroller;
	}

	public void setLeftScroller(Scroller leftScroller) {
		this.leftScroller = leftScroller;
		if (this.leftScroller != null)
			this.leftScroller.setVisible(true);
	}

	public AndroidButton getBottomLeftButton() {
		return bottomLeftButton;
	}

	public void setBottomLeftButton(AndroidButton bottomLeftButton) {
		this.bottomLeftButton = bottomLeftButton;
		if (this.bottomLeftButton != null)
			this.bottomLeftButton.setVisible(true);
	}

	public AndroidButton getBottomRightButton() {
		return bottomRightButton;
	}

	public void setBottomRightButton(AndroidButton bottomRightButton) {
		this.bottomRightButton = bottomRightButton;
		if (this.bottomRightButton != null)
			this.bottomRightButton.setVisible(true);
	}

	public AndroidButton getTopRightButton() {
		return topRightButton;
	}

	public void setTopRightButton(AndroidButton topRightButton) {
		this.topRightButton = topRightButton;
		if (this.topRightButton != null)
			this.topRightButton.setVisible(true);
	}

	public SelectedUI getSelectedUI() {
		return selectedUI;
	}

	public void setSelectedUI(SelectedUI selectedUI) {
		this.selectedUI = selectedUI;
	}
	
}
