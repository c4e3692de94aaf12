package com.melrozo.kingscastle.ui.buttons;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.AndroidButton;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.squads.Squad;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

public class DisbandSquadButton extends AndroidButton
{
	private static DisbandSquadButton singularity;

	private static Image buttonIcon;

	private DisbandSquadButton()
	{
		if (buttonIcon == null)
			buttonIcon = Assets.loadImage(R.drawable.cancel);
		setImage(buttonIcon);
		setVisible(true);
	}

	/**
	 * Lazily created single instance, shared by every caller.
	 */
	public static DisbandSquadButton getInstance()
	{
		if (singularity == null)
			singularity = new DisbandSquadButton();
		return singularity;
	}

	/**
	 * If a single LivingThing is selected, removes it from its squad.
	 * Otherwise removes the selected units, or else the soldiers of the
	 * selected squad, from their squad; in the latter case those soldiers
	 * become the selected units.
	 */
	public boolean doAction()
	{
		boolean result = true;
		Level level = KingsCastle.level;
		LivingThing lt = level.getSelectedUnit();
		if (lt != null)
			Squad.removeFromSquad(lt);
		else
		{
			ArrayList<LivingThing> lts = level.getSelectedUnits();
			boolean gotTheSelectedSquad = false;
			// A selected unit list wins over a selected squad; the squad's soldiers are used only
			// when no unit list is selected.
			if (lts == null && level.getSelectedSquad() != null)
			{
				// a copy: leaving the squad takes each soldier out of the squad's own list
				lts = new ArrayList<LivingThing>(level.getSelectedSquad().getSoldiers());
				gotTheSelectedSquad = true;
			}
			if (lts != null)
			{
				for (LivingThing unit : lts)
				{
					Squad.removeFromSquad(unit);
				}
				// keep the former squad's soldiers selected
				if (gotTheSelectedSquad)
				{
					level.setSelectedUnits(lts);
				}
			}
			else
			{
				// False only when nothing at all is selected: no unit, no unit list and no squad.
				result = false;
			}
		}
		return result;
	}

}
