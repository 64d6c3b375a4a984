/*
 * Stacks a hidden header above a child view made by the subclass and turns a downward drag,
 * started while the child shows its top, into a pull-to-refresh. onInterceptTouchEvent decides
 * when a drag becomes a pull and takes the event stream from the child. onTouchEvent then sizes
 * the header by the damped drag. On release past the threshold, it enters the refreshing state and
 * calls the listener. While refreshing, touches go to the child until onRefreshComplete hides the
 * header.
 */
package com.lordevex.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevex.R;

/**
 * A header above a refreshable view T: pulling T down while it shows its top opens the header,
 * and letting go past the threshold calls onRefresh until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The pull shows at half the finger's travel, as in most pull-to-refresh lists. */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final View header;
    private final TextView headerText;
    private final View headerProgress;
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private float startY;
    private boolean pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated with this as parent for its layout params but not attached; the addView below
        // puts it first, above the content.
        header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this, false);
        headerText = header.findViewById(R.id.pull_to_refresh_text);
        headerProgress = header.findViewById(R.id.pull_to_refresh_progress);
        header.setVisibility(GONE);
        addView(header);
        // Runs inside this constructor, so a subclass's own field initializers have not run yet
        // when createRefreshableView is called.
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 60dp in pixels; the damped pull must reach this, which takes 120dp of finger travel.
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    protected abstract T createRefreshableView(Context context);

    /** True when T shows its top, so that a pull down opens the header. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> l) {
        onRefreshListener = l;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each gesture restarts the pull test from its own down point.
            startY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !pulling) {
            // Counts only a downward move past the touch slop while T shows its top; once true,
            // later moves skip this test.
            pulling = event.getY() - startY > touchSlop && isReadyForPull();
        }
        // Returning true sends the rest of the gesture to onTouchEvent, and the framework cancels
        // it for the child.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        // Example: a 150px drag shows as 75px; with a 120px threshold it still shows the pull
        // label.
        int pulled = (int) ((event.getY() - startY) / FRICTION);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                header.setVisibility(VISIBLE);
                // Dragging back above the start point keeps the header at zero height instead of a
                // negative one.
                header.getLayoutParams().height = Math.max(pulled, 0);
                header.requestLayout();
                headerProgress.setVisibility(GONE);
                headerText.setText(pulled >= threshold ? R.string.pull_to_refresh_release_label
                        : R.string.pull_to_refresh_pull_label);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                // A cancel never starts a refresh, even past the threshold.
                if (pulled < threshold || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    header.setVisibility(GONE);
                    return true;
                }
                refreshing = true;
                // While refreshing, the header stays at the threshold height with the progress
                // view shown.
                header.getLayoutParams().height = threshold;
                headerProgress.setVisibility(VISIBLE);
                headerText.setText(R.string.pull_to_refresh_refreshing_label);
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh(this);
                }
                return true;
        }
        // Any other action is consumed while a pull is active.
        return true;
    }
}
