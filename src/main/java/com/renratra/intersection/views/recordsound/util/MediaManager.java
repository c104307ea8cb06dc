package com.renratra.intersection.views.recordsound.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * The one player of voice messages: a new sound replaces the one playing.
 */
public class MediaManager {

    /**
     * There is one shared player. release() drops it, and the next playSound makes a new one.
     */
    private static MediaPlayer sPlayer;
    /**
     * Paused by pause() and not yet resumed or replaced.
     */
    private static boolean sPaused;

    /**
     * Plays the file from its start; the listener hears when it ends. A file that can't be
     * played is reported at once as ended.
     */
    public static void playSound(String path, MediaPlayer.OnCompletionListener listener) {
        if (sPlayer == null) {
            sPlayer = new MediaPlayer();
            sPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Reset so the next playSound can set a new source. Returning false makes
                    // MediaPlayer call the completion listener too.
                    mp.reset();
                    return false;
                }
            });
        } else {
            // reset() stops any sound playing and returns the player to the idle state that
            // setDataSource requires.
            sPlayer.reset();
        }
        sPaused = false;
        try {
            sPlayer.setDataSource(path);
            sPlayer.setOnCompletionListener(listener);
            // prepare() is synchronous, so the calling thread waits while the file is opened.
            sPlayer.prepare();
            sPlayer.start();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            sPlayer.reset();
            if (listener != null) {
                // Called on the calling thread with the player already reset, so the caller can
                // treat it like a normal end.
                listener.onCompletion(sPlayer);
            }
        }
    }

    public static void pause() {
        if (sPlayer != null && sPlayer.isPlaying()) {
            sPlayer.pause();
            sPaused = true;
        }
    }

    /**
     * Goes on with a sound that pause() stopped.
     */
    public static void resume() {
        // Only after pause(); a sound that ended or was replaced is not restarted.
        if (sPlayer != null && sPaused) {
            sPlayer.start();
            sPaused = false;
        }
    }

    public static void release() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        sPaused = false;
    }
}
