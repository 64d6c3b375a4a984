/*
 * Two widget checks without the app. A pull-to-refresh list built over LoadMoreListViewTest's rows
 * must call its refresh listener only for a pull past its threshold. A 200 px FlowLayout with
 * three 80 px children must wrap the third child onto a second line.
 */
package com.lordevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lordevex.ui.pulltorefresh.PullToRefreshBase;
import com.lordevex.ui.pulltorefresh.PullToTopRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ViewsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets a freshly set-up activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void onlyAPullPastTheThresholdRefreshes() {
        final List<Object> refreshed = new ArrayList<Object>();
        // Built with no attributes; the refreshable view is a LoadMoreNoExpandListView, as the
        // listener's type shows.
        PullToTopRefreshListView view = new PullToTopRefreshListView(activity, null);
        view.getRefreshableView().setAdapter(new LoadMoreListViewTest.Rows());
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<LoadMoreNoExpandListView>() {
            public void onRefresh(PullToRefreshBase<LoadMoreNoExpandListView> refreshView) {
                refreshed.add(refreshView);
            }
        });
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
        // A 60 px pull must not refresh and a 300 px pull must refresh once with this view, so the
        // threshold lies between them.
        pull(view, 60);
        assertEquals(0, refreshed.size());
        pull(view, 300);
        assertEquals(1, refreshed.size());
        assertEquals(view, refreshed.get(0));
    }

    private static void pull(View view, int distance) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at y 50, moves to 70 and then to 50 plus distance, and up there. With a distance of
        // 300 that is 50, 70, 350, 350, with events 10 ms apart.
        float[] ys = {50, 70, 50 + distance, 50 + distance};
        for (int i = 0; i < actions.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 100, ys[i], 0));
        }
    }

    @Test
    public void flowLayoutStartsANewLineWithTheTagThatDoesNotFit() {
        FlowLayout flow = new FlowLayout(activity);
        for (int i = 0; i < 3; i++) {
            flow.addView(new View(activity), new ViewGroup.LayoutParams(80, 20));
        }
        flow.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, 200, flow.getMeasuredHeight());
        // Two 80 px children take 160 of the 200 px and share the first line. A third would need
        // 240 px, so it starts the next line at left 0.
        assertEquals(0, flow.getChildAt(1).getTop());
        assertEquals(0, flow.getChildAt(2).getLeft());
        assertEquals(true, flow.getChildAt(2).getTop() >= 20);
        // The measured height ends at the second line's bottom, 40 px when the layout has no
        // padding or spacing.
        assertEquals(flow.getChildAt(2).getBottom(), flow.getMeasuredHeight());
    }
}
