package com.melrozo.kingscastle.queueables;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Anything a building can put in its build queue: units and technologies.
 */
public interface Queueable {

	/** milliseconds it takes to build */
	public int getBuildTime();

	/** Called once the build time has passed. */
	public void queueableComplete();

	public String getName();

	public void saveYourself(BufferedWriter bw) throws IOException;
}
