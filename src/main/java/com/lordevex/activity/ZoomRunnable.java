/*
 * Focuses and selects the start marker, applies the stored zoom level to the waveform, attaches
 * the activity's waveform listener, then redraws.
 */
package com.lordevex.activity;

class ZoomRunnable
    implements Runnable
{

    public void run()
    {
        activity.startMarker.requestFocus();
        activity.selectMarker(activity.startMarker);
        activity.waveform.setZoomLevel(zoomLevel);
        activity.waveform.setListener(activity.waveformListener);
        activity.updateDisplay();
    }

    ZoomRunnable(RingdroidEditActivity activity, int zoomLevel)
    {
        this.activity = activity;
        this.zoomLevel = zoomLevel;
    }

	final int zoomLevel;
        final RingdroidEditActivity activity;

}
