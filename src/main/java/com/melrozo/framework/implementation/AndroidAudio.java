package com.melrozo.framework.implementation;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

import com.melrozo.framework.Audio;
import com.melrozo.framework.Music;
import com.melrozo.framework.Sound;

import java.io.IOException;

/**
 * Music and sounds from the app's assets: music streams through a MediaPlayer, sounds are loaded
 * into one SoundPool. The activity's volume keys control the music stream.
 */
public class AndroidAudio implements Audio {
	private static final int MAX_STREAMS = 20;

	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		assets = activity.getAssets();
		soundPool = new SoundPool.Builder().setMaxStreams(MAX_STREAMS)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
				.build();
	}

	/**
	 * Throws a RuntimeException when the file can't be opened or played.
	 */
	@Override
	public Music createMusic(String file) {
		try {
			AssetFileDescriptor assetDescriptor = assets.openFd(file);
			return new AndroidMusic(assetDescriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music '" + file + "'", e);
		}
	}

	/**
	 * Throws a RuntimeException when the file can't be opened.
	 */
	@Override
	public Sound createSound(String file) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(file)) {
			int soundId = soundPool.load(assetDescriptor, 1);
			return new AndroidSound(soundPool, soundId);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + file + "'", e);
		}
	}
}
