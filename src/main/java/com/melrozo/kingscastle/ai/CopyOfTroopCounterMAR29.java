/*
 * Counts units in a list by class, with one static method per soldier kind, each a single pass
 * testing instanceof. Because instanceof is used, instances of subclasses are counted as well.
 * count(Team, SoldierType) instead reads the team's own army list and matches on the soldier type
 * value, so it needs no list from the caller. Every method returns zero when nothing matches.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThing.army.Catapult;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.AdvancedMeleeSoldier;
import com.melrozo.kingscastle.livingThings.AdvancedRangedSoldier;
import com.melrozo.kingscastle.livingThings.BasicMeleeSoldier;
import com.melrozo.kingscastle.livingThings.BasicRangedSoldier;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.MediumMeleeSoldier;
import com.melrozo.kingscastle.livingThings.MediumRangedSoldier;
import com.melrozo.kingscastle.livingThings.SoldierType;
import com.melrozo.kingscastle.teams.Team;

import java.util.ArrayList;

public class CopyOfTroopCounterMAR29 {


	/**
	 * For example, a list of two Workers and one Catapult gives 2 here and 1 from countCatapults.
	 */
	public static int countWorkers(ArrayList<LivingThing> people) {
		int count = 0;
		for (LivingThing lt : people) {
			if (lt instanceof Worker) {
				count++;
			}
		}

		return count;
	}

	public static int countBasicMeleeSoldiers(ArrayList<LivingThing> people) {
		int count = 0;
		for (LivingThing lt : people) {
			if (lt instanceof BasicMeleeSoldier) {
				count++;
			}
		}

		return count;
	}

	public static int countMediumMeleeSoldiers(ArrayList<LivingThing> people) {
		int count = 0;
		for (LivingThing lt : people) {
			if (lt instanceof MediumMeleeSoldier) {
				count++;
			}
		}

		return count;
	}

	public static int countAdvancedMeleeSoldiers(ArrayList<LivingThing> people) {
		int count = 0;
		for (LivingThing lt : people) {
			if (lt instanceof AdvancedMeleeSoldier) {
				count++;
			}
		}

		return count;
	}

	public static int countBasicRangedSoldiers(ArrayList<LivingThing> people) {
		int count = 0;
		for (LivingThing lt : people) {
			if (lt instanceof BasicRangedSoldier) {
				count++;
			}
		}

		return count;
	}

	public static int countMediumRangedSoldiers(ArrayList<LivingThing> people) {
		int count = 0;
		for (LivingThing lt : people) {
			if (lt instanceof MediumRangedSoldier) {
				count++;
			}
		}

		return count;
	}
	
	public static int countAdvancedRangedSoldiers(ArrayList<LivingThing> people) {
		int count = 0;
		for (LivingThing lt : people) {
			if (lt instanceof AdvancedRangedSoldier) {
				count++;
			}
		}

		return count;
	}

	public static int countAdvancedMageSoldiers(ArrayList<LivingThing> people) {
		int count = 0;
		for (LivingThing lt : people) {
		}

		return count;
	}

	/**
	 * Matching is by reference (==) on getSoldierType(); a null team throws NullPointerException.
	 */
	public static int count(Team team, SoldierType soldierType) {
		int count = 0;

		for (LivingThing lt : team.getAm().getArmy()) {
			if (lt.getSoldierType() == soldierType) {
				count++;
			}
		}

		return count;
	}

	public static int countCatapults(ArrayList<LivingThing> army) {
		int count = 0;
		for (LivingThing lt : army) {
			if (lt instanceof Catapult) {
				count++;
			}
		}
		return count;

	}

}
