package com.melrozo.kingscastle.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.melrozo.framework.Graphics;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastlelib.Layout;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

/**
 * The selected unit's or building's stats under its name and health: level, armor, how far it
 * sees, how it regenerates, and for attackers how often they strike.
 */
public class StatsInfo {

	private static final ArrayList<String> lines = new ArrayList<String>();
	private static Paint paint;

	/**
	 * Reads the stats of what is selected now.
	 */
	public static void act() {
		final GameElement ge = SelectedUI2.getSelectedUnit();
		synchronized (lines) {
			lines.clear();
			if (ge instanceof LivingThing) {
				final LivingThing lt = (LivingThing) ge;
				final LivingQualities lq = lt.getLQ();
				lines.add("Level: " + lq.getLevel());
				lines.add("Armor: " + (int) lq.getArmor());
				lines.add("Sight: " + (int) (lq.getRangeOfSight() / 16 / Rpg.getDp()) + "m");
				if (lq.getHpRegenAmount() > 0 && lq.getRegenRate() > 0) {
					lines.add("Regen: " + lq.getHpRegenAmount() + " hp/" + (lq.getRegenRate() / 1000f) + "s");
				}
				final AttackerQualities aq = lt.getAQ();
				if (aq != null && aq.getROF() > 0) {
					lines.add("Attack every " + (aq.getROF() / 1000f) + "s");
				}
			}
		}
	}

	/**
	 * One line each, below the health shown by the selected unit's panel.
	 */
	public static void paint(Graphics g) {
		if (paint == null) {
			paint = Palette.getPaint(Align.CENTER, Color.rgb(214, 214, 214));
		}
		final float x = Layout.selectedThingsTitleLoc.x;
		float y = SelectedUnitUI.getHealthDisplayHeight();
		final float yInc = paint.getFontSpacing();
		synchronized (lines) {
			for (String line : lines) {
				y += yInc;
				g.drawString(line, x, y, paint);
			}
		}
	}
}
