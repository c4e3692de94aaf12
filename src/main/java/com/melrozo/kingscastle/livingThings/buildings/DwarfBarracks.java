/*
 * The dwarf barracks: a building that fires arrows, trains units through its own build queue and
 * holds garrisoned troops. Shared templates for attack and living stats are set once in the static
 * block, and each instance gets its own copies in the constructor. upgradeToAge then overwrites
 * those copies with fixed per-age numbers and swaps the sprite for that age's image. Age images
 * and the icon are static and loaded lazily, so they are shared by every barracks. Queue and
 * garrison work, including saving them, is handed to BuildQueueChecker, GarrisonedUnits and
 * GarrisonSaver, and die empties the garrison.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.fileIO.GarrisonSaver;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.ProjectileAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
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
 * A barracks factory.
 * 
 */
public class DwarfBarracks extends AttackingBuilding implements Garrison {
	
	/**
	 * Both toString and getName return this, so it is also the name shown for the building.
	 */
	private static final String TAG = "Barracks";
	
	/**
	 * An int used to help keep track of how many barracks we have.
	 */
	private static int count = 0;
	
	/**
	 * The cost to build this building.
	 */
	private static Cost cost = new Cost(200, 0, 150, 150, 0);
	
	/**
	 * Shared by all barracks; it is set to the generic destroyed-building image the first time an
	 * instance's loadImages finds its ageImages unset.
	 */
	private static Image deadImage;
	
	/**
	 * Starts as the shared Rpg.fourByFourArea object, and both setStaticPerceivedArea and
	 * setPerceivedSpriteArea replace it for every barracks at once.
	 */
	private static RectF staticPerceivedArea;

	/** The buildable units this building has.  Populated in updateBuildableUnits().  An ArrayList gets 
	 * returned from getBuildableUnits(). */
	private BuildableUnits buildableUnits;

	/**
	 * Hit area for this instance, built from the sprite size on the first getPerceivedArea call
	 * and kept after that.
	 */
	private RectF perceivedArea;

	/**
	 * Each barracks owns its queue; BuildQueueChecker advances it and saveBuildQueue writes it
	 * out.
	 */
	private final BuildQueue buildQueue = new BuildQueue();
	
	/**
	 * The garrison belongs to this building; its bar appears only for the local player's team, and
	 * die clears it.
	 */
	private final GarrisonedUnits garrison = new GarrisonedUnits(this);

	/**
	 * Template stats; getNewLivingQualities hands out a copy, so changes made in upgradeToAge
	 * never reach the template.
	 */
	private static LivingQualities staticLivingQualities;

	/**
	 * Built once on first use, then shared by reference as the ageImages of every instance.
	 */
	private static AgeImages staticAgeImages;
	
	private static int stoneAgeID = com.melrozo.kingscastle.R.drawable.dwarf_barracks_stone_age;
	private static int bronzeAgeID = com.melrozo.kingscastle.R.drawable.dwarf_barracks_bronze_age;
	private static int ironAgeID = com.melrozo.kingscastle.R.drawable.dwarf_barracks_iron_age;
	
	private static int stoneAgeiconId = com.melrozo.kingscastle.R.drawable.dwarf_barracks_stone_age;
	private static int bronzeAgeiconId = com.melrozo.kingscastle.R.drawable.dwarf_barracks_bronze_age;
	private static int ironAgeiconId = com.melrozo.kingscastle.R.drawable.dwarf_barracks_iron_age;

	/**
	 * Starts as the stone-age icon when the class loads; because it is static, loadIconImage
	 * changes the icon for all barracks.
	 */
	private static Image iconImage = Assets.loadImage(stoneAgeiconId);

	/**
	 * The constructor copies this template into each instance, together with that instance's stat
	 * bonuses.
	 */
	private static AttackerQualities staticAttackerQualities;

	private static Buildings name = Buildings.DwarfBarracks;
	
	private static ImageFormatInfo imageFormatInfo;
	
	/* Static block to load values. */
	static {
		
		final float dp = getDp();
		
		staticAttackerQualities = new AttackerQualities();
		
		// This is a squared distance scaled by dp², so the reach is about √28000 ≈ 167 dp; with dp
		// = 2 it stores 112000, a reach of about 335 pixels.
		staticAttackerQualities.setFocusRangeSquared(28000 * dp * dp);
		staticAttackerQualities.setAttackRangeSquared(28000 * dp * dp);
		staticAttackerQualities.setDamage(20);
		staticAttackerQualities.setROF(800);
		
		staticLivingQualities = new LivingQualities();
		staticLivingQualities.setRangeOfSight(250);
		staticLivingQualities.setFullHealth(500);
		staticLivingQualities.setHealth(500);
		staticLivingQualities.setFullMana(0);
		staticLivingQualities.setMana(0);
		staticLivingQualities.setHpRegenAmount(1);
		staticLivingQualities.setRegenRate(4000);
		
		// The reference is shared with Rpg, not copied.
		staticPerceivedArea = Rpg.fourByFourArea;
	}

