/*
 * Picks and caches the sprite frame arrays for a dwarf worker by team colour and age. getImages
 * finds the worker's team, falling back to the local player's team when none is set. It asks the
 * team manager for that team's current age, then hands off to a per-colour helper that maps the
 * age onto one of two cached sets. Each bronze and iron getter loads its array from a drawable
 * through Assets on first use and keeps it in a static field, so later calls reuse it. The setters
 * overwrite those caches, and the stone age fields are filled only through their setters.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.DwarfWorker;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class WorkerImagesDwarfs {

	/**
	 * Unlike the bronze and iron fields, these have no lazy load: their getters return whatever
	 * the matching setter last stored, or null before that.
	 */
	private static Image[] stoneAgeRedImages;
	private static Image[] stoneAgeBlueImages;
	private static Image[] stoneAgeGreenImages;
	private static Image[] stoneAgeOrangeImages;
	private static Image[] stoneAgeWhiteImages;
	
	
	/**
	 * Null until the first getter call loads them or a setter stores an array; once set, every
	 * later lookup for that colour and age shares this one array.
	 */
	private static Image[] bronzeAgeRedImages;
	private static Image[] bronzeAgeBlueImages;
	private static Image[] bronzeAgeGreenImages;
	private static Image[] bronzeAgeOrangeImages;
	private static Image[] bronzeAgeWhiteImages;
	
	private static Image[] ironAgeRedImages;
	private static Image[] ironAgeBlueImages;
	private static Image[] ironAgeGreenImages;
	private static Image[] ironAgeOrangeImages;
	private static Image[] ironAgeWhiteImages;
	
	/**
	 * Returns the frame array for the worker's colour at its team's current age. A null team name
	 * on the worker is replaced by the player's team before both the age lookup and the colour
	 * switch, so both steps use the same team.
	 */
	public static Image[] getImages(final DwarfWorker aWorker) {
		Image[] Images;
		Teams team = aWorker.getTeamName();
		if (team == null) {
			team = KingsCastle.player.getTeamName();
		}

		Team dwarfsTeam = ManagerManager.getInstance().getTeamManager().getTeam(team);
		// The age is read from the team, not the worker, so all dwarf workers on one team get the
		// same image set. A team moving to a new age changes what later calls return.
		Age age = dwarfsTeam.getAge();

		switch (team) {
		case BLUE:
			Images = getBlueImages(age);
			break;
		case RED:
			Images = getRedImages(age);
			break;
		case GREEN:
			Images = getGreenImages(age);
			break;
		case WHITE:
			Images = getWhiteImages(age);
			break;
		case ORANGE:
			Images = getOrangeImages(age);
			break;
		// Any colour without its own case above, such as a team added later, falls back to the red
		// set.
		default:
			Images = getRedImages(age);
			break;
		}
		return Images;

	}
	

	/**
	 * Maps an age onto the white set: IRON and STEEL share the iron sprites, and every other age
	 * gets the bronze ones. For example, a white team at STEEL resolves to getIronAgeWhiteImages.
	 * The four colour helpers below follow the same rule.
	 */
	private static Image[] getWhiteImages(final Age aAge) {
		Image[] images;
		// aAge must not be null, since switching on a null enum throws NullPointerException.
		switch (aAge) {
		
		case STEEL:
		case IRON:
			images = getIronAgeWhiteImages();
			break;

		default:
			images = getBronzeAgeWhiteImages();
			break;
		}
		return images;
	}

	private static Image[] getGreenImages(final Age aAge) {
		Image[] images;
		switch (aAge) {
		
		case STEEL:
		case IRON:
			images = getIronAgeGreenImages();
			break;

		default:
			images = getBronzeAgeGreenImages();
			break;
		}
		return images;
	}

	private static Image[] getOrangeImages(final Age aAge) {
		Image[] images;
		switch (aAge) {
		
		case STEEL:
		case IRON:
			images = getIronAgeOrangeImages();
			break;

		default:
			images = getBronzeAgeOrangeImages();
			break;
		}
		return images;
	}

	private static Image[] getBlueImages(final Age aAge) {
		Image[] images;
		switch (aAge) {
		
		case STEEL:
		case IRON:
			images = getIronAgeBlueImages();
			break;

		default:
			images = getBronzeAgeBlueImages();
			break;
		}
		return images;
	}

	private static Image[] getRedImages(final Age aAge) {
		Image[] images;
		switch (aAge) {
		
		case STEEL:
		case IRON:
			images = getIronAgeRedImages();
			break;

		default:
			images = getBronzeAgeRedImages();
			break;
		}
		return images;
	}


	/**
	 * Returns the stored array unchanged, which is null until setStoneAgeRedImages runs; the other
	 * stone getters behave the same way.
	 */
	public static Image[] getStoneAgeRedImages() {		
		return stoneAgeRedImages;
	}

	public static void setStoneAgeRedImages(final Image[] aStoneAgeRedImages) {
		stoneAgeRedImages = aStoneAgeRedImages;
	}

	public static Image[] getStoneAgeBlueImages() {
		return stoneAgeBlueImages;
	}

	public static void setStoneAgeBlueImages(final Image[] aStoneAgeBlueImages) {
		stoneAgeBlueImages = aStoneAgeBlueImages;
	}

	public static Image[] getStoneAgeGreenImages() {
		return stoneAgeGreenImages;
	}

	public static void setStoneAgeGreenImages(final Image[] aStoneAgeGreenImages) {
		stoneAgeGreenImages = aStoneAgeGreenImages;
	}

	public static Image[] getStoneAgeOrangeImages() {
		return stoneAgeOrangeImages;
	}

	public static void setStoneAgeOrangeImages(final Image[] aStoneAgeOrangeImages) {
		stoneAgeOrangeImages = aStoneAgeOrangeImages;
	}

	public static Image[] getStoneAgeWhiteImages() {
		return stoneAgeWhiteImages;
	}

	public static void setStoneAgeWhiteImages(final Image[] aStoneAgeWhiteImages) {
		stoneAgeWhiteImages = aStoneAgeWhiteImages;
	}

	/**
	 * Loads on the first call and caches the result, so a second call returns the same array
	 * without touching Assets. The numeric arguments are passed as they stand and are identical
	 * across all ten loaders.
	 */
	public static Image[] getBronzeAgeRedImages() {
		if (bronzeAgeRedImages == null) {
			bronzeAgeRedImages = Assets.loadImages(R.drawable.dwarf_worker_stone_red, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeRedImages;
	}

	/**
	 * Replaces the cached array; storing null makes the next getBronzeAgeRedImages call load from
	 * the drawable again. Each setter below acts the same way on its own field.
	 */
	public static void setBronzeAgeRedImages(final Image[] aBronzeAgeRedImages) {
		bronzeAgeRedImages = aBronzeAgeRedImages;
	}

	public static Image[] getBronzeAgeBlueImages() {
	if (bronzeAgeBlueImages == null) {
		bronzeAgeBlueImages = Assets.loadImages(R.drawable.dwarf_worker_stone_blue, 3, 4, 0, 0, 1, 1);
	}
		return bronzeAgeBlueImages;
	}

	public static void setBronzeAgeBlueImages(final Image[] aBronzeAgeBlueImages) {
		bronzeAgeBlueImages = aBronzeAgeBlueImages;
	}

	public static Image[] getBronzeAgeGreenImages() {
		if (bronzeAgeGreenImages == null) {
			bronzeAgeGreenImages = Assets.loadImages(R.drawable.dwarf_worker_stone_green, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeGreenImages;
	}

	public static void setBronzeAgeGreenImages(final Image[] aBronzeAgeGreenImages) {
		bronzeAgeGreenImages = aBronzeAgeGreenImages;
	}

	public static Image[] getBronzeAgeOrangeImages() {
		if (bronzeAgeOrangeImages == null) {
			bronzeAgeOrangeImages = Assets.loadImages(R.drawable.dwarf_worker_stone_orange, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeOrangeImages;
	}

	public static void setBronzeAgeOrangeImages(final Image[] aBronzeAgeOrangeImages) {
		bronzeAgeOrangeImages = aBronzeAgeOrangeImages;
	}

	public static Image[] getBronzeAgeWhiteImages() {
		if (bronzeAgeWhiteImages == null) {
			bronzeAgeWhiteImages = Assets.loadImages(R.drawable.dwarf_worker_stone_white, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeWhiteImages;
	}

	public static void setBronzeAgeWhiteImages(final Image[] aBronzeAgeWhiteImages) {
		bronzeAgeWhiteImages = aBronzeAgeWhiteImages;
	}

	/**
	 * Serves IRON and STEEL ages for red teams, and also for colours that reach the default branch
	 * of getImages.
	 */
	public static Image[] getIronAgeRedImages() {
		if (ironAgeRedImages == null) {
			ironAgeRedImages = Assets.loadImages(R.drawable.dwarf_worker_iron_red, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeRedImages;
	}

	public static void setIronAgeRedImages(final Image[] aIronAgeRedImages) {
		ironAgeRedImages = aIronAgeRedImages;
	}

	public static Image[] getIronAgeBlueImages() {
		if (ironAgeBlueImages == null) {
			ironAgeBlueImages = Assets.loadImages(R.drawable.dwarf_worker_iron_blue, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeBlueImages;
	}

	public static void setIronAgeBlueImages(final Image[] aIronAgeBlueImages) {
		ironAgeBlueImages = aIronAgeBlueImages;
	}

	public static Image[] getIronAgeGreenImages() {
		if (ironAgeGreenImages == null) {
			ironAgeGreenImages = Assets.loadImages(R.drawable.dwarf_worker_iron_green, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeGreenImages;
	}

	public static void setIronAgeGreenImages(final Image[] aIronAgeGreenImages) {
		ironAgeGreenImages = aIronAgeGreenImages;
	}

	public static Image[] getIronAgeOrangeImages() {
		if (ironAgeOrangeImages == null) {
			ironAgeOrangeImages = Assets.loadImages(R.drawable.dwarf_worker_iron_orange, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeOrangeImages;
	}

	public static void setIronAgeOrangeImages(final Image[] aIronAgeOrangeImages) {
		ironAgeOrangeImages = aIronAgeOrangeImages;
	}

	public static Image[] getIronAgeWhiteImages() {
		if (ironAgeWhiteImages == null) {
			ironAgeWhiteImages = Assets.loadImages(R.drawable.dwarf_worker_iron_white, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeWhiteImages;
	}

	/**
	 * Overwrites the cached white iron array, which later getImages calls for white teams at IRON
	 * or STEEL will return.
	 */
	public static void setIronAgeWhiteImages(final Image[] aIronAgeWhiteImages) {
		ironAgeWhiteImages = aIronAgeWhiteImages;
	}
	
	
}
