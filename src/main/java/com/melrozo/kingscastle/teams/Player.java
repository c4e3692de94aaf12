package com.melrozo.kingscastle.teams;

import com.melrozo.kingscastle.Technologies.AdvanceToNextAge;
import com.melrozo.kingscastle.ai.AgeRequirements;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.buildings.AllowedBuildings;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.newGameCreation.StartingResources;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.spells.AvailableSpells;
import com.melrozo.kingscastle.ui.InfoMessage;
import com.melrozo.kingscastlelib.KingsCastle;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Whoever controls a team: its race, its stock of resources, the buildings it may build and its
 * advancement through the ages. HumanPlayer is the person at the screen, AIPlayer the computer.
 */
public class Player {

	private static final String TAG = "Player";

	private Race race;
	private Team team;
	private Teams teamName;
	private final Resources.PersonalResources personalResources;
	private final AllowedBuildings abs = new AllowedBuildings();
	private final AvailableSpells as = new AvailableSpells();

	/**
	 * True from the moment an advance is paid for until it completes.
	 */
	protected boolean advancingToNextAge = false;

	public Player() {
		this(Races.HUMAN);
	}

	/**
	 * Starts with the normal starting resources and the stone age buildings of the race.
	 */
	public Player(Races races) {
		race = Race.getInstance(races);
		Cost start = StartingResources.NORMAL.getResources();
		personalResources = new Resources.PersonalResources(start.getGoldCost(), start.getFoodCost(),
				start.getWoodCost(), start.getMetalCost(), start.getMagicEssenseCost());
		allowBuildingsFor(Age.STONE);
	}

	/**
	 * Runs every team tick. A human player acts through the screen, so nothing happens here.
	 */
	public void act() {
	}

	public void startThread() {
	}

	public void pauseThread() {
	}

	public boolean canAfford(Cost cost) {
		return personalResources.canAfford(cost);
	}

	public void spendCosts(Cost cost) {
		personalResources.spend(cost);
	}

	public void refundCosts(Cost cost) {
		personalResources.refund(cost);
	}

	/**
	 * The price of the age after the team's current one.
	 */
	public Cost getAgeAdvancementCosts() {
		Age age = team != null && team.getAge() != null ? team.getAge() : Age.STONE;
		return age.nextAge().getAdvancementCost();
	}

	/**
	 * Starts advancing from this town center: the town center must stand, the team must not be in
	 * the last age or already advancing, the computer must also meet its age requirements, and the
	 * player must afford the price. The price is paid at once and the advance is queued in the town
	 * center; it completes when the queue finishes it.
	 * 
	 * @return true if the advance was paid for and queued
	 */
	public boolean attemptAgeAdvancement(TownCenter tc) {
		if (tc == null || tc.isDead() || team == null || advancingToNextAge || team.getAge() == Age.STEEL) {
			return false;
		}
		if (!(this instanceof HumanPlayer) && !AgeRequirements.amIReadyToAdvanceToTheNextAge(team)) {
			return false;
		}
		Cost cost = getAgeAdvancementCosts();
		if (!canAfford(cost)) {
			return false;
		}
		if (!tc.addToBuildQueue(new AdvanceToNextAge(this))) {
			return false;
		}
		spendCosts(cost);
		advancingToNextAge = true;
		return true;
	}

	/**
	 * Completes an advance: the team moves to the next age.
	 */
	public void advanceToNextAge() {
		Age age = team.getAge() == null ? Age.STONE : team.getAge();
		advanceToAge(age.nextAge());
		advancingToNextAge = false;
		if (this == KingsCastle.player) {
			InfoMessage.getInstance().setMessage("You have advanced to the " + team.getAge() + " Age!", 3000);
		}
	}

	/**
	 * Puts the team in the given age: its buildings and workers upgrade, and the buildings of
	 * every age up to it become buildable.
	 */
	public void advanceToAge(Age age) {
		if (age == null || team == null) {
			return;
		}
		team.setAge(age);
		for (Age a : Age.values()) {
			allowBuildingsFor(a);
			if (a == age) {
				break;
			}
		}
		team.updateBuildingsForAgeAdvancement();
		team.updateWorkersForAgeAdvancement();
	}

	/**
	 * Adds the race's versions of the buildings that become buildable in this age.
	 */
	private void allowBuildingsFor(Age age) {
		Buildings[] kinds;
		switch (age) {
		case BRONZE:
			kinds = new Buildings[] { Buildings.StorageDepot, Buildings.GuardTower, Buildings.BasicHealingShrine };
			break;
		case IRON:
			kinds = new Buildings[] { Buildings.StoneTower, Buildings.HealingShrine };
			break;
		case STEEL:
			kinds = new Buildings[] { Buildings.LaserCatShrine };
			break;
		default:
			kinds = new Buildings[] { Buildings.Farm, Buildings.Barracks, Buildings.Church, Buildings.WatchTower,
					Buildings.Walls };
			break;
		}
		for (Buildings kind : kinds) {
			abs.addBuilding(race.getMyRacesBuildingType(kind));
		}
	}

	/**
	 * Writes the allowed buildings and the resources inside a Player element, as the saved game
	 * reader expects them.
	 */
	public void saveYourSelf(BufferedWriter bw) throws IOException {
		String s = "<" + TAG + ">";
		bw.write(s, 0, s.length());
		bw.newLine();
		abs.saveYourSelf(bw);
		personalResources.saveYourSelf(bw);
		s = "</" + TAG + ">";
		bw.write(s, 0, s.length());
		bw.newLine();
	}

	public void nullify() {
		team = null;
	}

	public Race getRace() {
		return race;
	}

	public Team getTeam() {
		return team;
	}

	public void setTeam(Team team) {
		this.team = team;
	}

	public Teams getTeamName() {
		return teamName;
	}

	public void setTeamName(Teams teamName) {
		this.teamName = teamName;
	}

	public Resources.PersonalResources getPersonalResources() {
		return personalResources;
	}

	public AllowedBuildings getAbs() {
		return abs;
	}

	public AvailableSpells getAs() {
		return as;
	}
}
