package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.gameElements.resources.Job;
import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThings.Animator;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.FourFrameAnimator;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.WorkerAnimations;
import com.melrozo.kingscastle.livingThings.WorkerImages;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Farm;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.GridUtil;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.movingTechnique.pathing.Path;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Forman;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Gathers wood, gold, ore and food and carries it to the nearest town center or storage depot,
 * builds pending buildings and repairs damaged ones. The team's Forman finds its jobs; the worker
 * walks there, swings its tool every actEvery ms while it stands next to the job, and once it
 * holds maxHeldResources (or the job is used up) it brings what it has to the depot and goes back.
 * It only fights whoever hurts it.
 */
public class Worker extends Unit {

	private static final String TAG = "Worker";

	/** how long to wait before asking the Forman again, in ms */
	private static final long JOB_SEARCH_WAIT = 3000;
	/** how long to wait before sending the worker off again when it stands still, in ms */
	private static final long MOVE_WAIT = 1000;
	/** approaches that may fail before a job or depot is given up */
	private static final int MAX_FAILED_APPROACHES = 5;

	private static LivingQualities staticLivingQualities;
	private static AttackerQualities staticAttackerQualities;
	private static Cost cost = new Cost(0, 50, 0, 0, 0, 1);

	static {
		float dp = getDp();

		staticAttackerQualities = new AttackerQualities();
		// A worker only strikes back at whoever hurt it within about 100 dp, in melee.
		staticAttackerQualities.setStaysAtDistanceSquared(0f);
		staticAttackerQualities.setFocusRangeSquared(10000f * dp * dp);
		staticAttackerQualities.setAttackRangeSquared(Rpg.getMeleeAttackRangeSquared());
		staticAttackerQualities.setDamage(5);
		staticAttackerQualities.setROF(1000);

		staticLivingQualities = new LivingQualities();
		staticLivingQualities.setRangeOfSight(200f);
		staticLivingQualities.setLevel(1);
		staticLivingQualities.setFullHealth(100);
		staticLivingQualities.setHealth(100);
		staticLivingQualities.setFullMana(0);
		staticLivingQualities.setMana(0);
		staticLivingQualities.setHpRegenAmount(1);
		staticLivingQualities.setRegenRate(2000);
		staticLivingQualities.setSpeed(2f * dp);
	}

	/** the most a worker carries before it goes to the depot */
	protected int maxHeldResources = 20;
	/** ms between two swings at the job */
	protected int actEvery = 1000;
	/** taken from the job with each swing (builds five times this) */
	protected int workAmount = 4;

	protected WorkerAnimations workerAnims;

	private Workable job;
	private Job fJob;
	private Workable.ResourceType resourceType;
	private Workable.ResourceType carriedType;
	private int collectedResources;

	/** true while the job is a finished building being repaired */
	private boolean repairing;
	/** true while carrying the resources to the depot */
	private boolean returningToDepot;
	private Building depot;

	/** a path the Forman found to a new job; followed on the next act */
	private Path newPathToJob;
	/** set when the job changed and the worker has to set out for it */
	private boolean headForJob;
	/** set when the town bell called the worker to a garrison */
	private boolean headForGarrison;

	private WorkerAnimations.WorkerAnims currentAnim;

	private long nextWorkAt;
	private long nextMoveAt;
	private long nextJobSearchAt;
	private int failedApproaches;

	private final Vector towardsJob = new Vector();

	public Worker() {
		super();
		setAQ(new AttackerQualities(staticAttackerQualities, getLQ().getBonuses()));
	}

	public Worker(Vector loc, Teams team) {
		this();
		setLoc(loc);
		setTeam(team);
	}

	/**
	 * The animator first, then the tool matching the resource type, then a job.
	 */
	@Override
	public void finalInit() {
		super.finalInit();
		if (workerAnims == null) {
			workerAnims = new WorkerAnimations(this);
			showWorkAnimation();
		}
		hasFinalInited = true;
		findNewJob();
	}

