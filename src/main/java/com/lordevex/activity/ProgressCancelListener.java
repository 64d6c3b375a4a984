/*
 * Cancelling the progress dialog clears keepGoing. ProgressUpdateListener returns that flag to
 * stop decoding, and SoundFileLoadThread checks it to decide whether to finish the activity.
 */
package com.lordevex.activity;

import android.content.DialogInterface;

class ProgressCancelListener implements android.content.DialogInterface.OnCancelListener
{

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.keepGoing = false;
    }

    ProgressCancelListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    final RingdroidEditActivity activity;
}
