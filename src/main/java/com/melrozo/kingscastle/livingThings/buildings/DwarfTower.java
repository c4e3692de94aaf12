/*
 * Defines a dwarf defensive tower that shoots arrows and can hold a garrison of troops. Stats,
 * cost, images, perceived area, damage offsets and the built count sit in static fields that every
 * tower shares. The static block fills some of them and others load on first use. Each instance
 * builds its own attacker stats from the shared template plus its living-quality bonuses. Garrison
 * calls go to a per-tower GarrisonedUnits. Its bar is shown on the animation of player-team
 * towers, and its troops are registered with ManagerManager in finalInit.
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

public class DwarfTower extends AttackingBuilding implements Garrison {
    
    private static final String TAG = DwarfTower.class.getSimpleName();
    private static RectF staticPerceivedArea = new RectF();
    private static Buildings name = Buildings.DwarfTower;
    private static int aliveId = R.drawable.dwarf_tower;
    private static final String NAME="Dwarf Tower";
    private static Cost cost = new Cost(400,0,300,300,0);
    /**
     * Shared by all DwarfTower instances and read or written only through getCount and setCount.
     */
    private static int count = 0;
    /**
     * Each tower has its own garrison, constructed with a reference to this tower.
     */
    private final GarrisonedUnits garrison = new GarrisonedUnits(this);
    private static ArrayList<Vector> staticDamageOffsets;
    private static Image iconImage;
    private static AttackerQualities attackerQualities;
    private static LivingQualities livingQualities;
    private static Image image, damagedImage, deadImage;
    
    static{
        float dp = getDp();
        attackerQualities = new AttackerQualities();
        // Ranges are stored squared and scaled by dp squared, so 36000 gives a focus and attack
        // radius of about 190 dp, since the square root of 36000 is about 189.7.
        attackerQualities.setFocusRangeSquared(36000*dp*dp);
        attackerQualities.setAttackRangeSquared(36000*dp*dp);
        attackerQualities.setDamage(48);
        attackerQualities.setROF(600);
        livingQualities = new LivingQualities();
        livingQualities.setLevel(15);
        livingQualities.setFullHealth(1200);
        livingQualities.setHealth(1200);
        livingQualities.setFullMana(125);
        livingQualities.setMana(125);
        livingQualities.setHpRegenAmount(1);
        livingQualities.setRegenRate(2000);
        setIconImage(Assets.loadImage(R.drawable.dwarf_tower_icon));
        image = Assets.loadImage(aliveId);
        // Replaces the empty RectF from the field initializer with the Rpg.guardTowerArea
        // reference itself.
        staticPerceivedArea = Rpg.guardTowerArea;
    }
    
    public DwarfTower(){
        super(name);
        // Combines the static template with this tower's living-quality bonuses, so it relies on
        // super(name) having set up getLQ.
        AttackerQualities aq = new AttackerQualities(attackerQualities,
                getLQ().getBonuses());
        setAQ(aq);
        aq.setCurrentAttack(new ProjectileAttack(this, new Arrow()));
    }
    
    /**
     * Unlike the no-argument constructor, this one also loads images and the perceived area and
     * applies attributes; the Game argument is not read.
     */
    public DwarfTower(Game game){
        super(name);
        AttackerQualities aq = new AttackerQualities(attackerQualities,
                getLQ().getBonuses());
        setAQ(aq);
        aq.setCurrentAttack(new ProjectileAttack(this, new Arrow()));
        loadImages();
        loadPerceivedArea();
        setAttributes();
    }
    
    /**
     * Team and location are set after the base setup, then the perceived area and images are
     * loaded.
     */
    public DwarfTower(final Vector loc, Teams team){
        this();
        setTeam(team);
        setLoc(loc);
        loadPerceivedArea();
        loadImages();
    }
    
    @Override
    public void loadAnimation() {
        // Recorded before super.loadAnimation so the sixteen-dp upward offset is applied only when
        // that call created the animation.
        boolean animWasNull = buildingAnim == null;
        super.loadAnimation();
        if (buildingAnim != null && animWasNull){
            buildingAnim.setOffs(0, -Rpg.sixTeenDp);
        }
        // Only the local player's towers show the garrison bar.
        if (team == KingsCastle.player.getTeamName()) {
            buildingAnim.add(garrison.getGarrisonBar(),true);
        }
    }
    
    /**
     * Fills the shared list with four random points. The first two have x in (-5dp, 0] and the
     * last two x in [0, 5dp); all have y in [-15dp, 15dp). Because the list is static, it is
     * rolled once and reused by every tower.
     */
    public void loadDamageOffsets(){
        float dp = Rpg.getDp();
        staticDamageOffsets = new ArrayList<Vector>();
        staticDamageOffsets.add(new Vector(Math.random()*-5*dp,-15*dp+Math.random()*30*dp));
        staticDamageOffsets.add(new Vector(Math.random()*-5*dp,-15*dp+Math.random()*30*dp));
        staticDamageOffsets.add(new Vector(Math.random()*5*dp,-15*dp+Math.random()*30*dp));
        staticDamageOffsets.add(new Vector(Math.random()*5*dp,-15*dp+Math.random()*30*dp));
    }
   
    
    
    @Override
    public ArrayList<Vector> getDamageOffsets(){
        if (staticDamageOffsets==null){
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
        // If any one image is missing, all three are reloaded; the damaged image is the same
        // object as the alive image.
        if (image == null || damagedImage == null || deadImage == null){
            image = Assets.loadImage(aliveId);
            damagedImage = image;
            deadImage = Assets.smallDestroyedBuilding;
        }
    }
    
    @Override
    public RectF getPerceivedArea() {
        // Runs the inherited loader before returning the shared area.
        loadPerceivedArea();
        return staticPerceivedArea;
    }
    
    /**
     * Writes the static field, so the new area applies to every DwarfTower.
     */
    public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
        staticPerceivedArea = perceivedSpriteArea;
    }

    @Override
    public RectF getStaticPerceivedArea() {
        return staticPerceivedArea;
    }

    @Override
    public void setStaticPerceivedArea(RectF staticPercArea) {
        staticPerceivedArea = staticPercArea;
    }

    @Override
    public Cost getCosts() {
        return cost;
    }
    @Override
    public int getCount() {
        return count;
    }
    @Override
    public void setCount(int count){
        // The parameter shadows the field, so the class name is needed to write the shared count.
        DwarfTower.count = count;
    }
    
    @Override
    public LivingQualities getNewLivingQualities() {
        // Returns a new object built from the shared template on each call.
        return new LivingQualities(livingQualities);
    }


    @Override
    public Image getIconImage() {
        return iconImage;
    }
    public static void setIconImage(Image iconImage) {
        DwarfTower.iconImage = iconImage;
    }
    
    @Override
    public String toString() {
        return "DwarfTower";
    }
    
    @Override
    public String getName(){
        return NAME;
    }

    @Override
    protected void saveGarrison(BufferedWriter bw) throws IOException {
        // Writes the garrison to the given writer through GarrisonSaver; an IOException passes to
        // the caller.
        GarrisonSaver.saveGarrison(garrison, bw);
    }

    @Override
    public ArrayList<Garrisonable> getGarrisonedTroops() {
        return garrison.getTroops();
    }

    @Override
    public void setGarrisonedTroops(ArrayList<Garrisonable> troops) {
        garrison.setTroops(troops);
    }
    
    @Override
    public boolean addTroopToGarrison(Garrisonable u){
        // Returns whatever GarrisonedUnits.add reports for this unit.
        return garrison.add(u);
    }

    @Override
    public boolean isFull() {
        return garrison.isFull();
    }
    
    @Override
    public void die(){
        // Base death handling runs first, then this tower is passed to
        // DeployGarrisonButton.cleanOutGarrison.
        super.die();
        DeployGarrisonButton.cleanOutGarrison(this);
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
