/*
 * Defines a plain horizontal wall piece as a building whose images, perceived area, damage
 * offsets, cost, stat template and counter are static and so shared by every instance. Building
 * one sets the building name, loads the images if the static image is still empty, then runs
 * setAttributes. The team and location constructor applies those two values after the others
 * finish. Image getters all go through the lazy loader. New instances draw stats from a template
 * of level 10 and 400 health. The flag is suppressed and the health bar hidden.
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

public class WallHorzA extends Building {
	private final static String TAG = "WallHorzA";
	protected static Buildings name = Buildings.WallHorzA;
	
	private static Image image;
	private static Image damagedImage;
	private static Image deadImage;
	private static RectF staticPerceivedArea = Walls.getHorzWallPercArea();
	private static int aliveId = R.drawable.wall_horz_plain;
	private static int count = 0;
	private static ArrayList<Vector> staticDamageOffsets;
	/**
	 * getCosts returns this same object to every caller, and setCost swaps it for the whole class.
	 */
	private static Cost cost = new Cost(30, 0, 30, 30, 0);
	private static LivingQualities livingQualities = new LivingQualities();
	
	static{
		// Template for new instances, which start with health equal to their full 400.
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(400);
		livingQualities.setHealth(400);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
	}
	
	public WallHorzA(){
		this(Rpg.getGame());
	}
	
	/**
	 * The game parameter is never read; setAttributes runs after the images are in place.
	 */
	public WallHorzA(Game game) {
		super(name);
		setBuildingsName(name);
		if(image == null)
			loadImages();
		setAttributes();
	}

	/**
	 * Team and location are set after the chained constructors complete.
	 */
	public WallHorzA(Vector v, Teams t){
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
	 * Replaces the class-wide rectangle, so all instances change together, same as
	 * setStaticPerceivedArea.
	 */
	public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
		WallHorzA.staticPerceivedArea = perceivedSpriteArea;
		
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(RectF aStaticPeIPercArea) {
		WallHorzA.staticPerceivedArea = aStaticPeIPercArea;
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
	 * Each call builds a new list from the current dp; with dp 3 the offsets are (-12,12), (-6,6),
	 * (12,-12), (6,-6).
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
