/*
 * Handles a track row sliding open or shut. Opening a row resets the icon of every row recorded as
 * playing, records this row's play button under its position, and starts that row's track. Closing
 * shows the number label again, stops the player and clears the record.
 */
package com.lordevex.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordevex.R;
import com.lordevex.ui.AbstractSlideExpandableListAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.Map;

class ExpandListener implements AbstractSlideExpandableListAdapter.OnExpandListener {
    final RingListFragment fragment;

    ExpandListener(RingListFragment f) {
        fragment = f;
    }

    @Override
    public void onExpand(View parent, int position) {

        MobclickAgent.onEvent(fragment.context, com.lordevex.util.Constants.StatEvent.playOnline.name());
        TextView textNumTextView = parent.findViewById(R.id.textNum);
        // playingViews is the same map FeedAdapter holds, so the adapter is refreshed after each
        // icon reset to redraw the rows.
        if (fragment.playingViews != null && fragment.playingViews.size() > 0) {
            Iterator<Map.Entry<Integer, ImageView>> iterator = fragment.playingViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, ImageView> next = iterator.next();
                int key = next.getKey();
                ImageView iv = (ImageView) fragment.playingViews.get(key);
                iv.setImageResource(R.drawable.media_stop);
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.playingViews.clear();
        }

        ImageView playButton = parent.findViewById(R.id.play_btn);
        playButton.setImageResource(R.drawable.media_play);
        // The button is keyed by adapter position. After the clear above, this is the map's only
        // entry.
        fragment.playingViews.put(position, playButton);

        final ProgressBar progressBar = null;

        // The track is taken from the shared ringData at the same adapter position as the row.
        fragment.playRingItem(fragment.ringData.getTracks().get(position), playButton, progressBar, textNumTextView, position);
    }

    @Override
    public void onCollapse(View parent, int position) {
        parent.findViewById(R.id.textNum).setVisibility(View.VISIBLE);
        fragment.getMainActivity().stopPlaying();
        ImageView iv = parent.findViewById(R.id.play_btn);
        iv.setImageResource(R.drawable.media_stop);
        // Collapsing leaves no row marked as playing.
        fragment.playingViews.clear();
    }
}
