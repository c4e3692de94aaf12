package com.melrozo.kingscastle.inAppPurchases;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Scroller;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.newGameCreation.NewGameScreen;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.GameScreen;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows purchase buttons in a scroller, two instruction labels under it and a back button. It is
 * built once and reused through getInstance().
 */
public class InAppPurchaseScreen extends Screen
{
	
	/** Values for the Message below the purchases */
	public final static String doubleClickReminder = "Double click these";
	public final static String helpWithUni = "Help put this kid";
	public final static String helpWithUni2 = "through university!";

	/** List of labels to display instruction messages etc */
	private final ArrayList<TextLabel> labels = new ArrayList<TextLabel>();

	/** 
	 * Used by getInstance() methods, so only one
	 * is needed app-wide, allowing us to continue
	 *  to use the same scroller instance afresh each time the 
	 *  purchase screen is opened.
	 */
	private static InAppPurchaseScreen singularity = null;
	
	/** RoundedRect for the background */
	private static RectF roundedRectArea= new RectF();
	/**
	 * These statics are computed once, when the class loads, from Rpg's dp and screen size at that
	 * moment. Later size changes are not picked up.
	 */
	private static float fiveDp = 5 * Rpg.getDp();
	private static float widthDiv2 = Rpg.getWidthDiv2();
	
	private static Paint greyRectPaint = new Paint();
	
	static {
		greyRectPaint.setColor(Color.BLACK);
		greyRectPaint.setAntiAlias(true);
		greyRectPaint.setStyle(Paint.Style.FILL);
		// The rounded background is inset 5dp on each side. For example, 1280x720 with dp 2 gives
		// (10, 10, 1270, 710).
		roundedRectArea = new RectF();
		roundedRectArea.set(fiveDp,
							fiveDp,
							Rpg.getWidth() - fiveDp,
							Rpg.getHeight() - fiveDp);
	}
	
	/**
	 * This is declared after the static block, so it is initialized after it. The block must not
	 * use it.
	 */
	private static Paint redPaint = Palette.getPaint(Paint.Align.CENTER, Color.RED);
	private static int backgroundColor = Color.rgb(56, 58, 65);
	
	
	/** 
	 * Scroller holding the purchase buttons.
	 */
	private Scroller purchaseButtons;
	
	/** Button to return to the previous screen */
	private AndroidButton backButton;

	/** Button to purchase the full version of the game */
	private AndroidButton buyFullVersion;
	private AndroidButton cheatPoints10Button;

	private AndroidButton buyDwarfRaceButton;
	private AndroidButton buyUndeadRaceButton;

	/** 
	 * We return here when the back button is pressed.
	 */
	private Screen prevScreen;

