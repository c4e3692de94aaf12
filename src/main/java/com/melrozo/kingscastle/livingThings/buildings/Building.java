package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.EffectsManager;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.orders.Stance;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.BuildQueue;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shared among all buildings. A building stands still, is drawn by its BuildingAnim (image, health
 * bar, team flag and the fires of damage), may train units through a build queue, and can be
 * repaired by workers, which is why it is Workable. When it dies its ruin stays for a while.
 */
public abstract class Building extends LivingThing implements Workable {

	/**
	 * Tag name saved games use for a finished building.
	 */
	private static final String BUILDING = "Building";

	/**
	 * Milliseconds a ruin stays on the map.
	 */
	private static final long RUIN_TIME = 30000;

	/**
	 * Health fractions below which another damage effect shows, and the size of each effect.
	 */
	private static final float[] DAMAGE_THRESHOLDS = { 0.9f, 0.75f, 0.6f, 0.5f, 0.35f, 0.15f };
	private static final int[] DAMAGE_SIZES = { 1, 1, 1, 2, 2, 3 };

	private static ArrayList<Vector> staticDamageOffsets;

	protected BuildingAnim buildingAnim;

	/**
	 * Set by buildings whose look changes with the age; getImage then picks the team's age.
	 */
	protected AgeImages ageImages;

	private Buildings buildingsName;

	/**
	 * Where trained and ungarrisoned units go; null means just below the building.
	 */
	private Vector deployLoc;

	private boolean beenSeenByPlayer;

	/**
	 * The stance the units trained here take when they come out.
	 */
	private Stance builtUnitsStance = Stance.FREE;

	/**
	 * How many damage thresholds the health is below, as last shown.
	 */
	private int damageLevel;

	public Building() {
		super();
	}

	public Building(Buildings name) {
		super();
		buildingsName = name;
	}

	/**
	 * The building kind the saved game names, or null; its team and location are set.
	 */
	public static Building getFromString(String name, Teams team, Vector loc) {
		Building b = newInstance(Buildings.getNameFromString(name));
		if (b != null) {
			b.setTeam(team);
			b.setLoc(loc);
		}
		return b;
	}

	/**
	 * A new building of the kind. Kinds without a class of their own get the building that stands
	 * for them; a pending building needs a building to build, so it gives null, as does null.
	 */
	public static Building newInstance(Buildings kind) {
		if (kind == null) {
			return null;
		}
		switch (kind) {
		case TownCenter:
			return new TownCenter();
		case DwarfTownCenter:
			return new DwarfTownCenter();
		case UndeadTownCenter:
			return new UndeadTownCenter();
		case Farm:
			return new Farm();
		case PileOCorps:
			return new PileOCorps();
		case Barracks:
			return new Barracks();
		case DwarfBarracks:
			return new DwarfBarracks();
		case UndeadBarracks:
			return new UndeadBarracks();
		case Church:
			return new Church();
		case DwarfMushroomFarm:
			return new DwarfMushroomFarm();
		case UndeadChurch:
			return new UndeadChurch();
		case StorageDepot:
			return new StorageDepot();
		case UndeadStorageDepot:
			return new StorageDepot(Buildings.UndeadStorageDepot);
		case Tower:
		case WatchTower:
			return new WatchTower();
		case UndeadWatchTower:
			return new UndeadWatchTower();
		case GuardTower:
			return new GuardTower();
		case UndeadGuardTower:
			return new UndeadGuardTower();
		case StoneTower:
		case UndeadStoneTower:
			return new StoneTower();
		case DwarfTower:
			return new DwarfTower();
		case BasicHealingShrine:
			return new BasicHealingShrine();
		case HealingShrine:
		case EvilHealingShrine:
			return new HealingShrine();
		case LaserCatShrine:
			return new LaserCatShrine();
		case Walls:
			return new Walls();
		case StoneWall:
			return new WallStone();
		case WallHorzA:
			return new WallHorzA();
		case WallHorzB:
			return new WallHorzB();
		case WallHorzC:
			return new WallHorzC();
		case WallVertA:
			return new WallVertA();
		case WallVertB:
			return new WallVertB();
		case WallEndA:
			return new WallEndA();
		case WallEndB:
			return new WallEndB();
		default:
			return null;
		}
	}

