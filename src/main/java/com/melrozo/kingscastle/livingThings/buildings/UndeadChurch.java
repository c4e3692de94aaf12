package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

/**
 * The undead church: a Church with the evil art and a count of its own. It trains the undead
 * race's church units, since the race looks its units up by this building's kind.
 */
public class UndeadChurch extends Church {

	private static final String TAG = "UndeadChurch";
	private static final String NAME = "Church";

	protected static Buildings name = Buildings.UndeadChurch;

	/**
	 * The steel age reuses the iron-age art, as the other churches do.
	 */
	private static int stoneAgeID = R.drawable.evil_church_stone_age;
	private static int bronzeAgeID = R.drawable.evil_church_bronze_age;
	private static int ironAgeID = R.drawable.evil_church_iron_age;

	private static int stoneAgeiconId = R.drawable.evil_church_stone_age_icon;
	private static int bronzeAgeiconId = R.drawable.evil_church_bronze_age_icon;
	private static int ironAgeiconId = R.drawable.evil_church_iron_age_icon;

	private static AgeImages staticAgeImages;

	private static int count = 0;

	/**
	 * The Church constructor already loads this class's images through loadImages.
	 */
	public UndeadChurch() {
		super(Rpg.getGame());
		setBuildingsName(name);
	}

	public UndeadChurch(Vector loc, Teams team) {
		this();
		setLoc(loc);
		setTeam(team);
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
		UndeadChurch.count = count;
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
