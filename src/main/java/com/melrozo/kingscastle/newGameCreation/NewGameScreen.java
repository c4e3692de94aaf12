/*
 * Builds the new-game settings screen, where the player picks his own race and, for up to three
 * computer opponents, whether each one plays, its race and its difficulty. The static initializer
 * runs once when the class loads and creates the labels and selector buttons, so every instance
 * shares them and keeps their selections between visits. Each constructor only gathers those
 * shared widgets, plus fresh navigation and custom-game buttons, into its own buttons list. update
 * passes every touch to analyzeTouchEvent, which fires the pressed button and shows or hides an
 * opponent row's selectors when its on/off button changes. The constructor and resume refresh the
 * owned-race list when purchase status has changed, and later screens read the choices through the
 * getters.
 */
package com.melrozo.kingscastle.newGameCreation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.framework.Input;
import com.melrozo.framework.Screen;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.fileIO.SavedGame;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.List;

public class NewGameScreen extends Screen {
    private static final String TAG = "NewGameScreen";
    
    //screen items
    private static ArrayList<TextLabel> textLabels = new ArrayList<>();   //screen labels
    /**
     * The panel background is the same image the pause screen uses; imageArea covers the whole
     * image and onScreenArea is where paint stretches it to.
     */
    private static Image menu = PauseScreen.image;
    /**
     * These three lists are parallel: index i in each belongs to the same opponent row, and
     * analyzeTouchEvent depends on this when it maps a playing button's index to that row's race
     * and difficulty selectors.
     */
    private static ArrayList<AndroidButton> aiRaceSelectors;
    private static ArrayList<AndroidButton> aiPlayingButtons;
    private static ArrayList<AndroidButton> aiDifficultyButtons;
    private static Rect imageArea, onScreenArea;
    private static TextLabel cheatCodeLabel;
    //races the player can choose for himself
    private static ArrayList<Races> races;
    private static ToggleButton<Races> humanRaceSelector;
    private static TextLabel fullVersion;
    private static TextLabel fullVersion2;

