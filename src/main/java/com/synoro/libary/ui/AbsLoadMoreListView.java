package com.synoro.libary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.lordevex.R;

/**
 * A ListView that asks its OnLoadMoreListener for more rows once it is scrolled to its end, and
 * asks again only after onLoadMoreComplete. A scroll listener set from outside is kept and told
 * every scroll event as well.
 */
public class AbsLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener onScrollListener;
    private View progressBar;
    private boolean loadingMore;

    public AbsLoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public AbsLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View footer = LayoutInflater.from(context).inflate(R.layout.load_more_footer, this, false);
        progressBar = footer.findViewById(R.id.load_more_progressBar);
        progressBar.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        onScrollListener = l;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener l) {
        onLoadMoreListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Only rows of data count: an empty list (headers and footer alone) is still loading its
        // first page.
        boolean hasRows = totalItemCount > getHeaderViewsCount() + getFooterViewsCount();
        if (onLoadMoreListener != null && !loadingMore && hasRows
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadingMore = true;
            onLoadMoreListener.onLoadMore();
            // A listener that completes at once leaves the footer untouched.
            if (loadingMore) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onLoadMoreComplete() {
        loadingMore = false;
        progressBar.setVisibility(View.GONE);
    }
}
