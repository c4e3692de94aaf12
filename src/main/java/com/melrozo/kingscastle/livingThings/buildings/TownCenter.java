/*
 * Defines the Town Center, a building that shoots arrows, holds garrisoned troops and trains units
 * from a build queue. Stone-age stats, images, cost and footprint are kept in static fields that
 * all instances share, and upgradeToAge overwrites the per-instance stats for later ages. The
 * units it can train are looked up from the owning player's race and current age, so team, player
 * and race must be in place before getBuildableUnits, updateBuildableUnits or finalInit run.
 * Queue, garrison and icon work is handed to BuildQueueChecker, GarrisonedUnits, GarrisonSaver and
 * DeployGarrisonButton.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.fileIO.GarrisonSaver;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.ProjectileAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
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

/**
 * Statics here are shared by every Town Center, so setters that write them change all instances at
 * once.
 */
public class TownCenter extends AttackingBuilding implements Garrison {
    protected static Buildings name = Buildings.TownCenter;

    private static int stoneAgeID = R.drawable.town_center_stone_age;
    private static int bronzeAgeID = R.drawable.town_center_bronze_age;
    private static int ironAgeID = R.drawable.town_center_iron_age;
    private static int stoneAgeiconId = R.drawable.icon_town_center_stone_age;
    private static int bronzeAgeiconId = R.drawable.icon_town_center_bronze_age;
    private static int ironAgeiconId = R.drawable.icon_town_center_iron_age;
    private static AgeImages staticAgeImages;

    /**
     * Base cost before any team adjustment, returned as this same object by getCosts when no team
     * is set.
     */
    private static Cost cost = new Cost(800, 0, 800, 800, 0);

    /**
     * Static, so getCount and setCount read and write one value shared by all Town Centers.
     */
    private static int count = 0;

    private final GarrisonedUnits garrison;

    private BuildableUnits buildableUnits;

    private Workable deloyToResource;

    private static Image iconImage = Assets.loadImage(stoneAgeiconId);

    private final BuildQueue buildQueue = new BuildQueue();

    protected static Image deadImage;

    private static AttackerQualities staticAttackerQualities;
    private static LivingQualities staticLivingQualities;

    private static RectF staticPerceivedArea;
    protected RectF perceivedArea;

    private static final String TAG = "TownCenter";

    private static final String NAME = "Town Center";

    static {
        // Ranges are stored squared and scaled by dp squared, so an attack range of 30000 means a
        // radius of about 173 dp; focus is one unit larger, so a target is picked up just before
        // it can be shot.
        float dpSquared = getDp() * getDp();
        staticAttackerQualities = new AttackerQualities();
        staticAttackerQualities.setFocusRangeSquared(30001f * dpSquared);
        staticAttackerQualities.setAttackRangeSquared(30000f * dpSquared);
        staticAttackerQualities.setDamage(25);
        staticAttackerQualities.setROF(600);

        staticLivingQualities = new LivingQualities();
        staticLivingQualities.setRangeOfSight(300f);
        staticLivingQualities.setLevel(1);
        staticLivingQualities.setFullHealth(700);
        staticLivingQualities.setHealth(700);
        staticLivingQualities.setHpRegenAmount(1);
        staticLivingQualities.setRegenRate(2000);

        staticPerceivedArea = Rpg.fourByFourArea;
    }