    static {
        if (aiRaceSelectors == null) {
            aiRaceSelectors = new ArrayList<>();
        }
        if (aiPlayingButtons == null) {
            aiPlayingButtons = new ArrayList<>();
        }
        if (aiDifficultyButtons == null) {
            aiDifficultyButtons = new ArrayList<>();
        }
        final KingsCastle game = (KingsCastle)Rpg.getGame();
        final int width = Rpg.getWidth();
        final int height = Rpg.getHeight();
        // Positions were laid out on a 600x500 reference, and these ratios scale them; a 1200x1000
        // screen gives 2.0 and 2.0, so the panel's left edge at 74 lands at 148.
        final float widthRatio = Rpg.getWidth()/600.0f;
        final float heightRatio = Rpg.getHeight()/500.0f;

        imageArea = new Rect(0, 0, menu.getWidth(), menu.getHeight());
        onScreenArea = new Rect((int)(74.0f*widthRatio), (int)(59.0f*heightRatio), (int)(526.0f*widthRatio), (int)(431.0f*heightRatio));

        Paint p1 = Palette.getPaint(Paint.Align.LEFT, Color.rgb(214, 214, 214), Rpg.getTextSize()*1.5f);

        //shrink the text until a line fits the available height
        final float maxFontWidth = 0.041666668f*height;
        while(p1.getFontSpacing() > maxFontWidth ){
           p1.setTextSize(p1.getTextSize()-1);
        }
        float textSize = p1.getTextSize();
        // The title uses the fitted size plus 4 so it stands out above the column headers.
        Paint p2 = Palette.getPaint(Paint.Align.LEFT, Color.rgb(87, 94, 101), textSize+4.0f );
        Paint p3 = Palette.getPaint(Paint.Align.CENTER, Color.rgb(214, 214, 214), textSize);
        textLabels.add(new TextLabel("New Game Settings", new Vector(width * 0.14333333f, height * 0.166f), p2));
        textLabels.add(new TextLabel("You", new Vector(width * 0.175f, height * 0.326f), p1));
        textLabels.add(new TextLabel("Race", new Vector(width * 0.45f, height * 0.252f), p3));
        textLabels.add(new TextLabel("Difficulty", new Vector(width * 0.71666664f, height * 0.252f), p3));
        // The red paint starts from the unshrunk size, so the cheat-code label is not limited by
        // the fitting loop above.
        Paint redPaint = Palette.getPaint(Paint.Align.CENTER, Color.rgb(255, 55, 40), Rpg.getTextSize()*1.5f);
        cheatCodeLabel = new TextLabel("Cheat Code Points: "+game.getCheatCodePoints(), new Vector(width*0.68333334f, height*0.094f), redPaint);
        textLabels.add(cheatCodeLabel);

        races = new ArrayList<>();
        // This local list shadows the field and holds every race from Races.getRaces(), so the
        // opponents' selectors offer all races while the player's selector, built from
        // NewGameScreen.races, offers only owned ones.
        ArrayList<Races> races = Races.getRaces();
        NewGameScreen.races.add(Races.HUMAN);
        if (game.doesPlayerOwnDwarfRace()) {
            NewGameScreen.races.add(Races.DWARF);
        }
        if (game.doesPlayerOwnHolyRace()) {
            NewGameScreen.races.add(Races.HOLY);
        }
        if (game.doesPlayerOwnUndeadRace()) {
            NewGameScreen.races.add(Races.UNDEAD);
        }
        ArrayList<Difficulty> difficulties = Difficulty.getDifficulties();
        // Opponent rows sit at 46.2%, 54.2% and 62.8% of the height; the first two rows start
        // visible and the third starts hidden.
        ToggleButton<Races> racesTemp = new ToggleButton<>(races, new Vector(width * 0.45f, height * 0.462f));
        racesTemp.setVisible(true);
        aiRaceSelectors.add(racesTemp);
        ToggleButton<Difficulty> difTemp = new ToggleButton<>(difficulties, new Vector(width * 0.71666664f, height * 0.462f));
        difTemp.setVisible(true);
        aiDifficultyButtons.add(difTemp);

        ToggleButton<Races> racesTemp1 = new ToggleButton<>(races, new Vector(width * 0.45f, height * 0.542f));
        racesTemp1.setVisible(true);
        aiRaceSelectors.add(racesTemp1);
        ToggleButton<Difficulty> difTemp1 = new ToggleButton<>(difficulties, new Vector(width * 0.71666664f, height * 0.542f));
        difTemp1.setVisible(true);
        aiDifficultyButtons.add(difTemp1);

        ToggleButton<Races> racesTemp2 = new ToggleButton<>(races, new Vector(width * 0.45f, height * 0.628f));
        racesTemp2.setVisible(false);
        aiRaceSelectors.add(racesTemp2);
        ToggleButton<Difficulty> difTemp2 = new ToggleButton<>(difficulties, new Vector(width * 0.71666664f, height * 0.628f));
        difTemp2.setVisible(false);
        aiDifficultyButtons.add(difTemp2);

        //add ai playing buttons
        aiPlayingButtons.add(new AIPlayingButton(true, new Vector(width * 0.15f, height * 0.462f)));
        aiPlayingButtons.add(new AIPlayingButton(true, new Vector(width * 0.15f, height * 0.542f)));
        // The third opponent starts switched off, matching its race and difficulty selectors,
        // which were created hidden above.
        aiPlayingButtons.add(new AIPlayingButton(false, new Vector(width * 0.15f, height * 0.628f)));

        // The player's own row sits above the opponents at 29.4% of the height.
        humanRaceSelector = new ToggleButton<>(NewGameScreen.races, new Vector(width * 0.45f, height * 0.294f));
        humanRaceSelector.setVisible(true);

        // In the non-full version, a two-line red notice appears beside the player's row, in the
        // Difficulty column.
        if(!game.fullVersion){
            Paint high = new Paint(redPaint);
            high.setTextSize(textSize);

            // Each line is offset by spacing/1.8 above and below 32.6% of the height; with a
            // spacing of 18 px the lines sit 10 px to each side, 20 px apart.
            float fontHeightDiv2 = high.getFontSpacing()/1.8f;
            fullVersion = new TextLabel("The full version lets you", new Vector(width*0.71666664f, height*0.326f-fontHeightDiv2), high);
            fullVersion2 = new TextLabel("play with all of the races",new Vector(width*0.71666664f, height*0.326f+fontHeightDiv2), high);
            textLabels.add(fullVersion);
            textLabels.add(fullVersion2);
        }
    }

