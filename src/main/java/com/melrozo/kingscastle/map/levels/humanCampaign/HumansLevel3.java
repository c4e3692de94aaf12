/*
 * Builds the third human campaign map. A new game gets a human army at the right edge and an
 * undead team walled in at one third of the map width, then resources are spawned around them.
 * Every load, new or saved, centers the view on the player's town center. The constructors link
 * one screen to the level's objectives and then call init(). loadLevel() runs setUpHumanPlayer,
 * setUpEvilPlayer (which calls setUpEvilWallsAndTowers) and the resource spawner in that order,
 * adding every unit and building through the ManagerManager singleton. The static
 * loadTeamStartLocations places and stocks each team other than the player's at a corner start
 * area.
 */
package com.melrozo.kingscastle.map.levels.humanCampaign;

import android.graphics.RectF;
import android.util.Log;

import com.melrozo.kingscastle.livingThing.army.squads.SquareFormation;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.GuardTower;
import com.melrozo.kingscastle.livingThings.buildings.TownCenter;
import com.melrozo.kingscastle.livingThings.buildings.UndeadBarracks;
import com.melrozo.kingscastle.livingThings.buildings.UndeadChurch;
import com.melrozo.kingscastle.livingThings.buildings.UndeadGuardTower;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.LevelSizes;
import com.melrozo.kingscastle.map.level.LevelTypes;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.WallBuilder;
import com.melrozo.kingscastle.map.level.WallBuilderParams;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.ResourceSpawnerParams;
import com.melrozo.kingscastle.map.level.levelTypes.TeamSpawner;
import com.melrozo.kingscastle.map.level.levelTypes.TreeSpawningParams;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.races.GeneralSoldierType;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.HumanPlayer;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.TeamManager;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeoutException;

/**
 * Level three of the human campaign, fixed to a medium, normal-type map with low resources through
 * staticParams.
 */
