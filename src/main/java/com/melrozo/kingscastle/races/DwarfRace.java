/*
 * Supplies the dwarf side of a race. It turns generic soldier and building types into
 * dwarf-specific type constants or new objects, and tells which units each production building can
 * train in each age. The per-age unit lists are built once in the constructor from a single set of
 * unit objects and kept in fields. getUnitsFor first picks the building family, then
 * getTownCenterUnitsFor, getBarracksUnitsFor or getChurchUnitsFor picks the age and reads the
 * field through its getter. getInstance hands out one lazily created shared object, so callers
 * that go through it see the same lists and any setter changes. Generic, dwarf-named and
 * undead-named building types are all folded onto dwarf buildings.
 */
package com.melrozo.kingscastle.races;

import com.melrozo.kingscastle.livingThing.army.Catapult;
import com.melrozo.kingscastle.livingThing.army.DwarfCrossbowMan;
import com.melrozo.kingscastle.livingThing.army.DwarfHeals;
import com.melrozo.kingscastle.livingThing.army.DwarfHighArcher;
import com.melrozo.kingscastle.livingThing.army.DwarfHighHealer;
import com.melrozo.kingscastle.livingThing.army.DwarfJuggernaut;
import com.melrozo.kingscastle.livingThing.army.DwarfNobleAxeman;
import com.melrozo.kingscastle.livingThing.army.DwarfRoyalGuard;
import com.melrozo.kingscastle.livingThing.army.DwarfScout;
import com.melrozo.kingscastle.livingThing.army.DwarfShaman;
import com.melrozo.kingscastle.livingThing.army.DwarfSharpShooter;
import com.melrozo.kingscastle.livingThing.army.DwarfSiren;
import com.melrozo.kingscastle.livingThing.army.DwarfWarrior;
import com.melrozo.kingscastle.livingThing.army.DwarfWorker;
import com.melrozo.kingscastle.livingThing.army.Gantree;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.SoldierType;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.BasicHealingShrine;
import com.melrozo.kingscastle.livingThings.buildings.BuildableUnits;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.DwarfBarracks;
import com.melrozo.kingscastle.livingThings.buildings.DwarfMushroomFarm;
import com.melrozo.kingscastle.livingThings.buildings.DwarfTower;
import com.melrozo.kingscastle.livingThings.buildings.DwarfTownCenter;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.livingThings.buildings.GuardTower;
import com.melrozo.kingscastle.livingThings.buildings.HealingShrine;
import com.melrozo.kingscastle.livingThings.buildings.LaserCatShrine;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.StorageDepot;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzA;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzB;
import com.melrozo.kingscastle.livingThings.buildings.WallHorzC;
import com.melrozo.kingscastle.livingThings.buildings.WallVertA;
import com.melrozo.kingscastle.livingThings.buildings.WallVertB;
import com.melrozo.kingscastle.livingThings.buildings.WatchTower;
import com.melrozo.kingscastle.map.level.age.Age;

/**
 * Every overridden lookup here is a switch over an enum, so a null argument makes the switch throw
 * NullPointerException before any case is chosen.
 */
public class DwarfRace extends Race {

    /**
     * Shared object returned by getInstance; it stays null until the first call. The constructor
     * is public, so objects made with new are separate and do not share this object's lists.
     */
    private static DwarfRace singularity;

    /**
     * Barracks units per age. Each later age's list holds the earlier age's units plus new ones;
     * for example bronze is the two stone units plus axeman and crossbowman, four in all.
     */
    private BuildableUnits stoneAgeBarracksUnits;
    private BuildableUnits bronzeAgeBarracksUnits;
    private BuildableUnits ironAgeBarracksUnits;
    private BuildableUnits steelAgeBarracksUnits;

    /**
     * Town-center units per age; after construction all four fields refer to one BuildableUnits
     * object.
     */
    private BuildableUnits stoneAgeTownCenterUnits;
    private BuildableUnits bronzeAgeTownCenterUnits;
    private BuildableUnits ironAgeTownCenterUnits;
    private BuildableUnits steelAgeTownCenterUnits;

    /**
     * Units for the church family of buildings, which getUnitsFor reaches from Church,
     * DwarfMushroomFarm and UndeadChurch.
     */
    private BuildableUnits stoneAgeChurchUnits;
    private BuildableUnits bronzeAgeChurchUnits;
    private BuildableUnits ironAgeChurchUnits;
    private BuildableUnits steelAgeChurchUnits;


