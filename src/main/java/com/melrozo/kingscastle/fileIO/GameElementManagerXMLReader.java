/*
 * Reads the resource game elements saved under a GameElementManager tag. Each child's tag name
 * picks the resource type through ResourceGetter, and its x, y and remainingResources attributes,
 * which default to 0, 0 and 100, set position and amount. Names that ResourceGetter does not
 * recognise are dropped. After each child the parser is moved to that child's end tag, and after
 * the loop to the manager's. An exception in one child is printed and reading continues.
 */
package com.melrozo.kingscastle.fileIO;

import com.melrozo.kingscastle.gameElements.GameElement;
import com.melrozo.kingscastle.gameElements.resources.ResourceGetter;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class GameElementManagerXMLReader {
	private static String gameElementManagerTagName = "GameElementManager";
	private static final String X = "x";
	private static final String Y = "y";
	private static final String REMAINING_RESOURCES = "remainingResources";

	public static ArrayList<GameElement> readResources(XmlPullParser parser) throws XmlPullParserException, IOException {
		parser.require(XmlPullParser.START_TAG, null, gameElementManagerTagName);
		ArrayList<GameElement> gems = new ArrayList<GameElement>();
		while (parser.next() != XmlPullParser.END_TAG) {
			try{
				if (parser.getEventType() != XmlPullParser.START_TAG) {
					continue;
				}
				String name = parser.getName();
				int x = 0;
				String xStr = parser.getAttributeValue(null, X);
				if(xStr != null) {
					x = Integer.parseInt(xStr);
					
				}
				int y = 0;
				String yStr = parser.getAttributeValue(null, Y);
				if(yStr != null) {
					y = Integer.parseInt(yStr);
					
				}
				int remainingResources = 100;
				String remainingResourcesStr = parser.getAttributeValue(null, REMAINING_RESOURCES);
				if(remainingResourcesStr != null) {
					// A value that is not a number throws NumberFormatException, and the catch
					// below prints it.
					remainingResources = Integer.parseInt(remainingResourcesStr);
				}

				GameElement ge = ResourceGetter.getResourceFromString(name, remainingResources, x, y);
				if(ge != null) {
					ge.updateArea();
					gems.add(ge);
				}
				// Moving to the child's end tag keeps the loop's next() from treating nested
				// content as new resource elements.
				SavedGameXMLReader.getToEndTag(parser, name);
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		SavedGameXMLReader.getToEndTag(parser, gameElementManagerTagName);
		return gems;
	}
}
