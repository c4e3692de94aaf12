/*
 * Defines a ranged unit that shoots arrows from a great bow, with stats, cost and team-coloured
 * sprites kept in static fields shared by every instance. The static initializer builds template
 * attack and living qualities once. Constructors wrap the attack template in a fresh
 * AttackerQualities with this unit's bonuses, and getNewLivingQualities hands out copies of the
 * living template. finalInit attaches the bow after construction, and getImages lazily loads all
 * five colour sheets and picks one by team.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.UpperRangedSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class HolyArcher extends UpperRangedSoldier {

    /**
     * Templates for all archers: in this class they are only read, by the constructors and by
     * getNewLivingQualities.
     */
    private static AttackerQualities aq;
    private static LivingQualities lq;
    private static Cost cost = new Cost(200, 125, 50, 50, 0, 3);

    private static Image[] redImages;
    private static Image[] orangeImages;
    private static Image[] blueImages;
    private static Image[] greenImages;
    private static Image[] whiteImages;

    private static ImageFormatInfo imageFormatInfo;

    private static final String TAG = "HolyArcher";
    private static final String NAME = "Archer";
    static {
        imageFormatInfo = new ImageFormatInfo(0,0,1,1,4,2);
        imageFormatInfo.setOrangeId(R.drawable.holy_archer_orange);
        imageFormatInfo.setRedId(R.drawable.holy_archer_red);
        imageFormatInfo.setBlueId(R.drawable.holy_archer_blue);
        imageFormatInfo.setGreenId(R.drawable.holy_archer_green);
        imageFormatInfo.setWhiteId(R.drawable.holy_archer_white);

        // getDp() is read once, when the class is first initialised, so every dp-scaled value
        // below stays fixed from then on.
        float dp = getDp();

        aq = new AttackerQualities();
        // Ranges are stored squared and scaled by dp squared. For example, 10000 gives 100 dp,
        // 26000 about 161 dp and 30000 about 173 dp, so the stay distance falls inside the attack
        // range, which falls inside the focus range.
        aq.setStaysAtDistanceSquared(10000F * dp*dp);
        aq.setFocusRangeSquared(30000F * dp*dp);
        aq.setAttackRangeSquared(26000F * dp*dp);
        aq.setDamage(25);
        aq.setROF(800);
        lq = new LivingQualities();

        // Range of sight is not multiplied by dp, unlike speed and the squared ranges.
        lq.setRangeOfSight(310F);
        lq.setLevel(15);
        lq.setFullHealth(320);
        lq.setHealth(320);
        lq.setFullMana(125);
        lq.setMana(125);
        lq.setHpRegenAmount(2);
        lq.setRegenRate(1000);
        lq.setArmor(15);
        lq.setSpeed(2.8F * dp);
    }

    /**
     * Each instance gets its own AttackerQualities built from the shared template plus its own
     * bonuses. Location and team stay unset, and getImages covers the missing team by falling back
     * to the player's team.
     */
    public HolyArcher(){
        setAQ(new AttackerQualities(
                aq,
                getLQ().getBonuses()));
    }

    public HolyArcher(Vector loc, Teams team){
        setAQ(new AttackerQualities(
                aq,
                getLQ().getBonuses()));
        setLoc(loc);
        setTeam(team);
    }

    @Override
    public void finalInit() {
        super.finalInit();
        // The bow is attached only if init has not finished and no attack is set, so repeated
        // calls keep the existing attack.
        if (!hasFinalInited && getAQ().getCurrentAttack() == null) {
            getAQ().setCurrentAttack(new Bow(this, new Arrow(), BowAnimator.BowTypes.GreatBow));
            // aliveAnim must already exist here, because this class never creates it.
            aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
            hasFinalInited = true;
        }
    }

    @Override
    public Image[] getImages(){
        this.loadImages();
        Teams tn = getTeamName();
        if (tn == null){
            // Without a team, use the player's team colours
            tn = KingsCastle.player.getTeamName();
        }
        Image[] toReturn;
        // tn must be non-null by now, since a switch on a null enum throws NullPointerException.
        // RED and any team not listed fall to the red sheet.
        switch(tn){
            case BLUE:
                toReturn = blueImages;
                break;
            case GREEN:
                toReturn = greenImages;
                break;
            case WHITE:
                toReturn = whiteImages;
                break;
            case ORANGE:
                toReturn = orangeImages;
                break;
            default:
                toReturn = redImages;
                break;
        }

        return toReturn;
    }

    @Override
    public void loadImages() {
        // Each colour array is loaded on first need and then shared by all archers. Arrays that
        // are already set are skipped.
        if (redImages == null){
            redImages = Assets.loadImages(
                    imageFormatInfo.getRedId(),
                    0, 0, 1, 1);
        }
        if (orangeImages == null){
            orangeImages = Assets.loadImages(
                    imageFormatInfo.getOrangeId(),
                    0, 0, 1, 1);
        }
        if (blueImages == null){
            blueImages = Assets.loadImages(
                    imageFormatInfo.getBlueId(),
                    0, 0, 1, 1);
        }
        if (greenImages == null){
            greenImages = Assets.loadImages(
                    imageFormatInfo.getGreenId(),
                    0, 0, 1, 1);
        }
        if (whiteImages == null){
            whiteImages = Assets.loadImages(
                    imageFormatInfo.getWhiteId(),
                    0, 0, 1, 1);
        }
    }




    @Override
    public ImageFormatInfo getImageFormatInfo() {
        return imageFormatInfo;
    }

    /**
     * Replaces the format info for every archer, but sheets that are already loaded are kept. New
     * resource ids apply only to colours not yet loaded.
     */
    public static void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
        HolyArcher.imageFormatInfo = imageFormatInfo;
    }



    @Override
    public LivingQualities getNewLivingQualities() {
        return new LivingQualities(lq);
    }

    @Override
    public Image[] getStaticImages() {
        return null;
    }

    @Override
    public void setStaticImages(Image[] staticImages) {

    }

    @Override
    public void setStaticPerceivedArea(RectF staticPercArea) {
    }


    @Override
    public Cost getCosts(){
        // Every archer gets the same shared Cost object, so setCost or any change to it reprices
        // all of them.
        return cost;
    }

    public static void setCost(Cost cost) {
        HolyArcher.cost = cost;
    }

    @Override
    public String toString(){
        // The tag differs from the shorter display name returned by getName.
        return TAG;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
