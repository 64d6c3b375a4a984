package com.lordevex.fragment;

import com.lordevex.ui.LoadMoreListView;

class LocalLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final LocalRingFragment2 activity;

    LocalLoadMoreListener(LocalRingFragment2 activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.listView.onLoadMoreComplete();
    }
}
