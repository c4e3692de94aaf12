package com.melrozo.kingscastle.map.level;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.physics.Vector;

/**
 * This class contains the functionality for
 * updating & creating the buffer, the
 * logic to calculate the buffer and
 * the bitwise model buffer
 */
public class FogGridWorker
{
    //float variables
    private final float actualGridSize;
    private final float halfGridSize;
    
    //instantiated variables
    private final RectF tileArea;
    
    private static final int alphaPaintColor;
    
    static
    {
        //half transparent black, used for explored tiles that are not currently visible
        final Paint alphaPaint = new Paint();
        
        alphaPaint.setColor(Color.BLACK);
        alphaPaint.setAlpha(128);
        
        // Only the resulting ARGB int is kept. It is computed once and shared by all instances,
        // with alpha 128 of 255 over black.
        alphaPaintColor = alphaPaint.getColor();
    }
    
    /**
     * constructor
     * @param tileArea       -
     * @param actualGridSize -
     */
    public FogGridWorker(final RectF tileArea,
                         final float actualGridSize)
    {
        // tileArea is kept by reference and handed to every fog tile as its rect, so changing it
        // later changes them all.
        this.tileArea       = tileArea;
        this.actualGridSize = actualGridSize;
        // halfGridSize places the sample points at tile centres and shifts the quarter-tile corner
        // pieces.
        this.halfGridSize   = actualGridSize / 2f;
    }
    
    /**
     * update the fogGrid
     * @param wholeFogGrid -
     * @param locs          -
     * @param rangesSquared -
     * @param size          -
     * @param start_i       -
     * @param start_j       -
     * @param lastI         -
     * @param lastJ         -
     * @return -
     * @assumes -
     */
    public boolean updateFog(short[][] wholeFogGrid,
                             Vector[]  locs,
                             float[]   rangesSquared,
                             int       size,
                             int       start_i,
                             int       start_j,
                             int lastI,
                             int lastJ)
    {
        //find half way point on this tile.
        float mapRelX  = start_i * actualGridSize + halfGridSize;
        float mapRelY  = start_j * actualGridSize + halfGridSize;
        
        boolean tileIsWithinRadius = false;
        
        // Tests every tile in [start_i, lastI) x [start_j, lastJ) at its centre, not its corner.
        // With actualGridSize 32 and start_i 3, the first centre X is 3 * 32 + 16 = 112. lastI and
        // lastJ must not exceed the grid's dimensions. Always returns true.
        for (int i = start_i; i < lastI; i++)
        {   
            for (int j = start_j; j < lastJ; j++)
            {
                //find out if matrix j,i goes within any of the given locs and range2
                tileIsWithinRadius = tileIsWithinRangeOfALoc(mapRelX, mapRelY,
                                                             locs, size, rangesSquared);
                
                if (tileIsWithinRadius)
                {   //for when they're actively "seeing"
                    wholeFogGrid[i][j] = 2;
                }
                else
                if (wholeFogGrid[i][j] != 0)
                {
                    // A tile out of every range drops from 2 to 1, or stays 1. A 0 tile stays 0,
                    // so a tile only leaves 0 by first being in range. Values are 0 unexplored, 1
                    // explored but not in view, and 2 in view.
                    wholeFogGrid[i][j] = 1;
                }
                
                mapRelY += actualGridSize;
            }
            // Each column restarts at the centre of row start_j, so Y stays in step with j instead
            // of running on past the range.
            mapRelY  = (start_j * actualGridSize) + halfGridSize;
            mapRelX += actualGridSize;
        }
        
        return true;
    }
    
    /**
     * This method takes the given bitwise model and fills the Image
     * reference buffer array with images that have been reference stored 
     * @param wholeFogGrid        - this is the bitwise model to base the image buffer off of
     * @param fogGridBuffer       - this is the buffer to fill with images
     * @param fogGridTilesToUse   - this is the array of Images to use to fill the buffer
     * @param tilesToDraw         - tiles to draw...just a count (0) for calling this method
     * @param start_i             - i start location, x coord
     * @param start_j             - j start location, y coord
     * @param end_i               - i end location with in the bitmap, x coordinate
     * @param end_j               - j end location with in the bitmap, y coordinate
     * @return tiles to draw - the count of the tiles loaded into the buffer
     */
    public int fillFogGridBuffer(final short[][] wholeFogGrid,
                                 final FogTile[] fogGridBuffer,
                                 final FogTile[] fogGridTilesToUse,
                                 final int       tilesToDraw,
                                 final int       start_i,
                                 final int       start_j,
                                 final int       end_i,
                                 final int       end_j)
    {
        // Same as the nine-argument form with a step of 1, so every tile in the range is sampled.
        return fillFogGridBuffer(wholeFogGrid,
                                 fogGridBuffer,
                                 fogGridTilesToUse,
                                 tilesToDraw,
                                 start_i,
                                 start_j,
                                 end_i,
                                 end_j,
                                 1);
    }
    