	/**
	 * Sheets of four frames a direction get a FourFrameAnimator, others a plain Animator.
	 */
	@Override
	public void loadAnimation() {
		if (aliveAnim == null) {
			final Image[] images = getImages();
			if (images != null && images.length == 16) {
				aliveAnim = new FourFrameAnimator(this, images);
			} else {
				aliveAnim = new Animator(this, images);
			}
			ManagerManager.getInstance().getEm().add(aliveAnim, true);
			addHealthBarToAnim();
		} else {
			super.loadAnimation();
		}
	}

	@Override
	public Image[] getImages() {
		return WorkerImages.getImages(this);
	}

	@Override
	public boolean act() {
		super.act();

		if (!isDead() && !garrisoned && workerAnims != null) {
			work();
		}

		return isDead();
	}

	/**
	 * A worker does not look for enemies: it only turns on whoever hurt it, if they are near.
	 */
	@Override
	public void findATarget() {
		if (startTargetingAgainAt <= System.currentTimeMillis() && target == null) {
			if (lastHurter != null && !lastHurter.isDead()
					&& loc.distanceSquared(lastHurter.loc) < getAQ().getFocusRangeSquared()) {
				target = lastHurter;
			}
			startTargetingAgainAt = System.currentTimeMillis() + 1000;
		}
	}

	/**
	 * One step of the worker's day: garrison if called to, else follow a new path, bring the
	 * resources home, or work the job.
	 */
	private synchronized void work() {
		final long now = System.currentTimeMillis();

		if (garrisonBuilding != null) {
			goToGarrison(now);
			return;
		}

		// defending itself
		if (target != null) {
			return;
		}

		if (newPathToJob != null) {
			setPathToFollow(newPathToJob);
			newPathToJob = null;
			headForJob = false;
			failedApproaches = 0;
			showWorkAnimation();
			return;
		}

		// a new job: whatever the worker was walking to is dropped
		if (headForJob) {
			headForJob = false;
			failedApproaches = 0;
			setPathToFollow(null);
			showWorkAnimation();
		}

		if (returningToDepot) {
			bringResourcesHome(now);
			return;
		}

		if (job == null || isJobOver()) {
			jobIsOver(now);
			return;
		}

		if (isNextTo(job.getArea())) {
			failedApproaches = 0;
			if (now >= nextWorkAt) {
				nextWorkAt = now + actEvery;
				workTheJob();
			}
		} else if (!isWalking() && now >= nextMoveAt) {
			if (failedApproaches >= MAX_FAILED_APPROACHES) {
				cannotMakeItToJob();
			} else {
				approach(job.getLoc(), job.getArea(), now);
			}
		}
	}

	/**
	 * One swing at the job: builds it, repairs it, or takes resources from it.
	 */
	private void workTheJob() {
		final Vector jobLoc = job.getLoc();
		if (jobLoc != null && jobLoc.distanceSquared(loc) > 0) {
			towardsJob.set(jobLoc).minus(loc).turnIntoUnitVector();
			getArms().act(towardsJob);
		}

		if (repairing) {
			((LivingThing) job).takeHealing(workAmount * 5, false);
		} else if (job instanceof PendingBuilding || job.getResourceType() == Workable.ResourceType.BUILDING) {
			job.removeResources(workAmount);
		} else {
			final int room = maxHeldResources - collectedResources;
			if (room > 0) {
				final int taken = job.removeResources(Math.min(workAmount, room));
				if (taken > 0) {
					if (carriedType != job.getResourceType()) {
						carriedType = job.getResourceType();
					}
					collectedResources += taken;
				}
			}
			if (collectedResources >= maxHeldResources) {
				startReturning();
			}
		}
	}

	private boolean isJobOver() {
		if (job == null) {
			return true;
		}
		if (repairing) {
			final LivingThing b = (LivingThing) job;
			return b.isDead() || b.getLQ().getHealth() >= b.getLQ().getFullHealth();
		}
		return job.isDone();
	}

