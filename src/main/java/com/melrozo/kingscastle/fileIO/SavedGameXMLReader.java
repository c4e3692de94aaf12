package com.melrozo.kingscastle.fileIO;

import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.LivingThing;
import com.melrozo.kingscastle.livingThings.buildings.AllowedBuildings;
import com.melrozo.kingscastle.livingThings.buildings.Building;
import com.melrozo.kingscastle.livingThings.buildings.Buildings;
import com.melrozo.kingscastle.livingThings.buildings.Garrison;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.LevelParams;
import com.melrozo.kingscastle.map.level.LevelSizes;
import com.melrozo.kingscastle.map.level.LevelTypes;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.map.level.Resources;
import com.melrozo.kingscastle.map.level.age.Age;
import com.melrozo.kingscastle.newGameCreation.Difficulty;
import com.melrozo.kingscastle.races.Races;
import com.melrozo.kingscastle.teams.HumanPlayer;
import com.melrozo.kingscastle.teams.Player;
import com.melrozo.kingscastle.teams.Team;
import com.melrozo.kingscastle.teams.Teams;
import com.melrozo.kingscastlelib.Rpg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * A pull parser for a saved game xml file
 * 
 */
public class SavedGameXMLReader
{
	/** Tag constant */
	private static final String		AGE										= "age";

	/** Tag constant */
	private static final String		AICONTROLLED						= "aicontrolled";

	/** Tag constant */
	private static final String		ALLOWED_BUILDINGS				= "AllowedBuildings";

	/** Tag constant */
	private static final String		ARMY_MANAGER							= "ArmyManager";

	/** Tag constant */
	private static final String		BUILDING									= "Building";

	/** Tag constant */
	private static final String		BUILDING_MANAGER					= "BuildingManager";

	/** Tag constant */
	public static final String		COLLECTED_RESOURCES				= "collectedResources";

	/** Tag constant */
	private static final String		DIFFICULTY								= "difficulty";

	/** Tag constant */
	private static final String		FOOD											= "food";

	/** Tag constant */
	public static final String		GAME_ELEMENT							= "GameElement";

	/** Tag constant */
	private static final String		GOLD											= "gold";

	/** Tag constant */
	private static final String		MAGIC_ESSENSES						= "magicEssenses";

	/**
	 * The metal available resource
	 */
	private static final String		METAL											= "metal";

	/** Tag constant */
	private static final String		NAME											= "name";

	/** Tag constant */
	private static final String		PERSONAL_RESOURCES				= "PersonalResources";

	/** Tag constant */
	private static final String		POP_MAX										= "popMax";

	/** Tag constant */
	private static final String		RACE											= "race";

	/** Tag constant */
	public static final String		RESOURCE_TYPE					= "resourceType";

	/**
	 * The name of this class for debugging
	 */
	private static final String		TAG												= "SavedGameXMLReader";

	/**
	 * Constant
	 */
	private static final String		TRUE											= "true";

	/** Tag constant */
	private static final String		WOOD											= "wood";

	/** Tag constant */
	private static final String		teamSTagName							= "Teams";

	/** Tag constant */
	private static final String		teamTagName								= "Team";

	/**
	 * Not instantiable
	 */
	private SavedGameXMLReader()
	{
	}