    /**
     * This method takes the given bitwise model and fills the Image
     * reference buffer array with images that have been reference stored 
     * @param wholeFogGrid        - this is the bitwise model to base the image buffer off of
     * @param fogGridBuffer       - this is the buffer to fill with images
     * @param fogGridTilesToUse   - this is the array of Images to use to fill the buffer
     * @param tilesToDraw_        - tiles to draw...just a count (0) for calling this method
     * @param start_i             - i start location, x coord
     * @param start_j             - j start location, y coord
     * @param end_i               - i end location with in the bitmap, x coordinate
     * @param end_j               - j end location with in the bitmap, y coordinate
     * @param inc                 - the increment to step the bitwise model by
     * @return tiles to draw - the count of the tiles loaded into the buffer
     */
    public int fillFogGridBuffer(final short[][] wholeFogGrid,
                                 final FogTile[] fogGridBuffer,
                                 final FogTile[] fogGridTilesToUse,
                                 final int       tilesToDraw_,
                                 final int       start_i,
                                 final int       start_j,
                                 final int       end_i,
                                 final int       end_j,
                                 final int       inc)
    {
        // Appends one pooled FogTile for each tile that is not visible, starting at index
        // tilesToDraw_, and returns the next free index. fogGridTilesToUse and fogGridBuffer must
        // both be long enough for that index. The pool objects are mutated in place, so any
        // earlier buffer still pointing at them sees the new values.
        int          count  = tilesToDraw_;
        // Positions are the top-left corner of each sampled tile in map units. With actualGridSize
        // 32 and inc 2, xyInc is 64, so every second tile is read and tiles are placed 64 apart.
        float        x      = start_i * actualGridSize,
                     y      = start_j * actualGridSize,
                     xOffs  = x,
                     yOffs  = y,
                     xyInc  = actualGridSize * inc;
        FogTile      ft;
        short        temp;
        
        for (int i = start_i; i < end_i; i+=inc)
        {
            // yOffs advances in the loop header, so visible tiles that are skipped still move the
            // position on and later fog tiles stay aligned.
            for (int j = start_j; j < end_j; j+=inc, yOffs += xyInc)
            {   
                //visible tiles get no fog tile
                if ((temp = wholeFogGrid[i][j]) != 2)
                {
                    //grab an FogTile
                    //set the desired properties and then put it in the fogGridBuffer
                    //fill it with locations yOffs xOffs
                    ft           = fogGridTilesToUse[count];
                    ft.loc.set(xOffs, yOffs);
                    // Only 0 and 1 set the look. Any other non-2 value keeps the image, rect and
                    // color this pooled tile last carried, and only its location is updated.
                    switch (temp)
                    {
                    case 1:
                        ft.image     = null;
                        ft.rect      = tileArea;
                        ft.color     = alphaPaintColor;
                        break;
                    case 0:
                        ft.image     = null;
                        ft.rect      = tileArea;
                        ft.color     = Color.BLACK;
                        break;
                    default:
                        break;
                    }
                    //increment the count
                    fogGridBuffer[count++] = ft;
                }
            }
            // Return to the first row of the range for the next column.
            yOffs  = y;
            xOffs += xyInc;
        }
        return count;
    }
    
