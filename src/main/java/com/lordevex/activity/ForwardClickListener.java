package com.lordevex.activity;

import android.view.View;

/**
 * While playing, steps forward 5000 ms. Otherwise it focuses and selects the end marker.
 */
class ForwardClickListener implements android.view.View.OnClickListener {

	@Override
	public void onClick(View sender) {
		if (activity.playing) {
			// Example: position 20000 with playEndMsec 22000 gives 25000, so diff is 3000 and the seek
			// is clamped to 22000.
			int newPos = 5000 + activity.mediaPlayer.getCurrentPosition();
			int diff = newPos - activity.playEndMsec;

			// never seek past the end of the played range
			if(diff > 0) {
				newPos = activity.playEndMsec;
			}

			activity.mediaPlayer.seekTo(newPos);

		} else {
			activity.endMarker.requestFocus();
			activity.selectMarker(activity.endMarker);
		}
	}


	ForwardClickListener(RingdroidEditActivity activity) {
		this.activity = activity;
	}

	final RingdroidEditActivity activity;
}
