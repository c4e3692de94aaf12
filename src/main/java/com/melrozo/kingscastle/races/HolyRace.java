/*
 * Supplies the Holy race's catalogue of trainable units and buildings. It turns generic soldier
 * roles and building kinds into this race's concrete classes, and it keeps per-age lists of the
 * units that town centers, barracks and churches can train. The constructor creates one object for
 * each unit and packs them into the per-age fields. getUnitsFor first picks a building family and
 * then asks a per-building helper to choose by age. Requests for Dwarf or Undead building variants
 * resolve to the matching Holy building, and getInstance hands out one lazily created shared
 * object, although the constructor is public as well.
 */
package com.melrozo.kingscastle.races;

import com.melrozo.kingscastle.livingThing.army.Catapult;
import com.melrozo.kingscastle.livingThing.army.HolyAngel;
import com.melrozo.kingscastle.livingThing.army.HolyArcher;
import com.melrozo.kingscastle.livingThing.army.HolyBowman;
import com.melrozo.kingscastle.livingThing.army.HolyEnglish;
import com.melrozo.kingscastle.livingThing.army.HolyGaia;
import com.melrozo.kingscastle.livingThing.army.HolyGuard;
import com.melrozo.kingscastle.livingThing.army.HolyHero;
import com.melrozo.kingscastle.livingThing.army.HolyKnight;
import com.melrozo.kingscastle.livingThing.army.HolyMissionary;
import com.melrozo.kingscastle.livingThing.army.HolyNun;
import com.melrozo.kingscastle.livingThing.army.HolyPaladin;
import com.melrozo.kingscastle.livingThing.army.HolySlaveWorker;
import com.melrozo.kingscastle.livingThing.army.Jesus;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.SoldierType;
import com.melrozo.kingscastle.livingThings.Unit;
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
import com.melrozo.kingscastle.livingThings.buildings.WatchTower;
import com.melrozo.kingscastle.map.level.age.Age;

public class HolyRace extends Race {

	/**
	 * Shared instance; it stays null until the first getInstance call creates it.
	 */
	private static HolyRace singularity;

	/**
	 * Each unit object made here is passed to several lists as the same reference, so warrior, for
	 * example, appears in all four barracks lists as one object.
	 */
	public HolyRace() {
		HolySlaveWorker worker = new HolySlaveWorker();
		HolyMissionary scout = new HolyMissionary();
		HolyGuard warrior = new HolyGuard();
		HolyNun medic = new HolyNun();
		HolyGaia gaia = new HolyGaia();

		HolyEnglish soldier = new HolyEnglish();
		HolyBowman bowman = new HolyBowman();

		HolyKnight knight = new HolyKnight();
		HolyArcher archer = new HolyArcher();

		HolyHero heroArcher = new HolyHero();
		HolyPaladin paly = new HolyPaladin();
		Catapult c = new Catapult();

		HolyAngel priestess = new HolyAngel();
		Jesus galdolf = new Jesus();

		// Barracks lists grow with age and each repeats the earlier ones: stone holds 2 units,
		// bronze 4, iron 6, and steel 9, adding paladin, hero archer and catapult.
		stoneAgeBarracksUnits = new BuildableUnits(warrior, scout);
		bronzeAgeBarracksUnits = new BuildableUnits(warrior, scout, soldier,
				bowman);
		ironAgeBarracksUnits = new BuildableUnits(warrior, scout, soldier,
				bowman, knight, archer);
		steelAgeBarracksUnits = new BuildableUnits(warrior, scout, soldier,
				bowman, knight, archer, paly, heroArcher, c);

		// Town centers offer the same units in every age
		stoneAgeTownCenterUnits = new BuildableUnits(worker, warrior, scout);
		// All four town-center fields refer to one BuildableUnits object, so worker, warrior and
		// scout are offered in every age; replacing one field through its setter leaves the other
		// three on the original list.
		steelAgeTownCenterUnits = stoneAgeTownCenterUnits;
		ironAgeTownCenterUnits = stoneAgeTownCenterUnits;
		bronzeAgeTownCenterUnits = stoneAgeTownCenterUnits;

		// Church lists also grow by age: stone has 1 unit, bronze 2, iron 3 with priestess added,
		// and steel 4 with galdolf added.
		stoneAgeChurchUnits = new BuildableUnits(medic);
		bronzeAgeChurchUnits = new BuildableUnits(medic, gaia);
		ironAgeChurchUnits = new BuildableUnits(medic, gaia, priestess);
		steelAgeChurchUnits = new BuildableUnits(medic, gaia, galdolf,
				priestess);
	}