	/**
	 * Dies without health; otherwise it works its build queue and regenerates.
	 */
	@Override
	public boolean act() {
		if (getLQ().getHealth() < 1) {
			die();
		} else if (!isDead()) {
			checkBuildQueue();
			regen();
		}
		return isDead();
	}

	/**
	 * Placed on the map: images, area and animation are loaded, and a building of a team past the
	 * stone age takes that age's stats and look, keeping the share of health it had.
	 */
	@Override
	public boolean create() {
		loadImages();
		loadPerceivedArea();
		updateArea();
		loadAnimation();
		final Age age = getAge();
		if (age != Age.STONE) {
			final float healthPercent = getLQ().getHealthPercent();
			upgradeToAge(age);
			getLQ().setHealthPercent(healthPercent);
		}
		return true;
	}

	/**
	 * Gets the building ready to stand on the map without adding it anywhere.
	 */
	public void construct() {
		loadImages();
		loadPerceivedArea();
		updateArea();
	}

	/**
	 * Creates the building's animation with its health bar and flag and hands it to the effects
	 * manager; an animation that was over is shown again.
	 */
	@Override
	public void loadAnimation() {
		if (buildingAnim == null) {
			buildingAnim = new BuildingAnim(this, getImage());
			aliveAnim = buildingAnim;
			addHealthBarToAnim();
			addFlagToAnim();
			addAnimationToEm(buildingAnim, true);
		} else if (buildingAnim.isOver()) {
			buildingAnim.setOver(false);
			healthBar = null;
			addHealthBarToAnim();
			addAnimationToEm(buildingAnim, true);
		}
	}

	public void addAnimationToEm(Animation a, boolean sortedByY) {
		ManagerManager.getInstance().getEm().add(a, sortedByY);
	}

	/**
	 * A flag in the team's colour on the top right corner of the image.
	 */
	public void addFlagToAnim() {
		Image flag = getFlagImage(getTeamName());
		if (flag == null || buildingAnim == null) {
			return;
		}
		Animation flagAnim = new Animation();
		flagAnim.setImage(flag);
		Image img = getImage();
		float x = 0, y = 0;
		if (img != null) {
			x = img.getWidthDiv2() - flag.getWidthDiv2();
			y = -img.getHeightDiv2();
		}
		flagAnim.setOffs(buildingAnim.getOffs().x + x, buildingAnim.getOffs().y + y);
		buildingAnim.add(flagAnim, true);
	}

	private static Image getFlagImage(Teams t) {
		if (t == null) {
			return null;
		}
		switch (t) {
		case BLUE:
			return Assets.loadImage(R.drawable.flag_blue);
		case GREEN:
			return Assets.loadImage(R.drawable.flag_green);
		case ORANGE:
			return Assets.loadImage(R.drawable.flag_orange);
		case WHITE:
			return Assets.loadImage(R.drawable.flag_white);
		default:
			return Assets.loadImage(R.drawable.flag_red);
		}
	}

	/**
	 * Made on first use, so callers may reach the animation before the building is on the map.
	 */
	public BuildingAnim getBuildingAnim() {
		if (buildingAnim == null) {
			loadAnimation();
		}
		return buildingAnim;
	}

	@Override
	public void takeDamage(int dam, LivingThing enemy, DamageTypes damageType) {
		super.takeDamage(dam, enemy, damageType);
		updateDamagedLook();
	}

	@Override
	public void takeHealing(int healAmount, boolean showGraphicEffect) {
		super.takeHealing(healAmount, showGraphicEffect);
		updateDamagedLook();
	}

