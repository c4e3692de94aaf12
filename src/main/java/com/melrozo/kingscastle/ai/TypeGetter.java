package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;

import java.util.ArrayList;

public class TypeGetter {
	/**
	 * This is a util class so do not let anyone make a new object from outside
	 * */
	private TypeGetter() {

	}
	/**
	 * This will take the allUnits array and add only its workers to the workers array
	 * @param workers It is the array you give that this method will fill with Workers
	 * @param allUnits The units to pick the workers from; a smaller list means less iterations
	 * */
	public static void getAllWorkersFrom(ArrayList<LivingThing> allUnits, ArrayList<Worker> workers) {
		// Appends without clearing workers, so pass an empty list for a fresh result. Null entries
		// fail instanceof and are skipped.
		for (LivingThing lt : allUnits) {
			if (lt instanceof Worker)
				workers.add((Worker) lt);
		}
	}

	public static void getAllSoldiersFrom(ArrayList<LivingThing> allUnits, ArrayList<LivingThing> soldiers) {
		for (LivingThing lt : allUnits) {
			// A null entry is not a Worker, so it is added to soldiers.
			if (!(lt instanceof Worker))
				soldiers.add(lt);
		}
	}

}
