/*
 * A longer audio track with play, pause, stop, rewind, looping, volume and release controls.
 */
package com.melrozo.framework;

public interface Music {
	void play();
	void stop();
	void pause();
	boolean isPlaying();
	boolean isStopped();
	void seekBegin();
	boolean isLooping();
	void setVolume(float volume);
	void setLooping(boolean b);
	void dispose();
}
