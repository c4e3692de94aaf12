/*
 * Counts how many units of one general soldier type a team currently has, by walking the team's
 * army list and testing each unit's runtime class. Each enum case maps to one concrete unit class.
 * The list is fetched fresh in every branch, so the count reflects the army at the moment of the
 * call and nothing is cached between calls.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThing.army.Catapult;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.AdvancedHealer;
import com.melrozo.kingscastle.livingThings.AdvancedMageSoldier;
import com.melrozo.kingscastle.livingThings.AdvancedMeleeSoldier;
import com.melrozo.kingscastle.livingThings.AdvancedRangedSoldier;
import com.melrozo.kingscastle.livingThings.BasicHealer;
import com.melrozo.kingscastle.livingThings.BasicMageSoldier;
import com.melrozo.kingscastle.livingThings.BasicMeleeSoldier;
import com.melrozo.kingscastle.livingThings.BasicRangedSoldier;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.MediumHealer;
import com.melrozo.kingscastle.livingThings.MediumMage;
import com.melrozo.kingscastle.livingThings.MediumMeleeSoldier;
import com.melrozo.kingscastle.livingThings.MediumRangedSoldier;
import com.melrozo.kingscastle.livingThings.UpperHealer;
import com.melrozo.kingscastle.livingThings.UpperMageSoldier;
import com.melrozo.kingscastle.livingThings.UpperMeleeSoldier;
import com.melrozo.kingscastle.livingThings.UpperRangedSoldier;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.teams.Team;

public class TroopCounter {

	/**
	 * Returns 0 when the army list is empty. A null type throws NullPointerException at the
	 * switch, because a Java switch on an enum calls ordinal() on it. Since instanceof also
	 * matches subclasses, a unit whose class extends the tested one adds to the count as well.
	 */
	public static int count(Team team, GeneralSoldierType type) {
		int count = 0;
		switch (type) {
		case BASIC_HEALER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof BasicHealer)
					count++;
			break;
		case MEDIUM_HEALER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof MediumHealer)
					count++;
			break;
		case UPPER_HEALER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof UpperHealer)
					count++;
			break;
		case ADVANCED_HEALER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof AdvancedHealer)
					count++;
			break;

		case BASIC_MELEE_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof BasicMeleeSoldier)
					count++;
			break;
		case MEDIUM_MELEE_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof MediumMeleeSoldier)
					count++;
			break;
		case UPPER_MELEE_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof UpperMeleeSoldier)
					count++;
			break;
		case ADVANCED_MELEE_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof AdvancedMeleeSoldier)
					count++;
			break;
			
		case BASIC_RANGED_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof BasicRangedSoldier)
					count++;
			break;
		case MEDIUM_RANGED_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof MediumRangedSoldier)
					count++;
			break;
		case UPPER_RANGED_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof UpperRangedSoldier)
					count++;
			break;
		case ADVANCED_RANGED_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof AdvancedRangedSoldier)
					count++;
			break;
			
		case BASIC_MAGE_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof BasicMageSoldier)
					count++;
			break;
		case MEDIUM_MAGE_SOLDIER:
			// This case tests MediumMage rather than a class named like the other mage tiers, so
			// only MediumMage instances and their subclasses count here.
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof MediumMage)
					count++;
			break;
		case UPPER_MAGE_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof UpperMageSoldier)
					count++;
			break;
		case ADVANCED_MAGE_SOLDIER:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof AdvancedMageSoldier)
					count++;
			break;

		// Catapult is imported from the army package, like Worker, rather than from the
		// livingThings package that the soldier classes use.
		case CATAPULT:
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof Catapult)
					count++;
			break;
			
		// Any constant without its own case, including the worker one named in the existing
		// comment, falls here and is counted as Workers. A newly added enum constant therefore
		// returns the worker count until it is given its own case.
		default://worker
			for (LivingThing lt : team.getAm().getArmy())
				if (lt instanceof Worker)
					count++;
			break;
		}
		return count;
	}

}
