package com.lordevex.fragment;

import android.widget.AbsListView;

/**
 * Pauses the activity's image loader while the list flings and resumes it otherwise.
 */
class LocalScrollListener implements AbsListView.OnScrollListener {
    final LocalRingFragment2 fragment;

    LocalScrollListener(LocalRingFragment2 f) {
        fragment = f;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.getMainActivity().getImageLoader().setPaused(scrollState == SCROLL_STATE_FLING);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
