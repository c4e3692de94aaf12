/*
 * Defines a light crossbow unit with no mana, whose stats, sprite sheets, static images and cost
 * are static fields shared by every scout and set up in one static block. Constructors merge the
 * shared attacker template with the unit's bonuses, and finalInit later attaches the crossbow
 * attack and its animation. getImages lazily loads every colour once and returns the array for the
 * unit's team, falling back to the player's team. getNewLivingQualities gives each unit its own
 * stats object built from the template.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.BasicRangedSoldier;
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
import com.melrozo.kingscastlelib.Rpg;

public class DwarfScout extends BasicRangedSoldier {
    private static final String NAME = "Dwarven Scout";
    private static final String TAG = "DwarfScout";
    private static Cost cost = new Cost(60, 60, 30, 0, 0, 1);
    private static Image[] redImages, blueImages, greenImages, orangeImages,
            whiteImages;
    /**
     * Unlike the colour arrays this is never loaded here; it stays null until setStaticImages
     * stores a value for all scouts.
     */
    private static Image[] staticImages;
    private static ImageFormatInfo imageFormatInfo;
    private static AttackerQualities attackerQualities;
    private static LivingQualities livingQualities;
    static {
        float dp = getDp();
        // The first argument names a shared people sheet, while the per-colour ids set next are
        // the ones loadImages reads.
        imageFormatInfo = new ImageFormatInfo(R.drawable.people, 0, 0, 0, 4, 2);
        imageFormatInfo.setOrangeId(R.drawable.dwarf_scout_orange);
        imageFormatInfo.setRedId(R.drawable.dwarf_scout_red);
        imageFormatInfo.setBlueId(R.drawable.dwarf_scout_blue);
        imageFormatInfo.setGreenId(R.drawable.dwarf_scout_green);
        imageFormatInfo.setWhiteId(R.drawable.dwarf_scout_white);
        attackerQualities = new AttackerQualities();
        // At dp 1 the scout stays about 141 away (20000 squared) yet can hit up to 150 (22500), so
        // it keeps near the edge of its reach.
        attackerQualities.setStaysAtDistanceSquared(20000 * dp * dp);
        attackerQualities.setFocusRangeSquared(30000 * dp * dp);
        attackerQualities.setAttackRangeSquared(22500 * dp * dp);
        attackerQualities.setDamage(10);
        attackerQualities.setROF(1200);

        livingQualities = new LivingQualities();
        livingQualities.setRangeOfSight(250f);
        livingQualities.setLevel(3);
        livingQualities.setFullHealth(125);
        livingQualities.setHealth(125);
        // Both full and current mana are zero, so the scout has no mana pool.
        livingQualities.setFullMana(0);
        livingQualities.setMana(0);
        livingQualities.setHpRegenAmount(1);
        livingQualities.setRegenRate(1000); //milliseconds
        livingQualities.setArmor(10);
        livingQualities.setSpeed(2.9f * dp);
    }

    public DwarfScout() {
        super();
        setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
    }

    public DwarfScout(Vector loc, Teams team) {
        super();
        setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));
        setLoc(loc);
        setTeam(team);
    }

    public void finalInit(){
        super.finalInit();
        // Guarded only by hasFinalInited, so any current attack present at this point is replaced
        // by the crossbow; later calls skip this block.
        if (!hasFinalInited) {
            getAQ().setCurrentAttack(new Bow(this, new Arrow(), BowAnimator.BowTypes.CrossBow));
            aliveAnim.add(getAQ().getCurrentAttack().getAnimator(), true);
            hasFinalInited = true;
        }
    }

    public Image[] getImages() {
        loadImages();
        Image[] images;
        Teams teamName = getTeamName();
        // Teamless scouts use the local player's team colour.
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
            // RED and any unlisted team get the red sheet.
            default:
                images = redImages;
                break;
        }
        return images;
    }

    @Override
    public void loadImages() {
        // Each colour is read only while its static array is null, so one load serves every scout.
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

    public Image[] getStaticImages() { return staticImages; }
    public void setStaticImages(Image[] staticImages) {
        DwarfScout.staticImages = staticImages;
    }
    public ImageFormatInfo getImageFormatInfo() {
        return imageFormatInfo;
    }
    public void setImageFormatInfo(ImageFormatInfo imageFormatInfo) {
        // Writes the static field, so the change applies to every scout but only to colours not
        // yet loaded.
        DwarfScout.imageFormatInfo = imageFormatInfo;
    }
    /**
     * The area comes from Rpg's shared normal area; the setter discards its argument.
     */
    public RectF getStaticPerceivedArea() { return Rpg.getNormalPerceivedArea(); }
    public void setStaticPerceivedArea(RectF staticPercArea) {}
    @Override
    public LivingQualities getNewLivingQualities() {
        return new LivingQualities(livingQualities);
    }
    public Cost getCosts() {
        return cost;
    }
    /**
     * Replaces the single Cost that getCosts returns for every scout.
     */
    public static void setCost(Cost cost) { DwarfScout.cost = cost; }

    @Override
    public String toString(){
        return TAG;
    }

    @Override
    public String getName(){
        return NAME;
    }
}
