/*
 * Base state and per-tick behaviour shared by units and buildings that have health, a team and an
 * alive animation. On each tick, act() either kills the thing once health drops to zero, or
 * regenerates it, runs the movement hook and runs the throttled target sanity check. The target,
 * highThreadTarget and lastHurter fields are shared by findATarget, checkBeingStupid,
 * checkTargetsSituation and takeDamage, and timestamps limit how often searches run. create() has
 * to run before anything that needs aliveAnim, because finalInit loads the animation and attaches
 * the health bar. Movement requests only record the destination and stayHere vectors, and
 * garrisoning hides the animation and skips movement and targeting.
 */
package com.melrozo.kingscastle.livingThings;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.framework.implementation.Game;
import com.melrozo.kingscastle.cheats.GodModeButton;
import com.melrozo.kingscastle.effects.SpecialEffects;
import com.melrozo.kingscastle.effects.animations.Animation;
import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThing.army.squads.Squad;
import com.melrozo.kingscastle.livingThing.heros.Hero;
import com.melrozo.kingscastle.livingThings.abilities.Ability;
import com.melrozo.kingscastle.livingThings.abilities.ActiveAbilities;
import com.melrozo.kingscastle.livingThings.attacks.Arms;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.buildings.AttackingBuilding;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.livingThings.orders.Order;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.map.level.TargetFinder;
import com.melrozo.kingscastle.map.level.WalkToLocationFinder;
import com.melrozo.kingscastle.movingTechnique.Legs;
import com.melrozo.kingscastle.movingTechnique.pathing.Path;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastle.ui.Palette;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;
import com.melrozo.kingscastlelib.Settings;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Shared among units and buildings..
 */
public abstract class LivingThing extends GameElement implements Queueable {

	private static final String TAG = LivingThing.class.getSimpleName();

	public enum DamageTypes {
		Exploding, Normal, Burning, Electrocuting
	};

	protected boolean hasFinalInited = false;

	protected LivingThing target;
	/**
	 * Forced target set by setHighThreadTarget. While it is alive it replaces target in
	 * checkBeingStupid and is exempt from the range test in checkTargetsSituation.
	 */
	protected LivingThing highThreadTarget;
	/**
	 * The most recent non-null attacker passed to takeDamage, used as a fallback or replacement
	 * target.
	 */
	protected LivingThing lastHurter;
	protected float targetDistanceSquared;

	protected Teams team;

	protected Bar healthBar;
	protected int selectedColor;

	protected Animator aliveAnim;
	protected Animation dyingAnim;

	protected DamageTypes lastDamageType = DamageTypes.Normal;

	/**
	 * The next time checkBeingStupid may run; each run pushes it 2000 ms ahead.
	 */
	protected long checkedBeingStupidAt;
	protected long diedAt;

	protected TargetingParams params;

	protected long waitingSince = System.currentTimeMillis() - 300;
	protected long waitForIt = System.currentTimeMillis();

	/**
	 * no new target is searched for before this time
	 */
	protected long startTargetingAgainAt;

	public LivingQualities lq;

	private AttackerQualities attackerQualities;
	protected Legs legs;

	/**
	 * One zero cost shared by every instance and returned by getCosts.
	 */
	private final static Cost costs = new Cost(0, 0, 0, 0, 0, 0);

	protected long spawnedAt = System.currentTimeMillis();
	/**
	 * Starts at spawn time, so regen() fires on its first call once the clock has passed the spawn
	 * millisecond.
	 */
	protected long nextRegen = spawnedAt;

	/**
	 * Hidden and shown together with garrisoning, and told to die in die().
	 */
	private final ActiveAbilities activeAbilities = new ActiveAbilities();

	/**
	 * Read directly on other instances by the range and target checks; change it through
	 * setGarrisoned so the visibility of the animation and abilities follows.
	 */
	public boolean garrisoned = false;
	protected Garrison garrisonBuilding;

	protected Rpg.Direction lookDir = Rpg.Direction.S;

	protected int waitLength = 1000;

	private boolean lookDirLocked;
	protected Vector lookDirLockedInDirection;
	protected Vector destination;
	protected Vector stayHere;
	protected Arms arms;
	protected Vector casualDestination;
	private Vector holdThisPosition;
	protected boolean movingIntoFormation;
	protected boolean inFormation;

