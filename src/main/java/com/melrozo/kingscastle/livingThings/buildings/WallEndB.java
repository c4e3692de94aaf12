/*
 * Defines one wall piece as a building that keeps its art, perceived area, damage offsets, cost,
 * stat template and counter in static fields shared by all its instances. Constructors chain down
 * to one that sets the building name, loads images on first use and calls setAttributes. The
 * location constructor then sets team and position. Unlike its sibling pieces, this class fills
 * each image slot on its own. Stats for new instances come from a fixed template of level 10 and
 * 400 health. No flag is drawn and the health bar stays hidden.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;

public class WallEndB extends Building {
	private final static String TAG = "WallEndB";
	protected static Buildings name = Buildings.WallEndB;
	
	private static Image image;
	private static Image damagedImage;
	private static Image deadImage;
	private static RectF staticPerceivedArea = Walls.getHorzWallPercArea();
	private static int aliveId = R.drawable.wall_end_b;
	private static int count = 0;
	private static ArrayList<Vector> staticDamageOffsets;
	/**
	 * One shared object: getCosts returns it as is, and setCost replaces it for all instances.
	 */
	private static Cost cost = new Cost(30, 0, 30, 30, 0);
	private static LivingQualities livingQualities = new LivingQualities();
	
	static{
		// Template values only; getNewLivingQualities builds each instance's own qualities from
		// them, with health starting at the full 400.
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(400);
		livingQualities.setHealth(400);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
	}
	
	public WallEndB(){
		this(Rpg.getGame());
	}
	
	/**
	 * game is unused here; image loading happens before setAttributes and is skipped once the
	 * static image exists.
	 */
	public WallEndB(Game game) {
		super(name);
		setBuildingsName(name);
		if(image == null)
			loadImages();
		setAttributes();
	}

	/**
	 * Team and location are set only after the chained constructors have finished.
	 */
	public WallEndB(Vector v, Teams t){
		this(Rpg.getGame());
		setTeam(t);
		setLoc(v);
	}
	
	@Override
	public void addFlagToAnim(){
		return; //do nothing
	}
	
	@Override
	public void addHealthBarToAnim(){
		super.addHealthBarToAnim();
		if(healthBar != null)
			healthBar.setShowBar(false);
	}
	
	@Override
	public void loadAnimation(){
		super.loadAnimation();
		if(buildingAnim != null)
			buildingAnim.setMaxDamagedAnimations(1);
	}

	@Override
	public Image getImage() {
		loadImages();
		return image;
	}

	@Override
	public Image getDamagedImage() {
		loadImages();
		return damagedImage;
	}
	
	@Override
	public Image getDeadImage() {
		loadImages();		
		return deadImage;
	}
	
	@Override
	public Image getIconImage(){
		loadImages();
		return image;
	}

	@Override
	public void loadImages() {
		if(image == null)
			image = Assets.loadImage(aliveId);
		if(damagedImage == null)
			damagedImage = image;
		if(deadImage == null)
			deadImage = Walls.getDeadWallImage();
	}

	@Override
	public RectF getPerceivedArea() {
		loadPerceivedArea();
		return staticPerceivedArea;
	}


	/**
	 * Changes the rectangle for every WallEndB at once, just like setStaticPerceivedArea.
	 */
	public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
		WallEndB.staticPerceivedArea = perceivedSpriteArea;
		
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(RectF aStaticPeIPercArea) {
		WallEndB.staticPerceivedArea = aStaticPeIPercArea;
	}


	@Override
	public int getCount() {
		return count;
	}


	@Override
	public void setCount(int aCount) {
		count = aCount;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}
	
	public static void setCost(Cost aCost){
		cost = aCost;
	}
	
	/**
	 * Replaces the list with fresh offsets from the current dp; with dp 1.5 they are (-6,6),
	 * (-3,3), (6,-6), (3,-3).
	 */
	public void loadDamageOffsets(){
		float dp = Rpg.getDp();
		staticDamageOffsets = new ArrayList<Vector>();
		staticDamageOffsets.add(new Vector(-4f*dp, 4f*dp));
		staticDamageOffsets.add(new Vector(-2f*dp, 2f*dp));
		staticDamageOffsets.add(new Vector(4f*dp, -4f*dp));
		staticDamageOffsets.add(new Vector(2f*dp, -2f*dp));
	}
	
	@Override
	public ArrayList<Vector> getDamageOffsets(){
		if(staticDamageOffsets == null)
			loadDamageOffsets();
		return staticDamageOffsets;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}
	
	@Override
	public String toString(){
		return TAG;
	}
	
	@Override
	public String getName(){
		return "Wall";
	}

}
