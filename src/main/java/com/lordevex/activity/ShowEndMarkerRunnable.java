/*
 * Sets the end marker's visible flag and restores the marker to full opacity, alpha 255.
 */
package com.lordevex.activity;

class ShowEndMarkerRunnable implements Runnable
{

    ShowEndMarkerRunnable(RingdroidEditActivity activity)
    {
    	this.activity = activity;
    }

    public void run()
    {
        activity.endMarkerVisible = true;
        activity.endMarker.setAlpha(255);
    }

    final RingdroidEditActivity activity;
}
