/*
 * A barracks is an attacking building that shoots arrows, trains units through its own build
 * queue, and holds garrisoned troops. Cost, sprites, icon, dead image, perceived area and the base
 * stat templates are static, so every barracks shares them. Each instance builds its own quality
 * objects from those templates. The no-argument constructor wires the attack, images, area and
 * attributes, and the two-argument one adds team and location afterwards. upgradeToAge overwrites
 * stats for the new age, swaps the sprite, and swaps the shared icon only for the local player's
 * team. The list of trainable units is resolved lazily from the team player's race and age.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.fileIO.GarrisonSaver;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.ProjectileAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.queueables.BuildQueue;
import com.melrozo.kingscastle.queueables.BuildQueueChecker;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.races.Race;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class Barracks extends AttackingBuilding implements Garrison {
    private static final String TAG = "Barracks";

    private final BuildQueue buildQueue = new BuildQueue();
    private BuildableUnits buildableUnits;
    private static Buildings name = Buildings.Barracks;

    private static int stoneAgeID = R.drawable.barracks_stone_age;
    private static int bronzeAgeID = R.drawable.barracks_bronze_age;
    private static int ironAgeID = R.drawable.barracks_iron_age;
    /**
     * There is no separate steel-age sprite; steel age reuses the iron-age image.
     */
    private static int steelAgeID = ironAgeID;

    private static int stoneAgeiconId = R.drawable.icon_barracks_stone_age;
    private static int bronzeAgeiconId = R.drawable.icon_barracks_bronze_age;
    private static int ironAgeiconId = R.drawable.icon_barracks_iron_age;
    /**
     * Likewise, steel age reuses the iron-age icon.
     */
    private static int steelAgeiconId = ironAgeiconId;
    
    
    private static Image deadImage;
    private static AgeImages staticAgeImages;

    /**
     * This count is static, so getCount and setCount read and write one value shared by all
     * barracks, not a per-building count.
     */
    private static int count = 0;
    private final GarrisonedUnits garrison = new GarrisonedUnits(this);

    private static Cost cost = new Cost(200, 0, 200, 100, 0);
    private RectF perceivedArea;
    private static RectF staticPerceivedArea;
    private static AttackerQualities staticAttackerQualities;
    private static LivingQualities staticLivingQualities;
    /**
     * The icon starts as the stone-age icon when the class loads. loadIconImage replaces it for
     * every barracks at once.
     */
    private static Image iconImage = Assets.loadImage(stoneAgeiconId);
    private static ImageFormatInfo imageFormatInfo;

    static {
        float dp = getDp();
        staticAttackerQualities = new AttackerQualities();
        // Ranges are stored as squared values scaled by dp squared. For example, with dp = 2 the
        // focus range is 150*150*4 = 90000, the square of 300.
        staticAttackerQualities.setFocusRangeSquared(150 * 150 * dp * dp);
        // The attack range is 180*150*dp*dp = 27000*dp², which corresponds to an effective radius
        // of about 164.3*dp.
        staticAttackerQualities.setAttackRangeSquared(180 * 150 * dp * dp);
        staticAttackerQualities.setDamage(20);
        staticAttackerQualities.setROF(800);
        
        
        staticLivingQualities = new LivingQualities();
        staticLivingQualities.setRangeOfSight(250);
        staticLivingQualities.setFullHealth(700);
        staticLivingQualities.setHealth(700);
        staticLivingQualities.setFullMana(0);
        staticLivingQualities.setMana(0);
        staticLivingQualities.setHpRegenAmount(1);
        staticLivingQualities.setRegenRate(4000);
        
        staticPerceivedArea = Rpg.fourByFourArea;
    }

    
    public Barracks(){
        super(name);
        // The attacker qualities are built from the shared static template together with this
        // building's LQ bonuses.
        this.setAQ(new AttackerQualities(staticAttackerQualities, this.getLQ().getBonuses()));
        // Each barracks gets its own ProjectileAttack with a fresh Arrow.
        this.getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
        this.setBuildingsName(name);
        // This sets ageImages, which upgradeToAge later reads to pick the new sprite.
        loadImages();
        loadPerceivedArea();
        setAttributes();
    }

    public Barracks(Vector loc, Teams team) {
        // this() performs all setup first; team and location are applied only afterwards.
        this();
        this.setTeam(team);
        this.setLoc(loc);
    }
    
    /**
     * This adds the garrison progressbar to the building anim.
     */
    @Override
    public void loadAnimation() {
        super.loadAnimation();
        // Only the local player's barracks show the garrison progress bar.
        if (team == KingsCastle.player.getTeamName()) {
            this.buildingAnim.add(garrison.getGarrisonBar(), true);
        }
    }


    @Override
    public void checkBuildQueue() {
        BuildQueueChecker.checkBuildQueue(buildQueue, this);
    }

    @Override
    public boolean addToBuildQueue(Queueable toBeBuild) {
        return BuildQueueChecker.addToBuildQueue(buildQueue, toBeBuild, this);
    }

    @Override
    public BuildQueue getBuildQueue() {
        return buildQueue;
    }

    @Override
    public void setSelected(boolean b) {
        super.setSelected(b);
    }


    @Override
    public Image getDeadImage() {
        // Calling loadImages here guarantees the static deadImage is assigned even if this runs
        // before the constructor's image loading.
        loadImages();
        return deadImage;
    }


    @Override
    public void loadImages() {
        // The first call per instance points it at the shared static AgeImages. deadImage is
        // static, so setting it again on each new instance assigns the same asset.
        if (ageImages == null) {
            loadStaticAgeImages();
            ageImages = staticAgeImages;
            deadImage = Assets.genericDestroyedBuilding;
        }
    }

    
    private static void loadStaticAgeImages() {
        // The AgeImages, with its eight image loads, is built once per class and then shared by
        // all barracks.
        if (staticAgeImages == null) {
            staticAgeImages = new AgeImages(
                    stoneAgeID, bronzeAgeID, ironAgeID, steelAgeID,
                    stoneAgeiconId, bronzeAgeiconId, ironAgeiconId, steelAgeiconId);
        }
        
    }

    
    @Override
    public String toString() {
        return TAG;
    }

    
    @Override
    public String getName() {
        return TAG;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void setCount(int count) {
        Barracks.count = count;
    }

    @Override
    public ArrayList<LivingThing> getBuildableUnits() {
        // The list is computed only on first request, using the team player's current age. A later
        // age change needs updateBuildableUnits to refresh it. This requires a player to be
        // registered for the team.
        if (buildableUnits == null) {
            Player player = ManagerManager.getInstance().getPlayerForTeam(team);
            Age currentAge = player.getTeam().getAge();
            updateBuildableUnits(currentAge);
        }
        return buildableUnits.getBuildableUnits();
    }
    
    
    @Override
    public void updateBuildableUnits(Age newAge) {
        Player player = ManagerManager.getInstance().getPlayerForTeam(team);
        
        // This fails with IllegalStateException when the team has no player or no race, and in
        // that case buildableUnits is left unchanged.
        if (player == null) {
            throw new IllegalStateException("Trying to updateBuildableUnits and " +
                    "the player for his team is null.");
        }
        
        Race race = player.getRace();
        
        if(race == null) {
            throw new IllegalStateException("Trying to updateBuildableUnits and " +
                    "the race for his team is null.");
        }
        
        this.buildableUnits = race.getUnitsFor(this.getBuildingsName(), newAge);
    }

    @Override
    public Cost getCosts() {
        return cost;
    }

    
    @Override
    public ImageFormatInfo getImageFormatInfo() {
        return imageFormatInfo;
    }

    public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
        Barracks.imageFormatInfo = imageFormatInfo;
    }

    
    
    
    @Override
    public RectF getPerceivedArea() {
        // The area is cached per instance on first use from the static area. A later
        // setStaticPerceivedArea does not reach instances that already cached it.
        if (this.perceivedArea == null) {
            this.perceivedArea = getStaticPerceivedArea();
        }
        return perceivedArea;
    }

    /**
     * @param perceivedSpriteArea the perceivedSpriteArea to set
     */
    public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
        // This writes the same static field as setStaticPerceivedArea, so it affects every
        // barracks that has not yet cached its area.
        Barracks.staticPerceivedArea = perceivedSpriteArea;
    }

    
    @Override
    public RectF getStaticPerceivedArea() {
        return staticPerceivedArea;
    }

    
    @Override
    public void setStaticPerceivedArea(RectF staticPerceivedArea) {
        Barracks.staticPerceivedArea = staticPerceivedArea;
    }



    @Override
    public LivingQualities getNewLivingQualities() {
        // Each call returns a new LivingQualities built from the shared template.
        return new LivingQualities(staticLivingQualities);
    }

    @Override
    public void upgradeToAge(Age newAge) {
        // The superclass upgrade runs first, and the switch below then overwrites the stats. STONE
        // has no case, so an upgrade to stone age leaves the stats as they are.
        super.upgradeToAge(newAge);  

        float dpSq = dp * dp;

        AttackerQualities aq = this.getAQ();
        LivingQualities lq = this.getLQ();
        
        switch(newAge) {
            case BRONZE:
                // For example, at bronze age the focus range is 150*180*dpSq = 27000*dpSq, the
                // same value the stone-age attack range used.
                aq.setFocusRangeSquared(150 * 180 * dpSq);
                aq.setAttackRangeSquared(150 * 180 * dpSq);
                aq.setROF(700);
                aq.setDamage(25);
                
                lq.setLevel(10);
                lq.setRangeOfSight(300);
                lq.setFullHealth(1000);
                // Health is set equal to the new full health, so an upgrade fully heals the
                // building.
                lq.setHealth(1000);
                lq.setHpRegenAmount(2);
                lq.setRegenRate(1000);
                break;
            case IRON:
                aq.setFocusRangeSquared(150 * 200 * dpSq);
                aq.setAttackRangeSquared(150 * 200 * dpSq);
                aq.setROF(600);
                aq.setDamage(30);
                
                lq.setLevel(15);
                lq.setRangeOfSight(350);
                lq.setFullHealth(1200);
                lq.setHealth(1200);
                lq.setHpRegenAmount(3);
                lq.setRegenRate(800);
                break;
            case STEEL:
                aq.setFocusRangeSquared(150 * 220 * dpSq);
                aq.setAttackRangeSquared(150 * 220 * dpSq);
                aq.setROF(500);
                aq.setDamage(35);
                
                lq.setLevel(20);
                lq.setRangeOfSight(400);
                lq.setFullHealth(1500);
                lq.setHealth(1500);
                lq.setHpRegenAmount(3);
                lq.setRegenRate(700);
                break;
        }
        
        // The icon is static and shared, so it is changed only when the upgrading barracks belongs
        // to the local player; an enemy's upgrade leaves the player's icon alone.
        if (team == KingsCastle.player.getTeamName()) {
            loadIconImage(newAge);
        }
        
        // This relies on ageImages having been set by loadImages in the constructor.
        Image ageImage = ageImages.getImageForAge(newAge);
        
        this.getBuildingAnim().setImage(ageImage);
        
        updateArea();
    }

    





    @Override
    public Image getIconImage() {
        return iconImage;
    }

    /**
     * @param iconImage the iconImage to set
     */
    public void setIconImage(Image iconImage) {
        Barracks.iconImage = iconImage;
    }
    
    
    /**
     * This is static and loads the shared images first, so it works even before any barracks has
     * been constructed.
     */
    public static void loadIconImage(Age newAge) {
        loadStaticAgeImages();
        iconImage = staticAgeImages.getIconImageForAge(newAge);
    }


    
    
    
    @Override
    protected void saveBuildQueue(BufferedWriter b) throws IOException {
        this.buildQueue.saveYourself(b);
    }



    @Override
    public void finalInit() {
        
    }



    @Override
    public void pauseBuildQueue() {
        this.buildQueue.pause();
    }



    @Override
    public void resumeBuildQueue() {
        this.buildQueue.unpause();
        
        // now add progressbar
        if (this.buildQueue.getCurrentlyBuilding() != null) {
            if(team == KingsCastle.player.getTeamName()) {
                this.getBuildingAnim().add(this.buildQueue.getProgressBar(), true);
                this.buildQueue.getProgressBar().setShowCurrentAndMax(true);
            }
        }
    }


    @Override
    protected void saveGarrison(BufferedWriter b) throws IOException {
        GarrisonSaver.saveGarrison(this.garrison, b);
    }



    @Override
    public ArrayList<Garrisonable> getGarrisonedTroops() {
        return this.garrison.getTroops();
    }



    @Override
    public void setGarrisonedTroops(ArrayList<Garrisonable> list) {
        this.garrison.setTroops(list);
    }



    @Override
    public boolean addTroopToGarrison(Garrisonable troop) {
        return this.garrison.add(troop);
    }



    @Override
    public boolean isFull() {
        return this.garrison.isFull();
    }
    
    
    @Override
    public void die() {
        super.die();
        // The garrison is cleaned out after the superclass death handling has run.
        DeployGarrisonButton.cleanOutGarrison(this);
    }
    
}
