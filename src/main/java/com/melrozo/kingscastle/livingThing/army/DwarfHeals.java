/*
 * Defines a healer unit whose stats, sprite sheets and cost sit in static fields shared by every
 * instance and set up once in the static block. Both constructors combine the shared attacker
 * template with the unit's own bonuses and install a healing spell as the current attack, so its
 * attacks heal rather than damage. Sprites load lazily on the first getImages or loadImages call
 * and are then reused, with getImages choosing the array for the unit's team. Per-unit stats come
 * from getNewLivingQualities, which builds a new object from the shared template.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicHealer;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.abilities.HealingSpell;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.HealingAttack;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class DwarfHeals extends BasicHealer {
    private static final String NAME = "Dwarf Heals";
    private static final String TAG = "DwarfHeals";
    /**
     * A single Cost object serves every healer: getCosts returns this same instance and setCost
     * swaps it for all units at once.
     */
    private static Cost cost = new Cost(100, 100, 00, 00, 0, 1);
    private static Image[] redImages, blueImages, greenImages, orangeImages,
            whiteImages;
    private static ImageFormatInfo imageFormatInfo;
    private static AttackerQualities attackerQualities;
    private static LivingQualities livingQualities;
    static {
        // Ranges are stored squared, so they scale by dp twice while speed scales once; at dp 2
        // the attack range 20000 becomes 80000, a distance of about 283 instead of 141.
        float dp = getDp();

        imageFormatInfo = new ImageFormatInfo(0, 0, 0, 0, 1, 1);
        imageFormatInfo.setOrangeId(R.drawable.dwarf_medic_orange);
        imageFormatInfo.setRedId(R.drawable.dwarf_medic_red);
        imageFormatInfo.setBlueId(R.drawable.dwarf_medic_blue);
        imageFormatInfo.setGreenId(R.drawable.dwarf_medic_green);
        imageFormatInfo.setWhiteId(R.drawable.dwarf_medic_white);
        attackerQualities = new AttackerQualities();
        attackerQualities.setStaysAtDistanceSquared(12000 * dp * dp);
        attackerQualities.setFocusRangeSquared(30000 * dp * dp);
        attackerQualities.setAttackRangeSquared(20000 * dp * dp);
        attackerQualities.setROF(800);

        livingQualities = new LivingQualities();
        livingQualities.setRangeOfSight(250f);
        livingQualities.setLevel(8);
        livingQualities.setFullHealth(150);
        livingQualities.setHealth(150);
        livingQualities.setFullMana(100);
        livingQualities.setMana(100);
        livingQualities.setHpRegenAmount(2);
        livingQualities.setRegenRate(1000); //milliseconds
        livingQualities.setArmor(5);
        livingQualities.setSpeed(1.9f * dp);
    }

    public DwarfHeals() {
        super();
        // Relies on getLQ() already returning an object right after super(), since its bonuses are
        // merged into this unit's own AttackerQualities built from the shared template.
        setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
        HealingSpell hs = new HealingSpell();
        hs.setHealAmount(12);
        hs.setCaster(this);
        // The spell becomes the current attack, so each attack, paced by the ROF of 800 set above,
        // casts a heal of 12 through HealingAttack.
        getAQ().setCurrentAttack(new HealingAttack(this, hs));
        buffMessage = "Heals: 10-15hp";
    }

    public DwarfHeals(Vector loc, Teams team) {
        super();
        setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
        HealingSpell hs = new HealingSpell();
        hs.setHealAmount(12);
        hs.setCaster(this);
        getAQ().setCurrentAttack(new HealingAttack(this, hs));
        buffMessage = "Heals: 10-15hp";
        setLoc(loc);
        // The team field is written directly instead of through a setter.
        this.team = team;
    }

    /**
     * Sets hasFinalInited without checking it first, so each further call runs loadAnimation
     * again.
     */
    public void finalInit() {
        loadAnimation();
        hasFinalInited = true;
    }

    public Image[] getImages() {
        loadImages();
        Image[] images;
        Teams teamName = getTeamName();
        // A teamless unit is drawn in the local player's colour; the switch below needs a non-null
        // team from one of these two.
        if (teamName == null) {
            teamName = KingsCastle.player.getTeamName();
        }
        switch (teamName) {
            case BLUE:
                images = blueImages;
                break;
            case GREEN:
                images = greenImages;
                break;
            case WHITE:
                images = whiteImages;
                break;
            case ORANGE:
                images = orangeImages;
                break;
            // RED and any unlisted team share the red sheet.
            default:
                images = redImages;
                break;
        }
        return images;
    }

    public void loadImages() {
        // Each colour loads only while its static array is null, so the first call does the work
        // and every later DwarfHeals reuses the same arrays; storing null through a setter makes
        // that colour load again.
        if (redImages == null) {
            redImages = Assets.loadImages(imageFormatInfo.getRedId(), 3, 4, 0, 0, 1, 1);
        }
        if (orangeImages == null) {
            orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(), 3, 4, 0, 0, 1, 1);
        }
        if (blueImages == null) {
            blueImages = Assets.loadImages(imageFormatInfo.getBlueId(), 3, 4, 0, 0, 1, 1);
        }
        if (greenImages == null) {
            greenImages = Assets.loadImages(imageFormatInfo.getGreenId(), 3, 4, 0, 0, 1, 1);
        }
        if (whiteImages == null) {
            whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(), 3, 4, 0, 0, 1, 1);
        }
    }

    public RectF getStaticPerceivedArea() { return Rpg.getNormalPerceivedArea(); }
    public void setStaticPerceivedArea(RectF staticPercArea) {}
    /**
     * No static images for this unit: always null, and the setter does nothing.
     */
    public Image[] getStaticImages() { return null; }
    public void setStaticImages(Image[] staticImages) {}
    public ImageFormatInfo getImageFormatInfo() { return imageFormatInfo; }
    public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
        // An instance method writing a static field, so it changes the format for every healer,
        // and only colours that loadImages has not yet filled pick it up.
        DwarfHeals.imageFormatInfo = imageFormatInfo;
    }
    @Override
    public LivingQualities getNewLivingQualities() { return new LivingQualities(livingQualities); }
    public Cost getCosts() { return cost; }
    public static void setCost(Cost cost) { DwarfHeals.cost = cost; }
    public static Image[] getRedImages() {
        return redImages;
    }
    public static void setRedImages(Image[] redImages) {
        // Replacing an array here changes the sprites of every DwarfHeals at once.
        DwarfHeals.redImages = redImages;
    }
    public static Image[] getBlueImages() {
        return blueImages;
    }
    public static void setBlueImages(Image[] blueImages) {
        DwarfHeals.blueImages = blueImages;
    }
    public static Image[] getGreenImages() {
        return greenImages;
    }
    public static void setGreenImages(Image[] greenImages) {
        DwarfHeals.greenImages = greenImages;
    }
    public static Image[] getOrangeImages() {
        return orangeImages;
    }
    public static void setOrangeImages(Image[] orangeImages) {
        DwarfHeals.orangeImages = orangeImages;
    }
    public static Image[] getWhiteImages() {
        return whiteImages;
    }
    public static void setWhiteImages(Image[] whiteImages) {
        DwarfHeals.whiteImages = whiteImages;
    }


    @Override
    public String toString(){
        return TAG;
    }

    @Override
    public String getName(){
        return NAME;
    }
}
