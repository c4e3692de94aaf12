/*
 * Holds the orc rules as one lazily built instance, set up the same way as the other races. The
 * constructor makes one template per orc unit class, sets a price and an image format, and fills
 * twelve per-age lists for the town center, barracks and church. Kinds of other races are folded
 * onto the common building kinds before any building is made or any list is looked up, so an orc
 * player asking for a dwarf or undead kind gets the common building. pick turns an age into one of
 * four lists and falls back to stone. Units asked for by role are made new on each call, and many
 * roles have no orc unit.
 */
package com.melrozo.kingscastle.races;

import com.melrozo.kingscastle.livingThing.army.Catapult;
import com.melrozo.kingscastle.livingThing.army.FullMetalJacket;
import com.melrozo.kingscastle.livingThing.army.HighOrcArcher;
import com.melrozo.kingscastle.livingThing.army.OrcArcher;
import com.melrozo.kingscastle.livingThing.army.OrcScout;
import com.melrozo.kingscastle.livingThing.army.OrcShaman;
import com.melrozo.kingscastle.livingThing.army.OrcWorker;
import com.melrozo.kingscastle.livingThing.army.PinkWizard;
import com.melrozo.kingscastle.livingThing.army.Rouge;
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

/**
 * Orc race rules: the units each building offers per age, the orc unit for each race-neutral role,
 * and the building for each kind. Orcs build the common buildings.
 */
public class OrcRace extends Race {

	/**
	 * Stays null until getInstance first builds the object, and holds it after that.
	 */
	private static OrcRace singularity;

	/**
	 * One list per age for each training building, read only through getUnitsFor. The four town
	 * center fields share one object, and so do the four church fields.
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
	 * units and maybe more; the town center offers the same units in every age. The rogue is
	 * handed its price, the jacket its sheet. The mohawk maniac is left out: his class has no
	 * price, as he is not to be made.
	 */
	public OrcRace() {
		// One object per unit class; the same object goes to every list that offers that class.
		OrcWorker worker = new OrcWorker();
		Rouge rouge = new Rouge();
		OrcScout scout = new OrcScout();
		PinkWizard pinkWizard = new PinkWizard();
		OrcArcher archer = new OrcArcher();
		HighOrcArcher highArcher = new HighOrcArcher();
		FullMetalJacket jacket = new FullMetalJacket();
		// The catapult template, given only to the steel barracks list.
		Catapult c = new Catapult();
		OrcShaman shaman = new OrcShaman();

		// A static call, so it prices the Rouge class as a whole, and it runs again on every
		// OrcRace construction.
		Rouge.setCost(new Cost(50, 50, 0, 40, 0, 1));
		// Set on the jacket template before it goes into the steel barracks list.
		jacket.setImageFormatInfo(new ImageFormatInfo(R.drawable.armored_soldier_red, 0, 0, 0, 1, 1));

		// Built once and shared by all four ages through the three assignments below, so any
		// change to it reaches every age.
		stoneAgeTownCenterUnits = new BuildableUnits(worker, rouge, scout);
		bronzeAgeTownCenterUnits = stoneAgeTownCenterUnits;
		ironAgeTownCenterUnits = stoneAgeTownCenterUnits;
		steelAgeTownCenterUnits = stoneAgeTownCenterUnits;
		// The orc barracks starts smaller than the others, with two units. It grows to four in
		// bronze, five in iron and seven in steel, where the jacket and the catapult join.
		stoneAgeBarracksUnits = new BuildableUnits(rouge, scout);
		bronzeAgeBarracksUnits = new BuildableUnits(rouge, scout, pinkWizard, archer);
		ironAgeBarracksUnits = new BuildableUnits(rouge, scout, pinkWizard, archer, highArcher);
		steelAgeBarracksUnits = new BuildableUnits(rouge, scout, pinkWizard, archer, highArcher, jacket, c);
		// The shaman is the only church unit, and the bronze, iron and steel fields below name
		// this same list.
		stoneAgeChurchUnits = new BuildableUnits(shaman);
		bronzeAgeChurchUnits = stoneAgeChurchUnits;
		ironAgeChurchUnits = stoneAgeChurchUnits;
		steelAgeChurchUnits = stoneAgeChurchUnits;
	}

	/**
	 * Race.getInstance comes here for ORC. The first call constructs the rules, with their
	 * class-wide price setting, and later calls reuse them.
	 */
	public static OrcRace getInstance() {
		if (singularity == null) {
			singularity = new OrcRace();
		}
		return singularity;
	}

	/**
	 * A new unit for the role on every call; roles the race has no unit for give null.
	 */
	@Override
	public LivingThing getMyVersionOfA(GeneralSoldierType soldierType) {
		// Nine roles fall to the default and give null: the medium, upper and advanced healers,
		// UPPER_MELEE_SOLDIER, UPPER_RANGED_SOLDIER and all four mage roles. MEDIUM_MELEE_SOLDIER,
		// for instance, gives a new PinkWizard, while MEDIUM_MAGE_SOLDIER gives null. A null role
		// throws a NullPointerException.
		switch (soldierType) {
		case WORKER:
			return new OrcWorker();
		case BASIC_HEALER:
			return new OrcShaman();
		case BASIC_MELEE_SOLDIER:
			return new Rouge();
		case MEDIUM_MELEE_SOLDIER:
			return new PinkWizard();
		case ADVANCED_MELEE_SOLDIER:
			return new FullMetalJacket();
		case BASIC_RANGED_SOLDIER:
			return new OrcScout();
		case MEDIUM_RANGED_SOLDIER:
			return new OrcArcher();
		case ADVANCED_RANGED_SOLDIER:
			return new HighOrcArcher();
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
		// The same folding the human rules use. DwarfTower and UndeadStoneTower both give
		// StoneTower, and any unlisted kind is returned unchanged.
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
		// Switches on the folded kind, so a passed UndeadTownCenter gives a new TownCenter.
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
			// A fresh Farm is handed to PendingBuilding.getInstance instead of a constructor being
			// called.
			return PendingBuilding.getInstance(new Farm());
		default:
			// Covers any folded kind without its own case.
			return new Farm();
		}
	}

	/**
	 * Town centers, barracks and churches train units; every other kind gives null.
	 */
	@Override
	public BuildableUnits getUnitsFor(Buildings type, Age age) {
		// For example, DwarfBarracks in STEEL folds to Barracks and returns the steel list of
		// seven units. A church in any age returns the shaman's single list.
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
	 * Any age besides BRONZE, IRON and STEEL gets the stone list; a null age throws a
	 * NullPointerException at the switch.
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
	 * Race.getInstance maps Races.ORC to this class, and this returns that same constant.
	 */
	@Override
	public Races getRace() {
		return Races.ORC;
	}
}