	/**
	 * What is carried goes home first; then the Forman is asked for a job of the same type.
	 */
	private void jobIsOver(long now) {
		if (job != null) {
			job = null;
			fJob = null;
			repairing = false;
		}
		if (collectedResources > 0) {
			startReturning();
		} else if (resourceType != null && now >= nextJobSearchAt) {
			findNewJob();
		}
	}

	private void startReturning() {
		returningToDepot = true;
		failedApproaches = 0;
		depot = fJob != null ? fJob.getDepot() : null;
		if (depot == null || depot.isDead()) {
			depot = findClosestDepot();
		}
		setAnimation(carriedType != null ? carriedType : resourceType, true);

		// From the job the Forman's way back is the quickest.
		if (depot != null && fJob != null && fJob.getDepot() == depot && fJob.getPathToDepot() != null && job != null
				&& isNextTo(job.getArea())) {
			setPathToFollow(fJob.getPathToDepot());
		}
	}

	/**
	 * Walks to the depot and drops the resources there, then goes back to the job if it is not
	 * over.
	 */
	private void bringResourcesHome(long now) {
		if (depot == null || depot.isDead()) {
			depot = null;
			if (now >= nextMoveAt) {
				nextMoveAt = now + MOVE_WAIT;
				depot = findClosestDepot();
			}
			return;
		}

		if (isNextTo(depot.area)) {
			depositResources();
			returningToDepot = false;
			failedApproaches = 0;

			if (job != null && !isJobOver()) {
				showWorkAnimation();
				if (fJob != null && fJob.getResource() == job && fJob.getDepot() == depot
						&& fJob.getPathToResource() != null) {
					setPathToFollow(fJob.getPathToResource());
				}
			} else {
				job = null;
				fJob = null;
				repairing = false;
				showWorkAnimation();
				if (resourceType != null) {
					findNewJob();
				}
			}
		} else if (!isWalking() && now >= nextMoveAt) {
			if (failedApproaches >= MAX_FAILED_APPROACHES) {
				// try another depot
				failedApproaches = 0;
				depot = findClosestDepot();
			} else {
				approach(depot.loc, depot.area, now);
			}
		}
	}

	private void depositResources() {
		if (collectedResources > 0) {
			final Player p = ManagerManager.getInstance().getPlayerForTeam(team);
			if (p != null && p.getPersonalResources() != null) {
				p.getPersonalResources().add(carriedType != null ? carriedType : resourceType, collectedResources);
			}
		}
		collectedResources = 0;
		carriedType = null;
	}

	/**
	 * Answers the town bell: walks to the garrison and goes inside, or gives up when it is full
	 * or gone.
	 */
	private void goToGarrison(long now) {
		final Garrison g = garrisonBuilding;
		if (headForGarrison) {
			headForGarrison = false;
			setPathToFollow(null);
		}
		if (g.isDead() || g.isFull()) {
			garrisonBuilding = null;
			headForJob = true;
			return;
		}
		if (isNextTo(g.getArea())) {
			setDestination(null);
			if (!g.addTroopToGarrison(this)) {
				garrisonBuilding = null;
				headForJob = true;
			}
		} else if (!isWalking() && now >= nextMoveAt) {
			approach(g.getLoc(), g.getArea(), now);
		}
	}

	/**
	 * Sends the worker to the walkable cell beside the area nearest to it.
	 */
	private void approach(Vector areaLoc, RectF area, long now) {
		nextMoveAt = now + MOVE_WAIT;
		failedApproaches++;
		stayHere = null;
		Vector spot = GridUtil.getWalkableLocNextToThis(loc, area);
		if (spot == null && areaLoc != null) {
			spot = new Vector(areaLoc);
		}
		if (spot != null) {
			walkToAlreadyCheckedPlaceable(spot);
		}
	}

	/**
	 * Within two cells of the area (or anywhere when there is no area), or standing still on the
	 * free cell nearest to it, where approach sends the worker when the cells closer are taken.
	 */
	private boolean isNextTo(RectF area) {
		if (area == null) {
			return true;
		}
		final float reach = 2 * Rpg.gridSize;
		if (loc.distanceSquared(area) <= reach * reach) {
			return true;
		}
		if (isWalking()) {
			return false;
		}
		final Vector spot = GridUtil.getWalkableLocNextToThis(loc, area);
		return spot != null && loc.distanceSquared(spot) < Rpg.gridSize * Rpg.gridSize;
	}

