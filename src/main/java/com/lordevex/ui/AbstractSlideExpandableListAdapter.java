package com.lordevex.ui;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.lordevex.R;

/**
 * Wraps a list adapter so that a tap on a row opens its expandable part and closes the one open
 * before; a second tap closes it again. The row itself (and its expandable_toggle_button, if it
 * has one) takes the tap, so performClick on a row toggles it too.
 */
public abstract class AbstractSlideExpandableListAdapter implements WrapperListAdapter {

    public interface OnExpandListener {
        void onExpand(View itemView, int position);

        void onCollapse(View itemView, int position);
    }

    private final ListAdapter wrapped;
    private OnExpandListener expandListener;
    /** Position of the open row, -1 when none is open. */
    private int openPosition = -1;
    /** The view showing the open row, null once it has been recycled for another row. */
    private View openRow;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    /** The part of the row that opens and closes, null for a row that does not expand. */
    protected abstract View getExpandableView(View row);

    public void setExpandListener(OnExpandListener l) {
        expandListener = l;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final View row = wrapped.getView(position, convertView, parent);
        View expandable = getExpandableView(row);
        if (expandable == null) {
            return row;
        }
        if (row == openRow) {
            openRow = null;
        }
        if (position == openPosition) {
            openRow = row;
        }
        expandable.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(row, position);
            }
        };
        row.setOnClickListener(toggle);
        View button = row.findViewById(R.id.expandable_toggle_button);
        if (button != null) {
            button.setOnClickListener(toggle);
        }
        return row;
    }

    private void toggle(View row, int position) {
        if (openRow != null) {
            View last = openRow;
            int lastPosition = openPosition;
            getExpandableView(last).setVisibility(View.GONE);
            openRow = null;
            openPosition = -1;
            if (expandListener != null) {
                expandListener.onCollapse(last, lastPosition);
            }
            if (lastPosition == position) {
                return;
            }
        }
        openPosition = position;
        openRow = row;
        getExpandableView(row).setVisibility(View.VISIBLE);
        if (expandListener != null) {
            expandListener.onExpand(row, position);
        }
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }
}
