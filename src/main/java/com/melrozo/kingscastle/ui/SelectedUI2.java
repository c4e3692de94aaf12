/*
 * Draws the shared info box at the bottom centre of the screen for either one selected element or
 * a group. setSelectedUnit and setSelectedThings store the selection in static fields, precompute
 * health text, type counts and the build queue, and register the singleton with UI. act then
 * refreshes the health text, and paint lays out rows in two columns starting from infoLoc and
 * infoLocCol2. A single selected element is drawn in preference to a group, and clearSelections
 * resets both.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.GameElementUtil;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.MageSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.ui.buttons.UnselectButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class SelectedUI2 implements SelectedUI {

	private static final String TAG = "Selected UI";
	private static final String RESOURCES = "Resources: ";
	private static final String HP = "Hp: ";
	private static final String DMG = "Dmg: ";
	private static final String SPEED = "Speed: ";
	private static final String TYPE = "Type: ";
	private static final String RANGE = "Range: ";
	private static final String M = "m";
	private static final String MPERS = "m/s";
	private static final String SOLDIERS_SELECTED = " selected";
	private static final String MELEE = "Melee: ";
	private static final String RANGED = "Ranged: ";
	private static final String MAGE = "Mage: ";
	private static final String HEALER = "Healer: ";
	private static Image selectedInfoBox = Assets.loadImage(R.drawable.selected_info_box);
	private static TextLabel healthLabel = new TextLabel(null, new Vector(), null);
	private static Vector finalHealthLocation;
	private static Vector buildQueueDisplayOffset = new Vector();
	/**
	 * Centres the box horizontally with its bottom on the screen edge: a screen width of 800 and a
	 * box width of 400 give x = 400 - 200 = 200.
	 */
	private static Vector uiBoxFinalLoc = new Vector(Rpg.getWidthDiv2()
			- selectedInfoBox.getWidthDiv2(),
			Rpg.getHeight() - selectedInfoBox.getHeight());
	private static Paint titlePaint = Layout.selectedThingsTitle;
	private static Paint infoPaint = Palette.getPaint(Align.LEFT, Color.rgb(
			214, 214, 214));
	/**
	 * The title is inset fiveDp and placed 0.8 of a title line below the top of the box.
	 */
	private static Vector titleLoc = new Vector(uiBoxFinalLoc.x
			+ Rpg.fiveDp,
			uiBoxFinalLoc.y
					+ titlePaint.getFontSpacing() * 0.8f);
	private static float yInc = infoPaint.getFontSpacing();
	private static Vector infoLoc = new Vector(titleLoc);
	static {
		// Static initializers run in source order, so this shift must come before the copies
		// below: finalHealthLocation and dmgLoc both take the first info row.
		infoLoc.y += yInc;
		// Health is drawn on the first info row.
		finalHealthLocation = new Vector(infoLoc);
	}
	private static Vector dmgLoc = new Vector(infoLoc);
	static {
		dmgLoc.x += 220.0f * Rpg.getDp();
	}
	private static Vector infoLocCol2 = new Vector(titleLoc);
	static {
		// The second column starts 110 dp right of the title; paint uses only its x and keeps
		// infoLoc's rows.
		infoLocCol2.x += 110.0f * Rpg.getDp();
		infoLocCol2.y = uiBoxFinalLoc.y
				+ infoPaint.getFontSpacing() * 0.8f;
	}
	private static GameElement selectedUnit;
	private static LivingQualities selectedsLQ;
	/**
	 * Group selection. Its melee, ranged, healer and mage counts are cached by setSelectedThings
	 * instead of being counted on each paint.
	 */
	private static ArrayList<? extends GameElement> ges;
	protected static Animation deployLocFlag;
	private static int numMelee;
	private static int numRanged;
	private static int numHealer;
	private static int numMage;
	private static SelectedUI2 singularity;
	static {
		singularity = new SelectedUI2();
	}

	private SelectedUI2() {
	}

	public static SelectedUI2 getInstance() {
		return singularity;
	}

	public void act() {
		if (selectedUnit != null && selectedsLQ != null) {
			healthLabel.setMsg(selectedsLQ.getHealth() + "/"
					+ selectedsLQ.getFullHealth());
		}
	}

	public void paint(Graphics g) {
		// Reads the statics once so the whole frame draws one selection, even if a synchronized
		// setter replaces them meanwhile.
		GameElement selected = selectedUnit;
		ArrayList<? extends GameElement> ges = SelectedUI2.ges;
		if (selected != null) {
			float y = infoLoc.y;
			float x = infoLoc.x;

			g.drawImage(selectedInfoBox, uiBoxFinalLoc.x, uiBoxFinalLoc.y,
					titlePaint);
			g.drawString(selected.getName(), x, titleLoc.y, titlePaint);
			UnselectButton.getInstance().paint(g);
			QueueDisplay.paint(g, buildQueueDisplayOffset);

			if (selected instanceof LivingThing) {
				LivingThing selLt = (LivingThing) selected;
				AttackerQualities aq = selLt.getAQ();
				LivingQualities lq = selLt.lq;
				g.drawString(HP + healthLabel.getMsg(), x, y, infoPaint);
				y += yInc;
				// A missing or zero damage leaves the right side of the HP row empty.
				if (aq != null && aq.getDamage() != 0) {
					g.drawString(DMG + aq.getDamage(), dmgLoc.x,
							dmgLoc.y, infoPaint);
				}
				if (lq.getSpeed() > 0) {
					// Speed is divided by density and truncated: 6 at density 2 shows 3 m/s.
					String speed = (int) (lq.getSpeed() / Rpg.getDp()) + "";
					g.drawString(SPEED + speed + MPERS, x, y, infoPaint);
				}
				y = infoLoc.y;
				x = infoLocCol2.x;
				// Range is shown only for attackers whose range differs from melee range, and
				// never for workers.
				if (aq != null
						&& aq.getAttackRangeSquared() != Rpg
								.getMeleeAttackRangeSquared()
						&& !(selLt instanceof Worker)) {
					// Scaled down by 16 and by density: a range of 320 at density 2 gives 10m.
					String range = (int) (aq.getAttackRange() / 16 / Rpg
							.getDp())
							+ "";
					g.drawString(RANGE + range + M, x, y, infoPaint);
					y += yInc;
				}
				if (selLt instanceof Worker) {
					Worker w = (Worker) selLt;
					g.drawString(RESOURCES + w.getCollectedResources() + "/"
							+ w.getMaxHeldResources(), x, y, infoPaint);
					y += yInc;
					Workable.ResourceType rt = w.getResourceType();
					if (rt != null) {
						g.drawString(TYPE + rt, x, y, infoPaint);
					}
					// Advances even when the type is null, so the next row keeps its place.
					y += yInc;
				}
				if (selected instanceof MageSoldier) {
					MageSoldier ms = (MageSoldier) selected;
					g.drawString(ms.getAbilityMessage(), x, y, infoPaint);
					y += yInc;
				}
			} else if (selected instanceof Workable) {
				Workable w = (Workable) selected;
				// Shows the type followed by remaining over maximum, for example 40/100.
				g.drawString(w.getResourceType() + ": "
						+ w.getRemainingResources() + "/" + w.getMaxResources(),
						x, y, infoPaint);
				y += yInc;
			}
		} else if (ges != null) {
			// Reached only when no single element is held; the title shows the group size and the
			// two columns list the cached counts.
			float x = infoLoc.x;
			float y = infoLoc.y;
			g.drawImage(selectedInfoBox, uiBoxFinalLoc.x, uiBoxFinalLoc.y);
			UnselectButton.getInstance().paint(g);
			g.drawString(ges.size() + SOLDIERS_SELECTED, infoLoc.x, titleLoc.y,
					titlePaint);
			g.drawString(MELEE + numMelee, x, y, infoPaint);
			y += yInc;
			g.drawString(RANGED + numRanged, x, y, infoPaint);
			y += yInc;
			x = infoLocCol2.x;
			y = infoLoc.y;
			g.drawString(MAGE + numMage, x, y, infoPaint);
			y += yInc;
			g.drawString(HEALER + numHealer, x, y, infoPaint);
			y += yInc;
		}
	}

	public static GameElement getSelectedUnit() {
		return selectedUnit;
	}

	public static synchronized void setSelectedUnit(GameElement selectedUnit2) {
		// The previous element is unflagged before the new one is marked, so it stops drawing as
		// selected.
		if (selectedUnit != null) {
			selectedUnit.setSelected(false);
		}
		selectedUnit = selectedUnit2;
		// With null, the old element is unflagged and forgotten, but the panel registration and
		// selectedsLQ stay as they were.
		if (selectedUnit != null) {
			selectedUnit.setSelected(true);
			if (selectedUnit instanceof LivingThing) {
				LivingThing lt = (LivingThing) selectedUnit;
				lt.setSelectedColor(Color.YELLOW);
				selectedsLQ = lt.lq;
				healthLabel.setMsg(selectedsLQ.getHealth() + "/"
						+ selectedsLQ.getFullHealth());
			}
			// A building loads its build queue into QueueDisplay, which paint draws at
			// buildQueueDisplayOffset.
			if (selectedUnit instanceof Building) {
				QueueDisplay.displayQueue(((Building) selectedUnit)
						.getBuildQueue());
			}
			UI ui = UI.getInstance();
			ui.setSelectedUI(singularity);
		}
	}

	public static float getTop() {
		return Rpg.getHeight() - selectedInfoBox.getHeight();
	}

	/**
	 * Right edge of the centred box: half the screen width plus half the box width.
	 */
	public static float getRight() {
		return Rpg.getWidthDiv2() + selectedInfoBox.getWidthDiv2();
	}

	public static float getHealthDisplayHeight() {
		return finalHealthLocation.y;
	}

	// Deploy flag display is disabled; intentionally does nothing.
	public static void updateFlagLoc(LivingThing selectedUnit) {
	}

	// Deploy flag display is disabled; intentionally does nothing.
	public static void updateFlagLoc(
			ArrayList<LivingThing> selectedUnits) {
	}

	public static synchronized void setSelectedThings(
			ArrayList<? extends GameElement> ges_) {
		ges = ges_;
		// Null only drops the list; the cached counts and the registered panel stay. A list shows
		// only while selectedUnit is null, because paint prefers a single element.
		if (ges != null) {
			numMelee = GameElementUtil.numMelee(ges);
			numRanged = GameElementUtil.numRanged(ges);
			numHealer = GameElementUtil.numHealer(ges);
			numMage = GameElementUtil.numMage(ges);
			UI ui = UI.getInstance();
			ui.setSelectedUI(singularity);
		}
	}

	public static void clearSelections() {
		// Removes both kinds of selection and unregisters the panel; flags set on elements by
		// setSelectedUnit are not touched here.
		ges = null;
		selectedUnit = null;
		selectedsLQ = null;
		UI ui = UI.getInstance();
		ui.setSelectedUI(null);
	}
}
