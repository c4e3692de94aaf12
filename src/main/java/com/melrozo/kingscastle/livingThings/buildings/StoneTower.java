/*
 * Defines an arrow-shooting defensive building that can also hold garrisoned troops. Its stats,
 * images, cost, count and perceived area are static, so they are set up once and shared by every
 * tower. Each constructor builds the tower's own attack qualities from the static template plus
 * its living-quality bonuses. Images and damage offsets are loaded lazily on first use. Garrison
 * handling is passed on to a per-instance GarrisonedUnits, and its troops are registered with the
 * ManagerManager singleton in finalInit and dealt with in die after the base death logic.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.fileIO.GarrisonSaver;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.ProjectileAttack;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.buttons.DeployGarrisonButton;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

public class StoneTower extends AttackingBuilding implements Garrison {
    private static final String TAG = "Stone Tower";
    private static Buildings name = Buildings.StoneTower;
    /**
     * Each tower owns its own garrison, which is given a reference back to this tower.
     */
    private final GarrisonedUnits garrison = new GarrisonedUnits(this);
    private static ArrayList<Vector> staticDamageOffsets;
    private static Image image;
    private static Image damagedImage;
    private static Image deadImage;
    private static Image iconImage;
    private static RectF staticPerceivedArea = new RectF();
    private static int aliveId = R.drawable.stone_tower;
    private static Cost cost = new Cost(300, 0, 200, 200, 0);
    private static AttackerQualities attackerQualities;
    private static LivingQualities livingQualities;
    private static int count = 0;

    public StoneTower() {
        super(name);
        // getLQ() must already return living qualities here, because the bonuses from it are mixed
        // into the copy of the static attack template.
        setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));

        getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
    }

    public StoneTower(Game game) {
        super(name);
        setAQ(new AttackerQualities(attackerQualities, getLQ().getBonuses()));

        getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
        loadImages();
        loadPerceivedArea();
        setAttributes();
    }

    public StoneTower(Vector v, Teams t) {
        // The no-arg constructor first sets the attack qualities and the arrow attack; the team,
        // location, perceived area and images are then applied on top.
        this();
        setTeam(t);
        setLoc(v);
        loadPerceivedArea();
        loadImages();
    }

    @Override
    public void loadAnimation(){
        // Checked before super.loadAnimation() creates the animation, so the upward 16dp offset is
        // applied only on the first load.
        boolean firstLoadAnim = (buildingAnim==null);
        super.loadAnimation();
        if(buildingAnim!=null && firstLoadAnim){
            buildingAnim.setOffs(0, -Rpg.sixTeenDp);
        }
        // Only the player's own towers get the garrison bar added to their animation.
        if (team == KingsCastle.player.getTeamName())
            buildingAnim.add(garrison.getGarrisonBar(), true);
    }
    static {
        float dp = Rpg.getDp();
        attackerQualities = new AttackerQualities();
        // Ranges are kept squared. 36000·dp² gives a range of about 190dp; with dp = 2 the value
        // is 144000, which is roughly 379 pixels.
        attackerQualities.setFocusRangeSquared(36000 * dp * dp);
        attackerQualities.setAttackRangeSquared(36000 * dp * dp);
        attackerQualities.setDamage(50);
        attackerQualities.setROF(600);

        livingQualities = new LivingQualities();
        livingQualities.setRangeOfSight(350f);
        livingQualities.setLevel(15);
        livingQualities.setFullHealth(1000);
        livingQualities.setHealth(1000);
        livingQualities.setFullMana(125);
        livingQualities.setMana(125);
        livingQualities.setHpRegenAmount(2);
        livingQualities.setRegenRate(2000);

        setIconImage(Assets.loadImage(R.drawable.icon_stone_tower));

        image = Assets.loadImage(aliveId);
        // This assigns the shared Rpg.guardTowerArea object itself, so towers use the same RectF
        // as that field.
        staticPerceivedArea = Rpg.guardTowerArea;
    }

    /**
     * This is an instance method, but it fills the static list, so the first call decides the
     * offsets for all towers. The x values work as in other buildings, but y spans from -15dp to
     * 15dp.
     */
    public void loadDamageOffsets() {
        float dp = Rpg.getDp();
        staticDamageOffsets = new ArrayList<>();
        staticDamageOffsets.add(new Vector(-5 * dp * Math.random(), -15 * dp + 30 * dp * Math.random()));
        staticDamageOffsets.add(new Vector(-5 * dp * Math.random(), -15 * dp + 30 * dp * Math.random()));
        staticDamageOffsets.add(new Vector(5 * dp * Math.random(), -15 * dp + 30 * dp * Math.random()));
        staticDamageOffsets.add(new Vector(5 * dp * Math.random(), -15 * dp + 30 * dp * Math.random()));
    }

    @Override
    public ArrayList<Vector> getDamageOffsets() {
        // The offsets are built lazily on the first request rather than in the static initializer.
        if (staticDamageOffsets == null) {
            loadDamageOffsets();
        }
        return staticDamageOffsets;
    }

    @Override
    public Image getImage() {
        loadImages();
        return image;
    }

    @Override
    public Image getDamagedImage() {
        loadImages();
        return damagedImage;
    }

    @Override
    public Image getDeadImage() {
        loadImages();
        return deadImage;
    }

    @Override
    public void loadImages() {
        // If any one image is missing, all three are reloaded.
        if (image == null || damagedImage == null || deadImage == null) {
            image = Assets.loadImage(aliveId);
            // A damaged tower uses the same image as an intact one.
            damagedImage = image;
            deadImage = Assets.smallDestroyedBuilding;
        }
    }

    @Override
    public RectF getPerceivedArea() {
        loadPerceivedArea();
        return staticPerceivedArea;
    }

    public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
        // Replaces the area for every StoneTower, not just this instance.
        StoneTower.staticPerceivedArea = perceivedSpriteArea;
    }

    /**
     * @return the staticPercArea
     */
    @Override
    public RectF getStaticPerceivedArea() {
        return staticPerceivedArea;
    }

    /**
     * @param staticPercArea
     *            the staticPercArea to set
     */
    @Override
    public void setStaticPerceivedArea(RectF staticPercArea) {
        StoneTower.staticPerceivedArea = staticPercArea;
    }

    @Override
    public Cost getCosts() {
        return cost;
    }

    @Override
    public int getCount() {
        // The count is static, so it is one value shared by all towers.
        return count;
    }

    @Override
    public void setCount(int count) {
        StoneTower.count = count;
    }

    @Override
    public LivingQualities getNewLivingQualities() {
        // A fresh LivingQualities is built from the static template on each call.
        return new LivingQualities(livingQualities);
    }

    @Override
    public Image getIconImage() {
        return iconImage;
    }

    public static void setIconImage(Image iconImage) {
        StoneTower.iconImage = iconImage;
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
    protected void saveGarrison(BufferedWriter b) throws IOException {
        GarrisonSaver.saveGarrison(garrison, b);
    }

    @Override
    public ArrayList<Garrisonable> getGarrisonedTroops() {
        return garrison.getTroops();
    }

    @Override
    public void setGarrisonedTroops(ArrayList<Garrisonable> array) {
        garrison.setTroops(array);
    }

    @Override
    public boolean addTroopToGarrison(Garrisonable troop) {
        // Passes on the garrison's boolean result.
        return garrison.add(troop);
    }

    @Override
    public boolean isFull() {
        return garrison.isFull();
    }


    @Override
    public void die() {
        super.die();
        // Runs after the base death logic has finished.
        DeployGarrisonButton.cleanOutGarrison(this);
    }

    @Override
    public void finalInit() {
        // Garrisonables that are not LivingThings are skipped and are not registered with the
        // manager.
        for(Garrisonable g : getGarrisonedTroops()){
            if (g instanceof LivingThing)
                ManagerManager.getInstance().add((LivingThing) g);
        }
    }
}
