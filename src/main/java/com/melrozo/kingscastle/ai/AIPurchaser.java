/*
 * Decides, on each AI cycle, which workers, buildings and soldiers an AI player tries to buy, and
 * records any resource shortfall in the shared AIFlags. checkConstruction is the entry point. It
 * refreshes the pending-building count and the cached town center, barracks and church from
 * GameStateWatcher. It then trains workers, places buildings and walls, tries to advance the age,
 * and trains soldiers, in that order. Units are bought through UnitPurchaser. Buildings are placed
 * by AIBuildingBuilder using one reused AIBuildingBuildingParams. Each placed building is appended
 * to the caller's town center, depot or tower lists, which AIWallBuilder also receives.
 */
package com.melrozo.kingscastle.ai;

import com.melrozo.kingscastle.gameElements.GameElementUtil;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.UnitPurchaser;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.teams.AIPlayer;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;

import java.util.ArrayList;
import java.util.Random;

/**
 *  This is responsible for making purchases for the AI.
 */
public class AIPurchaser
{ 
	/**
	 * Cached from GameStateWatcher at the start of each cycle that is not skipped, and any of them
	 * may be null. buildA(Building) and advanceToNextAge read townCenter, so before the first
	 * checkConstruction they see null.
	 */
	private Building townCenter, barracks, church;
    /**
     * Refreshed at the start of each cycle that is not skipped, and compared against 20 to decide
     * whether new buildings are attempted.
     */
    private int pendingBuildingCount;
	private final Team team;
    private final Difficulty difficulty;
	final Race playersRace;
	private final AIPlayer player;
    /**
     * Depot placement progress: wood is targeted first, then gold, then metal. A flag is set only
     * after a depot aimed at that resource is placed, or through its setter.
     */
    private boolean hasADepotNearWood, hasADepotNearGold, hasADepotNearMetal;
    final GameStateWatcher gameStateWatcher;
    final AIWallBuilder aiWallBuilder;
    private final AIFlags aiFlags;
    final AI ai;
	final Resources.PersonalResources pr;
	private boolean easy = false;
	private boolean hard = false;
	private final Random rand;
	/**
	 * Lists shared with the caller and AIWallBuilder; this class only appends to them, after a
	 * successful placement, and skips a building the list already contains.
	 */
	private final ArrayList<Building> townCenters, storageDepots, towers;
	/**
	 * One params object reused for every building attempt. The building, location and workers are
	 * overwritten on each call, but the depot target is only set when the building is a storage
	 * depot.
	 */
	private final AIBuildingBuildingParams buildingParams = new AIBuildingBuildingParams();
	
	
	public  AIPurchaser( Player player, final AI ai, Random rand, 
			AIFlags aiFlags, ArrayList<Building> townCenters,
			ArrayList<Building> depots, ArrayList<Building> towers )
	{
        this.team = player.getTeam();
        this.player = (AIPlayer)player;
		pr = player.getPersonalResources();
		difficulty = this.player.getDifficulty();
		easy = (difficulty == Difficulty.EASY);
		hard = (difficulty == Difficulty.HARD);
		this.ai = ai;
		this.aiFlags = aiFlags;
		gameStateWatcher = ai.getGameStateWatcher();
		// The wall builder gets this purchaser and the same townCenters and towers lists, so
		// towers it adds here are visible to it.
		aiWallBuilder = new AIWallBuilder(player, this, townCenters, towers);
		playersRace = player.getRace();
		this.rand = rand;
		this.townCenters = townCenters;
		this.storageDepots = depots;
		this.towers = towers;
		
		// Team, random source, depots and town centers are fixed once here; the per-attempt fields
		// are filled in buildA(Building).
		buildingParams.setTeam(team);
		buildingParams.setRand(rand);
		buildingParams.setStorageDepots(depots);
		buildingParams.setTownCenters(townCenters);
	}
	
