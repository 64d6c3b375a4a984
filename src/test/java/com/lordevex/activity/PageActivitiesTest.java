/*
 * Checks the three activities that open a URL given in the url extra: the video player, the web
 * page and the web video page, plus the web page's offline start. URLs point at the stub server.
 * The WebView and VideoView shadows record what was handed to them, so the tests assert on those
 * records and fire callbacks by hand.
 */
package com.lordevex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import com.lordevex.R;
import com.lordevex.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PageActivitiesTest {

    /**
     * Generic so each test gets its own activity type back; setup runs the activity through
     * creation and resume before it is returned.
     */
    private static <T extends android.app.Activity> T start(Class<T> type, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("url", url);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void videoPlayerPlaysTheUrlAndClosesAtItsEndOrAtOnceWithoutOne() {
        String url = TestServer.start() + "/video/1";
        VideoPlayerActivity activity = start(VideoPlayerActivity.class, url);
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.VideoView));
        // The player hands the extra's URL to the VideoView and starts playback.
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(activity.isFinishing());
        // Completion is fired by hand through the listener the activity registered.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());

        // An empty URL makes the player finish right after setup.
        assertTrue(start(VideoPlayerActivity.class, "").isFinishing());
    }

    @Test
    public void webPageHidesItsProgressAt80AndBackStepsThroughCountedLoads() {
        String url = TestServer.start() + "/page/1";
        MyWebViewActivity activity = start(MyWebViewActivity.class, url);
        WebView web = activity.findViewById(R.id.mywebview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(url, shadow.getLastLoadedUrl());

        WebChromeClient chrome = shadow.getWebChromeClient();
        // 79 keeps the progress bar shown and 80 hides it, which pins the threshold at 80.
        chrome.onProgressChanged(web, 79);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        chrome.onProgressChanged(web, 80);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        String link = TestServer.start() + "/page/2";
        // Returning true means the activity loads the link itself; once the looper runs, the link
        // is the last URL loaded and loadCount is 1.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, link));
        ShadowLooper.idleMainLooper();
        assertEquals(link, shadow.getLastLoadedUrl());
        assertEquals(1, activity.loadCount);
        // canGoBack stays true for both presses, so the first press going back and the second
        // finishing shows that loadCount decides when back stops stepping.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPageEntersAndLeavesFullScreen() {
        MyVideoActivity activity = start(MyVideoActivity.class, TestServer.start() + "/video/2");
        WebView web = activity.findViewById(R.id.mywebview);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Progress 90 hides the loading bar.
        chrome.onProgressChanged(web, 90);
        assertEquals(View.GONE, activity.loadingBar.getVisibility());

        // Showing a custom view, as a page's video does for full screen, must set the fullscreen
        // window flag and show the full container.
        chrome.onShowCustomView(new View(activity), () -> { });
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.full).getVisibility());
        // Back leaves full screen by clearing the flag, and the activity stays open.
        activity.onBackPressed();
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void offlineStartOffersTheSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network the page starts offline and shows a dialog whose positive button
        // opens the system settings.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MyWebViewActivity activity = start(MyWebViewActivity.class, TestServer.start() + "/page/3");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
