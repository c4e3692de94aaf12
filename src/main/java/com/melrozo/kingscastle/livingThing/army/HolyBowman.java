/*
 * Defines a mid-range bow unit with a recurve bow, whose stats, cost, sprites and static images
 * live in static fields shared by every instance. The static initializer fixes the attack and
 * living templates once. Each constructor builds its own AttackerQualities from the attack
 * template and the unit's bonuses. finalInit attaches the bow, and loadAnimation builds a
 * four-frame animator from the team-coloured sheet chosen by getImages, which loads the five
 * colour sheets lazily.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.FourFrameAnimator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MediumRangedSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class HolyBowman extends MediumRangedSoldier {

    private static AttackerQualities aq;
    private static LivingQualities lq;
    private static Cost cost = new Cost(125, 100, 35, 30, 0, 2);

    private static Image[] redImages;
    private static Image[] orangeImages;
    private static Image[] blueImages;
    private static Image[] greenImages;
    private static Image[] whiteImages;
    private static Image[] staticImages;

    private static ImageFormatInfo imageFormatInfo;

    private static final String TAG = "HolyBowman";
    private static final String NAME = "Bowman";
    static {
        // dp is read once, when the class initialises, so the scaled ranges and speed below do not
        // change afterwards.
        float dp = getDp();
        imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 0, 0, 4, 2);
        imageFormatInfo.setOrangeId(R.drawable.rosafarrell_orange);
        imageFormatInfo.setRedId(R.drawable.rosafarrell_red);
        imageFormatInfo.setBlueId(R.drawable.rosafarrell_blue);
        imageFormatInfo.setGreenId(R.drawable.rosafarrell_green);
        imageFormatInfo.setWhiteId(R.drawable.rosafarrell_white);

        aq = new AttackerQualities();
        // Squared and scaled by dp squared: 17000 is about 130 dp, 25000 about 158 dp and 30000
        // about 173 dp. The bowman therefore holds back farther than the archer's 100 dp but still
        // within its own attack range.
        aq.setStaysAtDistanceSquared(17000F * dp*dp);
        aq.setFocusRangeSquared(30000F * dp*dp);
        aq.setAttackRangeSquared(25000F * dp*dp);
        aq.setDamage(23);
        aq.setROF(900);
        lq = new LivingQualities();

        lq.setRangeOfSight(300F);
        lq.setLevel(10);
        lq.setFullHealth(250);
        lq.setHealth(250);
        // With zero full mana and zero mana this unit starts and stays without mana, unlike the
        // archer's 125.
        lq.setFullMana(0);
        lq.setMana(0);
        lq.setHpRegenAmount(1);
        lq.setRegenRate(2000);
        lq.setArmor(10);
        lq.setSpeed(2.5F * dp);
    }
    /**
     * Location and team are left unset here; getImages copes with the missing team by using the
     * player's team.
     */
    public HolyBowman(){
        setAQ(new AttackerQualities(
                aq,
                getLQ().getBonuses()));
    }

    public HolyBowman(Vector loc, Teams team){
        setAQ(new AttackerQualities(
                aq,
                getLQ().getBonuses()));
        setLoc(loc);
        setTeam(team);
    }


    @Override
    public void finalInit() {
        super.finalInit();
        // The attack is attached only while none is set, so a later finalInit call neither
        // replaces the bow nor adds a second animator. aliveAnim must already exist at this point.
        if (getAQ().getCurrentAttack() == null && getAQ().getCurrentAttack() == null) {
            getAQ().setCurrentAttack(new Bow(this, new Arrow(), BowAnimator.BowTypes.RecurveBow));
            aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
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
        // tn must be non-null here, or the enum switch throws NullPointerException. RED and any
        // unlisted team use the red sheet.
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
        // Each colour sheet is loaded once, on first need, and shared by all bowmen afterwards.
        if (redImages == null){
            redImages = Assets.loadImages(
                    imageFormatInfo.getRedId(),
                    4, 4, 0, 0, 1, 1);
        }
        if (orangeImages == null){
            orangeImages = Assets.loadImages(
                    imageFormatInfo.getOrangeId(),
                    4, 4, 0, 0, 1, 1);
        }
        if (blueImages == null){
            blueImages = Assets.loadImages(
                    imageFormatInfo.getBlueId(),
                    4, 4, 0, 0, 1, 1);
        }
        if (greenImages == null){
            greenImages = Assets.loadImages(
                    imageFormatInfo.getGreenId(),
                    4, 4, 0, 0, 1, 1);
        }
        if (whiteImages == null){
            whiteImages = Assets.loadImages(
                    imageFormatInfo.getWhiteId(),
                    4, 4, 0, 0, 1, 1);
        }
    }

    @Override
    public void loadAnimation() {
        if (aliveAnim == null) {
            // Only the first call builds the animator. It uses the sheet that getImages picks for
            // the current team, and it is added to the ManagerManager's em before the health bar
            // is attached.
            ManagerManager.getInstance().getEm().add(aliveAnim = new FourFrameAnimator(this, getImages()), true);
            addHealthBarToAnim();
            aliveAnim.add(healthBar, true);
        }
    }




    @Override
    public Image[] getStaticImages() {
        // Static images are shared by every bowman, so setStaticImages replaces them for all
        // instances.
        return staticImages;
    }

    @Override
    public void setStaticImages(Image[] images) {
        staticImages = images;
    }

    @Override
    public ImageFormatInfo getImageFormatInfo() {
        return imageFormatInfo;
    }

    /**
     * An instance method that writes the static field, so it changes the format info for all
     * bowmen. Sheets that are already loaded are not reloaded.
     */
    public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
        HolyBowman.imageFormatInfo = imageFormatInfo;
    }

    @Override
    public RectF getStaticPerceivedArea() {
        // The area comes from Rpg each time; the setter below ignores its argument.
        return Rpg.getNormalPerceivedArea();
    }

    @Override
    public void setStaticPerceivedArea(RectF rectF) {

    }

    @Override
    public LivingQualities getNewLivingQualities() {
        return new LivingQualities(lq);
    }


    @Override
    public Cost getCosts(){
        // One shared Cost object serves every bowman, so setCost, or any change to this object,
        // affects all of them.
        return cost;
    }

    public static void setCost(Cost cost) {
        HolyBowman.cost = cost;
    }

    @Override
    public String toString(){
        // Returns the class tag, which differs from the shorter display name given by getName.
        return TAG;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
