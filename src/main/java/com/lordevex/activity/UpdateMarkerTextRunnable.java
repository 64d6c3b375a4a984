/*
 * Every 100 ms, copies marker positions into the start and end time fields. A field that has focus
 * is skipped so the user's typing is not overwritten.
 */
package com.lordevex.activity;

class UpdateMarkerTextRunnable implements Runnable
{

    UpdateMarkerTextRunnable(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        if(activity.startMarkerPos != activity.lastStartPos && !activity.startText.hasFocus()) {
            activity.startText.setText(activity.formatTime(activity.startMarkerPos));
            // Remembering the last written position avoids resetting text that has not changed.
            activity.lastStartPos = activity.startMarkerPos;
        }
        if(activity.endMarkerPos != activity.lastEndPos && !activity.endText.hasFocus()) {
            activity.endText.setText(activity.formatTime(activity.endMarkerPos));
            activity.lastEndPos = activity.endMarkerPos;
        }
        // Reposts itself, so it keeps running until it is removed from the handler.
        activity.handler.postDelayed(activity.updateMarkerTextRunnable, 100L);
    }

    final RingdroidEditActivity activity;
}