public class HumansLevel3 extends HumanCampaignLevel
	{
	private static final String TAG = "HumansLevel3";
	/**
	 * Built once in the static block below, shared by every instance and passed to super by every
	 * constructor.
	 */
	private static final LevelParams staticParams;
	static
		{
		staticParams = new LevelParams();
		staticParams.setLevelSize( LevelSizes.MEDIUM );
		staticParams.setLevelType( LevelTypes.NORMAL );
		staticParams.setResourceAmount( ResourceAmounts.LOW );
	}

	/**
	 * levelNumber, screen and objectives are assigned before init(), which is called last. The
	 * same HumanLevel3Screen object is stored in screen and handed to HumanLevel3Objectives, so
	 * both refer to one instance.
	 */
	public HumansLevel3( )
		{
		super( staticParams );
		levelNumber = 3;
		HumanLevel3Screen lvl3Screen = new HumanLevel3Screen();
		screen = lvl3Screen;
		objectives = new HumanLevel3Objectives( ManagerManager.getInstance(), lvl3Screen );
		init();
		}

	public HumansLevel3( LevelParams levelParams )
		{
		super( staticParams );
		levelNumber = 3;
		HumanLevel3Screen lvl3Screen = new HumanLevel3Screen();
		screen = lvl3Screen;
		objectives = new HumanLevel3Objectives( ManagerManager.getInstance(), lvl3Screen );
		init();
		}

	public HumansLevel3( boolean fromSavedState, LevelParams levelParams )
		{
		super( staticParams );
		levelNumber = 3;
		HumanLevel3Screen lvl3Screen = new HumanLevel3Screen();
		screen = lvl3Screen;
		objectives = new HumanLevel3Objectives( ManagerManager.getInstance(), lvl3Screen );
		Log.v( TAG, "Loading SeededLevel from a saved state:" + fromSavedState );
		// Called before init(). loadLevel() skips all spawning when fromSavedState is true.
		setFromSavedState( fromSavedState );
		init();
		}

	/**
	 * Rejects a call made before the level params are set, and spawns teams, units and resources
	 * only for a new game. In both cases it then centers the background on the first TownCenter of
	 * KingsCastle.player's team, and leaves the view unchanged if that team has none. A checked
	 * exception has its stack trace printed and is wrapped in a RuntimeException. Runtime
	 * exceptions, including the IllegalStateException below, are rethrown unchanged.
	 */
	@Override
	public void loadLevel( )
		{
		Log.d( TAG, "start of loadLevel()" );
		try
			{
			if( !hasSetLevelParams )
				{
				throw new IllegalStateException( "Level Params have not been set yet!" );
				}

			if( !fromSavedState )
				{
				Log.d( TAG, "not from saved state" );
				// Every spawn position below is derived from these two pixel sizes.
				int widthInPx = background.getGidBackground().getWidthInPx();
				int heightInPx = background.getGidBackground().getHeightInPx();
				KingsCastle game = Rpg.getGame();
				ManagerManager mm = ManagerManager.getInstance();
				TeamManager tm = mm.getTeamManager();

				Log.d( TAG, "pre setUpHumanPlayer" );
				HumanPlayer player = new HumanPlayer( Races.HUMAN );
				game.setPlayer( player );
				setUpHumanPlayer( player, widthInPx, heightInPx );
				// The cap is set after setUpHumanPlayer has already raised popCurr for each unit
				// it placed.
				player.getPersonalResources().setPopMax( 100 );
				Log.d( TAG, "post setUpHumanPlayer" );

				// The undead town-center point sits at one third of the width and half the height,
				// e.g. (1000, 1000) on a 3000 x 2000 px map. The same point anchors the undead
				// walls, towers and troops and the tree-free square below.
				Vector evilTcLoc = new Vector( widthInPx / 3, heightInPx / 2 );
				Team evilTeam = Team.getNewInstance( Races.UNDEAD, Difficulty.MEDIUM );
				setUpEvilPlayer( evilTeam.getPlayer(), widthInPx, heightInPx, evilTcLoc );

				Log.d( TAG, "tm.getTeams().size() = " + tm.getTeams().size() );

				ResourceSpawnerParams params = new ResourceSpawnerParams();
				params.setMm( ManagerManager.getInstance() );
				params.setResourceAmounts( resourceAmounts );
				params.setMapWidthInPx( widthInPx );
				params.setMapHeightInPx( heightInPx );
				TreeSpawningParams treeParams = new TreeSpawningParams();
				ArrayList<RectF> noSpawnZones = new ArrayList<RectF>();
				// Trees may not spawn inside this square of half-side Rpg.fourHundDp centered on
				// evilTcLoc.
				noSpawnZones.add( new RectF( evilTcLoc.x - Rpg.fourHundDp
					, evilTcLoc.y - Rpg.fourHundDp
					, evilTcLoc.x + Rpg.fourHundDp
					, evilTcLoc.y + Rpg.fourHundDp
				) );
				treeParams.setNoSpawnZones( noSpawnZones );
				params.setTreeParams( treeParams );
				Log.d( TAG, "pre ResourceSpawner.loadResources()" );
				// Runs after both teams' units and buildings have been added.
				ResourceSpawner.loadResources( params );
				Log.d( TAG, "post ResourceSpawner.loadResources()" );
				}

			// The lookup uses the static KingsCastle.player. The loop reads the ListPkg's backing
			// array only up to its size, while synchronized on the package.
			ListPkg<Building> bPkg = ManagerManager.getInstance().getTeamManager().getTeam( KingsCastle.player.getTeamName() ).getBm().getBuildings();
			synchronized( bPkg )
				{
				Building buildings[] = bPkg.list;
				int size2 = bPkg.size;
				for( int i = 0; i < size2; i++ )
					{
					Building tc = buildings[i];
					if( tc instanceof TownCenter )
						{
						// Only the first TownCenter found is used; break ends the scan.
						background.setCenteredOn( ((TownCenter) tc).loc );
						break;
						}
					}
				}
			Log.d( TAG, "end of loadLevel()" );
			}
		catch( Exception e )
			{
			e.printStackTrace();
			if( e instanceof RuntimeException )
				{
				throw (RuntimeException) e;
				}
			throw new RuntimeException( e );
			}
		}

	/**
	 * Creates and registers the player's team, then places troops around startLoc in
	 * SquareFormation groups: two groups of 20 ranged soldiers, two of 3 melee soldiers and one of
	 * 10 healers. A group whose formation times out or comes back empty is skipped. Only units
	 * that mm.add accepts add their pop cost to popCurr. Returns the player it was given.
	 */
	private HumanPlayer setUpHumanPlayer( HumanPlayer player, int widthInPx, int heightInPx )
		{
		Team team = Team.getNewInstance( player );
		ManagerManager mm = ManagerManager.getInstance();
		Resources.PersonalResources pr = player.getPersonalResources();
		TeamManager tm = mm.getTeamManager();
		tm.add( team );

		//TROOPS
		Vector startLoc = new Vector( widthInPx - Rpg.hundDp
			, heightInPx / 2 );
		// Scaled by density, e.g. 128 px when getDp() is 2. With that value and a 2000 px tall
		// map, startLoc.y is 1000, so the ranged groups center at y 1000 - 512 = 488 and y 1000 +
		// 512 = 1512.
		float sixtyFourDp = 64 * Rpg.getDp();
		ArrayList<Vector> troopDeployLoc = new ArrayList<Vector>();
		Vector temp = new Vector( startLoc );
		temp.add( 0, -4 * sixtyFourDp );
		troopDeployLoc.add( temp );
		temp = new Vector( startLoc );
		temp.add( 0, 4 * sixtyFourDp );
		troopDeployLoc.add( temp );
		for( Vector v : troopDeployLoc )
			{
			int i;
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for( i = 0; i < 20; i++ )
				{
				LivingThing w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_RANGED_SOLDIER );
				// Each unit starts at startLoc so it has a location before SquareFormation
				// computes the group's slots. It is moved onto its slot afterwards.
				w.loc.set( startLoc );
				w.setTeam( team.getTeamName() );
				units.add( w );
				}
			ArrayList<Vector> formationPositions;
			try
				{
				formationPositions = SquareFormation.getFormationPositions( units, v );
				}
			catch( TimeoutException e )
				{
				// A timeout drops the whole group, so none of its units are added.
				continue;
				}

			ArrayList<Vector> locs = formationPositions;
			if( locs.isEmpty() )
				{
				Log.e( TAG, "locs.isEmpty() when trying to get formation positions-ranged!" );
				continue;
				}

			for( i = 0; i < units.size(); i++ )
				{
				LivingThing w = units.get( i );
				Vector temp1;
				// If the formation returns fewer slots than units, the extra units share the first
				// slot. For example, 20 units and 16 slots put units 16 to 19 on slot 0.
				if( i >= locs.size() ) { temp1 = locs.get( 0 ); }
				else { temp1 = locs.get( i ); }

				w.getLoc().set( temp1 );
				// Refreshes the area after the move so it matches the new loc before mm.add sees
				// the unit.
				w.updateArea();
				boolean added = mm.add( w );
				if( added )
					{
					// Population grows only for units the manager accepted.
					pr.incPopCurr( w.getCosts().getPopCost() );
					}
				}
			}

		// Melee groups of 3 center 4 x 64dp above and 2 x 64dp below startLoc. The upper group
		// shares its center with the upper ranged group.
		troopDeployLoc = new ArrayList<Vector>();
		temp = new Vector( startLoc );
		temp.add( 0, -4 * sixtyFourDp );
		troopDeployLoc.add( temp );
		temp = new Vector( startLoc );
		temp.add( 0, 2 * sixtyFourDp );
		troopDeployLoc.add( temp );
		for( Vector v : troopDeployLoc )
			{
			int i;
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for( i = 0; i < 3; i++ )
				{
				LivingThing w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_MELEE_SOLDIER );
				w.setTeam( team.getTeamName() );
				w.loc.set( startLoc );
				units.add( w );
				}
			ArrayList<Vector> formationPositions;
			try
				{
				formationPositions = SquareFormation.getFormationPositions( units, v );
				}
			catch( TimeoutException e )
				{
				continue;
				}

			ArrayList<Vector> locs = formationPositions;
			if( locs.isEmpty() )
				{
				Log.e( TAG, "locs.isEmpty() when trying to get formation positions!-melee" );
				continue;
				}

			for( i = 0; i < units.size(); i++ )
				{
				LivingThing w = units.get( i );
				Vector temp1;
				if( i >= locs.size() ) { temp1 = locs.get( 0 ); }
				else { temp1 = locs.get( i ); }

				w.getLoc().set( temp1 );
				w.updateArea();
				boolean added = mm.add( w );
				if( added )
					{
					pr.incPopCurr( w.getCosts().getPopCost() );
					}
				}
			}

		// A single group of 10 healers stands at startLoc itself, midway between the two ranged
		// groups.
		troopDeployLoc = new ArrayList<Vector>();
		temp = new Vector( startLoc );
		troopDeployLoc.add( temp );
		for( Vector v : troopDeployLoc )
			{
			int i;
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for( i = 0; i < 10; i++ )
				{
				LivingThing w = player.getRace().getMyVersionOfA( GeneralSoldierType.BASIC_HEALER );
				w.setTeam( team.getTeamName() );
				w.loc.set( startLoc );
				units.add( w );
				}
			ArrayList<Vector> formationPositions;
			try
				{
				formationPositions = SquareFormation.getFormationPositions( units, v );
				}
			catch( TimeoutException e )
				{
				continue;
				}
			ArrayList<Vector> locs = formationPositions;
			if( locs.isEmpty() )
				{
				Log.e( TAG, "locs.isEmpty() when trying to get formation positions!-heals" );
				continue;
				}

			for( i = 0; i < units.size(); i++ )
				{
				LivingThing w = units.get( i );
				Vector temp1;
				if( i >= locs.size() ) { temp1 = locs.get( 0 ); }
				else { temp1 = locs.get( i ); }

				w.getLoc().set( temp1 );
				w.updateArea();
				boolean added = mm.add( w );
				if( added )
					{
					pr.incPopCurr( w.getCosts().getPopCost() );
					}
				}
			}

		return player;
		}

	/**
	 * Registers the undead team that loadLevel created and adds the walls and towers from
	 * setUpEvilWallsAndTowers. It then places the same three kinds of groups as setUpHumanPlayer
	 * around tcLoc, with the same timeout, empty-slot and population rules. Buildings go through
	 * mm.add without checking its result and without changing population.
	 */
	private Player setUpEvilPlayer( Player player, int widthInPx, int heightInPx, Vector tcLoc )
		{
		Team team = player.getTeam();
		ManagerManager mm = ManagerManager.getInstance();
		Resources.PersonalResources pr = player.getPersonalResources();
		TeamManager tm = mm.getTeamManager();
		tm.add( team );

		for( Building b : setUpEvilWallsAndTowers( player.getTeamName(), tcLoc ) )
			{
			mm.add( b );
			}

		//TROOPS
		Vector startLoc = new Vector( tcLoc );
		float sixtyFourDp = 64 * Rpg.getDp();

		ArrayList<String> castleInfo = new ArrayList<String>();
		castleInfo.add( "       wwww   wwww         " );
		castleInfo.add( "       wg w   wg w         " );
		castleInfo.add( "   wwwww  w   w  wwwwwww   " );
		castleInfo.add( "   wb              b   w   " );
		castleInfo.add( "   w                   w   " );
		castleInfo.add( "   w                   w   " );
		castleInfo.add( "wwww                   w   " );
		castleInfo.add( "wg                     wwww" );
		castleInfo.add( "w                       g w" );
		castleInfo.add( "wwww                      w" );
		castleInfo.add( "            t          wwww" );
		castleInfo.add( "                           " );
		castleInfo.add( "wwww                   wwww" );
		castleInfo.add( "wg                      g w" );
		castleInfo.add( "w   b             b       w" );
		castleInfo.add( "wwww                   wwww" );
		castleInfo.add( "   w                   w   " );
		castleInfo.add( "   w                   w   " );
		castleInfo.add( "   wwwwwg w  wg wwwwwwww   " );
		castleInfo.add( "       w  w  w  w          " );
		castleInfo.add( "       wwww  wwww          " );

		// Ranged groups of 20 center 2 x 64dp above and below tcLoc, half the spacing used for the
		// human player.
		ArrayList<Vector> troopDeployLoc = new ArrayList<Vector>();
		Vector temp = new Vector( startLoc );
		temp.add( 0, -2 * sixtyFourDp );
		troopDeployLoc.add( temp );
		temp = new Vector( startLoc );
		temp.add( 0, 2 * sixtyFourDp );
		troopDeployLoc.add( temp );
		for( Vector v : troopDeployLoc )
			{
			int i;
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for( i = 0; i < 20; i++ )
				{
				LivingThing w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_RANGED_SOLDIER );
				w.loc.set( startLoc );
				w.setTeam( team.getTeamName() );
				units.add( w );
				}
			ArrayList<Vector> formationPositions;
			try
				{
				formationPositions = SquareFormation.getFormationPositions( units, v );
				}
			catch( TimeoutException e )
				{
				continue;
				}

			ArrayList<Vector> locs = formationPositions;
			if( locs.isEmpty() )
				{
				Log.e( TAG, "locs.isEmpty() when trying to get formation positions-ranged!" );
				continue;
				}

			for( i = 0; i < units.size(); i++ )
				{
				LivingThing w = units.get( i );
				Vector temp1;
				if( i >= locs.size() ) { temp1 = locs.get( 0 ); }
				else { temp1 = locs.get( i ); }

				w.getLoc().set( temp1 );
				w.updateArea();
				boolean added = mm.add( w );
				if( added )
					{
					pr.incPopCurr( w.getCosts().getPopCost() );
					}
				}
			}

		// Melee groups use the same offsets as the human player, -4 and +2 x 64dp. The upper group
		// therefore stands above the upper ranged group, and the lower one shares the lower ranged
		// group's center.
		troopDeployLoc = new ArrayList<Vector>();
		temp = new Vector( startLoc );
		temp.add( 0, -4 * sixtyFourDp );
		troopDeployLoc.add( temp );
		temp = new Vector( startLoc );
		temp.add( 0, 2 * sixtyFourDp );
		troopDeployLoc.add( temp );
		for( Vector v : troopDeployLoc )
			{
			int i;
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for( i = 0; i < 3; i++ )
				{
				LivingThing w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_MELEE_SOLDIER );
				w.setTeam( team.getTeamName() );
				w.loc.set( startLoc );
				units.add( w );
				}
			ArrayList<Vector> formationPositions;
			try
				{
				formationPositions = SquareFormation.getFormationPositions( units, v );
				}
			catch( TimeoutException e )
				{
				continue;
				}

			ArrayList<Vector> locs = formationPositions;
			if( locs.isEmpty() )
				{
				Log.e( TAG, "locs.isEmpty() when trying to get formation positions!-melee" );
				continue;
				}

			for( i = 0; i < units.size(); i++ )
				{
				LivingThing w = units.get( i );
				Vector temp1;
				if( i >= locs.size() ) { temp1 = locs.get( 0 ); }
				else { temp1 = locs.get( i ); }

				w.getLoc().set( temp1 );
				w.updateArea();
				boolean added = mm.add( w );
				if( added )
					{
					pr.incPopCurr( w.getCosts().getPopCost() );
					}
				}
			}

		// Ten healers stand on tcLoc, the undead town-center point chosen in loadLevel.
		troopDeployLoc = new ArrayList<Vector>();
		temp = new Vector( startLoc );
		troopDeployLoc.add( temp );
		for( Vector v : troopDeployLoc )
			{
			int i;
			ArrayList<LivingThing> units = new ArrayList<LivingThing>();
			for( i = 0; i < 10; i++ )
				{
				LivingThing w = player.getRace().getMyVersionOfA( GeneralSoldierType.BASIC_HEALER );
				w.setTeam( team.getTeamName() );
				w.loc.set( startLoc );
				units.add( w );
				}
			ArrayList<Vector> formationPositions;
			try
				{
				formationPositions = SquareFormation.getFormationPositions( units, v );
				}
			catch( TimeoutException e )
				{
				continue;
				}
			ArrayList<Vector> locs = formationPositions;
			if( locs.isEmpty() )
				{
				Log.e( TAG, "locs.isEmpty() when trying to get formation positions!-heals" );
				continue;
				}

			for( i = 0; i < units.size(); i++ )
				{
				LivingThing w = units.get( i );
				Vector temp1;
				if( i >= locs.size() ) { temp1 = locs.get( 0 ); }
				else { temp1 = locs.get( i ); }

				w.getLoc().set( temp1 );
				w.updateArea();
				boolean added = mm.add( w );
				if( added )
					{
					pr.incPopCurr( w.getCosts().getPopCost() );
					}
				}
			}
		return player;
		}

	/**
	 * Returns the walls and GuardTowers of two nested rings around tcLoc without adding them to
	 * any manager; the caller adds them. Each ring gets seven wall segments and eight towers,
	 * sixteen towers in all. One WallBuilderParams object is reused, and its endpoints are reset
	 * before each WallBuilder.getWalls call.
	 */
	private ArrayList<Building> setUpEvilWallsAndTowers( Teams team, Vector tcLoc )
		{
		WallBuilderParams params = new WallBuilderParams();
		params.setTeam( team );
		params.setWallType( WallBuilderParams.WallType.SMALL );

		ArrayList<Building> wallsAndTowers = new ArrayList<Building>();
		//set up walls, one ring per pass, each ring larger than the last
		for( int i = 1; i < 3; i++ )
			{
			// With s = i x Rpg.sixtyFourDp, twoHund is 2s. The top corners sit 2s left and right
			// of tcLoc and 2s above it. The side points each step down by s, so for ring i the
			// ring spans x from tc.x - 2s to tc.x + 2s and y from tc.y - 2s to tc.y + s. When i is
			// 2, s doubles and so does the ring.
			float twoHund = i * Rpg.sixtyFourDp * 2;
			float sixtyFour = i * Rpg.sixtyFourDp;

			Vector topLeft = new Vector( tcLoc );
			topLeft.add( -twoHund, -twoHund );
			Vector topRight = new Vector( tcLoc );
			topRight.add( twoHund, -twoHund );

			// rightTop is s below topRight and rightBottom another s below, so rightTop.y = tc.y -
			// s and rightBottom.y = tc.y.
			Vector rightTop = new Vector( topRight );
			rightTop.add( 0, sixtyFour );
			Vector rightBottom = new Vector( rightTop );
			rightBottom.add( 0, sixtyFour );
			Vector bottomRight = new Vector( rightBottom );
			bottomRight.add( 0, sixtyFour );

			Vector leftTop = new Vector( topLeft );
			leftTop.add( 0, sixtyFour );
			Vector leftBottom = new Vector( leftTop );
			leftBottom.add( 0, sixtyFour );
			Vector bottomLeft = new Vector( leftBottom );
			bottomLeft.add( 0, sixtyFour );

			Log.d( TAG, "starting to get walls" );
			params.setFromHere( topLeft );
			params.setToHere( topRight );
			wallsAndTowers.addAll( WallBuilder.getWalls( params ) );

			// The right side gets only two segments, rightTop to topRight and rightBottom to
			// bottomRight. No wall is built between rightTop and rightBottom, which leaves an
			// opening of length s on the side facing larger x.
			params.setFromHere( rightTop );
			params.setToHere( topRight );
			wallsAndTowers.addAll( WallBuilder.getWalls( params ) );

			params.setFromHere( rightBottom );
			params.setToHere( bottomRight );
			wallsAndTowers.addAll( WallBuilder.getWalls( params ) );

			// These three segments together run from topLeft down to bottomLeft, so the left side
			// is closed.
			params.setFromHere( leftTop );
			params.setToHere( topLeft );
			wallsAndTowers.addAll( WallBuilder.getWalls( params ) );

			params.setFromHere( leftBottom );
			params.setToHere( leftTop );
			wallsAndTowers.addAll( WallBuilder.getWalls( params ) );

			params.setFromHere( leftBottom );
			params.setToHere( bottomLeft );
			wallsAndTowers.addAll( WallBuilder.getWalls( params ) );

			params.setFromHere( bottomRight );
			params.setToHere( bottomLeft );
			wallsAndTowers.addAll( WallBuilder.getWalls( params ) );

			Log.d( TAG, "starting to create towers" );
			//set up towers, snapped onto the grid
			float sixTeenDp = Rpg.sixTeenDp;
			// Towers are inset by 2 x sixTeenDp. At the four corners the inset is diagonal, toward
			// the ring's inside. At the four side points it is horizontal, so the rightTop and
			// rightBottom towers flank the opening.
			float thirdyTwoDp = sixTeenDp * 2;
			Vector temp = new Vector( topLeft );
			temp.add( thirdyTwoDp, thirdyTwoDp );
			GuardTower gt = new GuardTower( temp, team );
			// updateArea runs first so area reflects the constructor's loc. setProperlyOnGrid then
			// snaps area to the sixTeenDp grid, and getLocFromArea rewrites gt.loc from the
			// snapped area so loc and area agree.
			gt.updateArea();
			GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
			GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
			wallsAndTowers.add( gt );
			temp = new Vector( topRight );
			temp.add( -thirdyTwoDp, thirdyTwoDp );
			gt = new GuardTower( temp, team );
			gt.updateArea();
			GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
			GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
			wallsAndTowers.add( gt );
			temp = new Vector( rightTop );
			temp.add( -thirdyTwoDp, 0 );
			gt = new GuardTower( temp, team );
			gt.updateArea();
			GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
			GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
			wallsAndTowers.add( gt );
			temp = new Vector( rightBottom );
			temp.add( -thirdyTwoDp, 0 );
			gt = new GuardTower( temp, team );
			gt.updateArea();
			GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
			GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
			wallsAndTowers.add( gt );
			temp = new Vector( leftBottom );
			temp.add( thirdyTwoDp, 0 );
			gt = new GuardTower( temp, team );
			gt.updateArea();
			GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
			GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
			wallsAndTowers.add( gt );
			temp = new Vector( leftTop );
			temp.add( thirdyTwoDp, 0 );
			gt = new GuardTower( temp, team );
			gt.updateArea();
			GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
			GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
			wallsAndTowers.add( gt );
			temp = new Vector( bottomLeft );
			temp.add( thirdyTwoDp, -thirdyTwoDp );
			gt = new GuardTower( temp, team );
			gt.updateArea();
			GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
			GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
			wallsAndTowers.add( gt );
			temp = new Vector( bottomRight );
			temp.add( -thirdyTwoDp, -thirdyTwoDp );
			gt = new GuardTower( temp, team );
			gt.updateArea();
			GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
			GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
			wallsAndTowers.add( gt );
			}

		Log.d( TAG, "done creating towers" );
		return wallsAndTowers;
		}

	/**
	 * Places each team other than the human player's at a random spot inside one of four corner
	 * start areas. It then gives that team two UndeadGuardTowers, an UndeadBarracks, an
	 * UndeadChurch, extra resources and 18 soldiers around the spot. Positions come from a new
	 * Random created here.
	 */
	public static void loadTeamStartLocations( ManagerManager mm, int seed, int mapWidthInPx, int mapHeightInPx )
		{
		Log.d( TAG, "loadTeamStartLocations()" );
		Random rand = new Random();
		Vector tcLoc = new Vector();
		ArrayList<Team> teams = mm.getTeamManager().getTeams();
		// Each start area is a twoHundDp square, one twoHundDp in from two map edges. In order the
		// areas are bottom-left, top-left, top-right and bottom-right. With twoHundDp of 400 and a
		// 4000 x 3000 px map, the first spans x 400 to 800 and y 2200 to 2600.
		float twoHundDp = Rpg.twoHundDp;
		// one start area near each corner of the map
		RectF[] startAreas = new RectF[]
			{
				new RectF( twoHundDp
					, mapHeightInPx - 2 * twoHundDp
					, 2 * twoHundDp
					, mapHeightInPx - twoHundDp )
				, new RectF( (twoHundDp)
					, (twoHundDp)
					, (2 * twoHundDp)
					, (2 * twoHundDp) )
				, new RectF( mapWidthInPx - 2 * twoHundDp
					, twoHundDp
					, mapWidthInPx - twoHundDp
					, 2 * twoHundDp )
				, new RectF( mapWidthInPx - 2 * twoHundDp
					, mapHeightInPx - 2 * twoHundDp
					, mapWidthInPx - twoHundDp
					, mapHeightInPx - twoHundDp )
			};
		// Starts at a random area from 0 to 3. count advances once per placed team and wraps to 0
		// after 3, so up to four teams get different areas before any area is reused.
		int count = (int) (Math.random() * 4);
		for( Team t : teams )
			{
			Log.d( TAG, "setting up team: " + t.getTeamName() );
			if( count > (startAreas.length - 1) ) { count = 0; }
			// The human player's team is skipped and does not advance count.
			if( t.getTeamName() != KingsCastle.player.getTeamName() )
				{

				RectF startArea = startAreas[count];
				count++;
				// Samples spots in the area and repeats while TeamSpawner reports a town center of
				// the listed teams within the 2500000 threshold. The loop has no attempt limit and
				// exits only when a sampled spot passes the check.
				do
					{
					TeamSpawner.setRandomlyBetween( tcLoc, startArea, rand );
					}
				while( TeamSpawner.locationIsWithingDistanceOfATC( 2500000, tcLoc, mm.getTeamManager().getTeams() ) );

				TeamSpawner.setUpThisPlayerHere( mm, t, 1, tcLoc );

				// Buildings sit 50dp diagonally from tcLoc and soldiers 35dp diagonally; the melee
				// spots are shifted a further sixTeenDp in x.
				float thirdyFiveDp = 35 * Rpg.getDp();
				float fiftyDp = 50 * Rpg.getDp();
				float sixTeenDp = Rpg.sixTeenDp;

				Vector temp = new Vector( tcLoc );
				temp.add( -fiftyDp, fiftyDp );
				UndeadGuardTower gt = new UndeadGuardTower( temp, t.getTeamName() );
				// Snapped to the grid the same way as the towers in setUpEvilWallsAndTowers. The
				// barracks and church below are added at their unsnapped positions.
				gt.updateArea();
				GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
				GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
				mm.add( gt );

				temp = new Vector( tcLoc );
				temp.add( fiftyDp, -fiftyDp );
				gt = new UndeadGuardTower( temp, t.getTeamName() );
				gt.updateArea();
				GridUtil.setProperlyOnGrid( gt.area, sixTeenDp );
				GridUtil.getLocFromArea( gt.area, gt.getPerceivedArea(), gt.loc );
				mm.add( gt );

				temp = new Vector( tcLoc );
				temp.add( fiftyDp, fiftyDp );
				UndeadBarracks b = new UndeadBarracks( temp, t.getTeamName() );
				mm.add( b );

				temp = new Vector( tcLoc );
				temp.add( -fiftyDp, -fiftyDp );
				UndeadChurch c = new UndeadChurch( temp, t.getTeamName() );
				mm.add( c );

				Player player = t.getPlayer();
				Resources.PersonalResources pr = player.getPersonalResources();
				// Credits the team with a Cost of 2000 in each of its first four fields and 0 in
				// the last.
				pr.refund( new Cost( 2000, 2000, 2000, 2000, 0 ) );

				// Two passes, each adding four ranged and five melee soldiers, give 8 ranged and
				// 10 melee; the second pass reuses the same spots. For example, tcLoc (1000, 1000)
				// with getDp() of 1 puts the ranged soldiers at (965, 1035), (1035, 1035), (965,
				// 965) and (1035, 965).
				for( int i = 0; i < 2; i++ )
					{
					LivingThing w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_RANGED_SOLDIER );
					w.setLoc( tcLoc.x - thirdyFiveDp
						, tcLoc.y + thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					// As in the other setup methods, popCurr grows only when the manager accepts
					// the unit.
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}
					w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_RANGED_SOLDIER );
					w.setLoc( tcLoc.x + thirdyFiveDp
						, tcLoc.y + thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}
					w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_RANGED_SOLDIER );
					w.setLoc( tcLoc.x - thirdyFiveDp
						, tcLoc.y - thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}
					w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_RANGED_SOLDIER );
					w.setLoc( tcLoc.x + thirdyFiveDp
						, tcLoc.y - thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}

					w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_MELEE_SOLDIER );
					w.setLoc( tcLoc.x - thirdyFiveDp + sixTeenDp
						, tcLoc.y + thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}
					w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_MELEE_SOLDIER );
					w.setLoc( tcLoc.x + thirdyFiveDp + sixTeenDp
						, tcLoc.y + thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}
					w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_MELEE_SOLDIER );
					w.setLoc( tcLoc.x - thirdyFiveDp + sixTeenDp
						, tcLoc.y - thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}
					w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_MELEE_SOLDIER );
					w.setLoc( tcLoc.x + thirdyFiveDp + sixTeenDp
						, tcLoc.y - thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}

					w = player.getRace().getMyVersionOfA( GeneralSoldierType.MEDIUM_MELEE_SOLDIER );
					w.setLoc( tcLoc.x + thirdyFiveDp + sixTeenDp
						, tcLoc.y - thirdyFiveDp );
					w.setTeam( t.getTeamName() );
					if( mm.add( w ) )
						{
						pr.incPopCurr( w.getCosts().getPopCost() );
						}
					}
				Log.d( TAG, "done setting up team: " + t.getTeamName() );
				}
			}
		}
	}
