/*
 * Shows a settings page where the player picks map size, map resources, player resources and
 * maximum population through toggle buttons. It also offers a button back to NewGameScreen and a
 * StartGameButton. Layout, labels and selectors are static, are built once when the class loads,
 * and are shared by the single instance that getInstance caches. Each update passes every touch
 * event to every button. getLevelParams copies the selectors' current picks into one shared
 * LevelParams and returns it.
 */
package com.melrozo.kingscastle.newGameCreation;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.LevelSizes;
import com.melrozo.kingscastle.map.level.LevelTypes;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.List;

public class LevelSettingsScreen extends Screen {
	private static LevelSettingsScreen singularity = null;
	private static Image menu = PauseScreen.image;
	private static ArrayList<TextLabel> textLabels = new ArrayList<TextLabel>();
	private static Rect imageArea;
	private static Rect onScreenArea;
	private static LevelParams levelParams;
	private static ToggleButton<LevelSizes> levelSizeSelector;
	private static ToggleButton<ResourceAmounts> resSelector;
	private static ToggleButton<LMH> prSelector;
	private static ToggleButton<LMH> popSelector;
	private static ToggleButton<LevelTypes> levelTypeSelector;
	
	static {
		// Runs on first use of the class, so Rpg must already report the screen size; every
		// position is a fraction of a 600 by 500 layout.
		int width = Rpg.getWidth();
		int height = Rpg.getHeight();
		float widthRatio = ((float)Rpg.getWidth())/600.0f;
		float heightRatio = ((float)Rpg.getHeight())/500.0f;
		imageArea = new Rect(0, 0, menu.getWidth(),
				menu.getHeight());
		// A 600 by 500 screen gives the box 74,59 to 526,431; a 1200 by 1000 screen gives 148,118
		// to 1052,862.
		onScreenArea = new Rect((int) (74.0f * widthRatio), (int) (59.0f * heightRatio),
				(int) (526.0f * widthRatio), (int) (431.0f * heightRatio));
		Paint white = Palette.getPaint(Paint.Align.LEFT, Color.rgb(214, 214,
				214), Rpg.getTextSize()*1.5f);
		// Shrinks the label text one unit at a time until a line fits in a 24th of the screen
		// height, so a 480-pixel screen caps line spacing at 20 pixels.
		float textHeight = 1.f/24.f*(float)height;
    	while(white.getFontSpacing()>textHeight) {
    		white.setTextSize(white.getTextSize() - 1.0f);
    	}
		float textSize = white.getTextSize();
		// The title paint is 4 units larger than the fitted label text.
		Paint black = Palette.getPaint(Paint.Align.LEFT, Color.rgb(87, 94,
				101), textSize+4.0f);
		Paint red = new Paint(white);
		red.setColor(Color.RED);
		textLabels.add(new TextLabel("New Game Settings",
			new Vector(width*0.14333333f, height*0.166f), black));
		
		textLabels.add(new TextLabel("Map Size",
				new Vector(width*0.175f,height*0.33f), white));
		
		textLabels.add(new TextLabel("Map Resources",
				new Vector(width*0.175f,height*0.416f), white));

		textLabels.add(new TextLabel("Player Resources",
				new Vector(width*0.175f,height*0.494f), white));
		
		textLabels.add(new TextLabel("Max Population",
				new Vector(width*0.175f,height*0.576f), white));
		
		textLabels.add(new TextLabel("Try less players, smaller map, lower max population",
				new Vector(width*0.175f,height*0.646f), red));
		
		textLabels.add(new TextLabel("and/or less map resources to reduce lag",
				new Vector(width*0.175f,height*0.68f), red));
		
		levelParams = new LevelParams();
		ArrayList<ResourceAmounts> resourceAmounts = levelParams.getResourceAmounts();
		ArrayList<LevelSizes> levelSizes = levelParams.getLevelSizes();
		ArrayList<LevelTypes> levelTypes = levelParams.getLevelTypes();
		// Population starts with only MEDIUM and HIGH; the constructor later resets the selector's
		// choices.
		ArrayList<LMH> popchoices = new ArrayList<LMH>();
		popchoices.add(LMH.MEDIUM);
		popchoices.add(LMH.HIGH);
		levelSizeSelector = new ToggleButton<LevelSizes>(levelSizes,
				new Vector(width* .45f, height*.296f));
		resSelector = new ToggleButton<ResourceAmounts>(resourceAmounts, 
				new Vector(width* .45f, height*.38f));
		prSelector = new ToggleButton<LMH>(LMH.getChoices(), 
				new Vector(width* .45f, height*.47f));
		popSelector = new ToggleButton<LMH>(popchoices,
				new Vector(width* .45f, height*.56f));
		levelTypeSelector = new ToggleButton<LevelTypes>(levelTypes,
				new Vector(width* .45f, height*.65f));
		resSelector.setVisible(true);
		levelSizeSelector.setVisible(true);
		prSelector.setVisible(true);
		popSelector.setVisible(true);
		levelTypeSelector.setVisible(true);
	}