	protected Squad squad;
	protected Bonuses bonuses;

	protected ArrayList<Ability> abilities;

	/**
	 * When true, isOutOfRangeOrDead only checks for death and garrisoning and never checks
	 * distance.
	 */
	private boolean ignoreRange = false;

	public LivingThing() {
		super();
		loadLQAndLegs();
	}

	public LivingThing(final Game g) {
		super(g);
		loadLQAndLegs();
	}

	/**
	 * Runs from both constructors, so it runs before any subclass field initialisers, and
	 * getNewLivingQualities is called on a partly built subclass. The god-mode damage boost only
	 * applies if attackerQualities was already set by then, for example through setAQ inside
	 * getNewLivingQualities.
	 */
	final private void loadLQAndLegs() {

		if (lq == null) {
			setLQ(getNewLivingQualities());
		}

		if (lq != null && GodModeButton.isCheatEnabled()) {
			lq.setArmor(100);
			lq.setRangeOfSight(1000);
			lq.setHealth(1000);
			lq.setFullHealth(1000);

			if (attackerQualities != null) {
				attackerQualities.setDamage(1000);
			}

		}
		loadLegs();
	}

	@Override
	public boolean act() {

		// Once health is at or below zero, die() is called on every tick, but its isDead guard
		// makes every call after the first do nothing.
		if (lq.getHealth() <= 0) {
			die();
		} else {
			regen();
			// Garrisoned things still regenerate but skip movement and the target checks.
			if (garrisoned) {
				return isDead();
			}

			legsAct();

			checkBeingStupid();
		}

		return isDead();
	}

	protected void legsAct() {
	}

	@Override
	public void initialize() {
	}

	public void setAttributes() {

	}

	@Override
	public boolean create() {

		// Always reports success. The animation is loaded, and its visibility set, before the area
		// is updated.
		finalInit();

		this.updateArea();

		return true;
	}

	public void finalInit() {
		loadAnimation();

		if (garrisoned) {
			// Visibility mirrors the garrisoned flag, because setGarrisoned only toggles
			// visibility once aliveAnim exists.
			aliveAnim.setVisible(false);
		} else {
			aliveAnim.setVisible(true);
		}

	}

	@Override
	public void loadAnimation() {
		// The first call creates the Animator, registers it through getEm() and attaches the
		// health bar. A later call made after die() marked the animation over revives the same
		// Animator with a new health bar and registers it again.
		if (aliveAnim == null) {
			ManagerManager.getInstance().getEm().add(aliveAnim = new Animator(this, getImages()), true);

			addHealthBarToAnim();

		} else if (aliveAnim.isOver()) {
			aliveAnim.setOver(false);

			healthBar = null;
			addHealthBarToAnim();

			ManagerManager.getInstance().getEm().add(aliveAnim);
		}
	}

	public void addHealthBarToAnim() {
		float y_offs;
		// The bar is built once and reused; loadAnimation nulls it before a revival so that a new
		// one is made.
		if (healthBar == null) {

			if (getTeamName() == null) {
				// The team must be set before the animation is loaded, otherwise this throws.
				throw new IllegalStateException(" getTeamName() == null ");
			}

			if (getTeamName() == KingsCastle.player.getTeamName()) {
				// Player bars sit at a fixed offset of -8dp horizontally and -12dp vertically,
				// with red centred text.
				healthBar = new Bar(getLQ().getHealthObj(), -8 * Rpg.getDp(), -12 * Rpg.getDp());

				Paint defaultpaint = Palette.getPaint(Paint.Align.CENTER, Color.RED, Rpg.getTextSize());

				healthBar.setBarPaint(defaultpaint);
				healthBar.setTextPaint(defaultpaint);

				healthBar.setShowCurrentAndMax(false);

			} else {
				// enemy
				final float default_offs = 12 * Rpg.getDp();
				y_offs = default_offs;

				if (getImages() != null && getImages().length > 0) {
					Image img = getImages()[0];
					if (img != null) {
						// Enemy bars sit above the first image, for example at 32 px plus two dp
						// for a 64 px tall image, falling back to 12dp when there is no image.
						y_offs = img.getHeightDiv2() + Rpg.twoDp;
					}
				}

				healthBar = new Bar(getLQ().getHealthObj(), -8 * Rpg.getDp(), -y_offs);

				healthBar.setShowCurrentAndMax(false);

			}

			Team team = ManagerManager.getInstance().getTeamManager().getTeam(getTeamName());

			if (team != null && team.getRace().getRace() == Races.UNDEAD) {
				healthBar.setColor(Color.BLACK);
			}
		}

		// Needs aliveAnim to be non-null, which loadAnimation ensures by creating it first.
		aliveAnim.add(healthBar, true);
	}

