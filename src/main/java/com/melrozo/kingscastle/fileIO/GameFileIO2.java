package com.melrozo.kingscastle.fileIO;

import com.melrozo.framework.implementation.AndroidFileIO;
import com.melrozo.kingscastle.managment.ManagerManager;
import com.melrozo.kingscastle.map.level.FogGridWrapper;
import com.melrozo.kingscastle.map.level.Level;
import com.melrozo.kingscastle.map.level.LevelSizes;
import com.melrozo.kingscastle.map.level.LevelTypes;
import com.melrozo.kingscastle.map.level.ResourceAmounts;
import com.melrozo.kingscastle.teams.Team;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GameFileIO2 {

	private static final String TAG = "GameFileIO2";
	
	static String savedGameFileName = "KCGame.banana";
	static String mapInfoFileName = "MapInfo.mif";

	/**
	 * This method will create a directory in the android system with the given name 
	 * (".kc" is appended if missing) and will store the state of the current game 
	 * into this directory/folder.
	 * 
	 * The levelSize, the levelType, levelResources, and the kind of level that this is
	 * is also stored.
	 * 
	 * The state of all the teams will be saved,
	 * so that everything can be recreated later if the user chooses to continue
	 * their progress in the future.
	 * 
	 * The explored parts of the fog grid are written to a separate map info file.
	 * 
	 * @return false if the game state could not be saved or the level has no fog grid
	 * @throws IOException
	 */
	public static boolean saveGameState(File filesDir, AndroidFileIO fileIO, ManagerManager mm, Level level, String savedGameName) throws IOException{
		
		// The ".kc" suffix is what getFiles filters on and what getSaveNameFromFileName strips,
		// e.g. "castle" becomes folder "castle.kc".
		if(!savedGameName.endsWith(".kc")){
			savedGameName += ".kc";
		}
		
		File savedGameDir = new File(filesDir, savedGameName);
		if(!savedGameDir.exists()){
			savedGameDir.mkdirs();
		}

		// The class's simple name goes into the header. A TutorialLevel makes this return false,
		// so no map info file is written either.
		boolean success = saveGameState(savedGameDir, fileIO, mm, level.getLevelSize(), level.getLevelType(), level.getResourceAmounts(), level.getClass().getSimpleName(), level);
		
		if(!success){
			return false;
		}
	
		// do stuff for the map in a different file
		FogGridWrapper fog = level.getFogGrid();
		// The main save file has already been written here and stays on disk even though false is
		// returned.
		if(fog ==null || fog.getFogTiles() ==null){
			return false;
		}

		File savedMapInfo = new File(savedGameDir, mapInfoFileName);
		if(!savedMapInfo.exists()){
			savedMapInfo.createNewFile();
		}
		
		BufferedWriter bw = fileIO.writeFile(savedMapInfo);
		try {
		
		// one char per tile: 1 for any non zero fog tile, 0 otherwise
		short[][] theMap = fog.getFogTiles();
		for(short[] s2 : theMap){
			for(short s: s2){
				if(s != 0){
					// write(int) emits the character with code 1 or 0, not the digits '1' and '0'.
					// The loader compares read() against 1, so both sides must agree.
					bw.write(1);
				}else{
					bw.write(0);
				}
			}
		}
		} finally {
			bw.close();
		}
		
		return true;		
	}
	
	/**
	 * Save the given state of the game so that it may be reloaded later.
	 * Tutorial levels are not saved.
	 * 
	 * The game info is stored in xml format:
	 * 
	 * <SavedGame levelSize="..." levelType="..." resourceAmount="..." className="..." >
	 *	...level...
	 *	<Teams>
	 *	...
	 *	</Teams>
	 *	...gems...
	 * </SavedGame>
	 * 
	 * @throws IOException 
	 */
	public static boolean saveGameState(File filesDir, AndroidFileIO fileIO, ManagerManager mm, LevelSizes levelSize,
			LevelTypes levelType, ResourceAmounts levelResources, String className, Level level) throws IOException {
		// This runs before the file is created, so a tutorial leaves no save file behind.
		if(className!= null && className.equals("TutorialLevel")){
			return false;
		}
		
		File savedGame = new File(filesDir, savedGameFileName);
		if(!savedGame.exists()){
			savedGame.createNewFile();
		}

		
		// The order of writes fixes the file layout: header, level, Teams, gems, closing tag.
		BufferedWriter bw = fileIO.writeFile(savedGame);
		try {
		String temp = "<SavedGame levelSize=\"" + levelSize + "\" levelType=\"" + 
				levelType + "\" resourceAmount=\"" + levelResources + "\" " +
				"className=\"" + className + "\" >";
		bw.write(temp, 0, temp.length());
		bw.newLine();
		
		// write out the level stuff
		level.saveYourSelf(bw);

		
		temp = "<Teams>";
		bw.write(temp, 0, temp.length());
		bw.newLine();
		

		// save the team info
		for(Team t: mm.getTeamManager().getTeams()){
			TeamSaver.saveTeam(t, bw);
		}


		temp = "</Teams>";
		bw.write(temp, 0, temp.length());
		bw.newLine();
		
		mm.saveGems(bw);

		temp = "</SavedGame>";
		bw.write(temp, 0, temp.length());
		bw.newLine();
		
		} finally {
			bw.close();
		}

		return true;
	}

	/**
	 * Strips a trailing ".kc" and ensures ".ckc", e.g. "castle.kc" becomes "castle.ckc". The fixed
	 * className "CustomLevel" means the tutorial check never applies, and no map info file is
	 * written.
	 */
	public static boolean saveAsPlayableCustomGame(File filesDir,
			AndroidFileIO fileIO, ManagerManager mm, Level level,String levelName) throws IOException {
	boolean success = false;
		if(levelName.endsWith(".kc")){
			levelName = levelName.substring(0, levelName.lastIndexOf(".kc"));
		}
		
		if(!levelName.endsWith(".ckc")){
			levelName += ".ckc";
		}

		File savedGameDir = new File(filesDir, levelName);
		if(!savedGameDir.exists()){
			savedGameDir.mkdirs();
		}
		
		

		success = saveGameState(savedGameDir, fileIO, mm, level.getLevelSize(), level.getLevelType(), level.getResourceAmounts(), "CustomLevel", level);
		
		return success;
	}
	
	/**
	 * Returns null rather than a File when nothing exists under that name.
	 */
	public static File getTheSavedGameFile(File filesDir, String levelName){
		File savedGameFile = new File(filesDir, levelName);
		if(!savedGameFile.exists()){
			savedGameFile = null;
		}
	
	return savedGameFile;
	}
	
	/**
	 * Reads the file to the end and discards every line. Directories are skipped, and IO errors
	 * are printed, not thrown.
	 */
	public static void printFile(AndroidFileIO fileIO, File f){
		
		if (!f.isDirectory()){
			BufferedReader br = null;
			try {
					br = fileIO.readFile(f);
					while(br.readLine()!=null){
					}
			} catch (IOException e) {
					e.printStackTrace();
			}finally{	
					if(br != null){
						try {
							br.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
			}
		}
		
		
	}

	/**
	 * Only direct children are removed. File.delete on the folder succeeds only once it is empty.
	 */
	public static void deleteThisGame(SavedGame savedGame) {
		if(savedGame == null || savedGame.fileFolder == null){
			return;
		}
		
		File[] files = savedGame.fileFolder.listFiles();
		for(File f: files){
			f.delete();
		}
		
		savedGame.fileFolder.delete();
	}

	
	
	public static ArrayList<SavedGame> getFiles(File[] files, String ext){
	ArrayList<SavedGame> filteredFiles = new ArrayList<SavedGame>();
	for(File f: files){
		
		// Matching is by suffix alone, so files and folders are both wrapped.
		if(f.getName().endsWith(ext)){
			filteredFiles.add(new SavedGame(f));
		}
	}
		
	return filteredFiles;
	}
	
	
}
