/*
 * Stores arg1 as the activity's progress and passes obj to showProgressText. obj must be a
 * CharSequence, or the cast throws.
 */
package com.lordevex.activity;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler
{

    ProgressHandler(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        CharSequence text = (CharSequence)msg.obj;
        activity.progress = msg.arg1;
        activity.showProgressText(text);
    }

    final RingdroidEditActivity activity;
}