	public void checkConstruction()
	{
		// on easy difficulty, a quarter of the cycles are skipped
		if ( !easy || !rand.nextBoolean() || !rand.nextBoolean() )
		{
		        // Counted once per cycle, so buildings placed later in the same cycle do not raise
		        // the count until the next cycle.
		        pendingBuildingCount = BuildingCounter.count(team.getBm(), Buildings.PendingBuilding);
		    
	    	townCenter = gameStateWatcher.getATownCenter();
	    	barracks = gameStateWatcher.getABarracks();
	    	church = gameStateWatcher.getAChurch();
	    	
	    	// Hard difficulty runs the whole worker, building, age and soldier sequence twice per
	    	// cycle.
	    	int iterations = 1;
	    	if ( hard )
	    		iterations = 2;
	    	for ( int count = 0; count < iterations; count++ )
	    	{
            	// While under attack, worker training happens only when a coin flip comes up true,
            	// so about half the time.
            	if ( !gameStateWatcher.getBeingAttackedStatus() || rand.nextBoolean() )
            	{
            		if ( townCenter != null )
            		{
	                	// Workers need a town center. On hard, two are queued per pass, so up to
	                	// four per cycle across both passes.
	                	boolean enough = AgeRequirements.doIHaveEnoughWorkers(team, difficulty);
	                	if ( !enough )
	                	{
	                		buildA(GeneralSoldierType.WORKER, townCenter);
	                		if ( hard )
	                			buildA(GeneralSoldierType.WORKER, townCenter);
	                	}
            		}
            	}
            	
            	 	// Buildings are skipped entirely, walls included, when more than 20 are still
            	 	// pending.
            	 	if ( !isThereToManyPendingBuildings() )
                	{
    	            	// if we don't have enough of a certain thing keep trying to build more
            	 		Buildings buildingType1 = playersRace.getMyRacesBuildingType(Buildings.Farm);
    	            	// Farms come first: until there are enough, none of the buildings in the
    	            	// else branch are attempted. The town center check below still runs.
    	            	boolean enough = AgeRequirements.doIHaveEnough(team, buildingType1 );
    	            	if ( !enough )
    	            		tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
    	            	else
    	            	{
	    	            	buildingType1 = playersRace.getMyRacesBuildingType(Buildings.Barracks);
	    	            	if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
	    	            		tryToBuildA(playersRace.getMyVersionOfA(Buildings.Barracks));
	    	            	
	    	            	buildingType1 = playersRace.getMyRacesBuildingType(Buildings.Church);
	    	            	if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
	    	            		tryToBuildA(playersRace.getMyVersionOfA(Buildings.Church));
	    	            	
	    	            	buildingType1 = playersRace.getMyRacesBuildingType(Buildings.StorageDepot);
	    	            	// The non-short-circuit | means doIHaveEnoughStorageDepots is always
	    	            	// evaluated, even in the stone age.
	    	            	boolean stoneAge = team.getAge() == Age.STONE;
		                	// don't purchase this building if we are in the stone age
		                	if ( !(stoneAge | gameStateWatcher.doIHaveEnoughStorageDepots()) )
		    	            	tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
		
		    	            buildingType1 = playersRace.getMyRacesBuildingType(Buildings.WatchTower);
		    	            if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
		    	            	tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
		    	            
		    	            buildingType1 = playersRace.getMyRacesBuildingType(Buildings.GuardTower);
		    	            if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
		    	            	tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
		    	            
		    	            // healing shrine
		    	            buildingType1 = playersRace.getMyRacesBuildingType(Buildings.BasicHealingShrine);
		    	            if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
		    	            	tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
		    	            
		    	            // advanced healing shrine
		    	            buildingType1 = playersRace.getMyRacesBuildingType(Buildings.HealingShrine);
		    	            if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
		    	            	tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
		    	            
		    	            // advanced damage shrine
		    	            buildingType1 = playersRace.getMyRacesBuildingType(Buildings.LaserCatShrine);
		    	            if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
		    	            	tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
		                	
		                	// most powerful tower
		    	            buildingType1 = playersRace.getMyRacesBuildingType(Buildings.StoneTower);
		    	            if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
		    	            {
			                	tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
		    	            }
    	            	}
	                	
	                	// town center
	                	buildingType1 = playersRace.getMyRacesBuildingType(Buildings.TownCenter);
		            	if ( !AgeRequirements.doIHaveEnough(team, buildingType1 ) )
		            		tryToBuildA(playersRace.getMyVersionOfA(buildingType1));
		            	
		            	// Walls are only checked on passes where the pending-building limit was
		            	// not exceeded.
		            	aiWallBuilder.checkBuildingWalls();
	                }
	
	            	// advance to next age if possible
	            	advanceToNextAge();
	
	            	// Every soldier type except the worker is checked. Healers and mages come from
	            	// the church and the rest from the barracks. A null church or barracks makes
	            	// the purchase return false without recording needs.
	            	for ( GeneralSoldierType gst : GeneralSoldierType.values() )
	            		if ( gst != GeneralSoldierType.WORKER )
	                		if ( !AgeRequirements.doIHaveEnough(team, gst) )
	                			if ( GeneralSoldierType.isaHealerOrMage(gst) )
		                			buildA( gst, church );
		                		else
		                			buildA( gst, barracks );
            }
		}
	}
	
