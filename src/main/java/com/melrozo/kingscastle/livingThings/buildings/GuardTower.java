/*
 * Defines a tower that shoots arrows and can hold troops, combining static base attack and living
 * stats with its own GarrisonedUnits holder. Each constructor combines the static attacker
 * template with the tower's bonuses and installs an arrow projectile attack. The location-based
 * constructor also sets team and position. Adding troops, saving and the clean-out on death are
 * all handed to the holder or to helpers. finalInit registers garrisoned living troops with the
 * manager again. Images, perceived area and damage offsets are static and loaded lazily, so all
 * towers share them.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.fileIO.GarrisonSaver;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.ProjectileAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class GuardTower extends AttackingBuilding implements Garrison
{
	private static final String TAG = "Guard Tower";

	private static Buildings name = Buildings.GuardTower;

	private static Image image, damagedImage, deadImage;
	private static int aliveId = R.drawable.round_tower;

	private static Image iconImage;
	private static RectF staticPerceivedArea;

	private static Cost cost = new Cost(200, 0, 150, 150, 0);
	private static int count = 0;
	private static AttackerQualities attackerQualities;
	private static LivingQualities livingQualities;
	private static ArrayList< Vector > staticDamageOffsets;

	/**
	 * One holder per tower; passing this lets the holder cast the tower to Garrison.
	 */
	private final GarrisonedUnits garrison = new GarrisonedUnits(this);

	static
	{
		final float dp = getDp();

		attackerQualities = new AttackerQualities();
		// Both ranges are squared and scaled by dp squared, which gives a radius of about 187 dp
		// (the square root of 35000).
		attackerQualities.setFocusRangeSquared(35000 * dp * dp);
		attackerQualities.setAttackRangeSquared(35000 * dp * dp);
		attackerQualities.setDamage(25);

		attackerQualities.setROF(700);

		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(300);
		livingQualities.setLevel(10);
		livingQualities.setFullHealth(500);
		livingQualities.setHealth(500);
		livingQualities.setFullMana(125);
		livingQualities.setMana(125);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);

		// The static setter runs during class initialization, so the icon is loaded once for all
		// towers.
		setIconImage( Assets.loadImage( R.drawable.icon_round_tower ) );

		staticPerceivedArea = Rpg.guardTowerArea;
	}

	public GuardTower()
	{
		super(name);

		// Attack qualities come from the static template combined with this tower's living-quality
		// bonuses, so getLQ must already return this tower's qualities at this point.
		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
	}

	public GuardTower(final Game game)
	{
		super(name);

		setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
		getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
		loadImages();
		loadPerceivedArea();
		setAttributes();
	}

	public GuardTower(final Vector v, final Teams t)
	{
		// this(null) runs the Game constructor; loadImages returns early on the repeat call
		// because the images already exist.
		this(null);

		setTeam(t);
		setLoc(v);

		loadPerceivedArea();
		loadImages();
	}

	@Override
	public void loadAnimation()
	{
		// Records whether an animation already existed, so the 16 dp upward offset is applied only
		// to a newly created animation.
		final boolean hadNoAnim = (buildingAnim == null);
		super.loadAnimation();

		if (buildingAnim != null)
		{
			if (hadNoAnim)
			{
				buildingAnim.setOffs(0, -Rpg.sixTeenDp);
			}
		}

		// Only towers on the local player's team show the garrison count bar.
		if (team == KingsCastle.player.getTeamName())
		{
			buildingAnim.add(garrison.getGarrisonBar(), true);
		}
	}

	public void loadDamageOffsets()
	{
		final float dp = Rpg.getDp();
		// Four offsets shared by all towers and randomised once. x lies within 5 dp to the left
		// for the first two and within 5 dp to the right for the last two. y lies anywhere from 15
		// dp above to 15 dp below.
		staticDamageOffsets = new ArrayList<Vector>();

		staticDamageOffsets.add(new Vector(Math.random() * -5 * dp, -15 * dp + Math.random() * 30 * dp));
		staticDamageOffsets.add(new Vector(Math.random() * -5 * dp, -15 * dp + Math.random() * 30 * dp));
		staticDamageOffsets.add(new Vector(Math.random() * 5 * dp, -15 * dp + Math.random() * 30 * dp));
		staticDamageOffsets.add(new Vector(Math.random() * 5 * dp, -15 * dp + Math.random() * 30 * dp));
	}

	@Override
	public ArrayList< Vector > getDamageOffsets()
	{
		// Built on the first request; later calls return the same list.
		if( staticDamageOffsets == null )
		{
			loadDamageOffsets();
		}

		return staticDamageOffsets;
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
	public void loadImages()
	{
		if (image == null)
		{
			image = Assets.loadImage( aliveId );
			damagedImage = image;
			deadImage = Assets.smallDestroyedBuilding;
		}
	}

	@Override
	public RectF getPerceivedArea()
	{
		loadPerceivedArea();
		return staticPerceivedArea;
	}

	public void setPerceivedSpriteArea(final RectF perceivedSpriteArea)
	{
		// Only the first rectangle assigned is trimmed. Its top moves down by two thirds of its
		// height, so an area 90 tall keeps its bottom 30. The RectF passed in is changed in place.
		final boolean wasNull = (staticPerceivedArea == null);
		staticPerceivedArea = perceivedSpriteArea;

		if (wasNull)
		{
			if (staticPerceivedArea != null)
			{
				staticPerceivedArea.top += staticPerceivedArea.height() / 1.5f;
			}
		}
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

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public void setCount(final int count)
	{
		GuardTower.count = count;
	}

	@Override
	public LivingQualities getNewLivingQualities()
	{
		return new LivingQualities(livingQualities);
	}

	@Override
	public Image getIconImage()
	{
		return iconImage;
	}

	public static void setIconImage(final Image iconImage)
	{
		GuardTower.iconImage = iconImage;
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

	@Override
	protected void saveGarrison(final BufferedWriter b) throws IOException
	{
		// Writing the troops is handed to GarrisonSaver along with this tower's holder.
		GarrisonSaver.saveGarrison(garrison, b);
	}

	@Override
	public ArrayList< Garrisonable > getGarrisonedTroops()
	{
		return garrison.getTroops();
	}

	@Override
	public void setGarrisonedTroops(final ArrayList< Garrisonable> troops)
	{
		garrison.setTroops(troops);
	}

	@Override
	public boolean addTroopToGarrison(final Garrisonable troop)
	{
		return garrison.add(troop);
	}

	@Override
	public boolean isFull()
	{
		return garrison.isFull();
	}

	@Override
	public void die()
	{
		// The parent's death handling runs before the garrison is emptied through the
		// deploy-button helper.
		super.die();

		DeployGarrisonButton.cleanOutGarrison(this);
	}

	@Override
	public void finalInit()
	{
		// Troops restored into the garrison are registered with the manager again; entries that
		// are not LivingThing objects are skipped.
		for( final Garrisonable g : getGarrisonedTroops() )
		{
			if( g instanceof LivingThing )
			{
				final LivingThing lt = (LivingThing) g;
				ManagerManager.getInstance().add(lt);
			}
		}
	}
}