    /**
     * Makes one object of each unit type and reuses it in every list that offers that unit. For
     * example, the same DwarfWarrior object sits in all four barracks lists and in the town-center
     * list, while DwarfWorker appears only in the town-center list.
     */
    public DwarfRace() {
        DwarfWorker worker = new DwarfWorker();
        DwarfScout scout = new DwarfScout();
        DwarfWarrior dwarfWarrior = new DwarfWarrior();
        DwarfHeals dwarfHeals = new DwarfHeals();
        DwarfSiren siren = new DwarfSiren();
        DwarfNobleAxeman axeman = new DwarfNobleAxeman();
        DwarfCrossbowMan xbowMan = new DwarfCrossbowMan();
        DwarfJuggernaut jughead = new DwarfJuggernaut();
        DwarfSharpShooter sharpShooter = new DwarfSharpShooter();
        DwarfShaman antlerHead = new DwarfShaman();
        DwarfHighArcher highArcher = new DwarfHighArcher();
        DwarfRoyalGuard highGuard = new DwarfRoyalGuard();
        DwarfHighHealer highHealer = new DwarfHighHealer();
        Gantree gantree = new Gantree();
        Catapult c = new Catapult();

        // Barracks lists are cumulative, holding 2, 4, 6 and 9 units; the steel age adds the royal
        // guard, the high archer and the catapult.
        this.stoneAgeBarracksUnits = new BuildableUnits(dwarfWarrior, scout);
        this.bronzeAgeBarracksUnits = new BuildableUnits(dwarfWarrior, scout, axeman, xbowMan);
        this.ironAgeBarracksUnits = new BuildableUnits(dwarfWarrior, scout, axeman, xbowMan, jughead, sharpShooter);
        this.steelAgeBarracksUnits = new BuildableUnits(dwarfWarrior, scout, axeman, xbowMan, jughead, sharpShooter, highGuard, highArcher, c);

        // The town center offers the same units in every age
        this.stoneAgeTownCenterUnits = new BuildableUnits(worker, dwarfWarrior, scout);
        // The three later ages take the stone-age reference itself, so a later setter call on one
        // town-center field rebinds only that field and leaves the other ages on the original
        // object.
        this.bronzeAgeTownCenterUnits = this.stoneAgeTownCenterUnits;
        this.ironAgeTownCenterUnits = this.stoneAgeTownCenterUnits;
        this.steelAgeTownCenterUnits = this.stoneAgeTownCenterUnits;

        // Church lists grow to 1, 2, 3 and 5 units; the steel age adds the high healer and the
        // Gantree.
        this.stoneAgeChurchUnits = new BuildableUnits(dwarfHeals);
        this.bronzeAgeChurchUnits = new BuildableUnits(dwarfHeals, siren);
        this.ironAgeChurchUnits = new BuildableUnits(dwarfHeals, siren, antlerHead);
        this.steelAgeChurchUnits = new BuildableUnits(dwarfHeals, siren, antlerHead, highHealer, gantree);
    }


    /**
     * The first call constructs the object and stores it in the static field; every later call
     * returns that same stored object.
     */
    public static DwarfRace getInstance() {
        if (singularity == null) {
            singularity = new DwarfRace();
        }

        return singularity;
    }

    /**
     * Maps a generic role to the dwarf SoldierType constant. Only the eleven listed roles have a
     * constant. Any other role, for instance UPPER_MELEE_SOLDIER or MEDIUM_MAGE_SOLDIER, reaches
     * default and gives null, so callers must allow for a null result.
     */
    @Override
    public SoldierType getMy(GeneralSoldierType soldierType) {
        SoldierType type;

        switch (soldierType) {
            case WORKER:
                type = SoldierType.DWARFWORKER;
                break;
            case BASIC_HEALER:
                type = SoldierType.DWARFHEALS;
                break;
            case ADVANCED_HEALER:
                type = SoldierType.DWARFHIGHHEALER;
                break;
            case BASIC_MELEE_SOLDIER:
                type = SoldierType.DWARFWARRIOR;
                break;
            case MEDIUM_MELEE_SOLDIER:
                type = SoldierType.DWARFNOBLEAXEMAN;
                break;
            case ADVANCED_MELEE_SOLDIER:
                type = SoldierType.DWARFJUGGERNAUT;
                break;
            case BASIC_RANGED_SOLDIER:
                type = SoldierType.DWARFSCOUT;
                break;
            case MEDIUM_RANGED_SOLDIER:
                type = SoldierType.DWARFCROSSBOWMAN;
                break;
            case ADVANCED_RANGED_SOLDIER:
                type = SoldierType.DWARFSHARPSHOOTER;
                break;
            case ADVANCED_MAGE_SOLDIER:
                type = SoldierType.GANTREE;
                break;
            case CATAPULT:
                type = SoldierType.CATAPULT;
                break;
            default:
                type = null;
        }

        return type;
    }