	/**
	 * Read and parse the given inputStream into a level, its teams and its
	 * game elements
	 * 
	 * @param is the inputStream to parse
	 * @param mm the manager the loaded teams, units, buildings and game
	 *            elements are added to
	 * @return Level the built level from the file
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws ClassNotFoundException
	 */
	public static Level readXML(final InputStream is, final ManagerManager mm) throws ClassNotFoundException,
			InstantiationException, IllegalAccessException
	{
		// Namespace processing is turned off below, so every attribute lookup in this class passes
		// a null namespace and matches plain attribute names.
		final XmlPullParser parser = Xml.newPullParser();
		try
		{
			Level level = null;
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(is, null);
			// jumped to start of level
			parser.nextTag();
			// These defaults stay in effect when the root element lacks the matching attribute.
			ResourceAmounts resourceAmount = ResourceAmounts.MEDIUM;
			LevelSizes levelSize = LevelSizes.MEDIUM;
			LevelTypes levelType = LevelTypes.NORMAL;
			String temp = parser.getAttributeValue(null, "resourceAmount");
			if (temp != null)
			{
				resourceAmount = ResourceAmounts.getFromString(temp);
			}
			temp = parser.getAttributeValue(null, "levelSize");
			if (temp != null)
			{
				levelSize = LevelSizes.getFromString(temp);
			}
			temp = parser.getAttributeValue(null, "levelType");
			if (temp != null)
			{
				levelType = LevelTypes.getFromString(temp);
			}
			temp = parser.getAttributeValue(null, "className");
			String className;
			// A missing or empty className falls back to SeededLevel.
			if ((temp == null) || temp.equals(""))
			{
				className = "SeededLevel";
			}
			else
			{
				className = temp;
			}
			// gather the level extras and put them in a bundle to be sent to
			// init() later
			final Bundle b = loadLevelExtras(parser);
			final LevelParams levelParams = new LevelParams();
			levelParams.setLevelSize(levelSize);
			levelParams.setLevelType(levelType);
			levelParams.setResourceAmount(resourceAmount);			
			final ArrayList<String> packagesClassCouldBeIn = new ArrayList<String>();
			packagesClassCouldBeIn.add("com.melrozo.kingscastle.map.level.mapEditor.");
			packagesClassCouldBeIn.add("com.melrozo.kingscastle.map.levels.");
			packagesClassCouldBeIn.add("com.melrozo.kingscastle.map.levels.humanCampaign.");
			// Packages are tried in list order and the first one holding className wins. Only
			// ClassNotFoundException moves on to the next package; instantiation and access errors
			// propagate to the caller.
			for (int count = 0; count < packagesClassCouldBeIn.size(); ++count)
			{
				try
				{
					level = (Level) Class.forName(
							packagesClassCouldBeIn.get(count) + className).newInstance();
					// Params, saved-state flag and extras are all set before init() is called.
					level.setLevelParams(levelParams);
					level.setFromSavedState(true);
					level.loadExtras(b);
					level.init();
					// no exception thrown
					break;
				}
				catch (final ClassNotFoundException e)
				{
					// on exception try the next package
					continue;
				}
			}
			Log.v(TAG, "Loaded level is " + level);
			// The level is registered with the game before any team or game element is loaded.
			Rpg.getGame().setLevel(level);
			// skip ahead to next tag
			parser.next();
			Log.v(TAG,"pre loadTeams()");
			loadTeams(parser, mm);
			Log.v(TAG,"post loadTeams()");
			Log.v(TAG,"pre loadGems()");
			loadGems(parser, mm);
			Log.v(TAG,"post loadGems()");
			return level;
		}
		catch (final XmlPullParserException e)
		{
			// Parse and IO failures are printed and readXML then returns null, so callers must
			// handle a null level.
			e.printStackTrace();
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Pick out all the level extras which would be the attributes of the level
	 * that are user definable in the map editor and put them into a key value
	 * pair Bundle
	 * 
	 * @param parser the pullParser pointed at the start of the level object
	 * @return a Bundle of all the level extras
	 * @throws XmlPullParserException
	 */
	private static Bundle loadLevelExtras(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		// jump inside level tag
		parser.next();
		final Bundle b = new Bundle();
		getToNextStartTag(parser);
		// jump to the level Extras
		try
		{
			// If the first start tag is not Level, require throws, the catch prints it and null is
			// returned.
			parser.require(XmlPullParser.START_TAG, null, "Level");
			// jump right inside the level element
			parser.next();
			// jump to the level Extras
			getToNextStartTag(parser);
			// Every attribute of the first child under Level becomes a string entry keyed by its
			// attribute name, e.g. x="5" gives key "x" with the value "5".
			int numAttributes = parser.getAttributeCount();
			for (int i = 0; i < numAttributes; ++i)
			{
				b.putString(parser.getAttributeName(i), parser.getAttributeValue(i));
			}
			// The finally block runs before this value reaches the caller, so the parser ends at
			// the Level end tag on both success and failure.
			return b;
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// make the parser be at the end tag for level extras before
			// returning
			// for the next guy to work with it
			getToEndTag(parser, "Level");
		}
		return null;
	}

	/**
	 * Advance the pointer to the next start tag
	 * 
	 * @param parser
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static void getToNextStartTag(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		while ((parser.getEventType() != XmlPullParser.START_TAG))
		{
			parser.next();
		}
	}

	/**
	 * Advance the pointer to the end tag named tagName, or to the end of the
	 * document
	 * 
	 * @param parser
	 * @param tagName
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static void getToEndTag(final XmlPullParser parser, final String tagName)
			throws XmlPullParserException, IOException
	{
		// If the parser already sits on the wanted end tag, this returns without moving.
		while (!((parser.getEventType() == XmlPullParser.END_TAG)
				&& (parser.getName() != null) && (parser.getName().equals(tagName))))
		{
			parser.next();
			if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
			{
				// nothing found to leave so that the parser knows that it is
				// done
				break;
			}
		}
	}

	/**
	 * This method loads every team with its player, buildings and units and
	 * adds them to the given manager
	 * 
	 * @param parser
	 * @param mm
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private static void loadTeams(final XmlPullParser parser, final ManagerManager mm)
			throws XmlPullParserException, IOException
	{
		// get to start of teams
		getToNextStartTag(parser);
		// A missing Teams element throws here, which readXML turns into a null result.
		parser.require(XmlPullParser.START_TAG, null, teamSTagName);
		// the pointer is now at first text
		while ((parser.next()) != XmlPullParser.END_TAG)
		{
			if (parser.getEventType() != XmlPullParser.START_TAG)
			{
				continue;
			}
			// ok we have hit another tag we should be a Team tag
			final String teamName = parser.getAttributeValue(null, SavedGameXMLReader.NAME);
			final String humanPlayer = parser.getAttributeValue(null, AICONTROLLED);
			final Races race = Races.getFromString(parser.getAttributeValue(null, RACE));
			Player player;
			Team team;
			// Anything other than exactly "true" makes a human player. Difficulty is read only for
			// AI teams.
			if (!humanPlayer.equals(TRUE))
			{
				player = new HumanPlayer(race);
				player.setTeamName(Teams.getFromString(teamName));
				team = Team.getNewInstance(player);
				Rpg.getGame().setPlayer((HumanPlayer) player);
			}
			else
			{
				Difficulty difficulty = Difficulty.getFromString(parser.getAttributeValue(null,
						DIFFICULTY));				
				team = Team.getNewAIInstance(Teams.getFromString(teamName), race, difficulty);
				player = team.getPlayer();
			}
			String age = parser.getAttributeValue(null, AGE);
			Age currentAge = Age.getAgeFromString(age);
			// readPlayer runs after the age change, so the saved resource amounts are the last
			// values set.
			player.advanceToAge(currentAge);			
			readPlayer(parser, player);			
			// The team is registered before its units and buildings are added to the manager.
			mm.getTeamManager().add(team);			
			Resources.PersonalResources pr = player.getPersonalResources();
			// After readPlayer the parser is expected on the army element's start tag.
			String name = parser.getName();
			if (name.equals(ARMY_MANAGER))
			{
				ArrayList<LivingThing> army = LivingThingXMLReader.readListOfLivingThings(parser,
						ARMY_MANAGER, null);
				for (LivingThing lt : army)
				{
					mm.add(lt);						
					// must increment pop due to not using buy() code that
					// does it automatically
					pr.incPopCurr(lt.getCosts().getPopCost());
				}
			}
			// Advance the xml pointer to the start of the next element
			parser.next();
			name = parser.getName();
			// A null name means a text event such as whitespace. Only one such event is skipped.
			if (name == null)
			{
				parser.next();
				name = parser.getName();
			}
			// Buildings are added without touching current population, unlike the army units
			// above.
			if (name.equals(BUILDING_MANAGER))
			{
				ArrayList<Building> buildings = BuildingManagerXMLReader.readBuildings(parser);
				for (Building lt : buildings)
				{
					mm.add(lt);
					// garrisoned troops count in the population as the army's do
					if (lt instanceof Garrison)
					{
						for (Garrisonable g : ((Garrison) lt).getGarrisonedTroops())
						{
							pr.incPopCurr(((LivingThing) g).getCosts().getPopCost());
						}
					}
				}
			}
			// Skip whatever remains of this team up to its end tag, so the outer loop starts after
			// it.
			while (!((parser.getEventType() == XmlPullParser.END_TAG)
					&& (parser.getName() != null) && (parser.getName().equals(teamTagName))))
			{
				parser.next();
			}
		}
		// If the loop above already stopped on the Teams end tag, this does nothing.
		while (!((parser.getEventType() == XmlPullParser.END_TAG) && (parser.getName() != null) && (parser
				.getName().equals(teamSTagName))))
		{
			parser.next();
		}
	}

	/**
	 * Reads the allowed buildings and personal resources of a player
	 * 
	 * @param parser
	 * @param player
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws NumberFormatException
	 */
	private static void readPlayer(final XmlPullParser parser, final Player player)
			throws NumberFormatException, XmlPullParserException, IOException
	{
		// while not at end of player
		while ((parser.next()) != XmlPullParser.END_TAG)
		{
			if (parser.getEventType() != XmlPullParser.START_TAG)
			{
				continue;
			}
			// ok we have hit another tag
			final String name = parser.getName();
			// Tag names are compared case-sensitively against the constants.
			if (name.equals(ALLOWED_BUILDINGS))
			{
				for (Buildings kind : readAllowedBuildings(parser).getBuildings())
				{
					player.getAbs().addBuilding(kind);
				}
			}
			else
				if (name.equals(PERSONAL_RESOURCES))
				{
					// we are at resources
					String t = parser.getAttributeValue(null, GOLD);
					// A missing attribute sets the amount to 0. A non-numeric value throws
					// NumberFormatException, which readXML does not catch.
					player.getPersonalResources().setGoldAvailable(
							(t != null) ? Integer.parseInt(t) : 0);
					t = parser.getAttributeValue(null, FOOD);
					player.getPersonalResources().setFoodAvailable(
							(t != null) ? Integer.parseInt(t) : 0);
					t = parser.getAttributeValue(null, WOOD);
					player.getPersonalResources().setWoodAvailable(
							(t != null) ? Integer.parseInt(t) : 0);
					t = parser.getAttributeValue(null, METAL);
					player.getPersonalResources().setMetalAvailable(
							(t != null) ? Integer.parseInt(t) : 0);
					t = parser.getAttributeValue(null, MAGIC_ESSENSES);
					player.getPersonalResources().setMagicEssensesAvailable(
							(t != null) ? Integer.parseInt(t) : 0);
					t = parser.getAttributeValue(null, POP_MAX);
					player.getPersonalResources().setPopMax((t != null) ? Integer.parseInt(t) : 0);
				}
			// This steps past the child's own end tag so it does not end the loop. For example, an
			// empty PersonalResources element is reported as a start tag followed by an end tag.
			parser.next();
		}
		// read outside of the player element
		parser.next();
		// Skip at most one whitespace event after the player element.
		String name = parser.getName();
		if (name == null)
		{
			parser.next();
		}
	}

	/**
	 * Get the allowed buildings from the XML
	 * 
	 * @param parser
	 * @return the allowed buildings read
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static AllowedBuildings readAllowedBuildings(final XmlPullParser parser)
			throws XmlPullParserException, IOException
	{
		// need something that's not null to return
		AllowedBuildings abs = new AllowedBuildings();
		while ((parser.next()) != XmlPullParser.END_TAG)
		{
			try
			{
				// Any Throwable is printed per child, so one unknown building name does not stop
				// the remaining ones from being read.
				if (parser.getEventType() != XmlPullParser.START_TAG)
				{
					continue;
				}
				String name = parser.getName();
				if (name.equals(BUILDING))
				{
					// add a building if it is unique
					final String t = parser.getAttributeValue(null, NAME);
					abs.addBuilding(Building.newInstance(Buildings.getNameFromString(t)));
				}
			}
			catch (final Throwable t)
			{
				t.printStackTrace();
			}
			// This consumes the Building end tag for the same reason as in readPlayer.
			parser.next();
		}
		return abs;
	}

	/**
	 * This method loads all the gems on the field
	 * 
	 * @param parser
	 * @param mm
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private static void loadGems(final XmlPullParser parser, final ManagerManager mm)
			throws XmlPullParserException, IOException
	{
		getToNextStartTag(parser);
		// readResources may return null, in which case no game elements are added.
		ArrayList<GameElement> gems = GameElementManagerXMLReader.readResources(parser);
		if (gems != null)
		{
			for (GameElement ge : gems)
			{
				mm.add(ge);
			}
		}
		// The parser is left on the GameElement end tag, or at the end of the document.
		getToEndTag(parser, GAME_ELEMENT);
	}
}
