/*
 * Chooses the sprite frames for a worker by its team colour, loading each colour's frames from a
 * drawable resource on first use and caching them in static fields. getImages resolves the team,
 * using the player's team when the worker has none, asks the team manager for that team's age, and
 * then dispatches on colour. The age is handed to the per-colour helpers, but each helper returns
 * its stone age set. Bronze and iron sets are reached only through their own public getters. Any
 * setter can replace a cached array, and a null value makes the next getter call reload it.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class OrcWorkerImages {

	/**
	 * The result is a cached static array, so the same instance goes to every worker of that
	 * colour.
	 */
	public static Image[] getImages(Worker aWorker) {

		// get color and age
		Teams teamName = aWorker.getTeamName();
		// Without this fallback, a worker with no team would reach the switch with null, and
		// switching on a null enum throws NullPointerException. For example, a worker with a null
		// team name while the player is BLUE gets the blue set.
		if (teamName == null) {
			teamName = KingsCastle.player.getTeamName();
		}

		// getTeam's result is used without a null check, so the team must be registered with the
		// team manager before a worker of that colour is drawn.
		Team team = ManagerManager.getInstance().getTeamManager().getTeam(teamName);
		// Age is passed to the helpers below, none of which reads it.
		Age age = team.getAge();

		// teams without their own images use the red ones
		Image[] result = null;
		// For example, GREEN reaches getGreenImages, which returns the lazily loaded stone age
		// green array.
		switch (teamName) {
		case BLUE:
			result = getBlueImages(age);
			break;
		case WHITE:
			result = getWhiteImages(age);
			break;
		case GREEN:
			result = getGreenImages(age);
			break;
		case ORANGE:
			result = getOrangeImages(age);
			break;
		default:
			result = getRedImages(age);
			break;
		}

		return result;
	}

	// only the stone age images are used, whatever the age
	private static Image[] getWhiteImages(Age aAge) {
		return getStoneAgeWhiteImages();
	}

	private static Image[] getGreenImages(Age aAge) {
		return getStoneAgeGreenImages();
	}

	private static Image[] getOrangeImages(Age aAge) {
		return getStoneAgeOrangeImages();
	}

	private static Image[] getBlueImages(Age aAge) {
		return getStoneAgeBlueImages();
	}

	private static Image[] getRedImages(Age aAge) {
		return getStoneAgeRedImages();
	}

	/** STONE **/

	private static Image[] stoneAgeRedImages;
	/**
	 * Each array stays null until its getter first loads it. After that, the getter returns the
	 * same instance on every call.
	 */
	private static Image[] stoneAgeBlueImages;
	private static Image[] stoneAgeGreenImages;
	private static Image[] stoneAgeOrangeImages;
	private static Image[] stoneAgeWhiteImages;

	public static Image[] getStoneAgeRedImages() {
		if (stoneAgeRedImages == null) {
			// Every loader in this class passes the same arguments, 4, 4, 0, 0, 1, 1; only the
			// drawable changes.
			stoneAgeRedImages = Assets.loadImages(R.drawable.pig_man_red, 4, 4, 0, 0, 1, 1);
		}

		return stoneAgeRedImages;
	}

	/**
	 * The array passed in is returned as is by later getter calls. Passing null clears the cache
	 * so the next getter call reloads from the drawable.
	 */
	public static void setStoneAgeRedImages(Image[] aStoneAgeRedImages) {
		stoneAgeRedImages = aStoneAgeRedImages;
	}

	public static Image[] getStoneAgeBlueImages() {
		// Like red, the loaded array is kept for all later calls, so later changes to the drawable
		// are not picked up.
		if (stoneAgeBlueImages == null) {
			stoneAgeBlueImages = Assets.loadImages(R.drawable.pig_man_blue, 4, 4, 0, 0, 1, 1);
		}
		return stoneAgeBlueImages;
	}

	public static void setStoneAgeBlueImages(Image[] aStoneAgeBlueImages) {
		stoneAgeBlueImages = aStoneAgeBlueImages;
	}

	public static Image[] getStoneAgeGreenImages() {
		if (stoneAgeGreenImages == null) {
			stoneAgeGreenImages = Assets.loadImages(R.drawable.pig_man_green, 4, 4, 0, 0, 1, 1);
		}
		return stoneAgeGreenImages;
	}

	public static void setStoneAgeGreenImages(Image[] aStoneAgeGreenImages) {
		stoneAgeGreenImages = aStoneAgeGreenImages;
	}

	public static Image[] getStoneAgeOrangeImages() {
		if (stoneAgeOrangeImages == null) {
			stoneAgeOrangeImages = Assets.loadImages(R.drawable.pig_man_orange, 4, 4, 0, 0, 1, 1);
		}
		return stoneAgeOrangeImages;
	}

	public static void setStoneAgeOrangeImages(Image[] aStoneAgeOrangeImages) {
		stoneAgeOrangeImages = aStoneAgeOrangeImages;
	}

	public static Image[] getStoneAgeWhiteImages() {
		if (stoneAgeWhiteImages == null) {
			stoneAgeWhiteImages = Assets.loadImages(R.drawable.pig_man_white, 4, 4, 0, 0, 1, 1);
		}
		return stoneAgeWhiteImages;
	}

	public static void setStoneAgeWhiteImages(Image[] aStoneAgeWhiteImages) {
		stoneAgeWhiteImages = aStoneAgeWhiteImages;
	}

	/** BRONZE **/

	private static Image[] bronzeAgeRedImages;
	/**
	 * getImages never reads the bronze arrays, so they load only when their public getters are
	 * called directly.
	 */
	private static Image[] bronzeAgeBlueImages;
	private static Image[] bronzeAgeGreenImages;
	private static Image[] bronzeAgeOrangeImages;
	private static Image[] bronzeAgeWhiteImages;

	public static Image[] getBronzeAgeRedImages() {
		if (bronzeAgeRedImages == null) {
			// This loads the same drawable as getStoneAgeRedImages but keeps it in its own field,
			// so the two caches are set and cleared independently.
			bronzeAgeRedImages = Assets.loadImages(R.drawable.pig_man_red, 4, 4, 0, 0, 1, 1);
		}
		return bronzeAgeRedImages;
	}

	public static void setBronzeAgeRedImages(Image[] aBronzeAgeRedImages) {
		bronzeAgeRedImages = aBronzeAgeRedImages;
	}

	public static Image[] getBronzeAgeBlueImages() {
		if (bronzeAgeBlueImages == null) {
			bronzeAgeBlueImages = Assets.loadImages(R.drawable.mandar_blue, 4, 4, 0, 0, 1, 1);
		}
		return bronzeAgeBlueImages;
	}

	public static void setBronzeAgeBlueImages(Image[] aBronzeAgeBlueImages) {
		bronzeAgeBlueImages = aBronzeAgeBlueImages;
	}

	public static Image[] getBronzeAgeGreenImages() {
		if (bronzeAgeGreenImages == null) {
			bronzeAgeGreenImages = Assets.loadImages(R.drawable.mandar_green, 4, 4, 0, 0, 1, 1);
		}
		return bronzeAgeGreenImages;
	}

	public static void setBronzeAgeGreenImages(Image[] aBronzeAgeGreenImages) {
		bronzeAgeGreenImages = aBronzeAgeGreenImages;
	}

	public static Image[] getBronzeAgeOrangeImages() {
		if (bronzeAgeOrangeImages == null) {
			bronzeAgeOrangeImages = Assets.loadImages(R.drawable.mandar_orange, 4, 4, 0, 0, 1, 1);
		}
		return bronzeAgeOrangeImages;
	}

	public static void setBronzeAgeOrangeImages(Image[] aBronzeAgeOrangeImages) {
		bronzeAgeOrangeImages = aBronzeAgeOrangeImages;
	}

	public static Image[] getBronzeAgeWhiteImages() {
		if (bronzeAgeWhiteImages == null) {
			bronzeAgeWhiteImages = Assets.loadImages(R.drawable.mandar_white, 4, 4, 0, 0, 1, 1);
		}
		return bronzeAgeWhiteImages;
	}

	public static void setBronzeAgeWhiteImages(Image[] aBronzeAgeWhiteImages) {
		bronzeAgeWhiteImages = aBronzeAgeWhiteImages;
	}

	/** IRON **/

	private static Image[] ironAgeRedImages;
	/**
	 * As with bronze, these iron arrays are never reached from getImages and load only through
	 * their own getters.
	 */
	private static Image[] ironAgeBlueImages;
	private static Image[] ironAgeGreenImages;
	private static Image[] ironAgeOrangeImages;
	private static Image[] ironAgeWhiteImages;

	public static Image[] getIronAgeRedImages() {
		if (ironAgeRedImages == null) {
			// Each iron getter follows the same null check, load and cache steps as the stone and
			// bronze getters.
			ironAgeRedImages = Assets.loadImages(R.drawable.nobbynobbs_red, 4, 4, 0, 0, 1, 1);
		}
		return ironAgeRedImages;
	}

	public static void setIronAgeRedImages(Image[] aIronAgeRedImages) {
		ironAgeRedImages = aIronAgeRedImages;
	}

	public static Image[] getIronAgeBlueImages() {
		if (ironAgeBlueImages == null) {
			ironAgeBlueImages = Assets.loadImages(R.drawable.nobbynobbs_blue, 4, 4, 0, 0, 1, 1);
		}
		return ironAgeBlueImages;
	}

	public static void setIronAgeBlueImages(Image[] aIronAgeBlueImages) {
		ironAgeBlueImages = aIronAgeBlueImages;
	}

	public static Image[] getIronAgeGreenImages() {
		if (ironAgeGreenImages == null) {
			ironAgeGreenImages = Assets.loadImages(R.drawable.nobbynobbs_green, 4, 4, 0, 0, 1, 1);
		}
		return ironAgeGreenImages;
	}

	public static void setIronAgeGreenImages(Image[] aIronAgeGreenImages) {
		ironAgeGreenImages = aIronAgeGreenImages;
	}

	public static Image[] getIronAgeOrangeImages() {
		if (ironAgeOrangeImages == null) {
			ironAgeOrangeImages = Assets.loadImages(R.drawable.nobbynobbs_orange, 4, 4, 0, 0, 1, 1);
		}
		return ironAgeOrangeImages;
	}

	public static void setIronAgeOrangeImages(Image[] aIronAgeOrangeImages) {
		ironAgeOrangeImages = aIronAgeOrangeImages;
	}

	public static Image[] getIronAgeWhiteImages() {
		if (ironAgeWhiteImages == null) {
			ironAgeWhiteImages = Assets.loadImages(R.drawable.nobbynobbs_white, 4, 4, 0, 0, 1, 1);
		}
		return ironAgeWhiteImages;
	}

	/**
	 * As with every setter here, null makes getIronAgeWhiteImages reload on its next call.
	 */
	public static void setIronAgeWhiteImages(Image[] aIronAgeWhiteImages) {
		ironAgeWhiteImages = aIronAgeWhiteImages;
	}

}