    /**
     * Builds a brand-new dwarf unit for a generic role on every call, unlike the shared objects
     * the constructor puts into the lists. It covers fifteen roles, including the UPPER_ tiers and
     * MEDIUM_MAGE_SOLDIER that getMy has no case for; a role with no case here returns null.
     */
    @Override
    public LivingThing getMyVersionOfA(GeneralSoldierType soldierType) {

        Unit unit;

        switch (soldierType) {
            case WORKER:
                unit = new DwarfWorker();
                break;
            case BASIC_HEALER:
                unit = new DwarfHeals();
                break;
            case ADVANCED_HEALER:
                unit = new DwarfHighHealer();
                break;
            case BASIC_MELEE_SOLDIER:
                unit = new DwarfWarrior();
                break;
            case MEDIUM_MELEE_SOLDIER:
                unit = new DwarfNobleAxeman();
                break;
            case UPPER_MELEE_SOLDIER:
                unit = new DwarfJuggernaut();
                break;
            case ADVANCED_MELEE_SOLDIER:
                unit = new DwarfRoyalGuard();
                break;
            case BASIC_RANGED_SOLDIER:
                unit = new DwarfScout();
                break;
            case MEDIUM_RANGED_SOLDIER:
                unit = new DwarfCrossbowMan();
                break;
            case UPPER_RANGED_SOLDIER:
                unit = new DwarfSharpShooter();
                break;
            case ADVANCED_RANGED_SOLDIER:
                unit = new DwarfHighArcher();
                break;
            case MEDIUM_MAGE_SOLDIER:
                unit = new DwarfSiren();
                break;
            case UPPER_MAGE_SOLDIER:
                unit = new DwarfShaman();
                break;
            case ADVANCED_MAGE_SOLDIER:
                unit = new Gantree();
                break;
            case CATAPULT:
                unit = new Catapult();
                break;
            default:
                unit = null;
        }

        return unit;
    }

    /**
     * Translates a building type into the dwarf type of the same role by reassigning the parameter
     * and returning it. Generic and undead names map onto dwarf ones; for example Church and
     * UndeadChurch both become DwarfMushroomFarm. Shared types such as Farm, the walls and the
     * shrines map to themselves.
     */
    @Override
    public Buildings getMyRacesBuildingType(Buildings building) {

        // There is no default branch, so a type not listed here is returned unchanged rather than
        // as null.
        switch (building) {
            case WatchTower:
                building = Buildings.WatchTower;
                break;
            case GuardTower:
                building = Buildings.GuardTower;
                break;
            // StoneTower becomes DwarfTower, the same result that DwarfTower and UndeadStoneTower
            // give.
            case StoneTower:
                building = Buildings.DwarfTower;
                break;
            case DwarfTower:
                building = Buildings.DwarfTower;
                break;
            case Farm:
                building = Buildings.Farm;
                break;
            case TownCenter:
                building = Buildings.DwarfTownCenter;
                break;
            case DwarfTownCenter:
                building = Buildings.DwarfTownCenter;
                break;
            case Barracks:
                building = Buildings.DwarfBarracks;
                break;
            case DwarfBarracks:
                building = Buildings.DwarfBarracks;
                break;
            case StorageDepot:
                building = Buildings.StorageDepot;
                break;
            case Church:
                building = Buildings.DwarfMushroomFarm;
                break;
            case DwarfMushroomFarm:
                building = Buildings.DwarfMushroomFarm;
                break;
            case PendingBuilding:
                building = Buildings.PendingBuilding;
                break;
            case WallHorzA:
                building = Buildings.WallHorzA;
                break;
            case WallHorzB:
                building = Buildings.WallHorzB;
                break;
            case WallHorzC:
                building = Buildings.WallHorzC;
                break;
            case WallVertA:
                building = Buildings.WallVertA;
                break;
            case WallVertB:
                building = Buildings.WallVertB;
                break;
            case BasicHealingShrine:
                building = Buildings.BasicHealingShrine;
                break;
            case HealingShrine:
                building = Buildings.HealingShrine;
                break;
            case LaserCatShrine:
                building = Buildings.LaserCatShrine;
                break;
            // Undead types map to the dwarf building with the matching role, and EvilHealingShrine
            // maps to the plain HealingShrine.
            case UndeadTownCenter:
                building = Buildings.DwarfTownCenter;
                break;
            case UndeadChurch:
                building = Buildings.DwarfMushroomFarm;
                break;
            case UndeadBarracks:
                building = Buildings.DwarfBarracks;
                break;
            case UndeadWatchTower:
                building = Buildings.WatchTower;
                break;
            case UndeadGuardTower:
                building = Buildings.GuardTower;
                break;
            case UndeadStoneTower:
                building = Buildings.DwarfTower;
                break;
            case UndeadStorageDepot:
                building = Buildings.StorageDepot;
                break;
            case EvilHealingShrine:
                building = Buildings.HealingShrine;
                break;
        }

        return building;
    }

