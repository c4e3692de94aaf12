/*
 * Defines a food building that workers harvest. Its image, icon, cost, counter, area and base
 * stats are static fields shared by every farm. Each farm builds its own stats from the static
 * template, and upgradeToAge overwrites them after the parent upgrade has run. Harvesting goes
 * through the Workable methods. isAvailable tracks the single worker whose job is this farm, and
 * drops that link once the worker dies or is given another job.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.effects.EffectsManager;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class Farm extends Building implements Workable
{
	private static final String TAG = "Farm";
	
	protected static Buildings name = Buildings.Farm;

	private static Image image, deadImage;
	private static int stoneAgeID = R.drawable.crops;
 	private static int stoneAgeiconId = R.drawable.icon_crops;
	
	private static Image iconImage;
	private static RectF staticPerceivedArea;
	private static RectF staticContructedPerceivedArea;

	/**
	 * Shared by all farms, so getCount and setCount read and write this one value rather than a
	 * count per instance.
	 */
	private static int farmCount = 0;

	private static Cost cost = new Cost(50, 0, 50, 0, 0);
	/**
	 * Template only: getNewLivingQualities builds each farm's stats from it through the
	 * LivingQualities copy constructor.
	 */
	private static LivingQualities staticLivingQualities = new LivingQualities();

	private Worker currentFarmer;

	static
	{
		iconImage = Assets.loadImage( stoneAgeiconId );

		staticLivingQualities.setLevel(1);
		staticLivingQualities.setFullHealth(100);
		staticLivingQualities.setHealth(100);
		staticLivingQualities.setHpRegenAmount(1);
		staticLivingQualities.setRegenRate(4000);

		staticPerceivedArea = Rpg.fourByFourArea;
	}

	/**
	 * this(null) resolves to the Game constructor, since it is the only one-argument constructor.
	 */
	public Farm()
	{
		this(null);
	}

	public Farm(final Game game)
	{
		super(name);
	}

	/**
	 * Team is set before location.
	 */
	public Farm(final Vector v, final Teams t)
	{
		this(null);

		setTeam(t);
		setLoc(v);
	}

	@Override
	public void loadPerceivedArea()
	{
	}

		
	@Override
	public Image getImage()
	{
		loadImages();
		return image;
	}

	@Override
	public Image getDeadImage()
	{
		loadImages();
		return deadImage;
	}

	@Override
	public void loadImages()
	{
		// Images load on the first request and are then shared by every farm; the dead image is
		// the same image as the living one.
		if (image == null)
		{
			image = Assets.loadImage( stoneAgeID );
			deadImage = image;
		}
	}

	@Override
	public void addAnimationToEm(final Animation a, final boolean sorted)
	{
		// Always adds the animation behind other effects; the sorted flag is not consulted.
		ManagerManager.getInstance().getEm().add(a, EffectsManager.Position.Behind);
	}

	@Override
	public void addFlagToAnim()
	{
	}

	@Override
	public void addHealthBarToAnim()
	{
	}

	@Override
	public int getCount()
	{
		return farmCount;
	}

	@Override
	public void setCount(final int i)
	{
		farmCount = i;
	}

	@Override
	public RectF getPerceivedArea()
	{
		return staticPerceivedArea;
	}

	public void setPerceivedSpriteArea(final RectF perceivedSpriteArea)
	{
		// Writes the static area, so the new rectangle applies to every farm at once.
		staticPerceivedArea = perceivedSpriteArea;
	}

	@Override
	public RectF getStaticPerceivedArea()
	{
		return staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(final RectF staticPercArea)
	{
		staticPerceivedArea = staticPercArea;
	}

	@Override
	public Cost getCosts()
	{
		return cost;
	}

	public static void setCost(final Cost cost)
	{
		Farm.cost = cost;
	}

	@Override
	public LivingQualities getNewLivingQualities()
	{
		return new LivingQualities(staticLivingQualities);
	}

	@Override
	public int getRemainingResources()
	{
		// A fixed amount, so a farm never reports running out; isDone depends only on whether the
		// farm is dead.
		return 10000;
	}

	@Override
	public int removeResources(final int amount)
	{
		// A harvest of n passes n to takeHealing and reports the whole n as taken, whatever n is.
		takeHealing(amount);
		return amount;
	}

	@Override
	public ResourceType getResourceType()
	{
		return ResourceType.FOOD;
	}

	@Override
	public boolean isDone()
	{
		return dead;
	}

	@Override
	public boolean isABuilding()
	{
		return true;
	}

	@Override
	public void upgradeToAge(final Age age)
	{
		// The parent upgrade runs first so that these values replace whatever it set; ages other
		// than BRONZE, IRON and STEEL keep the parent's result.
		super.upgradeToAge(age);
		final LivingQualities livingQualities = getLQ();

		switch (age)
		{
			case BRONZE:
			{
				livingQualities.setLevel(10);
				livingQualities.setRangeOfSight(200);
				livingQualities.setFullHealth(150);
				// Health is set equal to full health, so an upgrade also restores the farm; for
				// example, IRON leaves it at 200 of 200.
				livingQualities.setHealth(150);
				livingQualities.setHpRegenAmount(1);
				livingQualities.setRegenRate(1000);

				break;
			}

			case IRON:
			{
				livingQualities.setLevel(15);
				livingQualities.setRangeOfSight(250);
				livingQualities.setFullHealth(200);
				livingQualities.setHealth(200);
				livingQualities.setHpRegenAmount(2);
				livingQualities.setRegenRate(1000);

				break;
			}

			case STEEL:
			{
				livingQualities.setLevel(20);
				livingQualities.setRangeOfSight(250);
				livingQualities.setFullHealth(300);
				livingQualities.setHealth(300);
				livingQualities.setHpRegenAmount(2);
				livingQualities.setRegenRate(800);

				break;
			}

			default:
			{
				break;
			}
		}
	}

	@Override
	public Image getIconImage()
	{
		return iconImage;
	}

	public void setIconImage(final Image iconImage)
	{
	}

	@Override
	public String toString()
	{
		return TAG;
	}

	public String getName()
	{
		return TAG;
	}

	public Worker getCurrentFarmer()
	{
		return currentFarmer;
	}

	public void setCurrentFarmer(final Worker currentFarmer)
	{
		this.currentFarmer = currentFarmer;
	}

	/**
	 * A farm is free unless its recorded farmer is alive and still has this farm as its job.
	 * Example: a living farmer moved to other work makes getJob differ, so the reference is
	 * cleared and true is returned. A dead farmer is cleared the same way.
	 */
	public boolean isAvailable()
	{
		boolean available = true;

		if (currentFarmer != null)
		{
			if (currentFarmer.isDead())
			{
				currentFarmer = null;
			}
			else if (currentFarmer.getJob() == this)
			{
				available = false;
			}
			else
			{
				currentFarmer = null;
			}
		}

		return available;
	}
}
