/*
 * Draws fog tiles onto the mini map. The constructor takes the mini map's screen rectangle and the
 * map-to-mini-map scales. Each paint call first turns every used tile's map location into a screen
 * position, then has each tile draw itself.
 */
package com.melrozo.kingscastle.map.level;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.melrozo.framework.Graphics;

/**
 * A class for painting the fog info onto the mini map. 
 */

public class FogGridMiniMapPainter{
   
   private final float vertScale, horzScale, xOffs, yOffs;
   private final Rect miniMapArea;
   private static final Paint alphaPaint;
   private static final Paint blackPaint;
   
   static{
      alphaPaint = new Paint();
      alphaPaint.setColor( Color.BLACK );
      alphaPaint.setAlpha( 128 );
      
      blackPaint = new Paint();
      blackPaint.setColor( Color.BLACK );
      blackPaint.setXfermode( new PorterDuffXfermode( PorterDuff.Mode.DST_OVER ) );
   }
   
   /**
    * The offsets come from the rectangle's top-left corner, so tile positions are measured from
    * the mini map's own origin.
    */
   public FogGridMiniMapPainter( Rect miniMapArea, float horzScale, float vertScale ){
      this.miniMapArea = miniMapArea;
      this.horzScale = horzScale;
      this.vertScale = vertScale;
      xOffs = miniMapArea.left;
      yOffs = miniMapArea.top;
   }
   
   public void paint( Graphics g, final FogTile[] fogTiles, int numFogTilesUsed ){
      
      // Only the first numFogTilesUsed entries are touched. For example, a tile at x 400 with
      // horzScale 8 and a left edge of 20 maps to 70.
      for( int i = 0; i < numFogTilesUsed; i++ ){
         final FogTile ft = fogTiles[i];
         ft.screenRel.x = ft.loc.x / horzScale + xOffs;
         ft.screenRel.y = ft.loc.y / vertScale + yOffs;
      }//fill in the screen relative location fields

      for( int i = 0; i < numFogTilesUsed; i++ ){
         final FogTile ft = fogTiles[i];

         ft.paint( g );
      }
      
   }
}
