/*
 * Offers one shared button that changes a squad's leader. A single selected unit in a squad
 * becomes its squad's leader. Otherwise, leadership of the selected squad passes to the next
 * soldier in its list, wrapping round at the end.
 */
package com.melrozo.kingscastle.ui.buttons;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.squads.Squad;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

/**
 * Gives the selected squad a new leader: the selected soldier when one of its soldiers is
 * selected alone, else the soldier after the current leader.
 */
public class ChooseNewSquadLeaderButton extends AndroidButton {

	private static ChooseNewSquadLeaderButton singularity;
	private static Image buttonIcon;

	private ChooseNewSquadLeaderButton() {
		super();
		// The icon is loaded once into a static field and shared.
		if (buttonIcon == null) {
			buttonIcon = Assets.loadImage(R.drawable.selector_arrows);
		}
		setImage(buttonIcon);
		setMessage("New Leader");
		setPaint(Palette.getPaint(Paint.Align.RIGHT, Color.WHITE));
		setVisible(true);
	}

	public static ChooseNewSquadLeaderButton getInstance() {
		if (singularity == null) {
			singularity = new ChooseNewSquadLeaderButton();
		}
		return singularity;
	}

	@Override
	public boolean doAction() {
		Level level = KingsCastle.level;
		LivingThing lt = level.getSelectedUnit();
		// The single-unit path takes precedence over any selected squad.
		if (lt != null && lt.getSquad() != null) {
			lt.getSquad().setLeader(lt);
			return true;
		}
		Squad squad = level.getSelectedSquad();
		if (squad == null) {
			return false;
		}
		ArrayList<LivingThing> soldiers = squad.getSoldiers();
		// With fewer than two soldiers there is no other soldier to hand the lead to, so nothing
		// changes.
		if (soldiers == null || soldiers.size() < 2) {
			return false;
		}
		// With 3 soldiers and the leader at index 2, (2 + 1) % 3 gives 0, the first soldier. A
		// leader missing from the list gives indexOf -1, which also selects index 0.
		int next = (soldiers.indexOf(squad.getLeader()) + 1) % soldiers.size();
		squad.setLeader(soldiers.get(next));
		return true;
	}
}
