/*
 * Playback state rests on the isPrepared flag: the constructor prepares the player synchronously
 * and registers this object as its completion listener. play prepares again only when the flag is
 * clear, while stop and onCompletion clear it under the same lock. A failed play prints its error
 * instead of throwing, and dispose releases the player for good.
 */
package com.melrozo.framework.implementation;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.melrozo.framework.Music;

import java.io.IOException;

/**
 * A track played by its own MediaPlayer. Once stopped or played to its end it counts as stopped
 * and is prepared again by the next play.
 */
public class AndroidMusic implements Music, OnCompletionListener {
	private final MediaPlayer mediaPlayer;
	private boolean isPrepared = false;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(), assetDescriptor.getStartOffset(),
					assetDescriptor.getLength());
			mediaPlayer.prepare();
			// The listener is set only after a successful prepare.
			isPrepared = true;
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			// On failure the player is released here, and the descriptor is still closed by the
			// finally block.
			mediaPlayer.release();
			throw new RuntimeException("Couldn't load music", e);
		} finally {
			try {
				assetDescriptor.close();
			} catch (IOException e) {
			}
		}
	}

	@Override
	public void play() {
		if (mediaPlayer.isPlaying()) {
			return;
		}
		try {
			// Prepare and start share one lock with onCompletion, so a completion can't clear the
			// flag between them.
			synchronized (this) {
				if (!isPrepared) {
					mediaPlayer.prepare();
					isPrepared = true;
				}
				mediaPlayer.start();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void stop() {
		// A stopped MediaPlayer must be prepared again before start, which the cleared flag tells
		// play to do.
		if (isPrepared) {
			mediaPlayer.stop();
			synchronized (this) {
				isPrepared = false;
			}
		}
	}

	@Override
	public void pause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public boolean isStopped() {
		return !isPrepared;
	}

	@Override
	public void seekBegin() {
		mediaPlayer.seekTo(0);
	}

	@Override
	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	@Override
	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	@Override
	public void setLooping(boolean b) {
		mediaPlayer.setLooping(b);
	}

	@Override
	public void dispose() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		// After release the player can't be used again, so the object must not be played
		// afterwards.
		mediaPlayer.release();
	}

	@Override
	public void onCompletion(MediaPlayer player) {
		synchronized (this) {
			isPrepared = false;
		}
	}
}
