/*
 * While playing, moves the end marker to the current playback time and stops playback. When not
 * playing, the click does nothing.
 */
package com.lordevex.activity;

import android.view.View;

class SetEndClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View sender) {
		if (activity.playing) {
			// Example: player position 3000 with playbackOffset 1000 puts the marker at 4000 ms.
			activity.endMarkerPos = activity.waveform
					.millisecsToPixels(activity.mediaPlayer
							.getCurrentPosition() + activity.playbackOffset);
			activity.updateDisplay();
			activity.stopPlayback();
		}
	}


	SetEndClickListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	final RingdroidEditActivity activity;
}
