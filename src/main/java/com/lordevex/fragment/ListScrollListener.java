package com.lordevex.fragment;

import android.support.v4.app.Fragment;
import android.widget.AbsListView;

import com.synoro.libary.activity.AbstractFragmentActivity;

/**
 * Pauses the activity's image loader while the list flings and resumes it otherwise. The local
 * lists' scroll listeners are this one.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final Fragment fragment;

    ListScrollListener(Fragment f) {
        fragment = f;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        ((AbstractFragmentActivity) fragment.getActivity()).getImageLoader().setPaused(scrollState == SCROLL_STATE_FLING);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
