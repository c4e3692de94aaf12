/*
 * Defines a shrine whose attack heals injured friendly units within range. That attack is a
 * HealingAttack wrapping a HealingSpell cast by the shrine itself. Target search runs at most once
 * every two seconds, using targeting parameters built on first use. These parameters skip
 * buildings, full-health units and units on which the team's ability manager refuses the spell.
 * isOutOfRangeOrDead keeps a heal going only while the target is injured, not garrisoned, and
 * either the shrine itself or within the parent's range check. Images, area, cost and base stats
 * are static and shared.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.TargetingParams;
import com.melrozo.kingscastle.livingThings.abilities.AbilityManager;
import com.melrozo.kingscastle.livingThings.abilities.HealingSpell;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.HealingAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.TargetFinder;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.Rpg;

public class HealingShrine extends Shrine
{
	private static final String TAG = "Healing Shrine";
	
	private static Buildings name = Buildings.HealingShrine;

	/**
	 * Loaded at class initialization, so all shrines share these images; getDamagedImage returns
	 * the same image as the living one.
	 */
	private static Image image = Assets.loadImage( R.drawable.cross_statue ), deadImage = Assets.loadImage( R.drawable.small_rubble ), iconImage = Assets.loadImage( R.drawable.cross_statue_icon );
	private static RectF staticPerceivedArea = Rpg.oneByOneArea;

	private static Cost costs = new Cost(300, 0, 300, 300, 0);

	private static AttackerQualities staticAttackerQualities;
	private static LivingQualities staticLivingQualities;

	static
	{
		final float dpSquared = Rpg.getDpSquared();

		staticAttackerQualities = new AttackerQualities();
		// The squared range is scaled by dp squared, which gives a radius of about 173 dp (the
		// square root of 30000).
		staticAttackerQualities.setFocusRangeSquared(30000 * dpSquared);
		staticAttackerQualities.setAttackRangeSquared(30000 * dpSquared);
		staticAttackerQualities.setROF(1000);

		staticLivingQualities = new LivingQualities();
		staticLivingQualities.setRangeOfSight(250);
		staticLivingQualities.setLevel(5);
		staticLivingQualities.setFullHealth(500);
		staticLivingQualities.setHealth(500);
		staticLivingQualities.setFullMana(100);
		staticLivingQualities.setMana(100);
		staticLivingQualities.setHpRegenAmount(2);
		staticLivingQualities.setRegenRate(1000);
		staticLivingQualities.setSpeed(0);
	}

	/**
	 * Built once by createTargetingParams and reused for every later search.
	 */
	private TargetingParams params;
	private HealingSpell hs;

	public HealingShrine()
	{
		super(name);

		setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));

		hs = new HealingSpell();
		// The shrine casts the spell itself, and HealingAttack installs that spell as this
		// shrine's current attack.
		hs.setCaster(this);

		getAQ().setCurrentAttack(new HealingAttack(this, hs));
	}

	public HealingShrine(final Vector v, final Teams t)
	{
		this();

		setTeam(t);
		setLoc(v);
	}

	private void createTargetingParams()
	{
		if (params == null)
		{
			// The team's ability manager is read once, when the params are first built, and is
			// captured by the condition below.
			final AbilityManager abm = ManagerManager.getInstance().getTeamManager().getTeam(getTeamName()).getAbm();

			params = new TargetingParams()
			{
				@Override
				public TargetFinder.CondRespon postRangeCheckCondition(final LivingThing target)
				{
					// Full-health units are rejected before the cast check; for example, a unit at
					// 500 of 500 is never chosen even if the spell could be cast on it.
					if (target.lq.getHealth() == target.lq.getFullHealth())
					{
						return TargetFinder.CondRespon.FALSE;
					}

					if (abm.canCastOn(target, hs))
					{
						return TargetFinder.CondRespon.TRUE;
					}

					return TargetFinder.CondRespon.FALSE;
				}
			};

			// Searches only units on this shrine's own team, within the attack range, measured
			// from the shrine's location held when these params are built.
			params.setLookAtBuildings(false);
			params.setTeamOfInterest(getTeamName());
			params.setOnThisTeam(true);

			params.setWithinRangeSquared(getAQ().getAttackRangeSquared());
			params.setFromThisLoc(loc);
		}
	}

	@Override
	public void findATarget()
	{
		// Searches are throttled: after one search the next waits two seconds, and the current
		// target is kept until then.
		if( startTargetingAgainAt < System.currentTimeMillis() )
		{
			createTargetingParams();
			target = TargetFinder.findTarget(params);
			startTargetingAgainAt = System.currentTimeMillis() + 2 * 1000;
		}
	}

	@Override
	public boolean isOutOfRangeOrDead(final LivingThing healer, final LivingThing healingTarget)
	{
		final boolean outOfRange = isOutOfRangeOrDeadORFullHealth(healer, healingTarget);

		return outOfRange;
	}

	private boolean isOutOfRangeOrDeadORFullHealth(final LivingThing healer, final LivingThing healingTarget)
	{
		// Starts as out of range and becomes false only for a non-null, injured, ungarrisoned
		// target that is either the shrine itself or passes the parent's range check. Example: the
		// shrine itself at 400 of 500 health gives false, so healing goes on; a friendly unit at
		// full health gives true.
		boolean outOfRange = true;

		if (healer != null)
		{
			if (healingTarget != null)
			{
				if( !healingTarget.isGarrisoned() )
				{
					if (healer == healingTarget)
					{
						if (healingTarget.lq.getHealth() != healingTarget.lq.getFullHealth())
						{
							outOfRange = false;
						}
					}
					else
					{
						if (!super.isOutOfRangeOrDead(healer, healingTarget))
						{
							if (healingTarget.lq.getHealth() != healingTarget.lq.getFullHealth())
							{
								outOfRange = false;
							}
						}
					}
				}
			}
		}

		return outOfRange;
	}

	@Override
	public Image getImage()
	{
		return image;
	}

	@Override
	public Image getDamagedImage()
	{
		return image;
	}

	@Override
	public Image getDeadImage()
	{
		return deadImage;
	}

	@Override
	public Image getIconImage()
	{
		return iconImage;
	}

	@Override
	public RectF getPerceivedArea()
	{
		return staticPerceivedArea;
	}

	public void setPerceivedSpriteArea(final RectF perceivedSpriteArea)
	{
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
	public void addHealthBarToAnim()
	{
		super.addHealthBarToAnim();

		if (healthBar != null)
		{
			// Keeps the health bar object but hides the bar drawing.
			healthBar.setShowBar(false);
		}
	}

	@Override
	public Cost getCosts()
	{
		return costs;
	}

	@Override
	public String getName()
	{
		return TAG;
	}

	@Override
	public int getCount()
	{
		// Shrines keep no count: getCount always reports 0 and setCount discards its value.
		return 0;
	}

	@Override
	public void setCount(final int count)
	{
	}

	@Override
	public LivingQualities getNewLivingQualities()
	{
		// Each shrine's stats are built from the static template through the LivingQualities copy
		// constructor.
		return new LivingQualities(staticLivingQualities);
	}
}