	protected void checkBeingStupid() {

		if (checkedBeingStupidAt < System.currentTimeMillis()) {
			checkedBeingStupidAt = System.currentTimeMillis() + 2000;

			// Skipped while moving into formation. Otherwise, if the destination is occupied by
			// another element that is neither a farm nor a pending farm, walkTo is issued again so
			// the spot goes back through WalkToLocationFinder.
			if (destination != null && !movingIntoFormation) {

				GameElement ge = CollisionDetector.getInstance().checkPlaceableOrTarget(destination);

				if (ge != null && ge != this && !(ge instanceof Farm)
						&& !(ge instanceof PendingBuilding && ((PendingBuilding) ge).getBuildingToBuild() instanceof Farm)) {
					walkTo(destination);
				}

			}

			// HIGH THREAD TARGET
			if (highThreadTarget != null) {
				if (highThreadTarget.isDead()) {
					highThreadTarget = null;
				} else {

					// A living high-thread target replaces the current target and ends this check
					// early; a dead one is dropped.
					if (target != highThreadTarget) {

						target = highThreadTarget;
						return;
					}

				}
			}

			// STUPID - THERE IS A BETTER TARGET AROUND
			if (lastHurter != null) {

				if (lastHurter.isDead()) {

					lastHurter = null;
				} else {

					// A living attacker replaces a non-attacking building target unless the
					// attacker is a building, and replaces a ranged-soldier target unless the
					// attacker is ranged.
					if (target != null && target != highThreadTarget) {

						if (target instanceof Building && !(target instanceof AttackingBuilding)) {

							if (!(lastHurter instanceof Building)) {
								target = lastHurter;
							}

						} else if (target instanceof RangedSoldier && !(lastHurter instanceof RangedSoldier)) {

							target = lastHurter;

						}

						// Whatever target remains is cleared if it is now out of focus range or
						// dead.
						if (isOutOfRangeOrDead(this, target)) {
							target = null;

						}
					}
				}
			}
		}
	}

	/**
	 * Fires every getRegenRate() ms. Health is healed without the visual effect, and mana is
	 * raised and then clamped. Example: mana 48 of 50 with a regen of 5 gives 53, which is clamped
	 * to 50.
	 */
	public void regen() {

		if (nextRegen < System.currentTimeMillis()) {

			if (lq.getHealth() < lq.getFullHealth()) {
				takeHealing(lq.getHpRegenAmount(), false);
			}

			if (lq.getMana() < lq.getFullMana()) {
				lq.addMana(lq.getMpRegenAmount());
			}

			if (lq.getMana() > lq.getFullMana()) {
				lq.setMana(lq.getFullMana());
			}

			nextRegen = System.currentTimeMillis() + lq.getRegenRate();
		}

	}

	public LivingThing getLastHurter() {
		return lastHurter;
	}

	public void setLastHurter(LivingThing lastHurter) {
		this.lastHurter = lastHurter;
	}

	public void takeDamage(int dam, LivingThing enemy) {
		takeDamage(dam, enemy, DamageTypes.Normal);
	}

