/*
 * Vertical wall building sharing one static set of sprites, stats template, price, counter and hit
 * offsets across every WallVertB, starting from the vertical perceived area. Construction always
 * passes through the Game constructor, which loads sprites on first use and then applies
 * attributes, and the positioned constructor adds team and location afterwards. Image getters load
 * on demand, so they never depend on a wall having been created first.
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

public class WallVertB extends Building
{
	private static final String TAG = "WallVertB";

	protected static Buildings name = Buildings.WallVertB;

	private static ArrayList<Vector> staticDamageOffsets = null;

	/**
	 * The vertical wall area from Walls, held once for the class; both perceived-area setters
	 * replace it for every instance.
	 */
	private static RectF staticPerceivedArea = Walls.getVertWallPercArea();

	private static Image image = null;
	private static Image damagedImage = null;
	private static Image deadImage = null;

	private static int aliveId = R.drawable.wall_vert_b;

	private static int count = 0;
	private static Cost cost = new Cost(30, 0, 30, 30, 0);

	private static LivingQualities livingQualities = new LivingQualities();
	/**
	 * Template of level 10 and 400 of 400 health, regen amount 1 at regen rate 1000, copied into
	 * each new wall through getNewLivingQualities.
	 */
	static
	{
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(400);
		livingQualities.setHealth(400);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
	}

	public WallVertB()
	{
		this(Rpg.getGame());
	}

	public WallVertB(Game p_game)
	{
		super(name);
		setBuildingsName(name);
		// Avoids reloading when the static images were filled earlier.
		if (image == null)
			loadImages();
		setAttributes();

	}

	public WallVertB(Vector p_startPos, Teams p_team)
	{
		this(Rpg.getGame());

		setTeam(p_team);
		setLoc(p_startPos);

	}

	@Override
	public void addHealthBarToAnim()
	{
		super.addHealthBarToAnim();
		// A bar is hidden only if present, so this wall shows none.
		if (healthBar != null)
			healthBar.setShowBar(false);
	}

	@Override
	public void loadAnimation()
	{
		super.loadAnimation();
		if (buildingAnim != null)
			buildingAnim.setMaxDamagedAnimations(1);
	}

	@Override
	public void addFlagToAnim()
	{

	}

	@Override
	public Image getImage()
	{
		loadImages();
		return image;
	}

	@Override
	public Image getDamagedImage()
	{
		loadImages();
		return damagedImage;
	}

	@Override
	public Image getDeadImage()
	{
		loadImages();
		return deadImage;
	}

	@Override
	public Image getIconImage()
	{
		loadImages();
		return image;
	}

	@Override
	public void loadImages()
	{
		// First call fills all three sprites. The damaged sprite reuses the alive one, and the
		// dead sprite comes from Walls.
		if (image == null)
		{
			image = Assets.loadImage(aliveId);
			damagedImage = image;
			deadImage = Walls.getDeadWallImage();
		}
	}

	@Override
	public RectF getPerceivedArea()
	{
		loadPerceivedArea();
		return staticPerceivedArea;
	}

	public void setPerceivedSpriteArea(RectF perceivedSpriteArea)
	{
		// Shares its field with setStaticPerceivedArea, so this affects all WallVertB objects.
		WallVertB.staticPerceivedArea = perceivedSpriteArea;
	}

	@Override
	public RectF getStaticPerceivedArea()
	{
		return staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea)
	{
		staticPerceivedArea = staticPercArea;
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public void setCount(int count)
	{
		WallVertB.count = count;
	}

	@Override
	public Cost getCosts()
	{
		return cost;
	}

	public static void setCost(Cost cost)
	{
		WallVertB.cost = cost;
	}

	public void loadDamageOffsets()
	{
		// Scaled by dp. With dp 2 the list is (-8,8), (-4,4), (8,-8), (4,-4), all on y = -x.
		float dp = Rpg.getDp();
		staticDamageOffsets = new ArrayList<Vector>();
		staticDamageOffsets.add(new Vector(-4 * dp, 4 * dp));
		staticDamageOffsets.add(new Vector(-2 * dp, 2 * dp));
		staticDamageOffsets.add(new Vector(4 * dp, -4 * dp));
		staticDamageOffsets.add(new Vector(2 * dp, -2 * dp));
	}

	@Override
	public ArrayList<Vector> getDamageOffsets()
	{
		// Builds the list only on first use and returns the same list from then on.
		if (staticDamageOffsets == null)
		{
			loadDamageOffsets();
		}
		return staticDamageOffsets;
	}

	@Override
	public LivingQualities getNewLivingQualities()
	{
		return new LivingQualities(livingQualities);
	}

	@Override
	public String toString()
	{
		return "WallVertB";
	}
	
	@Override
	public String getName()
	{
		// Generic name for display; toString gives "WallVertB".
		return "Wall";
	}

}