	/**
	 * Adds a damage effect for each health threshold newly passed, clears them when repaired, and
	 * shows the damaged image below half health. A building under construction shows no damage.
	 */
	protected void updateDamagedLook() {
		if (buildingAnim == null || isDead() || this instanceof PendingBuilding) {
			return;
		}
		final float perc = getLQ().getHealthPercent();
		int due = 0;
		while (due < DAMAGE_THRESHOLDS.length && perc < DAMAGE_THRESHOLDS[due]) {
			due++;
		}
		if (due == damageLevel) {
			return;
		}
		if (due < damageLevel) {
			buildingAnim.clearDamagedEffects();
			damageLevel = 0;
		}
		for (int i = damageLevel; i < due; i++) {
			buildingAnim.addDamagedEffect(DAMAGE_SIZES[i]);
		}
		damageLevel = due;

		Image img = perc < 0.5f ? getDamagedImage() : null;
		buildingAnim.setImage(img != null ? img : getImage());
	}

	/**
	 * The ruin stays on the map for a while; the building itself is gone.
	 */
	@Override
	public void die() {
		if (!isDead()) {
			setDead(true);
			createDyingAnimation();
			if (buildingAnim != null) {
				buildingAnim.setOver(true);
			}
			getActiveAbilities().die();
		}
	}

	/**
	 * The ruin lies behind the units.
	 */
	@Override
	protected void createDyingAnimation() {
		dyingAnim = new Animation(loc, getDyingAnimation());
		ManagerManager.getInstance().getEm().add(dyingAnim, EffectsManager.Position.Behind);
	}

	/**
	 * The ruin: the dead image, where the building stood, for RUIN_TIME.
	 */
	@Override
	public Animation getDyingAnimation() {
		Animation ruin = new Animation();
		ruin.setImage(getDeadImage());
		ruin.setAliveTime(RUIN_TIME);
		if (buildingAnim != null) {
			ruin.setOffs(buildingAnim.getOffs());
		}
		return ruin;
	}

	/**
	 * The image for the team's age when the building has age images, else none.
	 */
	@Override
	public Image getImage() {
		loadImages();
		return ageImages != null ? ageImages.getImageForAge(getAge()) : null;
	}

	@Override
	public Image[] getImages() {
		Image img = getImage();
		return img == null ? null : new Image[] { img };
	}

	public Image getDamagedImage() {
		return getImage();
	}

	public Image getDeadImage() {
		return Assets.genericDestroyedBuilding;
	}

	/**
	 * The icon for the team's age when the building has age images, else its image.
	 */
	@Override
	public Image getIconImage() {
		loadImages();
		Image icon = ageImages != null ? ageImages.getIconImageForAge(getAge()) : null;
		return icon != null ? icon : getImage();
	}

	/**
	 * Offsets from the building's location where damage effects burn.
	 */
	public ArrayList<Vector> getDamageOffsets() {
		if (staticDamageOffsets == null) {
			float dp = Rpg.getDp();
			ArrayList<Vector> offsets = new ArrayList<Vector>();
			offsets.add(new Vector(-10 * dp * Math.random(), -10 * dp + 20 * dp * Math.random()));
			offsets.add(new Vector(10 * dp * Math.random(), -10 * dp + 20 * dp * Math.random()));
			offsets.add(new Vector(-10 * dp * Math.random(), -10 * dp + 20 * dp * Math.random()));
			offsets.add(new Vector(10 * dp * Math.random(), -10 * dp + 20 * dp * Math.random()));
			staticDamageOffsets = offsets;
		}
		return staticDamageOffsets;
	}

	/**
	 * For buildings that keep their perceived area in a field of their own.
	 */
	public void loadPerceivedArea() {
	}

	/**
	 * The age of the building's team; stone without a team.
	 */
	protected Age getAge() {
		if (team != null) {
			Team t = ManagerManager.getInstance().getTeamManager().getTeam(team);
			if (t != null && t.getAge() != null) {
				return t.getAge();
			}
		}
		return Age.STONE;
	}

