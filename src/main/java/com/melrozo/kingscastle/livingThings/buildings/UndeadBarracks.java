package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;

/**
 * The undead barracks: a Barracks with the evil art and a count of its own. It trains the undead
 * race's barracks units, since the race looks its units up by this building's kind.
 */
public class UndeadBarracks extends Barracks {

	private static final String TAG = "UndeadBarracks";
	private static final String NAME = "Barracks";

	protected static Buildings name = Buildings.UndeadBarracks;

	/**
	 * The steel age reuses the iron-age art, as the other barracks do.
	 */
	private static int stoneAgeID = R.drawable.evil_barracks_stone_age;
	private static int bronzeAgeID = R.drawable.evil_barracks_bronze_age;
	private static int ironAgeID = R.drawable.evil_barracks_iron_age;

	private static int stoneAgeiconId = R.drawable.evil_barracks_stone_age_icon;
	private static int bronzeAgeiconId = R.drawable.evil_barracks_bronze_age_icon;
	private static int ironAgeiconId = R.drawable.evil_barracks_iron_age_icon;

	private static AgeImages staticAgeImages;

	private static int count = 0;

	/**
	 * The Barracks constructor already loads this class's images through loadImages.
	 */
	public UndeadBarracks() {
		super();
		setBuildingsName(name);
	}

	public UndeadBarracks(Vector loc, Teams team) {
		this();
		setTeam(team);
		setLoc(loc);
	}

	@Override
	public void loadImages() {
		if (ageImages == null) {
			if (staticAgeImages == null) {
				staticAgeImages = new AgeImages(stoneAgeID, bronzeAgeID, ironAgeID, ironAgeID, stoneAgeiconId,
						bronzeAgeiconId, ironAgeiconId, ironAgeiconId);
			}
			ageImages = staticAgeImages;
		}
	}

	@Override
	public Image getDeadImage() {
		return Assets.genericDestroyedBuilding;
	}

	/**
	 * The icon of the team's current age.
	 */
	@Override
	public Image getIconImage() {
		loadImages();
		return ageImages.getIconImageForAge(getAge());
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void setCount(int count) {
		UndeadBarracks.count = count;
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return NAME;
	}
}