	/**
	 * Creates the instance on the first call, and every later call returns that same object; the
	 * check uses no locking.
	 */
	public static HolyRace getInstance() {
		if (singularity == null) {
			singularity = new HolyRace();
		}
		return singularity;
	}

	@Override
	public SoldierType getMy(GeneralSoldierType soldierType) {
		switch (soldierType) {
		case WORKER:
			return SoldierType.HOLYSLAVEWORKER;
		case BASIC_HEALER:
			return SoldierType.HOLYNUN;
		case ADVANCED_HEALER:
			return SoldierType.HOLYANGEL;
		case BASIC_MELEE_SOLDIER:
			return SoldierType.HOLYGUARD;
		case MEDIUM_MELEE_SOLDIER:
			return SoldierType.HOLYKNIGHT;
		case ADVANCED_MELEE_SOLDIER:
			return SoldierType.HOLYPALADIN;
		case BASIC_RANGED_SOLDIER:
			return SoldierType.HOLYMISSIONARY;
		case MEDIUM_RANGED_SOLDIER:
			return SoldierType.HOLYBOWMAN;
		case ADVANCED_RANGED_SOLDIER:
			return SoldierType.HOLYARCHER;
		case ADVANCED_MAGE_SOLDIER:
			return SoldierType.JESUS;
		case CATAPULT:
			return SoldierType.CATAPULT;

		default:
			return null;
		}
	}

	@Override
	public LivingThing getMyVersionOfA(GeneralSoldierType soldierType) {
		switch (soldierType) {
		case WORKER:
			return new HolySlaveWorker();
		case BASIC_HEALER:
			return new HolyNun();
		case ADVANCED_HEALER:
			return new HolyAngel();
		case BASIC_MELEE_SOLDIER:
			return new HolyGuard();
		case MEDIUM_MELEE_SOLDIER:
			return new HolyEnglish();
		case UPPER_MELEE_SOLDIER:
			return new HolyKnight();
		case ADVANCED_MELEE_SOLDIER:
			return new HolyPaladin();
		case BASIC_RANGED_SOLDIER:
			return new HolyMissionary();
		case MEDIUM_RANGED_SOLDIER:
			return new HolyBowman();
		case UPPER_RANGED_SOLDIER:
			return new HolyArcher();
		case ADVANCED_RANGED_SOLDIER:
			return new HolyHero();
		case MEDIUM_MAGE_SOLDIER:
			return new HolyGaia();
		case ADVANCED_MAGE_SOLDIER:
			return new Jesus();
		case CATAPULT:
			return new Catapult();

		default:
			return null;
		}
	}

	@Override
	public Buildings getMyRacesBuildingType(Buildings type) {
		return type;
	}