    /**
     * Creates a fresh Building object on each call. Stacked case labels share one constructor
     * call; for example DwarfBarracks and UndeadBarracks both reach new DwarfBarracks().
     */
    @Override
    public Building getMyVersionOfA(Buildings building) {

        Building building1;

        switch (building) {
            case WatchTower:
            case UndeadWatchTower:
                building1 = new WatchTower();
                break;
            case GuardTower:
            case UndeadGuardTower:
                building1 = new GuardTower();
                break;
            case StoneTower:
                building1 = new DwarfTower();
                break;
            case DwarfTower:
            case UndeadStoneTower:
                building1 = new DwarfTower();
                break;
            case Farm:
                building1 = new Farm();
                break;
            case TownCenter:
                building1 = new DwarfTownCenter();
                break;
            case DwarfTownCenter:
                building1 = new DwarfTownCenter();
                break;
            case Barracks:
                building1 = new DwarfBarracks();
                break;
            case DwarfBarracks:
            case UndeadBarracks:
                building1 = new DwarfBarracks();
                break;
            case StorageDepot:
            case UndeadStorageDepot:
                building1 = new StorageDepot();
                break;
            case Church:
                building1 = new DwarfMushroomFarm();
                break;
            case DwarfMushroomFarm:
            case UndeadChurch:
                building1 = new DwarfMushroomFarm();
                break;
            // PendingBuilding is not made with new; the object comes from
            // PendingBuilding.getInstance, which is given a freshly made Farm as its argument.
            case PendingBuilding:
                building1 = PendingBuilding.getInstance(new Farm());
                break;
            case WallHorzA:
                building1 = new WallHorzA();
                break;
            case WallHorzB:
                building1 = new WallHorzB();
                break;
            case WallHorzC:
                building1 = new WallHorzC();
                break;
            case WallVertA:
                building1 = new WallVertA();
                break;
            case WallVertB:
                building1 = new WallVertB();
                break;
            case BasicHealingShrine:
                building1 = new BasicHealingShrine();
                break;
            case HealingShrine:
            case EvilHealingShrine:
                building1 = new HealingShrine();
                break;
            case LaserCatShrine:
                building1 = new LaserCatShrine();
                break;
            case UndeadTownCenter:
                building1 = new DwarfTownCenter();
                break;
            // Any type with no case of its own falls here and yields a new Farm, so this method
            // never returns null. Undead types build the same dwarf buildings that
            // getMyRacesBuildingType maps them to.
            default:
                building1 = new Farm();
                break;
        }

        return building1;
    }

