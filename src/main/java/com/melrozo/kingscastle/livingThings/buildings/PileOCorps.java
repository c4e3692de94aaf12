/*
 * A food source building that workers harvest until it runs out. Each instance holds 300 units,
 * and removeResources hands out up to the requested amount while healing the building. When the
 * units run out it marks itself dead and ends its animation. Images, perceived area, cost, count
 * and base qualities are static and shared by every instance. The icon loads in a static block;
 * the main image loads lazily on the first getImage or getDeadImage. upgradeToAge raises level,
 * sight, health and regeneration for the bronze, iron and steel ages, and the farmer, flag and
 * health-bar hooks do nothing.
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

public class PileOCorps extends Building implements Workable {

    private static final String NAME = "Pile-O-Corps";

    private static final String TAG = "PileOCorps";

    private static int stoneAgeID = R.drawable.undead_farm;
    private static int stoneAgeiconId = R.drawable.undead_farm_icon;

    private static Image image;
    private static Image deadImage;
    private static Image iconImage;

    private static RectF staticContructedPerceivedArea;
    private static RectF staticPerceivedArea;

    /**
     * One counter shared by all instances, read and written through getCount and setCount.
     */
    private static int farmCount = 0;

    /**
     * Static, so setCost changes the price for every instance at once.
     */
    private static Cost cost = new Cost(50, 0, 50, 0, 0);

    protected static Buildings name = Buildings.PileOCorps;

    static {
        iconImage = Assets.loadImage(stoneAgeiconId);
    }

    /**
     * Food units held by this instance, lowered by removeResources.
     */
    private int remainingResources = 300;

    private static LivingQualities staticLivingQualities = new LivingQualities();


    static {
        staticLivingQualities.setLevel(1);
        staticLivingQualities.setFullHealth(100);
        staticLivingQualities.setHealth(100);
        staticLivingQualities.setHpRegenAmount(1);
        staticLivingQualities.setRegenRate(4000);
        // Defaults the shared area to Rpg.threeByTwoArea. loadPerceivedArea repeats this if a
        // setter later stores null.
        if (staticPerceivedArea == null)
            staticPerceivedArea = Rpg.threeByTwoArea;
    }

    public void loadPerceivedArea() {
        if (staticPerceivedArea == null)
            staticPerceivedArea = Rpg.threeByTwoArea;
    }

    /**
     * The game argument is ignored; the other two constructors pass null.
     */
    public PileOCorps(Game game) {
        super(name);

        if (staticPerceivedArea == null) {
            loadPerceivedArea();
        }

    }

    public PileOCorps() {
        this(null);
    }

    public PileOCorps(Vector location, Teams team) {
        this(null);
        this.setTeam(team);
        this.setLoc(location);
    }

    public Image getImage() {
        loadImages();
        return image;
    }

    public Image getDeadImage() {
        loadImages();
        return deadImage;

    }

    @Override
    public void loadImages() {
        if (image == null) {
            image = Assets.loadImage(stoneAgeID);
            // The dead image is the same as the live image, so a depleted pile looks unchanged.
            deadImage = image;
        }
    }

    @Override
    public void addAnimationToEm(Animation buildingAnim, boolean damageOrHealEffect) {
        ManagerManager.getInstance().getEm().add(buildingAnim, EffectsManager.Position.Behind);

    }

    public void addFlagToAnim() {
        // no flag
    }

    public void addHealthBarToAnim() {
    }

    public int getCount() {
        return farmCount;
    }

    @Override
    public void setCount(int count) {
        farmCount = count;
    }

    @Override
    public RectF getPerceivedArea() {
        loadPerceivedArea();
        return staticPerceivedArea;
    }

    /**
     * Both area setters replace the one static area used by every instance.
     */
    public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
        staticPerceivedArea = perceivedSpriteArea;
    }

    @Override
    public RectF getStaticPerceivedArea() {
        return staticPerceivedArea;
    }

    @Override
    public void setStaticPerceivedArea(RectF perceivedSpriteArea) {
        staticPerceivedArea = perceivedSpriteArea;
    }

    public Cost getCosts() {
        return cost;
    }

    public static void setCost(Cost cost) {
        PileOCorps.cost = cost;
    }

    public LivingQualities getNewLivingQualities() {

        return new LivingQualities(staticLivingQualities);
    }

    @Override
    public int getRemainingResources() {
        return remainingResources;
    }

    @Override
    public int removeResources(int resourceAmount) {
        final int amountToReturn;
        // Example: 300 left and a request of 10 returns 10, heals 50 and leaves 290. With 4 left,
        // the same request returns 4, sets 0 and kills the building with no healing. An exact
        // match takes this first branch and leaves 0 without dying yet.
        if (remainingResources >= resourceAmount) {
            amountToReturn = resourceAmount;
            this.getLQ().addHealth(resourceAmount * 5);
            remainingResources -= resourceAmount;
        } else {
            amountToReturn = remainingResources;
            remainingResources = 0;
            allResourcesAreGone();
        }

        return amountToReturn;
    }

    private void allResourcesAreGone() {
        setDead(true);
        if (buildingAnim != null)
            buildingAnim.setOver(true);
    }

    @Override
    public ResourceType getResourceType() {
        return ResourceType.FOOD;
    }

    @Override
    public boolean isDone() {
        // Catches the exact-match case above: it triggers the death when units have reached zero
        // without passing through the else branch.
        if (remainingResources <= 0)
            allResourcesAreGone();
        return remainingResources <= 0;
    }

    @Override
    public boolean isABuilding() {
        return true;
    }

    @Override
    public void upgradeToAge(Age newAge) {
        super.upgradeToAge(newAge);
        LivingQualities lq = getLQ();
        // Ages not listed keep whatever super.upgradeToAge left.
        switch (newAge) {
            case BRONZE:
                lq.setLevel(10);
                lq.setRangeOfSight(200);
                lq.setFullHealth(150);
                lq.setHealth(150);
                lq.setHpRegenAmount(1);
                lq.setRegenRate(1000);

                break;
            case IRON:
                lq.setLevel(15);
                lq.setRangeOfSight(250);
                lq.setFullHealth(200);
                lq.setHealth(200);
                lq.setHpRegenAmount(2);
                lq.setRegenRate(1000);
                break;
            case STEEL:
                lq.setLevel(20);
                lq.setRangeOfSight(250);
                lq.setFullHealth(300);
                lq.setHealth(300);
                lq.setHpRegenAmount(2);
                lq.setRegenRate(800);
                break;
        }

    }

    public Image getIconImage() {
        return iconImage;
    }

    /**
     * Ignores its argument; the icon is static and set only in the static block.
     */
    public void setIconImage(Image iconImage) {
    }

    @Override
    public String toString() {
        return TAG;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * With no farmer tracked and availability always true, harvesting never depends on which
     * worker is assigned.
     */
    public Worker getCurrentFarmer() {
        return null;
    }

    public void setCurrentFarmer(Worker currentFarmer) {
    }

    public boolean isAvailable() {
        return true;
    }

}
