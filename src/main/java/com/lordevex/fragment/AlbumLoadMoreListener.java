/*
 * Load-more callback for RecommendFragment's list. It fetches the next page unless the list's tag
 * is "false", which the response handler sets after a short page. Otherwise it ends the load-more
 * indicator at once.
 */
package com.lordevex.fragment;

import com.synoro.libary.ui.AbsLoadMoreListView;

class AlbumLoadMoreListener implements AbsLoadMoreListView.OnLoadMoreListener {
    final RecommendFragment fragment;

    AlbumLoadMoreListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (this.fragment.loadMoreList.getTag() == null || !this.fragment.loadMoreList.getTag().equals("false")) {
            this.fragment.loadRecommendList();
        } else {
            this.fragment.loadMoreList.onLoadMoreComplete();
        }
    }
}
