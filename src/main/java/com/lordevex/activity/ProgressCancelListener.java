package com.lordevex.activity;

import android.content.DialogInterface;

/**
 * Clears keepGoing when the progress dialog is cancelled. ProgressUpdateListener returns that flag
 * to the loader.
 */
class ProgressCancelListener implements android.content.DialogInterface.OnCancelListener
{

    @Override
    public void onCancel(DialogInterface arg0) {
        activity.keepGoing = false;
    }

    ProgressCancelListener(RingdroidEditActivity activity1)
    {
        activity = activity1;
    }

    final RingdroidEditActivity activity;
}
