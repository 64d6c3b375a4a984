/*
 * A load-more list that wraps any adapter it is given in an AbstractSlideExpandableListAdapter,
 * where each row's expandable part is its R.id.expandable view. The expand and item-button
 * listeners are kept in fields, so they can be set before or after the adapter. Each row from
 * getView gets new click handlers on the configured button ids. A click reports the row, the
 * clicked view and the position.
 */
package com.lordevex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.lordevex.R;
import com.synoro.libary.ui.AbsLoadMoreListView;

/**
 * The track list: loads more at its end, opens one row at a time (its R.id.expandable part) and
 * reports clicks on the row buttons given to setOnItemButtonClickListener.
 */
public class LoadMoreListView extends AbsLoadMoreListView {

    public interface OnItemButtonClickListener {
        void onItemButtonClick(View itemView, View clickedView, int position);
    }

    private AbstractSlideExpandableListAdapter expandableAdapter;
    private AbstractSlideExpandableListAdapter.OnExpandListener expandListener;
    private OnItemButtonClickListener itemButtonClickListener;
    private int[] buttonIds = new int[0];

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // A new wrapper is built on each call, so the open row of an earlier adapter does not
        // carry over.
        expandableAdapter = new AbstractSlideExpandableListAdapter(adapter) {
            @Override
            protected View getExpandableView(View row) {
                return row.findViewById(R.id.expandable);
            }

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final View row = super.getView(position, convertView, parent);
                // This runs after the base getView, so if expandable_toggle_button is among the
                // ids, this handler replaces the base's toggle.
                for (int id : buttonIds) {
                    View button = row.findViewById(id);
                    if (button != null) {
                        button.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener field is read at click time, so a later
                                // setOnItemButtonClickListener changes what existing handlers
                                // report.
                                itemButtonClickListener.onItemButtonClick(row, v, position);
                            }
                        });
                    }
                }
                return row;
            }
        };
        // Applies a listener that was set before any adapter existed.
        expandableAdapter.setExpandListener(expandListener);
        super.setAdapter(expandableAdapter);
    }

    public void setExpandListener(AbstractSlideExpandableListAdapter.OnExpandListener l) {
        expandListener = l;
        if (expandableAdapter != null) {
            expandableAdapter.setExpandListener(l);
        }
    }

    public void setOnItemButtonClickListener(OnItemButtonClickListener l, int... ids) {
        itemButtonClickListener = l;
        // Only rows fetched after this get handlers for the new ids; rows already bound keep the
        // old ones until they are rebound.
        buttonIds = ids;
    }
}
