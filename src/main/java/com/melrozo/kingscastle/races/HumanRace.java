/*
 * Holds the human rules as one lazily built instance. The first getInstance call runs the
 * constructor, which makes one template object per unit class, sets prices and image formats on a
 * few of them, and fills twelve per-age lists for the three training buildings. A building kind
 * from any race first passes through getMyRacesBuildingType, which folds dwarf and undead kinds
 * onto the common kinds. Both getMyVersionOfA(Buildings) and getUnitsFor switch on that folded
 * kind, and getUnitsFor then hands the age to pick to choose one of four lists.
 * getMyVersionOfA(GeneralSoldierType) makes a new unit on each call and does not touch the
 * templates.
 */
package com.melrozo.kingscastle.races;

import com.melrozo.kingscastle.livingThing.army.Angel;
import com.melrozo.kingscastle.livingThing.army.BlackKnight;
import com.melrozo.kingscastle.livingThing.army.BlueWizard;
import com.melrozo.kingscastle.livingThing.army.Catapult;
import com.melrozo.kingscastle.livingThing.army.HumanArcher;
import com.melrozo.kingscastle.livingThing.army.HumanScout;
import com.melrozo.kingscastle.livingThing.army.Knight;
import com.melrozo.kingscastle.livingThing.army.Medic;
import com.melrozo.kingscastle.livingThing.army.TemplarBlue;
import com.melrozo.kingscastle.livingThing.army.Warrior;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThing.heros.ArcherHero;
import com.melrozo.kingscastle.livingThing.heros.KnightHero;
import com.melrozo.kingscastle.livingThing.heros.WizardHero;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Barracks;
import com.melrozo.kingscastle.livingThings.buildings.BasicHealingShrine;
import com.melrozo.kingscastle.livingThings.buildings.BuildableUnits;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.Church;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.livingThings.buildings.GuardTower;
import com.melrozo.kingscastle.livingThings.buildings.HealingShrine;
import com.melrozo.kingscastle.livingThings.buildings.LaserCatShrine;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.StoneTower;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzA;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzB;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzC;
import com.melrozo.kingscastle.livingThings.buildings.WallVertA;
import com.melrozo.kingscastle.livingThings.buildings.WallVertB;
import com.melrozo.kingscastle.livingThings.buildings.Walls;
import com.melrozo.kingscastle.livingThings.buildings.WatchTower;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastlelib.Assets;

/**
 * Human race rules: the units each building offers per age, the human unit for each race-neutral
 * role, and the human building for each kind. Humans build the common buildings.
 */
public class HumanRace extends Race {

	/**
	 * Null until the first getInstance call sets it; every later call returns this same object.
	 */
	private static HumanRace singularity;

	/**
	 * The constructor fills all twelve, and they are read only through getUnitsFor and pick. Some
	 * are the same object under several names, so a change to one of those lists shows in every
	 * age that shares it.
	 */
	private BuildableUnits stoneAgeTownCenterUnits;
	private BuildableUnits stoneAgeBarracksUnits;
	private BuildableUnits stoneAgeChurchUnits;
	private BuildableUnits bronzeAgeTownCenterUnits;
	private BuildableUnits bronzeAgeBarracksUnits;
	private BuildableUnits bronzeAgeChurchUnits;
	private BuildableUnits ironAgeTownCenterUnits;
	private BuildableUnits ironAgeBarracksUnits;
	private BuildableUnits ironAgeChurchUnits;
	private BuildableUnits steelAgeTownCenterUnits;
	private BuildableUnits steelAgeBarracksUnits;
	private BuildableUnits steelAgeChurchUnits;

