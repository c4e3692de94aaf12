/*
 * Runs the game's tutorial as a numbered sequence of steps, each pairing a list of on-screen text
 * labels with a condition for moving on. The constructor builds one label list per step, and the
 * list's position equals the step number. Taps on the overlay arrive through analyseTouchEvent,
 * which calls moveToNextMessage to advance. A background watcher thread calls act to advance once
 * the player completes a task in the game. Both routes share the state, getLabelsAtIndex and alpha
 * fields, and paint draws a fading dark overlay, the UI element the step highlights and the labels
 * of the current index.
 */
package com.melrozo.kingscastle.map.levels;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.Technologies.AdvanceToNextAge;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.ArmyManager;
import com.melrozo.kingscastle.livingThing.army.DwarfScout;
import com.melrozo.kingscastle.livingThing.army.DwarfWorker;
import com.melrozo.kingscastle.livingThing.army.HumanScout;
import com.melrozo.kingscastle.livingThing.army.UndeadSkeletonScout;
import com.melrozo.kingscastle.livingThing.army.UndeadSkeletonWarrior;
import com.melrozo.kingscastle.livingThing.army.UndeadWorker;
import com.melrozo.kingscastle.livingThing.army.Warrior;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.BasicRangedSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Barracks;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.DwarfTownCenter;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.buildings.UndeadTownCenter;
import com.melrozo.kingscastle.livingThings.buildings.UndeadWatchTower;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.UnitCompletedPlacer;
import com.melrozo.kingscastle.map.level.UnitPurchaser;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.BuildingOptions;
import com.melrozo.kingscastle.ui.CostDisplay;
import com.melrozo.kingscastle.ui.MessageScreen;
import com.melrozo.kingscastle.ui.ObjectivesDisplay;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.PauseScreen;
import com.melrozo.kingscastle.ui.SelectedUI2;
import com.melrozo.kingscastle.ui.TextLabel;
import com.melrozo.kingscastle.ui.UI;
import com.melrozo.kingscastle.ui.UnitOptions;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;
import com.melrozo.kingscastle.ui.buttons.PauseGameButton;
import com.melrozo.kingscastle.ui.buttons.UnitPurchaseButton;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * MessageScreen - A MS that Displays info to player and teaches the game
 */
public class TutorialScreen extends MessageScreen implements Runnable {

    /**
     * Background watcher created in onResume and joined in onStop; its run loop calls act until
     * running is cleared.
     */
    public Thread thread;
    /**
     * Current tutorial step, 0 to 50; most values match an index of SCREENLABELS, and 50 marks the
     * end.
     */
    private int state = 0;
    /**
     * Index of the label list that paint draws; it usually follows state but may lag behind it or
     * point past the list, and paint then draws no labels.
     */
    private int getLabelsAtIndex = 0;
    /**
     * Read by the watcher thread and written from onResume and onStop, so it is volatile and the
     * loop sees a stop request.
     */
    private volatile boolean running = false;

    /**
     * Player, its army manager and its first town center, all cached when the tutorial reaches
     * step 3 and used by later steps.
     */
    private Player p;
    private ArmyManager am;
    private TownCenter tc;
    /**
     * Wall-clock time in milliseconds before which act skips its checks; each check pushes it 200
     * ms ahead.
     */
    private long nextCheck;
    /**
     * Set in step 10 to a worker that has a job; step 30 later compares the displayed cost with
     * this worker's costs by identity.
     */
    private Worker aWorker;
    /**
     * Undead enemy team created at step 16; step 47 builds its base and step 48 watches its
     * buildings.
     */
    private Team redTeam;

    /**
     * Yellow paints for centered and right-aligned text; the constructor enlarges both by 1.2
     * before any label is built with them.
     */
    private final Paint yellowCenter = Palette.getPaint(Align.CENTER, Color.YELLOW),
            yellowRight = Palette.getPaint(Align.RIGHT, Color.YELLOW);

    private final ObjectivesDisplay objDisplay = ObjectivesDisplay.getInstance();

    private static final String TAG = "TutorialScreen";
    /**
     * One label list per step, 50 in all (indices 0 to 49), filled in order so the list index
     * matches the step number.
     */
    private final ArrayList<ArrayList<TextLabel>> SCREENLABELS;
    /**
     * A single label instance shared by every step that asks the player to tap.
     */
    private TextLabel tapToContinue;
    /**
     * Opacity of the black overlay; paint moves it toward 130 each frame, from 255 on first
     * display or from 0 when reinstalled.
     */
    private int alpha;

