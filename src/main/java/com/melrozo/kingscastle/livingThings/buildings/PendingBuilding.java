/*
 * Stands in on the map for a building that is still being built, until workers finish it.
 * getInstance copies the target building's location, team, full health and costs, and uses that
 * full health as the amount of work left. Costs are marked as paid, so create() accepts the
 * placeholder without charging the player again. Workers call removeResources, which lowers the
 * remaining work and adds health. When the work reaches zero, buildingComplete adds the real
 * building to the manager, passes the selection to it and marks this placeholder dead. A static
 * flag makes construction finish on the first work call.
 */
package com.melrozo.kingscastle.livingThings.buildings;

import android.graphics.Paint;
import android.graphics.RectF;

import com.melrozo.framework.Graphics;
import com.melrozo.framework.Image;
import com.melrozo.kingscastle.effects.EffectsManager;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;

public class PendingBuilding extends Building implements Workable {
	private static final String TAG = "PendingBuilding";

	/**
	 * Shared by all instances. When true, new instances start with 1 unit of work and
	 * removeResources completes them at once.
	 */
	private static boolean instantBuildModeIsOn = false;

	private static final Buildings name = Buildings.PendingBuilding;

	/**
	 * A copy of the DST_OVER paint with alpha set to 128 in the static block, so the unbuilt
	 * building and its animation draw half-transparent.
	 */
	private static Paint alphaPaint = new Paint(Rpg.getDstOverPaint());
	private static LivingQualities livingQualities;

	/**
	 * Holds units of work left, not a percentage; for example, a target with 300 full health
	 * starts at 300.
	 */
	private int percentRemaining;

	private Building buildingToBuild;

	private Cost pendingCost;
	private boolean done = false;
	/**
	 * getInstance always sets this to true, so create() skips the charge for placeholders made
	 * there.
	 */
	private boolean costsAlreadyPaid = false;

	private boolean hasSetAlphaPaint = false;

	static {
		alphaPaint.setAlpha(128);

		// Base qualities for new instances. Health starts at 5 of 105, and getInstance then
		// replaces full health with the target's value.
		livingQualities = new LivingQualities();
		livingQualities.setRangeOfSight(32);// 32
		livingQualities.setFullHealth(5 * 21);// 5 * 21
		livingQualities.setHealth(5);
		livingQualities.setFullMana(0);
		livingQualities.setMana(0);
		livingQualities.setHpRegenAmount(1);
		livingQualities.setRegenRate(1000);
	}

	private PendingBuilding() {
		this.setBuildingsName(name);
	}

	/**
	 * Rejects a null target with IllegalArgumentException before anything else is set up.
	 */
	public static PendingBuilding getInstance(Building buildingToBuild2) {
		if (buildingToBuild2 == null)
			throw new IllegalArgumentException(" buildingToBuild2 == null ");

		PendingBuilding pb = new PendingBuilding();
		pb.setBuildingToBuild(buildingToBuild2);
		pb.setLoc(buildingToBuild2.loc);
		pb.updateArea();

		pb.team = buildingToBuild2.getTeamName();
		pb.getLQ().setFullHealth(buildingToBuild2.getLQ().getFullHealth());
		// The work needed equals the target's full health, so a stronger building takes longer to
		// finish.
		pb.setRemainingBuildTime(buildingToBuild2.getLQ().getFullHealth());
		pb.pendingCost = buildingToBuild2.getCosts();

		if (instantBuildModeIsOn)
			pb.setRemainingBuildTime(1);

		pb.setCostsAlreadyPaid(true);
		return pb;
	}

	private void setCostsAlreadyPaid(boolean costsAlreadyPaid) {
		this.costsAlreadyPaid = costsAlreadyPaid;
	}

	public boolean act() {

		// Dies once health drops below 1; the returned flag lets the caller drop a dead
		// placeholder.
		if (this.getLQ().getHealth() < 1)
			this.die();

		return isDead();
	}

	public void deconstruct() {
		if (buildingAnim != null)
			buildingAnim.setOver(true);

		// Collapses the area to an empty rectangle at (-100, -100).
		area.set(-100, -100, -100, -100);
	}

	public void paint(Graphics graphics, Vector loc) {
		if (buildingToBuild != null) {
			Image img = buildingToBuild.getImage();
			// Centres the target's image on loc using half its width and height.
			graphics.drawImage(img, loc.getIntX() - img.getWidthDiv2(), loc.getIntY() - img.getHeightDiv2(), alphaPaint);
		}

	}

	@Override
	public boolean create() {

		if (buildingToBuild == null || loc == null)
			throw new IllegalStateException(" buildingToBuild = " + buildingToBuild + " loc = " + loc);

		// Returns false when no player owns this team. If costs were not already paid, it charges
		// the target's costs only when the player can afford them.
		Player p = Rpg.getMM().getPlayerForTeam(team);

		if (p != null) {

			if (costsAlreadyPaid) {
				return true;
			} else {
				pendingCost = buildingToBuild.getCosts();

				if (p.canAfford(pendingCost)) {
					p.spendCosts(pendingCost);
					return true;
				}
			}

		}

		return false;
	}

	@Override
	public void construct() {
		super.construct();
	}

	@Override
	public Cost getCosts() {
		return pendingCost;
	}

	@Override
	public void loadAnimation() {
		super.loadAnimation();

		if (!hasSetAlphaPaint && buildingAnim != null) {
			this.buildingAnim.setPaint(alphaPaint);
			this.hasSetAlphaPaint = true;
		}
	}

