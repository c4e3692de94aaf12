/*
 * Holds up to ten troops inside one building and keeps each troop's garrisoned flag and garrison
 * link in step with membership. The owning building passes itself in, and add and setTroops cast
 * it to Garrison, so it must implement that interface. A bar built here shows the current and
 * maximum count above the building. The bar is hidden while the garrison is empty and reports
 * itself over once the building dies.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.Color;
import android.graphics.Paint;

import com.melrozo.kingscastle.livingThings.Bar;
import com.melrozo.kingscastle.livingThings.Barrable;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastle.ui.UIUpdater;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class GarrisonedUnits implements Barrable
{
	private static final String TAG = null;

	private final Building building;
	private ArrayList<Garrisonable> troops = new ArrayList<Garrisonable>();
	private final Bar garrisonBar;

	public GarrisonedUnits(final Building building)
	{
		super();

		this.building = building;

		final Paint paint = Palette.getPaint(Paint.Align.CENTER, Color.BLUE, Rpg.getTextSize());
		// The negative offset lifts the bar above the centre by ten dp plus one line of text.
		final int distFromCenter = (int) -(Rpg.tenDp + paint.getFontSpacing());
		garrisonBar = new Bar(this, 0, distFromCenter)
		{
			@Override
			public boolean isVisible()
			{
				if (troops.isEmpty())
				{
					return false;
				}

				return super.isVisible();
			}

			@Override
			public boolean isOver()
			{
				if (building.isDead())
				{
					return true;
				}

				return over;
			}
		};

		garrisonBar.setShowCurrentAndMax(true);
		garrisonBar.setShowValueAboveBar(true);
		garrisonBar.setTextPaint(paint);
		garrisonBar.setBarPaint(paint);
	}

	public boolean add(final Garrisonable troop)
	{
		// A troop that is already garrisoned anywhere causes an exception rather than a false
		// result, so callers must ungarrison it first.
		if (troop.isGarrisoned())
		{
			throw new IllegalArgumentException(" troop is already Garrisoned ");
		}

		boolean added = false;

		// With ten troops already inside, the troop is refused and false is returned, with no
		// flags changed.
		if (getValue() < getMaxValue())
		{
			troops.add(troop);

			troop.setGarrisoned(true);
			troop.setGarrisonBuilding((Garrison) building);

			UIUpdater.onUnitGarrisoned(building, troop);

			added = true;
		}

		return added;
	}

	public ArrayList< Garrisonable > ungarrisonTroops()
	{
		// Returns a new list of the released troops, each with its flag cleared and its building
		// link removed, and leaves this garrison empty.
		final ArrayList< Garrisonable > removedTroops = new ArrayList< Garrisonable >();

		for (final Garrisonable troop : troops)
		{
			removedTroops.add(troop);

			troop.setGarrisoned(false);
			troop.setGarrisonBuilding(null);
		}

		troops.clear();

		return removedTroops;
	}

	public ArrayList<Garrisonable> getTroops()
	{
		return troops;
	}

	public void setTroops(final ArrayList<Garrisonable> troops)
	{
		if (troops != null)
		{
			// Keeps the caller's own list object, so later changes to that list change this
			// garrison; null instead releases every current troop.
			this.troops = troops;

			for (final Garrisonable troop : troops)
			{
				troop.setGarrisoned(true);
				troop.setGarrisonBuilding((Garrison) building);
			}
		}
		else
		{
			ungarrisonTroops();
		}
	}

	@Override
	public float getPercent()
	{
		return 0;
	}

	@Override
	public int getMaxValue()
	{
		return 10;
	}

	@Override
	public int getValue()
	{
		return troops.size();
	}

	public Bar getGarrisonBar()
	{
		return garrisonBar;
	}

	public boolean isFull()
	{
		return troops.size() == getMaxValue();
	}

}
