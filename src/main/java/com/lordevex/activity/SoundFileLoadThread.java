/*
 * Decodes the activity's file into a SoundFile on this background thread and reports to the given
 * progress listener. After decoding, or after a failure, it dismisses the progress dialog. It then
 * posts LoadFinishRunnable if keepGoing is still set, or finishes the activity if the user
 * cancelled.
 */
package com.lordevex.activity;

import com.lordevex.audio.SoundFile;

class SoundFileLoadThread extends Thread
{

    SoundFileLoadThread(RingdroidEditActivity activity, SoundFile.ProgressListener progressListener)
    {
        this.activity = activity;
        this.progressListener = progressListener;
    }

    public void run()
    {
        try
        {
            activity.soundFile = SoundFile.create(activity.file.getAbsolutePath(), progressListener);
            if(activity.soundFile == null)
                activity.progressDialog.dismiss();
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
        activity.progressDialog.dismiss();
        // keepGoing is cleared by ProgressCancelListener.
        if(activity.keepGoing) {
            activity.handler.post(new LoadFinishRunnable(this));
        } else {
        	activity.finish();
        }
    }

    final RingdroidEditActivity activity;
    final SoundFile.ProgressListener progressListener;
}
