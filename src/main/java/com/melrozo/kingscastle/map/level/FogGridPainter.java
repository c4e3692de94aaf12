/*
 * Paints world-positioned fog tiles onto the screen, moving each tile so the point the background
 * is centered on lands at the middle of the screen. The fog edge, corner and filler images, each
 * in a normal and a dark form, and two paints are set up once when the class is initialized. paint
 * first sets every used tile's screen position, then has each tile draw itself.
 */
package com.melrozo.kingscastle.map.level;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

/**
 * Paints the fog of war tiles relative to the point the view is centered on.
 */
public class FogGridPainter {

	/**
	 * Static, so one copy of each image is shared by every painter and any code reading these
	 * fields.
	 */
	public static final Image nBorder = Assets.loadImage(R.drawable.fog_n); 
	public static final Image eBorder = Assets.loadImage(R.drawable.fog_e); 
	public static final Image sBorder = Assets.loadImage(R.drawable.fog_s); 
	public static final Image wBorder = Assets.loadImage(R.drawable.fog_w); 
	
	public static final Image neBorder = Assets.loadImage(R.drawable.fog_ne);
	public static final Image seBorder = Assets.loadImage(R.drawable.fog_se);
	public static final Image swBorder = Assets.loadImage(R.drawable.fog_sw);
	public static final Image nwBorder = Assets.loadImage(R.drawable.fog_nw);
	
	public static final Image nBorderDrk = Assets.loadImage(R.drawable.fog_n_drk); 
	public static final Image eBorderDrk = Assets.loadImage(R.drawable.fog_e_drk); 
	public static final Image sBorderDrk = Assets.loadImage(R.drawable.fog_s_drk); 
	public static final Image wBorderDrk = Assets.loadImage(R.drawable.fog_w_drk); 
	
	public static final Image neBorderDrk = Assets.loadImage(R.drawable.fog_ne_drk);
	public static final Image seBorderDrk = Assets.loadImage(R.drawable.fog_se_drk);
	public static final Image swBorderDrk = Assets.loadImage(R.drawable.fog_sw_drk);
	public static final Image nwBorderDrk = Assets.loadImage(R.drawable.fog_nw_drk);

	public static final Image neFiller = Assets.loadImage(R.drawable.fog_ne_filler);
	public static final Image seFiller = Assets.loadImage(R.drawable.fog_se_filler);
	public static final Image swFiller = Assets.loadImage(R.drawable.fog_sw_filler);
	public static final Image nwFiller = Assets.loadImage(R.drawable.fog_nw_filler);

	public static final Image ne_drk_Filler = Assets.loadImage(R.drawable.fog_ne_filler_drk);
	public static final Image se_drk_Filler = Assets.loadImage(R.drawable.fog_se_filler_drk);
	public static final Image sw_drk_Filler = Assets.loadImage(R.drawable.fog_sw_filler_drk);
	public static final Image nw_drk_Filler = Assets.loadImage(R.drawable.fog_nw_filler_drk);

	private final float screenWidthDiv2;
	private final float screenHeightDiv2;
	/**
	 * alphaPaint is black at alpha 128 of 255, about half see-through; blackPaint draws black in
	 * DST_OVER mode, which fills only behind pixels already drawn.
	 */
	private static final Paint alphaPaint;
	private static final Paint blackPaint;
	static {
        alphaPaint = new Paint();
        alphaPaint.setColor(Color.BLACK);
        alphaPaint.setAlpha(128);
        
        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        
    }
	
	public FogGridPainter(float gridSize) {
		// Half the screen size is read once at construction; the gridSize argument is not stored.
		this.screenWidthDiv2 = Rpg.getWidthDiv2();
		this.screenHeightDiv2 = Rpg.getHeightDiv2();
	}
	
	/**
	 * Only the first numTilesUsed entries are used; entries past it are not touched.
	 */
	public void paint(Graphics g, FogTile [] fogTiles, int numTilesUsed) {
		final Vector centeredOn = KingsCastle.level.getBackground().getCenteredOn();
		for (int i = 0; i < numTilesUsed; i++) {
			final FogTile ft = fogTiles[i];
			// Screen position is the offset from the view center plus half the screen, e.g. x 1000
			// with center 800 on a 1080-wide screen gives 1000 - 800 + 540 = 740.
			ft.screenRel.x = ft.loc.x - centeredOn.x + this.screenWidthDiv2;
			ft.screenRel.y = ft.loc.y - centeredOn.y + this.screenHeightDiv2;
		}
		// Drawing runs in a second loop, after every position has been set.
		for (int i = 0; i < numTilesUsed; i++) {
			final FogTile ft = fogTiles[i];
			ft.paint(g);
		}
	}
	
}
