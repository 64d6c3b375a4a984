package com.lordevex.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.synoro.libary.common.PreferenceHelper;
import com.lordevex.R;

/**
 * Runs when a track ends: resets the icon and clicks the row at the next position.
 */
class CompletionListener implements MediaPlayer.OnCompletionListener {
    final RingListFragment fragment;
    final ImageView playButton;
    final int position;

    CompletionListener(RingListFragment f, ImageView playButton, int position) {
        fragment = f;
        this.playButton = playButton;
        this.position = position;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playButton != null) {
            playButton.setImageResource(R.drawable.media_stop);
        }
        // With continuous play switched off the track just ends.
        if (!PreferenceHelper.getInstance().getBoolean(fragment.context, "continuousplay", true)) {
            return;
        }

        // Converts the adapter position to a child index. For example, position 7 with first
        // visible position 5 gives child 2. If the row is off screen, the result is null and the
        // player is stopped. The album header, when there is one, comes before row 0.
        final View childAt = fragment.listView.getChildAt(position + fragment.listView.getHeaderViewsCount() - fragment.listView.getFirstVisiblePosition());
        if (childAt != null) {
            childAt.performClick();
        } else {
            fragment.getMainActivity().getCurrentPlayer().stop();
        }

    }
}
