/*
 * Runs when the player finishes a local track. It resets the finished row's icon to the stopped
 * image. If continuous play is on, it clicks the row at the stored position to start it, or stops
 * the player when that row is not on screen.
 */
package com.lordevex.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.synoro.libary.common.PreferenceHelper;
import com.lordevex.R;

class LocalMusicCompletionListener implements MediaPlayer.OnCompletionListener
{
	private final LocalMusicFragment fragment;
	private final ImageView view;
	/**
	 * Position of the row to play next; playNext passes the finished row plus one.
	 */
	private final int position;

	LocalMusicCompletionListener(LocalMusicFragment localMusicFragment, ImageView view, int position)
	{
		fragment = localMusicFragment;
		this.view = view;
		this.position = position;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (view != null) {
			view.setImageResource(R.drawable.media_stop);
		}
		// With continuous play switched off the track just ends.
		if (!PreferenceHelper.getInstance().getBoolean(fragment.context, "continuousplay", true)) {
			return;
		}

		// Converts the adapter position to a child index: with the first visible row at 3 and
		// position 5, child 2 is clicked. A row outside the visible range, including one past the
		// end of the list, gives null.
		View listViewChild = fragment.listView.getChildAt(position - fragment.listView.getFirstVisiblePosition());
		if (listViewChild != null) {
			// 下一项在可视区域内，点击以播放
			listViewChild.performClick();
		} else {
			// 下一项不可见，停止播放
			fragment.getMainActivity().getCurrentPlayer().stop();
		}
	}
}
