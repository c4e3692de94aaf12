/*
 * Picks the sprite frames for an undead worker from its team colour and that team's current age,
 * and caches each colour and age sheet in a static field. getImages finds the worker's team,
 * falling back to the player's team when the worker has none, then reads that team's age. It then
 * calls a per-colour helper that maps the age to a bronze or iron sheet getter. Stone and bronze
 * ages share the bronze sheets, while iron and steel share the iron sheets. The bronze and iron
 * getters load their drawable on first use, and the setters can replace or clear a cached array.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.UndeadWorker;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class WorkerImagesUndead {
	
	/**
	 * The stone-age arrays are never loaded or read by getImages; they stay null unless a caller
	 * sets them through their accessors.
	 */
	private static Image[] stoneAgeRedImages;
	private static Image[] stoneAgeBlueImages;
	private static Image[] stoneAgeGreenImages;
	private static Image[] stoneAgeOrangeImages;
	private static Image[] stoneAgeWhiteImages;
	/**
	 * The bronze and iron arrays are filled lazily by their getters, and null means the sheet has
	 * not been loaded yet.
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
	 * Example: a worker on BLUE whose team is in STEEL age goes to getBlueImages(STEEL), then
	 * getIronAgeBlueImages, which returns the zombie_worker_major_blue frames.
	 */
	public static Image[] getImages(UndeadWorker worker) {
		Teams team = worker.getTeamName();
		// The fallback is needed because switching on a null enum throws NullPointerException, so
		// a worker without a team is drawn in the player's colour instead.
		if (team == null) {
			team = KingsCastle.player.getTeamName();
		}

		Team t = ManagerManager.getInstance().getTeamManager().getTeam(team);
		Age age = t.getAge();

		Image[] images;
		switch (team) {
		case RED:
			images = getRedImages(age);
			break;
		case BLUE:
			images = getBlueImages(age);
			break;
		case GREEN:
			images = getGreenImages(age);
			break;
		case ORANGE:
			images = getOrangeImages(age);
			break;
		case WHITE:
			images = getWhiteImages(age);
			break;
		// Any Teams constant without its own case gets the red sheets.
		default:
			images = getRedImages(age);
			break;
		}

		return images;
	}

	/**
	 * All five colour helpers use the same age mapping and differ only in which colour getters
	 * they call.
	 */
	private static Image[] getWhiteImages(Age age) {
		Image[] images;
		switch (age) {
		// Stone age reuses the bronze sheet instead of the stone-age field, so it always gets a
		// loaded sheet, never a null array.
		case STONE:
			images = getBronzeAgeWhiteImages();
			break;
		case BRONZE:
			images = getBronzeAgeWhiteImages();
			break;
		case IRON:
			images = getIronAgeWhiteImages();
			break;
		case STEEL:
			images = getIronAgeWhiteImages();
			break;
		// Ages outside the four listed fall back to the bronze sheet.
		default:
			images = getBronzeAgeWhiteImages();
			break;
		}
		return images;
	}

	private static Image[] getGreenImages(Age age) {
		Image[] images;
		switch (age) {
		case STONE:
			images = getBronzeAgeGreenImages();
			break;
		case BRONZE:
			images = getBronzeAgeGreenImages();
			break;
		case IRON:
			images = getIronAgeGreenImages();
			break;
		case STEEL:
			images = getIronAgeGreenImages();
			break;
		default:
			images = getBronzeAgeGreenImages();
			break;
		}
		return images;
	}

	private static Image[] getOrangeImages(Age age) {
		Image[] images;
		switch (age) {
		case STONE:
			images = getBronzeAgeOrangeImages();
			break;
		case BRONZE:
			images = getBronzeAgeOrangeImages();
			break;
		case IRON:
			images = getIronAgeOrangeImages();
			break;
		case STEEL:
			images = getIronAgeOrangeImages();
			break;
		default:
			images = getBronzeAgeOrangeImages();
			break;
		}
		return images;
	}

	private static Image[] getBlueImages(Age age) {
		Image[] images;
		switch (age) {
		case STONE:
			images = getBronzeAgeBlueImages();
			break;
		case BRONZE:
			images = getBronzeAgeBlueImages();
			break;
		case IRON:
			images = getIronAgeBlueImages();
			break;
		case STEEL:
			images = getIronAgeBlueImages();
			break;
		default:
			images = getBronzeAgeBlueImages();
			break;
		}
		return images;
	}

	private static Image[] getRedImages(Age age) {
		Image[] images;
		switch (age) {
		case STONE:
			images = getBronzeAgeRedImages();
			break;
		case BRONZE:
			images = getBronzeAgeRedImages();
			break;
		case IRON:
			images = getIronAgeRedImages();
			break;
		case STEEL:
			images = getIronAgeRedImages();
			break;
		default:
			images = getBronzeAgeRedImages();
			break;
		}
		return images;
	}

	/**
	 * Unlike the bronze and iron getters, the stone-age getters do no lazy loading and return
	 * whatever was last set, possibly null.
	 */
	public static Image[] getStoneAgeRedImages() {
		return stoneAgeRedImages;
	}

	public static void setStoneAgeRedImages(Image[] stoneAgeRedImages) {
		WorkerImagesUndead.stoneAgeRedImages = stoneAgeRedImages;
	}

	public static Image[] getStoneAgeBlueImages() {
		return stoneAgeBlueImages;
	}

	public static void setStoneAgeBlueImages(Image[] image) {
		WorkerImagesUndead.stoneAgeBlueImages = image;
	}

	public static Image[] getStoneAgeGreenImages() {
		return stoneAgeGreenImages;
	}

	public static void setStoneAgeGreenImages(Image[] image) {
		WorkerImagesUndead.stoneAgeGreenImages = image;
	}

	public static Image[] getStoneAgeOrangeImages() {
		return stoneAgeOrangeImages;
	}

	public static void setStoneAgeOrangeImages(Image[] image) {
		WorkerImagesUndead.stoneAgeOrangeImages = image;
	}

	public static Image[] getStoneAgeWhiteImages() {
		return stoneAgeWhiteImages;
	}

	public static void setStoneAgeWhiteImages(Image[] image) {
		WorkerImagesUndead.stoneAgeWhiteImages = image;
	}

	/**
	 * On the first call this loads the red bronze sheet through Assets.loadImages, and later calls
	 * return the same cached array. Every bronze and iron getter uses the same trailing arguments,
	 * so a change to one sheet's call should match the others.
	 */
	public static Image[] getBronzeAgeRedImages() {
		if (bronzeAgeRedImages == null) {
			bronzeAgeRedImages = Assets.loadImages(R.drawable.zombie_worker_red, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeRedImages;
	}

	/**
	 * This overwrites the cache, and passing null makes the next get reload the array from the
	 * drawable.
	 */
	public static void setBronzeAgeRedImages(Image[] bronzeAgeRedImages) {
		WorkerImagesUndead.bronzeAgeRedImages = bronzeAgeRedImages;
	}

	public static Image[] getBronzeAgeBlueImages() {
		if (bronzeAgeBlueImages == null) {
			bronzeAgeBlueImages = Assets.loadImages(R.drawable.zombie_worker_blue, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeBlueImages;
	}

	public static void setBronzeAgeBlueImages(Image[] bronzeAgeBlueImages) {
		WorkerImagesUndead.bronzeAgeBlueImages = bronzeAgeBlueImages;
	}

	public static Image[] getBronzeAgeGreenImages() {
		if (bronzeAgeGreenImages == null) {
			bronzeAgeGreenImages = Assets.loadImages(R.drawable.zombie_worker_green, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeGreenImages;
	}

	public static void setBronzeAgeGreenImages(Image[] bronzeAgeGreenImages) {
		WorkerImagesUndead.bronzeAgeGreenImages = bronzeAgeGreenImages;
	}

	public static Image[] getBronzeAgeOrangeImages() {
		if (bronzeAgeOrangeImages == null) {
			bronzeAgeOrangeImages = Assets.loadImages(R.drawable.zombie_worker_orange, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeOrangeImages;
	}

	public static void setBronzeAgeOrangeImages(Image[] bronzeAgeOrangeImages) {
		WorkerImagesUndead.bronzeAgeOrangeImages = bronzeAgeOrangeImages;
	}

	public static Image[] getBronzeAgeWhiteImages() {
		if (bronzeAgeWhiteImages == null) {
			bronzeAgeWhiteImages = Assets.loadImages(R.drawable.zombie_worker_white, 3, 4, 0, 0, 1, 1);
		}
		return bronzeAgeWhiteImages;
	}

	public static void setBronzeAgeWhiteImages(Image[] bronzeAgeWhiteImages) {
		WorkerImagesUndead.bronzeAgeWhiteImages = bronzeAgeWhiteImages;
	}

	/**
	 * The iron-age getters load the "major" variants of the zombie worker drawables, using the
	 * same lazy caching as the bronze getters.
	 */
	public static Image[] getIronAgeRedImages() {
		if (ironAgeRedImages == null) {
			ironAgeRedImages = Assets.loadImages(R.drawable.zombie_worker_major_red, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeRedImages;
	}

	public static void setIronAgeRedImages(Image[] ironAgeRedImages) {
		WorkerImagesUndead.ironAgeRedImages = ironAgeRedImages;
	}

	public static Image[] getIronAgeBlueImages() {
		if (ironAgeBlueImages == null) {
			ironAgeBlueImages = Assets.loadImages(R.drawable.zombie_worker_major_blue, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeBlueImages;
	}

	public static void setIronAgeBlueImages(Image[] ironAgeBlueImages) {
		WorkerImagesUndead.ironAgeBlueImages = ironAgeBlueImages;
	}

	public static Image[] getIronAgeGreenImages() {
		if (ironAgeGreenImages == null) {
			ironAgeGreenImages = Assets.loadImages(R.drawable.zombie_worker_major_green, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeGreenImages;
	}

	public static void setIronAgeGreenImages(Image[] ironAgeGreenImages) {
		WorkerImagesUndead.ironAgeGreenImages = ironAgeGreenImages;
	}

	public static Image[] getIronAgeOrangeImages() {
		if (ironAgeOrangeImages == null) {
			ironAgeOrangeImages = Assets.loadImages(R.drawable.zombie_worker_major_orange, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeOrangeImages;
	}

	public static void setIronAgeOrangeImages(Image[] ironAgeOrangeImages) {
		WorkerImagesUndead.ironAgeOrangeImages = ironAgeOrangeImages;
	}

	public static Image[] getIronAgeWhiteImages() {
		if (ironAgeWhiteImages == null) {
			ironAgeWhiteImages = Assets.loadImages(R.drawable.zombie_worker_major_white, 3, 4, 0, 0, 1, 1);
		}
		return ironAgeWhiteImages;
	}

	/**
	 * As with the other iron setters, this value is what getImages returns for white teams in iron
	 * or steel age until it is replaced.
	 */
	public static void setIronAgeWhiteImages(Image[] ironAgeWhiteImages) {
		WorkerImagesUndead.ironAgeWhiteImages = ironAgeWhiteImages;
	}
}
