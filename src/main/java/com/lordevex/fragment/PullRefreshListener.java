package com.lordevex.fragment;

import com.lordevex.ui.LoadMoreNoExpandListView;
import com.lordevex.ui.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<LoadMoreNoExpandListView> {
    final RecommendFragment fragment;

    PullRefreshListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<LoadMoreNoExpandListView> refreshView) {
        // Restarts paging from the first page, with more pages to load, before reloading the list.
        this.fragment.pageIndex = 1;
        this.fragment.loadMoreList.setTag(null);
        this.fragment.loadRecommendList();
    }
}
