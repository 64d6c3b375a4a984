package com.lordevex.fragment;

import com.lordevex.ui.LoadMoreListView;

class LocalLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final LocalRingFragment2 fragment;

    LocalLoadMoreListener(LocalRingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.listView.onLoadMoreComplete();
    }
}