	/** 
	 * Used by getInstance(), so the in-app 
	 * buttons do not have to keep getting re-created.
	 */
	public InAppPurchaseScreen(Screen prevScreen) {
		super(Rpg.getGame());
				
		Rpg.getGame();
		this.prevScreen = prevScreen;

		buttons = new ArrayList<AndroidButton>();

		// The cast truncates, e.g. dp 1.5 becomes 1, so margins built from dp here can be smaller
		// than fiveDp.
		int dp = (int) Rpg.getDp();
		int width = Rpg.getWidth();
		int height = Rpg.getHeight();
				
		final Image cheatPoints10Image = Assets.loadImage(R.drawable.cheat_points_10);

		// The scroller is exactly as tall as the 10-points image, centred vertically and inset
		// 10dp at the sides. Height 720 and an image height of 200 give top 260 and bottom 460.
		this.purchaseButtons = new Scroller(
							new Rect((int)(2*fiveDp), 
									 height/2 - cheatPoints10Image.getHeightDiv2(),
									 width - (int)(2*fiveDp), 
									 height/2 + cheatPoints10Image.getHeightDiv2()),
							true);
		
		purchaseButtons.setVisible(true);
		purchaseButtons.setDoubleClick(false);
		purchaseButtons.setPressOn(MotionEvent.ACTION_DOWN);
		
		// The labels sit below the scroller. The second line is 0.7 font spacings below the first.
		Vector v = new Vector(widthDiv2, 
				purchaseButtons.getArea().bottom + redPaint.getFontSpacing());
		
		
		TextLabel helpUni = 
				new TextLabel(helpWithUni,v, redPaint );
		labels.add(helpUni);
		
		Vector v1 = new Vector(widthDiv2, 
				purchaseButtons.getArea().bottom + (redPaint.getFontSpacing() * 1.7));
		TextLabel helpUni2 = 
				new TextLabel(helpWithUni2,v1, redPaint );
		labels.add(helpUni2);
		
		// add the back button 
		Image backButtonImage =  
				Assets.loadImage(R.drawable.back_button);
		// The back button sits in the bottom-left corner with a 5dp margin. Dp 2, height 720 and a
		// 100x60 image give (10, 650, 110, 710).
		Rect area = new Rect(dp*5, height - backButtonImage.getHeight() - (dp*5), 
				(dp*5) + backButtonImage.getWidth(), height - (dp*5)); 
		backButton = new AndroidButton(area, 
				backButtonImage){
			@Override
			public boolean doAction() {

				Screen screen = InAppPurchaseScreen.this.getPreviousScreen();
				
				// go back to the previous screen
				Rpg.getGame().setScreen(screen);

				// Returning to the game sets PausedInGame and resumes the team manager paused by
				// the cheat-points dialog. Returning to the new-game screen sets AtMainMenu. Other
				// screens keep the current state.
				if (screen instanceof GameScreen) {
					// since we are returning to the game:
					Rpg.getGame().setState(KingsCastle.GameState.PausedInGame);
					ManagerManager.getInstance().getTeamManager().resume();
				}
				else if (screen instanceof NewGameScreen) {
					Rpg.getGame().setState(KingsCastle.GameState.AtMainMenu);
				}
				
				return true;
			}
		};
		backButton.setVisible(true);
		buttons.add(backButton);

		// only offered while the full version is not owned
		if (!KingsCastle.fullVersion) {
			// Checked only at construction; getInstance() rebuilds the screen when
			// purchaseStatusChanged() reports a change.
			Image fullVersIcon = Assets.loadImage(R.drawable.buy_full_version_icon);
			buyFullVersion = new AndroidButton() { 
				@Override
				public boolean doAction() {
					boolean successfulPurchase = 
							Rpg.getGame().onBuyFullVersion();
					return successfulPurchase;
				}
			};
			buyFullVersion.setImage(fullVersIcon);
			buyFullVersion.setVisible(true);
			buyFullVersion.setPressOn(MotionEvent.ACTION_DOWN);
			purchaseButtons.add(buyFullVersion);
		}
		
		cheatPoints10Button = new AndroidButton() { 
			@Override
			public boolean doAction() {
				boolean successfulPurchase = 
						Rpg.getGame().onBuyCheatPointsClicked(10);
				return successfulPurchase;
			}
		};
		cheatPoints10Button.setImage(cheatPoints10Image);
		cheatPoints10Button.setVisible(true);
		cheatPoints10Button.setPressOn(MotionEvent.ACTION_DOWN);
		purchaseButtons.add(cheatPoints10Button);
	}

	@Override
	public void pause()
	{
		
	}

	@Override
	public void resume()
	{

	}

	protected Screen getPreviousScreen() {
		return prevScreen;
	}

	
	@Override
	public void paint()  {
		Graphics g = game.getGraphics();
		
		g.clearScreen(backgroundColor);
		// Only the paint's colour is passed, so the background is filled black.
		g.drawRoundRect(roundedRectArea, greyRectPaint.getColor());
		
		// paint the main scroller with the in-app purchase buttons:
		purchaseButtons.paint(g);
		
		// paint the screen's buttons
		super.paint(g);
		
		// paint the instruction labels:
		for (TextLabel tl : labels) {
			g.drawTextLabel(tl);
		}
	}

	@Override
	public void dispose()
	{

	}

	@Override
	public void backButton()
	{

	}

	private void analyzeTouchEvent(final Input.TouchEvent event) {
		
		purchaseButtons.analyzeTouchEvent(event);
		
		// Only the back button is in buttons; purchase buttons are handled by the scroller above.
		// doAction() results are ignored.
		for (final AndroidButton ab : buttons) {
			if (ab.checkPress(event)) {
				ab.doAction();
			}				
		}
	}

	@Override
	public void update()
	{
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		for (int i = 0; i < touchEvents.size(); i++) {
			Input.TouchEvent event = touchEvents.get(i);

			analyzeTouchEvent(event);
			// Called for every event, not only when a pointer is lifted.
			purchaseButtons.pointerLeftScreen(event.pointer);
		}		
	}

	/**
	 * @param prevScreen the screen to return to
	 * @return the shared purchase screen
	 */
	public static Screen getInstance(Screen prevScreen)  {
		// checks if purchase status has changed
		// so we need to create a new Screen
		// the prevScreen value may be different
		// so updates it anyway.
		if (Rpg.getGame().purchaseStatusChanged()) {
			// Dropping the instance forces a rebuild, so the purchase buttons match the current
			// purchase state.
			singularity = null;
		}

		if (singularity == null) {
			// refresh game and screen to get the buttons based on the current state
			singularity = new InAppPurchaseScreen(prevScreen);
		}

		// Overwritten even on a reused instance, so the back button always returns to the latest
		// caller's screen.
		singularity.prevScreen = prevScreen;
		
		return singularity;
	}

	public static void setInstance(InAppPurchaseScreen instance) {
		singularity = instance;
	}

}