	/**
	 * Dead things ignore damage, and death itself happens on the next act(). Only Normal damage is
	 * reduced by armour, by armour percent of the damage capped at half. Example: 40 damage with
	 * armour 30 gives min(20, 12) = 12, so 28 is taken; with armour 80 the cap applies and 20 is
	 * taken.
	 */
	public void takeDamage(int dam, LivingThing enemy, DamageTypes damageType) {
		if (!isDead()) {
			if (damageType == DamageTypes.Normal) {
				float tmpdam = dam;
				// Compound assignment truncates back to int. Example: 25 damage with armour 10
				// gives 25 - 2.5 = 22.5, so 22 is taken.
				dam -= Math.min(tmpdam / 2f, lq.getArmor() * tmpdam / 100f);
			}

			dam = (int) dam;

			SpecialEffects.onCreatureDamaged(loc.x, loc.y, dam);

			getLQ().setHealth(getLQ().getHealth() - dam);

			// A null attacker leaves the previous lastHurter in place.
			if (enemy != null) {
				lastHurter = enemy;
			}

			lastDamageType = damageType;
		}
	}

	@Override
	public void die() {

		// The isDead guard means the dying animation, squad removal and ability cleanup happen
		// once. Marking aliveAnim over lets loadAnimation revive it later.
		if (!isDead()) {

			createDyingAnimation();

			setDead(true);

			aliveAnim.setOver(true);

			if (getSquad() != null) {
				getSquad().remove(this);
			}

			activeAbilities.die();
		}

	}

	public void findATarget() {

		// Searches only when no target is held and the cooldown has expired.
		if (startTargetingAgainAt <= System.currentTimeMillis() && target == null) {

			// if squad is aware of target do that
			if (squad != null) {
				// set to ultimate target
				target = getSquad().getATarget(this);

				// Returning here, or after choosing lastHurter below, skips setting the 1000 ms
				// cooldown.
				if (target != null) {
					return;
				}

				else {

					// attack whoever hurt it if it is close enough
					if (lastHurter != null && !lastHurter.isDead()) {
						final float distanceSquared = loc.distanceSquared(lastHurter.loc);

						// The attacker is accepted only when strictly inside the focus range.
						if (distanceSquared < getAQ().getFocusRangeSquared()) {
							target = lastHurter;

							return;
						}

					}

				}
			}

			if (target == null) {
				setUpTargetingParams();

				target = TargetFinder.findTarget(params);

			}

			// The cooldown is set even when TargetFinder found nothing, so the next search waits
			// at least 1000 ms.
			startTargetingAgainAt = System.currentTimeMillis() + 1000;
		}

	}

	/**
	 * Params are built once and cached, so team and focus range come from the first call and a
	 * later setTeam or range change does not reach them. getAQ() must be non-null here.
	 */
	public void setUpTargetingParams() {

		if (params == null) {
			params = TargetingParams.newInstance();

			params.setTeamOfInterest(team);

			params.setWithinRangeSquared(getAQ().getFocusRangeSquared());

			params.setFromThisLoc(loc);
		}

	}

	public boolean isGarrisoned() {
		return garrisoned;
	}

	/**
	 * Before the animation exists only the flag changes, and finalInit applies the visibility
	 * later.
	 */
	public void setGarrisoned(boolean garrisoned) {
		this.garrisoned = garrisoned;

		if (aliveAnim != null) {
			if (this.garrisoned) {
				aliveAnim.setVisible(false);
				activeAbilities.hideAll();
			} else {
				aliveAnim.setVisible(true);
				activeAbilities.showAll();
			}
		}
	}

	/**
	 * Clears the target if it got garrisoned, or if it is out of range or dead
	 * (a living high thread target is kept).
	 */
	public void checkTargetsSituation(final LivingThing target) {

		// Clears this object's own target through setTarget, which does nothing in map editing
		// mode.
		if (target != null) {

			if (target.garrisoned) {
				setTarget(null);
			}

			else if (target != highThreadTarget || target.isDead()) {

				if (isOutOfRangeOrDead(this, target)) {
					setTarget(null);
				}

			}

		}
	}

	public boolean isOutOfRangeOrDead(LivingThing thisGuyWonderWhoTheTargetIs, LivingThing theTarget) {
		return isOutOfRangeOrDead(thisGuyWonderWhoTheTargetIs, theTarget, ignoreRange);
	}

