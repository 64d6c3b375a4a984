/*
 * Pull-to-refresh container whose wrapped view is a LoadMoreNoExpandListView, built by
 * createRefreshableView; isReadyForPull tells the base class when the list sits at its very top.
 */
package com.lordevex.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lordevex.ui.LoadMoreNoExpandListView;

/**
 * The album list with pull-down-to-refresh at its top.
 */
public class PullToTopRefreshListView extends PullToRefreshBase<LoadMoreNoExpandListView> {

    public PullToTopRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LoadMoreNoExpandListView createRefreshableView(Context context) {
        return new LoadMoreNoExpandListView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        LoadMoreNoExpandListView list = getRefreshableView();
        View first = list.getChildAt(0);
        // True for an empty list, or when item 0 is the first shown and its top is not above the
        // top padding; with padding 0, a first child at top -5 gives false.
        return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }
}
