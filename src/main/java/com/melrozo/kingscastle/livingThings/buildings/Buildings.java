package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.kingscastle.map.level.age.Age;

/**
 * Every kind of building. Each kind carries how many of it a team needs in each age before it may
 * advance to the next one (stone, bronze, iron, steel); kinds that never hold up an advance need 0.
 */
public enum Buildings {
	TownCenter(1, 1, 1, 1),
	DwarfTownCenter(1, 1, 1, 1),
	UndeadTownCenter(1, 1, 1, 1),

	Farm(4, 6, 8, 10),
	PileOCorps(4, 6, 8, 10),

	Barracks(1, 1, 2, 2),
	DwarfBarracks(1, 1, 2, 2),
	UndeadBarracks(1, 1, 2, 2),

	Church(1, 1, 1, 2),
	DwarfMushroomFarm(1, 1, 1, 2),
	UndeadChurch(1, 1, 1, 2),

	StorageDepot(0, 0, 0, 0),
	UndeadStorageDepot(0, 0, 0, 0),

	Tower(0, 0, 0, 0),
	WatchTower(1, 2, 2, 3),
	UndeadWatchTower(1, 2, 2, 3),
	GuardTower(0, 1, 2, 2),
	UndeadGuardTower(0, 1, 2, 2),
	StoneTower(0, 0, 1, 2),
	DwarfTower(0, 0, 1, 2),
	UndeadStoneTower(0, 0, 1, 2),

	BasicHealingShrine(0, 1, 1, 1),
	HealingShrine(0, 0, 1, 1),
	EvilHealingShrine(0, 0, 1, 1),
	LaserCatShrine(0, 0, 0, 1),

	Walls(0, 0, 0, 0),
	StoneWall(0, 0, 0, 0),
	WallHorzA(0, 0, 0, 0),
	WallHorzB(0, 0, 0, 0),
	WallHorzC(0, 0, 0, 0),
	WallVertA(0, 0, 0, 0),
	WallVertB(0, 0, 0, 0),
	WallEndA(0, 0, 0, 0),
	WallEndB(0, 0, 0, 0),

	PendingBuilding(0, 0, 0, 0);

	private final int stoneAgeReq;
	private final int bronzeAgeReq;
	private final int ironAgeReq;
	private final int steelAgeReq;

	private Buildings(int stoneAgeReq, int bronzeAgeReq, int ironAgeReq, int steelAgeReq) {
		this.stoneAgeReq = stoneAgeReq;
		this.bronzeAgeReq = bronzeAgeReq;
		this.ironAgeReq = ironAgeReq;
		this.steelAgeReq = steelAgeReq;
	}

	public int getStoneAgeReq() {
		return stoneAgeReq;
	}

	public int getBronzeAgeReq() {
		return bronzeAgeReq;
	}

	public int getIronAgeReq() {
		return ironAgeReq;
	}

	public int getSteelAgeReq() {
		return steelAgeReq;
	}

	/**
	 * How many of this kind a team in the given age needs; a null age counts as stone.
	 */
	public int getNumRequiredFor(Age age) {
		if (age == null) {
			return stoneAgeReq;
		}
		switch (age) {
		case BRONZE:
			return bronzeAgeReq;
		case IRON:
			return ironAgeReq;
		case STEEL:
			return steelAgeReq;
		default:
			return stoneAgeReq;
		}
	}

	/**
	 * The simple name of the class that builds this kind, as saved games name buildings.
	 */
	public String toClassLookUpString() {
		switch (this) {
		case StoneWall:
			return "WallStone";
		default:
			return name();
		}
	}

	/**
	 * Reads a kind from its constant name or its class look-up name, ignoring case; null when none
	 * matches.
	 */
	public static Buildings getNameFromString(String s) {
		if (s != null) {
			s = s.trim();
			for (Buildings b : values()) {
				if (b.name().equalsIgnoreCase(s) || b.toClassLookUpString().equalsIgnoreCase(s)) {
					return b;
				}
			}
		}
		return null;
	}

	/**
	 * The general kind this one belongs to, e.g. DwarfTownCenter is a TownCenter and every tower is
	 * a Tower.
	 */
	private Buildings getGeneralKind() {
		switch (this) {
		case DwarfTownCenter:
		case UndeadTownCenter:
			return TownCenter;
		case PileOCorps:
			return Farm;
		case DwarfBarracks:
		case UndeadBarracks:
			return Barracks;
		case DwarfMushroomFarm:
		case UndeadChurch:
			return Church;
		case UndeadStorageDepot:
			return StorageDepot;
		case UndeadWatchTower:
			return WatchTower;
		case UndeadGuardTower:
			return GuardTower;
		case DwarfTower:
		case UndeadStoneTower:
			return StoneTower;
		case EvilHealingShrine:
			return HealingShrine;
		case StoneWall:
		case WallHorzA:
		case WallHorzB:
		case WallHorzC:
		case WallVertA:
		case WallVertB:
		case WallEndA:
		case WallEndB:
			return Walls;
		default:
			return this;
		}
	}

	/**
	 * True when type is kind itself, one of its races' versions, or (for Tower) any tower. A null
	 * type is no kind.
	 */
	public static boolean isInstanceOf(Buildings type, Buildings kind) {
		if (type == null || kind == null) {
			return false;
		}
		if (type == kind) {
			return true;
		}
		Buildings general = type.getGeneralKind();
		if (general == kind) {
			return true;
		}
		if (kind == Tower) {
			return general == WatchTower || general == GuardTower || general == StoneTower;
		}
		return false;
	}
}
