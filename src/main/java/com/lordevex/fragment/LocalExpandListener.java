/*
 * Reacts to rows of the local ringtone list opening and closing. Opening a row sets every icon in
 * the fragment's playingViews map to the stop image, clears the map, marks the opened row's button
 * as playing and passes its file path to the fragment's playFile. Closing a row restores the stop
 * image and asks the host MainActivity to stop playback, so the map and the player are shared with
 * the fragment.
 */
package com.lordevex.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lordevex.R;
import com.lordevex.ui.AbstractSlideExpandableListAdapter;
import com.lordevex.util.Constants;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

class LocalExpandListener implements AbstractSlideExpandableListAdapter.OnExpandListener {
    final LocalRingtoneFragment fragment;

    LocalExpandListener(LocalRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpand(View itemView, int position) {
        MobclickAgent.onEvent(fragment.context, Constants.StatEvent.playLocal.name());
        // Entries are keyed by list position, and after the clear below only the newly opened row
        // stays recorded.
        if (fragment.playingViews != null && fragment.playingViews.size() > 0) {
            for (Map.Entry<Integer, ImageView> entry : fragment.playingViews
                    .entrySet()) {
                int playingPosition = entry.getKey();
                fragment.playingViews.get(playingPosition).setImageResource(
                        R.drawable.media_stop);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.playingViews.clear();
        }
        ImageView play = itemView
                .findViewById(R.id.play_btn);
        play.setImageResource(R.drawable.media_play);
        // The row is recorded before the path check, so a row with an empty path still shows the
        // play image.
        fragment.playingViews.put(position, play);
        String file = fragment.ringList.get(position).getPath();
        if (TextUtils.isEmpty(file)) {
            Toast.makeText(fragment.context, R.string.downing_retry, Toast.LENGTH_SHORT).show();
            return;
        }
        fragment.playFile(position, file, play);
    }

    @Override
    public void onCollapse(View itemView, int position) {
        ImageView stop = itemView
                .findViewById(R.id.play_btn);
        stop.setImageResource(R.drawable.media_stop);
        fragment.getMainActivity().stopPlaying();
    }
}
