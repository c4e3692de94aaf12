/*
 * Defines a ranged crossbow unit whose stats, sprite sheets and cost are static and shared by all
 * instances. The image format is created in its field initializer and coloured in the first static
 * block, and the second block fills the combat and living templates, scaling squared distances by
 * dp squared. Constructors merge the shared attacker template with the unit's bonuses, while the
 * bow attack is created later in finalInit. getImages loads each colour once and returns the array
 * for the unit's team.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.AdvancedRangedSoldier;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.livingThings.attacks.BowAnimator;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class DwarfHighArcher extends AdvancedRangedSoldier {
    private static final String NAME = "High Archer";
    private static final String TAG = "DwarfHighArcher";
    private static Cost cost = new Cost(250, 150, 200, 100, 0, 3);
    private static Image[] redImages, blueImages, greenImages, orangeImages,
            whiteImages;
    /**
     * Created here, ahead of the static block that reads it; static initialisers run in textual
     * order, so placing this after that block would leave it null there.
     */
    private static ImageFormatInfo imageFormatInfo = new ImageFormatInfo(0, 0, 1, 1, 4, 2);
    static {
        // Orange units are given the red sheet, so orange and red high archers look alike.
        imageFormatInfo.setOrangeId(R.drawable.winged_crossbowman_red);
        imageFormatInfo.setRedId(R.drawable.winged_crossbowman_red);
        imageFormatInfo.setBlueId(R.drawable.winged_crossbowman_blue);
        imageFormatInfo.setGreenId(R.drawable.winged_crossbowman_green);
        imageFormatInfo.setWhiteId(R.drawable.winged_crossbowman_white);
    }
    private static AttackerQualities attackerQualities;
    private static LivingQualities livingQualities;
    static {
        float dp = getDp();

        attackerQualities = new AttackerQualities();
        // At dp 1 the unit stays about 100 away (10000 squared), inside its attack reach of 150
        // (22500) and its focus range of about 173 (30000).
        attackerQualities.setStaysAtDistanceSquared(10000 * dp * dp);
        attackerQualities.setFocusRangeSquared(30000 * dp * dp);
        attackerQualities.setAttackRangeSquared(22500 * dp * dp);
        attackerQualities.setDamage(27);
        attackerQualities.setROF(1000);

        livingQualities = new LivingQualities();
        livingQualities.setLevel(20);
        livingQualities.setFullHealth(325);
        livingQualities.setHealth(325);
        livingQualities.setFullMana(125);
        livingQualities.setMana(125);
        livingQualities.setHpRegenAmount(2);
        livingQualities.setRegenRate(3000); //milliseconds
        livingQualities.setArmor(20);
        livingQualities.setSpeed(2.7f * dp);
    }

    public DwarfHighArcher() {
        super();
        setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
    }

    public DwarfHighArcher(Vector loc, Teams team) {
        super();
        setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
        setLoc(loc);
        setTeam(team);
    }

    public void finalInit(){
        super.finalInit();
        // Builds the bow only once and only when no current attack exists, so a second call or an
        // attack already set leaves things unchanged.
        if (!hasFinalInited && getAQ().getCurrentAttack() == null) {
            getAQ().setCurrentAttack(new Bow(this, new Arrow(), BowAnimator.BowTypes.CrossBow));
            // The bow's animator joins aliveAnim so the attack's animation becomes part of the
            // unit's alive animation.
            aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
            hasFinalInited = true;
        }
    }

    public Image[] getImages() {
        loadImages();
        Image[] images;
        Teams teamName = getTeamName();
        // Teamless units fall back to the local player's team.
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
            default:
                images = redImages;
                break;
        }
        return images;
    }

    @Override
    public void loadImages() {
        // Only null arrays are loaded, so each sheet is read once and shared by every high archer;
        // these calls pass four trailing numbers rather than the healer's six.
        if (redImages == null) {
            redImages = Assets.loadImages(imageFormatInfo.getRedId(), 0, 0, 1, 1);
        }
        if (orangeImages == null) {
            orangeImages = Assets.loadImages(imageFormatInfo.getOrangeId(), 0, 0, 1, 1);
        }
        if (blueImages == null) {
            blueImages = Assets.loadImages(imageFormatInfo.getBlueId(), 0, 0, 1, 1);
        }
        if (greenImages == null) {
            greenImages = Assets.loadImages(imageFormatInfo.getGreenId(), 0, 0, 1, 1);
        }
        if (whiteImages == null) {
            whiteImages = Assets.loadImages(imageFormatInfo.getWhiteId(), 0, 0, 1, 1);
        }
    }

    public Image[] getStaticImages() { return null; }
    public void setStaticImages(Image[] staticImages) {}
    public ImageFormatInfo getImageFormatInfo() {
        return imageFormatInfo;
    }
    /**
     * Static here, and it reaches only colours loadImages has not yet filled, since already loaded
     * arrays are kept.
     */
    public static void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
        DwarfHighArcher.imageFormatInfo = imageFormatInfo;
    }
    @Override
    public LivingQualities getNewLivingQualities() {
        return new LivingQualities(livingQualities);
    }
    public void setStaticPerceivedArea(RectF staticPercArea) {}
    public Cost getCosts() {
        return cost;
    }
    /**
     * Swaps the one Cost shared by all high archers, which getCosts returns.
     */
    public static void setCost(Cost cost) { DwarfHighArcher.cost = cost; }


    @Override
    public String toString(){
        return TAG;
    }

    @Override
    public String getName(){
        return NAME;
    }
}
