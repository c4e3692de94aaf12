/*
 * Turns a straight line between two map points into a row of wall buildings for one team, and
 * includes a small self-test. getWalls measures a sample piece from getHorizontalWall or
 * getVerticalWall and picks the orientation from the line's slope. It then works out the piece
 * count and the step between pieces, and places an end piece, a repeating cycle of middle pieces
 * and a closing end piece. The pieces are added to the list held in params when there is one. The
 * test methods build a wall from (0,0) to (100,0) and print one message for each check that fails.
 */
package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.KingsCastle;

import java.util.ArrayList;

public class CopyOfWallBuilder {
   
   /**
    * Self-checks that return true only when every check they run passes, and print one line for
    * each failure.
    */
   public static class TestWallBuilder{
      
      /**
       * Runs both checks even when the first one fails, so every failing check gets reported.
       */
      public static boolean testWallBuilder(){
         boolean overall = true, result;
         
         result = CopyOfWallBuilder.TestWallBuilder.testGetHorizontalAndVerticalWalls();
         if( result == false){
            overall = false;
            System.out.println( "getVerticalWall() or getHorizontalWall() failed test." );
         }
         
         if( CopyOfWallBuilder.TestWallBuilder.testGetWalls() == false ){
            overall = false;
            System.out.println( "getWalls() failed test." );
         }
         
         return overall;
      }
      
     public static boolean testGetWalls(){
         boolean overall = true;
         
         WallBuilderParams params = new WallBuilderParams();
         // Reads the team from KingsCastle.player, so that player must exist before this test
         // runs.
         params.setTeam( KingsCastle.player.getTeamName() );
         params.setWallType( WallBuilderParams.WallType.LARGE );
         params.setFromHere( new Vector( 0,0 ) );
         params.setToHere( new Vector( 100, 0 ) );
         ArrayList<Building> walls = CopyOfWallBuilder.getWalls( params );
         
         boolean result = walls.size() != 0;
         if( result == false ){
            System.out.println( "0 Walls returned." );
            overall = false;
         }
         else{
            // With dy equal to 0 the horizontal branch adds nothing to startY, so every wall in
            // this case should sit at Y 0.
            boolean result2 = walls.get( 0 ).loc.getY() == 0;
            if( result2 == false ){
               overall = false;
               System.out.println( "Y value of a wall was not zero when the walls went from "
                     + "(0,0) to (100,00)." );
            }
         }
         
         return overall;
      }
      
     public static boolean testGetHorizontalAndVerticalWalls(){
        return false;
     }
      
   }
   
