/*
 * Background thread that builds the preferences helper and prepares a MediaPlayer for the edit
 * activity's file. The player is stored in the activity only after prepare succeeds. On an
 * IOException the player is released and mediaPlayer keeps its earlier value.
 */
package com.lordevex.activity;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lordevex.settings.PreferenceHelper;

import java.io.IOException;

class PlayerLoadThread extends Thread
{

    PlayerLoadThread(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.preferenceHelper = PreferenceHelper.create(activity.getPreferences(Context.MODE_PRIVATE));
        System.out.println("Seek test done, creating media player.");
        MediaPlayer mplayer = new MediaPlayer();
        try
        {
            mplayer.setDataSource(activity.file.getAbsolutePath());
            mplayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare blocks until the source is ready, so it runs here on this thread rather than
            // on the UI thread.
            mplayer.prepare();
            activity.mediaPlayer = mplayer;
        }
        catch(IOException e)
        {
            mplayer.release();
            e.printStackTrace();
        }
    }

    final RingdroidEditActivity activity;
}
