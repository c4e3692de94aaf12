/*
 * Builds living things from a run of XML elements up to a named end tag, taking team, position and
 * health from attributes, plus resource type and collected amount for workers. The element name
 * picks the kind through Unit.getFromString, and only garrisonable results are kept. Things are
 * appended to the caller's list, or to a new list if none is given.
 */
package com.melrozo.kingscastle.fileIO;

import com.melrozo.kingscastle.gameElements.resources.Workable;
import com.melrozo.kingscastle.livingThing.army.Worker;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.Unit;
import com.melrozo.kingscastle.physics.Vector;
import com.melrozo.kingscastle.teams.Teams;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LivingThingXMLReader {

	public static final String TEAM = "team";
	public static final String X = "x";
	public static final String Y = "y";
	public static final String HEALTH_PERCENT = "healthPercent";
	public static final String WORKER = "Worker";
	public static final String NULL = "null";
	
	public static final String COLLECTED_RESOURCES = "collectedResources";
	public static final String SQUAD = "squad";
	public static final String SQUAD_TYPE = "squadType";
	public static final String RESOURCE_TYPE = "resourceType";
	
	/**
	 * The parser must already be positioned inside the enclosing element; each pass handles the
	 * current event and then advances exactly one event.
	 */
	public static ArrayList<LivingThing> readListOfLivingThings(XmlPullParser parser, String endTagName, ArrayList<LivingThing> troops) throws XmlPullParserException, IOException{

		if(troops == null){
			troops = new ArrayList<LivingThing>();
		}
		
		LivingThing thing;
		
		String teamName;
		String livingThingName;
		Teams team;
		int x, y;
		double healthPercent;
		// Stops only on an END_TAG whose name equals endTagName, so end tags of the listed
		// elements are stepped over, and so is a start tag that shares the end tag's name.
		while(!(endTagName.equals(parser.getName()))|| parser.getEventType()!= XmlPullParser.END_TAG){
			
			if(parser.getEventType() == XmlPullParser.START_TAG ){
				livingThingName = parser.getName();
				
				teamName = parser.getAttributeValue(null, TEAM);
				if(teamName != null){
					team = Teams.getFromString(teamName);
				}else{
					// A missing team attribute falls back to RED.
					team = Teams.RED;
				}
				
				String xString = parser.getAttributeValue(null, X);
				if(xString != null){
					// A missing x or y becomes 0; a value that is not an integer throws
					// NumberFormatException out of this method.
					x = Integer.parseInt(xString);
				}
				else{
					x = 0;
				}
				xString = parser.getAttributeValue(null, Y);
				if(xString != null){
					y = Integer.parseInt(xString);
				}
				else{
					y = 0;	
				}
				xString = parser.getAttributeValue(null, HEALTH_PERCENT);
				if(xString != null){
					healthPercent = Double.parseDouble(xString);
				}else{
					// Absent health means full health, 100; the value is narrowed to float when
					// applied.
					healthPercent = 100;
				}

				thing = Unit.getFromString(livingThingName, team, new Vector(x, y));
				// A null result or a thing that is not Garrisonable is dropped without error, so
				// unknown element names add nothing.
				if(thing != null && thing instanceof Garrisonable){
					thing.getLQ().setHealthPercent((float)healthPercent);
					troops.add(thing);
					if(thing instanceof Worker){
						//		<Worker team="GREEN" x="8" y="16" healthPercent="100.0" collectedResources="0" resourceType="FOOD"/>
						Worker wrker = (Worker) thing;
						
						// The resource type is set from the attribute even when it is absent; only
						// collectedResources has an explicit default, 0.
						wrker.setResourceType(Workable.ResourceType.getFromString(parser.getAttributeValue(null, RESOURCE_TYPE)));
						
						xString = parser.getAttributeValue(null, COLLECTED_RESOURCES);
						if(xString != null){
							wrker.setCollectedResources(Integer.parseInt(xString));
						}else{
							wrker.setCollectedResources(0);
						}
					}
				}
			}
			parser.next();
		}

		return troops;
	}

	
	
	
}
