package com.lordevex.widget;

import android.view.View;

import java.util.ArrayList;

/**
 * Reports which tag of which album was clicked.
 */
class TagClickListener implements View.OnClickListener {
    final RecommendAdapter adapter;
    final int position;
    final ArrayList<String> tags;
    final int tagIndex;

    TagClickListener(RecommendAdapter adapter, int position, ArrayList<String> tags, int tagIndex) {
        this.adapter = adapter;
        this.position = position;
        this.tags = tags;
        this.tagIndex = tagIndex;
    }

    @Override
    public void onClick(View v) {
        // The tag is read by index at click time, so changing the list after binding changes the
        // tag reported. As for the row's image and click, it goes only to a listener that is set.
        if (adapter.listener != null) {
            adapter.listener.onTagClick(position, adapter.getItem(position),
                    tags.get(tagIndex));
        }
    }
}
