/*
 * Defines a melee unit armed with a long sword, keeping its stats, cost, sprites and static images
 * in static fields shared by all instances. The static initializer builds the attack and living
 * templates once. Constructors wrap the attack template in a new AttackerQualities with the unit's
 * bonuses, and the location constructor also pins the unit's stay point to its start location.
 * finalInit must run after construction: it attaches the sword, builds the animation through
 * loadAnimation and adds the sword's animator to it.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicMeleeSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.FourFrameAnimator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAnimator;
import com.melrozo.kingscastle.livingThings.attacks.MeleeAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class HolyGuard extends BasicMeleeSoldier {

    private static AttackerQualities aq;
    private static LivingQualities lq;
    private static Cost cost = new Cost(70, 70, 0, 70, 0, 1);

    private static Image[] redImages;
    private static Image[] orangeImages;
    private static Image[] blueImages;
    private static Image[] greenImages;
    private static Image[] whiteImages;
    private static Image[] staticImages;

    private static ImageFormatInfo imageFormatInfo;

    private static final String TAG = "HolyGuard";
    private static final String NAME = "Holy Guard";
    static {
        // dp is read only here, at class initialisation, so the scaled focus range and speed are
        // fixed afterwards.
        float dp = getDp();
        imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 2, 0, 4, 2);
        imageFormatInfo.setOrangeId(R.drawable.holy_knight_orange);
        imageFormatInfo.setRedId(R.drawable.holy_knight_red);
        imageFormatInfo.setBlueId(R.drawable.holy_knight_blue);
        imageFormatInfo.setGreenId(R.drawable.holy_knight_green);
        imageFormatInfo.setWhiteId(R.drawable.holy_knight_white);

        aq = new AttackerQualities();
        // The stay distance is zero, and the attack range comes from Rpg rather than a dp-scaled
        // constant. Only the focus range is scaled: 30000 times dp squared is about 173 dp.
        aq.setStaysAtDistanceSquared(0F);
        aq.setFocusRangeSquared(30000F * dp*dp);
        aq.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
        aq.setDamage(12);
        aq.setROF(1000);
        lq = new LivingQualities();

        lq.setRangeOfSight(300F);
        lq.setLevel(3);
        lq.setFullHealth(180);
        lq.setHealth(180);
        lq.setFullMana(0);
        lq.setMana(0);
        lq.setHpRegenAmount(1);
        lq.setRegenRate(800);
        lq.setArmor(5);
        lq.setSpeed(2.4F * dp);
    }


    /**
     * Location and team are left unset; getImages then falls back to the player's team.
     */
    public HolyGuard(){
        setAQ(new AttackerQualities(
                aq,
                getLQ().getBonuses()));
    }

    public HolyGuard(Vector loc, Teams team){
        setAQ(new AttackerQualities(
                aq,
                getLQ().getBonuses()));
        setLoc(loc);
        // stayHere holds the same Vector reference that was passed in as the location, and team is
        // assigned directly instead of through setTeam.
        this.stayHere = loc;
        this.team = team;
    }


    @Override
    public void finalInit() {
        super.finalInit();
        // Guarded by hasFinalInited alone, so the first call always sets a fresh melee attack, and
        // later calls change nothing.
        if (!hasFinalInited) {
            getAQ().setCurrentAttack(new MeleeAttack(this, MeleeAnimator.MeleeTypes.LongSword));
            // loadAnimation must run before the add below so that aliveAnim is non-null. It does
            // nothing if the animation already exists.
            loadAnimation();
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
        // tn must be non-null, since a switch on a null enum throws NullPointerException. RED and
        // any unlisted team use the red sheet.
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
        // Each colour sheet is loaded the first time it is needed and then reused by every guard.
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
            // Built only once per guard, using the sheet for the team at that moment. The animator
            // goes to the ManagerManager's em, and then the health bar is attached.
            ManagerManager.getInstance().getEm().add(aliveAnim = new FourFrameAnimator(this, getImages()), true);
            addHealthBarToAnim();
            aliveAnim.add(healthBar, true);
        }
    }



    @Override
    public ImageFormatInfo getImageFormatInfo() {
        return imageFormatInfo;
    }

    /**
     * Writes the static field from an instance, so it affects all guards. Colour sheets that are
     * already loaded keep their old images.
     */
    public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
        HolyGuard.imageFormatInfo = imageFormatInfo;
    }

    @Override
    public RectF getStaticPerceivedArea() {
        // The shared area from Rpg is returned; the setter below ignores what it is given.
        return Rpg.getNormalPerceivedArea();
    }

    @Override
    public void setStaticPerceivedArea(RectF rectF) {

    }

    @Override
    public Image[] getStaticImages() {
        return staticImages;
    }

    @Override
    public void setStaticImages(Image[] images) {
        // The field is static, so this replaces the static images for every guard.
        staticImages = images;
    }

    @Override
    public LivingQualities getNewLivingQualities() {
        return new LivingQualities(lq);
    }



    @Override
    public Cost getCosts(){
        // All guards share this one Cost object; setCost swaps it for every guard at once.
        return cost;
    }

    public static void setCost(Cost cost) {
        HolyGuard.cost = cost;
    }

    @Override
    public String toString(){
        // Returns the class tag, which differs from the display name "Holy Guard" given by
        // getName.
        return TAG;
    }

    @Override
    public String getName() {
        return NAME;
    }
}
