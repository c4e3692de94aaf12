package com.melrozo.kingscastle.livingThing.army.squads;

import android.graphics.Color;

import com.melrozo.kingscastle.livingThing.army.HumanArcher;
import com.melrozo.kingscastle.livingThing.army.Knight;
import com.melrozo.kingscastle.livingThing.army.squads.Formation.Formations;
import com.melrozo.kingscastle.livingThing.heros.Hero;
import com.melrozo.kingscastle.livingThings.Healer;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.RangedSoldier;
import com.melrozo.kingscastle.map.level.CollisionDetector;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.KingsCastle;
import com.melrozo.kingscastlelib.Rpg;

import java.util.ArrayList;
import java.util.Random;

/**
 * 
 * A squad is logic for group of soldiers who want to stay together and focus on a particular task. 
 * They all focus on a single actor or movement. If one soldier is assigned an attack all the soldiers in the
 * squad will attack that actor until the target is lost. This allows the player to organize the army by not needing to 
 * assign squads soldier by soldier but instead of assigning the squad as a set of troops.
 * 
 *
 */
public class Squad {
	
	private static final String TAG = "Squad";


	/**
	 * ArrayList of soldiers in this squad.
	 */
	private ArrayList<LivingThing> soldiers = new ArrayList<LivingThing>();

	/**
	 * Team that this squad is a member of.
	 */
	private Teams team = null;

	/**
	 * An integer for the squad so it is easy to know which
	 * squad it was if I test.
	 */
	protected int squadNumber;
	
	/**
	 * The current formation of this squad.
	 */
	protected Formations formationType = Formations.ProtectionFormation;
	private Formation formation;
	private Vector groupHere;
	
	/**
	 * The current leader of the squad.
	 */
	private LivingThing leader;

	/**
	 * Counter for the squadNumber.
	 * Every squad gets a different squadNumber when constructed.
	 * This is so a squad number can easily identify a squad.
	 * 
	 */
	private static int nextSquadNumber = 0;
	
	private boolean squadLock = false;
	
	private long lastCheckTroopPosition;
	private final long checkEvery = 1000;

	/**
	 * Start a new squad that has no soldiers in it.
	 */
	public Squad() {
		super();
	}

	/**
	 * Constructor for squad. The amount of soldiers should be under 25. If more are added everything after 25 will be ignored for the squad.
	 * @param initialSoldiers
	 */
	public Squad(ArrayList<LivingThing> initialSoldiers, Formations form) {
		super();
		this.formationType = form;
		
		this.squadNumber = nextSquadNumber;
		nextSquadNumber++;
		
		if(initialSoldiers != null && initialSoldiers.size() != 0) {

			// Only the first 25 soldiers are copied; a list of 25 or fewer is adopted as is, so
			// later changes to the caller's list show up in this squad.
			if(initialSoldiers.size() > 25) {
				soldiers = new ArrayList<LivingThing>();
				for(int i = 0; i < 25; i++)
					soldiers.add(initialSoldiers.get(i));
			}
			else
				soldiers = initialSoldiers;

			// This must run before the check loop below: findLeaderFromSquad also points every
			// soldier at this squad, and without that the check would throw.
			this.leader = findLeaderFromSquad(this);


			team = leader.getTeamName();

			this.loadFormation();
			
			this.determineGroupHere();
			
			for(LivingThing lt : soldiers) {
				if(lt.getSquad() != this) {
					throw new IllegalStateException(" Soldier in squad does not have this as its squad. ");
				}
			}
		}


	}
	public Squad(ArrayList<LivingThing> initialSoldiers) {
		this(initialSoldiers, Formations.ProtectionFormation);
	}