    /**
     * This method finds the boundaries of the fog and fills the tiles
     * for what is the boundry
     * @param wholeFogGrid      - this is the worked bitwise model to base coner / boundry image buffer off of
     * @param fogGridBuffer     - this is the buffer to fill with images
     * @param fogGridTilesToUse - this is the array of Images to use to fill the buffer
     * @param count_            - tiles to draw...just a count (0) for calling this method
     * @param start_i           - i start location, x coord
     * @param start_j           - j start location, y coord
     * @param end_i_            - i end location with in the bitmap, x coordinate
     * @param end_j_            - j end location with in the bitmap, y coordinate
     * @return tiles to draw    - the count of the tiles loaded into the buffer
     */
    public int fillBoundries(final short[][] wholeFogGrid,
                             final FogTile[] fogGridBuffer,
                             final FogTile[] fogGridTilesToUse,
                             final int       count_,
                             final int       start_i,
                             final int       start_j,
                             final int       end_i_,
                             final int       end_j_)
    {
        // Adds edge and corner overlay tiles for every visible or explored tile in the range,
        // starting at count_, and returns the next free index. A visible tile beside an explored
        // one gets a light edge. Any visible or explored tile beside an unexplored one gets a dark
        // edge. One tile can add up to five entries (four corners and one edge), so the pool and
        // the buffer must allow for that.
        boolean visibleTile;
        boolean exploredTile;
        boolean northBorder = false;
        boolean eastBorder  = false;
        boolean southBorder = false;
        boolean westBorder  = false;
        boolean drkNorthBorder  = false;
        boolean drkEastBorder   = false;
        boolean drkSouthBorder  = false;
        boolean drkWestBorder   = false;
        int count               = count_;
        int numBorders          = 0;
        int numDrkBorders       = 0;
              //to hand the border images based on where the visible areas are 
        int   end_i             = end_i_,
              //to hand the border images based on where the visible areas are 
              end_j             = end_j_,
              //these variables are needed as temps to fill the borders of the 
              //current painting areas buffer of the screens from the data in buffer
              itemp;
        int   jtemp;
        float x                 = start_i * actualGridSize,
              y                 = start_j * actualGridSize,
              xOffs             = x,
              yOffs             = y;
        Image imgLight;
        Image imgDark;
        FogTile ft;
              short  temp;      //to optimize grid calls put it here
        
        // Unlike fillFogGridBuffer, every tile in the range is visited, with no step.
        for (int i = start_i; i < end_i; i++)
        {
            for (int j = start_j; j < end_j; j++, yOffs += actualGridSize)
            {   
                // temp holds this tile's own state only until the neighbour checks below reuse it.
                visibleTile  = ((temp = wholeFogGrid[i][j]) == 2);
                exploredTile =  (temp == 1);
                
                if (visibleTile || exploredTile)
                {
                    // Flags and counts are reset only for visible or explored tiles, since only
                    // those read them.
                    northBorder = false;
                    eastBorder  = false;
                    southBorder = false;
                    westBorder  = false;
                    drkNorthBorder  = false;
                    drkEastBorder   = false;
                    drkSouthBorder  = false;
                    drkWestBorder   = false;
                    numBorders      = 0;
                    numDrkBorders   = 0;
                    
                    
                    // North and west are bounded by 0, but east and south are bounded by end_i and
                    // end_j. With start_i above 0, the west neighbour at start_i-1 is still read,
                    // while the neighbour at end_i or end_j never is.
                    if (j > 0)//check if above j,isn't at the edge 
                    {
                        // temp is overwritten with the neighbour's value here, and the else branch
                        // tests that neighbour. So an explored tile beside another explored tile
                        // gets neither border, and a light edge only ever comes from a visible
                        // tile.
                        if ( (temp = wholeFogGrid[i][j-1]) == 1 && visibleTile)
                        {
                            northBorder = true;
                            numBorders++;
                        }
                        else
                        if (temp == 0)
                        {
                            drkNorthBorder = true;
                            numDrkBorders++;
                        }
                    }
                    if (i+1 != end_i)//check right
                    {
                        if ( (temp = wholeFogGrid[i+1][j]) == 1 && visibleTile)
                        {
                            eastBorder = true;
                            numBorders++;
                        }
                        else
                        if (temp == 0)
                        {
                            drkEastBorder = true;
                            numDrkBorders++;
                        }
                    }
                    if (j+1 != end_j)//check below
                    {
                        if ( (temp = wholeFogGrid[i][j+1]) == 1 && visibleTile)
                        {
                            southBorder = true;
                            numBorders++;
                        }
                        else
                        if (temp == 0)
                        {
                            drkSouthBorder = true;
                            numDrkBorders++;
                        }
                    }
                    if (i > 0)//check if left
                    {
                        if ( (temp = wholeFogGrid[i-1][j]) == 1 && visibleTile)
                        {
                            westBorder = true;
                            numBorders++;
                        }
                        else
                        if (temp == 0)
                        {
                            drkWestBorder = true;
                            numDrkBorders++;
                        }
                    }
                    
                    // Corners are checked whenever either kind of edge is missing. A light corner
                    // piece needs a visible tile with no light edge and an explored diagonal
                    // neighbour. A dark piece needs no dark edge and an unexplored diagonal. Each
                    // piece covers a quarter of the tile, shifted by halfGridSize: not at all for
                    // NW, down for SW, right for NE, and both ways for SE.
                    if (numBorders == 0 || numDrkBorders == 0)
                    {   //it's a corner.
                        //get original visibilities and check the corners
                        if ((itemp = i-1) > -1)
                        {
                            if ((jtemp = j-1) > -1)
                            {
                                temp = wholeFogGrid[itemp][jtemp];
                                if (numBorders == 0 && visibleTile && temp == 1)
                                {
                                    ft          = fogGridTilesToUse[count];
                                    ft.loc.set(xOffs, yOffs);
                                    ft.image    = FogGridPainter.nwFiller;
                                    
                                    fogGridBuffer[count++] = ft;
                                }
                                else
                                if (numDrkBorders == 0 && temp == 0)
                                {
                                    ft          = fogGridTilesToUse[count];
                                    ft.loc.set(xOffs, yOffs);
                                    ft.image    = FogGridPainter.nw_drk_Filler;
                                    
                                    fogGridBuffer[count++] = ft;
                                }
                            }
                            if ((jtemp = j+1) < end_j)
                            {
                                temp = wholeFogGrid[itemp][jtemp];
                                if (numBorders == 0 && visibleTile && temp == 1)
                                {
                                    ft          = fogGridTilesToUse[count];
                                    ft.loc.set(xOffs, yOffs);
                                    ft.image    = FogGridPainter.swFiller;
                                    ft.loc.add(0f, halfGridSize);//offset bottom of the tile
                                    
                                    fogGridBuffer[count++] = ft;
                                }
                                else
                                if (numDrkBorders == 0 && temp == 0)
                                {
                                    ft          = fogGridTilesToUse[count];
                                    ft.loc.set(xOffs, yOffs);
                                    ft.image    = FogGridPainter.sw_drk_Filler;
                                    ft.loc.add(0f, halfGridSize);
                                    
                                    fogGridBuffer[count++] = ft;
                                }
                            }
                        }
                        if ((itemp = i+1) < end_i)
                        {
                            if ((jtemp = j-1) > -1)
                            {
                                temp = wholeFogGrid[itemp][jtemp];
                                if (numBorders == 0 && visibleTile && temp == 1)
                                {
                                    ft          = fogGridTilesToUse[count];
                                    ft.loc.set(xOffs, yOffs);
                                    ft.image    = FogGridPainter.neFiller;
                                    ft.loc.add(halfGridSize, 0f);//offset to right-i of the tile
                                    
                                    fogGridBuffer[count++] = ft;
                                }
                                else
                                if (numDrkBorders == 0 && temp == 0)
                                {
                                    ft          = fogGridTilesToUse[count];
                                    ft.loc.set(xOffs, yOffs);
                                    ft.image    = FogGridPainter.ne_drk_Filler;
                                    ft.loc.add(halfGridSize, 0f);
                                    
                                    fogGridBuffer[count++] = ft;
                                }
                            }
                            if ((jtemp = j+1) < end_j)
                            {
                                temp = wholeFogGrid[itemp][jtemp];
                                if (numBorders == 0 && visibleTile && temp == 1)
                                {
                                    ft          = fogGridTilesToUse[count];
                                    ft.loc.set(xOffs, yOffs);
                                    ft.image    = FogGridPainter.seFiller;
                                    ft.loc.add(halfGridSize, halfGridSize);//offset bottom-right of the tile
                                    
                                    fogGridBuffer[count++] = ft;
                                }
                                else
                                if (numDrkBorders == 0 && temp == 0)
                                {
                                    ft          = fogGridTilesToUse[count];
                                    ft.loc.set(xOffs, yOffs);
                                    ft.image    = FogGridPainter.se_drk_Filler;
                                    ft.loc.add(halfGridSize, halfGridSize);
                                    
                                    fogGridBuffer[count++] = ft;
                                }
                            }
                        }
                    }
                    
                    // A light and a dark edge image can both be added for the same tile, and the
                    // light one goes into the buffer first.
                    if (numBorders != 0 || numDrkBorders != 0)
                    {
                        //fill the image buffer
                        imgLight  = getLightFogImage(northBorder, eastBorder, southBorder, westBorder);
                        imgDark   = getDarkFogImage(drkNorthBorder, drkEastBorder, drkSouthBorder, drkWestBorder);
                        //grab an fogTile
                        //set the desired properties and then put it in the fogGridBuffer
                        if (imgLight != null)
                        {
                            ft           = fogGridTilesToUse[count];
                            ft.image     = imgLight;
                            ft.loc.set(xOffs, yOffs);
                            //increment the count
                            fogGridBuffer[count++] = ft;
                        }
                        if (imgDark != null)
                        {
                            ft           = fogGridTilesToUse[count];
                            ft.image     = imgDark;
                            ft.loc.set(xOffs, yOffs);
                            //increment the count
                            fogGridBuffer[count++] = ft;
                        }
                    }
                }
            }
            // Return to the first row of the range for the next column.
            yOffs  = y;
            xOffs += actualGridSize;
        }
        
        return count;
    }
    
