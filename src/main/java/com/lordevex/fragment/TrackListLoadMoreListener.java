/*
 * Runs when the list asks for more rows. If RingListHandler has tagged the list FALSE, it only
 * ends the loading state; otherwise it requests the page after the last one received, such as page
 * 3 after page 2.
 */
package com.lordevex.fragment;

import com.lordevex.ui.LoadMoreListView;

class TrackListLoadMoreListener implements LoadMoreListView.OnLoadMoreListener {
    final RingListFragment fragment;

    TrackListLoadMoreListener(RingListFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMore() {
        // A null tag means the list may still have pages, so only an explicit FALSE stops paging.
        if (fragment.listView.getTag() != null && fragment.listView.getTag().equals(Boolean.FALSE)) {
            fragment.listView.onLoadMoreComplete();
        } else {
            fragment.loadData(fragment.argument, fragment.ringData.getPage() + 1);
        }
    }
}