	@Override
	public Building getMyVersionOfA(Buildings version) {
		switch (version) {
		case Farm:
			return new Farm();
		case StorageDepot:
		case UndeadStorageDepot:
			return new StorageDepot();
		case TownCenter:
		case DwarfTownCenter:
		case UndeadTownCenter:
			return new TownCenter();
		case Barracks:
		case DwarfBarracks:
		case UndeadBarracks:
			return new Barracks();
		case Church:
		case DwarfMushroomFarm:
		case UndeadChurch:
			return new Church();
		case StoneTower:
		case UndeadStoneTower:
		case DwarfTower:
			return new StoneTower();
		case WatchTower:
		case UndeadWatchTower:
			return new WatchTower();
		case GuardTower:
		case UndeadGuardTower:
			return new GuardTower();
		case WallHorzA:
			return new WallHorzA();
		case WallHorzB:
			return new WallHorzB();
		case WallVertA:
			return new WallVertA();
		case WallVertB:
			return new WallVertB();
		case WallHorzC:
			return new WallHorzC();
		case PendingBuilding:
			// A PendingBuilding comes from its static getInstance, wrapping a freshly made Farm,
			// rather than from a constructor call.
			return PendingBuilding.getInstance(new Farm());
		case BasicHealingShrine:
			return new BasicHealingShrine();
		case HealingShrine:
		case EvilHealingShrine:
			return new HealingShrine();
		case LaserCatShrine:
			return new LaserCatShrine();

		default:
			return new Farm();
		}
	}

	/**
	 * These fields have no initializers; the constructor fills every one, so placing them after
	 * the constructor has no effect.
	 */
	private BuildableUnits stoneAgeBarracksUnits;
	private BuildableUnits bronzeAgeBarracksUnits;
	private BuildableUnits ironAgeBarracksUnits;
	private BuildableUnits steelAgeBarracksUnits;

	private BuildableUnits stoneAgeTownCenterUnits;
	private BuildableUnits steelAgeTownCenterUnits;
	private BuildableUnits ironAgeTownCenterUnits;
	private BuildableUnits bronzeAgeTownCenterUnits;

	private BuildableUnits stoneAgeChurchUnits;
	private BuildableUnits bronzeAgeChurchUnits;
	private BuildableUnits ironAgeChurchUnits;
	private BuildableUnits steelAgeChurchUnits;

	@Override
	public BuildableUnits getUnitsFor(Buildings version, Age age) {
		switch (version) {
		case TownCenter:
		case DwarfTownCenter:
		case UndeadTownCenter:
			return getTownCenterUnitsFor(age);
		case Barracks:
		case DwarfBarracks:
		case UndeadBarracks:
			return getBarracksUnitsFor(age);
		case Church:
		case DwarfMushroomFarm:
		case UndeadChurch:
			return getChurchUnitsFor(age);
		default:
			return null;
		}
	}

	/**
	 * Only BRONZE, IRON and STEEL have cases; STONE and any other Age value fall to the stone-age
	 * list. A null age makes the switch throw NullPointerException.
	 */
	public BuildableUnits getChurchUnitsFor(Age age) {
		switch (age) {
		case BRONZE:
			return getBronzeAgeChurchUnits();
		case IRON:
			return getIronAgeChurchUnits();
		case STEEL:
			return getSteelAgeChurchUnits();
		default:
			return getStoneAgeChurchUnits();
		}
	}

	/**
	 * All four branches return the same shared list unless a setter has replaced one of the
	 * fields.
	 */
	public BuildableUnits getTownCenterUnitsFor(Age age) {
		switch (age) {
		case BRONZE:
			return getBronzeAgeTownCenterUnits();
		case IRON:
			return getIronAgeTownCenterUnits();
		case STEEL:
			return getSteelAgeTownCenterUnits();
		default:
			return getStoneAgeTownCenterUnits();
		}
	}

	/**
	 * Example: STEEL returns the 9-unit list that ends with paladin, hero archer and catapult; any
	 * age other than BRONZE, IRON or STEEL gets the 2-unit stone list.
	 */
	public BuildableUnits getBarracksUnitsFor(Age age) {
		switch (age) {
		case BRONZE:
			return getBronzeAgeBarracksUnits();
		case IRON:
			return getIronAgeBarracksUnits();
		case STEEL:
			return getSteelAgeBarracksUnits();
		default:
			return getStoneAgeBarracksUnits();
		}
	}

	/**
	 * The age helpers read the lists through these getters, so a list swapped in by a setter is
	 * what later getUnitsFor lookups return for that building and age.
	 */
	public BuildableUnits getStoneAgeBarracksUnits() {
		return stoneAgeBarracksUnits;
	}