	private void loadFormation() {
		// ProtectionFormation is built whatever formationType holds. If construction fails,
		// formation stays null and add tries again.
		try {
			formation = new ProtectionFormation( this);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Leader priority is Hero, then Healer, then RangedSoldier, then the first soldier. The loop
	 * never breaks, so the last match of each kind wins. The squad must be non-empty, or get(0)
	 * throws.
	 */
	private static LivingThing findLeaderFromSquad(Squad s) {
		
		LivingThing lead 	= null;
		LivingThing aHealer = null;
		LivingThing aRanged = null;
		
		for(LivingThing lt : s.getSoldiers()) {
			if(lt instanceof Hero) {
				lead = lt;
			}
			if(lt instanceof Healer) {
				aHealer = lt;
			}
			if(lt instanceof RangedSoldier) {
				aRanged = lt;
			}
			// Each soldier leaves its old squad before being pointed at s, so it belongs to only
			// one squad.
			Squad.removeFromSquad(lt);
			lt.setSquad(s);
		
		}
		
		if(lead == null)
			if(aHealer != null) {
				lead = aHealer;
			}
			else if(aRanged != null) {
				lead = aRanged;
			}
			else {
				lead = s.getSoldiers().get(0);
			}
		
		
		return lead;
	}
	
	/**
	 * Add a living thing to a squad. -- if you add it to a squad it will be removed from its current squad.
	 * @param lt
	 * @return True if the soldier was successfully added, otherwise false is returned.
	 */
	public boolean add(LivingThing lt) {
		if(formation == null) {
			this.loadFormation();
		}
		
		// Teams are compared with ==. A null team accepts anyone. remove never clears team, so an
		// emptied squad still accepts only its last team.
		boolean teamsMatch = team == null || lt.getTeamName() == team;
		
		boolean underSoldierLimit = soldiers.size() < 25;
		
		boolean wasAdded = false;
		
	
		
		
		if(teamsMatch && underSoldierLimit) {
			
			//The soldier must be removed from the squad he is in currently.
			removeFromSquad(lt);
			
			// The first soldier sets the squad's team and becomes leader.
			if(soldiers.size() == 0) {
				//The team is no longer locked.
				team = lt.getTeamName();

				//No team to compare the current team to and need to verify first soldier picks a leader.
				leader = lt;
				soldiers.add(lt);
				lt.setSquad(this); //Give the soldier a squad reference.
				wasAdded = true;
				
				//If this squads members should always hang near the location of the leader.
				determineGroupHere();
				
			}
			else if(!soldiers.contains(lt)) { //Make sure the soldier is not already added.
				//A hero takes command of the squad.
				if(lt instanceof Hero  )
					this.leader = lt;

				soldiers.add(lt);
				lt.setSquad(this); //Give the soldier a squad reference.
				wasAdded = true;
				
			}
		}
		
		
		return wasAdded;
	}
	public static void removeFromSquad(LivingThing lt) {
		if(lt.getSquad() != null) {
			lt.getSquad().remove(lt);
			lt.setSquad(null);
		}
	}
	public void moveTheTroopsIntoFormation() {
		// Runs at most once every checkEvery ms (1000). lastCheckTroopPosition starts at 0, so the
		// first call always runs.
		if(lastCheckTroopPosition + checkEvery < System.currentTimeMillis()) {
			switch (formationType) {
			
			//If its always in this formation keep the memebers near the leader.
			case ProtectionFormation:
			case GuardLeader:
				// A copy of where the leader stands, so moving the group point leaves the leader in
				// place. Other formation types keep groupHere unchanged.
				this.setGroupHere(new Vector(leader.loc));
				break;
			}
			
			this.formation.reorganizeTroops();
			
			lastCheckTroopPosition = System.currentTimeMillis();
		}
	}
	public void remove(LivingThing lt) {
		if(soldiers != null && lt != null && soldiers.remove(lt)) {
			lt.setSquad(null);
			
			// Leadership passes to the first remaining soldier. An empty squad has no leader and
			// its formation positions are cleared.
			if(leader == lt) {
				leader = null;
				if(soldiers.size() != 0) {
					leader = soldiers.get(0);
				}
			}

			if(leader == null) {
				if(formation != null) {
					formation.clearPositions();
				}
			}
			else if(formation != null) {
				formation.organizeTroops(leader);
			}
		}
	}
	
	
	/**
	 * Get a target for the given soldier. A healer takes the target of a healer in the squad, preferring one
	 * within its range. Any other soldier takes a squad member's enemy target within that member's focus range,
	 * otherwise the leader's target, otherwise the target of any squad member.
	 * @param soldier
	 * @return Will always return null or valid target.
	 */
	public LivingThing getATarget(LivingThing soldier) {
	
		LivingThing target = null;
	
		
		if(soldiers != null) {
			if(soldier instanceof Healer) {
				//Does a healer in the squad have a target within range? If so choose that target. 
				for(LivingThing lt : soldiers) {
					// A target in this healer's range is preferred. The next loop falls back to
					// any healer's target.
					if(lt instanceof Healer && lt.getTarget() != null && soldier.isWithinRange(lt.getTarget())) {
						target = lt.getTarget();
						break;
					}
				}
	
				//Otherwise use the target of any healer in the squad. 
				if(target == null) {
					for(LivingThing lt : soldiers) {
						if(lt instanceof Healer && lt.getTarget() != null) {
							target = lt.getTarget();
							break;
						}
					}
				}
			}
			else {
				//---A non healer.
	
				//Try to protect the soldiers quickly.
				for(LivingThing lt : soldiers) {
					// Only enemy targets count. Distance is measured from the asking soldier to
					// the target, and squared values are compared so no square root is needed.
					if(lt.getTarget() != null && lt.getTarget().getTeamName() != team) {						
						if(soldier.loc.distanceSquared(lt.getTarget().loc) < lt.getAQ().getFocusRangeSquared()) {
							target = lt.getTarget();
							break;
						}
					}
				}
				
				//If they dont have some to protect try to find the leader that may have targets.
				if(target == null)
					if(leader != null && leader.getTarget() != null) {
						target = leader.getTarget();
					}
				// If the leader has no target then go until we find someone who has a target.
					else {
						for(LivingThing lt : soldiers) {
							if(lt.getTarget() != null) {
								target = lt.getTarget();
								break;
							}
						}
					}
			}//else
		}
		else
			soldier.setSquad(null);
		
		return target;
	}
	
	/**
	 * Return the ArrayList of soldiers in this squad.
	 * @return
	 */
	public ArrayList<LivingThing> getSoldiers() {
		return soldiers;
	}
	public void setSoldiers(ArrayList<LivingThing> newSoldiers) {
		this.soldiers = newSoldiers;
		
		// Each soldier leaves its previous squad before being pointed at this one; one already in
		// this squad stays, as leaving would take it out of the list being walked.
		for(LivingThing lt : soldiers) {
			if(lt.getSquad() != this)
				Squad.removeFromSquad(lt);
			lt.setSquad(this);
		}
	}
	
	/**
	 * Select the squad by setting the troops to be selected and remove previously selected troops.
	 * 
	 */
	public void selectSquad() {
		Rpg.getGame().getLevel().setSelectedSquad(this);
	}
	public void setLeader(LivingThing lt) {
		//Make sure the living thing is in the squad.
		if(soldiers.contains(lt) || add(lt)) {			
			leader = lt;
			formation.organizeTroops(leader);
		}
	}
	
	/**
	 * Return the leader of the squad.
	 * @return
	 */
	public LivingThing getLeader() {
		return leader;
	}
	
	public boolean isSquadLocked() {
		return squadLock;
	}
	public void setSquadLock(boolean locked) {
		squadLock = locked;
	}
	public String toString() {
		return "" + squadNumber;
	}
	
	public void setLastCheckTroopPosition(long position) {
		this.lastCheckTroopPosition = position;
	}
	
	public Formation getFormation() {
		return formation;
	}
	public void setFormation(Formation formation) {
		this.formation = formation;
	}
	
	/**
	 * Highlight all of the troops so the player is able to see who his army is.
	 * @param selected
	 */
	public void setSelected(boolean selected) {
		if(!selected) {
			for (LivingThing lt : this.soldiers) {
				lt.setSelected(selected);//Deselects this troop.
			}
		}
		else {
			
			// Soldiers are marked selected before being colored. The leader is recolored after the
			// loop so red overrides green. Needs a non-null leader.
			for(LivingThing lt : this.soldiers) {
				lt.setSelected(true);//Selects so unselect will work.
				lt.setSelectedColor(Color.GREEN);//Select the leader red otherwise make them green.
			}
			
			//Highlight leader Red.
			leader.setSelectedColor(Color.RED);
			
		}
		
		
	}
	/**
	 * Unlike setSelected, true here only recolors and does not mark soldiers selected.
	 */
	public void highlightTroops(boolean selected) {
		if(selected) {
			
			for(LivingThing lt : this.soldiers) {
				lt.setSelectedColor(Color.GREEN);//Select the leader red otherwise make them green.
			}
			
			//Highlight leader Red.
			leader.setSelectedColor(Color.RED);
			
		}
		else {
			for (LivingThing lt : this.soldiers) {
				lt.setSelected(selected);//Deselects this troop.
			}
		}
	}
	
	
	public Vector getGroupHere() {
		return groupHere;
	}
	public boolean setGroupHere(Vector groupHere) {

		this.groupHere = groupHere;
		
		return true;
	}
	
	
	
	public boolean checkInFormation(LivingThing lt) {
		return formation.checkInFormation(lt);
	}
	/**
	 * The standard squad will attack by giving each soldier in the squad a new potential target.
	 * @param target -- the target
	 */
	public void attack(LivingThing target) {
		for(LivingThing lt : soldiers) {
			
			// Healers keep their own targets.
			if(!(lt instanceof Healer)) {
				lt.setTarget(target);
			}
		}
	}
	
	
	public boolean moveTo(Vector groupHere) {
		
		this.formation.forceSquadToMoveTo(groupHere);
		
		return true;
	}
	
	public void moveInDirection(Vector inDirection) {
		this.groupHere.add(inDirection);
	}

	
	/**
	 * Based on the leader this squad should always be near the leader.
	 */
	protected void determineGroupHere() {
		// A copy is taken, so groupHere does not follow the leader's later moves.
		setGroupHere(new Vector(leader.loc));
	}
	
	
	public String getType() {
		return "Regular";
	}
	/**
	 * Every type string, known or not, yields a plain Squad.
	 */
	public static Squad getFromType(String squadType) {
		
		if("Regular".equals(squadType)) {
			return new Squad();
		}
				
		return new Squad();
	}
	
	
	protected static int getNextSquadNumber() {
		// Returns the current number, then increments the counter.
		return nextSquadNumber++;
	}
	
	public void setSquadNumber(int squadNum) {
		this.squadNumber = squadNum;
		// Keeps the counter ahead of numbers set from outside. Setting 7 while the counter is 3
		// moves it to 8, so new squads don't reuse 7.
		if(squadNum >= nextSquadNumber) {
			nextSquadNumber = squadNum+1;
		}
	}
	public int getSquadNumber() {
		return squadNumber;
	}
	
	
	/**
	 * Static nested class to test if the methods created works as stated in javadocs.
	 *
	 */
	public static class TestSquad {

		/**
		 * Tests all of the methods in Squad.
		 * @return true once the tests have run; failures are printed.
		 */
		public static boolean testAllSquadsMethods() {

			System.out.println("\n\n===================================");
			System.out.println("=========Test Squad Start==========");
			LivingThing leader = new Knight();
			LivingThing s1 = new Knight();
			LivingThing s2 = new HumanArcher();


			Squad s = new Squad();
			s.add(leader);
			if(s.getLeader() != leader) {
				System.out.println("Test Squad Failed: One soldier was added and he is not the squads leader.");
			}
			if(s.getSoldiers().size() != 1) {
				System.out.println("Test Squad Failed: One soldier was added and the size of the squad is not one");
			}
			// Adding the same soldier again must keep the size at 1.
			s.add(leader);
			if(s.getSoldiers().size()!= 1) {
				System.out.println("Test Squad Failed: The same soldier was added and now the size of the squad increased.");
			}
			s.remove(leader);
			if(s.getSoldiers().size()!= 0) {
				System.out.println("Test Squad Failed: Leader was now removed and the size is not zero.");
			}

			System.out.println("Squad Recreated");
			Squad s3 = new Squad();
			s3.add(s1);
			// setLeader adds leader to the squad first, so the squad then has two soldiers.
			s3.setLeader(leader);
			if(s3.getSoldiers().size() != 2) {
				System.out.println("Test Squad Failed: Squad Recreated, s1 added, then leader was set to leader and there arnt two soldiers in the squad.");
			}
			if(s3.getLeader() != leader) {
				System.out.println("Test Squad Failed: The leader is not the who he was set to be.");
			}
			Squad sq2 = new Squad();
			sq2.add(s1);
			//Test first squad should not contain s1 because its was added to another squad.
			if(s3.getSoldiers().contains(s1)) {
				System.out.println("Test Squad Failed: s1 was added to a new squad and the first squad  still contains him.");
			}

			ArrayList<LivingThing> soldiers = new ArrayList<LivingThing>();
			soldiers.add(leader); soldiers.add(s1); soldiers.add(s2);
			Squad s4 = new Squad(soldiers);
			if(s4.getSoldiers().size() != 3) {
				System.out.println("Test Squad Failed: ArrayList contructor used, with 3 soldiers, squad.size()!= 3");
			}


			System.out.println("=====Testing Move To=====");
			testMoveTo();
			System.out.println("=====End Testing Move To=====");
			
			System.out.println("=========Test Squad End==========");
			System.out.println("===================================");

			// Always returns true; failures are only printed.
			return true;
		}

		public static boolean testMoveTo() {

			boolean passed = true;

			Squad s = new Squad();
			LivingThing leader = new Knight();
			LivingThing s1 = new Knight();
			LivingThing s2 = new HumanArcher();

			s.add(leader);
			s.add(s1);
			s.add(s2);



			//Step 2 generate random locations.
			Random rand = new Random();

			int mapW = KingsCastle.level.getBackground().getGidBackground().getWidthInPx();
			int mapH = KingsCastle.level.getBackground().getGidBackground().getWidthInPx();
			Vector v = new Vector();

			while(CollisionDetector.getInstance().checkPlaceable(v)) {
				v.set(rand.nextInt(mapW), rand.nextInt(mapH));
			}

			//Step 3 call move to.
			s.moveTo(v);
			
			//Step 4 check if there are a path.
			if(leader.getDestination() == null) {
				passed = false;
			}
			if(s1.getDestination() == null) {
				passed = false;
			}
			if(s2.getDestination() == null) {
				passed = false;
			}
			
			return passed;
		}

		public static boolean testSetLeader() {
			boolean passed = true;
			ArrayList<LivingThing> lts = new  ArrayList<LivingThing>();

			LivingThing archer  = new HumanArcher();
			LivingThing knight  = new Knight();
			LivingThing knight2  = new Knight();
			lts.add(knight);
			lts.add(archer);
			lts.add(knight2);

			Squad s = new Squad(lts);

			LivingThing leader = s.getLeader();

			if(leader == null) {
				passed = false;
			}


			s.setLeader(archer);

			if(s.getLeader() != archer) {
				passed = false;
			}

			s.setLeader(knight);

			if(s.getLeader() != knight) {
				passed = false;
			}
			
			s.setLeader(knight2);

			if(s.getLeader() != knight2) {
				passed = false;
			}

			if(s.getSoldiers().size() != 3) {
				passed = false;
			}

			return passed;
		}
	}//End static nested class TestSquad


}