    /**
     * Unlike the (x, y) constructor, this one and the Buildings one do not set a location or call
     * initialize and setAttributes, so callers must do that setup themselves.
     */
    public TownCenter() {
        super(name);
        garrison = new GarrisonedUnits(this);
        // Attack stats start as a copy of the static template combined with this instance's
        // living-quality bonuses, and the arrow attack is attached afterwards.
        setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));
        getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
    }

    public TownCenter(float x, float y) {
        super(name);
        garrison = new GarrisonedUnits(this);
        setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));
        getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
        loc.set(x,y);
        initialize();
        setAttributes();
    }

    public TownCenter(Buildings buildingsName) {
        super(buildingsName);
        garrison = new GarrisonedUnits(this);
        setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));
        getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
    }

    public TownCenter(Vector location, Teams newTeam) {
        this(location.x, location.y);
        setTeam(newTeam);
    }

    @Override
    public void loadAnimation() {
        super.loadAnimation();
        // The garrison bar is added only for the local player's own Town Center.
        if (team == KingsCastle.player.getTeamName()) {
            buildingAnim.add(garrison.getGarrisonBar(), true);
        }
    }

    public void checkBuildQueue(){
        BuildQueueChecker.checkBuildQueue( buildQueue, this);
    }

    public boolean addToBuildQueue(Queueable toBeBuild){
        return BuildQueueChecker.addToBuildQueue(buildQueue, toBeBuild, this);
    }

    /**
     * @return the buildQueue
     */
    public BuildQueue getBuildQueue() {
        return buildQueue;
    }

    public ArrayList<LivingThing> getBuildableUnits(){
        // Built lazily on first use from the owning team's current age; later age changes need an
        // explicit updateBuildableUnits call.
        if (buildableUnits == null) {
            Player player = ManagerManager.getInstance().getPlayerForTeam(team);
            updateBuildableUnits(player.getTeam().getAge());
        }
        return buildableUnits.getBuildableUnits();
    }

    /**
     * Throws IllegalStateException when the team has no player or the player has no race, so a
     * Town Center must not be queried before its team is assigned.
     */
    public void updateBuildableUnits(Age age) {
        Player player = ManagerManager.getInstance().getPlayerForTeam(team);
        if (player == null) {
            throw new IllegalStateException("Trying to updateBuildableUnits and the player for his team is null.");
        }
        Race race = player.getRace();
        if (race == null) {
            throw new IllegalStateException("Trying to updateBuildableUnits and the race for his team is null.");
        }
        this.buildableUnits = race.getUnitsFor(getBuildingsName(), age);
    }

    public void finalInit(){
        // Does the full setup only when hasFinalInited is false; the player and age checks throw
        // before any state is touched.
        if (!hasFinalInited) {
            Player player = ManagerManager.getInstance().getPlayerForTeam(team);
            if (player == null) {
                throw new IllegalStateException("Trying to updateBuildableUnits and the player for his team is null.");
            }
            Age age = player.getTeam().getAge();
            if (age == null) {
                throw new IllegalStateException("Trying to updateBuildableUnits and the age for his team is null.");
            }
            updateBuildableUnits(age);
            ManagerManager mm = ManagerManager.getInstance();
            // Garrisoned troops are handed to the manager so they are tracked alongside other
            // units.
            for(Garrisonable g : getGarrisonedTroops()){
                if (g instanceof LivingThing) {
                    ManagerManager.getInstance().add((LivingThing) g);
                }
            }
            Team team = mm.getTeamManager().getTeam(getTeamName());
            Resources.PersonalResources pr = team.getPlayer().getPersonalResources();
            // Adds back the pop cost of every queued unit and of the one in progress; for example,
            // two queued units costing 1 each plus one in progress costing 2 raise current
            // population by 4.
            for (Queueable q : buildQueue.getQueued()) {
                if (q instanceof LivingThing) {
                    pr.incPopCurr(((LivingThing)q).getCosts().getPopCost());
                }
            }
            Queueable q = buildQueue.getCurrentlyBuilding();
            if (q instanceof LivingThing) {
                pr.incPopCurr(((LivingThing)q).getCosts().getPopCost());
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public void setDeployLoc(float x, float y){
        // A plain map location replaces any resource target.
        deloyToResource = null;
        super.setDeployLoc(x, y);
    }

    public Workable getDeloyToResource() {
        return deloyToResource;
    }

    /**
     * Passing null clears the resource but leaves the deploy location as it was.
     */
    public void setDeloyToResource(Workable deloyToResource) {
        this.deloyToResource = deloyToResource;
        if (deloyToResource != null)
            super.setDeployLoc(deloyToResource.getLoc().x, deloyToResource.getLoc().y);
    }

    @Override
    public Image getDeadImage() {
        // Loads images first so deadImage is set even if no image was needed before.
        loadImages();
        return deadImage;
    }

    public void loadImages() {
        // ageImages is per instance but points at the one shared static set; the destroyed image
        // is the generic building one.
        if (ageImages == null) {
            loadStaticAgeImages();
            ageImages = staticAgeImages;
            deadImage = Assets.genericDestroyedBuilding;
        }
    }

    private static void loadStaticAgeImages() {
        if (staticAgeImages == null) {
            // The last image and icon slots reuse the iron-age drawables.
            staticAgeImages = new AgeImages(stoneAgeID, bronzeAgeID, ironAgeID, ironAgeID,
                    stoneAgeiconId, bronzeAgeiconId, ironAgeiconId, ironAgeiconId);
        }
    }

    public RectF getPerceivedArea() {
        // Falls back to the shared static area when no per-instance area is set after
        // loadPerceivedArea.
        loadPerceivedArea();
        if (perceivedArea == null) {
            perceivedArea = staticPerceivedArea;
        }
        return perceivedArea;
    }

    public void setPerceivedSpriteArea(RectF perceivedSpriteArea){
        // Writes the static field through an instance, so it changes the area for every Town
        // Center that falls back to it.
        this.staticPerceivedArea = perceivedSpriteArea;
    }

    public RectF getStaticPerceivedArea() {
        return staticPerceivedArea;
    }

    public void setStaticPerceivedArea(RectF staticPercArea) {
        staticPerceivedArea = staticPercArea;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int newCount) {
        count = newCount;
    }

    @Override
    public Cost getCosts() {
        Cost adjustedCosts;
        // With a team, the team adjusts the base cost for this building type; without one, the
        // shared base cost is returned unchanged.
        if(team != null){
            Team t = ManagerManager.getInstance().getTeamManager().getTeam(team);
            adjustedCosts = t.getAdjustedCosts(getBuildingsName(), cost);
        }else{
            adjustedCosts = cost;
        }
        return adjustedCosts;
    }

    public LivingQualities getNewLivingQualities() {
        return new LivingQualities(staticLivingQualities);
    }

    @Override
    public void upgradeToAge(Age age) {
        super.upgradeToAge(age);
        // Uses this instance's dp, so the squared ranges below are in the same scaled units as the
        // static block.
        float dpSquared = this.dp * this.dp;

        LivingQualities livingQualities = getLQ();
        AttackerQualities attackerQualities = getAQ();

        // Each later age raises range, damage, fire rate, sight, health and regen; health is reset
        // to the new full value. Any other age, such as stone, leaves stats unchanged.
        switch (age) {
            case BRONZE:
                // Bronze attack range 32000 is a radius of about 179 dp, against about 173 dp in
                // the stone age.
                attackerQualities.setFocusRangeSquared(32001f * dpSquared);
                attackerQualities.setAttackRangeSquared(32000f * dpSquared);
                attackerQualities.setROF(550);
                attackerQualities.setDamage(30);

                livingQualities.setLevel(10);
                livingQualities.setRangeOfSight(325f);
                livingQualities.setFullHealth(1000);
                livingQualities.setHealth(1000);
                livingQualities.setHpRegenAmount(2);
                livingQualities.setRegenRate(1000);
                break;
            case IRON:
                attackerQualities.setFocusRangeSquared(34001f * dpSquared);
                attackerQualities.setAttackRangeSquared(34000f * dpSquared);
                attackerQualities.setROF(500);
                attackerQualities.setDamage(35);

                livingQualities.setLevel(15);
                livingQualities.setRangeOfSight(350f);
                livingQualities.setFullHealth(1500);
                livingQualities.setHealth(1500);
                livingQualities.setHpRegenAmount(3);
                livingQualities.setRegenRate(800);
                break;
            case STEEL:
                attackerQualities.setFocusRangeSquared(36001f * dpSquared);
                attackerQualities.setAttackRangeSquared(36000f * dpSquared);
                attackerQualities.setROF(400);
                attackerQualities.setDamage(45);

                livingQualities.setLevel(20);
                livingQualities.setRangeOfSight(400f);
                livingQualities.setFullHealth(2000);
                livingQualities.setHealth(2000);
                livingQualities.setHpRegenAmount(4);
                livingQualities.setRegenRate(700);
                break;
            default:
                break;
        }
        // The icon is static and shown in the local player's UI, so only that player's Town Center
        // updates it.
        if (team == KingsCastle.player.getTeamName()) {
            loadIconImage(age);
        }

        // Assumes loadImages has already set ageImages; the building image is swapped and then the
        // area is recalculated for the new image.
        Image image = ageImages.getImageForAge(age);
        getBuildingAnim().setImage(image);
        updateArea();
    }

    @Override
    public Image getIconImage() {
        return iconImage;
    }

    public void setIconImage(Image iconImage) {
        // Static, so this changes the icon for every Town Center.
        TownCenter.iconImage = iconImage;
    }

    @Override
    public String toString(){
        return TAG;
    }

    @Override
    public String getName() {
        return  NAME;
    }

    public static void loadIconImage(Age age) {
        // Makes sure the shared image set exists before picking the icon for the age.
        loadStaticAgeImages();
        iconImage = staticAgeImages.getIconImageForAge(age);
    }

    @Override
    protected void saveBuildQueue(BufferedWriter writer) throws IOException {
        buildQueue.saveYourself(writer);
    }

    @Override
    protected void saveGarrison(BufferedWriter writer) throws IOException {
        GarrisonSaver.saveGarrison(garrison, writer);
    }

    public void pauseBuildQueue(){
        buildQueue.pause();
    }

    public void resumeBuildQueue(){
        // After unpausing, the progress bar is shown again only if a unit is in progress and the
        // building belongs to the local player.
        buildQueue.unpause();
        if (buildQueue.getCurrentlyBuilding() != null) {
            if (team == KingsCastle.player.getTeamName()) {
                getBuildingAnim().add(buildQueue.getProgressBar(), true);
                buildQueue.getProgressBar().setShowCurrentAndMax(true);
            }
        }
    }

    public void die() {
        // The garrison is cleaned out after the superclass death handling, and the manager is told
        // about the destroyed Town Center last.
        super.die();
        DeployGarrisonButton.cleanOutGarrison(this);
        ManagerManager.getInstance().onTownCenterDestroyed();
    }

    @Override
    public ArrayList<Garrisonable> getGarrisonedTroops() {
        // Garrison calls are handed to the GarrisonedUnits built in the constructor, which decides
        // capacity and whether an add succeeds.
        return garrison.getTroops();
    }

    @Override
    public void setGarrisonedTroops(ArrayList<Garrisonable> troops) {
        garrison.setTroops(troops);
    }

    @Override
    public boolean addTroopToGarrison(Garrisonable troop) {
        return garrison.add(troop);
    }

    @Override
    public boolean isFull() {
        return garrison.isFull();
    }
}