	public void setStoneAgeBarracksUnits(BuildableUnits stoneAgeBarracksUnits) {
		this.stoneAgeBarracksUnits = stoneAgeBarracksUnits;
	}

	public BuildableUnits getBronzeAgeBarracksUnits() {
		return bronzeAgeBarracksUnits;
	}

	/**
	 * Replaces only the bronze barracks list; the other ages keep their own lists, even though
	 * those lists hold the same unit objects.
	 */
	public void setBronzeAgeBarracksUnits(
			BuildableUnits bronzeAgeBarracksUnits) {
		this.bronzeAgeBarracksUnits = bronzeAgeBarracksUnits;
	}

	public BuildableUnits getIronAgeBarracksUnits() {
		return ironAgeBarracksUnits;
	}

	public void setIronAgeBarracksUnits(BuildableUnits ironAgeBarracksUnits) {
		this.ironAgeBarracksUnits = ironAgeBarracksUnits;
	}

	public BuildableUnits getSteelAgeBarracksUnits() {
		return steelAgeBarracksUnits;
	}

	public void setSteelAgeBarracksUnits(BuildableUnits steelAgeBarracksUnits) {
		this.steelAgeBarracksUnits = steelAgeBarracksUnits;
	}

	public BuildableUnits getStoneAgeChurchUnits() {
		return stoneAgeChurchUnits;
	}

	public void setStoneAgeChurchUnits(BuildableUnits stoneAgeChurchUnits) {
		this.stoneAgeChurchUnits = stoneAgeChurchUnits;
	}

	public BuildableUnits getBronzeAgeChurchUnits() {
		return bronzeAgeChurchUnits;
	}

	public void setBronzeAgeChurchUnits(BuildableUnits bronzeAgeChurchUnits) {
		this.bronzeAgeChurchUnits = bronzeAgeChurchUnits;
	}

	public BuildableUnits getIronAgeChurchUnits() {
		return ironAgeChurchUnits;
	}

	public void setIronAgeChurchUnits(BuildableUnits ironAgeChurchUnits) {
		this.ironAgeChurchUnits = ironAgeChurchUnits;
	}

	public BuildableUnits getSteelAgeChurchUnits() {
		return steelAgeChurchUnits;
	}

	public void setSteelAgeChurchUnits(BuildableUnits steelAgeChurchUnits) {
		this.steelAgeChurchUnits = steelAgeChurchUnits;
	}

	public BuildableUnits getStoneAgeTownCenterUnits() {
		return stoneAgeTownCenterUnits;
	}

	/**
	 * Setting this field does not change the other three town-center fields, which still refer to
	 * the list the constructor built.
	 */
	public void setStoneAgeTownCenterUnits(
			BuildableUnits stoneAgeTownCenterUnits) {
		this.stoneAgeTownCenterUnits = stoneAgeTownCenterUnits;
	}

	public BuildableUnits getBronzeAgeTownCenterUnits() {
		return bronzeAgeTownCenterUnits;
	}

	public void setBronzeAgeTownCenterUnits(
			BuildableUnits bronzeAgeTownCenterUnits) {
		this.bronzeAgeTownCenterUnits = bronzeAgeTownCenterUnits;
	}

	public BuildableUnits getIronAgeTownCenterUnits() {
		return ironAgeTownCenterUnits;
	}

	public void setIronAgeTownCenterUnits(BuildableUnits ironAgeTownCenterUnits) {
		this.ironAgeTownCenterUnits = ironAgeTownCenterUnits;
	}

	public BuildableUnits getSteelAgeTownCenterUnits() {
		return steelAgeTownCenterUnits;
	}

	public void setSteelAgeTownCenterUnits(
			BuildableUnits steelAgeTownCenterUnits) {
		this.steelAgeTownCenterUnits = steelAgeTownCenterUnits;
	}

	@Override
	public Races getRace() {
		return Races.HOLY;
	}

}