	/**
	 * Stops building buildings if there are a lot of pending buildings being built.
	 */
	private boolean isThereToManyPendingBuildings()
	{
		// With 21 pending buildings construction stops; with exactly 20 it continues.
		return pendingBuildingCount > 20; 
	}
	
	/**
	 * Maps the general soldier type to this race's own unit before trying to buy it; the race may
	 * return null, which tryToBuildA rejects.
	 */
	private boolean buildA( GeneralSoldierType soldierType, Building fromThisBuilding )
	{
		return tryToBuildA(playersRace.getMyVersionOfA(soldierType), fromThisBuilding);
	}
	

	/**
	 * Try to build a these soldiers from this building.  
	 * @param unit 
	 * @param fromThisBuilding
	 */
	private boolean tryToBuildA( LivingThing unit, Building fromThisBuilding )
	{
		// Affordability is checked here and again inside buildA, which also rejects a dead
		// building. When the unit can't be afforded, the missing resources are flagged and false
		// is returned.
		boolean built = false;
		if ( unit != null && fromThisBuilding != null )
		{
			if ( !player.canAfford(unit.getCosts())  )
            {
			    aiFlags.findNeededResources( pr, unit.getCosts() );
            }
			else
				built = buildA( unit, fromThisBuilding );
		}
		return built;
	}
		
	protected boolean tryToBuildA( Building building )
	{
        // Short-circuits on a null or unaffordable building. Unlike the unit path, this does not
        // record the shortfall in AIFlags.
        return building != null && player.canAfford(building.getCosts()) && buildA( building );
	} 
	
	private boolean buildA(LivingThing unit, Building fromThisBuilding)
	{
	    boolean built = false;
		// A dead production building can't train units, so the purchase is skipped and no needs
		// are flagged.
		if ( unit != null && fromThisBuilding != null && !fromThisBuilding.isDead() )
		{
			if ( !player.canAfford( unit.getCosts() ) )
            {
			    aiFlags.findNeededResources( pr, unit.getCosts() );
            }
			else
			{
	                    // The result comes from UnitPurchaser; this method adds no further checks
	                    // after affordability.
	                    built = UnitPurchaser.getInstance().purchaseUnit( player, unit, fromThisBuilding,null );
			}
		}
		return built;
	}	
	
