/*
 * Runs a tap-through tutorial drawn over the game. The static initializer builds one list of text
 * labels per tutorial screen, placed from the screen size and from layout areas. moveToNextMessage
 * advances a step counter, runs that step's side effects (selecting a worker, opening scrollers,
 * sending other workers to gather) and picks which label list is shown. paint draws that list over
 * a dimmed screen, and act animates the unit options scroller during step 2. All state is static
 * and shared, and reset puts the step counters and held units back to their start values.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class StartUpInfo2 {
	private static Paint yellowCenter = Palette.getPaint(Align.CENTER, Color.YELLOW);
	private static Paint yellowRight = Palette.getPaint(Align.RIGHT, Color.YELLOW);
	/**
	 * Step counter, advanced by moveToNextMessage; act switches on it.
	 */
	private static int onMessage = 0;
	/**
	 * Index of the label group paint draws; only the steps that assign it change it, so it can
	 * stay behind onMessage.
	 */
	private static int getLabelsAtIndex = 0;
	private final static ArrayList<ArrayList<TextLabel>> SCREENLABELS;
	/**
	 * This one instance is added to several label groups, so every screen that has it draws the
	 * same prompt at the same place.
	 */
	private static TextLabel tapToContinue;

	// general purpose
	private static TownCenter tc;
	private static Worker worker;
	private static boolean scrollDown;
	/**
	 * Time in milliseconds of the last scroll direction flip; it starts at 0, so the first act
	 * call in step 2 flips the direction at once.
	 */
	private static long lastSwitchedDirection;

	private static LivingThing something;

	static {
		final int height = Rpg.getHeight();
		final int heightDiv3 = height / 3;
		final int width = Rpg.getWidth();
		final Paint whiteRight = Palette.getPaint(Align.RIGHT, Color.WHITE);
		// Height of one text line in the white paint, used as the line spacing for every group.
		final float yInc = whiteRight.descent() - whiteRight.ascent();

		// Groups are added in order, so a group's index is the step value that shows it; eight
		// groups are built below.
		SCREENLABELS = new ArrayList<ArrayList<TextLabel>>();
		 ArrayList<TextLabel> screenLabels;
		 TextLabel tempLabel;

		screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);
		tempLabel = new TextLabel("Tap units or buildings to select them", new Vector(width / 2, (height / 3)),
				yellowCenter);
		screenLabels.add(tempLabel);
		tapToContinue = new TextLabel("Tap to continue", new Vector(width / 2, height * 4 / 5), yellowCenter);
		screenLabels.add(tapToContinue);


		float centerX = width / 2;
		float centerY = height / 2;
		screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);
		screenLabels.add(new TextLabel("The yellow box indicates", new Vector(centerX, centerY + (2 * yInc)), yellowCenter));
		screenLabels.add(new TextLabel("what you have selected.", new Vector(centerX, centerY + (3 * yInc)), yellowCenter));
		Paint selectedThingsTitlePaint = Layout.selectedThingsTitle;
		// Places the name hint one font spacing below the selected-things title.
		float startY = Layout.selectedThingsTitleLoc.y + selectedThingsTitlePaint.getFontSpacing();
		screenLabels.add(new TextLabel("Here is the name of what", new Vector(centerX, startY), yellowCenter));
		screenLabels.add(new TextLabel("you have selected.", new Vector(centerX, startY + yInc), yellowCenter));
		screenLabels.add(tapToContinue);

		 // Right edge for right-aligned labels: the left edge of the right scroller area, less the
		 // width of "  Buildings" in white paint, so the yellow text ends before that word.
		 float right = Layout.getRightScrollerArea().left - whiteRight.measureText("  Buildings");
		screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);
		screenLabels.add(new TextLabel("Use these buttons ", new Vector(right, 6 * yInc), yellowRight));
		screenLabels.add(new TextLabel("to control what", new Vector(right, 6.7 * yInc), yellowRight));
		screenLabels.add(new TextLabel("you have selected", new Vector(right, 7.4 * yInc), yellowRight));

		Rect unselectButtonArea = Layout.getUnselectButtonArea();
		// These labels are right-aligned, so their text ends at the left edge of the unselect
		// button.
		int right2 = unselectButtonArea.left;
		screenLabels.add(new TextLabel("Use this button", new Vector(right2, 3 * yInc), yellowRight));
		screenLabels.add(new TextLabel("to unselect units", new Vector(right2, 3.7 * yInc), yellowRight));
		screenLabels.add(new TextLabel("or buildings", new Vector(right2, 4.4 * yInc), yellowRight));
		screenLabels.add(tapToContinue);

		screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);
		screenLabels.add(new TextLabel("When you have a worker selected you can", new Vector(centerX, centerY + (2 * yInc)),
				yellowCenter));
		screenLabels.add(new TextLabel("click on resources to collect them.", new Vector(centerX, centerY + (3 * yInc)), yellowCenter));
		screenLabels.add(tapToContinue);

		screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);
		screenLabels.add(new TextLabel("Try double clicking the", new Vector(right, heightDiv3), yellowRight));
		screenLabels.add(new TextLabel("build buildings button.", new Vector(right, heightDiv3 + yInc), yellowRight));

		screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);
		screenLabels.add(new TextLabel("This menu is used to build", new Vector(right, heightDiv3), yellowRight));
		screenLabels.add(new TextLabel("various buildings.", new Vector(right, heightDiv3 + yInc), yellowRight));
		screenLabels.add(new TextLabel("Try building a farm.", new Vector(right, heightDiv3 + (3 * yInc)), yellowRight));

		screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);
		// Magenta at 1.2 times the normal text size, so this warning stands out from the yellow
		// hints.
		final Paint purpleCenter = Palette.getPaint(Align.CENTER, Color.MAGENTA, (Rpg.getTextSize() * 1.2f));
		screenLabels.add(new TextLabel("Always double click scroller buttons", new Vector(width / 2, height * 3 / 4),
				purpleCenter));

		// Last group; paint's second branch excludes it, so it is drawn only through the first
		// branch.
		screenLabels = new ArrayList<TextLabel>();
		SCREENLABELS.add(screenLabels);
		screenLabels.add(new TextLabel("You have nothing else alive,", new Vector(centerX, centerY + yInc), yellowCenter));
		screenLabels.add(new TextLabel("You should start a new game", new Vector(centerX, centerY + (2 * yInc)), yellowCenter));
		screenLabels.add(new TextLabel("by going back to the main menu.", new Vector(centerX, centerY + (3 * yInc)), yellowCenter));
		screenLabels.add(tapToContinue);

	}

	public static void act() {
		switch (onMessage) {
		case 2:
			if (scrollDown) {
				// Scrolls 2 units per call; the direction comes from scrollDown.
				UnitOptions.getInstance().getUnitOptionsScroller().scrollBy(0, 2);
			} else {
				UnitOptions.getInstance().getUnitOptionsScroller().scrollBy(0, -2);
			}
			// Flips the scroll direction once more than 4000 ms have passed since the last flip,
			// so the scroller keeps moving back and forth.
			if (lastSwitchedDirection + 4000 < System.currentTimeMillis()) {
				lastSwitchedDirection = System.currentTimeMillis();
				scrollDown = scrollDown ? false : true;
			}
			break;
		}
	}

	/**
	 * Returns true when the tutorial should end. With eight groups that happens once onMessage
	 * reaches 7, or early in step 1 when the player has no worker that is not garrisoned.
	 */
	public static boolean moveToNextMessage() {
		onMessage++;
		switch (onMessage) {
		// select a worker for the player
		case 1:
			Player p = KingsCastle.player;
			// Takes the first worker in the army that is not garrisoned and makes it the selected
			// unit.
			for (LivingThing lt : p.getTeam().getAm().getArmy()) {
				if (lt instanceof Worker) {
					if (!lt.isGarrisoned()) {
						worker = (Worker) lt;
						break;
					}
				}
			}
			if (worker != null) {
				KingsCastle.level.setSelectedUnit(worker);
				getLabelsAtIndex = onMessage;
				break;
			} else {
				return true;
			}

		case 2:
			if (worker == null) {
				// Without a worker, the building options scroller is shown in place of the unit
				// options.
				UnselectButton.getInstance().setVisible(true);
				BuildingOptions.getInstance().showBuildingOptionsScroller();
			} else if (worker != null || something != null) {
				UnitOptions.getInstance().showScroller();
				UnselectButton.getInstance().setVisible(true);
			}
			getLabelsAtIndex = onMessage;
			break;
		case 3:
			getLabelsAtIndex = onMessage;
			break;
		case 4:
			// Every worker except the selected one is given a job: the first gets wood, the second
			// gold, and the rest keep their resource type. Then the team thread is started.
			p = KingsCastle.player;
		int count = 0;
		for (LivingThing lt : p.getTeam().getAm().getArmy()) {
			if ((lt instanceof Worker) && (lt != worker)) {
				Worker tempWorker = ((Worker) lt);
				if (count == 0) {
					tempWorker.setResourceType(Workable.ResourceType.WOOD);
				} else if (count == 1) {
					tempWorker.setResourceType(Workable.ResourceType.GOLD);
				}
				tempWorker.findNewJob();
				count++;
			}

		}
		p.getTeam().startThread();

			getLabelsAtIndex = onMessage;
			break;

		case 5:
			// Waits for the build scroller to be open. The decrement undoes the increment, so the
			// next call tries step 5 again.
			if (BuildingBuilder.getInstance().getScroller().isVisible()) {
				getLabelsAtIndex = onMessage;
			} else {
				onMessage--;
			}
			break;
		}

		if (onMessage < SCREENLABELS.size() - 1) {
			return false;
		} else {
			return true;
		}

	}

	public static void paint(Graphics g) {
		// Dims the game with black at alpha 155 of 255 before the labels are drawn.
		g.drawARGB(155, 0, 0, 0);
		if (getLabelsAtIndex == 27) {
			ArrayList<TextLabel> screenLabels = SCREENLABELS.get(SCREENLABELS.size() - 1);
			for (TextLabel tl : screenLabels) {
				g.drawTextLabel(tl);
			}
		} else if (getLabelsAtIndex < SCREENLABELS.size() - 1) {
			ArrayList<TextLabel> screenLabels = SCREENLABELS.get(getLabelsAtIndex);
			for (TextLabel tl : screenLabels) {
				g.drawTextLabel(tl);
			}
		}
	}

	/**
	 * Clears the step counters and held units. scrollDown and lastSwitchedDirection keep their
	 * values.
	 */
	public static void reset() {
		onMessage = 0;
		getLabelsAtIndex = 0;
		worker = null;
		tc = null;
		something = null;
	}

}