   /**
    * Returns null if params or either endpoint is null. Otherwise, for a positive piece size,
    * numberOfWalls is at least 1, and both end pieces are always added, so the list gains at least
    * two buildings.
    */
   public static ArrayList<Building> getWalls( WallBuilderParams params ){
      
      
      if( params == null || params.getFromHere() == null || params.getToHere() == null ){
         return null;
      }
      
   //draw vector
      //get the points
      float startX = params.getFromHere().getX(),
            startY, endX, endY;
      
      endX = params.getToHere().getX();
      endY = params.getToHere().getY();
      startY = params.getFromHere().getY();
      
      float dx = endX - startX;
      float dy = endY - startY;
      
      float wallHeight, wallWidth, absDy = Math.abs( dy ), absDx = Math.abs( dx ), 
            xSpace, ySpace;
      int numberOfWalls;
      
      //get the specs of the walls
      Building wallSample;   
      //a mostly vertical line is built from vertical walls stacked along Y, otherwise
      //horizontal walls are lined up along X.
      if( absDy > 2f * absDx ){
         wallSample = getVerticalWall( params );
         wallWidth = wallSample.getPerceivedArea().width();//wall samples
         wallHeight = wallSample.getPerceivedArea().height();
         
         // The count is the whole number of pieces that fit in the length, plus one, so the pieces
         // overlap instead of leaving a gap. The shortfall is spread as an overlap per piece: a
         // height of 30 over 100 gives 4 pieces, a shortfall of 20, 5 per piece and a step of 25.
         numberOfWalls = (int)((absDy / wallHeight) + 1 );
         float adjXEachWallBy = (int)( ( wallHeight - (absDy % wallHeight)) / numberOfWalls);
         ySpace = wallHeight - adjXEachWallBy;
         // The step takes the sign of the line's direction, so pieces walk from the start toward
         // the end.
         if( dy < 0 ) ySpace = -ySpace;
         
         // The sideways drift per piece is truncated to a whole number, and half of it is added so
         // the pieces centre on the line. The first piece also moves half a piece along the line,
         // so its edge rather than its centre is on the start point.
         startX += ((int)(dx / numberOfWalls))/2f;//center the wall with the vector
         startY += dy < 0 ? -wallHeight/2 : wallHeight/2;
         
         xSpace = (int)(dx / numberOfWalls);
      }else{
         wallSample = getHorizontalWall( params );
         wallWidth = wallSample.getPerceivedArea().width();//wall samples
         wallHeight = wallSample.getPerceivedArea().height();
         
         // Same rule as the vertical case: a width of 30 over 100 gives 4 pieces and a step of 25.
         // With a start of 0 and half a width added, the pieces sit at 15, 40, 65 and 90.
         numberOfWalls = (int)( Math.abs( (absDx / wallWidth) + 1 ) );
         float adjXEachWallBy = (int)( ( wallWidth - (absDx % wallWidth)) / numberOfWalls);
         xSpace = wallWidth - adjXEachWallBy;
         if( dx < 0 ) xSpace = -xSpace;
         
         ySpace = (int)(dy / numberOfWalls);
         startX += dx < 0 ? -wallWidth/2 : wallWidth/2;//center the wall with the vector
         startY += ((int)(dy / numberOfWalls))/2f;
      }
      
      // Appends to the caller's list when params supplies one, so the returned list may already
      // hold earlier buildings.
      ArrayList<Building> buildings = params.getWallsToBuild();
      if( buildings == null ){
         buildings = new ArrayList<Building>();
      }
      
      ArrayList<Buildings> wallSamples = new ArrayList<Buildings>();
      int wallCounter = 0;
      
      // Middle pieces take turns through this six-entry pattern by wallCounter, which wraps to 0
      // after the last entry. The first middle piece is always WallHorzA.
      if( wallSample.getBuildingsName() == Buildings.WallHorzA ){
    
         wallSamples.add( Buildings.WallHorzA );
         wallSamples.add( Buildings.WallHorzC );
         wallSamples.add( Buildings.WallHorzB );
         wallSamples.add( Buildings.WallHorzC );
         wallSamples.add( Buildings.WallHorzA ); 
         wallSamples.add( Buildings.WallEndA );

            
         Building b = Building.newInstance( Buildings.WallEndA );

         Vector loc = new Vector( startX, startY );
         b.setLoc( loc );
         b.setTeam( params.getTeam() );
         b.updateArea();

         buildings.add( b );
         
         // Runs numberOfWalls - 2 times and fills positions 1 through numberOfWalls - 2 between
         // the two end pieces.
         for( int i = 1; i < numberOfWalls - 1; i++ ){
            b = Building.newInstance( wallSamples.get( wallCounter ) );
            wallCounter++;
            if( wallCounter >= wallSamples.size() ){
               wallCounter = 0;
            }

            loc = new Vector( startX + (xSpace * i), startY + (ySpace * i) );
            b.setLoc( loc );
            b.setTeam( params.getTeam() );
            b.updateArea();
            
            buildings.add( b );
         }
         
         b = Building.newInstance( Buildings.WallEndB );
         // The last piece lands at step numberOfWalls - 1. With a count of 1 that is the start
         // point, so both end pieces share one spot.
         loc = new Vector( startX + (xSpace * (numberOfWalls-1)), startY + (ySpace * (numberOfWalls-1)) );
         b.setLoc( loc );
         b.setTeam( params.getTeam() );
         b.updateArea();
         
         buildings.add( b );
      }else{
         // Five-entry pattern for vertical middle pieces, cycled the same way as the horizontal
         // one.
         wallSamples.add( Buildings.WallVertA );
         wallSamples.add( Buildings.WallVertB );
         wallSamples.add( Buildings.WallVertA );
         wallSamples.add( Buildings.WallVertB );
         wallSamples.add( Buildings.WallEndA );


         Building b = Building.newInstance( Buildings.WallEndA );
         Vector loc = new Vector( startX, startY );
         b.setLoc( loc );
         b.setTeam( params.getTeam() );
         b.updateArea();
        
         buildings.add( b );
         
         // Same placement as the horizontal loop, stepping mostly along Y.
         for( int i = 1; i < numberOfWalls - 1; i++ ){
            b = Building.newInstance( wallSamples.get( wallCounter ) );
            wallCounter++;
            if( wallCounter >= wallSamples.size() ){
               wallCounter = 0;
            }

            loc = new Vector( startX + (xSpace * i), startY + (ySpace * i) );
            b.setLoc( loc );
            b.setTeam( params.getTeam() );
            b.updateArea();
            
            buildings.add( b );
         }
         
         b = Building.newInstance( Buildings.WallEndB );
         loc = new Vector( startX + (xSpace * (numberOfWalls-1)), startY + (ySpace * (numberOfWalls-1)) );
         b.setLoc( loc );
         b.setTeam( params.getTeam() );
         b.updateArea();
         
         buildings.add( b );
         
      }
      
      return buildings;
   }
   
   /**
    * Always returns a new WallHorzA whatever the wall type. Switching on a null enum throws
    * NullPointerException, so params needs a wall type set.
    */
   private static Building getHorizontalWall( WallBuilderParams params ){

      //the wall type is currently not used
      switch( params.getWallType() ){
         case LARGE:
            break;
         case SMALL:
            break;
      }
   
      return Building.newInstance( Buildings.WallHorzA );
   }
   
   /**
    * Always returns a new WallVertA. As with the horizontal sample, the wall type must be set
    * before the switch.
    */
   private static Building getVerticalWall( WallBuilderParams params ){

      //the wall type is currently not used
      switch( params.getWallType() ){
         case LARGE:
            break;
         case SMALL:
            break;
      }
   
      return Building.newInstance( Buildings.WallVertA );
   }
}
