/*
 * Implements a garrisonable arrow tower. Per-type stats, images, cost and count sit in static
 * fields, while each tower owns a GarrisonedUnits that holds the troops inside it. The static
 * initializer sets attack range, damage and rate of fire plus health and mana, and takes the
 * perceived area from Rpg.guardTowerArea. Each constructor builds this tower's attack qualities
 * from the shared template and its own bonuses and arms them with a ProjectileAttack firing
 * Arrows. Garrison calls forward to GarrisonedUnits: saveGarrison writes it, die empties it
 * through DeployGarrisonButton, and finalInit registers garrisoned living things with
 * ManagerManager.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.RectF;

import com.melrozo.framework.Image;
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

public class WatchTower extends AttackingBuilding implements Garrison {

	private static final String TAG = "Watch Tower";

	private static Buildings name = Buildings.WatchTower;

	private static Image image;
	private static Image damagedImage;
	private static Image deadImage;
	private static Image iconImage;

	/**
	 * One per tower, bound to this tower; the Garrison methods below forward to it.
	 */
	private final GarrisonedUnits garrison = new GarrisonedUnits(this);

	private static int aliveId = R.drawable.watch_tower;

	private static int iconId = R.drawable.watch_tower_icon;

	private static int count = 0;

	/**
	 * Shared by all towers; getCosts returns this same object.
	 */
	private static Cost cost = new Cost(50, 0, 50, 50, 0);

	private static AttackerQualities attackerQualities = new AttackerQualities();

	private static LivingQualities livingQualities = new LivingQualities();

	private static ArrayList<Vector> staticDamageOffsets;

	static {
		// Ranges are scaled by screen density so they cover the same visual distance on any
		// display.
		float dp = getDp();

		// Stored as squares: 30000·dp² is a range of about 173·dp, since sqrt(30000) ≈ 173.2; at
		// dp 2 the stored value is 120000.
		attackerQualities.setFocusRangeSquared(30000 * dp * dp);
		attackerQualities.setAttackRangeSquared(30000 * dp * dp);
		attackerQualities.setDamage(15);
		attackerQualities.setROF(800);

		livingQualities.setRangeOfSight(250);
		livingQualities.setLevel(1);
		livingQualities.setFullHealth(250);
		livingQualities.setHealth(250);
		livingQualities.setFullMana(125);
		livingQualities.setMana(125);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);

		// The field is declared below without an initializer, so this assignment, made in textual
		// order, is the value it keeps.
		staticPerceivedArea = Rpg.guardTowerArea;
	}

	private static RectF staticPerceivedArea;

	public WatchTower() {
		super(name);
		// Built after super(name), so getLQ can supply this tower's bonuses to combine with the
		// shared template.
		setAQ(new AttackerQualities(attackerQualities, this.getLQ()
				.getBonuses()));
		getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
		// Only this constructor loads the perceived area eagerly; the other leaves it to
		// getPerceivedArea.
		loadPerceivedArea();
	}

	public WatchTower(Vector vector, Teams team) {
		super(name);
		setAQ(new AttackerQualities(attackerQualities, this.getLQ()
				.getBonuses()));
		getAQ().setCurrentAttack(new ProjectileAttack(this, new Arrow()));
		// Location and team are set after the attack is wired up.
		setLoc(vector);
		setTeam(team);
	}

	@Override
	public void loadAnimation() {
		// Recorded before super.loadAnimation creates the animation, so the upward offset is
		// applied only on first creation and not again on later calls.
		boolean firstUse = buildingAnim == null;
		super.loadAnimation();
		if (buildingAnim != null && firstUse)
			buildingAnim.setOffs(0, -Rpg.sixTeenDp);
		// Towers on the player's team get the garrison bar attached to their animation.
		if (team == KingsCastle.player.getTeamName())
			buildingAnim.add(garrison.getGarrisonBar(), true);
	}

	/**
	 * What area around the sprite the fire will appear.
	 */
	public void loadDamageOffsets() {
		float dp = Rpg.getDp();
		staticDamageOffsets = new ArrayList<Vector>();
		// random damage regions
		staticDamageOffsets.add(new Vector(-5 * dp * Math.random(), -15 * dp
				+ 30 * dp * Math.random()));
		staticDamageOffsets.add(new Vector(-5 * dp * Math.random(), -15 * dp
				+ 30 * dp * Math.random()));
		staticDamageOffsets.add(new Vector(5 * dp * Math.random(), -15 * dp
				+ 30 * dp * Math.random()));
		staticDamageOffsets.add(new Vector(5 * dp * Math.random(), -15 * dp
				+ 30 * dp * Math.random()));
	}

	@Override
	public ArrayList<Vector> getDamageOffsets() {
		if (staticDamageOffsets == null)
			loadDamageOffsets();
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
	public Image getIconImage() {
		loadImages();
		return iconImage;
	}

	@SuppressWarnings("javadoc")
	@Override
	public void loadImages() {
		// All four images load together behind one guard; the damaged image is the alive one and
		// the dead one is the shared small destroyed-building asset.
		if (image == null) {
			image = Assets.loadImage(aliveId);
			damagedImage = image;
			deadImage = Assets.smallDestroyedBuilding;
			iconImage = Assets.loadImage(iconId);
		}
	}

	@Override
	public RectF getPerceivedArea() {
		loadPerceivedArea();
		return staticPerceivedArea;
	}

	public void setPerceivedSpriteArea(RectF perceivedSpriteArea) {
		// The field is static, so this replaces the area for every WatchTower.
		staticPerceivedArea = perceivedSpriteArea;
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return WatchTower.staticPerceivedArea;
	}

	@Override
	public void setStaticPerceivedArea(RectF staticPercArea) {
		WatchTower.staticPerceivedArea = staticPercArea;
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
	public void setCount(int count) {
		WatchTower.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(livingQualities);
	}

	@Override
	protected void saveGarrison(BufferedWriter bufferedWriter)
			throws IOException {
		GarrisonSaver.saveGarrison(garrison, bufferedWriter);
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
	public boolean addTroopToGarrison(Garrisonable g) {
		// Returns whatever GarrisonedUnits.add reports.
		return garrison.add(g);
	}

	@Override
	public boolean isFull() {
		return garrison.isFull();
	}

	@Override
	public void die() {
		// The parent's death handling runs first, then the garrison is emptied.
		super.die();
		DeployGarrisonButton.cleanOutGarrison(this);
	}

	@Override
	public void finalInit() {
		// Only garrisoned entries that are LivingThings are registered with the manager; any
		// others are skipped.
		for (Garrisonable g : getGarrisonedTroops()) {
			if (g instanceof LivingThing)
				ManagerManager.getInstance().add((LivingThing) g);

		}
	}

}
