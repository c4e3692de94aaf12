/*
 * Defines the undead town center building, whose base stats are built once in a static block and
 * shared by every instance. Each instance copies these stats, takes the bonuses in its living
 * qualities, and gets an arrow-firing projectile attack. Upgrading to an age overwrites the copied
 * stats with fixed per-age values and swaps the building image. Age images and the icon are static
 * and loaded lazily, so all instances share them. Costs are adjusted by the owning team when one
 * is set.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.ProjectileAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class UndeadTownCenter extends TownCenter
{
  private static final String TAG = "UndeadTownCenter";
  private static final String NAME = "Town Center";
  protected static Buildings name = Buildings.UndeadTownCenter;
  /**
   * Created lazily by loadStaticAgeImages and then shared by every instance.
   */
  private static AgeImages staticAgeImages;

  private static int stoneAgeID = R.drawable.evil_town_center_stone_age;
  private static int bronzeAgeID = R.drawable.evil_town_center_bronze_age;
  private static int ironAgeID = R.drawable.evil_town_center_iron_age;

  private static int stoneAgeiconId = R.drawable.evil_town_center_stone_age_icon;
  private static int bronzeAgeiconId = R.drawable.evil_town_center_bronze_age_icon;
  private static int ironAgeiconId = R.drawable.evil_town_center_iron_age_icon;

  private static Cost cost = new Cost(800, 0, 800, 800, 0);
  /**
   * Static, so setIconImage and loadIconImage change the icon for every undead town center at
   * once.
   */
  private static Image iconImage = Assets.loadImage(stoneAgeiconId);

  private static AttackerQualities staticAttackerQualities;
  private static LivingQualities staticLivingQualities;

  static
  {
    // Ranges are stored squared, so the base values are scaled by dp squared. For example, with dp
    // 2 the 30000 base becomes 120000, a range of about 346 pixels.
    float dpSquared = getDp() * getDp();
    staticAttackerQualities = new AttackerQualities();
    staticAttackerQualities.setFocusRangeSquared(30000 * dpSquared);
    staticAttackerQualities.setAttackRangeSquared(30000 * dpSquared);
    staticAttackerQualities.setDamage(25);
    staticAttackerQualities.setROF(600); // rate of fire

    staticLivingQualities = new LivingQualities();
    staticLivingQualities.setRangeOfSight(250);
    staticLivingQualities.setLevel(1);
    staticLivingQualities.setFullHealth(700);
    staticLivingQualities.setHealth(700);
    staticLivingQualities.setHpRegenAmount(1);
    staticLivingQualities.setRegenRate(2000);
  }

  public UndeadTownCenter()
  {
    super(name);
    // Each instance gets its own AttackerQualities built from the shared template and this
    // instance's bonuses. upgradeToAge then changes this object rather than the static one.
    setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));
    getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
  }

  public UndeadTownCenter(float x, float y)
  {
    super(name);
    setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));
    getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
    // The location is set before initialize() and setAttributes() run. The no-argument constructor
    // does neither.
    loc.set(x, y);
    initialize();
    setAttributes();
  }

  public UndeadTownCenter(final Vector v, final Teams t)
  {
    // Delegates so the team is set only after position and initialization are done.
    this(v.x, v.y);
    setTeam(t);
  }

  // **********************************************************
  // IMAGE METHODS
  // **********************************************************
  
  @Override
  public void loadImages()
  {
    // Only the first call loads anything. ageImages then refers to the shared static AgeImages
    // rather than a copy.
    if (this.ageImages == null)
    {
      loadStaticAgeImages();
      ageImages = staticAgeImages;
      deadImage = Assets.genericDestroyedBuilding;
    }
  }

  private static void loadStaticAgeImages()
  {
    if (staticAgeImages == null)
    {
      // The iron-age image id and the iron-age icon id are each given twice, filling the third and
      // fourth slots.
      staticAgeImages = new AgeImages(stoneAgeID, bronzeAgeID, ironAgeID,
          ironAgeID, stoneAgeiconId, bronzeAgeiconId, ironAgeiconId,
          ironAgeiconId);
    }
  }

  @Override
  public Cost getCosts()
  {
    Cost adjustedCosts;

    // Without a team, the base cost is returned unchanged. With a team, the team manager's Team
    // adjusts it for this building's name.
    if (this.team != null)
    {
      final Team t = ManagerManager.getInstance().getTeamManager().getTeam(
          this.team);
      adjustedCosts = t.getAdjustedCosts(this.getBuildingsName(), cost);
    }
    else
    {
      adjustedCosts = cost;
    }

    return adjustedCosts;
  }

  @Override
  public LivingQualities getNewLivingQualities()
  {
    return new LivingQualities(staticLivingQualities);
  }

  @Override
  public void upgradeToAge(final Age age)
  {
    // The superclass upgrade runs first, and the stats below then overwrite the values it leaves.
    super.upgradeToAge(age);
    float dpSquared = dp * dp;

    LivingQualities livingQualities = getLQ();
    AttackerQualities attackerQualities = getAQ();

    switch (age)
    {
    // Stone keeps the stats from construction. Later ages set absolute values, not increments:
    // going straight to IRON gives damage 35 whatever came before. Setting health equal to full
    // health also heals the building completely.
    case STONE:
      break;
    case BRONZE:
      // The focus range stays one squared unit larger than the attack range, for example 31001
      // against 31000 times dp squared.
      attackerQualities.setFocusRangeSquared(31001 * dpSquared);
      attackerQualities.setAttackRangeSquared(31000 * dpSquared);
      attackerQualities.setROF(550);
      attackerQualities.setDamage(30);

      livingQualities.setLevel(10);
      livingQualities.setRangeOfSight(300);
      livingQualities.setFullHealth(1000);
      livingQualities.setHealth(1000);
      livingQualities.setHpRegenAmount(2);
      livingQualities.setRegenRate(1800);
      // add any other upgrades here
      break;
    case IRON:
      attackerQualities.setFocusRangeSquared(32001 * dpSquared);
      attackerQualities.setAttackRangeSquared(32000 * dpSquared);
      attackerQualities.setROF(550);
      attackerQualities.setDamage(35);

      livingQualities.setLevel(15);
      livingQualities.setRangeOfSight(350);
      livingQualities.setFullHealth(1500);
      livingQualities.setHealth(1500);
      livingQualities.setHpRegenAmount(2);
      livingQualities.setRegenRate(1600);
      // add any other upgrades here
      break;
    case STEEL:
      attackerQualities.setFocusRangeSquared(34001 * dpSquared);
      attackerQualities.setAttackRangeSquared(34000 * dpSquared);
      attackerQualities.setROF(500);
      attackerQualities.setDamage(40);

      livingQualities.setLevel(20);
      livingQualities.setRangeOfSight(400);
      livingQualities.setFullHealth(2000);
      livingQualities.setHealth(2000);
      livingQualities.setHpRegenAmount(3);
      livingQualities.setRegenRate(1300);
      // add any other upgrades here
      break;
    default:
      break;
    }

    // Only the player's own town center updates the shared icon, because that icon is static.
    if (team == KingsCastle.player.getTeamName())
    {
      loadIconImage(age);
    }

    // The building image is swapped before updateArea so the area is recomputed for the new image.
    Image image = ageImages.getImageForAge(age);
    getBuildingAnim().setImage(image);
    updateArea();
  }

  @Override
  public Image getIconImage()
  {
    return iconImage;
  }

  @Override
  public void setIconImage(final Image iconImage)
  {
    UndeadTownCenter.iconImage = iconImage;
  }

  @Override
  public String toString()
  {
    return TAG;
  }

  @Override
  public String getName()
  {
    return NAME;
  }
  
  /**
   * Static, so it can be called without an instance. It first makes sure the shared age images
   * exist.
   */
  public static void loadIconImage(final Age age)
  {
    loadStaticAgeImages();
    iconImage = staticAgeImages.getIconImageForAge(age);
  }
}
