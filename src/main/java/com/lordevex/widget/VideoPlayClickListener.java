/*
 * Click handler that launches VideoPlayerActivity with the album's video URL. getView attaches it
 * only when that URL is non-empty.
 */
package com.lordevex.widget;

import android.view.View;

import com.lordevex.activity.VideoPlayerActivity;
import com.lordevex.model.AlbumInfo;

class VideoPlayClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final AlbumInfo item;

    VideoPlayClickListener(RecommendAdapter adapter, AlbumInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        VideoPlayerActivity.launch(adapter.getContext(), item.getVideoUrl());
    }
}
