/*
 * Contract for units that can shelter inside a Garrison building. It keeps a garrisoned flag
 * separate from the building reference, so callers set both. It also lets the unit write its own
 * state to a writer, either fully or partially.
 */
package com.melrozo.kingscastle.livingThings;

import com.melrozo.kingscastle.livingThings.buildings.Garrison;

import java.io.BufferedWriter;
import java.io.IOException;

public interface Garrisonable {
	
	public boolean isGarrisoned();
	
	
	public void goGarrisonInsideOf(Garrison g);


	public void setGarrisoned(boolean garrisoned);


	public void setGarrisonBuilding(Garrison garrisonBuilding);
	
	public void saveYourself(BufferedWriter bw, boolean fullSave) throws IOException;
		
	
	
}
