package com.melrozo.kingscastle.map.level;

import android.util.Log;

/**
 * This is the fog system used to cover areas on the map that cannot be seen by units
 */
public class FogGrid{

   
   /////Tile types/////
   
   /**
    * this denotes a tile on the fog grid that has not been explored.
    */
   public static final short UNEXPLORED            = 0;
   
   /**
    * this denotes a tile on the fog grid that has been explored, but is not currently visible.
    */
   public static final short EXPLORED             = 1;
   
   /**
    * this denotes a tile on the fog grid that is not a border and can be seen.
    */
   public static final short VISIBLE               = 2;

   //borders
   public static final short VISIBLE_N_BORDER      = 3;
   /**
    * The first border set runs from 3 to 16, fourteen values, which is why the second set is
    * offset by 14.
    */
   public static final short VISIBLE_NE_BORDER     = 4;
   public static final short VISIBLE_NS_BORDER     = 5;
   public static final short VISIBLE_NW_BORDER     = 6;
   public static final short VISIBLE_NES_BORDER    = 7;
   public static final short VISIBLE_NEW_BORDER    = 8;
   public static final short VISIBLE_NSW_BORDER    = 9;
   public static final short VISIBLE_E_BORDER      = 10;
   public static final short VISIBLE_ES_BORDER     = 11;
   public static final short VISIBLE_EW_BORDER     = 12;
   public static final short VISIBLE_ESW_BORDER    = 13;
   public static final short VISIBLE_S_BORDER      = 14;
   public static final short VISIBLE_SW_BORDER     = 15;
   public static final short VISIBLE_W_BORDER      = 16;

   //fillers
   public static final short VISIBLE_NE_FILLER = 31;
   public static final short VISIBLE_SE_FILLER = 32;
   public static final short VISIBLE_SW_FILLER = 33;
   public static final short VISIBLE_NW_FILLER = 34;
   
   //dark fillers
   public static final short VISIBLE_NE_DRK_FILLER = 35;
   public static final short VISIBLE_SE_DRK_FILLER = 36;
   public static final short VISIBLE_SW_DRK_FILLER = 37;
   public static final short VISIBLE_NW_DRK_FILLER = 38;

   //second set of borders, offset by 14 from the first set
   public static final short VISIBLE_N2_BORDER      = VISIBLE_N_BORDER + 14;
   /**
    * The second set runs from 17 (N2) to 30 (W2). That fills the gap between W_BORDER at 16 and
    * the first filler at 31, so no two tile types share a value.
    */
   public static final short VISIBLE_NE2_BORDER     = VISIBLE_NE_BORDER + 14;
   public static final short VISIBLE_NS2_BORDER     = VISIBLE_NS_BORDER + 14;
   public static final short VISIBLE_NW2_BORDER     = VISIBLE_NW_BORDER + 14;
   public static final short VISIBLE_NES2_BORDER    = VISIBLE_NES_BORDER + 14;
   public static final short VISIBLE_NEW2_BORDER    = VISIBLE_NEW_BORDER + 14;
   public static final short VISIBLE_NSW2_BORDER    = VISIBLE_NSW_BORDER + 14;
   public static final short VISIBLE_E2_BORDER      = VISIBLE_E_BORDER + 14;
   public static final short VISIBLE_ES2_BORDER     = VISIBLE_ES_BORDER + 14;
   public static final short VISIBLE_EW2_BORDER     = VISIBLE_EW_BORDER + 14;
   public static final short VISIBLE_ESW2_BORDER    = VISIBLE_ESW_BORDER + 14;
   public static final short VISIBLE_S2_BORDER      = VISIBLE_S_BORDER + 14;
   public static final short VISIBLE_SW2_BORDER     = VISIBLE_SW_BORDER + 14;
   public static final short VISIBLE_W2_BORDER      = VISIBLE_W_BORDER + 14;
   
   
   ////Variables////
   
   //x and y padding: extra tiles on each side of the grid
   public final int Xpadding, Ypadding;
   
   /**
    * Indexed [x][y], and both sizes include the padding. Java zero-fills new arrays, so every tile
    * starts as UNEXPLORED.
    */
   private final short[][] fogTiles;
   private final float gridTileSize;

   private float mapRelX;
   private float mapRelY;

   public FogGrid( int numHorzTiles, int numVertTiles, float gridTileSize, int xPadding, int yPadding ){
      //the grid gets the padding on both sides in each direction

      //to make the array access easier make this an array of shorts.  The types are defined above.
      int dims[] = new int[2];
      // For example, 10 horizontal tiles with padding 2 give 14 columns. A negative total throws
      // NegativeArraySizeException.
      dims[0] = xPadding * 2 + numHorzTiles;
      dims[1] = yPadding * 2 + numVertTiles;
      fogTiles = new short[dims[0]][dims[1]];
      
      this.gridTileSize = gridTileSize;

      Xpadding = xPadding;
      Ypadding = yPadding;

      Log.d( "FogGrid", "numHorzTiles=" + numHorzTiles + " numVertTiles" + numVertTiles
            + " gridTileSize " + gridTileSize );
      // This reads fogTiles[0], so the padded width must be at least 1.
      Log.d( "FogGrid", "gridTiles.length = " + fogTiles.length + " gridTiles[0].length = "
            + fogTiles[0].length );
   }

   /**
    * Returns the live array, so writes to it change this grid.
    */
   public short[][] getFogTiles(){
      return fogTiles;
   }


   public float getGridSize(){
      return gridTileSize;
   }


   public float getMapRelX(){
      return mapRelX;
   }


   public void setMapRelX( float mapRelX ){
      this.mapRelX = mapRelX;
   }


   public float getMapRelY(){
      return mapRelY;
   }


   public void setMapRelY( float mapRelY ){
      this.mapRelY = mapRelY;
   }
   
   
}