	/**
	 * Picks an anchor location, hands placement to AIBuildingBuilder and registers the placed
	 * building in the shared lists. It returns true only when the builder reports success.
	 */
	protected boolean buildA(Building building)
	{
		boolean built = false;
               // sufficient resources to purchase this item
                if( player.canAfford( building.getCosts() ) )
                  {
                                                         Vector loc = null;
                            // The anchor is the cached town center's location. Without one it is
                            // the average location of all team buildings, and failing that, the
                            // average location of the army.
                            if ( townCenter != null )
                                loc = townCenter.loc;
                            else
                            {
                                ListPkg<Building> bPkg = team.getBm().getBuildings();
                                // The list's lock is held while its array and size are read, so
                                // both come from the same state when averaged.
                                synchronized ( bPkg )
                                {
                                    Building[] buildings = bPkg.list;
                                    int size = bPkg.size;
                                    if ( size != 0 )
                                        loc = GameElementUtil.getAverageLoc(buildings,size);
                                }
                                if ( loc == null )
                                {
                                    loc = GameElementUtil.getAverageLoc(team.getAm().getArmy());
                                }
                            }
                    			// try to put the building near the town center
							if ( loc != null && (loc.x != 0 || loc.y != 0) )
							{
                                buildingParams.setBuildingToBuild(building);
					       		buildingParams.setTcLoc(loc);

					       		// Without a free worker nothing can be placed, so the method
					       		// returns false before touching the builder.
					       		ArrayList<Worker> workers = ai.getGameStateWatcher().getFreeWorkers();
					       		
					       		if ( workers == null || workers.size() == 0 )
					       			return false;
					       		
					       		buildingParams.setWorkers(workers);
					       		
	                            // Only for storage depots: the first resource still lacking a
	                            // nearby depot is chosen as the target. Once all three are
	                            // covered, no new target is set this call.
	                            if ( building.getBuildingsName() == Buildings.StorageDepot )
	                            {
						    	   	if ( !hasADepotNearWood )
						    	   		buildingParams.setBuildDepotNear(Workable.ResourceType.WOOD);
						    	   	else if ( !hasADepotNearGold )
						    	   		buildingParams.setBuildDepotNear(Workable.ResourceType.GOLD);
						    	   	else if ( !hasADepotNearMetal )
						    	   		buildingParams.setBuildDepotNear(Workable.ResourceType.METAL);
	                            }
	                                                    
	                                                
	                            try
                                {
									// The builder decides the exact spot from the params. A
									// timeout is thrown rather than returned as false.
									if ( AIBuildingBuilder.buildA(buildingParams) )
                            		{
                            			switch ( building.getBuildingsName() )
                            			{
                            				case UndeadGuardTower:
                            				case UndeadWatchTower:
                            				case DwarfTower:
                            				case WatchTower:
                            				case GuardTower:
                            				case StoneTower:		if ( !towers.contains(building) )
                            											towers.add(building);
                            										break;
                            				case UndeadTownCenter:
                            				case TownCenter:
                            				case DwarfTownCenter:	if ( !townCenters.contains(building) )
            															townCenters.add(building);
    																	break;
                            				case StorageDepot:
                            				case UndeadStorageDepot:if ( !storageDepots.contains(building) )
            															storageDepots.add(building);
                            				                        // Marks the resource this depot was aimed at as
                            				                        // covered, so the next depot targets the following
                            				                        // resource in wood, gold, metal order.
                            				                        switch( buildingParams.buildDepotNear() )
                            				                        {
                            				                        case WOOD:  hasADepotNearWood = true;
                            				                            break;
                            				                        case GOLD:  hasADepotNearGold = true;
                                        				            	break;
                            				                        case METAL:  hasADepotNearMetal = true;
                                                                        break;
                            				                        default:
                            				                            break;
                            				                        }
    																break;
    															default:
    																    break;
                            			}
									    // Set for every successfully placed building, including
									    // types that match none of the lists above.
									    built = true;
                            		}
                                }
                                catch ( AIBuildingBuilder.BuildTimeOutException e )
                                {
                                    // A placement timeout is only printed; built stays false and
                                    // the cycle continues.
                                    e.printStackTrace();
                                }
						    }
                      }

		return built;
	}

    
    /**
     * Build a soldier from a building for a player.
     * 
     * @return 0:invalid input 2:valid input
     */
    public static int buildA( Player player, GeneralSoldierType soldierType, Building fromThisBuilding )
    {
        
        // Returns 2 whenever the inputs pass the checks, even if purchaseUnit fails, and 0
        // otherwise. No affordability check is made here.
        int type = 0;
        if ( fromThisBuilding != null && soldierType != null && !fromThisBuilding.isDead() )
        {
                LivingThing unit = player.getRace().getMyVersionOfA(soldierType);
                UnitPurchaser.getInstance().purchaseUnit( player, unit, fromThisBuilding,null );

                type = 2;
        }

        return type;
    }
    

    
    // ************** get methods **********************


	public boolean isHasADepotNearWood()
    {
        return hasADepotNearWood;
    }


    /**
     * Clearing a flag makes the next storage depot target that resource again, since the order
     * check in buildA(Building) reads these fields.
     */
    public void setHasADepotNearWood(boolean hasADepotNearWood)
    {
        this.hasADepotNearWood = hasADepotNearWood;
    }


    public boolean isHasADepotNearGold()
    {
        return hasADepotNearGold;
    }


    public void setHasADepotNearGold(boolean hasADepotNearGold)
    {
        this.hasADepotNearGold = hasADepotNearGold;
    }


    public boolean isHasADepotNearMetal()
    {
        return hasADepotNearMetal;
    }


    public void setHasADepotNearMetal(boolean hasADepotNearMetal)
    {
        this.hasADepotNearMetal = hasADepotNearMetal;
    }

   
	private void advanceToNextAge()
    {

                        // Only a finished town center, not a PendingBuilding, attempts the
                        // advancement. If the attempt fails, the age advancement costs are checked
                        // against the player's resources and any shortfall is flagged.
                        if(this.townCenter != null && !(this.townCenter instanceof PendingBuilding) && !this.player.attemptAgeAdvancement((TownCenter)this.townCenter))
                            this.aiFlags.findNeededResources(this.pr, this.player.getAgeAdvancementCosts() );

    }
}