    /**
     * Resolves which units a building can train in an age. Only production buildings have lists:
     * the generic, dwarf and undead names of town center, barracks and church each go to the
     * matching age helper. For example, (UndeadBarracks, IRON) gives the six-unit iron barracks
     * list. Towers, farms, walls, shrines and every other type reach default and get null.
     */
    @Override
    public BuildableUnits getUnitsFor(Buildings building, Age age) {
        BuildableUnits buildableUnits;

        switch (building) {
            case TownCenter:
                buildableUnits = this.getTownCenterUnitsFor(age);
                break;
            case Barracks:
                buildableUnits = this.getBarracksUnitsFor(age);
                break;
            case Church:
                buildableUnits = this.getChurchUnitsFor(age);
                break;
            case DwarfTownCenter:
                buildableUnits = this.getTownCenterUnitsFor(age);
                break;
            case UndeadTownCenter:
                buildableUnits = this.getTownCenterUnitsFor(age);
                break;
            case DwarfBarracks:
                buildableUnits = this.getBarracksUnitsFor(age);
                break;
            case UndeadBarracks:
                buildableUnits = this.getBarracksUnitsFor(age);
                break;
            case DwarfMushroomFarm:
                buildableUnits = this.getChurchUnitsFor(age);
                break;
            case UndeadChurch:
                buildableUnits = this.getChurchUnitsFor(age);
                break;
            default:
                buildableUnits = null;
        }

        return buildableUnits;
    }

    /**
     * Picks the church list for an age. Only BRONZE, IRON and STEEL have cases; STONE and any
     * other age fall to default and get the stone-age list. The list is read through its getter,
     * so one replaced by a setter is what gets returned.
     */
    public BuildableUnits getChurchUnitsFor(Age age) {

        BuildableUnits buildableUnits;

        switch (age) {
            case BRONZE:
                buildableUnits = this.getBronzeAgeChurchUnits();
                break;
            case IRON:
                buildableUnits = this.getIronAgeChurchUnits();
                break;
            case STEEL:
                buildableUnits = this.getSteelAgeChurchUnits();
                break;
            default:
                buildableUnits = this.getStoneAgeChurchUnits();
        }

        return buildableUnits;
    }

    /**
     * Same age selection for the town center. Because the constructor aliases all four fields,
     * every age returns the one three-unit list unless a setter has replaced a field.
     */
    public BuildableUnits getTownCenterUnitsFor(Age age) {

        BuildableUnits buildableUnits;

        switch (age) {
            case BRONZE:
                buildableUnits = this.getBronzeAgeTownCenterUnits();
                break;
            case IRON:
                buildableUnits = this.getIronAgeTownCenterUnits();
                break;
            case STEEL:
                buildableUnits = this.getSteelAgeTownCenterUnits();
                break;
            default:
                buildableUnits = this.getStoneAgeTownCenterUnits();
        }

        return buildableUnits;
    }

    /**
     * Same age selection for barracks; for example STEEL returns the nine-unit list and STONE the
     * two-unit one.
     */
    public BuildableUnits getBarracksUnitsFor(Age age) {

        BuildableUnits buildableUnits;

        switch (age) {
            case BRONZE:
                buildableUnits = this.getBronzeAgeBarracksUnits();
                break;
            case IRON:
                buildableUnits = this.getIronAgeBarracksUnits();
                break;
            case STEEL:
                buildableUnits = this.getSteelAgeBarracksUnits();
                break;
            default:
                buildableUnits = this.getStoneAgeBarracksUnits();
        }

        return buildableUnits;
    }

    /**
     * Plain accessors for the twelve per-age lists. The setters only rebind a field, and the age
     * helpers read through these getters, so a replacement shows up on the next getUnitsFor call
     * for that building and age.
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

    public void setBronzeAgeBarracksUnits(BuildableUnits bronzeAgeBarracksUnits) {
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

    /**
     * Setting one town-center age swaps only that field. For example, after
     * setStoneAgeTownCenterUnits the bronze, iron and steel ages keep returning the list made in
     * the constructor.
     */
    public BuildableUnits getStoneAgeTownCenterUnits() {
        return stoneAgeTownCenterUnits;
    }

    public void setStoneAgeTownCenterUnits(BuildableUnits stoneAgeTownCenterUnits) {
        this.stoneAgeTownCenterUnits = stoneAgeTownCenterUnits;
    }

    public BuildableUnits getBronzeAgeTownCenterUnits() {
        return bronzeAgeTownCenterUnits;
    }

    public void setBronzeAgeTownCenterUnits(BuildableUnits bronzeAgeTownCenterUnits) {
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

    public void setSteelAgeTownCenterUnits(BuildableUnits steelAgeTownCenterUnits) {
        this.steelAgeTownCenterUnits = steelAgeTownCenterUnits;
    }

    /**
     * Returns the DWARF constant for every DwarfRace object, whether it came from getInstance or
     * was made with new.
     */
    @Override
    public Races getRace() {
        return Races.DWARF;
    }
}
