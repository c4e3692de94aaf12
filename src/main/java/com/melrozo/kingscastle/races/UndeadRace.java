/*
 * Holds the undead rules as one lazily built instance. Unlike the human and orc rules, the fold
 * runs the other way: common kinds such as TownCenter, Farm or Barracks become their undead kinds.
 * getMyVersionOfA(Buildings) and getUnitsFor switch on those undead kinds after folding. The
 * constructor makes one template per undead unit class, sets image formats and one class-wide
 * price, and fills twelve per-age lists. pick turns an age into one of four lists and falls back
 * to stone, and units asked for by role are made new on each call.
 */
package com.melrozo.kingscastle.races;

import com.melrozo.kingscastle.livingThing.army.AncientMechaBrown;
import com.melrozo.kingscastle.livingThing.army.AncientMechaSilver;
import com.melrozo.kingscastle.livingThing.army.AncientMechaWinged;
import com.melrozo.kingscastle.livingThing.army.Catapult;
import com.melrozo.kingscastle.livingThing.army.KratosArcher;
import com.melrozo.kingscastle.livingThing.army.KratosMage;
import com.melrozo.kingscastle.livingThing.army.KratosSoldier;
import com.melrozo.kingscastle.livingThing.army.MagoPriestess;
import com.melrozo.kingscastle.livingThing.army.UndeadSkeletonScout;
import com.melrozo.kingscastle.livingThing.army.UndeadSkeletonWarrior;
import com.melrozo.kingscastle.livingThing.army.UndeadWorker;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.BasicHealingShrine;
import com.melrozo.kingscastle.livingThings.buildings.BuildableUnits;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.livingThings.buildings.HealingShrine;
import com.melrozo.kingscastle.livingThings.buildings.LaserCatShrine;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.PileOCorps;
import com.melrozo.kingscastle.livingThings.buildings.StoneTower;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.livingThings.buildings.UndeadBarracks;
import com.melrozo.kingscastle.livingThings.buildings.UndeadChurch;
import com.melrozo.kingscastle.livingThings.buildings.UndeadGuardTower;
import com.melrozo.kingscastle.livingThings.buildings.UndeadTownCenter;
import com.melrozo.kingscastle.livingThings.buildings.UndeadWatchTower;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzA;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzB;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzC;
import com.melrozo.kingscastle.livingThings.buildings.WallVertA;
import com.melrozo.kingscastle.livingThings.buildings.WallVertB;
import com.melrozo.kingscastle.livingThings.buildings.Walls;
import com.melrozo.kingscastle.map.level.age.Age;

/**
 * Undead race rules: the units each building offers per age, the undead unit for each race-neutral
 * role, and the undead building for each kind.
 */
public class UndeadRace extends Race {

	/**
	 * Holds the object once the first getInstance call creates it; null before that.
	 */
	private static UndeadRace singularity;

