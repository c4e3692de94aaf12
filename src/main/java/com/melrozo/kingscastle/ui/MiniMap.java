package com.melrozo.kingscastle.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Input;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.GoldMine;
import com.melrozo.kingscastle.gameElements.resources.LargeTree;
import com.melrozo.kingscastle.gameElements.resources.Mine;
import com.melrozo.kingscastle.gameElements.resources.OreMine;
import com.melrozo.kingscastle.gameElements.resources.SpruceTree;
import com.melrozo.kingscastle.gameElements.resources.Tree;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Church;
import com.melrozo.kingscastle.managment.GemManager;
import com.melrozo.kingscastle.managment.ListPkg;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Background;
import com.melrozo.kingscastle.map.level.FogGrid;
import com.melrozo.kingscastle.map.level.FogGridMiniMapWrapper;
import com.melrozo.kingscastle.map.level.ShouldDrawAnimCalcer;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

/**
 * Scaled-down view of the whole map drawn inside area. Positions are collected into one of two
 * buffers at most every 800 ms and drawn from the other, so filling and drawing never share a
 * list.
 */
public class MiniMap {
	@SuppressWarnings("unused")
	private static final String TAG = "MiniMap";
	
	
	private final Vector temp = new Vector();
	private Rect area;
	private final FogGridMiniMapWrapper miniMapFogWrapper;
	/**
	 * Map pixels per minimap pixel. Example: a 3200 px wide map in a 160 px wide area gives 20, so
	 * map x 1000 lands at area.left + 50.
	 */
	private float horzScale;
	private float vertScale;
	/**
	 * Time in ms of the next collection; it starts at 0, so the first update() collects at once.
	 */
	private long updateFogAt;
	private boolean imageCalcDone = false;
	private final ArrayList<GameElement> whatNeedsToBeDrawnBuffer1 = new ArrayList<GameElement>();
	private final ArrayList<GameElement> whatNeedsToBeDrawnBuffer2 = new ArrayList<GameElement>();
	/** A pointer to the buffer that is currently being drawn to the screen.*/
	private ArrayList<GameElement> whatIsBeingDrawn;
	/** A pointer to the buffer that has been filled and is ready to be drawn. */
	private ArrayList<GameElement> whatIsReadyToBeDrawn;
	/**
	 * With DST_ATOP the result takes the marker's alpha but keeps the existing pixel colour where
	 * it is opaque; the marker's own colour shows only where the minimap was cleared to
	 * transparent.
	 */
	private final Paint dstATopPaint = new Paint();
	/**
	 * CLEAR erases to transparent pixels, which the DST_ATOP paints then draw over.
	 */
	private final Paint clearPaint;
	
	private final Paint greenPaint;
	private final Paint goldMineYellow;
	private final Paint metalMineGrey;
	private final Paint treeGreen;

	/**
	 * Marker sizes are set once from a sample of each type and only moved with offsetTo later, so
	 * every element of a type gets the same-sized marker.
	 */
	private final RectF mineArea;
	private final RectF smallTreeArea;
	private final RectF largeTreeArea;
	private final RectF unitArea;
	private final RectF buildingArea;

