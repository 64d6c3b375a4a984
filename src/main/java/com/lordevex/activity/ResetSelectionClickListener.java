/*
 * Resets the waveform's selection, then copies its start, end, zoom and offset back into the
 * activity so both agree before markers and display are redrawn.
 */
package com.lordevex.activity;

import android.view.View;

class ResetSelectionClickListener implements android.view.View.OnClickListener {

    ResetSelectionClickListener(RingdroidEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View sender) {
    	// Must come first, because the getters below read the state it sets.
    	activity.waveform.resetSelection();
    	activity.startMarkerPos = activity.waveform.getStart();
    	activity.endMarkerPos = activity.waveform.getEnd();
    	activity.zoomLevel = activity.waveform.getZoomLevel();
    	activity.offset = activity.waveform.getOffset();
    	// offsetGoal is reset to the new offset.
    	activity.offsetGoal = activity.offset;
    	activity.updateMarkers();
    	activity.updateDisplay();
    }

    final RingdroidEditActivity activity;
}
