/*
 * Loads the shot sample into a SoundPool once, when constructed, then replays it by the sample id
 * that load returned.
 */
package com.selbetor.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.bopchim.R;

/**
 * Plays the game's one sound, the shot, from res/raw/shot.wav.
 */
public class SoundManager {
	private final SoundPool mSoundPool;
	private final int mShotId;

	public SoundManager(Context context) {
		// Up to 4 streams can play at once, so overlapping shots still sound.
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		// The load is asynchronous, so a play before it finishes may stay silent.
		mShotId = mSoundPool.load(context, R.raw.shot, 1);
	}

	public void playShot() {
		mSoundPool.play(mShotId, 1f, 1f, 1, 0, 1f);
	}
}
