/*
 * Rebuilds the list of buildings from a saved-game XML stream positioned on a BuildingManager
 * start tag. readBuildings walks each child element and turns its attributes into a Building, or
 * into a PendingBuilding for elements with that tag, then restores health and visibility. It
 * passes any nested BuildQueue or Garrison element to loadBuildQueue or loadGarrison before moving
 * on. Queue entries are resolved by getQueueable, which tries a Technology first and falls back to
 * a Unit. Each child is parsed in its own try block, so an exception is printed and the loop goes
 * on from the parser's current event.
 */
package com.melrozo.kingscastle.fileIO;

import com.melrozo.kingscastle.Technologies.Technology;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastle.livingThings.buildings.PendingBuilding;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.queueables.BuildQueue;
import com.melrozo.kingscastle.queueables.Queueable;
import com.melrozo.kingscastle.teams.Teams;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BuildingManagerXMLReader {
	private static final String buildingManagerTagName = "BuildingManager";
	private static final String BUILDING = "Building";
	private static final String PENDINGBUILDING = "PendingBuilding";
	private static final String NAME = "name";
	private static final String TEAM = "team";
	private static final String X = "x";
	private static final String Y = "y";
	private static final String HEALTH_PERCENT = "healthPercent";
	private static final String BEEN_SEEN_BY_PLAYER = "beenSeen";
	private static final String QUEUETAG = "BuildQueue";
	private static final String GARRISONTAG = "Garrison";
	private static final String PERCDONE = "percDone";
	private static final String CURRENTLYBUILDING = "CurrentlyBuilding";
	private static final String THEQUEUED = "TheQueued";
	
	/**
	 * The parser must sit on the BuildingManager start tag, or require throws. The loop stops at
	 * the first END_TAG that next returns, which is the manager's closing tag as long as each
	 * child has been read through its own end tag.
	 */
	public static ArrayList<Building> readBuildings(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, buildingManagerTagName);
		ArrayList<Building> buildings = new ArrayList<Building>();
		while (parser.next() != XmlPullParser.END_TAG) {
			try{
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getAttributeValue(null, NAME);
				String teamStr = parser.getAttributeValue(null, TEAM);
				// Each attribute is optional: team defaults to RED, x and y to 0, healthPercent to
				// 1 and beenSeen to false.
				Teams team = Teams.RED;
				if(teamStr != null) {
					team = Teams.getFromString(teamStr);
				}
				int x = 0;
				String xStr = parser.getAttributeValue(null, X);
				if(xStr != null) {
					// A value that is not a number throws NumberFormatException, which the outer
					// catch prints.
					x = Integer.parseInt(xStr);
					
				}
				int y = 0;
				String yStr = parser.getAttributeValue(null, Y);
				if(yStr != null) {
					y = Integer.parseInt(yStr);
					
				}
				double healthPercent = 1;
				String hpStr = parser.getAttributeValue(null, HEALTH_PERCENT);
				if(hpStr != null) {
					healthPercent = Double.parseDouble(hpStr);
				}
				boolean beenSeen = false;
				String beenSeenStr = parser.getAttributeValue(null, BEEN_SEEN_BY_PLAYER);
				if(beenSeenStr != null) {
					beenSeen = Boolean.parseBoolean(beenSeenStr);
				}
					
				Vector loc = new Vector(x, y);
				// An unknown name yields null, and that element is then skipped by the depth count
				// further down.
				Building b = Building.getFromString(name, team, loc);
				if(b != null) {
					b.updateArea();
					b.setBeenSeenByPlayer(beenSeen);
					
					// The tag name, not the name attribute, decides whether the element is
					// restored as a pending building.
					if(PENDINGBUILDING.equals(parser.getName())) {
						PendingBuilding pb = PendingBuilding.getInstance(b);
						int fullHealth = b.getLQ().getFullHealth();
						// Remaining build time is the missing share of full health: with full
						// health 1000 and healthPercent 0.4, (int)(400) gives 1000 - 400 = 600.
						int health = fullHealth - ((int) (fullHealth * healthPercent));
						pb.setRemainingBuildTime(health);
						pb.getLQ().setHealthPercent((float) healthPercent);
						pb.setLoc(loc);
						pb.updateArea();
						pb.setTeam(team);
						// From here b is the pending wrapper, so that object is the one added to
						// the list and given the queue and garrison.
						b = pb;
					} else {
						// Each threshold that health falls under adds another damage effect. At
						// 0.3, the checks for under 0.9, 0.75, 0.6, 0.5 and 0.35, plus the last
						// check for under 0.5, all pass, which makes six calls.
						b.getLQ().setHealthPercent((float) healthPercent);
						if(healthPercent < 0.9)
							b.getBuildingAnim().addDamagedEffect(1);
						if(healthPercent < 0.75)
							b.getBuildingAnim().addDamagedEffect(1);
						if(healthPercent < 0.6)
							b.getBuildingAnim().addDamagedEffect(1);
						if(healthPercent < 0.5)
							b.getBuildingAnim().addDamagedEffect(2);
						if(healthPercent < 0.35)
							b.getBuildingAnim().addDamagedEffect(2);
						if(healthPercent < 0.15)
							b.getBuildingAnim().addDamagedEffect(3);
						if(healthPercent < 0.5)
							b.getBuildingAnim().addDamagedEffect(4);
					}
							
					buildings.add(b);
							
							
					// Steps past the start tag, then scans up to an end tag named Building or
					// PendingBuilding, which closes this element.
					parser.next();
					while (!(PENDINGBUILDING.equals(parser.getName()) || BUILDING.equals(parser.getName())) ||
							parser.getEventType() != XmlPullParser.END_TAG) {
						// The helpers move the parser forward themselves, so continue re-checks
						// the current event without calling next again.
						if (parser.getEventType() == XmlPullParser.START_TAG && QUEUETAG.equals(parser.getName())) {
							loadBuildQueue(parser, b);
							continue;
						}
						if (parser.getEventType() == XmlPullParser.START_TAG && GARRISONTAG.equals(parser.getName())) {
							loadGarrison(parser, b);
							continue;
						}
						parser.next();
					}
				} else {
					// For an unrecognised building, the whole element is skipped by counting
					// nested start and end tags until its own end tag brings depth back to 0.
					int depth = 1;
					while (depth != 0) {
						int event = parser.next();
						if (event == XmlPullParser.START_TAG) depth++;
						else if (event == XmlPullParser.END_TAG) depth--;
					}
				}
			} catch (Throwable t) {
				// The failure is only printed, and the loop resumes from wherever the parser
				// stopped.
				t.printStackTrace();
			}
		}
		return buildings;
	}

	/**
	 * Moves past the Garrison start tag and reads the nested living things. The cast needs b to be
	 * a Garrison, otherwise a ClassCastException goes to the caller's catch. Only entries that are
	 * Garrisonable join the garrison.
	 */
	private static void loadGarrison(XmlPullParser parser, Building b) throws XmlPullParserException, IOException {
		parser.next();
		Garrison g = (Garrison) b;
		ArrayList<LivingThing> troops = new ArrayList<LivingThing>();
		LivingThingXMLReader.readListOfLivingThings(parser, GARRISONTAG, troops);
		for(LivingThing lt : troops) {
			if(lt instanceof Garrisonable ) {
				g.addTroopToGarrison((Garrisonable)lt);
			}
		}
	}

	/**
	 * Pauses the building's queue, then refills it by scanning to the BuildQueue end tag. A
	 * CurrentlyBuilding element carries percDone, which defaults to 0, and its child element names
	 * the item in progress. The children of TheQueued are appended in document order.
	 */
	private static void loadBuildQueue(XmlPullParser parser, Building b) throws XmlPullParserException, IOException {
		parser.next();
		BuildQueue queue = b.getBuildQueue();
		queue.pause();
		while (!QUEUETAG.equals(parser.getName()) || parser.getEventType() != XmlPullParser.END_TAG) {
			if (CURRENTLYBUILDING.equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
				String s = parser.getAttributeValue(null, PERCDONE);
				float percDone = 0;
				if (s != null) {
					percDone = Float.parseFloat(s);
				}
				parser.next();
				while (!CURRENTLYBUILDING.equals(parser.getName()) ||
						parser.getEventType() != XmlPullParser.END_TAG) {
					if(parser.getEventType() == XmlPullParser.START_TAG) {
						Queueable q = getQueueable(parser, b.getTeamName());
						if(q != null) {
							// If several children resolve, the last one becomes the current item,
							// and percDone is set again after each one.
							queue.setCurrentlyBuilding(q);
							queue.setPercDone(percDone);
						}
					}
					parser.next();
				}
			}
			else if (THEQUEUED.equals(parser.getName()) && parser.getEventType() == XmlPullParser.START_TAG) {
				parser.next();
				while (!THEQUEUED.equals(parser.getName()) ||
						parser.getEventType() != XmlPullParser.END_TAG) {
					if(parser.getEventType() == XmlPullParser.START_TAG) {
						Queueable q = getQueueable(parser, b.getTeamName());
						if(q != null) {
							queue.add(q);
						}
					}
					
					parser.next();
				}
			}
			// Moves past whichever tag was just handled, including the CurrentlyBuilding and
			// TheQueued end tags that the inner loops stop on.
			parser.next();
		}
	}

	/**
	 * The name attribute is tried as a Technology first, and any exception from that lookup is
	 * ignored. Otherwise the tag name is tried as a Unit at a new Vector. The result can be null,
	 * and both callers check for that.
	 */
	private static Queueable getQueueable(XmlPullParser parser, Teams teamName) {
		try {
			Technology technology = Technology.getFromString(parser.getAttributeValue(null, NAME));
			if(technology != null) {
				technology.setTeam(teamName);
				return technology;
			}
		} catch (Exception e) { }
		LivingThing unit = Unit.getFromString(parser.getName(), teamName, new Vector());
		return unit;
		
	}
}