    /**
     * This method assigns an Image to the given state
     * 
     * @param northBorder   - northern border state
     * @param eastBorder    - eastern border state
     * @param southBorder   - southern border state
     * @param westBorder    - western border state
     * @return the image with the chosen image
     */
    private static Image getLightFogImage(final boolean northBorder,
                                          final boolean eastBorder,
                                          final boolean southBorder,
                                          final boolean westBorder)
    {
        // Combinations without their own image fall to the first test that matches: all four sides
        // give neBorder, north with south gives nBorder, and east with west gives eBorder. Returns
        // null only when no side is set, and the caller then adds no light edge.
        return (northBorder ? 
                (eastBorder ?
                 FogGridPainter.neBorder    :  
                         (westBorder ? FogGridPainter.nwBorder : FogGridPainter.nBorder)) 
                :
                 eastBorder  ?
                  (southBorder ? FogGridPainter.seBorder : FogGridPainter.eBorder)
                 :
                  (southBorder ? (westBorder? FogGridPainter.swBorder : FogGridPainter.sBorder)
                               : (westBorder? FogGridPainter.wBorder : null)));
    }
    
    /**
     * This method assigns an Image to the given state
     * 
     * @param northBorder   -
     * @param eastBorder    -
     * @param southBorder   -
     * @param westBorder    -
     * @return the image with the chosen image
     */
    private Image getDarkFogImage(final boolean northBorder,
                                  final boolean eastBorder,
                                  final boolean southBorder,
                                  final boolean westBorder)
    {
        // Same priority as the light version, over the dark images. Returns null only when no side
        // is set.
        return (northBorder ? (eastBorder ?
                                FogGridPainter.neBorderDrk :  (westBorder ?
                                                                         FogGridPainter.nwBorderDrk : FogGridPainter.nBorderDrk))
                :  
                 eastBorder  ?               (southBorder ?
                                               
                                 FogGridPainter.seBorderDrk: FogGridPainter.eBorderDrk)
                       :              (southBorder?  (westBorder? 
                                               FogGridPainter.swBorderDrk : FogGridPainter.sBorderDrk)
                                    :   (westBorder? FogGridPainter.wBorderDrk : null)));
    }
    
