/*
 * Sets the start marker's visible flag and restores the marker to full opacity, alpha 255.
 */
package com.lordevex.activity;

class ShowStartMarkerRunnable implements Runnable
{
    public void run()
    {
        activity.startMarkerVisible = true;
        activity.startMarker.setAlpha(255);
    }

    ShowStartMarkerRunnable(RingdroidEditActivity activity)
    {
        this.activity = activity;
    }

    final RingdroidEditActivity activity;
}
