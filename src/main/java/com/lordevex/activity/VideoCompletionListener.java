/*
 * Closes the video player activity as soon as the video plays to its end.
 */
package com.lordevex.activity;

import android.media.MediaPlayer;

class VideoCompletionListener implements
		android.media.MediaPlayer.OnCompletionListener {

	VideoCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.finish();
	}

	final VideoPlayerActivity activity;
}