	/**
	 * Twelve lists read only through getUnitsFor. The four town center fields are one object, and
	 * the iron and steel church fields are the bronze church object.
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
	 * units and maybe more; the town center offers the same units in every age. The mechas, the
	 * kratos units and the priestess are handed the sheets their classes wait for, and the brown
	 * mecha its price. The kratos summoner is left out: it has no attack to fight with.
	 */
	public UndeadRace() {
		// One object per unit class. The same object is passed to each list that offers it; the
		// skeleton warrior, for example, goes to the town center list and to all four barracks
		// lists.
		UndeadWorker worker = new UndeadWorker();
		UndeadSkeletonWarrior skeleton = new UndeadSkeletonWarrior();
		UndeadSkeletonScout scout = new UndeadSkeletonScout();
		AncientMechaWinged winged = new AncientMechaWinged();
		KratosSoldier kratosSoldier = new KratosSoldier();
		KratosArcher kratosArcher = new KratosArcher();
		AncientMechaBrown brown = new AncientMechaBrown();
		AncientMechaSilver silver = new AncientMechaSilver();
		// The catapult template, given only to the steel barracks list.
		Catapult c = new Catapult();
		MagoPriestess priestess = new MagoPriestess();
		KratosMage kratosMage = new KratosMage();

		// Six templates get a format info here, each set before the lists are built; the winged
		// mecha gets none. This code makes no such call on the units returned by getMyVersionOfA.
		kratosSoldier.setImageFormatInfo(new ImageFormatInfo(R.drawable.demon_soldier_red, 0, 0, 0, 1, 1));
		kratosArcher.setImageFormatInfo(new ImageFormatInfo(R.drawable.skeleton_archer_red, 0, 0, 0, 1, 1));
		brown.setImageFormatInfo(new ImageFormatInfo(R.drawable.skeleton_blood_red, 0, 0, 0, 1, 1));
		// A static call, so the price is set on the AncientMechaBrown class, and it runs again
		// whenever an UndeadRace is constructed.
		AncientMechaBrown.setCost(new Cost(160, 120, 60, 120, 0, 2));
		silver.setImageFormatInfo(new ImageFormatInfo(R.drawable.bonedullahan_a_red, 0, 0, 0, 1, 1));
		priestess.setImageFormatInfo(new ImageFormatInfo(R.drawable.skeleton_healer_red, 0, 0, 0, 1, 1));
		kratosMage.setImageFormatInfo(new ImageFormatInfo(R.drawable.elemental_wizard_red, 0, 0, 0, 1, 1));

		// Built once; the next three lines point the other ages at this same object, so every age
		// offers the worker, the skeleton and the scout.
		stoneAgeTownCenterUnits = new BuildableUnits(worker, skeleton, scout);
		bronzeAgeTownCenterUnits = stoneAgeTownCenterUnits;
		ironAgeTownCenterUnits = stoneAgeTownCenterUnits;
		steelAgeTownCenterUnits = stoneAgeTownCenterUnits;
		// Each barracks age keeps the previous units in order and adds more: three units in stone,
		// five in bronze, six in iron with the brown mecha, and eight in steel with the silver
		// mecha and the catapult.
		stoneAgeBarracksUnits = new BuildableUnits(skeleton, scout, winged);
		bronzeAgeBarracksUnits = new BuildableUnits(skeleton, scout, winged, kratosSoldier, kratosArcher);
		ironAgeBarracksUnits = new BuildableUnits(skeleton, scout, winged, kratosSoldier, kratosArcher, brown);
		steelAgeBarracksUnits = new BuildableUnits(skeleton, scout, winged, kratosSoldier, kratosArcher, brown, silver, c);
		// The priestess alone in stone; the kratos mage joins from bronze on.
		stoneAgeChurchUnits = new BuildableUnits(priestess);
		bronzeAgeChurchUnits = new BuildableUnits(priestess, kratosMage);
		// Iron and steel reuse the bronze church object, so all three later ages offer the same
		// two units.
		ironAgeChurchUnits = bronzeAgeChurchUnits;
		steelAgeChurchUnits = bronzeAgeChurchUnits;
	}

	/**
	 * Race.getInstance reaches this for UNDEAD. The first call builds the rules, with their static
	 * price setting, and later calls return that object.
	 */
	public static UndeadRace getInstance() {
		if (singularity == null) {
			singularity = new UndeadRace();
		}
		return singularity;
	}

