/*
 * Completes every load-more request at once without fetching anything, so the local list never
 * grows through paging.
 */
package com.lordevex.fragment;

import com.lordevex.ui.LoadMoreListView;

class LocalLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {

    final LocalRingtoneFragment fragment;

    LocalLoadMoreListener(LocalRingtoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.listView.onLoadMoreComplete();
    }
}