	public LevelSettingsScreen() {
		super(Rpg.getGame());
		// Each construction builds a fresh button list but reuses the static selectors, so their
		// selections carry over.
		buttons = new ArrayList<AndroidButton>();
		int height = Rpg.getHeight();
		buttons.add(resSelector);
		buttons.add(levelSizeSelector);
		buttons.add(prSelector);
		buttons.add(popSelector);
		// Outside the testing build the level-type selector is left out of the list, so touches
		// never reach it, yet getLevelParams still reads its selection.
		if(KingsCastle.testingVersion) buttons.add(levelTypeSelector);
		NextScreenButton prevButton = new NextScreenButton("NewGameScreen",
				"com.melrozo.kingscastle.newGameCreation.");
		prevButton.showPrevImage();
		Image img = NextScreenButton.prevImage;
		int margins = (int) (5.0f*Rpg.getDp());
		// Pins the previous-screen button to the bottom-left corner with a 5 dp margin, sized to
		// its image.
		prevButton.setArea(new Rect(margins, height - margins - img.getHeight(), img.getWidth()+margins, height-margins));
		prevButton.setVisible(true);
		buttons.add(prevButton);
		// A fresh NewGameScreen is handed to the start button and asked how many AI players are
		// on.
		NewGameScreen newGameScreen = new NewGameScreen();
		buttons.add(StartGameButton.getInstance(newGameScreen, this));
		int numAIPlayer = newGameScreen.howManyAIArePlaying();
		if(numAIPlayer > 1) {
			// Clears and refills the selector's own choices list in place, then sets it back.
			ArrayList<LMH> choices = popSelector.getChoices();
			choices.clear();
			choices.add(LMH.LOW);
			choices.add(LMH.MEDIUM);
			choices.add(LMH.HIGH);
			popSelector.setChoices(choices);
		} else {
			ArrayList<LMH> choices = popSelector.getChoices();
			choices.clear();
			choices.add(LMH.LOW);
			choices.add(LMH.MEDIUM);
			choices.add(LMH.HIGH);
			popSelector.setChoices(choices);
		}
	}

	@Override
	public void backButton() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void paint() {
		Graphics g = game.getGraphics();
		g.clearScreen(Color.BLACK);
		// Stretches the whole menu image into the scaled box before labels and buttons are drawn
		// over it.
		g.drawImage(menu, imageArea, onScreenArea);
		for (TextLabel tl : textLabels) {
			g.drawTextLabel(tl);
		}
		super.paint(g);
	}

	private void analyzeTouchEvent(Input.TouchEvent event) {
		// Every button whose checkPress accepts the event acts, so overlapping areas would fire
		// more than one.
		for (AndroidButton ab : buttons) {
			if (ab.checkPress(event)) {
				ab.doAction();
			}
		}
	}

	@Override
	public void update() {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		for (int i = 0; i < touchEvents.size(); i++) {
			Input.TouchEvent event = touchEvents.get(i);
			analyzeTouchEvent(event);
		}
	}
	
	/**
	 * The first call builds the instance, and later calls return that same one.
	 */
	public static LevelSettingsScreen getInstance() {
		if (singularity == null)
			singularity = new LevelSettingsScreen();
		return singularity;
	}

	public LevelParams getLevelParams() {
		// Writes the current picks into the shared LevelParams, so references held by earlier
		// callers see the update.
		levelParams.setResourceAmount(resSelector.getSelectedOption());
		levelParams.setLevelSize(levelSizeSelector.getSelectedOption());
		levelParams.setLevelType(levelTypeSelector.getSelectedOption());
		return levelParams;
	}

	public LMH getPrAmount() {
		return prSelector.getSelectedOption();
	}
	
	public LMH getPopAmount() {
		return popSelector.getSelectedOption();
	}

	public LevelTypes getLevelType() {
		return levelTypeSelector.getSelectedOption();
	}

}
