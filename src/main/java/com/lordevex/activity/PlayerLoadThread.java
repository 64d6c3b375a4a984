package com.lordevex.activity;

import android.media.MediaPlayer;

import com.lordevex.settings.PreferenceHelper;

import java.io.IOException;

/**
 * Prepares a MediaPlayer for the edited file off the main thread, because prepare() blocks.
 */
class PlayerLoadThread extends Thread
{

    PlayerLoadThread(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        // preferenceHelper is assigned on this worker thread, not the UI thread.
        activity.preferenceHelper = PreferenceHelper.create(activity.getPreferences(0));
        String s = "Seek test done, creating media player.";
        System.out.println(s);
        MediaPlayer mplayer = new MediaPlayer();
        try
        {
            mplayer.setDataSource(activity.file.getAbsolutePath());
            mplayer.setAudioStreamType(3);
            mplayer.prepare();
            // mediaPlayer is assigned only after prepare succeeds. On an IOException it keeps its
            // previous value.
            activity.mediaPlayer = mplayer;
        }
        catch(IOException iOException)
        {
            mplayer.release();
            iOException.printStackTrace();
        }
    }

    final RingdroidEditActivity activity;
}
