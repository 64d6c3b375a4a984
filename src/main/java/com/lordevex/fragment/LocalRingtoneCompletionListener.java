/*
 * Reacts when the player finishes a track from the local ringtone list. It shows the stopped icon
 * on the finished row. If continuous play is on, it then clicks the next row when that row is on
 * screen, and stops the player when it is not.
 */
package com.lordevex.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.synoro.libary.common.PreferenceHelper;
import com.lordevex.R;

class LocalRingtoneCompletionListener implements MediaPlayer.OnCompletionListener {

    final LocalRingtoneFragment fragment;

    final ImageView view;

    final int position;

    LocalRingtoneCompletionListener(LocalRingtoneFragment fragment, ImageView view,
            int position) {
        this.fragment = fragment;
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
        // position is already the next row, because playNext added one. getChildAt counts only
        // visible children, so position 7 with first visible 5 gives child 2. A row scrolled out
        // of view gives null.
        View nextView = fragment.listView.getChildAt(position
                - fragment.listView.getFirstVisiblePosition());
        if (nextView != null) {
            nextView.performClick();
        } else {
            fragment.getMainActivity().getCurrentPlayer().stop();
        }
    }
}
