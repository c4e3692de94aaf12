/*
 * Rebuilds a Level from a saved game folder. It finds the game file and the optional map info file
 * by exact name, parses the game file into a level and team state, and refreshes every team's
 * buildings and workers for age advancement. It then marks explored fog tiles from the map info
 * file. Failures inside loading print a stack trace and yield null.
 */
package com.melrozo.kingscastle.fileIO;

import android.util.Log;

import com.melrozo.framework.implementation.AndroidFileIO;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.FogGridWrapper;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.teams.Team;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class SavedGameLoader {

	private static final String TAG = "SavedGameLoader";
	
	/**
	 * Loads a level from a saved game folder.
	 * 
	 * The folder holds the main file with all the state info of the level,
	 * and optionally a map info file (".mif") that stores which fog tiles 
	 * have been explored.
	 * 
	 * @return the loaded level, or null if loading failed
	 */
	public static Level loadLevelFromFile(SavedGame savedGame, AndroidFileIO fileIO, ManagerManager mm){
		
		// This check sits outside the try, so it reaches the caller rather than turning into a
		// null result.
		if(savedGame == null || !savedGame.fileFolder.isDirectory()){
			throw new IllegalStateException("savedGame == null || !savedGame.fileFolder.isDirectory()");
		}
		
		
		BufferedReader br = null;
		BufferedInputStream inputStream = null;
		File gameFile = null;
		File mapFile = null;
		
		Level level = null;
		
		try{
		for(File f: savedGame.fileFolder.listFiles()){
			Log.d(TAG, "looking at file:" + f.getName());
			
			if(f.getName().equals(GameFileIO2.savedGameFileName)){
				gameFile = f;
			}else if(f.getName().equals(GameFileIO2.mapInfoFileName)){
				mapFile = f;
			}
		}
		
		if(gameFile ==null){
			// Thrown inside the try, so it is caught below and the method returns null.
			throw new IllegalStateException("gameFile == null");
		}
		
		inputStream = new BufferedInputStream(new FileInputStream(gameFile));
		
		
		Level lvl = null; 
		lvl = SavedGameXMLReader.readXML(inputStream, mm);
		level  = lvl;
		
		lvl.setSaveGameName(getSaveNameFromFileName(savedGame.fileFolder.getName()));

		for(Team t : mm.getTeamManager().getTeams()){
			t.updateBuildingsForAgeAdvancement();
			t.updateWorkersForAgeAdvancement();
		}

		FogGridWrapper fog = lvl.getFogGrid();
		if(fog ==null || fog.getFogTiles() ==null){
			return lvl;
		}
		// Boundaries are computed before the early returns below, so a level without map info
		// still has them; they are recomputed once the tiles are marked.
		fog.findBoundries();
		
	if(mapFile == null){
		return lvl;
	}

	File savedMapInfo = new File(savedGame.fileFolder, GameFileIO2.mapInfoFileName);
	if(!savedMapInfo.exists()){
		Log.d(TAG, "!savedMapInfo.exists()");
		return lvl;
	}
	
	
	br = fileIO.readFile(savedMapInfo);
	
	short[][] theMap = fog.getFogTiles();
	
	// Reads one char per tile with the first index outer, the same order saveGameState writes;
	// only a value of 1 marks a tile, and end of stream (-1) leaves the rest unchanged.
	int width = theMap.length;
	int height = theMap[0].length;
	for(int i=0;i<width;i++){
		for(int j=0;j<height;j++){
			if(br.read() == 1){
				theMap[i][j] = 1;				
			}
		}
	}

	fog.findBoundries();
				
		}catch (Exception ex) {
			ex.printStackTrace();
			level = null;
		}finally{
			if(br != null){
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return level;
	}
	
	/**
	 * The auto-save tag is checked before the extension, and each cut is at the last occurrence:
	 * "myGame.kc" gives "myGame", a name with the tag loses everything from the tag on, and null
	 * gives "savedGame".
	 */
	private static String getSaveNameFromFileName(String name){
		if(name == null){
			return "savedGame";
		}
		
		String saveName;
		int indOfAutoSaveTag = name.lastIndexOf(Level.autoSaveTag);
		if(indOfAutoSaveTag != -1){
			saveName = name.substring(0, indOfAutoSaveTag);
		}else{
			int indOfExt = name.lastIndexOf(".kc");
			if(indOfExt != -1){
				saveName = name.substring(0, indOfExt);
			}else{
				saveName = name;
			}
		}

		return saveName;
	}
	
	
}
