/*
 * Builds a LoadMoreListView in a plain activity as the fragments do: a
 * SwingBottomInAnimationAdapter with a 500 ms initial delay wraps 30 fixed rows, and an outer
 * scroll listener and a load-more listener each append to a log. Counting "more" entries shows
 * that load-more fires once when the end is reached and not again until onLoadMoreComplete.
 * Counting "scroll" shows that the outer listener still receives onScroll. Rows is shared with
 * ViewsTest.
 */
package com.lordevex.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordevex.R;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The track list as the fragments set it up: animation adapter, scroll listener, listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoadMoreListViewTest {

    /**
     * Entries are appended in call order, and count tallies them by value.
     */
    private final List<String> log = new ArrayList<String>();
    private LoadMoreListView list;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new LoadMoreListView(activity);
        SwingBottomInAnimationAdapter anim = new SwingBottomInAnimationAdapter(new Rows());
        anim.setInitialDelayMillis(500L);
        // The animation adapter is bound to the list before the list gets it, as the fragments do.
        anim.setAbsListView(list);
        list.setAdapter(anim);
        // The last assertion of the test expects this outer listener to receive onScroll calls.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int first, int visible, int total) {
                log.add("scroll");
            }
        });
        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            public void onLoadMore() {
                log.add("more");
            }
        });
        activity.setContentView(list);
        idle();
    }

    @Test
    public void asksForMoreOnceAtTheEndUntilComplete() {
        idle();
        assertEquals(0, count("more"));
        // Row 29 is the last. Reaching it fires load-more once, and leaving and returning without
        // onLoadMoreComplete adds nothing, so the count stays 1.
        list.setSelection(29);
        idle();
        list.setSelection(0);
        idle();
        list.setSelection(29);
        idle();
        assertEquals(1, count("more"));
        // Completing re-arms the list, so the next visit to the end makes the count 2.
        list.onLoadMoreComplete();
        list.setSelection(0);
        idle();
        list.setSelection(29);
        idle();
        assertEquals(2, count("more"));
        assertEquals(true, count("scroll") > 0);
    }

    private int count(String entry) {
        int n = 0;
        for (String s : log) {
            n += s.equals(entry) ? 1 : 0;
        }
        return n;
    }

    private static void idle() {
        // Two simulated seconds cover the 500 ms animation delay and any scroll work posted to the
        // looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** 30 rows of 100 px, each with an expandable part holding buttons A and B. */
    static class Rows extends BaseAdapter {
        /**
         * 30 rows of at least 100 px make the list far taller than the screen, so row 29 is
         * off-screen at first and no load-more fires before the first setSelection.
         */
        public int getCount() {
            return 30;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is returned unchanged; every row is built the same way.
            if (convertView == null) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(parent.getContext());
                title.setHeight(100);
                row.addView(title);
                LinearLayout expandable = new LinearLayout(parent.getContext());
                // The ids match those of the app's track rows, R.id.expandable with buttonA and
                // buttonB inside it.
                expandable.setId(R.id.expandable);
                for (int id : new int[] {R.id.buttonA, R.id.buttonB}) {
                    Button button = new Button(parent.getContext());
                    button.setId(id);
                    expandable.addView(button);
                }
                row.addView(expandable);
                convertView = row;
            }
            return convertView;
        }
    }
}