    /**
     * Every instance reuses the same static widget objects; only the buttons list, the navigation
     * buttons and the custom-game button are created new.
     */
    public NewGameScreen() {
        super(Rpg.getGame());

        buttons = new ArrayList<>();
        int width = Rpg.getWidth();
        int height = Rpg.getHeight();
        KingsCastle game = (KingsCastle)Rpg.getGame();
        // The race list is topped up before the widgets are added, so a purchase made since the
        // class loaded shows up on this visit.
        if (game.purchaseStatusChanged()) {
            loadRaceOptions();
        }
        buttons.addAll(aiPlayingButtons);
        buttons.addAll(aiRaceSelectors);
        buttons.addAll(aiDifficultyButtons);
        buttons.add(humanRaceSelector);
        buttons.add(UpgradesButton.getInstance(this));
        // The label was built once at class load, so the point count is refreshed here for each
        // new instance.
        cheatCodeLabel.setMsg("Cheat Code Points: "+ game.getCheatCodePoints());

        // The next button resolves LevelSettingsScreen by reflection using this package prefix.
        NextScreenButton nsb = new NextScreenButton("LevelSettingsScreen", "com.melrozo.kingscastle.newGameCreation.");


        nsb.showNextImage();
        Image img = nsb.nextImage;
        int fiveDp = (int) (5.0f*Rpg.getDp());
        // The next button is anchored bottom-right with a 5 dp margin; for example, width 800,
        // fiveDp 10 and a 64-px-wide image give left 726 and right 790.
        nsb.setArea(new Rect(width - fiveDp - img.getWidth(), height - fiveDp - img.getHeight(), width - fiveDp, height - fiveDp));
        nsb.setVisible(true);
        buttons.add(nsb);
        NextScreenButton backButton = new NextScreenButton("MainMenuScreen", "com.melrozo.kingscastle.mainMenu.");
        backButton.showPrevImage();
        img = backButton.prevImage;
        // The back button sits 5 dp from the left edge and flush with the bottom.
        backButton.setArea(new Rect(fiveDp, height - img.getHeight(), img.getWidth() + fiveDp, height));
        backButton.setVisible(true);
        buttons.add(backButton);


        // opens a dialog to start or delete a saved custom game
        AndroidButton customGameButton = new AndroidButton() {

            @Override
            public boolean doAction() {
                return showBrowseDialog();
            }

            // The dialog is built on the UI thread through runOnUiThread, and this method returns
            // true at once without waiting for the player's choice.
            private boolean showBrowseDialog() {
                Rpg.getGame().runOnUiThread(new Runnable() {
                    // The selection lives in this Runnable, so each time the dialog opens it
                    // starts with nothing selected; -1 means no row is chosen.
                    int selectedPosition = -1;

                    @Override
                    public void run() {

                        AlertDialog.Builder alert = new AlertDialog.Builder(Rpg.getGame(), AlertDialog.THEME_HOLO_DARK);
                        final ArrayList<SavedGame> items = Rpg.getGame().getSavedCustomGameFiles();


                        alert.setTitle("Start Custom Game");

                        // With no saved custom games, the dialog shows only an information message
                        // and a Back button.
                        if (items.size() == 0) {
                            alert.setMessage("Coming soon! Custom games will be games created using the map editor. The map editor will allow you to create custom maps and even campaigns using an easy to use event system." +
                                    "You will even be able to share your maps and campaigns with friends online.");
                            alert.setNegativeButton("Back", null);
                            alert.show();
                        } else {
                            alert.setMessage("Select a game to start.");
                            ListView listView = new ListView(Rpg.getGame());

                            final ArrayAdapter<SavedGame> items2 = new ArrayAdapter<>(Rpg.getGame(), android.R.layout.simple_selectable_list_item, items);
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    if (selectedPosition != -1) {//de select previously selected button, if any
                                        // getChildAt takes an index among the visible children, so
                                        // the first visible position is subtracted; if the
                                        // previous row has scrolled out of view, the lookup gives
                                        // null and that row is skipped.
                                        View previous = parent.getChildAt(selectedPosition - parent.getFirstVisiblePosition());
                                        if (previous != null) {
                                            previous.setBackgroundColor(Color.rgb(76, 76, 76));
                                        }
                                    }
                                    parent.setSelection(position);
                                    selectedPosition = position;
                                    view.setBackgroundColor(Color.GRAY);
                                }

                            });
                            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                            listView.setAdapter(items2);

                            alert.setView(listView);

                            alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    try {
                                        SavedGame savedGame;
                                        // Pressing Ok with nothing selected calls doAction again,
                                        // which opens a fresh dialog so the player can pick again.
                                        final int selItemPos = selectedPosition;
                                        Log.d(TAG, "onClick() selItemPos:" + selItemPos);
                                        if (selItemPos == -1) {//didnt select anything
                                            doAction();
                                            Log.e(TAG, "onClick() selItemPos== -1,  nothing selected");
                                        } else {
                                            // The stored position is mapped back to its saved game
                                            // through the adapter; any exception is only printed,
                                            // and the dialog still closes.
                                            savedGame = items2.getItem(selItemPos);
                                            Rpg.getGame().startThisGame(savedGame);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            alert.setNegativeButton("Cancel", null);

                            alert.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    try {
                                        SavedGame savedGame;
                                        final int selItemPos = selectedPosition;
                                        Log.d(TAG, "Delete button onClick() selItemPos" + selItemPos);
                                        // Delete follows the same rule as Ok: with no selection
                                        // the dialog reopens, otherwise the chosen saved game is
                                        // passed to deleteThisGame.
                                        if (selItemPos == -1) {//didnt select anything
                                            doAction();
                                            Log.e(TAG, "onClick() selItemPos== -1,  nothing selected");
                                        } else {
                                            savedGame = items2.getItem(selItemPos);
                                            Rpg.getGame().deleteThisGame(savedGame);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });//finished defining alert button
                            alert.show();
                        }
                    }
                });
                return true;
            }

        };
        // The browse button is centred horizontally at the bottom edge, using half the image width
        // on each side of width/2.
        img = Assets.loadImage(R.drawable.browse);
        customGameButton.setImage(img);
        customGameButton.setArea(new Rect(width / 2 - img.getWidthDiv2(), height - img.getHeight(),
                width / 2 + img.getWidthDiv2(), height));
        customGameButton.setVisible(true);
        buttons.add(customGameButton);
    }

    /**
     * Adds DWARF and ORC once they are owned; the contains checks keep repeated calls from adding
     * duplicates, and races are never removed.
     */
    private static void loadRaceOptions() {
        KingsCastle game = (KingsCastle)Rpg.getGame();
        if(game.doesPlayerOwnDwarfRace() && !races.contains(Races.DWARF))
        {
            races.add(Races.DWARF);
        }
        if(game.doesPlayerOwnOrcRace() && !races.contains(Races.ORC))
        {
            races.add(Races.ORC);
        }
    }

    @Override
        public void paint() {
        Graphics g = game.getGraphics();

        g.clearScreen(Color.BLACK);

        g.drawImage(menu, imageArea, onScreenArea);

        for (TextLabel tl : textLabels) {
            g.drawTextLabel(tl);
        }
        super.paint(g);
    }

    /**
     * Every button is tested against the event; indexOf returns -1 for buttons that are not in
     * aiPlayingButtons, so only the first opponent's on/off button is blocked outside the testing
     * version.
     */
    private void analyzeTouchEvent(Input.TouchEvent event) {
        for (AndroidButton ab : buttons) {
            if (ab.checkPress(event)) {
                if(aiPlayingButtons.indexOf(ab) == 0 && !KingsCastle.testingVersion){
                    //the first ai can only be toggled in the testing version
                }
                else{
                    ab.doAction();
                    if (ab instanceof AIPlayingButton) {
                        boolean aiIsPlaying = ((AIPlayingButton) ab).isPlaying();
                        // The row index of the pressed playing button picks the matching selectors
                        // from the parallel lists, so they become visible exactly when that
                        // opponent is playing.
                        int indexOfAI = aiPlayingButtons.indexOf(ab);
                        aiRaceSelectors.get(indexOfAI).setVisible(aiIsPlaying);
                        aiDifficultyButtons.get(indexOfAI).setVisible(aiIsPlaying);
                    }
                }
            }
        }
    }

    @Override
    public void update() {
        // Each pending touch event is handled in order during a frame.
        List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();

        int touchSize = touchEvents.size();

        for (int i = 0; i < touchSize; i++) {
            Input.TouchEvent event = touchEvents.get(i);

            analyzeTouchEvent(event);
        }
    }

    @Override
    public void pause() {}

    @Override
    public void resume() {
        KingsCastle game = (KingsCastle)Rpg.getGame();
        // Coming back, for example after a purchase, refreshes the race options and the cheat-code
        // label only when purchase status reports a change.
        if(game.purchaseStatusChanged())
        {
            loadRaceOptions();
            cheatCodeLabel.setMsg("Cheat Code Points: "+game.getCheatCodePoints());
        }

    }

    @Override
    public void dispose() {}

    @Override
    public void backButton() {}

    /**
     * Returns whichever owned race the player's selector currently shows.
     */
    public Races getPlayersRaceSelected() {
        return humanRaceSelector.getSelectedOption();
    }

    public ArrayList<AndroidButton> getAiRaceSelectors() {
        return aiRaceSelectors;
    }

    public ArrayList<AndroidButton> getAiPlayingButtons() {
        return aiPlayingButtons;
    }

    public ArrayList<AndroidButton> getAiDifficultyButtons() {
        return aiDifficultyButtons;
    }

    public static Image getBackground() {
        return null;
    }

    /**
     * Counts the playing buttons that are switched on; with the initial states of on, on and off
     * this gives 2.
     */
    public int howManyAIArePlaying() {
        int count = 0;
        for (AndroidButton ab : getAiPlayingButtons()) {
            if (ab instanceof AIPlayingButton) {
                AIPlayingButton aipb = (AIPlayingButton) ab;
                if (aipb.isPlaying()) {
                    count++;
                }
            }
        }
        return count;
    }

}