    /**
     * Work the worker for handling off tiles(visual effects) across boundries
     * @param wholeFogGrid  -
     * @param buffer        -
     * @param start_i       -
     * @param start_j       -
     */
    public static boolean workBuffer(final short[][] wholeFogGrid,
                                     final short[][] buffer,
                                     final int       start_i,
                                     final int       start_j)
    {
        // Copies the window of wholeFogGrid starting at (start_i, start_j) into buffer, stopping
        // at whichever array runs out first. Buffer cells beyond the grid's edge keep their old
        // values. Both arrays are taken as rectangular, and an empty wholeFogGrid throws on [0].
        final int lastI = wholeFogGrid.length;
        final int lastJ = wholeFogGrid[0].length;
        
        for (int i = start_i, x = 0; x < buffer.length && i < lastI;
             i++, x++)
        {
            for (int j = start_j, y = 0; y < buffer[0].length && j < lastJ;
                 j++, y++)
                buffer[x][y] = wholeFogGrid[i][j];
        }
        return true;
    }
    
    /**
     * Samples wholeFogGrid every wholeFogGridInc cells and rounds to the nearest index, so buffer
     * can hold a scaled view. With start 0 and step 1.5, i runs 0, 1.5, 3, 4.5 and reads rows 0,
     * 2, 3, 5. A step of 0 fills buffer with the single start cell.
     */
    public static boolean workBuffer(final short[][] wholeFogGrid,
                                     final short[][] fogGridBuffer,
                                     final float     wholeFogGridInc,
                                     final int       start_i,
                                     final int       start_j)
    {
        final int lastI = wholeFogGrid.length;
        final int lastJ = wholeFogGrid[0].length;
        int x;
        int y;
        float i = start_i;
        float j = start_j;
        for (x = 0; x < fogGridBuffer.length && Math.round(i) < lastI;
             i+=wholeFogGridInc, x++)
        {
            for (y = 0; y < fogGridBuffer[0].length && Math.round(j) < lastJ;
                 j+=wholeFogGridInc, y++)
                fogGridBuffer[x][y] = wholeFogGrid[Math.round(i)][Math.round(j)];
            // j is declared outside the loop here, so it must be reset for each row, or only the
            // first row would be filled.
            j = start_j;//restore j at the end of each i
        }
        return true;
    }
    