	public MiniMap(Rect area, FogGrid fogGrid, int mapWidthInPx,
			int mapHeightInPx) {
		dstATopPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		greenPaint = new Paint();
		greenPaint.setColor(Color.argb(255, 21, 159, 0));
		greenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		goldMineYellow = new Paint();
		goldMineYellow.setColor(Color.YELLOW);
		goldMineYellow.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		
		metalMineGrey = new Paint();
		metalMineGrey.setColor(Color.GRAY);
		metalMineGrey.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		treeGreen = new Paint();
		treeGreen.setColor(Color.argb(255, 0, 127,70));
		treeGreen.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
		mineArea = new RectF();
		smallTreeArea = new RectF();
		largeTreeArea = new RectF();
		unitArea = new RectF();
		buildingArea = new RectF();

		this.area = area;
		// A zero-width or zero-height area makes these scales infinite.
		this.horzScale = (float) mapWidthInPx / (float) this.area.width();
		this.vertScale = (float) mapHeightInPx / (float) this.area.height();
		
		
		Mine mine = new GoldMine();
		mineArea.set(mine.getPerceivedArea());
		mineArea.set(mineArea.left/horzScale, mineArea.top/vertScale, mineArea.right/horzScale, mineArea.bottom/vertScale);
		Tree tree = new SpruceTree();
		smallTreeArea.set(tree.getPerceivedArea());
		smallTreeArea.set(smallTreeArea.left/horzScale, smallTreeArea.top/vertScale, smallTreeArea.right/horzScale, smallTreeArea.bottom/vertScale);
		Tree tree2 = new LargeTree();
		largeTreeArea.set(tree2.getPerceivedArea());
		largeTreeArea.set(largeTreeArea.left/horzScale, largeTreeArea.top/vertScale, largeTreeArea.right/horzScale, largeTreeArea.bottom/vertScale);
		
		// All units share the normal perceived area.
		unitArea.set(Rpg.getNormalPerceivedArea());
		unitArea.set(unitArea.left/horzScale, unitArea.top/vertScale, unitArea.right/horzScale, unitArea.bottom/vertScale);
		
		// The church's size is used for every building.
		Church cathedral = new Church();
		buildingArea.set(cathedral.getPerceivedArea());
		buildingArea.set(
				buildingArea.left/horzScale,
				buildingArea.top/vertScale,
				buildingArea.right/horzScale,
				buildingArea.bottom/vertScale);
		// The fog uses the same area and scales so its tiles line up with the markers.
		this.miniMapFogWrapper = new FogGridMiniMapWrapper(fogGrid, this.area,
				this.horzScale, this.vertScale);
	}

	public void update() {
		if (updateFogAt < System.currentTimeMillis()) {
			// Does nothing if the previously filled buffer has not yet been drawn.
			findWhatNeedsToBeDrawn();
			updateFogAt = System.currentTimeMillis() + 800;
		}
	}

	/**
	 * Returns true only for touches inside area, and recentres the view on the matching map point.
	 * Example: area.left 10, touch x 60, horzScale 20 gives map x 1000.
	 */
	public boolean analyzeTouchEvent(Input.TouchEvent event) {
		boolean inbounds = false;
		// if in bounds of this minimap
		if (this.area.contains(event.x, event.y)) {
			// convert touched point into in game location

			temp.set((event.x - this.area.left) * this.horzScale,
					(event.y - this.area.top) * this.vertScale);

			// adjust the background based on this info
			Background bg = KingsCastle.level.getBackground();
			bg.setCenteredOn(temp);
			// Zero velocity stops the view at the new spot instead of drifting.
			bg.setCenteredOnVelocity(0, 0);
			inbounds = true;
		}
		return inbounds;
	}

	public void paint(Graphics g) {
		Canvas canvas = g.getCanvas();
		g.save();
		g.clipRect(this.area);
		
		
		// With fog on, the whole clip is cleared and fog painted over it; otherwise only area is
		// cleared and nothing covers the markers.
		if (Settings.showFogOfWar && (!Settings.mapEditingMode)){
			// fill background of this mini map
			g.drawPaint(clearPaint);
			// paint fog
			this.miniMapFogWrapper.paint(g);	
		}else{
			g.drawRect(area, clearPaint);
		}

		// paint all teams
		drawAllTeams(canvas);
		

		// draw box around minimap
		canvas.drawRect(area, greenPaint);
		// Draw box around area currently shown
		RectF onScreen = Rpg.getGame().getGameScreen().getOnScreen();
		// left
		float l = onScreen.left < 0 ? this.area.left : this.area.left
				+ (onScreen.left / this.horzScale);
		// top
		float t = onScreen.top < 0 ? this.area.top : this.area.top
				+ (onScreen.top / this.vertScale);
		// width
		float w = onScreen.width() / this.horzScale;
		// A negative onScreen left or top pins the box to the minimap edge. Here the width is cut
		// so the box ends one pixel inside area.right. Example: right 170, l 150, w 25 gives w 19.
		if ((l + w) >= area.right) {
			w = area.right - l - 1;
		}
		// height
		float h = onScreen.height() / this.vertScale;
		if ((t + h) >= area.bottom) {
			h = area.bottom - t - 1;
		}
		g.drawRectBorder(l, t, w, h,
				Color.YELLOW, 1);

		canvas.restore();
	}

