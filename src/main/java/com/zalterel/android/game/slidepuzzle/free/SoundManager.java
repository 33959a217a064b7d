package com.zalterel.android.game.slidepuzzle.free;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the game's short sounds through a SoundPool, each under the index it was added with.
 */
public class SoundManager {

	private SoundPool      soundPool;
	private SparseIntArray soundIds;
	private Context        context;

	public void initSounds(Context _context) {
		context   = _context;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds  = new SparseIntArray();
	}

	public void addSound(int index, int rawResId) {
		soundIds.put(index, soundPool.load(context, rawResId, 1));
	}

	public void playSound(int index) {
		soundPool.play(soundIds.get(index), 1f, 1f, 1, 0, 1f);
	}
}
