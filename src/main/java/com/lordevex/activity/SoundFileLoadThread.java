package com.lordevex.activity;

import com.lordevex.audio.SoundFile;

/**
 * Decodes the file into activity.soundFile, then either hands off to the UI thread or finishes.
 */
class SoundFileLoadThread extends Thread
{

    SoundFileLoadThread(RingdroidEditActivity activity1, SoundFile.ProgressListener progressListener1)
    {
        activity = activity1;
        progressListener = progressListener1;
    }

    public void run()
    {
        try
        {
            // The result may be null, and a null or failed load is not checked again below.
            activity.soundFile = SoundFile.create(activity.file.getAbsolutePath(), progressListener);
            if(activity.soundFile == null)
                activity.progressDialog.dismiss();
        } catch (Exception e) {
            activity.progressDialog.dismiss();
            e.printStackTrace();
        }
        // The dialog is dismissed on every path, including after the dismisses above.
        activity.progressDialog.dismiss();
        // When keepGoing is still true, onLoadComplete is posted even if soundFile is null.
        if(activity.keepGoing) {
            Runnable runnable = new LoadFinishRunnable(this);
            activity.handler.post(runnable);
        } else {
        	// keepGoing is false only after cancellation, which closes the editor.
        	activity.finish();
        }
    }

    final RingdroidEditActivity activity;
    final SoundFile.ProgressListener progressListener;
}
