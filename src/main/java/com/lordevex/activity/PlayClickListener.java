/*
 * View click handler that passes every click to the edit activity's play method; the clicked view
 * is ignored.
 */
package com.lordevex.activity;

import android.view.View;

class PlayClickListener implements android.view.View.OnClickListener
{

    PlayClickListener(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.play();
    }

    final RingdroidEditActivity activity;
}
