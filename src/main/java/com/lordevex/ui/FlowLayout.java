/*
 * Arranges children in rows and wraps to a new row when the next child would cross the right
 * padding, with 5dp gaps between children and between rows. onMeasure measures the children, then
 * runs place without laying out to get the total height. onLayout runs the same place with layout
 * on, so both passes break rows in the same spots.
 */
package com.lordevex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line with the child that does not fit.
 */
public class FlowLayout extends ViewGroup {

    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 5dp in pixels, truncated; for example, density 2.0 gives 10px.
        spacing = (int) (5 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        // Children get an unbounded height, so each reports its natural height.
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // With no width limit every child fits on one line, but the measured width is still the
        // spec's size.
        int height = place(bounded ? width : Integer.MAX_VALUE, false);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Walks the children line by line, laying them out if asked; returns the height used. */
    private int place(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The x > left padding test means a child wider than the row never leaves an empty
            // line; it sits alone at the row start.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
        // Example: rows of heights 20 and 30 with 10px spacing and no padding give 20 + 10 + 30 =
        // 60.
        return y + lineHeight + getPaddingBottom();
    }
}