	@Override
	public void addAnimationToEm(Animation a, boolean stackUpward) {

		// Places every animation behind other effects, whatever stackUpward says.
		ManagerManager.getInstance().getEm().add(a, EffectsManager.Position.Behind);

	}

	public ResourceType getResourceType() {
		return ResourceType.BUILDING;
	}

	public int getPercentRemaining() {
		return percentRemaining;
	}

	public void setRemainingBuildTime(int percentRemaining) {
		this.percentRemaining = percentRemaining;
	}

	@Override
	public boolean isDone() {
		// Also true once dead, so workers stop on a destroyed site as well as a finished one.
		return done || this.dead;
	}

	@Override
	public boolean isABuilding() {
		return true;
	}

	@Override
	public int getRemainingResources() {
		return this.isDead() ? 0 : getPercentRemaining();
	}

	@Override
	public int removeResources(int resourceAmount) {

		final int amountToReturn;

		// Instant mode finishes the building on any call and returns 0 work.
		if (PendingBuilding.instantBuildModeIsOn) {
			buildingComplete();
			amountToReturn = 0;
		} else if (percentRemaining == 0 || buildingToBuild == null || this.isDead()) {
			amountToReturn = 0;
		} else {
			// If less work is left than requested, returns the remainder with no health gain.
			// Otherwise it subtracts five times the request and adds that as health. Example: 100
			// left and a request of 2 returns 10, leaves 90 and heals 10. Example: 12 left and a
			// request of 3 returns 15 and leaves -3.
			if (percentRemaining < resourceAmount) {
				amountToReturn = percentRemaining;
				percentRemaining = 0;
			} else {
				amountToReturn = resourceAmount * 5;
				percentRemaining -= amountToReturn;

				this.getLQ().addHealth(amountToReturn);
			}
			// Uses <= because the fivefold subtraction can overshoot below zero.
			if (percentRemaining <= 0)
				buildingComplete();
		}

		return amountToReturn;
	}

	private void buildingComplete() {
		// The isDead guard makes completion run only once, since the method sets dead at its end.
		if (!isDead()) {
			buildingToBuild.setLoc(loc.x, loc.y);
			buildingToBuild.updateArea();
			Rpg.getMM().add(buildingToBuild);

			// Passes the level's selection to the finished building only when this placeholder is
			// the selected one.
			if (isSelected())
				if (KingsCastle.level.getSelectedBuilding() == this)
					KingsCastle.level.setSelectedBuilding(buildingToBuild);

			done = true;
			deconstruct();
			this.setDead(true);

		}
	}

	public Building getBuildingToBuild() {
		return buildingToBuild;
	}

	public void setBuildingToBuild(Building buildingToBuild) {
		if (buildingToBuild == null)
			throw new IllegalArgumentException("Trying to set this.buildingToBuild and buildingToBuild was null.");
		this.buildingToBuild = buildingToBuild;
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {

		return null;
	}

	@Override
	public Image[] getStaticImages() {

		return null;
	}

	@Override
	public void setStaticImages(Image[] buildingImages) {

	}

	@Override
	public RectF getPerceivedArea() {

		// Both area getters defer to the target's getPerceivedArea, or return null with no target.
		return buildingToBuild != null ? buildingToBuild.getPerceivedArea() : null;
	}

	@Override
	public RectF getStaticPerceivedArea() {

		return buildingToBuild != null ? buildingToBuild.getPerceivedArea() : null;
	}

	@Override
	public Image getImage() {

		// No null check is needed for instances made by getInstance, because setBuildingToBuild
		// rejects null.
		return buildingToBuild.getImage();
	}

	@Override
	public Image getDamagedImage() {

		return null;
	}

	@Override
	public Image getDeadImage() {
		// Resets the animation paint to the default so the wreck is not drawn half-transparent.
		// Falls back to the generic destroyed image when there is no target.
		buildingAnim.setPaint(Animation.getDefaultpaint());

		return buildingToBuild != null ? buildingToBuild.getDeadImage() : Assets.genericDestroyedBuilding;
	}

	@Override
	public int getCount() {

		return 0;
	}

	@Override
	public void setCount(int count) {

	}

	@Override
	public LivingQualities getNewLivingQualities() {

		return new LivingQualities(livingQualities);
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return buildingToBuild.getName();
	}

	public static boolean isInstantBuildModeIsOn() {
		return instantBuildModeIsOn;
	}

	public static void setInstantBuildModeIsOn(boolean instantBuildModeIsOn) {
		PendingBuilding.instantBuildModeIsOn = instantBuildModeIsOn;
	}

	@Override
	public void saveYourself(BufferedWriter ourWriter) throws IOException {
		// Writes one element naming the target type, team, health percent and position, then its
		// closing tag on the next line.
		String openTag = "<" + TAG + " name=\"" + buildingToBuild.getBuildingsName().toClassLookUpString() + "\" team=\"" + this.getTeamName() + "\" healthPercent=\"" + this.getLQ().getHealthPercent() + "\" x=\"" + loc.getIntX() + "\" y=\"" + loc.getIntY() + "\">";
		int len = openTag.length();
		ourWriter.write(openTag, 0, len);
		ourWriter.newLine();

		String closeTag = "</" + TAG + ">";
		len = closeTag.length();
		ourWriter.write(closeTag, 0, len);
		ourWriter.newLine();
	}

}