	/**
	 * Shows the age's image when the building has age images; subclasses raise their stats.
	 */
	public void upgradeToAge(Age age) {
		if (ageImages != null && buildingAnim != null) {
			buildingAnim.setImage(ageImages.getImageForAge(age));
		}
	}

	/**
	 * Buildings that train units fetch their race's units for the age; others have none.
	 */
	public void updateBuildableUnits(Age age) {
	}

	/**
	 * The units this building trains now, or null when it trains none.
	 */
	public ArrayList<LivingThing> getBuildableUnits() {
		return null;
	}

	public void checkBuildQueue() {
	}

	/**
	 * @return false: this building has no build queue
	 */
	public boolean addToBuildQueue(Queueable toBeBuilt) {
		return false;
	}

	public BuildQueue getBuildQueue() {
		return null;
	}

	public void pauseBuildQueue() {
	}

	public void resumeBuildQueue() {
	}

	protected void saveBuildQueue(BufferedWriter b) throws IOException {
	}

	protected void saveGarrison(BufferedWriter b) throws IOException {
	}

	/**
	 * The number of buildings of this kind in play.
	 */
	public int getCount() {
		return 0;
	}

	public void setCount(int count) {
	}

	/**
	 * Where trained units go: the spot the player set, else just below the building.
	 */
	public Vector getDeployLoc() {
		if (deployLoc != null) {
			return deployLoc;
		}
		return new Vector(loc.x, area.bottom + Rpg.sixTeenDp);
	}

	public void setDeployLoc(float x, float y) {
		if (deployLoc == null) {
			deployLoc = new Vector(x, y);
		} else {
			deployLoc.set(x, y);
		}
	}

	public Buildings getBuildingsName() {
		return buildingsName;
	}

	public void setBuildingsName(Buildings buildingsName) {
		this.buildingsName = buildingsName;
	}

	public Stance getBuiltUnitsStance() {
		return builtUnitsStance;
	}

	public void setBuiltUnitsStance(Stance builtUnitsStance) {
		this.builtUnitsStance = builtUnitsStance;
	}

	public void setBeenSeenByPlayer(boolean beenSeenByPlayer) {
		this.beenSeenByPlayer = beenSeenByPlayer;
	}

	/**
	 * A standing building is repaired by workers; PendingBuilding and the food buildings say
	 * otherwise.
	 */
	@Override
	public ResourceType getResourceType() {
		return ResourceType.BUILDING_REPAIR;
	}

	/**
	 * The health still missing.
	 */
	@Override
	public int getRemainingResources() {
		return isDead() ? 0 : getLQ().getFullHealth() - getLQ().getHealth();
	}

	/**
	 * Repairs by the amount.
	 */
	@Override
	public int removeResources(int amount) {
		if (isDead()) {
			return 0;
		}
		takeHealing(amount, false);
		return amount;
	}

	@Override
	public boolean isDone() {
		return dead || getLQ().getHealth() >= getLQ().getFullHealth();
	}

	@Override
	public boolean isABuilding() {
		return true;
	}

	/**
	 * A Building element with its kind, team, place, health and whether the player has seen it,
	 * holding its build queue and garrison.
	 */
	@Override
	public void saveYourself(BufferedWriter b) throws IOException {
		String s = "<" + BUILDING + " name=\"" + getBuildingsName().toClassLookUpString() + "\" team=\"" + getTeamName()
				+ "\" healthPercent=\"" + getLQ().getHealthPercent() + "\" beenSeen=\"" + beenSeenByPlayer + "\" x=\""
				+ loc.getIntX() + "\" y=\"" + loc.getIntY() + "\">";
		b.write(s, 0, s.length());
		b.newLine();
		saveBuildQueue(b);
		saveGarrison(b);
		s = "</" + BUILDING + ">";
		b.write(s, 0, s.length());
		b.newLine();
	}
}
