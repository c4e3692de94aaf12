/*
 * The dwarf mushroom farm: a non-attacking building that trains units through its own build queue
 * and holds garrisoned troops. Template living stats are set in the static block, copied per
 * instance through getNewLivingQualities, and overwritten per age in upgradeToAge, which also
 * swaps the sprite. All three constructors go through the one that takes a Game, which loads
 * images, the perceived area and attributes in that order. Unlike the barracks, getBuildableUnits
 * returns null rather than failing when no player exists yet. The perceived area falls back to a
 * shared two-by-two area. Queue, garrison and save work are handed to BuildQueueChecker,
 * GarrisonedUnits and GarrisonSaver.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.fileIO.GarrisonSaver;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.BuildQueue;
import com.melrozo.kingscastle.queueables.BuildQueueChecker;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A dwarf mushroom farm building that can garrison troops.
 */
public class DwarfMushroomFarm extends Building implements Garrison {

	/**
	 * Returned by both toString and getName.
	 */
	private static final String TAG = "Mushroom Farm";
	private static Image deadImage;
	/**
	 * The only stat template here, since the farm has no attack; the static block fills it.
	 */
	private static LivingQualities staticLivingQualities = new LivingQualities();
	/**
	 * Starts as the shared Rpg.twoByTwoArea object; both static setters replace it for every farm.
	 */
	private static RectF staticPerceivedArea;

	/**
	 * An int used to help keep track of how many of these buildings we have.
	 */
	private static int count = 0;

	/**
	 * The cost to build this building.
	 */
	private static Cost cost = new Cost(300, 0, 300, 100, 0);

	/**
	 * The buildable units this building has.  Populated in updateBuildableUnits().  An ArrayList gets 
	 * returned from getBuildableUnits().
	 */
	private BuildableUnits buildableUnits;

	/**
	 * Only assigned in getPerceivedArea, from the static area.
	 */
	private RectF perceivedArea;

	/**
	 * Each farm owns its queue; BuildQueueChecker advances it and saveBuildQueue writes it out.
	 */
	private final BuildQueue buildQueue = new BuildQueue();

	private final GarrisonedUnits garrison = new GarrisonedUnits(this);

	/**
	 * Built once on first use, then shared as the ageImages of every farm.
	 */
	private static AgeImages staticAgeImages;
	
	private static int stoneAgeID = com.melrozo.kingscastle.R.drawable.dwarf_mushroom_farm_stone_age;
	private static int bronzeAgeID = com.melrozo.kingscastle.R.drawable.dwarf_mushroom_farm_bronze_age;
	private static int ironAgeID = com.melrozo.kingscastle.R.drawable.dwarf_mushroom_farm_iron_age;
	
	private static int stoneAgeiconId = com.melrozo.kingscastle.R.drawable.dwarf_mushroom_farm_stone_age_icon;
	private static int bronzeAgeiconId = com.melrozo.kingscastle.R.drawable.dwarf_mushroom_farm_bronze_age_icon;
	private static int ironAgeiconId = com.melrozo.kingscastle.R.drawable.dwarf_mushroom_farm_iron_age_icon;

	/**
	 * Static and starting at the stone-age icon, so loadIconImage changes it for all farms.
	 */
	private static Image iconImage = Assets.loadImage(stoneAgeiconId);

	protected static Buildings name = Buildings.DwarfMushroomFarm;
	
	/* Static block to load values. */
	static {
		staticLivingQualities.setRangeOfSight(225);
		staticLivingQualities.setLevel(5);
		staticLivingQualities.setFullHealth(400);
		staticLivingQualities.setHealth(400);
		staticLivingQualities.setHpRegenAmount(2);
		staticLivingQualities.setRegenRate(4000);
		
		staticPerceivedArea = Rpg.twoByTwoArea;
		
	}
	
	/**
	 * Constructor.
	 */
	public DwarfMushroomFarm(Game game) {

		// Images load before the perceived area and attributes, so ageImages is set before
		// upgradeToAge reads it.
		super(name);
		
		setBuildingsName(name);
		loadImages();
		loadPerceivedArea();
		setAttributes();
	}
	