	/**
	 * One template of each unit, shared by the per-age lists. Each age offers the previous age's
	 * units and maybe more; the town center offers the same units in every age. The black knight,
	 * the blue wizard, the angel and the heroes are handed the sheets their classes wait for, and
	 * the templar its price.
	 */
	public HumanRace() {
		// Each unit class gets one object here. That same object is passed to every list that
		// offers the class; the warrior, for example, goes to the town center list and to all four
		// barracks lists.
		Worker worker = new Worker();
		Warrior warrior = new Warrior();
		HumanScout scout = new HumanScout();
		TemplarBlue templar = new TemplarBlue();
		Knight knight = new Knight();
		HumanArcher archer = new HumanArcher();
		KnightHero knightHero = new KnightHero();
		ArcherHero archerHero = new ArcherHero();
		BlackKnight blackKnight = new BlackKnight();
		// The catapult template; only the steel barracks list is given it.
		Catapult c = new Catapult();
		Medic medic = new Medic();
		BlueWizard blueWizard = new BlueWizard();
		WizardHero wizardHero = new WizardHero();
		Angel angel = new Angel();

		// A static call, so the price is set on the TemplarBlue class, not on the templar object.
		// It runs again each time a HumanRace is constructed.
		TemplarBlue.setCost(new Cost(50, 50, 0, 40, 0, 1));
		// These five format infos are set only on the template objects, before the lists are
		// built. This code makes no such calls on the new units that getMyVersionOfA returns.
		blackKnight.setImageFormatInfo(new ImageFormatInfo(R.drawable.black_knight_red, 0, 0, 0, 1, 1));
		blueWizard.setImageFormatInfo(new ImageFormatInfo(R.drawable.merlin_blue, 0, 0, 0, 1, 1));
		knightHero.setImageFormatInfo(new ImageFormatInfo(R.drawable.soldier_deen_blue, 0, 0, 0, 1, 1));
		archerHero.setImageFormatInfo(new ImageFormatInfo(R.drawable.wingman_blue, 0, 0, 0, 1, 1));
		wizardHero.setImageFormatInfo(new ImageFormatInfo(R.drawable.white_wizard_blue, 0, 0, 0, 1, 1));
		// the angel's sheet is four frames by four, as its FourFrameAnimator walks it
		angel.setStaticImages(Assets.loadImages(R.drawable.angel_red, 4, 4, 0, 0, 1, 1));
		// Set on the Angel class through a static call, like the templar's price.
		Angel.setCost(new Cost(300, 200, 0, 100, 0, 3));

		// The town center list is built once, and the bronze, iron and steel fields below point at
		// that same object. So all four ages offer the worker, the warrior and the scout, and
		// editing one age's list edits all of them.
		stoneAgeTownCenterUnits = new BuildableUnits(worker, warrior, scout);
		bronzeAgeTownCenterUnits = stoneAgeTownCenterUnits;
		ironAgeTownCenterUnits = stoneAgeTownCenterUnits;
		steelAgeTownCenterUnits = stoneAgeTownCenterUnits;
		// Each barracks list repeats the previous age's units in the same order and adds more:
		// three units in stone, five in bronze, seven in iron and nine in steel, with the catapult
		// only in steel.
		stoneAgeBarracksUnits = new BuildableUnits(warrior, scout, templar);
		bronzeAgeBarracksUnits = new BuildableUnits(warrior, scout, templar, knight, archer);
		ironAgeBarracksUnits = new BuildableUnits(warrior, scout, templar, knight, archer, knightHero, archerHero);
		steelAgeBarracksUnits = new BuildableUnits(warrior, scout, templar, knight, archer, knightHero, archerHero,
				blackKnight, c);
		// The church lists gain one unit per age, from the medic alone in stone to four units in
		// steel. Unlike the town center lists, each age here is a separate object.
		stoneAgeChurchUnits = new BuildableUnits(medic);
		bronzeAgeChurchUnits = new BuildableUnits(medic, blueWizard);
		ironAgeChurchUnits = new BuildableUnits(medic, blueWizard, wizardHero);
		steelAgeChurchUnits = new BuildableUnits(medic, blueWizard, wizardHero, angel);
	}

	/**
	 * The first call runs the constructor, with its class-wide price settings; later calls return
	 * the stored object. Race.getInstance reaches this for HUMAN, for null and for any race it
	 * does not name.
	 */
	public static HumanRace getInstance() {
		if (singularity == null) {
			singularity = new HumanRace();
		}
		return singularity;
	}

	/**
	 * A new unit for the role on every call; roles the race has no unit for give null.
	 */
	@Override
	public LivingThing getMyVersionOfA(GeneralSoldierType soldierType) {
		// A null role throws a NullPointerException at the switch. Five roles have no case and
		// give null: MEDIUM_HEALER, UPPER_HEALER, ADVANCED_HEALER, UPPER_RANGED_SOLDIER and
		// BASIC_MAGE_SOLDIER. So BASIC_MAGE_SOLDIER returns null, while MEDIUM_MAGE_SOLDIER
		// returns a new BlueWizard.
		switch (soldierType) {
		case WORKER:
			return new Worker();
		case BASIC_HEALER:
			return new Medic();
		case BASIC_MELEE_SOLDIER:
			return new Warrior();
		case MEDIUM_MELEE_SOLDIER:
			return new Knight();
		case UPPER_MELEE_SOLDIER:
			return new KnightHero();
		case ADVANCED_MELEE_SOLDIER:
			return new BlackKnight();
		case BASIC_RANGED_SOLDIER:
			return new HumanScout();
		case MEDIUM_RANGED_SOLDIER:
			return new HumanArcher();
		case ADVANCED_RANGED_SOLDIER:
			return new ArcherHero();
		case MEDIUM_MAGE_SOLDIER:
			return new BlueWizard();
		case UPPER_MAGE_SOLDIER:
			return new WizardHero();
		case ADVANCED_MAGE_SOLDIER:
			return new Angel();
		case CATAPULT:
			return new Catapult();
		default:
			return null;
		}
	}