	/**
	 * A new unit for the role on every call; roles the race has no unit for give null.
	 */
	@Override
	public LivingThing getMyVersionOfA(GeneralSoldierType soldierType) {
		// Several roles share a unit class: both BASIC_HEALER and ADVANCED_HEALER give a
		// MagoPriestess, MEDIUM_RANGED_SOLDIER and ADVANCED_RANGED_SOLDIER give a KratosArcher,
		// and the medium and advanced mage roles give a KratosMage. MEDIUM_HEALER, UPPER_HEALER,
		// UPPER_RANGED_SOLDIER, BASIC_MAGE_SOLDIER and UPPER_MAGE_SOLDIER give null. A null role
		// throws a NullPointerException.
		switch (soldierType) {
		case WORKER:
			return new UndeadWorker();
		case BASIC_HEALER:
			return new MagoPriestess();
		case ADVANCED_HEALER:
			return new MagoPriestess();
		case BASIC_MELEE_SOLDIER:
			return new UndeadSkeletonWarrior();
		case MEDIUM_MELEE_SOLDIER:
			return new KratosSoldier();
		case UPPER_MELEE_SOLDIER:
			return new AncientMechaBrown();
		case ADVANCED_MELEE_SOLDIER:
			return new AncientMechaSilver();
		case BASIC_RANGED_SOLDIER:
			return new UndeadSkeletonScout();
		case MEDIUM_RANGED_SOLDIER:
			return new KratosArcher();
		case ADVANCED_RANGED_SOLDIER:
			return new KratosArcher();
		case MEDIUM_MAGE_SOLDIER:
		case ADVANCED_MAGE_SOLDIER:
			return new KratosMage();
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
		// Common and dwarf kinds become undead ones, for example Farm gives PileOCorps and
		// DwarfBarracks gives UndeadBarracks. Undead kinds such as UndeadBarracks are not listed,
		// so they come back unchanged. A null type throws a NullPointerException.
		switch (type) {
		case TownCenter:
		case DwarfTownCenter:
			return Buildings.UndeadTownCenter;
		case Farm:
			return Buildings.PileOCorps;
		case Barracks:
		case DwarfBarracks:
			return Buildings.UndeadBarracks;
		case Church:
		case DwarfMushroomFarm:
			return Buildings.UndeadChurch;
		case StorageDepot:
			return Buildings.UndeadStorageDepot;
		case WatchTower:
			return Buildings.UndeadWatchTower;
		case GuardTower:
			return Buildings.UndeadGuardTower;
		// Towers go the other way: both DwarfTower and UndeadStoneTower give the common
		// StoneTower, and EvilHealingShrine gives the common HealingShrine.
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
		// The switch runs on the folded kind, so common names like TownCenter or Barracks never
		// reach it as themselves. Buildings.Farm, for example, folds to PileOCorps and yields a
		// new PileOCorps.
		switch (getMyRacesBuildingType(type)) {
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
			// A fresh Farm is handed to PendingBuilding.getInstance instead of a constructor being
			// called.
			return PendingBuilding.getInstance(new Farm());
		case UndeadTownCenter:
			return new UndeadTownCenter();
		case PileOCorps:
			return new PileOCorps();
		case UndeadBarracks:
			return new UndeadBarracks();
		case UndeadChurch:
			return new UndeadChurch();
		case UndeadStorageDepot:
			// The common StorageDepot class is used here, built with the UndeadStorageDepot kind
			// as its argument.
			return new StorageDepot(Buildings.UndeadStorageDepot);
		case UndeadWatchTower:
			return new UndeadWatchTower();
		case UndeadGuardTower:
			return new UndeadGuardTower();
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
		// Only the undead training kinds match. Buildings.Church in BRONZE folds to UndeadChurch
		// and returns the priestess and kratos mage list, and passing UndeadChurch directly gives
		// the same list. Every other kind gives null.
		switch (getMyRacesBuildingType(type)) {
		case UndeadTownCenter:
			return pick(age, stoneAgeTownCenterUnits, bronzeAgeTownCenterUnits, ironAgeTownCenterUnits, steelAgeTownCenterUnits);
		case UndeadBarracks:
			return pick(age, stoneAgeBarracksUnits, bronzeAgeBarracksUnits, ironAgeBarracksUnits, steelAgeBarracksUnits);
		case UndeadChurch:
			return pick(age, stoneAgeChurchUnits, bronzeAgeChurchUnits, ironAgeChurchUnits, steelAgeChurchUnits);
		default:
			return null;
		}
	}

	/**
	 * The lists arrive in stone, bronze, iron, steel order. Ages other than BRONZE, IRON and STEEL
	 * get the stone list, and a null age throws a NullPointerException at the switch.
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
	 * Race.getInstance maps Races.UNDEAD to this class, and this returns that same constant.
	 */
	@Override
	public Races getRace() {
		return Races.UNDEAD;
	}
}