	/**
	 * Constructor.
	 */
	public DwarfBarracks() {
		super(name);
		// Attack stats are built from the template plus getLQ().getBonuses(), so the living
		// qualities from the parent constructor must already exist here.
		setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));
		getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
		
		setBuildingsName(name);

		// loadImages runs first so that ageImages is set before later code such as upgradeToAge
		// reads it.
		loadImages();
		loadPerceivedArea();
		setAttributes();
		
	}
	

	/**
	 * Constructor.
	 * @param loc - the location of the Barracks
	 * @param team - the team the Barracks should be on
	 */
	public DwarfBarracks(Vector loc, Teams team) {
		// Full setup runs before the team and location are applied.
		this();
		setTeam(team);
		setLoc(loc);
	}
	

	@Override
	public void loadAnimation() {
		super.loadAnimation();
		
		// Only the local player's barracks show the garrison bar.
		if (team == KingsCastle.player.getTeamName()) {
			buildingAnim.add(garrison.getGarrisonBar(), true);
		}
	}


	/**
	 * Checks the build queue, and finishes the currently being built unit if it's done.
	 */
	public void checkBuildQueue() {
		BuildQueueChecker.checkBuildQueue(buildQueue, this);
	}


	/**
	 * Adds a Queueable to this buildings queue.
	 * @param toBeBuild - the Queueable to be built
	 * @return - true if the Queueable was added, false otherwise
	 */
	public boolean addToBuildQueue(Queueable toBeBuild) {
		final boolean adding = BuildQueueChecker.addToBuildQueue(buildQueue, toBeBuild, this);
		return adding;
	}
	
	
	/**
	 * Gets the BuildQueue
	 * @return the BuildQueue
	 */
	public BuildQueue getBuildQueue() {
		return buildQueue;
	}


	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
		
	}
	

	/**
	 * Gets the dead image.
	 * @return - the dead image.
	 */
	public Image getDeadImage() {
		// Calling loadImages first ensures deadImage has been assigned before it is returned.
		loadImages();
		return deadImage;
	}

	/**
	 * Loads the images for this building.
	 */
	public void loadImages() {
		
		// The null check means the load happens once per instance, and later calls do nothing.
		if (ageImages == null) {
			loadStaticAgeImages();
			ageImages = staticAgeImages;
			deadImage = Assets.genericDestroyedBuilding;
		}
	}


	private static void loadStaticAgeImages() {
		if (staticAgeImages == null) {
			// The iron-age drawable fills both the third and fourth image slots, and the iron-age
			// icon fills both icon slots, so the last age reuses the iron-age art.
			staticAgeImages = new AgeImages(stoneAgeID, bronzeAgeID, ironAgeID, ironAgeID, 
					stoneAgeiconId, bronzeAgeiconId, ironAgeiconId, ironAgeiconId);
		}
	}
	
	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return TAG;
	}

	/**
	 * Gets how many barracks currently exist
	 * @return The count
	 */
	public int getCount() {
		// count is static, so every instance reads and writes the same number.
		return count;
	}
	/**
	 * Sets the barracks count.
	 * @param barracksCount - the barracks count to be set to
	 */
	public void setCount(int barracksCount) {
		count = barracksCount;
	}



	@Override
	public ArrayList<LivingThing> getBuildableUnits() {
		// The list is filled lazily from the team's current age on the first request; this path
		// assumes a player exists for the team.
		if (buildableUnits == null) {
			final Player player = ManagerManager.getInstance().getPlayerForTeam(team);
			updateBuildableUnits(player.getTeam().getAge());
		}
		return buildableUnits.getBuildableUnits();
	}


	/**
	 * Updates the list of buildable units.
	 * @param age - the age for whom to update the list of buildable units
	 */
	public void updateBuildableUnits(Age age) {
		
		final Player player = ManagerManager.getInstance().getPlayerForTeam(team);
		if (player == null) {
			// Without a player or a race the unit list cannot be chosen, so this throws instead of
			// leaving buildableUnits null.
			throw new IllegalStateException("Trying to updateBuildableUnits and the player for his team is null.");
		}
		final Race race = player.getRace();
		if (race == null) {
			throw new IllegalStateException("Trying to updateBuildableUnits and the race for his team is null.");
		}
		
		// The race decides which units this building type offers in the given age; the result
		// replaces any cached list.
		buildableUnits = race.getUnitsFor(getBuildingsName(), age);
	}

	public Cost getCosts() {
		return cost;
	}
	

	public ImageFormatInfo getImageFormatInfo() {
		return imageFormatInfo;
	}
	

	/**
	 * @param imageFormatInfo the imageFormatInfo to set
	 */
	public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
		// The field is static, so this changes the format info for all barracks.
		DwarfBarracks.imageFormatInfo = imageFormatInfo;
	}


	@Override
	public RectF getPerceivedArea() {
		if (perceivedArea == null) {
			final Image image = getImage();
			if (image == null) {
				// The area is derived from the sprite, so an image must be set before the first
				// call.
				throw new IllegalStateException("image == null when trying to load perc area.");
			}
			final int width = image.getWidthDiv2();
			final int height = image.getHeightDiv2();
			// Centred on the building, using the full half-width on each side but trimming 5 dp
			// from top and bottom; a 128×96 image at dp = 1 gives (-64, -43, 64, 43).
			perceivedArea = new RectF(-width, -height + (5 * dp), width, height - (5 * dp));
		}
		return perceivedArea;
	}
	

	public void setPerceivedSpriteArea(RectF perceivedArea) {
		// This writes the shared static area, not this instance's perceivedArea field.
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
	
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(staticLivingQualities);
	}
	
	public void upgradeToAge(Age age) {
		super.upgradeToAge(age);

		// dp² scales the squared ranges below in the same way as in the static block.
		final float dpSq = dp * dp;
		
		final AttackerQualities aq = getAQ();
		final LivingQualities lq = getLQ();
		
		// Stone keeps the template values; each later age sets range, rate of fire, damage and
		// living stats to fixed numbers, and sets health to the new full health.
		switch (age) {
		case STONE:
			break;
		case BRONZE:
			aq.setFocusRangeSquared(30000 * dpSq);
			aq.setAttackRangeSquared(30000 * dpSq);
			aq.setROF(700);
			aq.setDamage(25);
			lq.setLevel(10);
			lq.setRangeOfSight(300);
			lq.setFullHealth(800);
			lq.setHealth(800);
			lq.setHpRegenAmount(2);
			lq.setRegenRate(1000);
			break;
		case IRON:
			aq.setFocusRangeSquared(30000 * dpSq);
			aq.setAttackRangeSquared(30000 * dpSq);
			aq.setROF(600);
			aq.setDamage(30);
			lq.setLevel(15);
			lq.setRangeOfSight(350);
			lq.setFullHealth(1100);
			lq.setHealth(1100);
			lq.setHpRegenAmount(3);
			lq.setRegenRate(800);
			break;
		case STEEL:
			aq.setFocusRangeSquared(33000 * dpSq);
			aq.setAttackRangeSquared(33000 * dpSq);
			aq.setROF(500);
			aq.setDamage(25);
			lq.setLevel(35);
			lq.setRangeOfSight(400);
			lq.setFullHealth(1500);
			lq.setHealth(1500);
			lq.setHpRegenAmount(3);
			lq.setRegenRate(700);
			break;
		default:
			break;
			
		}
		
		// The shared icon switches to this age's icon only for the local player's buildings.
		if (team == KingsCastle.player.getTeamName()) {
			loadIconImage(age);
		}
		// The sprite changes to this age's image; ageImages was set by loadImages in the
		// constructor.
		final Image image = ageImages.getImageForAge(age);
		getBuildingAnim().setImage(image);
		
		// updateArea runs last, after the new sprite is in place.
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
		DwarfBarracks.iconImage = iconImage;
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
		
		// If a unit was still in progress, the local player's barracks re-adds the progress bar to
		// its animation and makes it show current and max values.
		if (!(buildQueue.getCurrentlyBuilding() == null)) {
			if (team == KingsCastle.player.getTeamName()) {
				getBuildingAnim().add(buildQueue.getProgressBar(), true);
				buildQueue.getProgressBar().setShowCurrentAndMax(true);
			}
		}
	}
	
	@Override
	public void finalInit() {
	}
	
	
	@Override
	protected void saveGarrison(BufferedWriter writer) throws IOException {
		GarrisonSaver.saveGarrison(garrison, writer);
	}

	public ArrayList<Garrisonable> getGarrisonedTroops() {
		return garrison.getTroops();
	}


	public void setGarrisonedTroops(ArrayList<Garrisonable> garrisonedTroops) {
		garrison.setTroops(garrisonedTroops);
	}


	public boolean addTroopToGarrison(Garrisonable troop) {
		return garrison.add(troop);
	}


	public boolean isFull() {
		return garrison.isFull();
	}
	
	
	@Override
	public void die() {
		super.die();
		// The parent's death handling runs first, then the garrison is cleared through
		// DeployGarrisonButton.
		DeployGarrisonButton.cleanOutGarrison(this);
	}

}
