/*
 * Opens the video player for the album's video URL when the list header is tapped. The header is
 * added only for albums that have a video URL.
 */
package com.lordevex.fragment;

import android.view.View;

import com.lordevex.activity.VideoPlayerActivity;

class HeaderClickListener implements View.OnClickListener {
    final RingListFragment fragment;

    HeaderClickListener(RingListFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerActivity.launch(fragment.getMainActivity(), fragment.album.getVideoUrl());
    }
}
