/*
 * Builds and runs the main menu: a full-screen background, a two-part title over a translucent
 * strip, and buttons for a new game, continuing a save, the tutorial, the campaign and, in testing
 * builds, deleting all saves. getInstance keeps one screen per process and rebinds it to the
 * current Game. Each update lowers the alpha of a black fade overlay, then sends touch events of
 * type 1 to the first button whose area contains the point. paint draws the background, the title,
 * the buttons and then the overlay. The static menu image is reloaded wherever it is found null or
 * disposed, since recycleImage may dispose it between uses.
 */
package com.melrozo.kingscastle.mainMenu;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.mainMenu.campaignMenus.humanCampaignMenu.HumanCampaignScreen;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainMenuScreen extends Screen{

	/**
	 * Shared background image. getInstance, the constructor, paint and resume each reload it if it
	 * is null or disposed.
	 */
	private static Image menu;
	private static MainMenuScreen singleton;
	
	/**
	 * Black at alpha 128, drawn as a strip behind the title.
	 */
	private static final Paint transparentRectPaint;
	static{
		transparentRectPaint = new Paint();
		transparentRectPaint.setARGB(128, 0, 0, 0);
	}
	
	/**
	 * Full-screen black overlay. It is opaque (alpha 255) at construction and on resume, and
	 * update lowers it by 4 per call until it reaches 0.
	 */
	private final Paint fadeInPaint;
	private final AndroidButton start, resume, tutorial, campaign, deleteAllGames;
	private final Paint buttonPaint, titlePaint;
	private final int w;
	/**
	 * Drawn on top of everything in paint; filled by doTest.
	 */
	private final ArrayList<TextLabel> labels = new ArrayList<TextLabel>();
	private final TextLabel title1, title2;

	private File savedGameFile;

	private static final String TAG = "MainMenuScreen";
	
	/**
	 * Reuses the existing screen when there is one. If that screen was bound to a different Game,
	 * firstTimeCreated is cleared so the next update sets the menu state again. setGame runs in
	 * both branches, so the returned screen points at the caller's game.
	 */
	public static MainMenuScreen getInstance(Game game){

		if(singleton != null){
			if(menu == null || menu.isDisposed()) menu = Assets.loadImage(R.drawable.menu);
			// A new game activity in the same process sets the menu state again on its first update.
			if(singleton.game != game) singleton.firstTimeCreated = false;
		}
		else singleton = new MainMenuScreen(game);

		singleton.setGame(game);
		
		return singleton;
	}
	
	public MainMenuScreen(Game game) {
		super(game);
		if(menu == null || menu.isDisposed()) menu = Assets.loadImage(R.drawable.menu);
		w = Rpg.getWidth();
		
		final Image custonGameButtonIcon = Assets.loadImage(R.drawable.custom_game_button);
		// Copy of a palette paint, centred and gray, at twice the large title text size.
		buttonPaint = new Paint(Palette.getPaint(Paint.Align.CENTER, Color.GRAY, game.getLargeTitleTextSize() * 2));
		
		titlePaint = new Paint();
        titlePaint.setTextSize(2*game.getLargeTitleTextSize());
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setAntiAlias(true);
        titlePaint.setColor(Color.rgb(255,221,147));
        Rpg.applyDTFont(titlePaint);

        // The padded string is only measured: the text size drops by 2 until the string fits the
        // screen width. The two words are then drawn separately at one quarter and three quarters
        // of the width, e.g. x 320 and 960 when w is 1280, both at a y of fontSpacing/1.5.
        final String title = " Kings   Castle ";
		
		while(titlePaint.measureText(title) > Rpg.getWidth()) titlePaint.setTextSize(titlePaint.getTextSize()- 2);
		
		title1 = new TextLabel("Kings", new Vector(w/4, titlePaint.getFontSpacing() / 1.5), titlePaint);
		title2 = new TextLabel("Castle", new Vector(3 * w/4, titlePaint.getFontSpacing() / 1.5), titlePaint);

        // StartNewGameButton and ContinueButton are process-wide singletons, so a rebuilt screen
        // reuses them with the icon and paint from their first creation; tutorial and campaign are
        // created anew each time.
        start = StartNewGameButton.getInstance(custonGameButtonIcon, buttonPaint);
        
        final Image continueGameButtonIcon = Assets.loadImage(R.drawable.continue_game_button);
        resume = ContinueButton.getInstance(continueGameButtonIcon, buttonPaint);
        
        final Image tutorialButtonIcon = Assets.loadImage(R.drawable.tutorial_button);
		tutorial = new TutorialGameButton(tutorialButtonIcon, buttonPaint);
		
		final Image campaignButtonIcon = Assets.loadImage(R.drawable.campaign_button);
		// The campaign button sits right of centre above the continue button. For height 720 and a
		// 100-tall icon, threeQuartersheight is 540, so bottom is 490 minus tenDp and the top is
		// 100 above bottom.
		final int threeQuartersheight = (3* Rpg.getHeight()) / 4;
		final int left =(int) ((Rpg.getWidthDiv2()) + (Rpg.tenDp));
		final int right = left + campaignButtonIcon.getWidth();
		final int bottom = (int) (threeQuartersheight - (campaignButtonIcon.getHeightDiv2()) - (Rpg.tenDp));
		final Rect campArea = new Rect(left, bottom - campaignButtonIcon.getHeight(), right, bottom);
		campaign = new AndroidButton(campArea, campaignButtonIcon){
			public boolean doAction(){
				final KingsCastle game = Rpg.getGame();
				game.setScreen(new HumanCampaignScreen());
			    	return true;
			}
		};
		campaign.setVisible(true);
		
		deleteAllGames = DeleteAllFilesButton.getInstance();
        
        // Resume is hidden when the saved-file list is null or empty; resume() evaluates this
        // again each time the screen resumes.
        if(Rpg.getGame().getSavedGameFiles() == null || Rpg.getGame().getSavedGameFiles().isEmpty()) resume.setVisible(false);
        else resume.setVisible(true);
        
        fadeInPaint = new Paint();
        fadeInPaint.setARGB(255, 0, 0, 0);
        
        System.gc();
		// Clearing pending touches keeps a tap from the previous screen from reaching these
		// buttons in the first update.
		game.getInput().getTouchEvents().clear();
	}
	
	@Override
	public void update(){
		// Runs once per binding to a game, because getInstance clears the flag when the game
		// changes.
		if(!firstTimeCreated){
			game.setState(KingsCastle.GameState.AtMainMenu);
			firstTimeCreated = true;
		}
		
		if(game == null) return;
		
		// From alpha 255 in steps of 4, the overlay reaches 3 after 63 updates and is set to 0 on
		// the 64th.
		if (fadeInPaint.getAlpha() < 4) fadeInPaint.setAlpha(0);
		else if( fadeInPaint.getAlpha() > 0) fadeInPaint.setAlpha(fadeInPaint.getAlpha() - 4);
		
		final List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

		final int len = touchEvents.size();
		Input.TouchEvent event;
		
		// Only the first button hit by each event acts, checked in the order start, resume,
		// tutorial, campaign, delete-all. When the tutorial or campaign action reports true,
		// update returns at once and the remaining events in the list are not handled.
		for (int i = 0; i < len; i++) {
			try{
				event = touchEvents.get(i);
				switch (event.type) {
				case 1:
					if (start.checkPress(event.x, event.y)) start.doAction();
					else if (resume.checkPress(event.x, event.y)) resume.doAction();
					else if (tutorial.checkPress(event.x, event.y)){ 
						if(tutorial.doAction()) return;
					}
					else if (campaign.checkPress(event.x, event.y)){ 
						if(campaign.doAction()) return;
					}
					else if (KingsCastle.testingVersion && deleteAllGames.checkPress(event.x, event.y)){
						deleteAllGames.doAction();
						resume.setVisible(false);
					}
					break;
				default:
					break;
				}
			}
			catch(Exception e){}
		}
	}
	
	@Override
	public void paint() {
		final Graphics g = game.getGraphics();
		
		if(menu == null || menu.isDisposed()) menu = Assets.loadImage(R.drawable.menu);
		g.drawImageOnWholeScreen(menu);
		// Translucent strip across the top, as tall as the y the title labels use, so the title
		// stands out from the background.
		g.drawRect(0, 0, Rpg.getWidth(), ((title1.getPaint()).getFontSpacing() / 1.5f) , transparentRectPaint);
		g.drawTextLabel(title1);
		g.drawTextLabel(title2);
		// Resume and start are drawn only when visible; tutorial and campaign are painted here
		// without a visibility check.
		if (resume != null && resume.isVisible()) resume.paint(g);
		if (start != null && start.isVisible()) start.paint(g);
		if (tutorial != null) tutorial.paint(g);
		if (campaign != null) campaign.paint(g);
		
		// The fade overlay is drawn after the buttons so it covers them as well, and it is skipped
		// once its alpha is 0.
		if (fadeInPaint.getAlpha() > 0) g.drawPaint(fadeInPaint);
		
		for(TextLabel tl :labels) g.drawTextLabel(tl);
	}
	
	/**
	 * Times a million-element pass each of int and float multiply, add, divide and remainder over
	 * random data using System.nanoTime. Each elapsed time is added as a centred label, one font
	 * spacing below the previous one.
	 */
	private void doTest(){
		Random rand = new Random();
		
		final Paint whiteCenter = Palette.getPaint(Paint.Align.CENTER, Color.WHITE, Rpg.getTextSize());
		final int widthDiv2 = Rpg.getWidthDiv2();
	
		
		final int[] numbers = new int[1000000];
		for(int i=0; i<numbers.length; i++) numbers[i]= rand.nextInt();
		long start = System.nanoTime();
		for (int i=1; i< numbers.length; i++){
			int s = numbers[i-1] * numbers[i];
		}
		long end = System.nanoTime();
		labels.add(new TextLabel("int mult: " + (end - start), new Vector(widthDiv2, whiteCenter.getFontSpacing()), whiteCenter));
		
		start = System.nanoTime();
		for (int i=1; i< numbers.length; i++){
			int s = numbers[i-1] + numbers[i];
		}
		end = System.nanoTime();
		labels.add(new TextLabel("int add: " + (end - start), new Vector(widthDiv2, 2 * whiteCenter.getFontSpacing()), whiteCenter));
		
		start = System.nanoTime();
		for (int i=1; i< numbers.length; i++){
			int s = numbers[i-1] / numbers[i];
		}
		end = System.nanoTime();
		labels.add(new TextLabel("int div: " + (end - start), new Vector(widthDiv2, 3 * whiteCenter.getFontSpacing()), whiteCenter));
		
		start = System.nanoTime();
		for (int i=1; i< numbers.length; i++){
			int s = numbers[i-1] % numbers[i];
		}
		end = System.nanoTime();
		labels.add(new TextLabel("int rem: " + (end - start), new Vector(widthDiv2, 4 * whiteCenter.getFontSpacing()), whiteCenter));
		
		
		
		final float[] floatNums = new float[1000000];
		for(int i=0; i<floatNums.length; i++) floatNums[i]= rand.nextFloat() * rand.nextInt(4000);
		start = System.nanoTime();
		for (int i=1; i< floatNums.length; i++){
			float s = floatNums[i-1] * floatNums[i];
		}
		end = System.nanoTime();
		labels.add(new TextLabel("float mult: " + (end - start), new Vector(widthDiv2, 5 * whiteCenter.getFontSpacing()), whiteCenter));
		
		start = System.nanoTime();
		for (int i=1; i< floatNums.length; i++){
			float s = floatNums[i-1] + floatNums[i];
		}
		end = System.nanoTime();
		labels.add(new TextLabel("float add: " + (end - start), new Vector(widthDiv2, 6 * whiteCenter.getFontSpacing()), whiteCenter));
		
		start = System.nanoTime();
		for (int i=1; i< floatNums.length; i++){
			float s = floatNums[i-1] / floatNums[i];
		}
		end = System.nanoTime();
		labels.add(new TextLabel("float div: " + (end - start), new Vector(widthDiv2, 7 * whiteCenter.getFontSpacing()), whiteCenter));
		
		start = System.nanoTime();
		for (int i=1; i< floatNums.length; i++){
			float s = floatNums[i-1] % floatNums[i];
		}
		end = System.nanoTime();
		labels.add(new TextLabel("float rem: " + (end - start), new Vector(widthDiv2, 8 * whiteCenter.getFontSpacing()), whiteCenter));
	}

	/**
	 * Returns the shared screen, rebound to the current game, rather than a new object.
	 */
	public MainMenuScreen newInstance() {
		return getInstance(Rpg.getGame());
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {
		// The fade restarts from opaque, and the continue button is shown only if saved files
		// exist.
		if(menu == null || menu.isDisposed()) menu = Assets.loadImage(R.drawable.menu);
		fadeInPaint.setAlpha(255);
		Log.d(TAG, "savedGameFiles.size() = " + Rpg.getGame().getSavedGameFiles().size());
		resume.setVisible(!Rpg.getGame().getSavedGameFiles().isEmpty());
	}

	@Override
	public void dispose() {
		nullify();
	}

	@Override
	public void backButton() {}
	
	/**
	 * Drops the game reference; getInstance later binds a game again through setGame.
	 */
	public void nullify(){
		game = null;
	}

	public AndroidButton getResumeButton() {
		return resume;
	}
	
	/**
	 * Disposes the shared background; the next getInstance, paint or resume reloads it.
	 */
	public static void recycleImage(){
		if(menu != null) menu.dispose();
	}
	
}
