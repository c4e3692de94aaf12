package com.melrozo.kingscastle.map.level;

import com.melrozo.kingscastlelib.Rpg;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Loads tile sets and tile layers in TMX format.
 */
public class TmxLoader {
	/**
	 * Get tileset information.
	 * 
	 * @param parser Parser positioned at a tileset start tag.
	 * @return Tileset as a TilesetParams.
	 */
	public static TilesetParams readTileset(XmlPullParser parser) {
		
		TilesetParams params = new TilesetParams();

		try {
			
			// A missing or different start tag throws here; the catch below prints it, and
			// the caller gets null.
			parser.require(XmlPullParser.START_TAG, null, "tileset");
			
			String fileName = parser.getAttributeValue(null, "name");
			params.setFileName(fileName);
			
            String temp = parser.getAttributeValue(null, "tilewidth");
            if(temp != null) {
                params.setTileWidth(Integer.parseInt(temp));
            }
            
            temp = parser.getAttributeValue(null, "tileheight");
            if(temp != null) {
                params.setTileHeight(Integer.parseInt(temp));
            }
			
            // parse the rest of the tileset
			while(parser.next() != XmlPullParser.END_TAG) {
				// Each child start tag gets one extra next(). For a child with no content, this
				// lands on the child's end tag. The loop's own next() then steps past it, so the
				// loop stops only at the tileset's end tag.
				if(parser.getEventType() == XmlPullParser.START_TAG) {
					parser.next();
				}
			}
            
            Rpg.print("TmxLoader: Reading Tileset Complete.");
            
		} catch(Exception ex) {
			// Any failure, including a non-numeric tile size, is printed and the caller gets null.
			ex.printStackTrace();
			params = null;
		}
		
		return params;
	}
	
	/**
	 * Fills gids row by row from the tile elements inside the layer's data child. More than
	 * widthInTiles * heightInTiles tiles throws ArrayIndexOutOfBoundsException; fewer leaves the
	 * remaining cells 0.
	 */
	public static TileLayer readLayer(XmlPullParser parser, int widthInTiles, int heightInTiles) throws XmlPullParserException, IOException {

        parser.require(XmlPullParser.START_TAG, null, "layer");
        
        TileLayer layer = new TileLayer();
		int[][] gids = new int[heightInTiles][widthInTiles];
		int row = 0;
		int col = 0;

        while (parser.next() != XmlPullParser.END_TAG) {
        	
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            // Any child of the layer other than data throws here.
            parser.require(XmlPullParser.START_TAG, null, "data");
            
            while (parser.next() != XmlPullParser.END_TAG) {
            	
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                parser.require(XmlPullParser.START_TAG, null, "tile"); 
            	
                String temp = parser.getAttributeValue(null, "gid");
                
                if(temp == null) {
                	temp = "0";
                }
                
                if(temp != null) {
	                // A gid is an unsigned 32-bit number whose top bits are the flip flags; its bits
	                // are kept as they are in the int.
	                gids[row][col] = (int) Long.parseLong(temp);
	                
	                ++col;
	                
	                // Wraps to the next row. With widthInTiles 3, the fourth tile goes to row 1,
	                // column 0.
	                if(col == widthInTiles) {
	                	col = 0;
	                	++row;
	                }
                }
                
                // Steps onto this tile's end tag so the inner loop's next() moves past it instead
                // of stopping on it.
                parser.next();

	              }

    	}
        
        layer.setGids(gids);
        return layer;
    }
	
	/**
	 * Reads a tile layer. If an object group is reached before any tile, returns null.
	 * 
	 * @param parser
	 * @return The TileLayer, or null if no tile was found before an object group.
	 */
	public static TileLayer readLayer2(XmlPullParser parser, int widthInTiles, int heightInTiles) {
		
		TileLayer layer = new TileLayer();

		try {
			
			// The tag name is only logged; reading goes on either way.
			if("layer".equals(parser.getName())) {
				Rpg.print("Start Of Reading Layer: tag name equals layer.");
			} else {
				Rpg.print("Start Of Reading Layer: tag name does not equal layer.");
			}
			
			// repeat until we get to the first tile or an object group
			do {

				// Events are scanned until the first tile start tag. The whole grid is then read
				// at once and returned from inside the loop.
				if("tile".equals(parser.getName())) {
								
					int rows  = heightInTiles;
					int cols  = widthInTiles;

					// create the tile map

					int tiles [][] = new int[rows][cols];


					for(int row = 0; row < rows; ++row) {
						for(int col = 0; col < cols; ++col) {
							
							// should technically never really go this long without finding the correct tag, unless referenced the same tile id twice or there was a blank line
							while(parser.getEventType() != XmlPullParser.START_TAG) {
								parser.next();
							}
							
		                    String temp = parser.getAttributeValue(null, "gid");
		                    
		                    if(temp == null) {
		                    	temp = "0";
		                    }
		                    
		                    if(temp != null) {
		                        tiles[row][col] = (int) Long.parseLong(temp);
		                    }
		                    
		                    // Moves onto the tile's end tag; the while above then skips forward to
		                    // the next start tag.
		                    parser.next();
		                    
						}
					}

					layer.setGids(tiles);
					
					Rpg.print("TmxLoader: Reading TileLayer Complete, this layer has " + tiles.length + " rows and and" + tiles[0].length + " columns.");
					
					return layer;
				}

				parser.next();
				
			} while(!"objectgroup".equals(parser.getName()));

			// An objectgroup was reached before any tile, so no layer is returned.
			layer = null;

		} catch(Exception ex) {
			// On an exception null is returned.
			ex.printStackTrace();
			layer = null;
		}
		
		return layer;
	}
}
