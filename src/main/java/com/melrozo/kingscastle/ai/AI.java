/*
 * Drives one computer-controlled team each time act is called. A GameStateWatcher tracks
 * buildings, workers, depots and the army. An AIPurchaser decides construction using the watcher's
 * town centre, depot and tower collections. Both share one AIFlags object and one Random. Each act
 * empties garrisons, refreshes the watcher, passes depot results to the purchaser, resets the
 * flags, then runs construction and army decisions.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.teams.AIPlayer;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;

import java.util.Random;

public class AI {
	private final String			TAG;
	private final AIPlayer			player;
	private final Team				team;
	private final Resources.PersonalResources	pr;
	private final Random			rand							= new Random();
	/**
	 * Starts five seconds ahead, so timeToCheck first returns true about fifteen seconds after
	 * construction.
	 */
	private long					lastCheck						= System.currentTimeMillis() + 5 * 1000;
	private boolean					beingAttacked					= false;
	/**
	 * Starts at zero, so the army is checked on the first act. It only moves forward after an
	 * attack is launched.
	 */
	private long					checkArmyAgainAt;
	private final GameStateWatcher	gameStateWatcher;
	private final AIFlags			aiFlags;
	private final AIPurchaser		aiPurchaser;
	private final AIBuildingBuildingParams							buildingParams = new AIBuildingBuildingParams();

	public AI(Player player) {
		// Throws ClassCastException unless the player is an AIPlayer.
		this.player = (AIPlayer) player;
		this.team = this.player.getTeam();
		this.TAG = this.team.getTeamName() + "AI";
		pr = this.player.getPersonalResources();
		this.buildingParams.setTeam(this.team);
		this.buildingParams.setRand(this.rand);
		this.aiFlags = new AIFlags();
		// The flags must exist before the watcher, and the watcher before the purchaser, which
		// receives the watcher's collections.
		this.gameStateWatcher = new GameStateWatcher(this.team, this.player, this, this.pr, this.rand, this.aiFlags);
		this.aiPurchaser = new AIPurchaser(this.player, this, this.rand, this.aiFlags, this.gameStateWatcher.getTownCenters(), this.gameStateWatcher.getDepots(), this.gameStateWatcher.getTowers());
	}

	public void act() {
		unGarrisonEverything();
		this.gameStateWatcher.checkBuildingsStatus();
		this.gameStateWatcher.checkWorkers();
		
		// set up flags & the like
		this.aiPurchaser.setHasADepotNearGold(this.gameStateWatcher.hasDepotNearGold());
		this.aiPurchaser.setHasADepotNearMetal(this.gameStateWatcher.hasDepotNearMetal());
		this.aiPurchaser.setHasADepotNearWood(this.gameStateWatcher.hasDepotNearWood());
		this.aiFlags.reset();
		
		// check production activities
		this.aiPurchaser.checkConstruction();
		
		// check army actions
		checkArmy();
	}

	/**
	 * Holds the list package's lock while reading its array and count, and empties each Garrison
	 * it finds.
	 */
	private void unGarrisonEverything() {
		ListPkg<Building> bPkg = this.team.getBm().getBuildings();
		synchronized (bPkg) {
			Building[] buildings = bPkg.list;
			for (int i = 0, size = bPkg.size; i < size; ++i) {
				Building b = buildings[i];
				if (b instanceof Garrison) {
					DeployGarrisonButton.cleanOutGarrison((Garrison) b);
				}
			}
		}
	}
	private void checkArmy() {
		if (this.checkArmyAgainAt <= System.currentTimeMillis()) {
			this.beingAttacked = this.gameStateWatcher.amIBeingAttacked();
			this.gameStateWatcher.gatherArmy();
			if (this.beingAttacked) {
				// Handle attackers
				this.gameStateWatcher.makeArmyDealWithAttackers();
			} else {
				// Percent chance per check of sending the army out, by difficulty
				int rollTest = this.rand.nextInt(100);
				int rollFloor = 0;
				switch (this.player.getDifficulty()) {
					case EASY:
						rollFloor = 5;
						break;
					case MEDIUM:
						rollFloor = 7;
						break;
					case HARD:
						rollFloor = 10;
						break;
				}
				// The attack call runs only when the roll passes. A launched attack skips the
				// stray check and delays the next army check by 30 seconds. A failed attack falls
				// through to the stray check.
				if (rollTest < rollFloor && this.gameStateWatcher.makeArmyAttackClosestEnemy()) {
					this.checkArmyAgainAt = System.currentTimeMillis() + 30000L;
					return;
				}
			}
			this.gameStateWatcher.checkForStrays();
		}
	}

	protected boolean timeToCheck() {
		// True at most once per ten seconds; the timer resets each time it fires.
		if (this.lastCheck + 10000L < System.currentTimeMillis()) {
			this.lastCheck = System.currentTimeMillis();
			return true;
		}
		return false;
	}

	public GameStateWatcher getGameStateWatcher() {
		return this.gameStateWatcher;
	}

	public AIPurchaser getAiPurchaser() {
		return this.aiPurchaser;
	}
}
