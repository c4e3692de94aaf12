/*
 * A human-controlled player that refreshes building menus and icons when advancing an age. It also
 * holds a lazily created limbo list of living things. Player's save code can write that list
 * inside a tagged block.
 */
package com.melrozo.kingscastle.teams;

import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Barracks;
import com.melrozo.kingscastle.livingThings.buildings.Church;
import com.melrozo.kingscastle.livingThings.buildings.DwarfBarracks;
import com.melrozo.kingscastle.livingThings.buildings.DwarfMushroomFarm;
import com.melrozo.kingscastle.livingThings.buildings.DwarfTownCenter;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.ui.BuildingBuilder;
import com.melrozo.kingscastle.ui.BuildingOptions;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class HumanPlayer extends Player {
    private ArrayList<LivingThing> limboList;

    public HumanPlayer(Races race) {
        super(race);
    }

    /**
     * After the base advance, marks the scroller for rebuilding and resets both building
     * scrollers. It then reloads building icons for the team's age as read after the base call.
     */
    @Override
	public void advanceToNextAge() {
		super.advanceToNextAge();
		getAbs().setNeedsToRebuildScroller(true);
        BuildingBuilder ui = BuildingBuilder.getInstance();
        ui.resetScroller(getAbs());
        BuildingOptions.getInstance().resetScroller();
        final Age age = getTeam().getAge();
		DwarfBarracks.loadIconImage(age);
		Barracks.loadIconImage(age);
		DwarfMushroomFarm.loadIconImage(age);
		Church.loadIconImage(age);
		DwarfTownCenter.loadIconImage(age);
		TownCenter.loadIconImage(age);
	}

	public void addToLimboList(LivingThing selectedUnit) {
        getLimboList().add(selectedUnit);
    }

    public void addToLimboList(ArrayList<LivingThing> selectedUnits) {
        getLimboList().addAll(selectedUnits);
    }

    /**
     * Writes nothing for a null or empty list. Otherwise it writes an opening tag, each unit's own
     * save output, and a closing tag, each tag on its own line.
     */
    protected void saveLimboList(BufferedWriter writer) throws IOException {
        if (limboList == null || limboList.size() == 0) {
        } else {
            String s = "<LimboList>";
            writer.write(s, 0, s.length());
            writer.newLine();
            for (LivingThing lt : limboList) {
                lt.saveYourself(writer);
            }
            s = "</LimboList>";
            writer.write(s, 0, s.length());
            writer.newLine();
        }
    }

    /**
     * The list is created on first use, so the add methods never see null even after
     * setLimboList(null).
     */
    public ArrayList<LivingThing> getLimboList() {
        if (limboList == null) {
            limboList = new ArrayList<>();
        }
        return limboList;
    }

    public void setLimboList(ArrayList<LivingThing> limboList) {
        this.limboList = limboList;
    }

	/**
	 * Advancing is blocked at the STEEL age and while an advance is already in progress.
	 */
	public boolean canAdvance() {
		return (getTeam().getAge() != Age.STEEL && !advancingToNextAge);
	}
}