	/**
	 * Constructor.
	 * @param loc - the location of this farm
	 * @param team - the team this farm should be on
	 */
	public DwarfMushroomFarm(Vector loc, Teams team) {
		// Full setup runs first; location and then team are applied afterwards.
		this(Rpg.getGame());
		setLoc(loc);
		setTeam(team);
		
	}
	

	/**
	 * Constructor.  Game is obtained from Rpg.getGame().
	 */
	public DwarfMushroomFarm() {
		this(Rpg.getGame());
	}
	
	@Override
	public void loadAnimation() {
		super.loadAnimation();
		
		// Only the local player's farms show the garrison bar.
		if (team == KingsCastle.player.getTeamName()) {
			buildingAnim.add(garrison.getGarrisonBar(), true);
		}
	}
	
	
	@Override
	public void checkBuildQueue() {
		BuildQueueChecker.checkBuildQueue(buildQueue, this);
	}

	@Override
	public boolean addToBuildQueue(Queueable toBeBuild) {
		final boolean adding = BuildQueueChecker.addToBuildQueue(buildQueue, toBeBuild, this);
		return adding;
	}
	
	@Override
	public BuildQueue getBuildQueue() {
		return buildQueue;
	}
	
	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
	}
	
	@Override
	public ArrayList<LivingThing> getBuildableUnits() {
		
		// Returns null instead of throwing when the team has no player yet; the cache stays null,
		// so a later call tries again.
		ArrayList<LivingThing> ret = null;
		
		if (buildableUnits == null) {
			final Player player = ManagerManager.getInstance().getPlayerForTeam(team);
			if (player == null) {
				return ret;
			}
			updateBuildableUnits(player.getTeam().getAge());
		}
		
		// Also covers a race that returns no unit list for this building and age.
		if (buildableUnits != null) {
			ret = buildableUnits.getBuildableUnits();
		}
		
		return ret;
	}
	

	/**
	 * Updates the list of buildable units.
	 * @param age - the age for whom to update the list of buildable units
	 */
	public void updateBuildableUnits(Age age) {
		
		final Player player = ManagerManager.getInstance().getPlayerForTeam(team);
		if (player == null) {
			// Unlike getBuildableUnits, this path throws when the player or race is missing.
			throw new IllegalStateException("Trying to updateBuildableUnits and the player for his team is null.");
		}
		final Race race = player.getRace();
		if (race == null) {
			throw new IllegalStateException("Trying to updateBuildableUnits and the race for his team is null.");
		}
		
		// The result replaces any cached list for this farm.
		buildableUnits = race.getUnitsFor(getBuildingsName(), age);
	}
	
	
	@Override
	public Image getDeadImage() {
		loadImages();
		return deadImage;
	}
	
	@Override
	public void loadImages() {
		// Loads once per instance; deadImage is static, so every farm shares the
		// destroyed-building image.
		if (ageImages == null) {
			loadStaticAgeImages();
			ageImages = staticAgeImages;
			deadImage = Assets.genericDestroyedBuilding;
		}
	}
	
	
	private static void loadStaticAgeImages() {
		if (staticAgeImages == null) {
			// The iron-age image and icon fill both the third and fourth slots, so the last age
			// reuses the iron-age art.
			staticAgeImages = new AgeImages(stoneAgeID, bronzeAgeID, ironAgeID, ironAgeID, 
					stoneAgeiconId, bronzeAgeiconId, ironAgeiconId, ironAgeiconId);
		}
	}

	/**
	 * count is static, so all farms share one number.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int churchCount) {
		count = churchCount;
	}
	
	public RectF getPerceivedArea() {
		// The parent's loadPerceivedArea runs on every call, but it cannot set this private field.
		// The fallback below copies the static reference the first time, so a later
		// setStaticPerceivedArea does not change a farm that has already cached the area.
		loadPerceivedArea();
		if (perceivedArea == null) {
			perceivedArea = staticPerceivedArea;
		}
		return perceivedArea;
	}

	public void setPerceivedSpriteArea(RectF perceivedArea) {
		staticPerceivedArea = perceivedArea;
	}
	
	@Override
	public RectF getStaticPerceivedArea() {
		return staticPerceivedArea;
	}
	
	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
		staticPerceivedArea = staticPercArea;
	}
	
	public Cost getCosts() {
		return cost;
	}
	
	/**
	 * Static, so the new cost applies to every farm.
	 */
	public static void setCost(Cost cost) {
		DwarfMushroomFarm.cost = cost;
	}
	
	public LivingQualities getNewLivingQualities() {
		// A fresh copy, so per-instance upgrades never change the template.
		return new LivingQualities(staticLivingQualities);
	}
	
	public void upgradeToAge(Age age) {
		super.upgradeToAge(age);

		final LivingQualities lq = getLQ();
		
		// Stone keeps the template; each later age sets level, sight, health, regen amount and
		// rate to fixed numbers, and sets health to the new full health.
		switch (age) {
		case STONE:
			break;
		case BRONZE:
			lq.setLevel(10);
			lq.setRangeOfSight(250);
			lq.setFullHealth(500);
			lq.setHealth(500);
			lq.setHpRegenAmount(2);
			lq.setRegenRate(1000);
			break;
		case IRON:
			lq.setLevel(15);
			lq.setRangeOfSight(300);
			lq.setFullHealth(600);
			lq.setHealth(600);
			lq.setHpRegenAmount(3);
			lq.setRegenRate(1000);
			break;
		case STEEL:
			lq.setLevel(20);
			lq.setRangeOfSight(350);
			lq.setFullHealth(800);
			lq.setHealth(800);
			lq.setHpRegenAmount(4);
			lq.setRegenRate(1000);
			break;
		default:
			break;
			
		}
		
		// The shared icon changes only for the local player's farms.
		if (team == KingsCastle.player.getTeamName()) {
			loadIconImage(age);
		}
		final Image image = ageImages.getImageForAge(age);
		getBuildingAnim().setImage(image);
		
		// updateArea runs last, after the sprite for the new age is set.
		updateArea();
	}
	
	@Override
	public Image getIconImage() {
		return iconImage;
	}
	
	
	/**
	 * @param iconImage the iconImage to set
	 */
	public void setIconImage(Image iconImage) {
		DwarfMushroomFarm.iconImage = iconImage;
	}
	
	@Override
	public String toString() {
		return TAG;
	}


	@Override
	public String getName() {
		return TAG;
	}
	
	public static void loadIconImage(Age age) {
		loadStaticAgeImages();
		iconImage = staticAgeImages.getIconImageForAge(age);
	}
	
	@Override
	protected void saveBuildQueue(BufferedWriter writer) throws IOException {
		buildQueue.saveYourself(writer);
	}
	
	
	@Override
	public void pauseBuildQueue() {
		buildQueue.pause();
	}
	
	
	@Override
	public void resumeBuildQueue() {
		buildQueue.unpause();
		
		// If a unit was still being built, the local player's farm gets its progress bar back, set
		// to show current and max values.
		if (!(buildQueue.getCurrentlyBuilding() == null)) {
			if (team == KingsCastle.player.getTeamName()) {
				getBuildingAnim().add(buildQueue.getProgressBar(), true);
				buildQueue.getProgressBar().setShowCurrentAndMax(true);
			}
		}
	}
	
	
	@Override
	protected void saveGarrison(BufferedWriter writer) throws IOException {
		GarrisonSaver.saveGarrison(garrison, writer);
	}

	@Override
	public ArrayList<Garrisonable> getGarrisonedTroops() {
		return garrison.getTroops();
	}


	@Override
	public void setGarrisonedTroops(ArrayList<Garrisonable> garrisonedTroops) {
		garrison.setTroops(garrisonedTroops);
	}


	@Override
	public boolean addTroopToGarrison(Garrisonable troop) {
		return garrison.add(troop);
	}


	@Override
	public boolean isFull() {
		return garrison.isFull();
	}
	
	
	@Override
	public void die() {
		super.die();
		// The parent's death handling runs first, then DeployGarrisonButton clears the garrison.
		DeployGarrisonButton.cleanOutGarrison(this);
	}
	
	@Override
	public void finalInit() {
	}
}
