/*
 * A garrisonable building that trains units through its own build queue and holds troops in a
 * garrison. Images, icon, cost, base qualities, perceived area and count are static, so every
 * Church shares them and a setter changes them for all instances. The constructors load images,
 * the perceived area and attributes. upgradeToAge then overwrites the stats for the new age and
 * swaps the sprite. finalInit registers garrisoned troops with the manager and adds the population
 * cost of queued units to the owning player's current count.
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
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.BuildQueue;
import com.melrozo.kingscastle.queueables.BuildQueueChecker;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Church extends Building implements Garrison
{

   private static final String TAG = "Church";

   /**
    * Passed both to the superclass constructor and to setBuildingsName, and later used by
    * updateBuildableUnits to ask the race for this building's units.
    */
   protected static Buildings name = Buildings.Church;
   // resource id's
   private static int stoneAgeID = R.drawable.church_stone_age, bronzeAgeID = R.drawable.church_bronze_age, ironAgeID = R.drawable.church_iron_age;
   // exists for each age
   private static int stoneAgeiconId = R.drawable.icon_church_stone_age, bronzeAgeiconId = R.drawable.icon_church_bronze_age, ironAgeiconId = R.drawable.icon_church_iron_age;

   private static Image deadImage;
   private static AgeImages staticAgeImages;
   private static int count = 0;
   /**
    * One Cost object for the whole class; setCost replaces it for every Church at once.
    */
   private static Cost cost = new Cost(300, 0, 300, 100, 0);

   /**
    * Starts as the stone-age icon; loadIconImage swaps it for the class as a whole.
    */
   private static Image iconImage = Assets.loadImage(stoneAgeiconId);
   private static LivingQualities staticLivingQualities = new LivingQualities();
   private static RectF staticPerceivedArea;
   /**
    * Stone-age baseline; each instance takes a copy through getNewLivingQualities, and
    * upgradeToAge overwrites that copy for later ages.
    */
   static
   {
      staticLivingQualities.setRangeOfSight(250.0F);
      staticLivingQualities.setLevel(5);
      staticLivingQualities.setFullHealth(250);
      staticLivingQualities.setHealth(250);
      staticLivingQualities.setHpRegenAmount(2);
      staticLivingQualities.setRegenRate(4000);

      // the four square is a nifty image for this!
      staticPerceivedArea = Rpg.fourByFourArea;
   }

   public Church(Game game)
   {
      super(name);
      setBuildingsName(name);

      loadImages();
      loadPerceivedArea();
      setAttributes();
   }

   /**
    * Chains to the Game constructor so images and attributes are set up before location and team
    * are assigned.
    */
   public Church(Vector loc, Teams teams)
   {
      this(Rpg.getGame());
      setLoc(loc);
      setTeam(teams);
   }

   public Church()
   {
      this(Rpg.getGame());
   }

   /**
    * Per-instance, unlike the static fields; saved by saveBuildQueue and counted toward population
    * in finalInit.
    */
   private final BuildQueue buildQueue = new BuildQueue();

   /**
    * The garrison receives this building as its owner.
    */
   private final GarrisonedUnits garrison = new GarrisonedUnits(this);

   private RectF perceivedArea;

   @Override
   public void loadAnimation()
   {
      super.loadAnimation();
      // The garrison bar is added only for the local player's team, so other teams' churches show
      // no bar.
      if (team == KingsCastle.player.getTeamName())
      {
         buildingAnim.add(garrison.getGarrisonBar(), true);
      }
   }

   public void checkBuildQueue()
   {
      BuildQueueChecker.checkBuildQueue(buildQueue, this);
   }

   public boolean addToBuildQueue(Queueable toBeBuild)
   {
      return BuildQueueChecker.addToBuildQueue(buildQueue, toBeBuild, this);
   }

   public BuildQueue getBuildQueue()
   {
      return buildQueue;
   }

   @Override
   public void setSelected(boolean selected)
   {
      super.setSelected(selected);
   }

   @Override
   public ArrayList<LivingThing> getBuildableUnits()
   {
      // Returns null when no player owns the team yet, instead of throwing as updateBuildableUnits
      // does.
      ArrayList<LivingThing> list = null;
      // Computed lazily on the first call from the owning team's current age, then cached until
      // updateBuildableUnits is called again.
      if (buildableUnits == null)
      {
         Player player = ManagerManager.getInstance().getPlayerForTeam(team);
         if (player == null)
         {
            return list;
         }
         updateBuildableUnits(player.getTeam().getAge());
      }
      if (buildableUnits != null)
      {
         list = buildableUnits.getBuildableUnits();
      }
      return list;
   }

   private BuildableUnits buildableUnits;

   @Override
   public void updateBuildableUnits(Age age)
   {
      Player player = ManagerManager.getInstance().getPlayerForTeam(team);
      if (player == null)
      {
         throw new IllegalStateException("Trying to updateBuildableUnits and the player for his team is null.");
      }
      Race race = player.getRace();
      if (race == null)
      {
         throw new IllegalStateException("Trying to updateBuildableUnits and the race for his team is null.");
      }
      // The race decides which units this building offers for the given age.
      buildableUnits = race.getUnitsFor(getBuildingsName(), age);
   }

   public Image getDeadImage()
   {
      // Ensures the static deadImage is set even if no image was loaded before.
      loadImages();
      return deadImage;
   }

   public void loadImages()
   {
      // Each instance points its inherited ageImages at the one shared static set the first time;
      // later calls do nothing.
      if (ageImages == null)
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
         // Each iron-age id is passed twice, so two image slots and two icon slots share the same
         // drawables.
         staticAgeImages = new AgeImages(stoneAgeID, bronzeAgeID, ironAgeID,
               ironAgeID, stoneAgeiconId, bronzeAgeiconId, ironAgeiconId,
               ironAgeiconId);
      }
   }

   /**
    * Reads a static counter, so every Church reports the same value.
    */
   public int getCount()
   {
      return Church.count;
   }

   public void setCount(int churchCount)
   {
      Church.count = churchCount;
   }

   @Override
   public RectF getPerceivedArea()
   {
      // If perceivedArea is still null, it falls back to the static area. Once assigned, the
      // instance keeps that rectangle, so a later setPerceivedSpriteArea does not reach it.
      loadPerceivedArea();
      if (perceivedArea == null)
      {
         perceivedArea = staticPerceivedArea;
      }
      return perceivedArea;
   }

   /**
    * Writes the static field, not this instance's perceivedArea.
    */
   public void setPerceivedSpriteArea(RectF perceivedSpriteArea)
   {
      staticPerceivedArea = perceivedSpriteArea;
   }

   public RectF getStaticPerceivedArea()
   {
      return staticPerceivedArea;
   }

   public void setStaticPerceivedArea(RectF staticPercArea)
   {
      staticPerceivedArea = staticPercArea;
   }

   public Cost getCosts()
   {
      return cost;
   }

   public static void setCost(Cost cost)
   {
      Church.cost = cost;
   }

   @Override
   public LivingQualities getNewLivingQualities()
   {
      // Copies the static baseline so upgrades to one church never change the shared values or
      // other churches.
      return new LivingQualities(staticLivingQualities);
   }

   @Override
   public void upgradeToAge(Age age)
   {
      super.upgradeToAge(age);
      // STONE and any other age fall to default, leaving the stats unchanged. For BRONZE, health
      // and full health are both set to 400, so an upgrade also restores the building to full
      // health.
      LivingQualities livingQualities = getLQ();
      switch (age)
      {
         case BRONZE:
            livingQualities.setLevel(10);
            livingQualities.setRangeOfSight(280.0F);
            livingQualities.setFullHealth(400);
            livingQualities.setHealth(400);
            livingQualities.setHpRegenAmount(2);
            livingQualities.setRegenRate(800);
            break;
         case IRON:
            livingQualities.setLevel(15);
            livingQualities.setRangeOfSight(305.0F);
            livingQualities.setFullHealth(500);
            livingQualities.setHealth(500);
            livingQualities.setHpRegenAmount(3);
            livingQualities.setRegenRate(700);
            break;
         case STEEL:
            livingQualities.setLevel(20);
            livingQualities.setRangeOfSight(345.0F);
            livingQualities.setFullHealth(700);
            livingQualities.setHealth(700);
            livingQualities.setHpRegenAmount(4);
            livingQualities.setRegenRate(700);
            break;
         default:
            break;
      }
      // The icon is static and shown in the local UI, so it is reloaded only when the local
      // player's church upgrades.
      if (team == KingsCastle.player.getTeamName())
         loadIconImage(age);
      // Relies on ageImages having been set by loadImages in the constructor.
      Image image = ageImages.getImageForAge(age);
      getBuildingAnim().setImage(image);
      updateArea();
   }

   public Image getIconImage()
   {
      return iconImage;
   }

   public void setIconImage(Image iconImage)
   {
      Church.iconImage = iconImage;
   }

   @Override
   public String toString()
   {
      return "Church";
   }

   public String getName()
   {
      return "Church";
   }

   /**
    * Static so the icon can be set without an instance; it loads the shared images first if
    * needed.
    */
   public static void loadIconImage(Age age)
   {
      loadStaticAgeImages();
      iconImage = staticAgeImages.getIconImageForAge(age);
   }

   @Override
   protected void saveBuildQueue(BufferedWriter writer) throws IOException
   {
      buildQueue.saveYourself(writer);
   }

   @Override
   public void pauseBuildQueue()
   {
      buildQueue.pause();
   }

   @Override
   public void resumeBuildQueue()
   {
      buildQueue.unpause();
      // A progress bar is shown only if something is actually being built and the church belongs
      // to the local player.
      if (buildQueue.getCurrentlyBuilding() != null)
      {
         if (team == KingsCastle.player.getTeamName())
         {
            getBuildingAnim().add(buildQueue.getProgressBar(), true);
            buildQueue.getProgressBar().setShowCurrentAndMax(true);
         }
      }
   }

   @Override
   protected void saveGarrison(BufferedWriter writer) throws IOException
   {
      GarrisonSaver.saveGarrison(garrison, writer);
   }

   @Override
   public ArrayList<Garrisonable> getGarrisonedTroops()
   {
      return garrison.getTroops();
   }

   @Override
   public void setGarrisonedTroops(ArrayList<Garrisonable> troops)
   {
      garrison.setTroops(troops);
   }

   @Override
   public boolean addTroopToGarrison(Garrisonable troop)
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
      super.die();
      // Called after super.die so the building is already dead when its garrison is emptied.
      DeployGarrisonButton.cleanOutGarrison(this);
   }

   @Override
   public void finalInit()
   {
      // Garrisoned troops are off the map, so they are added to the manager's living things here
      // as well.
      ManagerManager mm = ManagerManager.getInstance();
      // put troops in garrison into living things as well.
      for (final Garrisonable g : getGarrisonedTroops())
      {
         if (g instanceof LivingThing)
         {
            ManagerManager.getInstance().add((LivingThing) g);
         }
      }
      Team team = mm.getTeamManager().getTeam(getTeamName());
      // The population count is rebuilt by adding the pop cost of each queued LivingThing. For
      // example, two queued units costing 1 each raise the current population by 2.
      Resources.PersonalResources pr = team.getPlayer().getPersonalResources();
      // update pop count.
      for (Queueable q : buildQueue.getQueued())
      {
         if (q instanceof LivingThing)
         {
            pr.incPopCurr(((LivingThing) q).getCosts().getPopCost());
         }
      }
      // The item currently being built is held apart from getQueued, so its pop cost is added
      // separately.
      Queueable q = buildQueue.getCurrentlyBuilding();
      if (q instanceof LivingThing)
      {
         pr.incPopCurr(((LivingThing) q).getCosts().getPopCost());
      }
   }
}
