/*
 * While playing, moves the start marker to the current playback time and redraws, leaving playback
 * running. Otherwise the click does nothing.
 */
package com.lordevex.activity;

import android.view.View;

class SetStartClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View sender) {
		if (activity.playing) {
			// Example: player position 2500 with playbackOffset 500 puts the marker at 3000 ms.
			activity.startMarkerPos = activity.waveform
					.millisecsToPixels(activity.mediaPlayer
							.getCurrentPosition() + activity.playbackOffset);
			activity.updateDisplay();
		}
	}


	SetStartClickListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	final RingdroidEditActivity activity;
}
