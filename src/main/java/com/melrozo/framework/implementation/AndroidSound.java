package com.melrozo.framework.implementation;

import android.media.SoundPool;

import com.melrozo.framework.Sound;

/**
 * A sound loaded into the shared SoundPool.
 */
public class AndroidSound implements Sound {
	private final int soundId;
	private final SoundPool soundPool;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundId = soundId;
		this.soundPool = soundPool;
	}

	@Override
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	/**
	 * The rate runs from 0.5 (half speed) to 2 (double speed).
	 */
	@Override
	public void play(float volume, float rate) {
		soundPool.play(soundId, volume, volume, 0, 0, rate);
	}

	@Override
	public void dispose() {
		soundPool.unload(soundId);
	}
}
