package com.lordevex.activity;

import android.media.MediaPlayer;

import com.synoro.libary.activity.AbstractApplication;

/**
 * The app's Application: the ApiClient of AbstractApplication and the one MediaPlayer.
 */
public class LordeVexApplication extends AbstractApplication {

    private MediaPlayer player;

    /**
     * Creates the player when there is none (first use or after releasePlayer).
     */
    public MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        }
        return player;
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
