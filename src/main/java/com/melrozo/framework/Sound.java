/*
 * A short clip played at a given volume, optionally at a playback rate, then released.
 */
package com.melrozo.framework;

public interface Sound {
	void play(float volume);
	
	void play(float volume, float rate);

	void dispose();
}
