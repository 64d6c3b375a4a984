package com.lordevex.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.synoro.libary.ui.AbsLoadMoreListView;

/**
 * The album list: loads more at its end; its rows do not expand.
 */
public class LoadMoreNoExpandListView extends AbsLoadMoreListView {

    public LoadMoreNoExpandListView(Context context) {
        super(context);
    }

    public LoadMoreNoExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