	/**
	 * Own-team units and buildings are always listed. With fog on, other teams' appear only on
	 * visible tiles, while resources also appear on fog tiles.
	 */
	public void findWhatNeedsToBeDrawn() {
		

		ArrayList<GameElement> buffer = getWorkableDrawingList();
		if (buffer != null) {
			buffer.clear();
			// ArrayList of units in the current team's army
			ArrayList<LivingThing> unitsInArmy;
			// The particular unit we are concerned with drawing at the moment
			LivingThing unit;
			// Location of the element currently being checked
			Vector unitXy;
			// Buildings of the current team
			ListPkg<Building> buildings;
			// Particular building currently being dealt with
			Building b;
			// Number of buildings
			int numBuildings;
			ManagerManager mm = ManagerManager.getInstance();
			Team team1;
			for (Team team : mm.getTeamManager().getTeams()) {
				team1 = team;
				unitsInArmy = team1.getAm().getArmy();
				// The units are iterated in reverse order.
				for (int i = unitsInArmy.size() - 1; i > -1; i--) {
					unit = unitsInArmy.get(i);
					unitXy = unit.loc;
					if (!Settings.showFogOfWar ||
							(team1.getTeamName() == KingsCastle.player.getTeamName())
							|| ShouldDrawAnimCalcer.isThisOnAVisibleTile(unitXy)) {
						buffer.add(unit);
					}
				}
				// Now lets do the same thing to all the buildings of this team
				buildings = team1.getBm().getBuildings();
				// Reads the backing array directly; only the first size entries are valid, so the
				// list is locked while copying.
				synchronized (buildings) {

					Building list[] = buildings.list;
					numBuildings = buildings.size;
					for (int i = 0; i < numBuildings; i++) {
						b = list[i];
						unitXy = b.loc;
						if (!Settings.showFogOfWar ||
								(team1.getTeamName() == KingsCastle.player.getTeamName())
								|| ShouldDrawAnimCalcer
										.isThisOnAVisibleTile(unitXy)) {
							buffer.add(b);
						}

					}

				}

			}
			// And also all the resources (mines and trees)
			GemManager.GemPackage gems = ManagerManager.getInstance().getGem()
					.getGameElements();

			synchronized (gems) {

				GameElement list[] = gems.gems;
				GameElement ge;
				int gesSize = gems.size;
				for (int i = 0; i < gesSize; i++) {
					ge = list[i];
					unitXy = ge.loc;
					if (!Settings.showFogOfWar
							|| ShouldDrawAnimCalcer
									.isThisOnAVisibleOrFogTile(unitXy)) {
						buffer.add(ge);
					}
				}

			}
			
			// Hands the buffer to the next draw; until it is taken, no new collection happens.
			whatIsReadyToBeDrawn = buffer;
		}
	}

	/**
	 * Returns the buffer not currently being drawn, or null if a filled buffer
	 * is still waiting in whatIsReadyToBeDrawn.
	 */
	private ArrayList<GameElement> getWorkableDrawingList() {
		ArrayList<GameElement> ret;
		if ((whatIsReadyToBeDrawn != null)) {
			// The filled buffer has not been picked up for drawing yet
			ret = null;
		} else {
			// whatIsBeingDrawn is null before the first draw, so buffer1 is filled first.
			if (whatIsBeingDrawn == whatNeedsToBeDrawnBuffer1) {
				// returns buffer2 for edit as buffer1 may be drawn this frame
				ret = whatNeedsToBeDrawnBuffer2;
			} else {
				// returns buffer1 for edit as buffer2 may be drawn this frame
				ret = whatNeedsToBeDrawnBuffer1;
			}
		}
		return ret;

	}