    /**
     * Maps dark-edge sides to codes 17 to 30, or to 2 when no side is set. Combinations without
     * their own code take the first test that matches: all four sides give 22, north with south
     * gives 17, and east with west gives 26.
     */
    private static short getDarkFogState(final boolean northBorder,
                                         final boolean eastBorder,
                                         final boolean southBorder,
                                         final boolean westBorder)
    {
        return (northBorder ? (eastBorder && westBorder ?
                               (short)22 : (eastBorder && southBorder ?
                                               
                                            (short)21 : (westBorder && southBorder ? 
                                                                     (short)23 : eastBorder ? (short)18 : (westBorder ? (short)20 : (short)17))))
                             
                 :  eastBorder ? (southBorder && westBorder ?
                                  
                                  (short)27 : (southBorder ?
                                               
                                               (short)25 : (westBorder ? (short)26 : (short)24)))
                       :         (southBorder ? (westBorder ?
                                                
                                                 (short)29: (short)28) : (westBorder ? (short)30 : (short)2)));
    }
    
    /**
     * This method handles finding dark boundries
     * @param workedFogBuffer        -
     * @param darkBoundriesFogBuffer -
     * @param fogGridSize            -
     * @return true
     */
    public static boolean findDarkBoundries(final short[][] workedFogBuffer,
                                            final short[][] darkBoundriesFogBuffer,
                                            final int       fogGridSize)
    {
        // Writes a dark-edge code for every visible or explored cell. Cells at 0 are not written
        // and keep whatever darkBoundriesFogBuffer held before. darkBoundriesFogBuffer must be at
        // least as large as workedFogBuffer, which is taken as rectangular. Always returns true.
        boolean visibleTile;
        boolean exploredTile;
        boolean northBorder = false;
        boolean eastBorder  = false;
        boolean southBorder = false;
        boolean westBorder  = false;
        
        final int workingTilesXLength = workedFogBuffer.length;
        final int workingTilesYLength = workedFogBuffer[0].length;
        //to hand the border images based on where the visible areas are 
        int end_i             = workingTilesXLength,
        //to hand the border images based on where the visible areas are 
        end_j             = workingTilesYLength,
              //these variables are needed as temps to fill the borders of the 
              //current painting areas buffer of the screens from the data in buffer
              itemp;
        int   jtemp;
        short temp;      //to optimize grid calls put it here
        
        for (int i = 0; i < workingTilesXLength; i++)
        {
            for (int j = 0; j < workingTilesYLength; j++)
            {
                temp = workedFogBuffer[i][j];
                visibleTile  = (temp == 2);
                exploredTile = (temp == 1);
                
                if (visibleTile || exploredTile)
                {
                    northBorder = false;
                    eastBorder  = false;
                    southBorder = false;
                    westBorder  = false;
                    
                    if (j-1 > -1 && workedFogBuffer[i][j-1] == 0)//check if above j,isn't at the edge 
                        northBorder = true;
                    if (i+1 != end_i && workedFogBuffer[i+1][j] == 0)//check right
                        eastBorder  = true;
                    if (j+1 != end_j && workedFogBuffer[i][j+1] == 0)//check below
                        southBorder = true;
                    if (i-1 > -1 && workedFogBuffer[i-1][j] == 0)//check if left
                        westBorder  = true;
                    
                    // With no unexplored side, only the first unexplored diagonal is recorded,
                    // checked in the order NW 38, SW 37, NE 35, SE 36. The value 2, which the grid
                    // also uses for visible, marks none.
                    if (!northBorder && !eastBorder && !southBorder && !westBorder)
                    {   //it's a corner.
                        //get original visibilities and check the corners
                        if ((itemp = i-1) > -1 && (jtemp = j-1) > -1 && workedFogBuffer[itemp][jtemp] == 0)
                            darkBoundriesFogBuffer[i][j] = (short)38;
                        else
                        if (itemp > -1 && (jtemp = j+1) < end_j && workedFogBuffer[itemp][jtemp] == 0)
                            darkBoundriesFogBuffer[i][j] = (short)37;
                        else
                        if ((itemp = i+1) < end_i && (jtemp = j-1) > -1 && workedFogBuffer[itemp][jtemp] == 0)
                            darkBoundriesFogBuffer[i][j] = (short)35;
                        else
                        if (itemp < end_i && (jtemp = j+1) < end_j && workedFogBuffer[itemp][jtemp] == 0)
                            darkBoundriesFogBuffer[i][j] = (short)36;
                        else
                            darkBoundriesFogBuffer[i][j] = (short)2;
                    }
                    else
                        //fill the image buffer (the border)
                        darkBoundriesFogBuffer[i][j] = getDarkFogState(northBorder,
                                                                       eastBorder,
                                                                       southBorder,
                                                                       westBorder);
                }
            }
        }
        return true;
    }
    
