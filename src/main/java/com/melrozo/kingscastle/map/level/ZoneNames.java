/*
 * Names the game's zones.
 */
package com.melrozo.kingscastle.map.level;

/**
 * Names of the zones used in the game.
 */
public enum ZoneNames {
	ChooseYourHero,
	FirstCity,
	FirstVillage,
	SkeletonCamp,
	OppressiveCity,
	Testing,
	EnemyVillage,
	HugeMap,
	Level1,
	Level2,
	HOME_CITY,
	BarbarianVillage,
	SEEDED;
	
	/**
	 * Matches t against the names of six constants only. Any other string, including null or
	 * another constant's name, yields ChooseYourHero.
	 */
	public static ZoneNames getFromString(String t) {
		return 	ChooseYourHero.toString().equals(t) ? ChooseYourHero : 
				FirstCity.toString().equals(t) ? FirstCity :
				FirstVillage.toString().equals(t) ? FirstVillage :
				SkeletonCamp.toString().equals(t) ? SkeletonCamp :
				OppressiveCity.toString().equals(t) ? OppressiveCity :
				EnemyVillage.toString().equals(t) ? EnemyVillage : 
				ChooseYourHero;
	}
}
