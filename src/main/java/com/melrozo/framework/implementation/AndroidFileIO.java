package com.melrozo.framework.implementation;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Opens the game's files for reading and writing as UTF-8 text. A relative path is taken inside
 * the app's private files directory.
 */
public class AndroidFileIO {
	private final Context context;

	public AndroidFileIO(Context context) {
		this.context = context;
	}

	public BufferedReader readFile(File file) throws IOException {
		return new BufferedReader(new InputStreamReader(new FileInputStream(inStorage(file)),
				StandardCharsets.UTF_8));
	}

	/**
	 * Replaces the file's content; the caller closes the writer to finish the file.
	 */
	public BufferedWriter writeFile(File file) throws IOException {
		return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(inStorage(file)),
				StandardCharsets.UTF_8));
	}

	private File inStorage(File file) {
		return file.isAbsolute() ? file : new File(context.getFilesDir(), file.getPath());
	}
}
