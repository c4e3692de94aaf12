/*
 * Defines a ranged soldier that fires arrows from a bow. The static block fixes its cost, shared
 * combat and living stats, and sprite resource ids for five team colours; each instance builds its
 * own AttackerQualities from that template. finalInit runs the superclass setup, then installs a
 * Bow with an Arrow and adds the bow's animator to aliveAnim, which must already exist. getImages
 * lazily loads all five team sheets and returns the one matching the unit's team.
 */
package com.melrozo.kingscastle.livingThing.army;

import android.graphics.RectF;

import com.melrozo.framework.Image;
import com.melrozo.kingscastle.R;
import com.melrozo.kingscastle.gameElements.ImageFormatInfo;
import com.melrozo.kingscastle.livingThings.Cost;
import com.melrozo.kingscastle.livingThings.LivingQualities;
import com.melrozo.kingscastle.livingThings.MediumRangedSoldier;
import com.melrozo.kingscastle.livingThings.attacks.AttackerQualities;
import com.melrozo.kingscastle.livingThings.attacks.Bow;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.projectiles.Arrow;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Assets;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

public class OrcArcher extends MediumRangedSoldier {
	private static final String TAG = "Archer";


	private static Image[] staticImages;
	private static Image[] redImages, blueImages, greenImages, whiteImages, orangeImages;
	
	/**
	 * Shared by every archer; setCost swaps it for all of them.
	 */
	private static Cost cost = new Cost(75, 75, 75, 0, 0, 1);
	
	private static ImageFormatInfo if_i;
	private static AttackerQualities aq;
	private static LivingQualities lq;
	static {
		float dp = getDp();
		//static initializations
		if_i = new ImageFormatInfo(R.drawable.people, 0, 0, 0, 4, 2);
		if_i.setOrangeId(R.drawable.archer_orange);
		if_i.setRedId(R.drawable.archer_red);
		if_i.setBlueId(R.drawable.archer_blue);
		if_i.setGreenId(R.drawable.archer_green);
		if_i.setWhiteId(R.drawable.archer_white);
		
		
		aq = new AttackerQualities();
		// Squared distances scaled by dp²: it keeps about 130 dp away (sqrt 17000), attacks up to
		// 150 dp (sqrt 22500) and focuses up to about 173 dp (sqrt 30000), so its holding distance
		// sits inside its reach.
		aq.setStaysAtDistanceSquared(17000 * dp * dp);
		aq.setFocusRangeSquared(30000 * dp * dp);
		aq.setAttackRangeSquared(22500 * dp * dp);
		aq.setDamage(15);
		aq.setROF(800);
	
		lq = new LivingQualities();
		lq.setRangeOfSight(350);
		lq.setLevel(10);
		lq.setFullHealth(175);
		lq.setHealth(175);
		lq.setFullMana(0);
		lq.setMana(0);
		lq.setHpRegenAmount(1);
		lq.setRegenRate(1000);
		lq.setSpeed(3 * dp);
		
	}//static init
	
	public OrcArcher() {
		this.setAQ(new AttackerQualities(OrcArcher.aq, this.getLQ().getBonuses()));
	}
	
	public OrcArcher(Vector loc, Teams team) {
		this.setAQ(new AttackerQualities(OrcArcher.aq, this.getLQ().getBonuses()));
		this.setLoc(loc);
		this.setTeam(team);
	}
	
	@Override
	public void finalInit() {
		//add some weapons 
		super.finalInit();
		// Running finalInit a second time finds the bow already set and throws an Error, so it
		// must be called exactly once per unit.
		if (this.getAQ().getCurrentAttack() != null) {
			throw new Error("final init called twice idiot. ");
		}
		if (this.getAQ().getCurrentAttack() == null) {
			// Relies on super.finalInit having created aliveAnim before the bow's animator is
			// added.
			this.getAQ().setCurrentAttack(new Bow(this, new Arrow()));
			this.aliveAnim.add(this.getAQ().getCurrentAttack().getAnimator(), true);
		}
	}

	
	@Override
	public Image[] getImages() {
		loadImages();
		
		//get the team
		Teams team = this.getTeamName();
		// Without a team, the player's team colour is used; RED and unlisted teams fall to the red
		// sheet.
		if (team == null) {
			team = KingsCastle.player.getTeamName();
		}
		Image[] imgs = null;
		switch(team) {
		case BLUE:
			imgs = OrcArcher.blueImages;
			break;
		case GREEN:
			imgs = OrcArcher.greenImages;
			break;
		case WHITE:
			imgs = OrcArcher.whiteImages;
			break;
		case ORANGE:
			imgs = OrcArcher.orangeImages;
			break;
		default:
			imgs = OrcArcher.redImages;
			break;
		}
		return imgs;
	}
	

	@Override
	public void loadImages() {
		// Each team sheet is loaded once and kept in its static field; later calls skip sheets
		// already loaded.
		if (OrcArcher.redImages == null)
			OrcArcher.redImages = Assets.loadImages(if_i.getRedId(), 0, 0, 1, 1);
		if (OrcArcher.orangeImages == null)
			OrcArcher.orangeImages = Assets.loadImages(if_i.getOrangeId(), 0, 0, 1, 1);
		if (OrcArcher.blueImages == null)
			OrcArcher.blueImages = Assets.loadImages(if_i.getBlueId(), 0, 0, 1, 1);
		if (OrcArcher.greenImages == null)
			OrcArcher.greenImages = Assets.loadImages(if_i.getGreenId(), 0, 0, 1, 1);
		if (OrcArcher.whiteImages == null)
			OrcArcher.whiteImages = Assets.loadImages(if_i.getWhiteId(), 0, 0, 1, 1);
	}
	@Override
	public Image[] getStaticImages() {
		// This shared cache is separate from the five team sheets that getImages returns.
		return OrcArcher.staticImages;
	}

	@Override
	public void setStaticImages(Image[] staticImages) {
		OrcArcher.staticImages = staticImages;
	}

	@Override
	public ImageFormatInfo getImageFormatInfo() {
		return OrcArcher.if_i;
	}

	public void setImageFormatInfo(ImageFormatInfo if_i) {
		OrcArcher.if_i = if_i;
	}
	@Override
	public RectF getStaticPerceivedArea() {
		return Rpg.getNormalPerceivedArea();
	}

	@Override
	public void setStaticPerceivedArea(RectF area) {
		//nothing to do we don't cache static perceived areas for this guy
	}

	@Override
	public LivingQualities getNewLivingQualities() {
		// Returns a new LivingQualities built from the shared template on each call.
		return new LivingQualities(OrcArcher.lq);
	}

	@Override
	public Cost getCosts() {
		return OrcArcher.cost;
	}
	
	public static void setCost(Cost cost) {
		OrcArcher.cost = cost;
	}
	@Override
	public String toString() {
		return TAG;
	}
	
	@Override
	public String getName() {
		return "Archer";
	}
}