	/**
	 * The job can't be reached: the Forman ignores it for a while and finds another one.
	 */
	private void cannotMakeItToJob() {
		final Forman forman = getForman();
		if (forman != null && fJob != null) {
			forman.cannotMakeItToJob(fJob);
		}
		job = null;
		fJob = null;
		repairing = false;
		failedApproaches = 0;
		nextJobSearchAt = 0;
	}

	private Building findClosestDepot() {
		final Forman forman = getForman();
		return forman == null ? null : forman.getClosestDepot(loc);
	}

	private Forman getForman() {
		final Team t = ManagerManager.getInstance().getTeamManager().getTeam(team);
		return t == null ? null : t.getForman();
	}

	/**
	 * Asks the team's Forman for a job of the worker's resource type; the answer comes later, on
	 * the Forman's thread. A job of another type is dropped first. Nothing happens without a
	 * resource type.
	 */
	public void findNewJob() {
		nextJobSearchAt = System.currentTimeMillis() + JOB_SEARCH_WAIT;
		if (resourceType == null) {
			return;
		}

		synchronized (this) {
			if (job != null && !repairing && job.getResourceType() != resourceType) {
				job = null;
				fJob = null;
			}
		}

		final Forman forman = getForman();
		if (forman != null) {
			forman.heyINeedAJob(this, resourceType);
		}
	}

	/**
	 * The Forman's answer: the job and the path from here to it.
	 */
	public synchronized void setFJobAndPathThere(Job fJob, Path pathToJob) {
		if (fJob == null || fJob.getResource() == null) {
			return;
		}
		this.fJob = fJob;
		takeJob(fJob.getResource());
		// a worker that first takes its load home walks to the job from the depot
		newPathToJob = returningToDepot ? null : pathToJob;
	}

	/**
	 * A job given directly (a building to build or repair); null leaves the worker without one.
	 */
	public synchronized void setJob(Workable job) {
		fJob = null;
		newPathToJob = null;
		if (job == null) {
			this.job = null;
			repairing = false;
		} else {
			takeJob(job);
		}
	}

	private void takeJob(Workable w) {
		job = w;
		headForJob = true;
		final Workable.ResourceType rt = w.getResourceType();
		repairing = w instanceof Building && !(w instanceof PendingBuilding) && rt != Workable.ResourceType.FOOD;
		resourceType = repairing ? Workable.ResourceType.BUILDING_REPAIR : rt;
		if (w instanceof Farm) {
			((Farm) w).setCurrentFarmer(this);
		}
		// another resource that is carried goes home before gathering this one
		if (collectedResources > 0 && carriedType != null && carriedType != resourceType && !repairing
				&& resourceType != Workable.ResourceType.BUILDING) {
			returningToDepot = true;
			depot = null;
		}
	}

	public Workable getJob() {
		return job;
	}

	/**
	 * A player's order to walk somewhere ends the worker's job.
	 */
	@Override
	public boolean walkToAndStayHere(Vector walkTo) {
		synchronized (this) {
			job = null;
			fJob = null;
			newPathToJob = null;
			repairing = false;
			returningToDepot = false;
			resourceType = null;
		}
		return super.walkToAndStayHere(walkTo);
	}

	@Override
	public void goGarrisonInsideOf(Garrison g) {
		super.goGarrisonInsideOf(g);
		headForGarrison = true;
		nextMoveAt = 0;
	}

	/**
	 * Shows the tool of the job (a hammer for buildings) or the carried resource.
	 */
	private void showWorkAnimation() {
		if (returningToDepot && collectedResources > 0) {
			setAnimation(carriedType != null ? carriedType : resourceType, true);
		} else if (resourceType == Workable.ResourceType.BUILDING
				|| resourceType == Workable.ResourceType.BUILDING_REPAIR) {
			setAnimation(WorkerAnimations.WorkerAnims.HAMMER);
		} else if (resourceType != null) {
			setAnimation(resourceType, false);
		} else if (currentAnim == null) {
			setAnimation(WorkerAnimations.WorkerAnims.AXE);
		}
	}

