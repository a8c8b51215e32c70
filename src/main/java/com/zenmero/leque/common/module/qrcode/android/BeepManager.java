/*
 * The hosting activity drives it: updatePrefs on resume creates or releases the tone generator
 * according to the ringer mode, playBeep uses whatever is ready, and close on pause frees it. The
 * vibration in playBeep does not depend on the ringer mode and needs the VIBRATE permission.
 * Methods that touch the generator are synchronized, so a beep cannot overlap a release.
 */
package com.zenmero.leque.common.module.qrcode.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.util.Log;

/**
 * Beeps and vibrates for a decoded code. The beep is a system tone, so no sound file is needed,
 * and it is skipped while the ringer is silent or on vibrate.
 */
public final class BeepManager {

    private static final String TAG = BeepManager.class.getSimpleName();
    private static final int BEEP_DURATION_MS = 150;
    private static final long VIBRATE_DURATION_MS = 200L;

    private final Activity activity;
    /**
     * Null while the ringer mode is not normal, after close, or when creation failed; playBeep
     * checks it.
     */
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reads the ringer mode and gets the tone ready when a beep may play (onResume).
     */
    public synchronized void updatePrefs() {
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Only RINGER_MODE_NORMAL allows the beep, so silent and vibrate modes release any
        // generator.
        boolean beep = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (!beep) {
            close();
        } else if (toneGenerator == null) {
            try {
                // Plays on the music stream at full generator volume, so the stream's own volume
                // setting still scales it.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
            } catch (RuntimeException e) {
                // The audio system may refuse a tone generator; scanning goes on without a beep.
                Log.w(TAG, e);
            }
        }
    }

    public synchronized void playBeep() {
        if (toneGenerator != null) {
            // startTone returns at once, and the tone stops by itself after BEEP_DURATION_MS.
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates every time, even when no tone plays.
        vibrator.vibrate(VIBRATE_DURATION_MS);
    }

    /**
     * Releases the tone (onPause); updatePrefs gets it again.
     */
    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * Releases everything (onDestroy).
     */
    public void destroy() {
        // Same as close, since the generator is the only resource held.
        close();
    }
}