	/**
	 * Null, dead or garrisoned targets always count as out, and with ignoreRange nothing else is
	 * checked. A thing compared with itself is never judged by distance. Otherwise the target is
	 * out when its squared distance exceeds the focus range squared: a focus range of 100 gives
	 * 10000, so 101 units away (10201) is out while exactly 100 is kept.
	 */
	public static boolean isOutOfRangeOrDead(LivingThing thisGuyWonderWhoTheTargetIs, LivingThing theTarget, boolean ignoreRange) {

		boolean notOfUsesAnymore = false;

		if (thisGuyWonderWhoTheTargetIs == null || theTarget == null || theTarget.isDead() || theTarget.garrisoned) {

			notOfUsesAnymore = true;

		} else if (!ignoreRange) {

			if (thisGuyWonderWhoTheTargetIs == theTarget) {
				notOfUsesAnymore = thisGuyWonderWhoTheTargetIs.isDead();
			}

			else if (thisGuyWonderWhoTheTargetIs.loc.distanceSquared(theTarget.loc) > thisGuyWonderWhoTheTargetIs.getAQ().getFocusRangeSquared()) {
				notOfUsesAnymore = true;
			}

		}

		return notOfUsesAnymore;
	}

	public boolean getIgnoringRange() {
		return ignoreRange;
	}

	public void setIgnoreRange(boolean ignoreRange) {
		this.ignoreRange = ignoreRange;
	}

	public Animator getAnim() {
		return aliveAnim;
	}

	protected void createDyingAnimation() {
		ManagerManager.getInstance().getEm().add(dyingAnim = new Animation(loc, getDyingAnimation()));
	}

	abstract public Animation getDyingAnimation();

	/**
	 * Buildings never get Legs, so isWalking reports false and getVelocity returns null for them.
	 */
	public void loadLegs() {
		if (!(this instanceof Building) && legs == null) {
			legs = new Legs(this);
		}
	}

	public int getLevel() {
		return 0;
	}

	/**
	 * Attack damage is multiplied by the damage bonus once bonuses exist, then truncated. For
	 * example, 15 damage with a 1.5 bonus gives 22. getAQ() must be non-null.
	 */
	public int getDamage() {
		return this instanceof LivingThing ? bonuses != null ? (int) (getAQ().getDamage() * bonuses.getDamageBonus()) : getAQ().getDamage()
				: 0;
	}

	/**
	 * The team is also passed to the moving technique so that movement uses it.
	 */
	public void setTeam(Teams teamName) {
		team = teamName;
		if (legs != null) {
			legs.getMovingTechnique().setTeam(teamName);
		}
	}

	/**
	 * Adds lvl levels on top of the current one by calling levelUp lvl times. Non-heroes, and a
	 * zero or negative lvl, change nothing.
	 */
	public void setLevel(int lvl) {
		if (this instanceof Hero) {
			Hero h = (Hero) this;

			for (int i = 0; i < lvl; i++) {
				h.levelUp();
			}
		}
	}

	/**
	 * Subtracts without a floor, so callers check that enough mana is available first.
	 */
	public void useMana(int manaCost) {

		getLQ().setMana(getLQ().getMana() - manaCost);

	}

	public void respawn() {

		getLQ().setHealth(getLQ().getFullHealth());

	}

	@Override
	public Teams getTeamName() {
		return team;
	}

	public void setArea(final RectF newArea) {
		area.set(newArea);
	}

	public LivingThing getTarget() {

		return target;
	}

	public Vector getImageOffset() {
		return offset;
	}

	/**
	 * Ignored in map editing mode.
	 */
	public void setTarget(final LivingThing hit) {
		if (!Settings.mapEditingMode) {
			target = hit;
		}
	}

	/**
	 * Bypasses setTarget, so it applies even in map editing mode, and it drops stayHere so the
	 * thing can leave its held spot.
	 */
	public void setHighThreadTarget(LivingThing enemy) {
		highThreadTarget = enemy;

		target = highThreadTarget;

		stayHere = null;
	}

	public Rpg.Direction getLookDirection() {
		return lookDir;
	}

	public void setLookDirection(final Rpg.Direction inDirection) {

		if (!isLookDirectionLocked()) {
			lookDir = inDirection;
		}
	}