	private void setAnimation(Workable.ResourceType type, boolean carry) {
		if (type == null) {
			return;
		}
		switch (type) {
		case FOOD:
			setAnimation(carry ? WorkerAnimations.WorkerAnims.FOOD : WorkerAnimations.WorkerAnims.HOE);
			break;
		case WOOD:
			setAnimation(carry ? WorkerAnimations.WorkerAnims.WOOD : WorkerAnimations.WorkerAnims.AXE);
			break;
		case METAL:
			setAnimation(carry ? WorkerAnimations.WorkerAnims.METAL : WorkerAnimations.WorkerAnims.PICK);
			break;
		case GOLD:
			setAnimation(carry ? WorkerAnimations.WorkerAnims.GOLD : WorkerAnimations.WorkerAnims.PICK);
			break;
		default:
			setAnimation(WorkerAnimations.WorkerAnims.HAMMER);
			break;
		}
	}

	private void setAnimation(WorkerAnimations.WorkerAnims anim) {
		if (workerAnims != null && anim != currentAnim) {
			workerAnims.setAnimation(anim);
			currentAnim = anim;
		}
	}

	/**
	 * The sprites follow the team's age: the animator is built again with the new ones.
	 */
	public void upgradeToAge(Age age) {
		if (aliveAnim == null || isDead()) {
			return;
		}
		final boolean visible = aliveAnim.isVisible();
		aliveAnim.setOver(true);
		aliveAnim = null;
		if (healthBar != null) {
			healthBar.setOver(true);
			healthBar = null;
		}
		loadAnimation();
		aliveAnim.setVisible(visible);
		if (workerAnims != null) {
			workerAnims.setWorkerAnim(getAnim());
			final WorkerAnimations.WorkerAnims anim = currentAnim;
			currentAnim = null;
			if (anim != null) {
				setAnimation(anim);
			}
		}
	}

	@Override
	public void saveYourself(BufferedWriter bf, boolean ignoreIfGarrisoned) throws IOException {
		if (ignoreIfGarrisoned || !garrisoned) {
			final String squadType = getSquad() == null ? null : getSquad().getType();
			final String s = "<" + getClass().getSimpleName() + " team=\"" + getTeamName() + "\" squad=\"" + getSquad()
					+ "\" squadType=\"" + squadType + "\" exp=\"" + 0 + "\" healthPercent=\""
					+ getLQ().getHealthPercent() + "\" x=\"" + loc.getIntX() + "\" y=\"" + loc.getIntY()
					+ "\" collectedResources=\"" + collectedResources + "\" resourceType=\"" + resourceType + "\"/>";
			bf.write(s, 0, s.length());
			bf.newLine();
		}
	}

	@Override
	public void nullify() {
		super.nullify();
		job = null;
		fJob = null;
		depot = null;
		newPathToJob = null;
	}

	public Workable.ResourceType getResourceType() {
		return resourceType;
	}

	public void setResourceType(Workable.ResourceType resourceType) {
		this.resourceType = resourceType;
	}

	public int getCollectedResources() {
		return collectedResources;
	}

	/**
	 * Resources read from a saved game count as the worker's resource type.
	 */
	public void setCollectedResources(int collectedResources) {
		this.collectedResources = collectedResources;
		if (collectedResources > 0 && carriedType == null) {
			carriedType = resourceType;
		}
	}

	public int getMaxHeldResources() {
		return maxHeldResources;
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		return new LivingQualities(staticLivingQualities);
	}

	@Override
	public Cost getCosts() {
		return cost;
	}

	public static void setCost(Cost cost) {
		Worker.cost = cost;
	}

	@Override
	public String toString() {
		return TAG;
	}

	@Override
	public String getName() {
		return TAG;
	}
}
