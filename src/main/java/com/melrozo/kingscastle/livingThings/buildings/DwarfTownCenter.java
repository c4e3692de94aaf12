/*
 * Defines the dwarf town center, an arrow-shooting building whose stats and image change with each
 * age. Base stats, cost, age images and the icon are static and shared. Each instance builds its
 * attack stats from the template plus its bonuses. upgradeToAge later overwrites attack and living
 * stats for the bronze, iron and steel ages. Costs are adjusted by the owning team when one is
 * set, and garrisoned troops are registered with ManagerManager in finalInit.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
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
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;

public class DwarfTownCenter extends TownCenter {

    private static final String TAG="Town Center";
    private static AgeImages staticAgeImages;
    protected static Buildings name = Buildings.DwarfTownCenter;

    private static int stoneAgeID = R.drawable.dwarf_town_center_stone_age;
    private static int bronzeAgeID = R.drawable.dwarf_town_center_bronze_age;
    private static int ironAgeID = R.drawable.dwarf_town_center_iron_age;
    /**
     * Steel age reuses the iron-age drawable.
     */
    private static int steelAgeID = ironAgeID;
    
    /**
     * All four ages use the same icon drawable.
     */
    private static int stoneAgeiconId = R.drawable.dwarf_town_center_icon;
    private static int bronzeAgeiconId = R.drawable.dwarf_town_center_icon;
    private static int ironAgeiconId = R.drawable.dwarf_town_center_icon;
    private static int steelAgeiconId = ironAgeiconId;

    private static Cost cost = new Cost(800, 0, 800, 800, 0);
    /**
     * Loaded when the class initializes, so it holds the stone-age icon until loadIconImage
     * replaces it.
     */
    private static Image iconImage = Assets.loadImage(stoneAgeiconId);
    private static AttackerQualities staticAttackerQualities;
    private static LivingQualities staticLivingQualities;
    
    static {
        // Ranges are squared and scaled by dp squared, so 28000 means a radius of about 167 dp.
        float dpSquared = getDp() * getDp();
        staticAttackerQualities = new AttackerQualities();
        staticAttackerQualities.setFocusRangeSquared(28000*dpSquared);
        staticAttackerQualities.setAttackRangeSquared(28000*dpSquared);
        staticAttackerQualities.setDamage(25);
        staticAttackerQualities.setROF(600);
        staticLivingQualities = new LivingQualities();
        staticLivingQualities.setRangeOfSight(300);
        staticLivingQualities.setLevel(1);
        staticLivingQualities.setFullHealth(800);
        staticLivingQualities.setHealth(800);
        staticLivingQualities.setHpRegenAmount(1);
        staticLivingQualities.setRegenRate(2000);
    }

    /**
     * Builds attack stats from the template and this building's bonuses without setting a location
     * or running initialize.
     */
    public DwarfTownCenter() {
        super(name);
        AttackerQualities aq = new AttackerQualities(staticAttackerQualities, getLQ().getBonuses());
        setAQ(aq);
        aq.setCurrentAttack(new ProjectileAttack(this, new Arrow()));
    }

    /**
     * The location is set before initialize and setAttributes run, so both see the given position;
     * the team stays unset here.
     */
    public DwarfTownCenter(float locX, float locY) {
        super(name);
        AttackerQualities aq = new AttackerQualities(staticAttackerQualities, getLQ().getBonuses());
        setAQ(aq);
        aq.setCurrentAttack(new ProjectileAttack(this, new Arrow()));
        loc.set(locX, locY);
        initialize();
        setAttributes();
    }
    
    /**
     * The team is set only after the full two-float construction has run.
     */
    public DwarfTownCenter(Vector loc, Teams team) {
        this(loc.x, loc.y);
        setTeam(team);
    }
    
    @Override
    public void loadImages() {
        // Each instance fills its age images once from the shared set, along with the generic
        // destroyed image.
        if (ageImages == null) {
            loadStaticAgeImages();
            ageImages = staticAgeImages;
            deadImage = Assets.genericDestroyedBuilding;
        }
    }
    
    /**
     * Builds the shared AgeImages at most once; both loadImages and loadIconImage go through here.
     */
    private static void loadStaticAgeImages(){
        if (staticAgeImages == null) {
            staticAgeImages = new AgeImages(stoneAgeID, bronzeAgeID, ironAgeID, steelAgeID, stoneAgeiconId,
                    bronzeAgeiconId, ironAgeiconId, steelAgeiconId);
        }
    }

    @Override
    public Cost getCosts() {
        // With a team set, that Team adjusts the base cost for this building type; with no team,
        // the base cost is returned unchanged.
        if (team != null) {
            Team t = ManagerManager.getInstance().getTeamManager().getTeam(team);
            return t.getAdjustedCosts(getBuildingsName(), cost);
        }
        return cost;
    }
    
    @Override
    public LivingQualities getNewLivingQualities() {
        return new LivingQualities(staticLivingQualities);
    }
    
    @Override
    public void upgradeToAge(Age newAge) {
        // Base upgrade handling runs first, then stats are overwritten. Health is set to the new
        // full health, so an upgrade also fully heals. Iron's 30000 gives a radius of about 173 dp
        // and steel's 33000 about 182 dp. Any other age leaves the stats as they were.
        super.upgradeToAge(newAge);
        float dpSquared = dp * dp;
        LivingQualities lq = getLQ();
        AttackerQualities aq = getAQ();
        switch (newAge) {
            case BRONZE:
                aq.setFocusRangeSquared(30000 * dpSquared);
                aq.setAttackRangeSquared(30000 * dpSquared);
                aq.setROF(550);
                aq.setDamage(30);
                lq.setLevel(10);
                lq.setRangeOfSight(325);
                lq.setFullHealth(1100);
                lq.setHealth(1100);
                lq.setHpRegenAmount(2);
                lq.setRegenRate(1800);
                break;
            case IRON:
                aq.setFocusRangeSquared(30000 * dpSquared);
                aq.setAttackRangeSquared(30000 * dpSquared);
                aq.setROF(500);
                aq.setDamage(35);
                lq.setLevel(15);
                lq.setRangeOfSight(350);
                lq.setFullHealth(1700);
                lq.setHealth(1700);
                lq.setHpRegenAmount(2);
                lq.setRegenRate(1600);
                break;
            case STEEL:
                aq.setFocusRangeSquared(33000 * dpSquared);
                aq.setAttackRangeSquared(33000 * dpSquared);
                aq.setROF(450);
                aq.setDamage(40);
                lq.setLevel(20);
                lq.setRangeOfSight(400);
                lq.setFullHealth(2200);
                lq.setHealth(2200);
                lq.setHpRegenAmount(3);
                lq.setRegenRate(1300);
                break;
            default:
                break;
        }
        // The icon is a static field shared by every DwarfTownCenter, so only the player's
        // upgrades change it.
        if (team == KingsCastle.player.getTeamName()){
            loadIconImage(newAge);
        }
        // Swaps the animation to the new age's image, then calls updateArea.
        Image image = ageImages.getImageForAge(newAge);
        getBuildingAnim().setImage(image);
        updateArea();
    }

    @Override
    public Image getIconImage() {
        return iconImage;
    }

    @Override
    public void setIconImage(Image iconImage) {
        DwarfTownCenter.iconImage = iconImage;
    }
    
    @Override
    public String toString() {
        // Both toString and getName return the TAG string.
        return TAG;
    }
    
    @Override
    public String getName(){
        return TAG;
    }
    
    public static void loadIconImage(Age age){
        // Makes sure the shared age images exist before picking the icon for the given age.
        loadStaticAgeImages();
        iconImage = staticAgeImages.getIconImageForAge(age);
    }

    @Override
    public void finalInit() {
        // Registers each garrisoned troop that is a LivingThing with ManagerManager; other
        // Garrisonable types are skipped.
        for (Garrisonable garr : getGarrisonedTroops()) {
            if (garr instanceof LivingThing){
                ManagerManager.getInstance().add((LivingThing) garr);
            }
        }
    }
}