	/**
	 * If !isLookDirectionLocked()
	 * 
	 * @param unitVectorInDirection
	 */
	public void setLookDirectionFromUnit(final Vector unitVectorInDirection) {

		if (!isLookDirectionLocked()) {
			// The unit vector is reduced to one of four directions.
			final Rpg.Direction direction = Vector.getDirection4(unitVectorInDirection);
			setLookDirection(direction);
		}
	}

	/**
	 * pass null to unlock
	 * 
	 * @param unitVectorInDirection
	 */
	public void lockLookDirectionFromUnitVector(final Vector unitVectorInDirection) {

		// The direction is set before the lock, because setLookDirection is ignored once locked.
		if (unitVectorInDirection != null) {
			setLookDirectionFromUnit(unitVectorInDirection);

			lookDirLocked = true;

		} else {
			lookDirLocked = false;
		}

		lookDirLockedInDirection = unitVectorInDirection;

	}

	public void lockLookDirection() {
		lookDirLocked = true;
	}

	public void unlockLookDirection() {
		lookDirLocked = false;
	}

	public boolean isLookDirectionLocked() {
		return lookDirLocked;
	}

	public Vector getLookDirLockedInDirection() {

		return lookDirLockedInDirection;
	}

	/**
	 * null clears dest
	 * 
	 * @param walkTo
	 * @return
	 */
	public boolean walkTo(final Vector walkTo) {

		boolean yes = true;

		if (walkTo == null) {
			destination = null;

		} else {
			// Uses the position from WalkToLocationFinder when it returns one, and the requested
			// point otherwise. In this class the result is always true, but subclasses can
			// override the AlreadyCheckedPlaceable methods.
			final Vector walkToLocation = WalkToLocationFinder.walkTo(walkTo);

			boolean walkToAlreadyCheckedPlaceable;
			if (walkToLocation != null) {
				walkToAlreadyCheckedPlaceable = walkToAlreadyCheckedPlaceable(walkToLocation);
			} else {
				walkToAlreadyCheckedPlaceable = walkToAlreadyCheckedPlaceable(walkTo);
			}

			yes = walkToAlreadyCheckedPlaceable;

		}
		return yes;

	}

	public boolean walkToAlreadyCheckedPlaceable(final Vector walkTo) {
		destination = walkTo;
		return true;
	}

	/**
	 * null clears destination and stayHere
	 * 
	 * @param walkTo
	 * @return
	 */
	public boolean walkToAndStayHere(final Vector walkTo) {

		boolean yes = true;

		if (walkTo == null) {
			destination = null;
			stayHere = null;

		} else {

			final Vector walkToLocation = WalkToLocationFinder.walkTo(walkTo);

			boolean walkToAndStayHereAlreadyCheckedPlaceable;

			if (walkToLocation != null) {
				walkToAndStayHereAlreadyCheckedPlaceable = walkToAndStayHereAlreadyCheckedPlaceable(walkToLocation);
			} else {
				walkToAndStayHereAlreadyCheckedPlaceable = walkToAndStayHereAlreadyCheckedPlaceable(walkTo);
			}

			yes = walkToAndStayHereAlreadyCheckedPlaceable;

		}

		return yes;
	}

	public boolean walkToAndStayHereAlreadyCheckedPlaceable(final Vector walkTo) {

		destination = walkTo;
		stayHere = walkTo;
		return true;

	}

	/**
	 * The flag is set only when the walk succeeds. A null destination clears destination and
	 * stayHere and still sets it.
	 */
	public void walkToAndStayHere(final Vector unitsDest, boolean movingIntoFormation) {

		if (walkToAndStayHere(unitsDest)) {
			this.movingIntoFormation = movingIntoFormation;
		}

	}

	/**
	 * Skips the WalkToLocationFinder lookup and uses dest as given.
	 */
	public void walkToAndStayHereAlreadyCheckedPlacement(final Vector dest, boolean movingIntoFormation) {

		this.movingIntoFormation = movingIntoFormation;
		walkToAndStayHereAlreadyCheckedPlaceable(dest);
	}

	public void setCasualDestination(Vector nearTc) {
		casualDestination = nearTc;
	}

	public boolean isWalking() {
		return legs == null ? false : legs.areYouStillWalking();
	}

