/*
 * Checks the album pages inside MainTabFragment's pager and what their rows lead to, against
 * TestServer. start builds the activity, idles six simulated seconds and takes the tab fragment
 * from R.id.main. page finds a child page by type and waits for its adapter to fill. row offsets
 * positions by one past the ad header, and reports counts the JSON bodies the server recorded for
 * a path. The tests cover ordering and paging, pull-to-refresh, tab highlight, the header ad
 * download, album taps with their stored and uploaded click, tag searches, and the like, share,
 * comment and video buttons.
 */
package com.lordevex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevex.R;
import com.lordevex.TestServer;
import com.lordevex.activity.MainActivity;
import com.lordevex.activity.VideoPlayerActivity;
import com.lordevex.appdown.DownApkService;
import com.lordevex.model.AlbumInfo;
import com.lordevex.model.TrackPage;
import com.lordevex.record.AlbumRecord;
import com.lordevex.record.RecordHelper;
import com.lordevex.widget.RecommendAdapter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The album tabs and what an album row leads to. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecommendTest {
    private MainActivity activity;
    /**
     * The page holder; its child fragment manager holds the New and Hot pages.
     */
    private MainTabFragment tab;

    @Before
    public void start() {
        TestServer.start();
        activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        tab = (MainTabFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private <T extends RecommendFragment> T page(Class<T> type) {
        // Only the tab's child fragments are searched, so a page that is not attached fails with
        // its simple class name.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                final T page = type.cast(f);
                // The final copy lets the lambda capture the page. The poll waits until the
                // adapter holds albums, and the next idle lets their rows lay out.
                TestServer.await(() -> page.adapter.getCount() > 0, 10000);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return page;
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** The row of the album at position (row 0 is the ad header). */
    private static View row(RecommendFragment page, int position) {
        // Position -1 returns the header itself. Because getChildAt indexes visible children, this
        // holds only while the list is at the top.
        return page.loadMoreList.getChildAt(position + 1);
    }

    private Fragment content() {
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private static int reports(String path) {
        return TestServer.reports(path).size();
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are both now, and x is fixed at 100, so only y varies between
        // calls.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0));
    }

    @Test
    public void newAndHotListTheirAlbumsSwipeMovesTheHighlightAndPagesLoad() {
        NewFragment newest = page(NewFragment.class);
        HotFragment hot = page(HotFragment.class);
        // The first page holds 10 albums.
        assertEquals(10, newest.adapter.getCount());
        for (int i = 1; i < 10; i++) {
            // New is strictly newest first and Hot strictly by falling play count: item 0 must
            // beat item 1, item 1 must beat item 2, and so on.
            assertTrue(newest.adapter.getItem(i - 1).getDate().compareTo(newest.adapter.getItem(i).getDate()) > 0);
            assertTrue(hot.adapter.getItem(i - 1).getPlayCount() > hot.adapter.getItem(i).getPlayCount());
        }

        // the end of the list asks for page 2, a short one, after which no more is asked
        newest.loadMoreList.setSelection(10);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.await(() -> newest.adapter.getCount() == 12, 10000);
        // The tag is compared with the string "false", not with Boolean.FALSE.
        assertEquals("false", newest.loadMoreList.getTag());
        // a pull at the top asks for page 1 again, which replaces the list
        newest.loadMoreList.setSelection(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Down at y 10, then moves to 60 and 460, a 450 px pull, which must be past the refresh
        // threshold.
        touch(newest.refreshList, MotionEvent.ACTION_DOWN, 10);
        touch(newest.refreshList, MotionEvent.ACTION_MOVE, 60);
        touch(newest.refreshList, MotionEvent.ACTION_MOVE, 460);
        touch(newest.refreshList, MotionEvent.ACTION_UP, 460);
        // Waiting for exactly 10 shows that page 1 replaced the 12 rows rather than being
        // appended.
        TestServer.await(() -> newest.adapter.getCount() == 10, 10000);

        // Moving the pager to Hot colours its tab album_tab and turns the New tab black.
        tab.viewPager.setCurrentItem(1);
        TextView newTab = tab.getView().findViewById(R.id.new_tv);
        TextView hotTab = tab.getView().findViewById(R.id.hot_tv);
        assertEquals(activity.getResources().getColor(R.color.album_tab), hotTab.getCurrentTextColor());
        assertEquals(activity.getResources().getColor(R.color.BLACK), newTab.getCurrentTextColor());

        // the header ad downloads its app
        row(newest, -1).performClick();
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(DownApkService.class.getName(), service.getComponent().getClassName());
        // from the ring server, which offers the install once it is in
        Robolectric.buildService(DownApkService.class, service).create().startCommand(0, 1);
        TestServer.await(() -> shadowOf(activity).getNextStartedActivity() != null, 10000);

        // after the refresh, the end of the list asks for page 2 again
        newest.loadMoreList.setSelection(10);
        // If the refresh left the no-more state in place, the count would stay at 10 and the wait
        // would time out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TestServer.await(() -> newest.adapter.getCount() == 12, 10000);
    }

    @Test
    public void albumTapStoresTheClickAndOpensItsTracksUnderItsVideoImage() throws Exception {
        // With the stored records cleared, the first record can only be this click.
        activity.getSharedPreferences("album_records", 0).edit().clear().commit();
        // This baseline keeps uploads made during startup out of the count.
        int uploads = reports("/report/albums");
        NewFragment newest = page(NewFragment.class);
        AlbumInfo album = newest.adapter.getItem(1);
        row(newest, 1).performClick();
        List<AlbumRecord> records = RecordHelper.getRecords(activity);
        assertEquals(album.getId(), records.get(0).getId());

        IntegerRingListFragment list = (IntegerRingListFragment) content();
        // The album reaches the track list as the "album" argument.
        assertEquals(album.getId(), ((AlbumInfo) list.getArguments().get("album")).getId());
        assertEquals(album.getTitle(), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TestServer.await(() -> list.ringData.getTracks().size() > 0, 10000);
        // the album lists went away and uploaded the click
        TestServer.await(() -> reports("/report/albums") > uploads, 10000);
        // The pause gives a second upload time to arrive, so the next check can prove there is
        // exactly one new upload.
        Thread.sleep(300);
        List<JSONObject> sent = TestServer.reports("/report/albums");
        // New and Hot both go away; the click is uploaded once
        assertEquals(uploads + 1, sent.size());
        // The key field is a JSON string; for an album with id 110 it must contain "id":110.
        assertTrue(sent.get(sent.size() - 1).getString("key").contains("\"id\":" + album.getId()));

        // Child 0 of the album's track list is the header with the video image. Tapping it opens
        // VideoPlayerActivity with the album's video URL.
        list.listView.getChildAt(0).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(album.getVideoUrl(), video.getStringExtra("url"));
    }

    @Test
    public void tagOpensItsKeywordList() {
        NewFragment newest = page(NewFragment.class);
        ViewGroup tags = row(newest, 1).findViewById(R.id.saerchgrid);
        // Item 1's first tag must become the StringRingListFragment's argument.
        String tag = newest.adapter.getItem(1).getTags().get(0);
        // an adapter with no listener takes a tag tap and reports it to nobody
        RecommendAdapter bare = new RecommendAdapter(activity, 0, Collections.singletonList(newest.adapter.getItem(1)));
        ((ViewGroup) bare.getView(0, null, newest.loadMoreList).findViewById(R.id.saerchgrid)).getChildAt(0).performClick();
        tags.getChildAt(0).performClick();
        StringRingListFragment list = (StringRingListFragment) content();
        assertEquals(tag, list.argument);
        // every page once: the list loads more until a page comes back empty
        TestServer.await(() -> {
            // Each poll advances the looper 100 ms so further pages can load. The loop stops only
            // on Boolean.FALSE, not on the string "false".
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return Boolean.FALSE.equals(list.listView.getTag());
        }, 10000);
        List<Integer> ids = new ArrayList<>();
        for (TrackPage.Track track : list.ringData.getTracks()) {
            // No track id may repeat across pages, and more than 10 tracks means at least one page
            // was appended.
            assertFalse(ids.contains(track.getId()));
            ids.add(track.getId());
        }
        assertTrue(ids.size() > 10);
    }

    @Test
    public void likeShareCommentAndVideoButtons() throws Exception {
        NewFragment newest = page(NewFragment.class);
        AlbumInfo album = newest.adapter.getItem(1);
        View row = row(newest, 1);
        int actions = reports("/report/action");

        View like = row.findViewById(R.id.rec_like);
        // Like toggles from whatever state the row had, so the test compares against the prior
        // state instead of assuming it.
        boolean liked = like.isSelected();
        like.performClick();
        assertEquals(!liked, like.isSelected());
        row.findViewById(R.id.rec_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        row.findViewById(R.id.rec_comment).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Like, share and comment each post one report, three in all. The newest carries the album
        // id as a string.
        TestServer.await(() -> reports("/report/action") == actions + 3, 10000);
        List<JSONObject> sent = TestServer.reports("/report/action");
        assertEquals(String.valueOf(album.getId()), sent.get(sent.size() - 1).getString("id"));

        row.findViewById(R.id.videoPlay).performClick();
        assertEquals(album.getVideoUrl(), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        // The URL compared above must be non-empty, so the match cannot come from two empty
        // strings.
        assertFalse(album.getVideoUrl().isEmpty());
    }
}
