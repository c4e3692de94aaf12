/*
 * Writes a garrison's troops as a Garrison element wrapping each troop's own saved output, one tag
 * per line; an empty garrison writes nothing at all, so no empty Garrison element ever appears in
 * the file.
 */
package com.melrozo.kingscastle.fileIO;

import com.melrozo.kingscastle.livingThings.Garrisonable;
import com.melrozo.kingscastle.livingThings.buildings.GarrisonedUnits;

import java.io.BufferedWriter;
import java.io.IOException;

public class GarrisonSaver {
	
	private static final String TAGNAME = "<Garrison>";
	private static final String ENDTAGNAME = "</Garrison>";
	
	
	public static void saveGarrison (GarrisonedUnits garrison, BufferedWriter bw) throws IOException{
		if(garrison.getTroops().isEmpty()){
			return;
		}
		bw.write(TAGNAME, 0, TAGNAME.length());
		bw.newLine();
		
		for(Garrisonable garrisonable: garrison.getTroops()){
			garrisonable.saveYourself(bw, true);
		}
		
		bw.write(ENDTAGNAME, 0, ENDTAGNAME.length());
		bw.newLine();
	}

}