	/**
	 * Returns the buffer to be drawn, switching which buffer is ready to be
	 * drawn if necessary.
	 */
	private ArrayList<GameElement> getDrawableDrawingList() {
		ArrayList<GameElement> ret;

		if (whatIsReadyToBeDrawn == null) {
			// no new buffer has been filled, keep drawing the current one
			ret = whatIsBeingDrawn;
		} else {
			// There is a new buffer to be drawn so lets switch to that.
			whatIsBeingDrawn = whatIsReadyToBeDrawn;
			// Clearing this lets the collector take the other buffer next time.
			whatIsReadyToBeDrawn = null;
			ret = whatIsBeingDrawn;
		}
		return ret;
	}

	/**
	 * Draws all collected units, buildings, mines and trees to the canvas.
	 */
	private void drawAllTeams(Canvas canvas) {
			// Null until the first collection completes; nothing is drawn then.
			ArrayList<GameElement> whatsBeingDrawn = getDrawableDrawingList();
			if (whatsBeingDrawn != null) {
				GameElement ge;
				// The elements are iterated in reverse order.
				for (int i = whatsBeingDrawn.size() - 1; i > -1; i--) {
					try {
						ge = whatsBeingDrawn.get(i);
						// SpruceTree is tested before Tree so spruces get the small marker and any
						// other Tree the large one. Elements of no listed type are skipped.
						if (ge instanceof Unit){
							dstATopPaint.setColor(ge.getTeamName().getColor());
							// Moves the precomputed marker so its top-left matches the element's
							// top-left scaled into area; the size stays unchanged.
							this.unitArea.offsetTo(this.area.left +
									(ge.getArea().left/horzScale), 
									this.area.top + (ge.getArea().top/vertScale));
							canvas.drawRect(this.unitArea, dstATopPaint);
						}
						else {
							if (ge instanceof Building){
								dstATopPaint.setColor(ge.getTeamName().getColor());
								this.buildingArea.offsetTo(
										this.area.left +
										(ge.getArea().left/horzScale),
										this.area.top +
										(ge.getArea().top/vertScale));
								canvas.drawRect(this.buildingArea, dstATopPaint);
							}
							else {
								// Might be a mine or a tree
								
								if (ge instanceof GoldMine){
									mineArea.offsetTo(this.area.left + (ge.getArea().left/horzScale),
												this.area.top + (ge.getArea().top/vertScale));
									canvas.drawRect(this.mineArea, this.goldMineYellow);
								}else if( ge instanceof OreMine ){
									this.mineArea.offsetTo(this.area.left + (ge.getArea().left/horzScale),
											this.area.top + (ge.getArea().top/vertScale));

									canvas.drawRect(this.mineArea, this.metalMineGrey);
								}else if (ge instanceof SpruceTree){
									this.smallTreeArea.offsetTo(this.area.left + (ge.getArea().left/horzScale),
											this.area.top + (ge.getArea().top/vertScale));
									canvas.drawRect(this.smallTreeArea, this.treeGreen);
								}else if (ge instanceof Tree){
									this.largeTreeArea.offsetTo(this.area.left + (ge.getArea().left/horzScale),
											this.area.top + (ge.getArea().top/vertScale));
									canvas.drawRect(this.largeTreeArea, this.treeGreen);
								}
							}
						}
					}
					catch (ConcurrentModificationException e) {
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						i = whatsBeingDrawn.size();
					}
				}
			}
	}

	public Rect getArea() {
		return this.area;
	}

	public void setArea(Rect area) {
		this.area = area;
	}

	public float getHorzScale() {
		return this.horzScale;
	}

	public void setHorzScale(float horzScale) {
		this.horzScale = horzScale;
	}

	public float getVertScale() {
		return this.vertScale;
	}

	public void setVertScale(float vertScale) {
		this.vertScale = vertScale;
	}

	public boolean isImageCalcDone() {
		return this.imageCalcDone;
	}

	public void setImageCalcDone(boolean imageCalcDone) {
		this.imageCalcDone = imageCalcDone;
	}

	public void onResume() {
		if (!Settings.mapEditingMode){
			Player player = KingsCastle.player;
			this.miniMapFogWrapper.startWorkingFog(player.getTeam().getAm()
					.getArmy(), player.getTeam().getBm());
		
		}
	}

	public void onPause() {
		this.miniMapFogWrapper.pause();
	}

}
