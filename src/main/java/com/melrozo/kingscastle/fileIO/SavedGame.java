/*
 * Holds one saved game folder; its text form is the folder name.
 */
package com.melrozo.kingscastle.fileIO;

import java.io.File;

public class SavedGame {
	
File fileFolder;

public SavedGame(File fileFolder) {
	super();
	this.fileFolder = fileFolder;
}


@Override
public String toString() {
	return fileFolder.getName();
}

	

}
