/*
 * Holds one cost and the height of its first line, and paints it each frame until a null cost
 * hides it. The paints and the line spacing are static and come from the setters. Until the white
 * paint is set, nothing is drawn. A resource line turns red by comparing the cost with the
 * player's resources at paint time, so the colours follow spending while the cost is shown.
 */
package com.melrozo.kingscastle.ui;

import android.graphics.Paint;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Shows what something costs before it is bought: one line per resource it needs, right-aligned
 * beside the right scroller. An amount the player cannot cover is shown in red.
 */
public class CostDisplay {

	private static final String COSTS = "Costs";
	private static final String GOLD = "Gold: ";
	private static final String FOOD = "Food: ";
	private static final String WOOD = "Wood: ";
	private static final String METAL = "Metal: ";
	private static final String MAGIC = "Magic: ";
	private static final String POP = "Pop: ";

	private static Paint redRight;
	private static Paint greyRight;
	private static Paint brownRight;
	private static Paint purpleRight;
	private static Paint whiteRight;
	private static Paint yellowRight;
	private static Paint orangeRight;

	/**
	 * yInc is the gap between lines; yOffs is the first-line height used when no height is given.
	 */
	private static float yInc;
	private static float yOffs;

	private static CostDisplay costDisplay;

	private Cost costToDisplay;
	private float y;

	private CostDisplay() {
	}

	public static CostDisplay getInstance() {
		if (costDisplay == null) {
			costDisplay = new CostDisplay();
		}
		return costDisplay;
	}

	/**
	 * Shows the cost at the usual height; null hides it.
	 */
	public void setCostToDisplay(Cost cost) {
		// yOffs is read now, so a later setYOffs does not move a cost already shown.
		setCostToDisplay(cost, yOffs);
	}

	/**
	 * Shows the cost with its first line at y, as beside the button pressed; null hides it.
	 */
	public void setCostToDisplay(Cost cost, float y) {
		costToDisplay = cost;
		this.y = y;
	}

	public Cost getCostToDisplay() {
		return costToDisplay;
	}

	public void paint(Graphics g) {
		final Cost cost = costToDisplay;
		// A missing white paint means the paints are not set yet, so nothing is drawn.
		if (cost == null || whiteRight == null) {
			return;
		}
		// Lines are placed at x, 5 dp left of the right scroller area.
		final float x = Rpg.getRightScrollerArea().left - 5 * Rpg.getDp();
		// With no player, pr stays null and no line is ever red.
		final Resources.PersonalResources pr = KingsCastle.player == null ? null : KingsCastle.player.getPersonalResources();
		float lineY = y;
		g.drawString(COSTS, x, lineY, whiteRight);
		// A zero amount gets no line, and lineY moves down only for lines drawn. For a cost of
		// gold and wood only, "Costs" sits at y, gold at y + yInc and wood at y + 2 * yInc.
		if (cost.getGoldCost() != 0) {
			lineY += yInc;
			g.drawString(GOLD + cost.getGoldCost(), x, lineY,
					pr != null && pr.getGoldAvailable() < cost.getGoldCost() ? redRight : yellowRight);
		}
		if (cost.getFoodCost() != 0) {
			lineY += yInc;
			g.drawString(FOOD + cost.getFoodCost(), x, lineY,
					pr != null && pr.getFoodAvailable() < cost.getFoodCost() ? redRight : orangeRight);
		}
		if (cost.getWoodCost() != 0) {
			lineY += yInc;
			g.drawString(WOOD + cost.getWoodCost(), x, lineY,
					pr != null && pr.getWoodAvailable() < cost.getWoodCost() ? redRight : brownRight);
		}
		if (cost.getMetalCost() != 0) {
			lineY += yInc;
			g.drawString(METAL + cost.getMetalCost(), x, lineY,
					pr != null && pr.getMetalAvailable() < cost.getMetalCost() ? redRight : greyRight);
		}
		if (cost.getMagicEssenseCost() != 0) {
			lineY += yInc;
			g.drawString(MAGIC + cost.getMagicEssenseCost(), x, lineY,
					pr != null && pr.getMagicAvailable() < cost.getMagicEssenseCost() ? redRight : purpleRight);
		}
		if (cost.getPopCost() != 0) {
			lineY += yInc;
			// Pop is checked against free room, not a stock. With max 20, current 18 and cost 3,
			// the room is 2, which is less than 3, so the line is red.
			g.drawString(POP + cost.getPopCost(), x, lineY,
					pr != null && pr.getPopMax() - pr.getPopCurr() < cost.getPopCost() ? redRight : whiteRight);
		}
	}

	public static void setRedRight(Paint redRight) {
		CostDisplay.redRight = redRight;
	}

	public static void setGreyRight(Paint greyRight) {
		CostDisplay.greyRight = greyRight;
	}

	public static void setBrownRight(Paint brownRight) {
		CostDisplay.brownRight = brownRight;
	}

	public static void setPurpleRight(Paint purpleRight) {
		CostDisplay.purpleRight = purpleRight;
	}

	public static void setWhiteRight(Paint whiteRight) {
		CostDisplay.whiteRight = whiteRight;
	}

	public static void setYellowRight(Paint yellowRight) {
		CostDisplay.yellowRight = yellowRight;
	}

	public static void setOrangeRight(Paint orangeRight) {
		CostDisplay.orangeRight = orangeRight;
	}

	public static void setYInc(float yInc) {
		CostDisplay.yInc = yInc;
	}

	public static void setYOffs(float yOffs) {
		CostDisplay.yOffs = yOffs;
	}
}
