/*
 * Feeds decode progress into the dialog at most once per 100 ms and returns keepGoing, so a cancel
 * stops decoding.
 */
package com.lordevex.activity;

class ProgressUpdateListener
    implements com.lordevex.audio.SoundFile.ProgressListener
{

    @Override
    public boolean onProgress(double fractionComplete)
    {
        long now = System.currentTimeMillis();
        if(now - activity.lastUpdateTime > 100L)
        {
            // Example: fraction 0.42 with a max of 100 sets the progress to 42.
            activity.progressDialog.setProgress((int)(fractionComplete * activity.progressDialog.getMax()));
            activity.lastUpdateTime = now;
        }
        return activity.keepGoing;
    }

    ProgressUpdateListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    final RingdroidEditActivity activity;
}
