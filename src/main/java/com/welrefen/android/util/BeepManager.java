/*
 * Plays a short bundled sound and a brief vibration as feedback. The constructor stores the two
 * switches and calls initialize, which turns the beep off unless the ringer is in normal mode and
 * otherwise builds one prepared MediaPlayer for the raw beep resource. playBeepAndVibrate reuses
 * that player on each call, with the completion listener rewinding it to the start, and release
 * frees it when the owner is done.
 */
package com.welrefen.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.welrefen.android.R;
import com.welrefen.android.common.AppConfig;
import com.welrefen.android.common.ErrorLogger;

import java.io.IOException;

/**
 * Manages beeps and vibrations.
 */
public final class BeepManager {

	private final Activity activity;
	private MediaPlayer mediaPlayer;
	private boolean beepEnabled = true;
	private boolean vibrateEnabled = true;

	public BeepManager(Activity activity, boolean beepEnabled, boolean vibrateEnabled) {
		this.activity = activity;
		this.beepEnabled = beepEnabled;
		this.vibrateEnabled = vibrateEnabled;
		// Must be null before initialize runs so that it builds the player.
		this.mediaPlayer = null;
		initialize();
	}

	private static MediaPlayer buildMediaPlayer(Context activity) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		// When the beep has finished playing, rewind to queue up another one.
		mediaPlayer.setOnCompletionListener(new BeepCompletionListener());
		AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
		try {
			mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
					file.getLength());
			file.close();
			mediaPlayer.setVolume(0.10f, 0.10f);
			mediaPlayer.prepare();
		} catch (IOException e) {
			// A failed load yields a null player, which playBeepAndVibrate treats as no sound
			// while still vibrating.
			ErrorLogger.logError(AppConfig.logTag, "IOException in BeepManager.buildMediaPlayer.");
			mediaPlayer = null;
		}
		return mediaPlayer;
	}
	
	private void initialize() {
		if (beepEnabled) {
			AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			// Silent and vibrate ringer modes disable the beep; the ringer is checked only here,
			// at construction.
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				beepEnabled = false;
			}
		}
		if (beepEnabled && mediaPlayer == null) {
			// Volume keys then adjust the music stream the player uses.
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = buildMediaPlayer(activity);
		}
	}

	public void playBeepAndVibrate() {
		if (beepEnabled && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrateEnabled) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibration lasts 200 ms.
			vibrator.vibrate(200L);
		}
	}
	
	public void release() {
		if (mediaPlayer != null) {
			try {
				mediaPlayer.release();
			} catch (Exception e) {
				
			}
		}
	}

}
