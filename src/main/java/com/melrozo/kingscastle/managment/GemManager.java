/*
 * Keeps one team's game elements in two swapped arrays. act builds the next array from the current
 * one, dropping elements whose act() returns true and queueing their areas for regridding. It then
 * appends elements queued by add and publishes the array and count through alternating GemPackage
 * objects. Readers use getGameElements to get a matching gems and size pair. saveYourSelf writes
 * each element between opening and closing tags.
 */
package com.melrozo.kingscastle.managment;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.movingTechnique.pathing.GridWorker;
import com.melrozo.kingscastle.teams.Teams;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class GemManager {
	@SuppressWarnings("unused")
	private static final String TAG = "Manager";

	protected Teams team;
	protected String name;
	/**
	 * Each buffer holds 5000 elements; an overflow throws inside act, which is caught and logged,
	 * leaving the current array in place.
	 */
	protected final GameElement[] gameElements2 = new GameElement[5000], gameElements1 = new GameElement[5000];
	protected GameElement[] gameElements = gameElements1;
	protected int gameElementsSize = 0;
	
	protected final GemPackage gemPkg1 = new GemPackage(), gemPkg2 = new GemPackage();
	protected GemPackage gemPkg = gemPkg1;
	
	protected ArrayList<GameElement> needsToBeAdded = new ArrayList<GameElement>(100);
	
	static public class GemPackage {
		public GameElement[] gems;
		public int size;
	}
	
	public GemManager(String name, Teams team, int maxListSize) {
		setTeam(team);
		setName(name);
	}

	public void act() {
		try {
			//switch to the list that is not currently in use
			GameElement[] newGes;
			if (gameElements != gameElements1)
				newGes = gameElements1;
			else
				newGes = gameElements2;
			int newGesSize = 0;
			for (int i = 0; i < gameElementsSize; i++) {
				GameElement ge = gameElements[i];
				// A true result from the element's act means it is removed; its area is queued for
				// regridding instead of being copied forward.
				if (ge.act()) {
					GridWorker.addToToBeGriddedQueue(ge.area, true);
				} else
					newGes[newGesSize++] = ge;
			}
			
		//Add new ones
			synchronized(needsToBeAdded) {
				for (GameElement ge : needsToBeAdded)
					newGes[newGesSize++] = ge;
				needsToBeAdded.clear();
			}
			GemPackage newGemPkg;
			if (gemPkg != gemPkg1)
				newGemPkg = gemPkg1;
			else
				newGemPkg = gemPkg2;
			// The swap happens under the lock of the package being published, the same lock
			// saveYourSelf holds while it reads gems and size.
			synchronized (newGemPkg) {
				gemPkg = newGemPkg;
				gemPkg.gems = newGes;
				gemPkg.size = newGesSize;
				gameElements = newGes;
				gameElementsSize = newGesSize;
			}
		}
		catch (Exception t) {
			t.printStackTrace();
		}
	}

	public boolean add(GameElement newGe) {
		if (newGe == null) return false;
		if (team != null)
			 if (!(newGe.getTeamName() == team)) return false;
		
		// Only elements whose create() returns true are gridded at once and queued; they join the
		// live array on the next act.
		boolean add = newGe.create();
		
		if (add) {
			GridWorker.addToGridNow(newGe.area, false);
			synchronized (needsToBeAdded) {
				needsToBeAdded.add(newGe);
			}
		}
		return add;
	}

	//returns an instance of GemPackage
	public GemPackage getGameElements() {
		GemPackage gp;
		synchronized (gemPkg) {
			gp = gemPkg;
		}
		return gp;
	}

	/**
	 * Nulls every slot, the current array and the queue, so later add or act calls reach a null
	 * queue.
	 */
	public void nullify() {
		if (gameElements != null) {
			for (int i = 0; i < gameElementsSize; i++) {
				GameElement ge = gameElements[i];
				if (ge != null) {
					ge.nullify();
				}
				gameElements[i] = null;
			}
		}
		gameElementsSize = 0;
		gameElements = null;
		
		if (needsToBeAdded != null)
			needsToBeAdded.clear();
		needsToBeAdded = null;
	}

	public void saveYourSelf(BufferedWriter b) throws IOException {
		String s;
		
		// With no team and the name "Gem", the tags are "<GemManager>" and "</GemManager>"; with a
		// team, its toString is placed before the name.
		s = "<";
			s = addTeamPrefix(s);
			s += getName() + "Manager";
		s += ">";
		b.write(s, 0, s.length());
		b.newLine();
		GemPackage gp = getGameElements();
		synchronized(gp) {
			GameElement[] ges = gp.gems;
			int size = gp.size;
			for (int i = 0; i < size; i++) {
				GameElement ge = ges[i];
				ge.saveYourself(b);
			}
		}
		s = "</";
			s = addTeamPrefix(s);
			s += getName() + "Manager";
		s += ">";
		b.write(s, 0, s.length());
		b.newLine();
	}
	
	private String addTeamPrefix(String s) {
		if (team != null)
			s += team.toString();
		return s;
	}

	/**
	 * Replaces the current array without changing gameElementsSize.
	 */
	public void setGameElements(GameElement[] gameElements) {
		this.gameElements = gameElements;
	}

	public void setTeam(Teams team) {
		this.team = team;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSize() {
		return gameElementsSize;
	}
	
	
}
