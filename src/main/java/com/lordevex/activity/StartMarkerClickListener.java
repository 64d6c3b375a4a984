/*
 * Clicking the start marker seeks to the marker's pixel position as read at click time, through
 * the activity's seekTo.
 */
package com.lordevex.activity;

import android.view.View;

class StartMarkerClickListener implements android.view.View.OnClickListener
{

    StartMarkerClickListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.seekTo(activity.startMarkerPos);
    }

    final RingdroidEditActivity activity;
}
