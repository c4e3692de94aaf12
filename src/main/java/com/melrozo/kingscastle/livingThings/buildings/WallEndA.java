/*
 * Defines one wall piece as a building whose art, perceived area, damage offsets, cost, stat
 * template and counter all live in static fields, so every instance of the class shares them.
 * Construction sets the building name, loads the images if they are not loaded yet, then calls
 * setAttributes. The location constructor sets team and position afterwards. Image getters load
 * lazily. New instances take their stats from a template of level 10 and 400 health. The flag is
 * never drawn and the health bar is hidden.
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

public class WallEndA extends Building {
	private final static String TAG = "WallEndA";
	protected static Buildings name = Buildings.WallEndA;
	
	private static Image image;
	private static Image damagedImage;
	private static Image deadImage;
	private static RectF staticPerceivedArea = Walls.getHorzWallPercArea();
	private static int aliveId = R.drawable.wall_end;
	private static int count = 0;
	private static ArrayList<Vector> staticDamageOffsets;
	/**
	 * getCosts hands out this single object, and setCost replaces it for every instance at once.
	 */
	private static Cost cost = new Cost(30, 0, 30, 30, 0);
	private static LivingQualities livingQualities = new LivingQualities();
	
	static{
		// Template only: instances get their own LivingQualities built from it, and health starts
		// equal to full health at 400.
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(400);
		livingQualities.setHealth(400);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
	}
	
	public WallEndA(){
		this(Rpg.getGame());
	}
	
	/**
	 * The game argument is not read; images load at most once per class, before setAttributes
	 * runs.
	 */
	public WallEndA(Game game) {
		super(name);
		setBuildingsName(name);
		if(image == null)
			loadImages();
		setAttributes();
	}

	/**
	 * Team and location are applied only after the chained constructor has fully finished.
	 */
	public WallEndA(Vector v, Teams t){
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
		if(image == null){
			image = Assets.loadImage(aliveId);
			damagedImage = image;
			deadImage = Walls.getDeadWallImage();
		}
	}

	@Override
	public RectF getPerceivedArea() {
		loadPerceivedArea();
		return staticPerceivedArea;
	}


	/**
	 * Swaps the rectangle for every instance of the class, with the same effect as
	 * setStaticPerceivedArea.
	 */
	public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
		WallEndA.staticPerceivedArea = perceivedSpriteArea;
		
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(RectF aStaticPeIPercArea) {
		WallEndA.staticPerceivedArea = aStaticPeIPercArea;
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
	 * Rebuilds the list from the current dp on each call; the four offsets lie on one diagonal,
	 * e.g. dp 2 gives (-8,8), (-4,4), (8,-8), (4,-4).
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