	/**
	 * Legs can be null
	 */
	public Vector getVelocity() {
		return legs == null ? null : legs.getVelocity();
	}

	public void setSelectedColor(final int yellow) {
		this.selectedColor = yellow;

	}

	@Override
	public void setSelected(final boolean value) {
		selected = value;

		// Only squad members get a colour, red for the leader and blue otherwise. A selected thing
		// without a squad keeps its previous colour, and deselecting sets 0.
		if (selected) {

			if (squad != null) {
				if (this == squad.getLeader()) {
					setSelectedColor(Color.RED);
				} else {
					setSelectedColor(Color.BLUE);
				}
			}

		} else {
			setSelectedColor(0);
		}
	}

	public boolean getSelected() {
		return selected;
	}

	public int getSelectedColor() {
		return selectedColor;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	public void showHealthPercentage() {
		if (healthBar != null) {
			healthBar.setShowCurrentAndMax(true);
		}
	}

	public void hideHealthPercentage() {
		if (healthBar != null) {
			healthBar.setShowCurrentAndMax(false);
		}
	}

	public void takeHealing(int healAmount) {
		takeHealing(healAmount, true);
	}

	public void takeHealing(int healAmount, boolean showGraphicEffect) {

		// Does nothing at exactly full health. The effect shows the requested healAmount, and only
		// if some health was actually gained.
		if (getLQ().getHealth() != getLQ().getFullHealth()) {

			int prevHealth = getLQ().getHealth();

			getLQ().addHealth(healAmount);

			int healedAmount = getLQ().getHealth() - prevHealth;

			if (showGraphicEffect) {
				if (healedAmount != 0) {
					SpecialEffects.onCreatureHealed(loc.x, loc.y, healAmount);
				}
			}
		}
	}

	public Squad getSquad() {
		return squad;
	}

	/**
	 * A null squad leaves the current squad unchanged. setSquad, by contrast, does not register
	 * with the squad.
	 */
	public void setSquadAndAddToSquad(Squad newSquad) {

		if (newSquad != null) {
			this.squad = newSquad;
			squad.add(this);
		}
	}

	public void setSquad(Squad newSquad) {
		this.squad = newSquad;
	}

	public Bonuses getBonuses() {

		// Created lazily, so getDamage stays unscaled until something asks for bonuses.
		if (bonuses == null) {
			bonuses = new Bonuses();
		}

		return bonuses;
	}

	public ArrayList<Ability> getAbilities() {

		if (abilities == null) {
			abilities = new ArrayList<Ability>();
		}

		return abilities;
	}

	public void setAbilities(ArrayList<Ability> castableSpells) {

		this.abilities = castableSpells;

	}

	public Vector getDestination() {
		return destination;
	}

	public void setDestination(Vector bestCerealEver) {
		destination = bestCerealEver;
	}

	public Vector getStayHere() {
		return stayHere;
	}

	public void setStayHere(Vector v) {
		stayHere = v;
	}

	public Vector getHoldThisPosition() {
		return holdThisPosition;
	}

	public void setHoldThisPosition(Vector holdThisPosition) {
		this.holdThisPosition = holdThisPosition;
	}

	public boolean isMovingIntoFormation() {
		return movingIntoFormation;
	}

	public void setMovingIntoFormation(boolean moving) {

		// Finishing a formation move recomputes inFormation from the squad.
		this.movingIntoFormation = moving;

		if (!movingIntoFormation && getSquad() != null) {
			setInFormation(squad.checkInFormation(this));
		}

	}

	public boolean isInFormation() {
		return inFormation;
	}

	public void setInFormation(boolean inFormation) {
		this.inFormation = inFormation;
	}

	public Path getPathToFollow() {
		return legs.getPathToFollow();
	}

	public void setPathToFollow(Path pathToFollow) {

		// Clears destination and stayHere so that the path drives movement. Legs must exist, so
		// this does not apply to buildings.
		destination = null;
		stayHere = null;
		legs.setPathToFollow(pathToFollow);
	}

	public Legs getLegs() {
		return legs;
	}

	public LivingThing newInstance(Vector at, Teams teams) {
		return null;
	}

	@Override
	public void saveYourself(BufferedWriter bf) throws IOException {
		this.saveYourself(bf, false);
	}

	/**
	 * Writes one self-closing element per line. Garrisoned things are skipped unless
	 * ignoreIfGarrisoned is set. exp is always written as 0, and squad and squadType can be
	 * written as null.
	 */
	public void saveYourself(BufferedWriter bf, boolean ignoreIfGarrisoned) throws IOException {

		if (ignoreIfGarrisoned || !garrisoned) {

			String squadType;
			squadType = getSquad() == null ? null : getSquad().getType();

			final String s = "<" + getClass().getSimpleName() + " team=\"" + getTeamName() + "\" squad=\"" + getSquad()
					+ "\" squadType=\"" + squadType + "\" exp=\"" + 0 + "\" healthPercent=\""
					+ getLQ().getHealthPercent() + "\" x=\"" + loc.getIntX() + "\" y=\"" + loc.getIntY() + "\"/>";

			bf.write(s, 0, s.length());
			bf.newLine();
		}
	}

	/**
	 * Range is strict, so a subject exactly at the focus range counts as out here while
	 * isOutOfRangeOrDead keeps it. A null subject fails the instanceof test and gives false.
	 */
	public boolean isWithinRange(LivingThing subject) {

		boolean inRange = false;
		if (subject instanceof LivingThing) {

			final AttackerQualities aq = getAQ();

			float distanceSquared = loc.distanceSquared(subject.loc);

			if (distanceSquared < aq.getFocusRangeSquared()) {
				inRange = true;
			}
		}

		return inRange;
	}

	public LivingQualities getLQ() {

		// Created lazily in case no qualities were set at construction.
		if (lq == null) {
			lq = getNewLivingQualities();
		}

		return lq;
	}

	public void setLQ(LivingQualities livingQualities) {

		this.lq = livingQualities;

	}

	abstract public LivingQualities getNewLivingQualities();

	public AttackerQualities getAQ() {

		return attackerQualities;
	}

	public void setAQ(AttackerQualities attackerQualities) {
		this.attackerQualities = attackerQualities;
	}

	public Arms getArms() {
		return arms;
	}

	public void setArms(Arms arms) {
		this.arms = arms;
	}

	@Override
	public RectF getPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	public ActiveAbilities getActiveAbilities() {

		return activeAbilities;
	}

	public ArrayList<Order> getPossibleOrders() {
		return null;
	}

	public Cost getCosts() {
		return costs;
	}

	public boolean thisLocationMayBeOfInterestToYou(Vector vtemp2) {

		return false;
	}

	@Override
	public int getBuildTime() {

		return 10000;
	}

	@Override
	public void queueableComplete() {

	}

	public void setSoldierType(SoldierType melee) {
	}

	public SoldierType getSoldierType() {
		return null;
	}

	/**
	 * Takes an absolute time in milliseconds, for example now plus 5000, before which findATarget
	 * will not search.
	 */
	public void forgetAboutTargetingUntil(long forgetingUntil) {
		this.startTargetingAgainAt = forgetingUntil;
	}

	@Override
	public void nullify() {

		// Drops references for teardown. Anything that uses aliveAnim, legs or team must not run
		// afterwards.
		if (healthBar != null) {
			healthBar.nullify();
			healthBar = null;
		}

		if (legs != null) {
			legs.nullify();
			legs = null;
		}

		target = null;
		lastHurter = null;
		team = null;
		aliveAnim = null;
		destination = null;
		stayHere = null;

		lookDirLockedInDirection = null;
		squad = null;
		bonuses = null;
		lastDamageType = null;
	}

	/**
	 * Checks that a locked look direction ignores setLookDirection by rotating 90 degrees
	 * clockwise and expecting no change. The thing is left locked afterwards.
	 */
	public static class TestLivingThing {

		public static boolean testLockLookDirection(LivingThing livingThing) {
			boolean result = false;

			livingThing.lockLookDirection();

			final boolean precondition = livingThing.isLookDirectionLocked();

			if (precondition) {

				Rpg.Direction dir = livingThing.getLookDirection();

				livingThing.setLookDirection(dir.CW90());

				if (livingThing.getLookDirection() == dir) {
					result = true;
				}

			}

			return result;

		}
	}

}