	/**
	 * The other races' kinds map onto this race's own; kinds every race shares stay as they are.
	 */
	@Override
	public Buildings getMyRacesBuildingType(Buildings type) {
		// For example, UndeadChurch and DwarfMushroomFarm both give Church, and PileOCorps gives
		// Farm. Every kind not listed, including all the common kinds, comes back as passed. A
		// null type throws a NullPointerException at the switch.
		switch (type) {
		case DwarfTownCenter:
		case UndeadTownCenter:
			return Buildings.TownCenter;
		case PileOCorps:
			return Buildings.Farm;
		case DwarfBarracks:
		case UndeadBarracks:
			return Buildings.Barracks;
		case DwarfMushroomFarm:
		case UndeadChurch:
			return Buildings.Church;
		case UndeadStorageDepot:
			return Buildings.StorageDepot;
		case UndeadWatchTower:
			return Buildings.WatchTower;
		case UndeadGuardTower:
			return Buildings.GuardTower;
		case DwarfTower:
		case UndeadStoneTower:
			return Buildings.StoneTower;
		case EvilHealingShrine:
			return Buildings.HealingShrine;
		default:
			return type;
		}
	}

	/**
	 * A new building of this race for the kind; kinds with no building give a Farm.
	 */
	@Override
	public Building getMyVersionOfA(Buildings type) {
		// The switch runs on the folded kind, so no dwarf or undead case is needed; asking for
		// UndeadBarracks yields a new Barracks.
		switch (getMyRacesBuildingType(type)) {
		case TownCenter:
			return new TownCenter();
		case Barracks:
			return new Barracks();
		case Church:
			return new Church();
		case Farm:
			return new Farm();
		case StorageDepot:
			return new StorageDepot();
		case WatchTower:
			return new WatchTower();
		case GuardTower:
			return new GuardTower();
		case StoneTower:
			return new StoneTower();
		case BasicHealingShrine:
			return new BasicHealingShrine();
		case HealingShrine:
			return new HealingShrine();
		case LaserCatShrine:
			return new LaserCatShrine();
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
		case Walls:
			return new Walls();
		case PendingBuilding:
			// A pending building comes from PendingBuilding.getInstance with a fresh Farm, not
			// from a constructor.
			return PendingBuilding.getInstance(new Farm());
		default:
			// Reached for any folded kind that has no case above.
			return new Farm();
		}
	}

	/**
	 * Town centers, barracks and churches train units; every other kind gives null.
	 */
	@Override
	public BuildableUnits getUnitsFor(Buildings type, Age age) {
		// Because the kind is folded first, UndeadBarracks in the IRON age reaches the Barracks
		// case and returns the iron barracks list of seven units. A Farm, or any other kind
		// without a case here, gives null.
		switch (getMyRacesBuildingType(type)) {
		case TownCenter:
			return pick(age, stoneAgeTownCenterUnits, bronzeAgeTownCenterUnits, ironAgeTownCenterUnits, steelAgeTownCenterUnits);
		case Barracks:
			return pick(age, stoneAgeBarracksUnits, bronzeAgeBarracksUnits, ironAgeBarracksUnits, steelAgeBarracksUnits);
		case Church:
			return pick(age, stoneAgeChurchUnits, bronzeAgeChurchUnits, ironAgeChurchUnits, steelAgeChurchUnits);
		default:
			return null;
		}
	}

	/**
	 * The four lists arrive in stone, bronze, iron, steel order. Any age other than BRONZE, IRON
	 * or STEEL falls to the stone list, and a null age throws a NullPointerException at the
	 * switch.
	 */
	private static BuildableUnits pick(Age age, BuildableUnits stone, BuildableUnits bronze, BuildableUnits iron,
			BuildableUnits steel) {
		switch (age) {
		case BRONZE:
			return bronze;
		case IRON:
			return iron;
		case STEEL:
			return steel;
		default:
			return stone;
		}
	}

	/**
	 * This is the reverse of the mapping in Race.getInstance, which turns Races.HUMAN into this
	 * object.
	 */
	@Override
	public Races getRace() {
		return Races.HUMAN;
	}
}
