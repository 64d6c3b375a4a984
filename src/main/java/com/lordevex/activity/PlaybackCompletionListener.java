/*
 * When the media player reaches the end, stops playback through the edit activity. The method is
 * synchronized on this listener instance.
 */
package com.lordevex.activity;

import android.media.MediaPlayer;

class PlaybackCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    public synchronized void onCompletion(MediaPlayer mp)
    {
        activity.stopPlayback();
    }

    PlaybackCompletionListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    final RingdroidEditActivity activity;
}
