package com.lordevex.activity;

import android.view.View;

/**
 * While playing, steps back 5000 ms. Otherwise it focuses and selects the start marker.
 */
class RewindClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View sender) {
		if (activity.playing) {
			// Example: position 12000 with playStartMsec 9000 gives 7000, so diff is 2000 and the seek
			// is clamped to 9000.
			int newPos = activity.mediaPlayer.getCurrentPosition() - 5000;
			int diff = activity.playStartMsec - newPos;

			// never seek before the start of the played range
			if(diff > 0) {
				newPos = activity.playStartMsec;
			}

			activity.mediaPlayer.seekTo(newPos);

		} else {
			activity.startMarker.requestFocus();
			activity.selectMarker(activity.startMarker);
		}
	}


	RewindClickListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	final RingdroidEditActivity activity;
}
