package com.vallelio.english1.util;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays sound files with one shared MediaPlayer; a new sound stops the one before.
 */
public class SoundManager {

    private static MediaPlayer mediaPlayer;

    public static void playSound(String path) throws IOException {
        // Releasing the previous player first keeps at most one native player alive.
        killMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(path);
        // prepare() blocks and throws IOException for an unreadable source. mediaPlayer is already
        // assigned by then, so the next call still releases it.
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public static void killMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