    /**
     * This method assigns a state to the given borders
     * 
     * @param northBorder   - <p>
     *                      </p>
     * @param eastBorder    - 
     * @param southBorder   - 
     * @param westBorder    - 
     * @return the chosen state
     * 
     * VISIBLE
     */
    private static short getLightFogState(final boolean northBorder,
                                          final boolean eastBorder,
                                          final boolean southBorder,
                                          final boolean westBorder)
    {
        // Light-edge counterpart of getDarkFogState, with codes 3 to 16 and 2 when no side is set,
        // using the same priority. All four sides give 8, and north with south gives 3.
        return (northBorder ? 
                (eastBorder && westBorder ?
                 (short)8 : (eastBorder && southBorder ?
                             (short)7 : (westBorder && southBorder ?
                                         (short)9 : (eastBorder ? (short)4 : (westBorder ? (short)6 : (short)3)))))
                :
                 (eastBorder ? (southBorder && westBorder ?
                               (short)13 : (southBorder ? (short)11 : (westBorder ? (short)12 : (short)10)))
                   :           (southBorder ? (westBorder ?
                                               (short)15 : (short)14) : (westBorder ? (short)16 : (short)2))));
    }
    
    /**
     * This method checks that the loc is within the range2 of at least 1 loc in the locs array
     * @param mapRelX
     * @param mapRelY
     * @param locs
     * @param locsSize
     * @param rangesSquared
     * @return true iff this tile is Within Range Of A Loc false if nothing is within the range2 of this loc
     */
    private static boolean tileIsWithinRangeOfALoc(final float  mapRelX,
                                                   final float  mapRelY,
                                                   final Vector[] locs,
                                                   final int      locsSize,
                                                   final float[] rangesSquared)
    {
        // locs and rangesSquared are parallel arrays, and only the first locsSize entries are
        // read. With locsSize 0, no tile is in range. The test is strict: a loc at (0, 0) with
        // rangesSquared 10000 does not reach a centre at (60, 80), which is exactly 100 away.
        for (int index = 0; index < locsSize; index++)
        {
            if (locs[index].distanceSquared(mapRelX, mapRelY) < rangesSquared[index])
                return true;
        }
        return false;
    }
}