    /**
     * Builds every step's labels from the screen size and font metrics, then starts the watcher
     * through onResume.
     */
    public TutorialScreen() {
        super();
        // Marks the screen as a transparent overlay over the running game.
        setsGameToState(KingsCastle.GameState.TransparentScreenOverGame);
        setVisible(true);

        SCREENLABELS = new ArrayList<>();

        // Screen measurements are read once here, so labels keep positions computed for the size
        // current at construction.
        int height = Rpg.getHeight(),
                heightDiv3 = height / 3,
                width = Rpg.getWidth(),
                heightDiv2 = Rpg.getHeightDiv2(),
                widthDiv2 = Rpg.getWidthDiv2();

        // Enlarges both yellow paints before yInc2 is measured from yellowCenter below, so line
        // spacing matches the enlarged text.
        yellowCenter.setTextSize(yellowCenter.getTextSize() * 1.2f);
        yellowRight.setTextSize(yellowRight.getTextSize() * 1.2f);
        Paint temp = Palette.getPaint(Color.WHITE, Layout.getLargeTextSize());
        Paint whiteRight = Palette.getPaint(Align.RIGHT, Color.WHITE);
        String welcomeMessage = "  Welcome To Kings Castle Tutorial!  ";
        // Fits the welcome line to the screen width with the large paint, which is then used for
        // every lesson title.
        Palette.adjustTextLength(temp, welcomeMessage, width);
        // Line heights from font metrics (descent minus ascent): yInc1 for the title paint and
        // yInc2 for the yellow text, used to stack lines around the screen middle.
        float yInc1 = temp.descent() - temp.ascent(),
                yInc2 = yellowCenter.descent() - yellowCenter.ascent();

        //0 Welcome
        ArrayList<TextLabel> left = new ArrayList<>();
        // The list is added before it is filled; the list object is the same, so the later adds
        // still appear in SCREENLABELS.
        SCREENLABELS.add(left);
        left.add(new TextLabel(welcomeMessage, new Vector(widthDiv2, heightDiv2 - 2 * yInc1), temp));
        left.add(new TextLabel("This tutorial takes only 5-10 minutes", new Vector(widthDiv2, heightDiv2 - yInc2), yellowCenter));
        left.add(new TextLabel("but does not save, so if you close", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("the game you will have to restart.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        // Placed at 3.5/5 of the screen height, 70% of the way down; for a 1000 px screen that is
        // y = 700.
        tapToContinue = new TextLabel("Tap To Continue", new Vector(widthDiv2, height * 3.5f / 5f), yellowCenter);
        left.add(tapToContinue);

        //1 Tap On Units and Buildings
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        // Centers the title within the width left once the unselect button's width is removed; for
        // a 1280 px screen and a 160 px button, x = 560.
        int lesson1XLoc = (width - UnselectButton.getInstance().getArea().width()) / 2;
        left.add(new TextLabel("Lesson 1: Selecting Units", new Vector(lesson1XLoc, temp.getFontSpacing()), temp));
        left.add(new TextLabel("Tap on your units or buildings to", new Vector(widthDiv2, heightDiv3), yellowCenter));
        left.add(new TextLabel("select them, you must unselect one", new Vector(widthDiv2, heightDiv3 + yInc2), yellowCenter));
        left.add(new TextLabel("thing before selecting something else", new Vector(widthDiv2, heightDiv3 + 2 * yInc2), yellowCenter));
        left.add(tapToContinue);
        //2 Selection Part One
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Your first mission is to", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("select one of your workers", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //3 Unit Selected Selection Box
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //4 Selection Box Description
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Lesson 2: Selected State ", new Vector(widthDiv2, temp.getFontSpacing()), temp));
        left.add(new TextLabel("When there is something selected ", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("there will be a yellow box ", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("around them.", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        left.add(tapToContinue);
        //5 Show Name At Top
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        // Places the text just above the selection info box: its top minus one line of font
        // spacing and five dp.
        float startY = SelectedUI2.getTop() - yellowCenter.getFontSpacing() - Rpg.fiveDp;
        float x = widthDiv2;
        left.add(new TextLabel("This box shows info about", new Vector(x, startY), yellowCenter));
        left.add(new TextLabel("what you have selected.", new Vector(x, startY + yInc2), yellowCenter));
        //6 Junk State
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //7 Resource Collection 1
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Lesson 3: Resource Collecting", new Vector(widthDiv2, temp.getFontSpacing()), temp));
        left.add(new TextLabel("When you have a worker selected you", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("can click on resources to collect them", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //8 Resource Collection 2
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Your first task to to make all your ", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("workers collect gold from the nearby mine", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //9 Resource Collection 3
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Try using the Troop Selector Button", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("and drag to select multiple units", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //10 Wait for resource collection
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //11 Resource Collection Complete
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Good job! Now you can sit back", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("and watch yourself get rich.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //12 Scout Warning Enemies
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Oh no! Your scout has detected there's", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("a group of enemies approaching!", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //13 Garrison Description
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Lesson 4: Garrisons", new Vector(widthDiv2, temp.getFontSpacing()), temp));
        left.add(new TextLabel("You need to protect your workers!", new Vector(widthDiv2, heightDiv2 - yInc2), yellowCenter));
        left.add(new TextLabel("select them and click on the town center", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("or select the town center and double click the", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("town bell button to garrison them inside!", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        //14 Wait for garrison
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //15 Provide some troops
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Good job. Now I'll provide you with a few", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("soldiers to protect your village.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //16 Wait for dead enemies
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //17 Start Building
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Lesson 5: Construction", new Vector(widthDiv2, temp.getFontSpacing()), temp));
        left.add(new TextLabel("Good Job! Now we need to start", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("building our village.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //18 Reselcet A Worker
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Select a worker again.", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(tapToContinue);
        //19 wait for worker to be selected
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //20 Show Member Options
        left = new ArrayList<>();
        SCREENLABELS.add(left);

        // Right-aligned hints end at the left edge of the right scroller, less the width of "
        // Buildings" in the white paint, so they stay clear of the scroller's labels.
        Rect rightScrollerArea = Layout.getRightScrollerArea();
        // Reused as the right edge for every right-aligned hint from step 20 to step 32.
        float right = rightScrollerArea.left - whiteRight.measureText("  Buildings");
        left.add(new TextLabel("Lesson 6: Order Buttons", new Vector(widthDiv2, temp.getFontSpacing()), temp));
        left.add(new TextLabel("You can use these ", new Vector(right, 6 * yInc2), yellowRight));
        left.add(new TextLabel("buttons to control ", new Vector(right, 6.7 * yInc2), yellowRight));
        left.add(new TextLabel("what you have selected", new Vector(right, 7.4 * yInc2), yellowRight));
        left.add(tapToContinue);
        //21 Wait for Building Menu Click
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Click on the build", new Vector(right, heightDiv3), yellowRight));
        left.add(new TextLabel("buildings button to", new Vector(right, heightDiv3 + yInc2), yellowRight));
        left.add(new TextLabel("open the building menu.", new Vector(right, heightDiv3 + 2 * yInc2), yellowRight));
        //22 Wait For Building Scroller
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //23 EXPLAIN building selection srroller
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("This menu is where you can", new Vector(right, heightDiv3), yellowRight));
        left.add(new TextLabel("find various buildings.", new Vector(right, heightDiv3 + yInc2), yellowRight));
        left.add(tapToContinue);
        //24 Build A Farm
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Your next task is to build a farm", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("near your town center.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //25 Wait For Farm To Be Built
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //26 Farm Built
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Good job! Notice how your", new Vector(widthDiv2, heightDiv2 - 3 * yInc2), yellowCenter));
        left.add(new TextLabel("worker is already farming.", new Vector(widthDiv2, heightDiv2 - 2 * yInc2), yellowCenter));
        left.add(new TextLabel("Note: Only one worker can", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("work a farm at a time.", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        left.add(tapToContinue);
        //27 Select Your Town Center
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Next task is about building units.", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("Select your town center.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //28 Wait For Town Center to be selected
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //29 Show Unit Purchase Scroller
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Lesson 7: Unit Purchasing", new Vector(widthDiv2, temp.getFontSpacing()), temp));
        left.add(new TextLabel("click the units button.", new Vector(right, heightDiv3 + yellowRight.getFontSpacing()), yellowRight));
        //30 Wait for player to click on an unit's button
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Good Job! Press and hold", new Vector(right, heightDiv3), yellowRight));
        left.add(new TextLabel("down the Worker button.", new Vector(right, heightDiv3 + yInc2), yellowRight));
        //31 Tell about cost display
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Holding down a button shows", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("the cost of that building/unit", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("/technology. Tap the button", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        left.add(new TextLabel("to make the purchase.", new Vector(widthDiv2, heightDiv2 + 3 * yInc2), yellowCenter));
        //32 Actually Build a worker
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Quickly tap the  ", new Vector(right, heightDiv3), yellowRight));
        left.add(new TextLabel("worker button to  ", new Vector(right, heightDiv3 + yInc2), yellowRight));
        left.add(new TextLabel("start building it.", new Vector(right, heightDiv3 + 2 * yInc2), yellowRight));
        //33 wait for worker to be build
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //34 TUTORIAL ABOUT DEPLOY FLAG
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Lesson 8: Deploy To Location Flag", new Vector(widthDiv2, temp.getFontSpacing()), temp));
        left.add(new TextLabel("With some buildings you can place", new Vector(widthDiv2, heightDiv2 - 2 * yInc2), yellowCenter));
        left.add(new TextLabel("a deploy location flag.", new Vector(widthDiv2, heightDiv2 - yInc2), yellowCenter));
        left.add(new TextLabel("Click somewhere when you have your", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("town center selected to place the flag.", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        //35 wait fot flag to be placed
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //36 build a barracks
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Your next mission is", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("to build a barracks.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        //37 tell player that they clicked the wrong thing
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("You have selected the wrong thing.", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(tapToContinue);
        //38 Show UnSelect Graphic
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        // Puts three lines of hint text above the selection box, ending at its right edge, next to
        // the unselect button.
        float top = SelectedUI2.getTop() - Rpg.fiveDp - 2 * yInc2;
        float right2 = SelectedUI2.getRight();
        left.add(new TextLabel("Use this button to", new Vector(right2, top), yellowRight));
        left.add(new TextLabel("unselect units", new Vector(right2, 0.7f * yInc2 + top), yellowRight));
        left.add(new TextLabel("or buildings", new Vector(right2, 1.4f * yInc2 + top), yellowRight));
        left.add(tapToContinue);
        //39 wait for barracks to be set
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //40
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Good job! You can build", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("most of your soldiers", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("from your barracks.", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        //41 Age advancement
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Lesson 8: Age Advancement", new Vector(widthDiv2, temp.getFontSpacing()), temp));
        left.add(new TextLabel("You can advance to the next", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("age from your town center.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        //42
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Select your town center then", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("advance to the next age.", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(tapToContinue);
        //43
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //44
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //45
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Good job! When you advance you ", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("will be able to build stronger", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        left.add(new TextLabel("units from your buildings.", new Vector(widthDiv2, heightDiv2 + 3 * yInc2), yellowCenter));
        //46
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Now build an army from your barracks,", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("find where those enemies came from", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        left.add(new TextLabel("and destroy all their buildings!", new Vector(widthDiv2, heightDiv2 + 3 * yInc2), yellowCenter));
        //47
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        //48
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Congratulations you have", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("completed the tutorial!", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));

        //49
        left = new ArrayList<>();
        SCREENLABELS.add(left);
        left.add(new TextLabel("Tap the Menu Button to", new Vector(widthDiv2, heightDiv2 - yInc2), yellowCenter));
        left.add(new TextLabel("close this screen then", new Vector(widthDiv2, heightDiv2), yellowCenter));
        left.add(new TextLabel("go back to the main menu", new Vector(widthDiv2, heightDiv2 + yInc2), yellowCenter));
        left.add(new TextLabel("or close the menu to keep ", new Vector(widthDiv2, heightDiv2 + 2 * yInc2), yellowCenter));
        left.add(new TextLabel("messing around in this map!", new Vector(widthDiv2, heightDiv2 + 3 * yInc2), yellowCenter));


        // Starts the watcher and installs this screen as the UI message screen; setAsUiMs sets
        // alpha to 0 on that path.
        onResume();
        // Overrides the 0 that onResume's setAsUiMs may leave, so the first screen fades down from
        // fully opaque.
        alpha = 255;
    }

    /**
     * Handles a touch while the tutorial is visible: some steps give the touch to a scroller or
     * check for a button, then any type 0 event advances through moveToNextMessage. Returns true
     * when the touch is consumed.
     */
    @Override
    public boolean analyseTouchEvent(Input.TouchEvent e) {
        // A hidden tutorial consumes nothing, so the game receives the touch.
        if (!this.isVisible()) return false;

        UI ui = UI.getInstance();
        // Steps here either end the method early or fall through to the tap handling at the
        // bottom.
        switch (state) {
            //MEMBER SCROLLER SHOWN
            case 21:
            // In steps 21 and 22 touches go to the unit options scroller only while it is on the
            // right, so the player can press its build button; the tap below then keeps the step
            // at 21.
            case 22:
                if (ui.getRightScroller() == UnitOptions.getInstance().getUnitOptionsScroller())
                    UnitOptions.getInstance().getUnitOptionsScroller().analyzeTouchEvent(e);
                break;
            //SHOW UNIT PURCHASING
            case 29:
                // Touches go to the building options scroller so its units button works; once it
                // swaps to the purchase scroller, step 30 opens.
                if (ui.getRightScroller() == BuildingOptions.getInstance().getBuildingOptionsScroller()) {
                    BuildingOptions.getInstance().getBuildingOptionsScroller().analyzeTouchEvent(e);
                }
                if (ui.getRightScroller() == BuildingOptions.getInstance().getUnitPurchasingScroller()) {
                    popUpTutScreen(30);
                    return true;
                }
                // Step 29 always returns here, so a tap never advances it through
                // moveToNextMessage.
                return false;
            case 30:
                // Looks up the purchase button under the touch with the extra true flag; only a
                // button that has a unit shows that unit's costs at the touch height and moves to
                // step 31.
                AndroidButton buttonPushed = BuildingOptions.getInstance().getUnitPurchasingScroller().getButtonPushed(e.x, e.y, true);
                if (buttonPushed instanceof UnitPurchaseButton) {
                    LivingThing unit = ((UnitPurchaseButton) buttonPushed).getUnit();
                    if (unit != null) {
                        // Cost display is shown at the touch's y position.
                        CostDisplay.getInstance().setCostToDisplay(unit.getCosts(), e.y);
                        objDisplay.clearObjectives();
                        objDisplay.addObjective("-Purchase a worker");
                        popUpTutScreen(31);
                        return true;
                    } else {
                        return false;
                    }
                } else return false;
            // Step 33 touches are checked against the purchase scroller a second time, here
            // without the extra flag.
            case 33:
                buttonPushed = BuildingOptions.getInstance().getUnitPurchasingScroller().getButtonPushed(e.x, e.y);
                if (buttonPushed instanceof UnitPurchaseButton) {
                    LivingThing unit = ((UnitPurchaseButton) buttonPushed).getUnit();
                    // Only a Worker purchase at the town center advances to 34, and returns so the
                    // tap does not move 34 on. Other touches fall to the tap handling, where step
                    // 33 is held.
                    if (unit instanceof Worker) {
                        objDisplay.clearObjectives();
                        UnitPurchaser.getInstance().purchaseUnit(p, unit, tc, null);
                        popUpTutScreen(34);
                        return true;
                    }
                }
                break;
            // Final step: pressing the pause button closes the tutorial, opens the pause menu and
            // adds a dwarf team for free play.
            case 49:
                // checkPress decides whether this touch hit the pause button; other touches fall
                // to the tap handling, where step 49 is held.
                if (PauseGameButton.getInstance().checkPress(e)) {
                    this.setOver(true);
                    state = 41;
                    PauseGameButton.getInstance().doAction();
                    float thirtHundDp;
                    // The dwarf team is registered without a town center type in its getAbs list,
                    // then given one placed by getLocForEnemyBuilding.
                    Team greenTeam = createAnEnemyTeam(Teams.GREEN, Races.DWARF, Difficulty.EASY);
                    ManagerManager mm = ManagerManager.getInstance();

                    // 1300 dp from the player's town center; on a 2.0 dp screen that is 2600 px
                    // before any shrinking of the radius.
                    thirtHundDp = 1300f * Rpg.getDp();
                    DwarfTownCenter greenTc = new DwarfTownCenter();
                    greenTc.setTeam(greenTeam.getTeamName());
                    getLocForEnemyBuilding(tc.loc, greenTc, thirtHundDp);
                    mm.add(greenTc);

                    DwarfScout gimly = new DwarfScout();
                    gimly.setTeam(greenTeam.getTeamName());
                    // One scout and three workers, each worker set to a different resource type,
                    // are placed around the new center.
                    UnitCompletedPlacer.placeUnitOutside(greenTc, gimly);

                    DwarfWorker dbitch = new DwarfWorker();
                    dbitch.setTeam(greenTeam.getTeamName());
                    dbitch.setResourceType(Workable.ResourceType.GOLD);
                    UnitCompletedPlacer.placeUnitOutside(greenTc, dbitch);

                    dbitch = new DwarfWorker();
                    dbitch.setTeam(greenTeam.getTeamName());
                    dbitch.setResourceType(Workable.ResourceType.METAL);
                    UnitCompletedPlacer.placeUnitOutside(greenTc, dbitch);

                    dbitch = new DwarfWorker();
                    dbitch.setTeam(greenTeam.getTeamName());
                    dbitch.setResourceType(Workable.ResourceType.WOOD);
                    UnitCompletedPlacer.placeUnitOutside(greenTc, dbitch);

                    // The team's AI thread is started only after its buildings and units exist.
                    greenTeam.startThread();

                    // State 50 has no labels; a following tap moves it to 51, which is past the
                    // list, so paint draws no labels.
                    state = 50;

                    objDisplay.clearObjectives();
                }
        }

        // Any type 0 event left over advances the tutorial; from step 32 it first jumps to 33, so
        // the next message comes from step 33's handling.
        if (e.type == 0) {
            switch (state) {
                case 32:
                    state = 33;
            }
            moveToNextMessage();
            return true;
        }
        return false;
    }

    /**
     * Polled by the watcher thread; for the waiting steps it checks the game and, when the
     * player's task is done, opens the next step's message.
     */
    private void act() {
        // Runs at most every 200 ms even though run calls it every 100 ms.
        if (nextCheck < System.currentTimeMillis()) {
            switch (state) {
                // Waits for any selection: a unit that is not a ranged soldier, with no building
                // selected, leads to step 4; a building or ranged soldier leads to the
                // wrong-selection step 37.
                case 3:
                    LivingThing selectedThing = KingsCastle.level.getSelectedUnit();
                    if (selectedThing != null || KingsCastle.level.getSelectedBuilding() != null) {
                        if (!(selectedThing instanceof BasicRangedSoldier) && KingsCastle.level.getSelectedBuilding() == null) {
                            popUpTutScreen(4);
                        } else {
                            popUpTutScreen(37);//clickedWrongThing
                        }
                    }
                    break;
                // Counts workers whose job is a gold resource and who have already collected some;
                // three or more finish the gold lesson.
                case 10:
                    int count = 0;
                    for (LivingThing lt : am.getArmy()) {
                        // Records the last worker found with any job, which step 30 later uses for
                        // its cost comparison.
                        if (lt instanceof Worker && ((Worker) lt).getJob() != null) {
                            aWorker = (Worker) lt;
                            Worker tempWorker = (Worker) lt;
                            if (tempWorker.getJob() != null && tempWorker.getJob().getResourceType() == Workable.ResourceType.GOLD && tempWorker.getCollectedResources() > 0) {
                                count++;
                            }
                        }
                    }
                    // Example: two gold workers plus one on wood leave count at 2, so the step
                    // keeps waiting.
                    if (count >= 3) {
                        objDisplay.clearObjectives();
                        popUpTutScreen(11);
                    }
                    break;
                // Counts workers garrisoned in the cached town center; exactly three open step 15.
                case 14:
                    count = 0;
                    for (Garrisonable lt : tc.getGarrisonedTroops()) {
                        if (lt instanceof Worker) {
                            count++;
                        }
                    }
                    if (count == 3) {
                        popUpTutScreen(15);
                    }
                    break;
                // Waits for the red team's army to be empty; in step 17 the check keeps
                // re-applying that same step.
                case 16:
                case 17:
                    // The null check covers the time before step 16 creates redTeam.
                    if (redTeam != null && redTeam.getAm().getArmy().isEmpty()) {
                        objDisplay.clearObjectives();
                        popUpTutScreen(17);
                    }
                    break;
                // When a worker is selected, the unselect button and the unit options scroller are
                // shown before step 20 explains them.
                case 19:
                    selectedThing = KingsCastle.level.getSelectedUnit();
                    if (selectedThing instanceof Worker) {
                        objDisplay.clearObjectives();
                        UI.getInstance().setTopRightButton(UnselectButton.getInstance());
                        UnitOptions.getInstance().showScroller();
                        popUpTutScreen(20);
                    }
                    break;
                // Opening the building builder's scroller, whatever the path, leads to the step
                // that explains it.
                case 21:
                case 22:
                    UI ui = UI.getInstance();
                    if (ui.getRightScroller() == BuildingBuilder.getInstance().getScroller()) {
                        popUpTutScreen(23);
                    }
                    break;
                // Any Farm in the player's building list finishes the farm task; the list is read
                // under its own lock using its size field.
                case 25:
                    ListPkg<Building> bPkg = p.getTeam().getBm().getBuildings();
                    // The inner break only leaves the loop; the break after it, inside the lock,
                    // ends this case.
                    synchronized (bPkg) {
                        Building[] buildings = bPkg.list;
                        int size = bPkg.size;
                        for (int i = 0; i < size; i++) {
                            Building b = buildings[i];
                            if (b instanceof Farm) {
                                popUpTutScreen(26);
                                break;
                            }
                        }
                        break;
                    }
                // Waits for the player's town center to be selected, then sets the objective to
                // open the unit purchase menu.
                case 28:
                    selectedThing = KingsCastle.level.getSelectedBuilding();
                    if (selectedThing instanceof TownCenter) {
                        objDisplay.clearObjectives();
                        objDisplay.addObjective("-Open the unit purchase menu");
                        popUpTutScreen(29);
                    }
                    break;
                case 30:
                    // Identity comparison: the displayed cost object must be the same one returned
                    // by the cached worker's getCosts.
                    if (CostDisplay.getInstance().getCostToDisplay() == aWorker.getCosts()) {
                        popUpTutScreen(31);
                    }
                    break;
                case 35:
                    // Step 35 sets the deploy location to (-100, -100) first, so any flag placed
                    // at a positive x counts as placed.
                    if (tc.getDeployLoc().x > 0) {
                        popUpTutScreen(36);
                    }
                    break;
                // Same scan as step 25, looking for a Barracks to open step 40.
                case 39:
                    bPkg = p.getTeam().getBm().getBuildings();
                    synchronized (bPkg) {
                        Building[] buildings = bPkg.list;
                        int size = bPkg.size;
                        for (int i = 0; i < size; i++) {
                            Building b = buildings[i];
                            if (b instanceof Barracks) {
                                popUpTutScreen(40);
                                break;
                            }
                        }
                        break;
                    }
                // Selecting the town center changes the objective and moves to 44 directly,
                // without showing a message.
                case 43:
                    if (tc.isSelected()) {
                        objDisplay.clearObjectives();
                        objDisplay.addObjective("-Purchase the Age Advancement.");
                        state = 44;
                    }
                    break;
                // Advances once an AdvanceToNextAge item is waiting in the town center's build
                // queue or is the item being built.
                case 44:
                    boolean moveOn = false;
                    for (Queueable q : tc.getBuildQueue().getQueued()) {
                        if (q instanceof AdvanceToNextAge) {
                            moveOn = true;
                            break;
                        }
                    }
                    if (moveOn || tc.getBuildQueue().getCurrentlyBuilding() instanceof AdvanceToNextAge) {
                        objDisplay.clearObjectives();
                        popUpTutScreen(45);
                    }
                    break;
                case 48:
                    // the tutorial is complete once every enemy building is destroyed
                    bPkg = redTeam.getBm().getBuildings();
                    synchronized (bPkg) {
                        int size = bPkg.size;
                        if (size == 0) {
                            popUpTutScreen(48);
                        }
                    }
                    break;

            }
            // Schedules the next check 200 ms later, after every state, whether or not it
            // advanced.
            nextCheck = System.currentTimeMillis() + 200;
        }
    }

    /**
     * Shows the message for the given step: makes the screen active again, sets the step, points
     * the labels at it when it has a list, and makes this the UI message screen.
     */
    private void popUpTutScreen(int stateToGoTo) {
        this.setOver(false);
        state = stateToGoTo;
        // Steps past the last list, such as 50, change state but keep the previous labels.
        if (state < SCREENLABELS.size()) {
            getLabelsAtIndex = state;
        }
        setAsUiMs();
    }

    /**
     * Installs this screen as the UI message screen unless the pause screen is open; in that case
     * only the pause button is made visible.
     */
    private void setAsUiMs() {
        UI ui = UI.getInstance();
        if (ui.getMs() instanceof PauseScreen) {
            PauseGameButton.getInstance().setVisible(true);
        } else if (ui.getMs() != this) {
            // A freshly installed screen starts transparent and fades in to the dim level in
            // paint.
            alpha = 0;
            UI.getInstance().setMsAndAdjustGameState(this);
        }
    }

    /**
     * Moves to the next step on a tap, running the setup tied to the step being entered. Always
     * returns false.
     */
    public boolean moveToNextMessage() {
        // Steps waiting for a specific action are held here: 28, 29, 30 and 32 all jump to 33, and
        // 33, 39, 44 and 49 ignore the tap.
        switch (state) {
            case 28:
            case 29:
            case 30:
            case 32:
                state = 33;
                return false;
            case 33:
            case 39:
            case 44:
            case 49:
                return false;
        }

        // prevState lets steps 37 and 39 tell which message the tap came from.
        int prevState = state;
        state++;

        UI ui = UI.getInstance();
        // Steps with no case here only switch the labels, through default.
        switch (state) {
            case 1:
                ui.setTopRightButton(UnselectButton.getInstance());
                getLabelsAtIndex = state;
                break;
            // Step 3 ends the intro: it hides the overlay, caches the player, army manager and
            // first town center, restarts the game managers, and sets the first objective.
            case 3:
                ui.setTopRightButton(null);
                this.setOver(true);
                p = KingsCastle.player;
                am = p.getTeam().getAm();
                // The building list is read under its own lock, using its size field rather than
                // the array length.
                ListPkg<Building> bPkg = p.getTeam().getBm().getBuildings();
                synchronized (bPkg) {
                    Building[] buildings = bPkg.list;
                    int size = bPkg.size;
                    for (int i = 0; i < size; i++) {
                        Building b = buildings[i];
                        if (b instanceof TownCenter) {
                            tc = (TownCenter) b;
                            break;
                        }
                    }
                }
                // ManagerManager is resumed once the intro messages are done.
                ManagerManager.getInstance().onResume();
                objDisplay.clearObjectives();
                objDisplay.addObjective("-Select a worker");
                break;


            // Leaving step 5: a selected worker skips the unused step 6 and goes to 7; a building
            // or ranged soldier goes to 37 and clears the selection; otherwise step 6 keeps step
            // 5's labels.
            case 6:
                LivingThing selectedThing = KingsCastle.level.getSelectedUnit();
                if (selectedThing instanceof Worker) {
                    objDisplay.clearObjectives();
                    state = 7;
                    getLabelsAtIndex = state;
                } else if (KingsCastle.level.getSelectedBuilding() != null || selectedThing instanceof BasicRangedSoldier) {
                    state = 37;
                    getLabelsAtIndex = state;
                    UnselectButton.getInstance().clearSelection();
                }
                break;

            // Clears the selection so the multi-select hint starts with nothing selected.
            case 9:
                UnselectButton.getInstance().clearSelection();
                getLabelsAtIndex = state;
                break;
            // Objectives are added without being cleared first, so they join whatever the display
            // holds.
            case 10:
                objDisplay.addObjective("-Make all your workers");
                objDisplay.addObjective(" collect gold.");
                setOver(true);
                break;
            // The act loop watches steps 10, 14, 16 and 19 once setOver hides the overlay.
            case 14:
                objDisplay.addObjective("-Garrison your workers");
                objDisplay.addObjective(" inside your town center.");
                objDisplay.addObjective(" (hint: use the town bell");
                objDisplay.addObjective(" button when your town");
                objDisplay.addObjective(" center is selected)");
                setOver(true);
                break;
            // Gives the player three warriors and three scouts beside the town center, then sends
            // three undead skeleton warriors from 300 dp away to attack it.
            case 16:
                Team team = ManagerManager.getInstance().getTeamManager().getTeam(tc.getTeamName());
                ArmyManager am = team.getAm();
                Resources.PersonalResources pr = team.getPlayer().getPersonalResources();
                // Each unit takes the next free tile next to the town center, so the list needs at
                // least six entries.
                ArrayList<Vector> nearTcLocs = GridUtil.getAllWalkableLocNextToThis(tc.area);

                // Each new unit's population cost is added to the player's current population by
                // hand.
                for (int count = 0; count < 3; count++) {
                    Warrior warrior = new Warrior();
                    warrior.setTeam(tc.getTeamName());
                    warrior.setLoc(nearTcLocs.remove(0));
                    am.add(warrior);
                    pr.incPopCurr(warrior.getCosts().getPopCost());
                }
                for (int count = 0; count < 3; count++) {
                    HumanScout scout = new HumanScout();
                    scout.setTeam(tc.getTeamName());
                    scout.setLoc(nearTcLocs.remove(0));
                    am.add(scout);
                    pr.incPopCurr(scout.getCosts().getPopCost());
                }

                redTeam = createAnEnemyTeam(Teams.RED, Races.UNDEAD, Difficulty.EASY);
                ManagerManager mm = ManagerManager.getInstance();

                // Example: with a dp of 2.0 the skeletons spawn on a 600 px circle around the town
                // center.
                float threeHundDp = 300f * Rpg.getDp();
                for (int count = 0; count < 3; count++) {
                    UndeadSkeletonWarrior jellySkelly = new UndeadSkeletonWarrior();
                    jellySkelly.setTeam(redTeam.getTeamName());

                    // Tries random angles on that circle until the unit's area passes the
                    // placement check.
                    do {
                        double rad = Math.random() * 2 * Math.PI;
                        jellySkelly.loc.set(
                                tc.loc.x + (threeHundDp * Math.cos(rad)),
                                tc.loc.y + (threeHundDp * Math.sin(rad)));
                        jellySkelly.updateArea();
                    } while (!CollisionDetector.getInstance().checkPlaceable2(jellySkelly.area, false));
                    // Each skeleton targets the town center and ignores its range, so it heads
                    // there directly.
                    jellySkelly.setTarget(tc);
                    jellySkelly.setIgnoreRange(true);
                    mm.add(jellySkelly);
                }
                // The red team's thread starts after its units exist; act at 16 then watches its
                // army.
                redTeam.startThread();

                UnselectButton.getInstance().clearSelection();
                objDisplay.clearObjectives();
                objDisplay.addObjective("-Destroy all invaders!");
                setOver(true);
                break;
            // Leaving the garrison part, all troops are sent out of the town center before
            // construction starts.
            case 18:
                getLabelsAtIndex = state;
                DeployGarrisonButton.cleanOutGarrison(tc);
                break;
            case 19:
                objDisplay.clearObjectives();
                objDisplay.addObjective("-Select a worker again.");
                setOver(true);
                UnselectButton.getInstance().clearSelection();
                break;
            // Steps 21 and 22 both land on 21, so taps keep the build-button hint shown until act
            // sees the building menu.
            case 21:
            case 22:
                //show player that thye need 2 click worker cpurchaser
                state = 21;
                getLabelsAtIndex = state;
                break;
            case 25:
                objDisplay.clearObjectives();
                objDisplay.addObjective("-Use a worker to build a farm.");
                setOver(true);
                break;
            case 28:
                objDisplay.clearObjectives();
                objDisplay.addObjective("-Select your town center.");
                UnselectButton.getInstance().clearSelection();
                setOver(true);
                break;
            case 35:
                objDisplay.clearObjectives();
                objDisplay.addObjective("-Select your town center");
                objDisplay.addObjective(" and place a deploy flag.");
                // Resets the deploy location to a negative value that act's x > 0 test at step 35
                // treats as unset.
                tc.setDeployLoc(-100, -100);
                tc.setDeloyToResource(null);
                setOver(true);
                break;
            // Tapping past the barracks message (36) skips the unselect hint and goes straight to
            // waiting for a barracks at 39.
            case 37:
                if (prevState == 36) {
                    objDisplay.clearObjectives();
                    objDisplay.addObjective("-Build a barracks.");
                    setOver(true);
                    state = 39;
                } else {
                    getLabelsAtIndex = state;
                }
                break;
            // Reached only from 38, the end of the wrong-selection messages: the tutorial returns
            // to step 2 to have a worker selected again.
            case 39:
                if (prevState == 38) {
                    state = 2;
                    getLabelsAtIndex = state;
                    UnselectButton.getInstance().clearSelection();
                }
                break;
            case 43:
                // Credits the player through refundCosts with a Cost of four 1000s and a 0 before
                // asking for the age advancement.
                p.refundCosts(new Cost(1000, 1000, 1000, 1000, 0));
                objDisplay.clearObjectives();
                objDisplay.addObjective("-Select your town centre.");
                setOver(true);
                break;
            // Leaving step 46 sets the final objectives, moves to 48 and builds the red team's
            // base for the player to destroy.
            case 47:
                objDisplay.clearObjectives();
                objDisplay.addObjective("-Wait till you advance.");
                objDisplay.addObjective("-Build a small army ");
                objDisplay.addObjective("(10 soldiers/archers)");
                objDisplay.addObjective("-Destroy all enemy buildings.");
                setOver(true);
                state = 48;

                mm = ManagerManager.getInstance();

                // The red town center goes 1000 dp from the player's; its watch tower goes 60 dp
                // from the red center.
                float thousDp = 1000f * Rpg.getDp();

                UndeadTownCenter redTc = new UndeadTownCenter();
                redTc.setTeam(redTeam.getTeamName());
                getLocForEnemyBuilding(tc.loc, redTc, thousDp);
                mm.add(redTc);

                //towers
                UndeadWatchTower uwt = new UndeadWatchTower();
                uwt.setTeam(redTeam.getTeamName());
                getLocForEnemyBuilding(redTc.loc, uwt, 60f * Rpg.getDp());
                mm.add(uwt);

                // Two rounds, each placing a warrior, a scout and three workers set to gold, metal
                // and wood, give ten units around the red center.
                for (int count = 0; count < 2; count++) {
                    UndeadSkeletonWarrior jellySkelly = new UndeadSkeletonWarrior();
                    jellySkelly.setTeam(redTeam.getTeamName());
                    UnitCompletedPlacer.placeUnitOutside(redTc, jellySkelly);

                    UndeadSkeletonScout shellySkelly = new UndeadSkeletonScout();
                    shellySkelly.setTeam(redTeam.getTeamName());
                    UnitCompletedPlacer.placeUnitOutside(redTc, shellySkelly);

                    UndeadWorker nellySkelly = new UndeadWorker();
                    nellySkelly.setTeam(redTeam.getTeamName());
                    nellySkelly.setResourceType(Workable.ResourceType.GOLD);
                    UnitCompletedPlacer.placeUnitOutside(redTc, nellySkelly);

                    nellySkelly = new UndeadWorker();
                    nellySkelly.setTeam(redTeam.getTeamName());
                    nellySkelly.setResourceType(Workable.ResourceType.METAL);
                    UnitCompletedPlacer.placeUnitOutside(redTc, nellySkelly);

                    nellySkelly = new UndeadWorker();
                    nellySkelly.setTeam(redTeam.getTeamName());
                    nellySkelly.setResourceType(Workable.ResourceType.WOOD);
                    UnitCompletedPlacer.placeUnitOutside(redTc, nellySkelly);
                }

                // Resumes the red team's building manager now that it has buildings.
                redTeam.getBm().resume();

                break;

            // State 50 is left unchanged, with no label switch.
            case 50:
                break;
            default:
                getLabelsAtIndex = state;
        }
        return false;
    }

    /**
     * Places a building at a random angle on a circle around a point, retrying until it lies
     * inside the map and passes the placement check. After one second of failed tries the radius
     * shrinks by 10 each retry.
     */
    private static void getLocForEnemyBuilding(Vector fromThisLocation, Building forThisBuilding, float radiusAway) {
        boolean cont;

        // Example: with a 2000 px radius still failing after one second, the next tries use 1990,
        // 1980 and so on.
        long buildTimeError = System.currentTimeMillis() + 1000;
        do {
            if (buildTimeError < System.currentTimeMillis()) {
                radiusAway -= 10f;
            }
            double rad = Math.random() * 2 * Math.PI;
            forThisBuilding.loc.set(
                    fromThisLocation.x + (radiusAway * Math.cos(rad)),
                    fromThisLocation.y + (radiusAway * Math.sin(rad)));
            forThisBuilding.updateArea();
            RectF area = forThisBuilding.area;
            cont = false;
            // An area crossing any map edge is rejected before the collision check.
            if (area.left < 0 || area.top < 0 || area.right > Rpg.getMapWidthInPx() || area.bottom > Rpg.getMapHeightInPx()) {
                cont = true;
            }
        } while (cont || !CollisionDetector.getInstance().checkPlaceable2(forThisBuilding.area, false));
    }

    /**
     * Creates an AI team for the given name, race and difficulty and registers it with the team
     * manager.
     */
    private static Team createAnEnemyTeam(Teams teamName, Races race, Difficulty difficulty) {
        Team team = Team.getNewAIInstance(teamName, race, difficulty);
        // Takes that race's town center type out of getAbs of the team's player; the tutorial
        // places the center itself.
        team.getPlayer().getAbs().removeBuilding(team.getRace().getMyRacesBuildingType(Buildings.TownCenter));

        ManagerManager mm = ManagerManager.getInstance();
        mm.getTeamManager().add(team);
        return team;
    }

    /**
     * Draws the dark overlay, the UI element the current step points at, and the step's labels,
     * and moves alpha one frame toward 130.
     */
    @Override
    public void paint(Graphics g) {
        // At the dim level (130) the overlay is drawn first, so the highlighted UI element shows
        // on top of it.
        if (alpha == 130) {
            g.drawARGB(alpha, 0, 0, 0);
        }
        // Guards the list lookup below; for an index past the list, such as 51, nothing but the
        // overlay at 130 is drawn.
        if (getLabelsAtIndex < this.SCREENLABELS.size()) {
            switch (state) {
                case 5:
                    UI.getInstance().paintUIElements(g);
                    break;
                case 9:
                    UI.getInstance().paintUIElements(g);
                    break;
                //MEMBER SCROLLER SHOWN
                case 20:
                case 21:
                case 22:
                case 23:
                    UI.getInstance().getRightScroller().paint(g);
                    break;
                //SHOW UNIT PURCHASING
                case 29:
                // Steps 29 to 31 draw the cost display and fall through to also draw the right
                // scroller.
                case 30:
                case 31:
                    CostDisplay.getInstance().paint(g);
                case 32:
                case 33:
                    UI.getInstance().getRightScroller().paint(g);
                    break;
                case 37:
                case 38:
                    UI.getInstance().paintUIElements(g);
                    break;
                case 48:
                case 49:
                    PauseGameButton.getInstance().paint(g);
                    break;
            }

            // While fading, the overlay is drawn after the UI element, so it covers the element
            // too.
            if (alpha != 130) {
                g.drawARGB(alpha, 0, 0, 0);
            }
            // From 255: down by 1 until 245, then by 5 to 140, then to 130. From 0: up to 5, by 10
            // to 125, then to 130, where it stays.
            if (alpha > 245) {
                alpha--;
            } else {
                if (alpha > 140) {
                    alpha -= 5;
                } else if (alpha > 130) {
                    // Snaps any value between 131 and 140 to exactly 130.
                    alpha -= (alpha - 130);
                } else if (alpha < 5) {
                    // Any value 0 to 4 becomes 5, the start of the climb.
                    alpha += (5 - alpha);
                } else {
                    if (alpha < 120) {
                        alpha += 10;
                    } else {
                        if (alpha < 130) {
                            alpha += (130 - alpha);
                        }
                    }
                }
            }

            // Labels are drawn last, above the overlay.
            for (TextLabel tl : SCREENLABELS.get(getLabelsAtIndex)) {
                g.drawTextLabel(tl);
            }
        }
    }

    /**
     * Watcher loop: calls act about every 100 ms, sleeping for what is left of that period, and
     * ends when running is cleared or the thread is interrupted.
     */
    @Override
    public void run() {
        try {
            while (running) {
                long startTime = System.currentTimeMillis();
                act();
                long endTime = System.currentTimeMillis();
                long delta = endTime - startTime;
                // If act takes 100 ms or more the next call runs with no sleep.
                if (delta < 100) {
                    Thread.sleep(100 - delta);
                }
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the watcher thread unless it is already running and, if the tutorial is still showing
     * but is not the current message screen, installs it again.
     */
    @Override
    public void onResume() {
        if (!running) {
            running = true;
            thread = new Thread(this, TAG + " Watcher");
            thread.start();
            // Reinstalling goes through setAsUiMs, which sets alpha to 0 before the screen is
            // installed.
            if (!isOver() && UI.getInstance().getMs() != this) {
                alpha = 255;
                setAsUiMs();
            }
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * Stops the watcher and waits for it to end; an interrupted join is retried until it
     * completes.
     */
    @Override
    public void onStop() {
        if (running) {
            // Clearing the flag lets the run loop exit after its current act and sleep, so the
            // join below returns.
            running = false;

            while (true) {
                try {
                    if (thread != null) {
                        thread.join();
                    }
                    return;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
