/*
 * Defines a wall building whose per-type data (image, cost, count, stats, damage offsets and the
 * two wall perceived areas) live in static fields shared by every instance. The static initializer
 * fills the base stats and both rectangles. Each constructor loads the image on first use and then
 * calls setAttributes. Every image getter calls loadImages first, so it works before any wall is
 * built, and all four return the same alive image. The rubble image is loaded lazily through its
 * own static getter.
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

/**
 * Walls are static, useful for blocking enemy path and protecting units.
 * 
 * @see Buildings
 * 
 */
public class Walls extends Building {

	private static final String TAG = "Walls";

	/**
	 * Passed to the superclass and to setBuildingsName in the constructor.
	 */
	protected static Buildings name = Buildings.Walls;

	private static Image image;
	private static Image deadWallImage;
	private static int aliveId = R.drawable.wall_horz_face;

	/**
	 * Short name for Walls
	 */
	public static final String NAME = "Wall";

	/**
	 * Shared by every Walls instance and read or written only through getCount and setCount.
	 */
	private static int count = 0;
	/**
	 * Walls cost nothing by default; setCost replaces this one shared value for all walls.
	 */
	private static Cost cost = new Cost(0, 0, 0, 0, 0);

	/**
	 * Template stats; getNewLivingQualities builds a new object from it rather than handing this
	 * one out.
	 */
	private static LivingQualities livingQualities = new LivingQualities();

	private static ArrayList<Vector> staticDamageOffsets;

	private static RectF staticHorzPerceivedArea;
	private static RectF staticVertPerceivedArea;

	static {
		// Level 10, full and current health both 400, regen amount 1 at rate 1000.
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(400);
		livingQualities.setHealth(400);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);

		// RectF takes left, top, right, bottom: the horizontal area spans eightDp either side in x
		// and 0 to sixTeenDp in y, while the vertical one is a square eightDp each way around the
		// centre.
		if (staticHorzPerceivedArea == null)
			staticHorzPerceivedArea = new RectF(-Rpg.eightDp, 0, Rpg.eightDp,
					Rpg.sixTeenDp);
		if (staticVertPerceivedArea == null)
			staticVertPerceivedArea = new RectF(-Rpg.eightDp, -Rpg.eightDp,
					Rpg.eightDp, Rpg.eightDp);
	}

	/**
	 * Static, so the wall rectangles can be read without a Walls instance.
	 */
	public static RectF getHorzWallPercArea() {
		return staticHorzPerceivedArea;
	}

	public static RectF getVertWallPercArea() {
		return staticVertPerceivedArea;
	}

	public Walls() {
		this(Rpg.getGame());
	}

	public Walls(Game g) {
		super(name);
		setBuildingsName(name);

		// The guard means only the first wall built reads the asset; later walls reuse the static
		// image.
		if (image == null) {
			loadImages();
		}
		setAttributes();
	}

	/**
	 * Chains through the other constructors so images and attributes are ready before team and
	 * location are set.
	 */
	public Walls(Vector loc, Teams team) {
		this(Rpg.getGame());
		this.setTeam(team);
		setLoc(loc);
	}

	@SuppressWarnings("javadoc")
	@Override
	public boolean create() {
		return false;
	}

	@SuppressWarnings("javadoc")
	@Override
	public void construct() {
		// nothing for static buildings
	}

	@Override
	public Image getImage() {
		loadImages();
		return image;
	}

	@Override
	public Image getDamagedImage() {
		loadImages();
		return image;
	}

	@Override
	public Image getDeadImage() {
		loadImages();
		return image;
	}

	@Override
	public Image getIconImage() {
		loadImages();
		return image;
	}

	@SuppressWarnings("javadoc")
	@Override
	public void loadImages() {
		if (image == null)
			image = Assets.loadImage(aliveId);
	}

	@Override
	public RectF getPerceivedArea() {
		return null;
	}

	public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return null;
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
		// can't do. Will always be null.
	}

	@Override
	public int getCount() {
		return Walls.count;
	}

	@Override
	public void setCount(int count) {
		Walls.count = count;
	}

	@Override
	public Cost getCosts() {
		return Walls.cost;
	}

	public static void setCost(Cost cost) {
		Walls.cost = cost;
	}

	@SuppressWarnings("javadoc")
	public void loadDamageOffsets() {
		float dp = Rpg.getDp();
		staticDamageOffsets = new ArrayList<Vector>();
		staticDamageOffsets.add(new Vector(-4 * dp, 4 * dp));
		staticDamageOffsets.add(new Vector(-2 * dp, 2 * dp));
		staticDamageOffsets.add(new Vector(4 * dp, -4 * dp));
		staticDamageOffsets.add(new Vector(2 * dp, -2 * dp));
	}

	@Override
	public ArrayList<Vector> getDamageOffsets() {
		// Built on the first call, then shared by all walls.
		if (staticDamageOffsets == null)
			loadDamageOffsets();
		return staticDamageOffsets;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Each wall gets its own object, so changing its health does not alter the shared
		// template.
		return new LivingQualities(livingQualities);
	}

	@Override
	public String toString() {
		return "Walls";
	}

	@Override
	public String getName() {
		return NAME;
	}

	@SuppressWarnings("javadoc")
	public static Image getDeadWallImage() {
		// Loaded on first request and cached in a static field.
		if (deadWallImage == null)
			deadWallImage = Assets.loadImage(R.drawable.small_rubble);
		return deadWallImage;
	}

}
