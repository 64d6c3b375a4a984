/*
 * Row click handler that passes the bound position and album to the adapter's
 * OnRecommendActionListener. getView attaches it only while that listener is set.
 */
package com.lordevex.widget;

import android.view.View;

import com.lordevex.model.AlbumInfo;

class ItemClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final int position;
    final AlbumInfo item;

    ItemClickListener(RecommendAdapter adapter, int position, AlbumInfo item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position, item);
    }
}
